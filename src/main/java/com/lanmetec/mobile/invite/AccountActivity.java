/*
 * Shows the signed-in user's account: a balance and a pull-to-refresh list of profit records,
 * fetched from the server by the mobile number stored at login. onCreate wires the back, withdraw
 * and web-link buttons, then calls loadAccount. loadAccount issues a GET and, on success, updates
 * the balance field, the balance label and the list adapter, and caches the balance in
 * preferences. The balance field is shared between that callback and the withdraw button, so
 * withdrawal is gated by the last balance loaded. onStart reloads when the shared refreshAccount
 * flag is set, and onResume/onPause report the screen to the analytics agent.
 */
package com.lanmetec.mobile.invite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;
import com.lanmetec.mobile.R;
import com.sydedex.android.bean.GlobalVariable;
import com.sydedex.android.bean.Profit;
import com.sydedex.android.invite.WithdrawActivity;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class AccountActivity extends Activity {

    private ListView profitList;

    private MaterialRefreshLayout materialRefreshLayout;

    private View profitHeader;

    /**
     * Last balance read from the server. It starts at 0.0, so the withdraw check refuses until a
     * load has set a higher value.
     */
    private Double balance = 0.0;

    private TextView accountBalance;

    /**
     * Mobile number stored at login, or an empty string if none was saved; it is sent as the
     * account query parameter.
     */
    private String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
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
        // 收益列表
        profitList = (ListView) findViewById(R.id.profit_list);
        // Inflated against the list without attaching it, so the header gets the list's layout
        // params; it is added before any adapter is set.
        profitHeader = getLayoutInflater().inflate(R.layout.account_head,
                profitList, false);
        profitList.addHeaderView(profitHeader);

        // 账户余额
        accountBalance = (TextView) findViewById(R.id.account_balance);

        // 去提现按钮
        View goWithdrawButton = findViewById(R.id.go_withdraw_button);
        goWithdrawButton.setOnClickListener(new View.OnClickListener() {

            // Only a balance strictly below 5 is refused. A balance of 4.99 shows the toast, while
            // 5.0 opens the withdraw screen.
            @Override
            public void onClick(View v) {
                // 余额不足5元时不允许提现
                if (balance < 5) {
                    Toast.makeText(getApplicationContext(), "账户余额不足5元",
                            Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(getApplicationContext(),
                            WithdrawActivity.class);
                    startActivity(intent);
                }
            }
        });

        // 红包链接按钮
        View hongbaoUrlButton = findViewById(R.id.hongbao_url_button);
        hongbaoUrlButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Uri uri = Uri
                        .parse("http://m.shopsite.example/hongbao.html");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        // 刷新
        materialRefreshLayout = (MaterialRefreshLayout) findViewById(R.id.refresh);
        // A pull gesture reloads the account; loadAccount's two callbacks each call finishRefresh
        // to stop the spinner.
        materialRefreshLayout
                .setMaterialRefreshListener(new MaterialRefreshListener() {
                    @Override
                    public void onRefresh(
                            MaterialRefreshLayout materialRefreshLayout) {
                        loadAccount();
                    }
                });

        // 加载账户
        loadAccount();

    }

    private void loadAccount() {
        AsyncHttpClient client = new AsyncHttpClient();
        // Requests give up after 3000 ms. The handler reports back on the thread that created it,
        // here the UI thread, so the callbacks can touch views directly.
        client.setTimeout(3000);
        client.get(GlobalVariable.serverSite + "account?mobile=" + mobile, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                Gson gson = new Gson();
                JSONArray profitJsonArray = null;
                // A parse error is reported by toast without returning early. The steps below
                // still run with whatever balance and array were read before the failure.
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("profit")){
                        profitJsonArray = jsonObject.getJSONArray("profit");
                    }
                    // If the response has no balance key, the previous value is kept, so the label
                    // and the cache show the last known balance.
                    if (jsonObject.has("balance")){
                        balance = jsonObject.getDouble("balance");
                    }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "读取数据异常", Toast.LENGTH_SHORT).show();
                }
                accountBalance.setText(balance.toString());
                // The adapter is replaced only when a profit array arrived; otherwise the list
                // keeps its earlier rows.
                if (profitJsonArray != null) {
                    List<Profit> list = gson.fromJson(profitJsonArray.toString(), new TypeToken<List<Profit>>() {
                    }.getType());
                    ProfitAdapter profitAdapter = new ProfitAdapter(
                            AccountActivity.this, list);
                    profitList.setAdapter(profitAdapter);
                }
                materialRefreshLayout.finishRefresh();
                // 更新本地信息
                SharedPreferences loginInfo = getSharedPreferences(
                        "loginInfo", Context.MODE_PRIVATE);
                // Stores the balance as a string in the login preferences; commit writes
                // synchronously before returning.
                SharedPreferences.Editor editor = loginInfo.edit();
                editor.putString("balance", balance.toString());
                editor.commit();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                Toast.makeText(getApplicationContext(), "网络出错啦，请稍后重试", Toast.LENGTH_SHORT).show();
                materialRefreshLayout.finishRefresh();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The shared flag is cleared before reloading, so one setting causes one refresh;
        // autoRefresh shows the spinner and loadAccount does the fetch.
        if (GlobalVariable.refreshAccount) {
            GlobalVariable.refreshAccount = false;
            materialRefreshLayout.autoRefresh();
            loadAccount();
        }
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
