/*
 * Fills one list row per Goods with its picture, title and discount price. getView inflates
 * view_goods only when no row is passed back for reuse, caches the row's three views in a
 * ViewHolder kept as the row's tag, then binds that holder to goodsList.get(position) on every
 * call. The picture goes through the shared ImageLoader with a fade-in listener. The row count is
 * read from the constructor's list on each call, and that list is held by reference.
 */
package com.landevia.android;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.landevia.android.bean.Goods;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sydedex.android.MyImageLoadingListener;

import java.util.List;

/**
 * 商品列表：图片、标题和折扣价
 */
public class GoodsAdapter extends BaseAdapter {
	private List<Goods> goodsList;
	private LayoutInflater listContainer;
	
	public GoodsAdapter(Activity activity, List<Goods> goodsList) {
		this.goodsList = goodsList;
		// Only the inflater is kept, taken from the application context, so the adapter holds no
		// reference to the Activity passed in.
		this.listContainer = LayoutInflater.from(activity.getApplicationContext());
	}
	
	@Override
	public int getCount() {
		return goodsList.size();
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
		if(convertView == null) {
			convertView = listContainer.inflate(R.layout.view_goods, null);
			holder = new ViewHolder();
			holder.pic = (ImageView) convertView.findViewById(R.id.goods_pic);
			holder.title = (TextView) convertView.findViewById(R.id.goods_title);
			holder.price = (TextView) convertView.findViewById(R.id.goods_price);
			// The tag is what lets a reused row skip the findViewById lookups; the else branch
			// casts it back, so every row handed back must have been made here.
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		Goods goods = goodsList.get(position);
		holder.title.setText(goods.getTitle());
		// The price text is "¥ " plus the string form of getDiscount_price(), so any formatting
		// such as two decimals must already be in that value.
		holder.price.setText("¥ " + goods.getDiscount_price());
		ImageLoader.getInstance().displayImage(goods.getPic_url(), holder.pic, new MyImageLoadingListener());
		return convertView;
	}
	class ViewHolder{
		public ImageView pic;
		public TextView title;
		public TextView price;
	}
}
