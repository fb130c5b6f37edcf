/*
 * Shows the users the current user has invited, in the same way as the order list screen. onCreate
 * reads the mobile number stored at login, adds a header to the list and calls loadInvites.
 * loadInvites GETs the invite records for that number and hands them to InviteAdapter. Failures
 * only show a toast, and data loads once each time the screen is created, since nothing triggers a
 * reload.
 */
package com.lanmetec.mobile.invite;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;
import com.lanmetec.mobile.R;
import com.sydedex.android.bean.GlobalVariable;
import com.sydedex.android.bean.Invite;
import com.sydedex.android.invite.InviteAdapter;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class ListInviteActivity extends Activity {

    private ListView inviteList;

    private View inviteListHeader;

    private String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_list);
        SharedPreferences preferences = getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
        // Falls back to an empty string when no login was saved, and that empty value is still
        // sent as the query parameter.
        mobile = preferences.getString("mobile", "");

        GlobalVariable.initSystemBar(this);
        // 后退按钮
        View backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });
        inviteList = (ListView) findViewById(R.id.invite_list);
        // The header is added before any adapter, so it sits at list position 0 and data rows
        // start at position 1.
        inviteListHeader = getLayoutInflater().inflate(R.layout.invite_list_head,
                inviteList, false);
        inviteList.addHeaderView(inviteListHeader);
        loadInvites();
    }

    private void loadInvites() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(3000);
        client.get(GlobalVariable.serverSite + "myInvite?mobile=" + mobile, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                Gson gson = new Gson();
                try {
                    // The body must be a top-level JSON array. An empty body makes Gson return
                    // null, which is replaced by an empty list, while malformed JSON throws into
                    // the catch.
                    List<Invite> list = gson.fromJson(response, new TypeToken<List<Invite>>() {
                    }.getType());
                    InviteAdapter inviteAdapter = new InviteAdapter(ListInviteActivity.this, list != null ? list : new ArrayList<Invite>());
                    inviteList.setAdapter(inviteAdapter);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "读取数据异常", Toast.LENGTH_SHORT).show();
                }
            }

            // Timeouts after 3000 ms land here as well as connection and status errors.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                Toast.makeText(getApplicationContext(), "网络出错啦，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


}
