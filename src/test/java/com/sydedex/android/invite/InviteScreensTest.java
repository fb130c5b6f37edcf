/*
 * Runs each invite-screen test once per package, loading AccountActivity, AddInviterActivity,
 * SubmitOrderActivity and the two list screens by class name under that package, against
 * AppTestBase's StubServer. The withdrawal step in every run expects this package's
 * WithdrawActivity. The tests cover the profit list and balance, a withdrawal and the refresh on
 * return, pull-to-refresh, adding an inviter, submitting orders, and how the lists treat empty and
 * non-list replies.
 */
package com.sydedex.android.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sydedex.android.AppTestBase;
import com.sydedex.android.R;
import com.sydedex.android.bean.GlobalVariable;

import java.util.Arrays;
import java.util.Collection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The invite screens that each of the three packages holds, one run a package. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class InviteScreensTest extends AppTestBase {
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> packages() {
        // Each array holds one run's constructor argument, and the name pattern puts the package
        // into the test's name.
        return Arrays.asList(new Object[][]{{"com.sydedex.android"}, {"com.landevia.android"}, {"com.lanmetec.mobile"}});
    }

    private final String pkg;

    public InviteScreensTest(String pkg) {
        this.pkg = pkg;
    }

    private Class<? extends Activity> screen(String name) throws ClassNotFoundException {
        // The class is found as the package plus .invite. plus the name, so each package must hold
        // these exact class names there.
        return Class.forName(pkg + ".invite." + name).asSubclass(Activity.class);
    }

    private ActivityController<? extends Activity> start(String name) throws ClassNotFoundException {
        return Robolectric.buildActivity(screen(name)).setup();
    }

    private static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    /** A finger pulls the layout down from its top. */
    static void pullDown(View layout) {
        // All three events share the down time. The finger starts 5 pixels from the top at x 50,
        // then moves 195 and then 50 more pixels down, in 100 ms steps.
        long now = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 5, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 50, 200, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 50, 250, 0));
    }

    @Test
    public void accountShowsProfitsAndRefreshesAfterAWithdrawal() throws Exception {
        ActivityController<? extends Activity> account = start("AccountActivity");
        Activity activity = account.get();
        ListView profits = activity.findViewById(R.id.profit_list);
        TextView balance = activity.findViewById(R.id.account_balance);
        // Four profit rows must be laid out before the balance and the first rows are read.
        waitForRows(profits, 4);
        assertEquals("15.5", balance.getText().toString());
        assertEquals("¥ 3.0", text(profits, 0, R.id.profit_amount));
        assertEquals("2026-11-20 18:40:00", text(profits, 0, R.id.profit_time));
        assertEquals("推荐收入", text(profits, 0, R.id.profit_type));
        assertEquals("订单收入", text(profits, 1, R.id.profit_type));
        assertEquals("提现成功", text(profits, 2, R.id.profit_type));
        // The time colour differs by package: custom_green for sydedex, forestgreen for the other
        // two.
        int green = activity.getColor(pkg.equals("com.sydedex.android") ? R.color.custom_green : R.color.forestgreen);
        assertEquals(green, cell(profits, 0, R.id.profit_time).getCurrentTextColor());
        // The third row, a completed withdrawal, is expected to show its amount in red.
        assertEquals(activity.getColor(R.color.custom_red), cell(profits, 2, R.id.profit_amount).getCurrentTextColor());

        activity.findViewById(R.id.hongbao_url_button).performClick();
        Intent hongbao = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, hongbao.getAction());
        // Only the end of the URL is checked, so the host in front of it may vary.
        assertTrue(hongbao.getDataString().endsWith("/hongbao.html"));

        activity.findViewById(R.id.go_withdraw_button).performClick();
        Intent withdraw = shadowOf(activity).getNextStartedActivity();
        assertEquals(WithdrawActivity.class.getName(), withdraw.getComponent().getClassName());
        // Pausing and stopping the account screen first lets the later restart, start and resume
        // run the return path the test expects to refresh the account.
        account.pause().stop();
        Activity withdrawActivity = Robolectric.buildActivity(WithdrawActivity.class, withdraw).setup().get();
        type(withdrawActivity, R.id.withdraw_account, "user@example.com");
        withdrawActivity.findViewById(R.id.withdraw_button).performClick();
        // The withdrawal screen is expected to finish itself once the server accepts the request.
        waitFor(withdrawActivity::isFinishing);
        account.restart().start().resume();
        // After the return, the balance is expected to fall to 0.0 and a pending withdrawal of the
        // whole 15.5 to head the list, with the refresh flag cleared.
        waitFor(() -> "0.0".equals(balance.getText().toString()) && "提现处理中".equals(text(profits, 0, R.id.profit_type)));
        assertEquals("¥ 15.5", text(profits, 0, R.id.profit_amount));
        assertFalse(GlobalVariable.refreshAccount);

        activity.findViewById(R.id.go_withdraw_button).performClick();
        // With a zero balance, the button is expected only to toast and start nothing; the toast
        // is read at once, with no server reply involved.
        assertEquals("账户余额不足5元", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void pullingTheAccountDownReloadsIt() throws Exception {
        Activity activity = start("AccountActivity").get();
        TextView balance = activity.findViewById(R.id.account_balance);
        waitFor(() -> "15.5".equals(balance.getText().toString()));
        server.stop(); // the network fails: the pull ends, and the next one loads again
        pullDown(activity.findViewById(R.id.refresh));
        waitForToast("网络出错啦，请稍后重试");
        // startServer makes a new server, points serverSite at it and signs in again, so the
        // second pull reaches it.
        startServer();
        // The withdrawal is posted from outside the app, so only the pull can bring the new
        // balance in.
        serverPost("withdraw", "account=user@example.com&accountType=alipay&mobile=13800000001");
        pullDown(activity.findViewById(R.id.refresh));
        waitFor(() -> "0.0".equals(balance.getText().toString()));
        // The reloaded balance is also expected in the loginInfo preferences, as the string 0.0.
        assertEquals("0.0", activity.getSharedPreferences("loginInfo", Context.MODE_PRIVATE).getString("balance", ""));
    }

    @Test
    public void addInviterRecordsAKnownInviterAndFinishes() throws Exception {
        // Signs in as a second user, replacing the one from setup, so the typed inviter is a
        // different account.
        signIn("13800000002", "2");
        Activity activity = start("AddInviterActivity").get();
        type(activity, R.id.inviter_mobile, "13800000001");
        activity.findViewById(R.id.add_inviter_button).performClick();
        waitFor(activity::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("欢迎使用"));
    }

    @Test
    public void addInviterSaysWhyItRefusesAndSkips() throws Exception {
        Activity activity = start("AddInviterActivity").get();
        activity.findViewById(R.id.add_inviter_button).performClick();
        assertEquals("请输入推荐人手机号", ShadowToast.getTextOfLatestToast());
        // A mobile number the server does not know is expected to give its own toast.
        type(activity, R.id.inviter_mobile, "13899999999");
        activity.findViewById(R.id.add_inviter_button).performClick();
        waitForToast("推荐人不存在，请核对手机号");
        // With the server down, the screen is expected to stay open; only skip finishes it.
        server.stop();
        activity.findViewById(R.id.add_inviter_button).performClick();
        waitForToast("网络出错啦，请稍后重试");
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.skip_button).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSubmittedOrderShowsInTheOrderListOnce() throws Exception {
        Activity activity = start("SubmitOrderActivity").get();
        activity.findViewById(R.id.add_indent_button).performClick();
        assertEquals("请输入淘宝订单号", ShadowToast.getTextOfLatestToast());
        // The order number is typed once and submitted twice, and the second submit is expected to
        // be refused as a duplicate.
        type(activity, R.id.indent_num, "T20261217009");
        activity.findViewById(R.id.add_indent_button).performClick();
        waitForToast("订单提交成功，请等候处理。");
        // A successful submit opens the order list; that intent is kept to start the list screen
        // later.
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen("ListIndentActivity").getName(), list.getComponent().getClassName());
        activity.findViewById(R.id.add_indent_button).performClick();
        waitForToast("该订单已提交过");
        activity.findViewById(R.id.list_indent_button).performClick();
        assertEquals(list.getComponent(), shadowOf(activity).getNextStartedActivity().getComponent());
        String site = GlobalVariable.serverSite;
        // Under pic/ the submit gets a non-JSON reply and is expected to toast its failure;
        // serverSite is restored right after for the list request.
        GlobalVariable.serverSite = site + "pic/"; // a reply that is not JSON
        activity.findViewById(R.id.add_indent_button).performClick();
        waitForToast("订单提交失败，请稍后重试。");
        GlobalVariable.serverSite = site;

        ListView orders = Robolectric.buildActivity(screen("ListIndentActivity"), list).setup().get()
                .findViewById(R.id.indent_list);
        // The rows are expected in the server's order, with the new order last, awaiting
        // confirmation, and shown once despite the second submit.
        waitForRows(orders, 4);
        String[][] shown = {{"T20261101001", "已返现"}, {"T20261101002", "无效"},
                {"T20261201003", "待确认"}, {"T20261217009", "待确认"}};
        for (int row = 0; row < shown.length; row++) {
            assertEquals(shown[row][0], text(orders, row, R.id.indent_num));
            assertEquals(shown[row][1], text(orders, row, R.id.indent_status));
        }
    }

    @Test
    public void listsShowNoRowsForAnEmptyReplyAndToastForOneThatIsNoList() throws Exception {
        for (String name : new String[]{"ListIndentActivity", "ListInviteActivity"}) {
            // An empty body, sent with no content length, is expected to give an adapter with
            // header rows only.
            replyWith("");
            int id = name.equals("ListIndentActivity") ? R.id.indent_list : R.id.invite_list;
            ListView list = start(name).get().findViewById(id);
            waitFor(() -> list.getAdapter() != null);
            // With headers the list wraps its adapter, so getCount includes them; equality means
            // no data rows.
            assertEquals(list.getHeaderViewsCount(), list.getAdapter().getCount());
            replyWith("{\"successful\":false,\"message\":\"用户不存在\"}");
            // Clearing the earlier toast makes the wait see only a toast raised by the screen
            // started next.
            ShadowToast.reset();
            // The controller is not kept, because only the toast for a reply that is no list is
            // checked.
            start(name);
            waitForToast("读取数据异常");
        }
    }

    @Test
    public void inviteListShowsTheUsersInvites() throws Exception {
        ListView invites = start("ListInviteActivity").get().findViewById(R.id.invite_list);
        waitForRows(invites, 2);
        assertEquals("张三", text(invites, 0, R.id.invite_name));
        assertEquals("13900000002", text(invites, 1, R.id.invite_mobile));
    }
}
