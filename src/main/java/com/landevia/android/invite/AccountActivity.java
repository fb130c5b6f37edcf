/*
 * Shows the logged-in user's account balance and a list of profit records fetched from the server,
 * keyed by the mobile number stored in the "loginInfo" preferences. onCreate wires the back,
 * withdraw, link and pull-to-refresh controls, then calls loadAccount once. Pull-to-refresh calls
 * it again, and so does onStart whenever the shared GlobalVariable.refreshAccount flag is set.
 * loadAccount parses the JSON reply, updates the balance text, rebuilds the ProfitAdapter, stops
 * the refresh animation and writes the balance back into "loginInfo". The withdraw button checks
 * whatever balance loadAccount last stored in the field.
 */
package com.landevia.android.invite;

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
import com.landevia.android.R;
import com.sydedex.android.bean.GlobalVariable;
import com.sydedex.android.bean.Profit;
import com.sydedex.android.invite.WithdrawActivity;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class AccountActivity extends Activity {
	private TextView accountBalance;
	private ListView profitList;
	private View profitHeader;
	/**
	 * Starts at 0.0 so the withdraw check and the balance text have a value before the first
	 * reply; it is overwritten only when a reply contains "balance".
	 */
	private Double balance = 0.0;
	private String mobile;
	private MaterialRefreshLayout materialRefreshLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account);
		
		// 从手机获取登录用户信息
		SharedPreferences shared = getSharedPreferences("loginInfo", Activity.MODE_PRIVATE);
		// Empty when no login is stored; the value still goes into the request query as it is.
		mobile = shared.getString("mobile", "");
		
		// 沉浸状态栏
		GlobalVariable.initSystemBar(this);
		
		// 绑定返回按钮
		View backButton = findViewById(R.id.back_button);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// 绑定收益列表头部
		profitList = (ListView) findViewById(R.id.profit_list);
		// The list is passed as parent with attachToRoot false, so the header gets the list's
		// layout params without being attached. addHeaderView then puts it at position 0, above
		// the adapter rows.
		profitHeader = getLayoutInflater().inflate(R.layout.account_head, profitList, false);
        profitList.addHeaderView(profitHeader);
        
        // 初始化余额
        accountBalance = (TextView) findViewById(R.id.account_balance);
        
        //绑定去提现按钮事件
		View goWithdrawButton = findViewById(R.id.go_withdraw_button);
		goWithdrawButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Compares against the last loaded balance: 4.99 shows the toast, while 5.0 opens
				// WithdrawActivity.
				if(balance < 5) {
					Toast.makeText(getApplicationContext(), "账户余额不足5元", Toast.LENGTH_SHORT).show();
				}else{
					Intent intent = new Intent(getApplicationContext(),WithdrawActivity.class);
					startActivity(intent);
				}
			}
		});
		
		//绑定获取红包链接事件
        View hongbaoUrlButton = findViewById(R.id.hongbao_url_button);
        hongbaoUrlButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Uri uri = Uri.parse("http://m.shop.example/hongbao.html");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
        
        // 绑定刷新事件
		materialRefreshLayout = (MaterialRefreshLayout) findViewById(R.id.refresh);
		materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
            	// Each pull sends a fresh request, and finishRefresh in either callback ends the
            	// animation.
            	loadAccount();
            }
		});
		
        // 初始加载数据
        loadAccount();
	}
	
	/**
	 * 加载收益列表
	 */
	private void loadAccount() {
		AsyncHttpClient client = new AsyncHttpClient();
		// A 3000 ms timeout, so a slow or unreachable server ends in onFailure.
		client.setTimeout(3000);
		client.get(GlobalVariable.serverSite + "account?mobile=" + mobile, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String response) {
				Gson gson = new Gson();  
				// 声明返回数据
			    JSONArray profitJsonArray = null;
			    // Both keys are optional. A missing "profit" leaves the array null, so the list
			    // keeps its current adapter. A missing "balance" keeps the previous value. A parse
			    // error shows a toast, and the steps below still run with whatever was read.
			    try{
			    	// 创建 JSONObject 对象
			        JSONObject jsonObject = new JSONObject(response);
			        // 获取收益
			        
			        if(jsonObject.has("profit")) {
			        	profitJsonArray = jsonObject.getJSONArray("profit");
			        }
			        
			        // 获取帐号余额
			        if(jsonObject.has("balance")){
			        	balance = jsonObject.getDouble("balance");
			        }
			    }catch(Exception e){
			    	Toast.makeText(getApplicationContext(), "读取数据异常", Toast.LENGTH_SHORT).show();
			    }
		        // 更新账户信息
		        accountBalance.setText(balance.toString());
			    
			    // The array is turned back into text so Gson can map each element to a Profit.
			    if(profitJsonArray != null) {
				    // 解析从服务端获取收益列表
				    List<Profit> list = gson.fromJson(profitJsonArray.toString(), new TypeToken<List<Profit>>(){}.getType());
				    // 列表渲染
				    ProfitAdapter profitAdapter = new ProfitAdapter(AccountActivity.this, list);
				    profitList.setAdapter(profitAdapter);
			    }
			    // 停止刷新动画
			    materialRefreshLayout.finishRefresh();
			    // 缓存最新的账户余额数据
				SharedPreferences shared = getSharedPreferences("loginInfo", Activity.MODE_PRIVATE);
				SharedPreferences.Editor editor = shared.edit();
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
	
	/**
	 * 用户情况有更新时，刷新界面
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// The flag is cleared before loading, so each time it is set leads to one reload here.
		// onStart also runs right after onCreate, so a flag already set on first open causes a
		// second request.
		if(GlobalVariable.refreshAccount) {
			GlobalVariable.refreshAccount = false;
			//加载数据
			materialRefreshLayout.autoRefresh();
	        loadAccount();			
		}
	}
	
	//页面刷新计数开始
    @Override
    public void onResume() {
        super.onResume();
        // The onResume and onPause calls bracket the time this screen is visible, for the
        // analytics page count.
        MobclickAgent.onResume(this);
    }
    
    //页面刷新计数结束  
    @Override
    public void onPause() {
    	super.onPause();
    	MobclickAgent.onPause(this);
    }
}
