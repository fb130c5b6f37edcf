/*
 * Lets the user enter an order number, submit it, and move on to the order list. onCreate wires
 * the back, submit and view-list buttons. Submit rejects input that is empty after trimming;
 * otherwise addIndent posts the number with the mobile from "loginInfo". On success it shows a
 * toast and opens ListIndentActivity, which loads its list when created, so the order shows there
 * once the server has stored it. This screen stays on the back stack beneath the list.
 */
package com.landevia.android.invite;

import android.app.Activity;
import android.content.Intent;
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

public class SubmitOrderActivity extends Activity {
	private EditText indentNum;
	private View addIndentButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_submit_order);
		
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
		
		// 绑定提交订单按钮
		addIndentButton = findViewById(R.id.add_indent_button);
		
		// 绑定订单号文本框
		indentNum = (EditText) findViewById(R.id.indent_num);
		
		// 绑定点击事件提交订单
		addIndentButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 验证订单号是否为空
				String orderStr = indentNum.getText().toString().trim();
				// Input is trimmed first, so whitespace-only input counts as empty and nothing is
				// sent.
				if(orderStr.length() <= 0) {
					Toast.makeText(getApplicationContext(), "请输入淘宝订单号", Toast.LENGTH_SHORT).show();
				}else{
					// 添加订单
					addIndent();
				}
			}
		});
		
		//绑定查看订单列表按钮
		View listIndentButton = findViewById(R.id.list_indent_button);
		listIndentButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the order list directly, without submitting anything.
				Intent intent = new Intent(getApplicationContext(),ListIndentActivity.class);
				startActivity(intent);
			}
		});
	}
	
	/**
	 * 提交订单
	 */
	private void addIndent() {
		// 获取登录用户手机号
		SharedPreferences shared = getSharedPreferences("loginInfo", Activity.MODE_PRIVATE);
		// Sends the stored mobile number; the invite screen sends "userId" instead. Empty when no
		// login is stored.
		String mobile = shared.getString("mobile", "");
		// 提交到服务端
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		// Reads the field again with the same trim as the check, so the value sent is the one that
		// passed.
		params.put("indentNum", indentNum.getText().toString().trim());
		params.put("mobile", mobile);
		client.post(GlobalVariable.serverSite + "addIndent", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String response) {
				try {
					Boolean successful = false;
					String message = "";
					//获取从服务端传回的JSON数据
					JSONObject jsonObject = new JSONObject(response);
					// Only a true value is copied over the default false. A reply without
					// "successful" throws JSONException and ends in the catch below.
					if (jsonObject.getBoolean("successful")) {
						successful = jsonObject.getBoolean("successful");
					}
					if (jsonObject.has("message")) {
						message = jsonObject.getString("message");
					}
					//判断订单是否提交成功
					if(successful) {
						Toast.makeText(getApplicationContext(), "订单提交成功，请等候处理。", Toast.LENGTH_SHORT).show();
						// Each success opens a new list screen. Pressing back returns here with
						// the number still in the field.
						Intent intent = new Intent(getApplicationContext(),ListIndentActivity.class);
						startActivity(intent);
					}else{
						Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					// Covers malformed JSON and replies without "successful"; the input stays so
					// the user can resend.
					Toast.makeText(getApplicationContext(), "订单提交失败，请稍后重试。", Toast.LENGTH_SHORT).show();
				}
			}
			@Override
			public void onFailure(int statusCode, Header[]headers, byte[] errorResponse, Throwable e) {
				// Runs on network errors and non-2xx statuses; nothing was recorded on this side,
				// so the user can press submit again.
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
