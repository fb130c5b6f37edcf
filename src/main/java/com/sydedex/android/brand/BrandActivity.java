/*
 * Shows brands in five categories, each a button-like TextView paired with a ListView. onCreate
 * binds the views, gives each button a listener holding its own button and list, and starts one
 * HTTP request. Its success callback parses five named JSON arrays, turns each into a List of
 * Brand with Gson and installs one BrandAdapter per list. Clicking a button shows its list, hides
 * the other four and restyles every button through the shared buttons and lists collections.
 */
package com.sydedex.android.brand;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sydedex.android.R;
import com.landevia.android.SearchActivity;
import com.sydedex.android.bean.Brand;
import com.sydedex.android.bean.GlobalVariable;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class BrandActivity extends Activity {
	TextView brandJiawuButton;
	TextView brandXiachuButton;
	TextView brandShenghuoButton;
	TextView brandChuangpinButton;
	TextView brandGongzuoButton;
	
	ListView brandJiawuList;
	ListView brandXiachuList;
	ListView brandShenghuoList;
	ListView brandChuangpinList;
	ListView brandGongzuoList;
	
	/**
	 * Parallel lists in the same category order; the click listener walks both to reset every
	 * button and list other than its own.
	 */
	private ArrayList<TextView> buttons;
	private ArrayList<ListView> lists;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brand);
		GlobalVariable.initSystemBar(this);//初始化状态栏颜色
		LinearLayout searchLayout=(LinearLayout)findViewById(R.id.brand_search_layout);
		searchLayout.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Opens the search screen with no search word, unlike a brand tap in
						// BrandAdapter, which passes one.
						Intent intent = new Intent(getApplicationContext(), SearchActivity.class);
			  			startActivity(intent);
					}
				}
		);
		
		View backButton=findViewById(R.id.back_button);
		backButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		
		brandJiawuButton=(TextView)findViewById(R.id.brand_jiawu_button);
		brandXiachuButton=(TextView)findViewById(R.id.brand_xiachu_button);
		brandShenghuoButton=(TextView)findViewById(R.id.brand_shenghuo_button);
		brandChuangpinButton=(TextView)findViewById(R.id.brand_chuangpin_button);
		brandGongzuoButton=(TextView)findViewById(R.id.brand_gongzuo_button);
		
		brandJiawuList=(ListView)findViewById(R.id.brand_jiawu_list);
		brandXiachuList=(ListView)findViewById(R.id.brand_xiachu_list);
		brandShenghuoList=(ListView)findViewById(R.id.brand_shenghuo_list);
		brandChuangpinList=(ListView)findViewById(R.id.brand_chuangpin_list);
		brandGongzuoList=(ListView)findViewById(R.id.brand_gongzuo_list);
		
		buttons=new ArrayList<TextView>();
		buttons.add(brandJiawuButton);
		buttons.add(brandXiachuButton);
		buttons.add(brandShenghuoButton);
		buttons.add(brandChuangpinButton);
		buttons.add(brandGongzuoButton);
		
		lists=new ArrayList<ListView>();
		lists.add(brandJiawuList);
		lists.add(brandXiachuList);
		lists.add(brandShenghuoList);
		lists.add(brandChuangpinList);
		lists.add(brandGongzuoList);

		// Each listener gets its own button and list before being attached; onClick reads both
		// fields, so leaving either unset makes a click throw NullPointerException.
		ButtonOnClickListener listener1=new ButtonOnClickListener();
		listener1.currentButton=brandJiawuButton;
		listener1.currentList=brandJiawuList;
		brandJiawuButton.setOnClickListener(listener1);

		ButtonOnClickListener listener2=new ButtonOnClickListener();
		listener2.currentButton=brandXiachuButton;
		listener2.currentList=brandXiachuList;
		brandXiachuButton.setOnClickListener(listener2);
		
		ButtonOnClickListener listener3=new ButtonOnClickListener();
		listener3.currentButton=brandShenghuoButton;
		listener3.currentList=brandShenghuoList;
		brandShenghuoButton.setOnClickListener(listener3);
		
		ButtonOnClickListener listener4=new ButtonOnClickListener();
		listener4.currentButton=brandChuangpinButton;
		listener4.currentList=brandChuangpinList;
		brandChuangpinButton.setOnClickListener(listener4);
		
		ButtonOnClickListener listener5=new ButtonOnClickListener();
		listener5.currentButton=brandGongzuoButton;
		listener5.currentList=brandGongzuoList;
		brandGongzuoButton.setOnClickListener(listener5);
		
		loadBrands();//载入品牌
	}
	
	/**
	 * 获取网络上的品牌列表数据
	 */
	private void loadBrands(){
		AsyncHttpClient client = new AsyncHttpClient();
		// Timeout is in milliseconds, so a request waiting longer than three seconds is abandoned.
		client.setTimeout(3000);
		// Only the success callback is overridden; the handler delivers it on the thread that
		// created it, here the UI thread, so the views can be changed directly.
		client.get(
			GlobalVariable.serverSite+"brand?app=huanxin", 
			new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers,String response) {
					// All five start null so the check after the try can tell how far parsing got:
					// getJSONArray throws on a missing key or non-array value, leaving the arrays
					// after that point null.
					JSONArray jiawuJsonArray=null,
							  xiachuJsonArray=null,
							  shenghuoJsonArray=null,
							  chuangpinJsonArray=null,
							  gongzuoJsonArray=null;
					//解析数据
					try {
						JSONObject jsonObject = new JSONObject(response);
						jiawuJsonArray = jsonObject.getJSONArray("jiawu");
						xiachuJsonArray = jsonObject.getJSONArray("xiachu");
						shenghuoJsonArray = jsonObject.getJSONArray("shenghuo");
						chuangpinJsonArray = jsonObject.getJSONArray("chuangpin");
						gongzuoJsonArray = jsonObject.getJSONArray("gongzuo");
					} catch (Exception e) {
						Toast.makeText(
							getApplicationContext(),
							"读取品牌数据异常",
							Toast.LENGTH_SHORT
						).show();
					}
					// jiawu is not tested because it is read first, so any later array being
					// non-null means its read already succeeded. Example: a response lacking
					// "shenghuo" leaves shenghuo, chuangpin and gongzuo null, and this branch is
					// skipped.
					if(xiachuJsonArray!=null&&
							shenghuoJsonArray!=null&&
							chuangpinJsonArray!=null&&
							gongzuoJsonArray!=null){
						// A TypeToken subclass carries the full List<Brand> type, which a class
						// literal cannot because of generic erasure; each array is turned back
						// into a string and parsed again into Brand objects.
						Gson gson = new Gson();
						//展现数据
						List<Brand> jiawuList = gson.fromJson(
							jiawuJsonArray.toString(), 
							new TypeToken<List<Brand>>(){}.getType()
						);
						List<Brand> xiachuList = gson.fromJson(
							xiachuJsonArray.toString(), 
							new TypeToken<List<Brand>>(){}.getType()
						);
						List<Brand> shenghuoList = gson.fromJson(
							shenghuoJsonArray.toString(), 
							new TypeToken<List<Brand>>(){}.getType()
						);
						List<Brand> chuangpinList = gson.fromJson(
							chuangpinJsonArray.toString(), 
							new TypeToken<List<Brand>>(){}.getType()
						);
						List<Brand> gongzuoList = gson.fromJson(
							gongzuoJsonArray.toString(), 
							new TypeToken<List<Brand>>(){}.getType()
						);
						//替换数据
						BrandAdapter jiawuBrandAdapter = new BrandAdapter(BrandActivity.this, jiawuList);
						// BrandActivity.this is needed because inside the handler this is the
						// anonymous handler; the adapter uses the activity to start SearchActivity
						// when a brand is tapped.
						brandJiawuList.setAdapter(jiawuBrandAdapter);
						BrandAdapter xiachuBrandAdapter = new BrandAdapter(BrandActivity.this, xiachuList);
						brandXiachuList.setAdapter(xiachuBrandAdapter);
						BrandAdapter shenghuoBrandAdapter = new BrandAdapter(BrandActivity.this, shenghuoList);
						brandShenghuoList.setAdapter(shenghuoBrandAdapter);
						BrandAdapter chuangpinBrandAdapter = new BrandAdapter(BrandActivity.this, chuangpinList);
						brandChuangpinList.setAdapter(chuangpinBrandAdapter);
						BrandAdapter gongzuoBrandAdapter = new BrandAdapter(BrandActivity.this, gongzuoList);
						brandGongzuoList.setAdapter(gongzuoBrandAdapter);
					}else{
						Toast.makeText(
								getApplicationContext(),
								"读取品牌数据异常",
								Toast.LENGTH_SHORT
							).show();
					}
				}
			}
		);
	}
	/**
	 * Reports each resume to the MobclickAgent analytics agent; it stays paired with the onPause
	 * call below for the agent's session tracking.
	 */
	@Override  
	public void onResume(){  
	    super.onResume();  
	    MobclickAgent.onResume(this);  
	}
	@Override  
	public void onPause(){  
		super.onPause();  
	    MobclickAgent.onPause(this);  
	}
	
	//--TOOL CLASS-----------------------------------------------------------------------------------
	/**
	 * 按钮点击事件监听器
	 */
	class ButtonOnClickListener implements View.OnClickListener{
		private TextView currentButton;//是当前按钮，其他的应该设为未选中，当前按钮变为选中
		private ListView currentList;//是当前列表，展现出来，其他的应该收回
		@Override
		public void onClick(View v){
			// Visibility and styling of every list and button are recomputed on each click, so no
			// record of the previous selection is needed.
			for(ListView temp:lists){
				//当前的列表保持，其他的都收缩
				if(temp!=currentList){
					temp.setVisibility(View.GONE);
				}
				// Runs once per list but repeats harmlessly; after the loop the clicked list is
				// visible and the other four are GONE, taking no space.
				currentList.setVisibility(View.VISIBLE);
			}
			for(TextView temp:buttons){
				//当前标题栏的按钮保持，其他的都设为未选中的样式
				if(temp!=currentButton){
					temp.setBackgroundColor(getResources().getColor(R.color.whitesmoke));
					temp.setTextColor(getResources().getColor(R.color.cation_bar_title));
				}
				currentButton.setBackgroundColor(getResources().getColor(R.color.white));
				currentButton.setTextColor(getResources().getColor(R.color.custom_green));
			}	
		}
	}
}
