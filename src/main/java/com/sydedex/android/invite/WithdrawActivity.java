/*
 * Requests a withdrawal of the account balance to an account of type "alipay" or "weixin".
 * onCreate reads the user's mobile and balance strings from the "loginInfo" preferences, shows the
 * balance, and keeps accountType in step with the radio group. The withdraw button requires a
 * non-empty account and a balance of at least 5 before postWithdrawRequest sends the account, its
 * type and the mobile. A successful reply raises the shared refreshAccount flag and closes the
 * screen.
 */
package com.sydedex.android.invite;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.sydedex.android.R;
import com.sydedex.android.bean.GlobalVariable;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;
import org.json.JSONObject;

public class WithdrawActivity extends Activity{

    private RadioGroup radioGroup;
    private RadioButton radioAlipay;
    private RadioButton radioWeixin;

    private EditText withdrawAccount;

    private TextView withdrawAmount;
    private Button withdrawButton;

    /**
     * Balance as stored in preferences, kept as a string; "" when none was saved, which the click
     * handler treats as 0.
     */
    private String balance;

    /**
     * Sent as accountType; only "alipay" or "weixin" is ever assigned.
     */
    private String accountType;

    private String mobile;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw );

        SharedPreferences sharedPreferences = getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
        mobile = sharedPreferences.getString("mobile", "");
        GlobalVariable.initSystemBar(this);

        View backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                WithdrawActivity.this.finish();
            }
        });

        radioGroup = (RadioGroup) findViewById(R.id.radiogroup_withdraw);
        radioAlipay = (RadioButton) findViewById(R.id.radio_alipay);
        radioWeixin = (RadioButton) findViewById(R.id.radio_weixin);
        // The default is checked before the listener is attached, so no change callback fires for
        // it; accountType is therefore set by hand to match.
        radioGroup.check(radioAlipay.getId());
        accountType = "alipay";

        withdrawAccount = (EditText) findViewById(R.id.withdraw_account);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than the alipay button counts as weixin, and the hint on
                // the account field changes to match.
                if (checkedId == radioAlipay.getId()) {
                    withdrawAccount.setHint("支付宝账号");
                    accountType = "alipay";
                } else{
                    withdrawAccount.setHint("微信号");
                    accountType = "weixin";
                }
            }
        });

        withdrawAmount = (TextView) findViewById(R.id.withdraw_amount);
        balance = sharedPreferences.getString("balance","");
        withdrawAmount.setText(balance);

        withdrawButton = (Button) findViewById(R.id.withdraw_button);
        withdrawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String accountStr = withdrawAccount.getText().toString().trim();
                if (accountStr.length()<=0 ){
                    Toast.makeText(getApplicationContext(),"请输入提现账号",Toast.LENGTH_SHORT).show();
                }else {
                    // Example: a stored "4.5" gives 4.5 and is refused as under 5; "" gives 0.0
                    // and is refused too; "12.3" passes. The check uses the cached string, not a
                    // fresh server value.
                    Double balanceDouble = balance.equals("") ? 0.0 : new Double(balance);
                    if(balanceDouble<5){
                        Toast.makeText(getApplicationContext(),"账户余额不足5元",Toast.LENGTH_SHORT).show();
                    }else{
                        postWithdrawRequest();
                    }
                }

            }
        });
    }

    /**
     * Reads the account field at send time; no amount is sent, only the account, its type and the
     * user's mobile.
     */
    private void postWithdrawRequest() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("account", withdrawAccount.getText().toString().trim());
        params.put("accountType", accountType);
        params.put("mobile", mobile);

        client.post(GlobalVariable.serverSite + "withdraw?app=huanxin", params, new AsyncHttpResponseHandler() {

            public void onSuccess(int statusCode, Header[] headers, String response) {
                try {
                    Boolean successful = false;
                    String message = "";
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing "successful" makes getBoolean throw, reported by the catch as a
                    // failed withdrawal; otherwise the flag is true only when the reply says so.
                    if (jsonObject.getBoolean("successful")){
                        successful = jsonObject.getBoolean("successful");
                    }
                    if (jsonObject.has("message")){
                        message = jsonObject.getString("message");
                    }

                    if (successful) {
                        Toast.makeText(getApplicationContext(), "提现成功，请等候处理。", Toast.LENGTH_SHORT).show();
                        // Static flag in GlobalVariable, state shared with other screens, raised
                        // before this one closes.
                        GlobalVariable.refreshAccount = true;
                        WithdrawActivity.this.finish();
                    } else {
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "提现失败，请稍后重试。", Toast.LENGTH_SHORT).show();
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
