/*
 * Drives SearchActivity against the StubServer that AppTestBase starts. Each test builds the
 * screen from an intent carrying searchWord, then pumps the main looper until replies reach the
 * views. The tests check the goods list and its first rows, searching again by the Enter key and
 * by the button, and the messages for no results, an empty word and a stopped server.
 */
package com.landevia.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sydedex.android.AppTestBase;
import com.sydedex.android.R;
import com.sydedex.android.bean.GlobalVariable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchTest extends AppTestBase {
    /**
     * A null word still puts the key, with a null value, which the tests use for a screen opened
     * with nothing to search.
     */
    private static Activity search(String searchWord) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
        intent.putExtra("searchWord", searchWord);
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    /** Focuses the field as a tap would; Robolectric's window keeps no focus of its own. */
    private static void tap(Activity activity, EditText word) {
        word.requestFocus();
        shadowOf(activity).setCurrentFocus(word);
    }

    @Test
    public void aBrandsWordListsTheGoodsTheServerFinds() {
        Activity activity = search("洁净家");
        ListView goods = activity.findViewById(R.id.search_goods_list);
        // Rows can be read only after the reply has been bound and laid out, hence the wait before
        // every text lookup.
        waitForRows(goods, 2);
        assertEquals(View.VISIBLE, goods.getVisibility());
        assertEquals(2, goods.getAdapter().getCount());
        assertEquals("洁净家 除螨拖把", text(goods, 0, R.id.goods_title));
        assertEquals("¥ 69.00", text(goods, 0, R.id.goods_price));
        assertEquals(View.GONE, activity.findViewById(R.id.loading_icon).getVisibility());
    }

    @Test
    public void theEnterKeyAndTheButtonSearchTheTypedWord() {
        Activity activity = search(null);
        EditText word = activity.findViewById(R.id.search_view);
        ListView goods = activity.findViewById(R.id.search_goods_list);
        tap(activity, word);
        word.setText("好锅");
        // Only the key-down of Enter is sent; the test expects that alone to start a search for
        // the typed word.
        word.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> goods.getVisibility() == View.VISIBLE && goods.getChildCount() == 1);
        assertEquals("好锅 不粘炒锅", text(goods, 0, R.id.goods_title));

        word.setText("刀");
        activity.findViewById(R.id.search_button).performClick();
        // The title is part of the wait because the list is already visible from the previous
        // search and only its contents change.
        waitFor(() -> goods.getVisibility() == View.VISIBLE && "巧厨 陶瓷刀套装".equals(text(goods, 0, R.id.goods_title)));
    }

    @Test
    public void noGoodsAnEmptyWordAndADownServerEachSayWhy() {
        Activity activity = search("电视机");
        TextView tip = activity.findViewById(R.id.result_tip);
        waitFor(() -> tip.getVisibility() == View.VISIBLE);
        assertEquals("没有搜索到与“电视机”相关的商品", tip.getText().toString());

        EditText word = activity.findViewById(R.id.search_view);
        tap(activity, word);
        word.setText("");
        activity.findViewById(R.id.search_button).performClick();
        // The empty word is checked by its toast alone, with no server reply to wait for.
        waitForToast("搜索词不能为空");

        // With the server stopped, the next search is expected to put the network message in the
        // tip and hide the goods list.
        server.stop();
        word.setText("好锅");
        activity.findViewById(R.id.search_button).performClick();
        waitFor(() -> "网络出错啦，请稍后重试".equals(tip.getText().toString()));
        assertEquals(View.GONE, activity.findViewById(R.id.search_goods_list).getVisibility());
    }
}
