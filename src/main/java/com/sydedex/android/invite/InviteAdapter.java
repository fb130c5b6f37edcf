/*
 * Shows one row per Invite with the friend's name and mobile number. getView reuses a row passed
 * back to it, reading the ViewHolder from the row's tag. Otherwise it inflates view_invite and
 * stores a new holder. Either way both text views are then rebound to the entry at that position.
 * The count is read from the constructor's list on each call.
 */
package com.sydedex.android.invite;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydedex.android.R;
import com.sydedex.android.bean.Invite;

import java.util.List;

public class InviteAdapter extends BaseAdapter {
    private LayoutInflater listContainer;
    private List<Invite> inviteList;

    public InviteAdapter(Activity activity, List<Invite> inviteList) {
        this.inviteList = inviteList;
        this.listContainer = LayoutInflater.from(activity.getApplicationContext());
    }

    @Override
    public int getCount() {
        return inviteList.size();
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
        ViewHolder listItemView = null;
        if (convertView == null) {
            convertView = listContainer.inflate(R.layout.view_invite, null);
            listItemView = new ViewHolder();
            listItemView.invite_name = (TextView) convertView.findViewById(R.id.invite_name);
            listItemView.invite_mobile = (TextView) convertView.findViewById(R.id.invite_mobile);
            // The tag lets a reused row skip the lookups; the else branch casts it back, so every
            // reused row must have come from this adapter.
            convertView.setTag(listItemView);
        } else {
            listItemView = (ViewHolder) convertView.getTag();
        }
        listItemView.invite_name.setText(inviteList.get(position).getName());
        listItemView.invite_mobile.setText(inviteList.get(position).getMobile());
        return convertView;
    }

    class ViewHolder {
        public TextView invite_name;
        public TextView invite_mobile;
    }
}
