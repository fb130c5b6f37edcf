/*
 * Builds a brand-sale screen from the extras it is started with: a title, a picture at pic_url and
 * goods for the given tag ids. onCreate sets the layout and status bar, wires back to finish, and
 * fills in the title and picture. It then requests the goods, and when the JSON array reply
 * arrives it is bound to the list through GoodsAdapter. onResume and onPause report the screen to
 * MobclickAgent.
 */
package com.sydedex.android.sale;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.landevia.android.GoodsAdapter;
import com.landevia.android.bean.Goods;
import com.sydedex.android.MyImageLoadingListener;
import com.sydedex.android.R;
import com.sydedex.android.bean.GlobalVariable;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.apache.http.Header;

/**
 * 品牌特卖：标题、品牌图片和该品牌标签下的商品
 */
public class SaleActivity extends Activity {
    private ListView saleGoodsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale);
        GlobalVariable.initSystemBar(this);
        View backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent = getIntent();
        TextView saleTitle = (TextView) findViewById(R.id.sale_title);
        saleTitle.setText(intent.getStringExtra("title"));
        ImageView salePic = (ImageView) findViewById(R.id.sale_pic);
        ImageLoader.getInstance().displayImage(intent.getStringExtra("pic_url"), salePic, new MyImageLoadingListener());
        saleGoodsList = (ListView) findViewById(R.id.sale_goods_list);
        // saleGoodsList must be found before this call, because the reply handler sets the adapter
        // on it.
        loadGoods(intent.getStringExtra("tag_ids"));
    }

    private void loadGoods(String tagIds) {
        AsyncHttpClient client = new AsyncHttpClient();
        // The timeout is in milliseconds, so three seconds. Only onSuccess is overridden, so a
        // failed request leaves the list without an adapter.
        client.setTimeout(3000);
        // The raw tag_ids extra goes into the query as it stands; for tag ids 1,2 the query ends
        // in tag_ids=1,2.
        client.get(GlobalVariable.serverSite + "sale?app=huanxin&tag_ids=" + tagIds, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic type List<Goods> at runtime,
                // which Gson needs to build Goods objects rather than maps.
                List<Goods> list = gson.fromJson(response, new TypeToken<List<Goods>>() {
                }.getType());
                GoodsAdapter goodsAdapter = new GoodsAdapter(SaleActivity.this, list);
                saleGoodsList.setAdapter(goodsAdapter);
            }
        });
    }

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
