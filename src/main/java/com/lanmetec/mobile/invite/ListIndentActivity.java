/*
 * Shows the current user's submitted orders. onCreate reads the mobile number stored at login,
 * adds a header to the list and calls loadIndents. loadIndents GETs the order list for that number
 * and binds it through IndentAdapter. Parsing and network failures only raise a toast, leaving the
 * list with just its header. Nothing triggers a reload, so data loads once each time the screen is
 * created.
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
import com.sydedex.android.bean.Indent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class ListIndentActivity extends Activity {
    private ListView indentList;

    private View indentListHeader;

    private String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_indent_list);
        SharedPreferences preferences = getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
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
        indentList = (ListView) findViewById(R.id.indent_list);
        // The header is inflated against the list without attaching it, and it is added before any
        // adapter is set.
        indentListHeader = getLayoutInflater().inflate(R.layout.indent_list_head,
                indentList, false);
        indentList.addHeaderView(indentListHeader);
        loadIndents();
    }

    private void loadIndents() {
        AsyncHttpClient client = new AsyncHttpClient();
        // After 3000 ms without a response the request ends in onFailure.
        client.setTimeout(3000);

        client.get(GlobalVariable.serverSite + "myIndent?mobile=" + mobile, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                Gson gson = new Gson();
                try {
                    // The whole body is expected to be a JSON array of orders. Gson returns null
                    // for an empty body, and that null is swapped for an empty list so the
                    // adapter's size call has a list to read.
                    List<Indent> list = gson.fromJson(response, new TypeToken<List<Indent>>() {
                    }.getType());
                    IndentAdapter indentAdapter = new IndentAdapter(ListIndentActivity.this, list != null ? list : new ArrayList<Indent>());
                    indentList.setAdapter(indentAdapter);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "读取数据异常", Toast.LENGTH_SHORT).show();
                }
            }

            // Status and error body are ignored; every failure gets the same toast.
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
