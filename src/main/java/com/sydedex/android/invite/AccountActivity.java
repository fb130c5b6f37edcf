/*
 * Shows the signed-in user's account: a balance and a list of profit entries fetched for the
 * mobile number stored in the loginInfo preferences. loadAccount runs on creation, on
 * pull-to-refresh, and on start when the shared refreshAccount flag is set. Each reply updates the
 * balance field that the withdraw button reads, rebuilds the profit list's adapter and writes the
 * balance back into the same preferences. Both the success and the failure path end the refresh
 * animation.
 */
package com.sydedex.android.invite;

import android.app.Activity;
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
import com.sydedex.android.R;
import com.sydedex.android.bean.GlobalVariable;
import com.sydedex.android.bean.Profit;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的账户
 */
public class AccountActivity extends Activity {
    private View profitHeader;
    private ListView profitList;
    private String mobile;
    private TextView accountBalance;
    private MaterialRefreshLayout materialRefreshLayout;
    /**
     * Last known balance; it starts at 0.0, so withdrawal stays blocked until a reply carries a
     * balance.
     */
    private Double balance = 0.00;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        SharedPreferences preferences = getSharedPreferences("loginInfo", MODE_PRIVATE);
        mobile = preferences.getString("mobile", "");
        GlobalVariable.initSystemBar(this);
        View backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        profitList = (ListView) findViewById(R.id.profit_list);
        profitHeader = getLayoutInflater().inflate(R.layout.account_head, profitList, false);
        // The header is added here, before any adapter is set, which older Android versions
        // require for addHeaderView.
        profitList.addHeaderView(profitHeader);
        accountBalance = (TextView) findViewById(R.id.account_balance);
        View goWithdrawButton = findViewById(R.id.go_withdraw_button);
        goWithdrawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Withdrawal needs at least 5: a balance of 4.99 only shows a toast, while 5.0
                // opens the withdraw screen.
                if (balance < 5) {
                    Toast.makeText(getApplicationContext(), "账户余额不足5元", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(getApplicationContext(), WithdrawActivity.class);
                    startActivity(intent);
                }
            }
        });
        View hongbaoUrlButton = findViewById(R.id.hongbao_url_button);
        hongbaoUrlButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("http://m.shop.example/hongbao.html");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        // 下拉刷新
        materialRefreshLayout = (MaterialRefreshLayout) findViewById(R.id.refresh);
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Pulling down reloads the whole account; the finishRefresh calls in loadAccount
                // stop the animation again.
                loadAccount();
            }
        });
        // 初始化账户数据
        loadAccount();
    }

    private void loadAccount() {
        AsyncHttpClient client = new AsyncHttpClient();
        // A request still pending after 3000 ms is cut off and handled by onFailure.
        client.setTimeout(3000);
        client.get(GlobalVariable.serverSite + "account?app=huanxin&mobile=" + mobile, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                Gson gson = new Gson();
                JSONObject jsonObject = null;
                JSONArray profitJsonArray = null;
                try {
                    jsonObject = new JSONObject(response);
                    // Both keys are optional: without profit the list is left as it is, without
                    // balance the previous value is kept.
                    if (jsonObject.has("profit")) {
                        profitJsonArray = jsonObject.getJSONArray("profit");
                    }
                    if (jsonObject.has("balance")) {
                        balance = jsonObject.getDouble("balance");
                    }
                } catch (Exception e) {
                    // A parse error is only reported; the code below still runs, showing the last
                    // known balance and stopping the refresh.
                    Toast.makeText(getApplicationContext(), "读取数据异常", Toast.LENGTH_SHORT).show();
                }

                // Double.toString gives the plain form, e.g. a balance of 12.5 shows as "12.5" and
                // the initial 0.00 as "0.0".
                accountBalance.setText(balance.toString());
                if (profitJsonArray != null) {
                    List<Profit> list = gson.fromJson(profitJsonArray.toString(), new TypeToken<List<Profit>>() {
                    }.getType());
                    // A new adapter is built for each reply, so a refresh replaces the whole
                    // profit list.
                    ProfitAdapter profitAdapter = new ProfitAdapter(AccountActivity.this, list);
                    profitList.setAdapter(profitAdapter);
                }
                materialRefreshLayout.finishRefresh();
                // 初始化更新余额信息
                SharedPreferences preferences = getSharedPreferences("loginInfo", MODE_PRIVATE);
                // 存入数据
                SharedPreferences.Editor editor = preferences.edit();
                // The balance is kept as a string under the balance key of loginInfo, beside the
                // mobile read in onCreate.
                editor.putString("balance", balance.toString());
                editor.commit();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                Toast.makeText(getApplicationContext(), "网络出错啦，请稍后重试", Toast.LENGTH_SHORT).show();
                // The spinner is stopped here as well, so a failed pull-to-refresh does not keep
                // spinning.
                materialRefreshLayout.finishRefresh();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (GlobalVariable.refreshAccount) {
            // The flag is cleared before reloading, so one request to refresh causes one reload
            // rather than one on every later start.
            GlobalVariable.refreshAccount = false;
            materialRefreshLayout.autoRefresh();
            loadAccount();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume is paired with the pause below so the analytics agent can track the time
        // spent on this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
