/*
 * Adapts a flat List of Brand to a ListView whose rows each hold three TextView slots. Row
 * position p shows the brands at indexes 3p, 3p+1 and 3p+2, hides slots past the list's end, and
 * gives each shown slot a listener that opens SearchActivity with that brand's name as the search
 * word.
 */
package com.sydedex.android.brand;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydedex.android.R;
import com.landevia.android.SearchActivity;
import com.sydedex.android.bean.Brand;

import java.util.List;

public class BrandAdapter extends BaseAdapter {
	private Activity activity;
	private LayoutInflater listContainer;
	
	private List<Brand> brandList;
	
	public BrandAdapter(Activity activity,List<Brand> brandList){
		this.activity=activity;
		this.brandList=brandList;
		listContainer=LayoutInflater.from(activity.getApplicationContext());
	}

	// each row shows up to three brands
	@Override
	public int getCount() {
		// Dividing by 3.0 keeps the fraction so ceil rounds up: 7 brands give 2.33, so 3 rows,
		// while integer division would give 2 and drop the seventh brand; an empty list gives 0
		// rows.
		return (int)Math.ceil(brandList.size()/3.0);
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a new row is inflated and its three slots cached in a ViewHolder; a recycled row
		// reuses them through its tag.
		if(convertView==null){
			convertView=listContainer.inflate(R.layout.view_brand, null);
			holder=new ViewHolder();
			
			holder.brand1=(TextView)convertView.findViewById(R.id.view_brand_1);
			holder.brand2=(TextView)convertView.findViewById(R.id.view_brand_2);
			holder.brand3=(TextView)convertView.findViewById(R.id.view_brand_3);
			
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		// Every slot is reset because a recycled row may have been hidden earlier. Example: with 7
		// brands, position 2 shows index 6 while indexes 7 and 8 go INVISIBLE, which keeps their
		// space in the row.
		if(position*3<brandList.size()){
			holder.brand1.setVisibility(View.VISIBLE);
			holder.brand1.setText(brandList.get(position*3).getName());
			// A fresh listener replaces the one the recycled view carried, so a click always
			// targets the brand now shown.
			FocusClickListener listener1=new FocusClickListener();
			listener1.brand=brandList.get(position*3);
			holder.brand1.setOnClickListener(listener1);
		}else{
			holder.brand1.setVisibility(View.INVISIBLE);
		}
		if(position*3+1<brandList.size()){
			holder.brand2.setVisibility(View.VISIBLE);
			holder.brand2.setText(brandList.get(position*3+1).getName());
			FocusClickListener listener2=new FocusClickListener();
			listener2.brand=brandList.get(position*3+1);
			holder.brand2.setOnClickListener(listener2);
		}else{
			holder.brand2.setVisibility(View.INVISIBLE);
		}
		if(position*3+2<brandList.size()){
			holder.brand3.setVisibility(View.VISIBLE);
			holder.brand3.setText(brandList.get(position*3+2).getName());
			FocusClickListener listener3=new FocusClickListener();
			listener3.brand=brandList.get(position*3+2);
			holder.brand3.setOnClickListener(listener3);
		}else{
			holder.brand3.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
	
	class ViewHolder{
		public TextView brand1;
		public TextView brand2;
		public TextView brand3;
	}
	
	class FocusClickListener implements View.OnClickListener{
		private Brand brand;

		@Override
		public void onClick(View v) {
			Intent intent=new Intent(activity.getApplicationContext(),SearchActivity.class);
			intent.putExtra("searchWord",brand.getName());
			activity.startActivity(intent);
		}
	}
}
