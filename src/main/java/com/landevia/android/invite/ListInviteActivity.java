/*
 * Lists the people the logged-in user has invited. onCreate reads the mobile number from
 * "loginInfo", adds a header view and calls loadInvites once. The GET reply is a JSON array that
 * Gson maps to Invite objects, which are then handed to InviteAdapter. Nothing reloads the list
 * after that first request, so reopening the screen is the only way to see newer data.
 */
package com.landevia.android.invite;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.landevia.android.R;
import com.sydedex.android.bean.GlobalVariable;
import com.sydedex.android.bean.Invite;
import com.sydedex.android.invite.InviteAdapter;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class ListInviteActivity extends Activity {
	private View inviteListHeader;
	private ListView inviteList;
	private String mobile;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite_list);
		
		// 从手机获取登录用户信息
		SharedPreferences shared = getSharedPreferences("loginInfo", Activity.MODE_PRIVATE);
		// Empty when no login is stored; it is still sent in the query.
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
		
		// 绑定邀请列表头部
		inviteList = (ListView) findViewById(R.id.invite_list);
		// Inflated against the list without attaching, then added as a header, so it sits at
		// position 0, above the invite rows.
		inviteListHeader = getLayoutInflater().inflate(R.layout.invite_list_head, inviteList, false);
        inviteList.addHeaderView(inviteListHeader);
        
        // 初始加载数据
		loadInvites();
	}
	
	/**
	 * 加载邀请列表
	 */
	private void loadInvites() {
		AsyncHttpClient client = new AsyncHttpClient();
		// A 3000 ms timeout; once it passes, onFailure shows the network toast.
		client.setTimeout(3000);
		client.get(GlobalVariable.serverSite + "myInvite?mobile=" + mobile, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String response) {
				Gson gson = new Gson();  
				// 解析从服务端获取邀请列表
				try {
				    // The body must be a JSON array. A body of "null" yields null, which the next
				    // line replaces with an empty list. Malformed JSON throws and shows the
				    // read-error toast.
				    List<Invite> list = gson.fromJson(response, new TypeToken<List<Invite>>(){}.getType());
				    // 列表渲染
				    InviteAdapter inviteAdapter = new InviteAdapter(ListInviteActivity.this, list != null ? list : new ArrayList<Invite>());
				    inviteList.setAdapter(inviteAdapter);
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "读取数据异常", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
				// Runs on network errors and non-2xx statuses; the screen keeps only its header
				// until it is reopened.
				Toast.makeText(getApplicationContext(), "网络出错啦，请稍后重试", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	//页面刷新计数开始
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    
    //页面刷新计数结束  
    @Override
    public void onPause() {
    	super.onPause();
    	MobclickAgent.onPause(this);
    }
}
