/*
 * Lets a user submit the mobile number of the person who referred them, or skip the step. The
 * submit button rejects blank input; addInviter then posts the trimmed number together with the
 * userId stored at login. A reply whose successful field is true closes the screen with a welcome
 * toast; otherwise the server's message is shown and the user can retry. Network failures and
 * unreadable replies only show a toast and leave the screen open.
 */
package com.lanmetec.mobile.invite;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.lanmetec.mobile.R;
import com.sydedex.android.bean.GlobalVariable;

import org.apache.http.Header;
import org.json.JSONObject;

public class AddInviterActivity extends Activity {

    private EditText inviterMobile;

    private View addInviterButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_inviter);

        GlobalVariable.initSystemBar(this);

        // 后退按钮
        View backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // 邀请人手机号
        addInviterButton = findViewById(R.id.add_inviter_button);
        inviterMobile = (EditText) findViewById(R.id.inviter_mobile);
        addInviterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobileStr = inviterMobile.getText().toString().trim();
                // Input is trimmed first, so a field holding only spaces counts as empty and no
                // request is sent.
                if (mobileStr.length() <= 0) {
                    Toast.makeText(getApplicationContext(), "请输入推荐人手机号", Toast.LENGTH_SHORT).show();
                } else {
                    addInviter();
                }
            }
        });

        // 跳过按钮
        View skipButton = findViewById(R.id.skip_button);
        // Skipping closes the screen without contacting the server.
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * userId comes from the login preferences and falls back to an empty string when absent. It
     * and the trimmed number are sent as form parameters in a POST.
     */
    private void addInviter() {
        SharedPreferences preferences = getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
        String userId = preferences.getString("userId", "");
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("inviterMobile", inviterMobile.getText().toString().trim());
        params.put("userId", userId);
        client.post(GlobalVariable.serverSite + "addInviter", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                JSONObject jsonObject = null;
                try {
                    Boolean successful = false;
                    String message = "";
                    jsonObject = new JSONObject(content);
                    // getBoolean throws when the key is missing or not a boolean, which lands in
                    // the catch block and shows the submit-failed toast.
                    if (jsonObject.getBoolean("successful")) {
                        successful = jsonObject.getBoolean("successful");
                    }
                    // message stays empty unless the reply carries one; it is shown only when
                    // successful is false.
                    if (jsonObject.has("message")) {
                        message = jsonObject.getString("message");
                    }
                    if (successful) {
                        Toast.makeText(getApplicationContext(), "欢迎使用乐购坊app，祝您购物愉快！", Toast.LENGTH_SHORT).show();
                        // finish returns to whichever screen started this one.
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "推荐人提交失败，请稍后重试。", Toast.LENGTH_SHORT).show();
                }
            }

            // Called for connection errors, timeouts and error statuses; the entered number stays
            // in the field for another try.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] content, Throwable e) {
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
