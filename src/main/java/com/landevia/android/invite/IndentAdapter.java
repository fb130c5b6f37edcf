/*
 * Binds a list of Indent orders to rows that show the order number and a status label. Rows are
 * reused through a ViewHolder stored as the view tag. The inflater comes from the Activity's
 * application context, and getCount sizes the given list, so the list must not be null.
 */
package com.landevia.android.invite;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landevia.android.R;
import com.landevia.android.bean.Indent;

import java.util.List;

public class IndentAdapter extends BaseAdapter {
	private Activity activity;
	private List<Indent> indentList;
	private LayoutInflater listContainer;
	
	public IndentAdapter(Activity activity, List<Indent> indentList) {
		this.activity = activity;
		this.indentList = indentList;
		this.listContainer = LayoutInflater.from(this.activity.getApplicationContext());
	}
	
	@Override
	public int getCount() {
		return indentList.size();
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
		// A null convertView means there is no recycled row: inflate one and cache its two
		// TextViews in the tag. Recycled rows reuse the holder, so findViewById runs only once per
		// row view.
		if(convertView == null) {
			// 布局
			convertView = listContainer.inflate(R.layout.view_indent, null);
			holder = new ViewHolder();
			holder.indent_num = (TextView) convertView.findViewById(R.id.indent_num);
			holder.indent_status = (TextView) convertView.findViewById(R.id.indent_status);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// 初始化数据
		holder.indent_num.setText(indentList.get(position).getIndent_num());
		
		// 订单状态 1-无效，2-已返现，其他-待确认
		if(indentList.get(position).getStatus() == 1){
			holder.indent_status.setText("无效");
		}else if(indentList.get(position).getStatus() == 2){
			holder.indent_status.setText("已返现");
		}else{
			holder.indent_status.setText("待确认");
		}
		return convertView;
	}
	class ViewHolder{
		public TextView indent_num;
		public TextView indent_status;
	}
}
