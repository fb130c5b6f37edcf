/*
 * Lets the user submit an order number for the account stored in the "loginInfo" preferences. The
 * submit button checks that the trimmed field is not empty, then calls addIndent, which posts it.
 * A successful reply opens ListIndentActivity, which the list button also opens directly. Refusals
 * show the server's own message, and unparseable replies a generic failure toast.
 */
package com.sydedex.android.invite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.sydedex.android.R;
import com.sydedex.android.bean.GlobalVariable;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;
import org.json.JSONObject;

public class SubmitOrderActivity extends Activity {

    private EditText indentNum;
    private View addIndentButton;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_order);

        GlobalVariable.initSystemBar(this);

        View backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SubmitOrderActivity.this.finish();
            }
        });

        addIndentButton = findViewById(R.id.add_indent_button);
        indentNum = (EditText) findViewById(R.id.indent_num);


        addIndentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String orderStr = indentNum.getText().toString().trim();
                // Only empty or whitespace-only input is rejected here; the number's format is
                // left to the server.
                if (orderStr.length() <= 0) {
                    Toast.makeText(getApplicationContext(), "请输入淘宝订单号", Toast.LENGTH_SHORT).show();
                } else {
                    addIndent();
                }
            }
        });

        View listIndentButton = findViewById(R.id.list_indent_button);
        listIndentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the order list without submitting anything.
                Intent intent = new Intent(getApplicationContext(), ListIndentActivity.class);
                startActivity(intent);
            }
        });


    }

    /**
     * Reads the field again, trimmed, rather than receiving the checked value, so it should only
     * run after the empty check in the click listener; the mobile defaults to "" when no login is
     * saved.
     */
    private void addIndent() {
        SharedPreferences sharedPreferences = getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
        String mobile = sharedPreferences.getString("mobile", "");

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("indentNum", indentNum.getText().toString().trim());
        params.put("mobile", mobile);

        client.post(GlobalVariable.serverSite + "addIndent?app=huanxin", params, new AsyncHttpResponseHandler() {

            public void onSuccess(int statusCode, Header[] headers, String response) {
                try {
                    Boolean successful = false;
                    String message = "";
                    JSONObject jsonObject = new JSONObject(response);
                    // getBoolean throws when "successful" is absent, which the catch turns into
                    // the failure toast; successful is set only when the field is true.
                    if (jsonObject.getBoolean("successful")){
                        successful = jsonObject.getBoolean("successful");
                    }
                    if (jsonObject.has("message")){
                        message = jsonObject.getString("message");
                    }

                    // On success ListIndentActivity is started on top without finishing this
                    // screen, so back returns to the order form.
                    if (successful) {
                        Toast.makeText(getApplicationContext(), "订单提交成功，请等候处理。", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(getApplicationContext(), ListIndentActivity.class);
                        startActivity(intent);
                    } else {
                        // The server's message, or "" when the reply has none.
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "订单提交失败，请稍后重试。", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable throwable) {
                Toast.makeText(getApplicationContext(), "网络出错啦，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Resume and pause are reported to the analytics agent in pairs to time this screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
