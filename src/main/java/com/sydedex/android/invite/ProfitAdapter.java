/*
 * Binds a list of Profit records to ListView rows, showing amount, time and a type label, colored
 * by whether the record is income or a withdrawal. Rows are recycled through a ViewHolder kept in
 * each view's tag.
 */
package com.sydedex.android.invite;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydedex.android.R;
import com.sydedex.android.bean.Profit;

import java.util.List;

public class ProfitAdapter extends BaseAdapter {
    private List<Profit> profitList;
    private LayoutInflater listContainer;
    private Activity activity;

    public ProfitAdapter(Activity activity, List<Profit> profitList) {
        this.activity = activity;
        this.profitList = profitList;
        listContainer = LayoutInflater.from(activity.getApplicationContext());
    }

    public int getCount() {
        return profitList.size();
    }

    /**
     * Positions are not mapped to items or ids; only getView reads profitList.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated and its three text views cached in the tag only when no recycled view
        // is offered; otherwise the cached holder is reused.
        if (convertView == null) {
            convertView = listContainer.inflate(R.layout.view_profit, null);
            holder = new ViewHolder();
            holder.amount = (TextView) convertView.findViewById(R.id.profit_amount);
            holder.time = (TextView) convertView.findViewById(R.id.profit_time);
            holder.type = (TextView) convertView.findViewById(R.id.profit_type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.amount.setText("¥ " + profitList.get(position).getAmount().toString());
        holder.time.setText(profitList.get(position).getGmt_create());
        // Codes 0 and 1 are incomes, 2 and 3 withdrawal states; any other code sets no label, so a
        // recycled row keeps the label it showed before.
        if (profitList.get(position).getType() == 0) {
            holder.type.setText("订单收入");
        } else if (profitList.get(position).getType() == 1) {
            holder.type.setText("推荐收入");
        } else if (profitList.get(position).getType() == 2) {
            holder.type.setText("提现处理中");
        } else if (profitList.get(position).getType() == 3) {
            holder.type.setText("提现成功");
        }

        // income types are green, withdrawals red
        if (profitList.get(position).getType() <= 1){
            // Colors are set on every bind, not only at inflation, because a recycled row may
            // carry the other color; codes below 0 also fall on the green side.
            holder.amount.setTextColor(activity.getResources().getColor(R.color.custom_green));
            holder.time.setTextColor(activity.getResources().getColor(R.color.custom_green));
            holder.type.setTextColor(activity.getResources().getColor(R.color.custom_green));
        }else{
            holder.amount.setTextColor(activity.getResources().getColor(R.color.custom_red));
            holder.time.setTextColor(activity.getResources().getColor(R.color.custom_red));
            holder.type.setTextColor(activity.getResources().getColor(R.color.custom_red));
        }

        return convertView;
    }

    class ViewHolder {
        public TextView amount;
        public TextView time;
        public TextView type;
    }

}
