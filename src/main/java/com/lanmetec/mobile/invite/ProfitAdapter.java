/*
 * Binds profit records to rows showing the amount, creation time and a type label, coloured green
 * for incomes and red for withdrawals. The account screen builds a new adapter each time a profit
 * array arrives. Row views are reused through a holder kept in each view's tag.
 */
package com.lanmetec.mobile.invite;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanmetec.mobile.R;
import com.sydedex.android.bean.Profit;

import java.util.List;

public class ProfitAdapter extends BaseAdapter {
    private LayoutInflater listContainer;
    private Activity activity;
    private List<Profit> profitList;

    public ProfitAdapter(Activity activity, List<Profit> profitList) {
        this.activity = activity;
        this.profitList = profitList;
        listContainer = LayoutInflater.from(activity.getApplicationContext());
    }

    @Override
    public int getCount() {
        // Counts the list exactly as the account screen parsed it; the adapter stores that
        // reference and does not copy or filter it.
        return profitList.size();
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
        // Inflating with a null parent drops the row root's layout params. Recycled views reuse
        // the holder, so the three text views are looked up once per row view.
        if (view == null) {
            view  =  listContainer.inflate(R.layout.view_profit,null);
            viewHolder = new ViewHolder();
            viewHolder.amount = (TextView)view.findViewById(R.id.profit_amount);
            viewHolder.time = (TextView)view.findViewById(R.id.profit_time);
            viewHolder.type = (TextView)view.findViewById(R.id.profit_type);
            view.setTag(viewHolder);//通过setTag将ViewHolder和convertView绑定
        }else{
            viewHolder = (ViewHolder)view.getTag();
        }

        // The amount is shown after a yuan sign and a space; the time string is shown as the
        // record holds it.
        viewHolder.amount.setText("¥ " + profitList.get(i).getAmount().toString());
        viewHolder.time.setText(profitList.get(i).getGmt_create());
        // Types 0 and 1 are incomes from orders and referrals, 2 is a pending withdrawal and 3 a
        // completed one; any other value sets no label.
        if (profitList.get(i).getType() == 0) {
            viewHolder.type.setText("订单收入");
        } else if (profitList.get(i).getType() == 1) {
            viewHolder.type.setText("推荐收入");
        } else if (profitList.get(i).getType() == 2) {
            viewHolder.type.setText("提现处理中");
        } else if (profitList.get(i).getType() == 3) {
            viewHolder.type.setText("提现成功");
        }
        // 设置颜色
        if (profitList.get(i).getType() <= 1) {
            // Types up to 1 get green in this branch and all larger types get red below, so a
            // pending withdrawal of type 2 is red.
            viewHolder.amount.setTextColor(activity.getResources().getColor(R.color.forestgreen));
            viewHolder.time.setTextColor(activity.getResources().getColor(R.color.forestgreen));
            viewHolder.type.setTextColor(activity.getResources().getColor(R.color.forestgreen));
        } else {
            viewHolder.amount.setTextColor(activity.getResources().getColor(R.color.custom_red));
            viewHolder.time.setTextColor(activity.getResources().getColor(R.color.custom_red));
            viewHolder.type.setTextColor(activity.getResources().getColor(R.color.custom_red));

        }
        return view;
    }


    class ViewHolder {
        public TextView amount;
        public TextView time;
        public TextView type;
    }
}
