/*
 * Binds a list of order records to rows that show each order number and a status label. Row views
 * are reused through a holder stored in each view's tag.
 */
package com.lanmetec.mobile.invite;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanmetec.mobile.R;
import com.sydedex.android.bean.Indent;

import java.util.List;

public class IndentAdapter extends BaseAdapter {
    private LayoutInflater listContainer;
    private Activity activity;
    private List<Indent> indentList;

    public IndentAdapter(Activity activity, List<Indent> indentList) {
        this.activity = activity;
        this.indentList = indentList;
        listContainer = LayoutInflater.from(activity.getApplicationContext());
    }

    @Override
    public int getCount() {
        // The list must be non-null; the order list screen passes an empty list when nothing
        // parsed.
        return indentList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A fresh row is inflated only when no recycled view is offered. Its holder caches both
        // text views, so later binds skip findViewById.
        if (view == null) {
            view  =  listContainer.inflate(R.layout.view_indent,null);
            viewHolder = new ViewHolder();
            viewHolder.indent_num = (TextView)view.findViewById(R.id.indent_num);
            viewHolder.indent_status = (TextView)view.findViewById(R.id.indent_status);
            view.setTag(viewHolder);//通过setTag将ViewHolder和convertView绑定
        }else{
            viewHolder = (ViewHolder)view.getTag();
        }

        viewHolder.indent_num.setText(indentList.get(i).getIndent_num());
        // Status 1 shows as invalid and 2 as cashback paid; every other value, including 0, shows
        // as awaiting confirmation.
        if (indentList.get(i).getStatus() == 1) {
            viewHolder.indent_status.setText("无效");
        } else if (indentList.get(i).getStatus() == 2) {
            viewHolder.indent_status.setText("已返现");
        } else {
            viewHolder.indent_status.setText("待确认");
        }
        return view;
    }


    class ViewHolder {
        public TextView indent_num;
        public TextView indent_status;
    }
}
