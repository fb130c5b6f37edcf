/*
 * Adapts a list of indents to rows of two text views, one with the indent number and one with its
 * status turned into a label, reusing recycled rows through a holder kept in the view's tag.
 */
package com.sydedex.android.invite;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydedex.android.R;
import com.sydedex.android.bean.Indent;

import java.util.List;

public class IndentAdapter extends BaseAdapter {
    private LayoutInflater listContainer;
    private List<Indent> indentList;
    private Activity activity;

    public IndentAdapter(Activity activity, List<Indent> indentList) {
        this.activity = activity;
        this.indentList = indentList;
        this.listContainer = LayoutInflater.from(activity.getApplicationContext());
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
        // 自定义视图
        ViewHolder listItemView = null;
        // Child views are looked up only for a newly inflated row; recycled rows take them from
        // the tag.
        if (convertView == null) {
            convertView = listContainer.inflate(R.layout.view_indent, null);
            listItemView = new ViewHolder();
            // 获取控件对象
            listItemView.indent_num = (TextView) convertView.findViewById(R.id.indent_num);
            listItemView.indent_status = (TextView) convertView.findViewById(R.id.indent_status);
            // 设置控件集到convertView
            convertView.setTag(listItemView);
        } else {
            listItemView = (ViewHolder) convertView.getTag();
        }
        listItemView.indent_num.setText(indentList.get(position).getIndent_num());
        // Status codes map to labels: 1 shows "无效", 2 shows "已返现", and any other value, such as 0
        // or 3, shows "待确认".
        if (indentList.get(position).getStatus().shortValue() == 1) {
            listItemView.indent_status.setText("无效");
        } else if (indentList.get(position).getStatus().shortValue() == 2) {
            listItemView.indent_status.setText("已返现");
        } else {
            listItemView.indent_status.setText("待确认");
        }
        return convertView;
    }

    class ViewHolder {
        public TextView indent_num;
        public TextView indent_status;
    }
}
