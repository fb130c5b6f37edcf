/*
 * Covers BrandActivity, BrandOnekeyAdapter and the SaleActivity they open. The brand screen shows
 * five category lists behind five tab buttons, each list packing three brand names a row. The
 * tests check tab colours and list visibility, the search a name opens, and a toast when the reply
 * lacks a category. The picture adapter is fed brands read straight from the server and opens a
 * sale screen whose goods load from tag ids. Reused rows must not keep the click target of an
 * earlier brand.
 */
package com.sydedex.android.brand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.landevia.android.SearchActivity;
import com.sydedex.android.AppTestBase;
import com.sydedex.android.R;
import com.sydedex.android.bean.Brand;
import com.sydedex.android.bean.GlobalVariable;
import com.sydedex.android.sale.SaleActivity;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrandTest extends AppTestBase {
    /**
     * BUTTONS and LISTS are parallel: index i of one names the tab for the list at the same index,
     * and the loop below relies on that order.
     */
    private static final int[] BUTTONS = {R.id.brand_jiawu_button, R.id.brand_xiachu_button,
            R.id.brand_shenghuo_button, R.id.brand_chuangpin_button, R.id.brand_gongzuo_button};
    private static final int[] LISTS = {R.id.brand_jiawu_list, R.id.brand_xiachu_list,
            R.id.brand_shenghuo_list, R.id.brand_chuangpin_list, R.id.brand_gongzuo_list};

    @Test
    public void brandScreenListsTheServersBrandsAndOpensTheirSearch() {
        Activity activity = Robolectric.buildActivity(BrandActivity.class).setup().get();
        ListView jiawu = activity.findViewById(R.id.brand_jiawu_list);
        // Four brands at three a row make two rows, so the wait is for two.
        waitForRows(jiawu, 2);
        // four brands, three a row: the last row holds one and keeps the two other places
        assertEquals("洁净家", text(jiawu, 0, R.id.view_brand_1));
        assertEquals("收纳坊", text(jiawu, 0, R.id.view_brand_3));
        assertEquals("棉语", text(jiawu, 1, R.id.view_brand_1));
        // The test checks only the second place of the last row, and expects INVISIBLE, which
        // keeps its space, not GONE.
        assertEquals(View.INVISIBLE, jiawu.getChildAt(1).findViewById(R.id.view_brand_2).getVisibility());

        activity.findViewById(R.id.brand_xiachu_button).performClick();
        for (int i = 0; i < LISTS.length; i++) {
            // After the second tab is clicked, only index 1 is expected visible and every other
            // list GONE.
            assertEquals(i == 1 ? View.VISIBLE : View.GONE, activity.findViewById(LISTS[i]).getVisibility());
            TextView button = activity.findViewById(BUTTONS[i]);
            // Colours are resolved to ints so they compare directly with the ColorDrawable
            // background and the current text colour.
            int background = activity.getColor(i == 1 ? R.color.white : R.color.whitesmoke);
            int text = activity.getColor(i == 1 ? R.color.custom_green : R.color.cation_bar_title);
            assertEquals(background, ((ColorDrawable) button.getBackground()).getColor());
            assertEquals(text, button.getCurrentTextColor());
        }
        ListView xiachu = activity.findViewById(R.id.brand_xiachu_list);
        waitForRows(xiachu, 1);
        // The middle place of the first row is the brand whose name the search intent must carry.
        xiachu.getChildAt(0).findViewById(R.id.view_brand_2).performClick();
        // getNextStartedActivity returns and removes the oldest started intent, so each check
        // consumes one start.
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("巧厨", search.getStringExtra("searchWord"));

        activity.findViewById(R.id.brand_search_layout).performClick();
        search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // Tapping the search bar is expected to start a search with no searchWord extra.
        assertNull(search.getStringExtra("searchWord"));
    }

    @Test
    public void aReplyThatLacksACategoryToasts() throws Exception {
        // The reply holds only two of the five categories; the test expects a toast and no adapter
        // on the first list.
        replyWith("{\"jiawu\":[],\"xiachu\":[]}");
        Activity activity = Robolectric.buildActivity(BrandActivity.class).setup().get();
        waitForToast("读取品牌数据异常");
        assertNull(((ListView) activity.findViewById(R.id.brand_jiawu_list)).getAdapter());
    }

    @Test
    public void pictureRowsOpenTheBrandsSale() throws Exception {
        JsonObject brands;
        // The brand data is fetched straight from the server, outside the app, so the test holds
        // the same list the adapter will show.
        try (InputStreamReader in = new InputStreamReader(
                new URL(GlobalVariable.serverSite + "brand").openStream(), StandardCharsets.UTF_8)) {
            brands = new Gson().fromJson(in, JsonObject.class);
        }
        List<Brand> jiawu = new Gson().fromJson(brands.get("jiawu"), new TypeToken<List<Brand>>() {
        }.getType());
        Activity activity = Robolectric.buildActivity(BrandActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.brand_jiawu_list);
        // The picture adapter is set on the first list by hand, so its rows can be checked on this
        // screen.
        list.setAdapter(new BrandOnekeyAdapter(activity, jiawu));
        waitForRows(list, 2);
        assertEquals("暖居", text(list, 0, R.id.view_brand_text_2));
        ImageView picture = list.getChildAt(0).findViewById(R.id.view_brand_image_1);
        // Drawables from one resource share a ConstantState, so comparing states tells the
        // placeholder from the downloaded image, even though each getDrawable returns a new
        // object.
        Object placeholder = activity.getDrawable(R.drawable.tiger_white).getConstantState();
        waitFor(() -> picture.getDrawable() != null
                && picture.getDrawable().getConstantState() != placeholder);

        // A tap on the first brand's text is expected to open its sale with the title, the tag ids
        // joined by commas, and the sale picture URL.
        list.getChildAt(0).findViewById(R.id.view_brand_text_1).performClick();
        Intent sale = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaleActivity.class.getName(), sale.getComponent().getClassName());
        assertEquals("洁净家", sale.getStringExtra("title"));
        assertEquals("1,2", sale.getStringExtra("tag_ids"));
        assertEquals(jiawu.get(0).getSale_pic(), sale.getStringExtra("pic_url"));

        // The captured intent starts SaleActivity directly, so its extras drive the sale screen as
        // a real start would.
        Activity saleActivity = Robolectric.buildActivity(SaleActivity.class, sale).setup().get();
        assertEquals("洁净家", ((TextView) saleActivity.findViewById(R.id.sale_title)).getText().toString());
        ListView goods = saleActivity.findViewById(R.id.sale_goods_list);
        waitForRows(goods, 2);
        assertEquals(2, goods.getAdapter().getCount());
        assertEquals("洁净家 除螨拖把", text(goods, 0, R.id.goods_title));
        assertEquals("¥ 19.90", text(goods, 1, R.id.goods_price));
        ImageView salePic = saleActivity.findViewById(R.id.sale_pic);
        waitFor(() -> salePic.getDrawable() != null);
        assertNotEquals(null, salePic.getDrawable());
    }

    @Test
    public void aRecycledPictureRowKeepsNoBrandOfTheRowBefore() {
        // Every picture points at the same URL. The third brand has no pic_url and the fourth an
        // empty one, so a row made from those two must not open anything.
        String pic = GlobalVariable.serverSite + "pic/brand.png";
        List<Brand> brands = new Gson().fromJson("[{name:'甲',pic_url:'" + pic + "'},{name:'乙',pic_url:'" + pic
                + "'},{name:'丙'},{name:'丁',pic_url:''},{name:'戊',pic_url:'" + pic + "'}]", new TypeToken<List<Brand>>() {
        }.getType());
        Activity activity = Robolectric.buildActivity(BrandActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.brand_jiawu_list);
        BrandOnekeyAdapter adapter = new BrandOnekeyAdapter(activity, brands);
        // The adapter packs two brands a row: position 0 holds the first two brands, 1 the third
        // and fourth, and 2 only the fifth. Rebinding one row view to several positions checks how
        // a reused row behaves.
        View row = adapter.getView(0, null, list);
        adapter.getView(1, row, list); // two brands with no picture
        for (int image : new int[]{R.id.view_brand_image_1, R.id.view_brand_image_2}) {
            // Either picture of the no-picture row is expected to start nothing, even though the
            // row was first bound to brands with pictures.
            row.findViewById(image).performClick();
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
        // Binding a full row again first makes the second place hold a clickable brand before the
        // odd last brand is bound.
        adapter.getView(0, row, list);
        adapter.getView(2, row, list); // the odd last brand
        // The second text is expected cleared, not left showing the earlier brand.
        assertEquals("", ((TextView) row.findViewById(R.id.view_brand_text_2)).getText().toString());
        for (int place : new int[]{R.id.view_brand_text_2, R.id.view_brand_image_2}) {
            row.findViewById(place).performClick();
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
        // The first picture now belongs to the fifth brand, so its sale is expected to open with
        // that title.
        row.findViewById(R.id.view_brand_image_1).performClick();
        assertEquals("戊", shadowOf(activity).getNextStartedActivity().getStringExtra("title"));
    }
}
