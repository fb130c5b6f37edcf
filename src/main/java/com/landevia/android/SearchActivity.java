/*
 * Screen that sends a search word to the server and shows the matching goods in a list. A word
 * comes either from the launching intent's "searchWord" extra, which starts a search at once, or
 * from the text box through the Enter key or the search button. Both of those paths hide the
 * keyboard and reject an empty box. search() hides the list and tip, spins the loading icon and
 * POSTs the word. Its response handler then stops the icon and shows either a GoodsAdapter list or
 * a tip text, so these three views are shared state that each search resets first.
 */
package com.landevia.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.sydedex.android.bean.GlobalVariable;
import com.landevia.android.bean.Goods;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;

public class SearchActivity extends Activity {

	private EditText searchText;
	private ListView searchGoodsListView;
	/**
	 * Holds only the intent extra read in onCreate; later typed searches read the text box
	 * directly and never update this field.
	 */
	private String searchWord;
	private ImageView loadingIcon;
	/**
	 * Loaded once in onCreate, started at the beginning of each search and cleared by either
	 * response callback.
	 */
	private Animation operatingAnim;
	private TextView resultTip;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		GlobalVariable.initSystemBar(this);
		
		View backButton = findViewById(R.id.back_button);
		backButton.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				SearchActivity.this.finish();
			}
		});
		
		searchGoodsListView = (ListView)findViewById(R.id.search_goods_list);
		searchText = (EditText)findViewById(R.id.search_view);
		// Acts only on the key-down of Enter, so the matching key-up does not run a second search.
		searchText.setOnKeyListener(new OnKeyListener(){
		     public boolean onKey(View v, int keyCode, KeyEvent event) {
		         //如果是回车键去掉键盘，搜索
		         if(keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() ==  KeyEvent.ACTION_DOWN) {
		             //隐藏键盘
		             ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(SearchActivity.this.getCurrentFocus().getWindowToken(),
		                     InputMethodManager.HIDE_NOT_ALWAYS);
		             // Only an exactly empty string is rejected; a word of spaces, such as "  ",
		             // passes and is sent to the server.
		             if(!SearchActivity.this.searchText.getText().toString().equals(""))
		            	 SearchActivity.this.search(SearchActivity.this.searchText.getText().toString());
		             else{
		            	 Toast.makeText(SearchActivity.this.getApplicationContext(), "搜索词不能为空", Toast.LENGTH_SHORT).show();
		             }
		         }
		         // Returning false for every key leaves the event unconsumed, so the EditText
		         // still handles typing and Enter normally.
		         return false;
		     }

		});
		
		View searchButton = findViewById(R.id.search_button);
		searchButton.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				//隐藏键盘
				((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(SearchActivity.this.getCurrentFocus().getWindowToken(),
		                        InputMethodManager.HIDE_NOT_ALWAYS);
				// Same rules as the Enter key path: keyboard hidden first, then an empty box gives
				// a toast instead of a request.
				if(!SearchActivity.this.searchText.getText().toString().equals(""))
					SearchActivity.this.search(SearchActivity.this.searchText.getText().toString());
		        else{
		        	 Toast.makeText(SearchActivity.this.getApplicationContext(), "搜索词不能为空", Toast.LENGTH_SHORT).show();
		         }
			}
		});
		
		loadingIcon = (ImageView)findViewById(R.id.loading_icon);
		operatingAnim = AnimationUtils.loadAnimation(this, R.anim.tip);  
		LinearInterpolator lin = new LinearInterpolator();  
		// A linear interpolator makes the loading animation run at constant speed instead of
		// easing in and out.
		operatingAnim.setInterpolator(lin); 
	    resultTip = (TextView)findViewById(R.id.result_tip);
		
		searchWord = getIntent().getStringExtra("searchWord");
		//如果是首页输入关键词跳转过来
		if(searchWord != null && !searchWord.equals("")){
			searchText.setText(searchWord);
			// Searches with the text now in the box, which equals the extra just set.
			search(searchText.getText().toString());
		//点击搜索框跳转过来，弹出键盘
		}else{
			// The keyboard is toggled after a 200 ms delay on a Timer thread, and the task cancels
			// its own timer so that the timer's thread ends after this single run.
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				public void run() {
					((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0,
							InputMethodManager.HIDE_NOT_ALWAYS);
					timer.cancel();
				}
			}, 200);
		}
	   
	}
	/**
	 * Resets the result views, shows the spinner and posts the word asynchronously; the result
	 * views are only changed again inside the response callbacks.
	 */
	private void search(final String word){
		//初始化
		searchGoodsListView.setVisibility(View.GONE);
		resultTip.setVisibility(View.GONE);
		
		loadingIcon.setVisibility(View.VISIBLE);
	    loadingIcon.startAnimation(operatingAnim);   
		// Each call makes a new client and does not cancel earlier requests, so with overlapping
		// searches whichever response arrives last decides what is shown.
		AsyncHttpClient client = new AsyncHttpClient();
   	    RequestParams params = new RequestParams();
   	    // The word goes as the form field "word" of a POST to serverSite followed by "search".
   	    params.put("word", word);
   	    try{
   	    client.post(GlobalVariable.serverSite + "search", params, new AsyncHttpResponseHandler() {
   		       // An empty body means no matches. Any other body is parsed as a JSON array of
   		       // Goods. An empty array such as "[]", "null" or a body that is no array also ends
   		       // in the no-match tip.
   		       public void onSuccess(int status, Header[] headers, String response) {
   		    	  // The spinner is stopped before branching, so every success path, match or no
   		    	  // match, ends with the icon hidden.
   		    	  loadingIcon.clearAnimation();
		    	  loadingIcon.setVisibility(View.GONE);
   		          if(response.equals("")) {
   		        	  resultTip.setText("没有搜索到与“" + word + "”相关的商品");
   		        	  resultTip.setVisibility(View.VISIBLE);
   		          }else{
   		        	  Gson gson = new Gson();
   		        	  List<Goods> goodsList = null;
   		        	  try{
   		        		  goodsList = gson.fromJson(response,new TypeToken<List<Goods>>() {}.getType());
   		        	  }catch(JsonParseException e){}
   		        	  if(goodsList != null && goodsList.size() > 0){
   		        		    // A new adapter replaces any list from an earlier search.
   		        		    GoodsAdapter goodsAdapter = new GoodsAdapter(SearchActivity.this, goodsList);
   		        		    searchGoodsListView.setAdapter(goodsAdapter);
   		        		    searchGoodsListView.setVisibility(View.VISIBLE);
   		        	   }else{
   		        		    resultTip.setText("没有搜索到与“" + word + "”相关的商品");
   		        		   	resultTip.setVisibility(View.VISIBLE);
   		        	   }
   		           }
		         }
  		   
		          // Runs for network errors and non-success statuses alike and shows one fixed
		          // network-error tip; the body and status are not inspected.
		          public void onFailure(int statusCode, Header[] headers,byte[] responseBody,Throwable e){
		    	   loadingIcon.clearAnimation();
				   loadingIcon.setVisibility(View.GONE);
				   // The list is hidden again here because a later response can arrive after an
				   // earlier one made it visible.
				   searchGoodsListView.setVisibility(View.GONE);
		    	   resultTip.setText("网络出错啦，请稍后重试");
		    	   resultTip.setVisibility(View.VISIBLE);
  		   }
  	    });
   	    }catch(Exception e){}
	}

	// 友盟统计
	public void onResume() {
		super.onResume();
		// Paired with the onPause call below so the analytics agent sees when this screen is in
		// the foreground.
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
