/*
 * Renders Profit records as rows showing amount, creation time and a type label, coloured by
 * whether the entry is income or outgoing. Rows are recycled through a ViewHolder stored as the
 * view tag. The Activity is kept so colour resources can be resolved for each row.
 */
package com.landevia.android.invite;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landevia.android.R;
import com.sydedex.android.bean.Profit;

import java.util.List;

public class ProfitAdapter extends BaseAdapter {
	private Activity activity;
	private List<Profit> profitList;
	private LayoutInflater listContainer;
	
	public ProfitAdapter(Activity activity, List<Profit> profitList) {
		this.activity = activity;
		this.profitList = profitList;
		this.listContainer = LayoutInflater.from(this.activity.getApplicationContext());
	}
	
	@Override
	public int getCount() {
		return profitList.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a new row inflates the layout and looks up its three TextViews; recycled rows get
		// them back from the tag.
		if(convertView == null) {
			// 布局
			convertView = listContainer.inflate(R.layout.view_profit, null);
			holder = new ViewHolder();
			holder.amount = (TextView) convertView.findViewById(R.id.profit_amount);
			holder.time = (TextView) convertView.findViewById(R.id.profit_time);
			holder.type = (TextView) convertView.findViewById(R.id.profit_type);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// 初始化数据
		holder.amount.setText("¥ " + profitList.get(position).getAmount().toString());
		holder.time.setText(profitList.get(position).getGmt_create());
		// type 0 = 订单收入， 1 = 推荐收入， 2 = 提现处理中 3 = 提现成功
		if(profitList.get(position).getType() == 0) {
			holder.type.setText("订单收入");
		}else if(profitList.get(position).getType() == 1){
			holder.type.setText("推荐收入");
		}else if(profitList.get(position).getType() == 2){
			holder.type.setText("提现处理中");
		}else if(profitList.get(position).getType() == 3){
			holder.type.setText("提现成功");
		}
		// type 0,1 = 收入， 2,3 = 支出
		if(profitList.get(position).getType() <= 1) {
			holder.amount.setTextColor(activity.getResources().getColor(R.color.forestgreen));
			holder.time.setTextColor(activity.getResources().getColor(R.color.forestgreen));
			holder.type.setTextColor(activity.getResources().getColor(R.color.forestgreen));
		}else{
			holder.amount.setTextColor(activity.getResources().getColor(R.color.custom_red));
			holder.time.setTextColor(activity.getResources().getColor(R.color.custom_red));
			holder.type.setTextColor(activity.getResources().getColor(R.color.custom_red));
		}
		
		return convertView;
	}
	class ViewHolder{
		public TextView amount;
		public TextView time;
		public TextView type;
	}
}
