/*
 * Lets a user submit the mobile number of the person who invited them, or skip this step. The
 * button handler rejects input that is empty after trimming; otherwise addInviter posts the number
 * together with the "userId" from the "loginInfo" preferences. If the reply reports success, the
 * screen shows a welcome toast and closes. If not, it shows the server's message. Skip and back
 * both close the screen without sending anything.
 */
package com.landevia.android.invite;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.landevia.android.R;
import com.sydedex.android.bean.GlobalVariable;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import org.apache.http.Header;
import org.json.JSONObject;

public class AddInviterActivity extends Activity {
	private EditText inviterMobile;
	private View addInviterButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_inviter);
		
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
		
		// 绑定添加推荐人按钮
		addInviterButton = findViewById(R.id.add_inviter_button);
		
		// 绑定推荐人手机号输入框
		inviterMobile = (EditText) findViewById(R.id.inviter_mobile);
		
		// 绑定点击事件添加邀请人
		addInviterButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 验证邀请人手机号是否为空
				String mobileStr = inviterMobile.getText().toString().trim();
				// Input is trimmed first, so whitespace-only input such as "  " counts as empty.
				if(mobileStr.length() <= 0) {
					Toast.makeText(getApplicationContext(), "请输入推荐人手机号", Toast.LENGTH_SHORT).show();
				}else{
					// 添加邀请人
					addInviter();
				}
			}
		});
		
		//绑定跳过按钮
		View skipButton = findViewById(R.id.skip_button);
		skipButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	/**
	 * 添加邀请人
	 */
	private void addInviter() {
		// 获取登录用户id
		SharedPreferences shared = getSharedPreferences("loginInfo", Activity.MODE_PRIVATE);
		// Empty when no user id is stored; it is still sent.
		String userId = shared.getString("userId", "");
		// 提交到服务端
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		// Reads the field again instead of reusing the checked string; both apply trim, so the
		// sent value matches the one that passed the check.
		params.put("inviterMobile", inviterMobile.getText().toString().trim());
		params.put("userId", userId);
		client.post(GlobalVariable.serverSite + "addInviter", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String response) {
				try {
					// With these defaults, a failed reply that has no "message" shows an empty
					// toast.
					Boolean successful = false;
					String message = "";
					//获取从服务端传回的JSON数据
					JSONObject jsonObject = new JSONObject(response);
					// Only a true value is copied; false leaves the default. Malformed JSON, or a
					// reply without "successful", throws JSONException, which is caught below as a
					// submission failure.
					if (jsonObject.getBoolean("successful")) {
						successful = jsonObject.getBoolean("successful");
					}
					if (jsonObject.has("message")) {
						message = jsonObject.getString("message");
					}
					//判断是否提交成功
					if(successful) {
						Toast.makeText(getApplicationContext(), "欢迎使用示例商城app，祝您购物愉快！", Toast.LENGTH_SHORT).show();
						// Closes only on success, so after a rejection the user can correct the
						// number and try again.
						finish();
					}else{
						Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "推荐人提交失败，请稍后重试。", Toast.LENGTH_SHORT).show();
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
				// Runs on network errors and non-2xx statuses; the typed number stays in place for
				// another try.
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
