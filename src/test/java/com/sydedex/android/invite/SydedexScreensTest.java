/*
 * Robolectric tests for the withdraw screen and for the invite list that takes friends from the
 * phone's contacts. The withdraw tests sign in, store a balance in the "loginInfo" preferences,
 * build WithdrawActivity, then type an account, click, and read the latest toast. The contacts
 * tests first register ContactsProvider under the contacts authority. They then answer the
 * screen's pick request with a contact URI, which that provider resolves, and wait for rows to
 * appear in the invite list as the server replies. Sign-in, the server and the wait helpers come
 * from AppTestBase.
 */
package com.sydedex.android.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sydedex.android.AppTestBase;
import com.sydedex.android.R;
import com.sydedex.android.bean.GlobalVariable;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The screens that only sydedex holds: withdraw, and friends added from the contacts. */
@RunWith(RobolectricTestRunner.class)
public class SydedexScreensTest extends AppTestBase {
    /**
     * The balance must be written before buildActivity, because setup() runs the activity's
     * creation at once and the screen shows the stored value (checked as "5.0" below); commit()
     * writes synchronously, so the value is there by then.
     */
    private static Activity withdraw(String mobile, String balance) {
        signIn(mobile, "");
        RuntimeEnvironment.getApplication().getSharedPreferences("loginInfo", Context.MODE_PRIVATE).edit()
                .putString("balance", balance).commit();
        return Robolectric.buildActivity(WithdrawActivity.class).setup().get();
    }

    /**
     * Types the account and clicks withdraw; the screen's answer is read from the latest toast.
     */
    private static void withdrawTo(Activity activity, String account) {
        ((EditText) activity.findViewById(R.id.withdraw_account)).setText(account);
        activity.findViewById(R.id.withdraw_button).performClick();
    }

    @Test
    public void aBalanceOfFiveIsWithdrawnAndTheAccountIsToldToRefresh() {
        Activity activity = withdraw("13800000003", "5.0");
        assertEquals("5.0", ((TextView) activity.findViewById(R.id.withdraw_amount)).getText().toString());
        withdrawTo(activity, "user@example.com");
        // Success closes the screen, so the test waits for finishing before reading the toast and
        // the refresh flag.
        waitFor(activity::isFinishing);
        assertEquals("提现成功，请等候处理。", ShadowToast.getTextOfLatestToast());
        assertTrue(GlobalVariable.refreshAccount);
    }

    @Test
    public void withdrawChoosesTheAccountKindAndSaysWhyItRefuses() {
        // no balance kept on the phone yet
        withdrawTo(Robolectric.buildActivity(WithdrawActivity.class).setup().get(), "user@example.com");
        // The toast is read straight after the click, with no wait.
        assertEquals("账户余额不足5元", ShadowToast.getTextOfLatestToast());

        Activity activity = withdraw("13800000002", "3.5");
        EditText account = activity.findViewById(R.id.withdraw_account);
        assertTrue(((RadioButton) activity.findViewById(R.id.radio_alipay)).isChecked());
        ((RadioButton) activity.findViewById(R.id.radio_weixin)).performClick();
        assertEquals("微信号", account.getHint().toString());
        ((RadioButton) activity.findViewById(R.id.radio_alipay)).performClick();
        assertEquals("支付宝账号", account.getHint().toString());

        // A whitespace-only account gets its own message even though 3.5 is also under 5, so the
        // account is checked before the balance.
        withdrawTo(activity, " ");
        assertEquals("请输入提现账号", ShadowToast.getTextOfLatestToast());
        withdrawTo(activity, "user@example.com");
        // Read at once, like the refusal with no balance above.
        assertEquals("账户余额不足5元", ShadowToast.getTextOfLatestToast());

        // a balance the phone kept from before, which the server no longer has: its refusal shows
        activity = withdraw("13800000002", "20.0");
        // The toast from the previous attempt has the same text as the one awaited next, so
        // without this reset waitForToast would pass at once.
        ShadowToast.reset();
        withdrawTo(activity, "user@example.com");
        waitForToast("账户余额不足5元");
        // A refusal from the server leaves the screen open and does not set the refresh flag.
        assertFalse(activity.isFinishing());
        assertFalse(GlobalVariable.refreshAccount);
    }

    /** Plays the phone's contacts: 1 has an 11-digit number, 2 a short one, 3 one written as people write it. */
    public static class ContactsProvider extends ContentProvider {
        /**
         * Each row is id, display name, number; a contact's id is its index plus one.
         */
        private static final String[][] CONTACTS = {{"1", "王五", "13912345678"}, {"2", "赵六", "12345678"},
                {"3", "孙八", "+86 139-1111-3333"}};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Phone queries give the numbers of the contact named in the selection; any other URI
            // is read as a single contact.
            if (uri.toString().startsWith(Phone.CONTENT_URI.toString())) {
                MatrixCursor phones = new MatrixCursor(new String[]{Phone.NUMBER, Phone.TYPE});
                for (String[] contact : CONTACTS) {
                    // Only a selection written inline as "contact_id=<id>" matches; a selection
                    // that passes the id in args finds no number.
                    if (selection.equals(Phone.CONTACT_ID + "=" + contact[0])) {
                        phones.addRow(new Object[]{contact[2], Phone.TYPE_MOBILE});
                    }
                }
                return phones;
            }
            // The last path segment is the 1-based id, e.g. .../contacts/2 gives CONTACTS[1], 赵六,
            // with HAS_PHONE_NUMBER always 1.
            String[] contact = CONTACTS[Integer.parseInt(uri.getLastPathSegment()) - 1];
            MatrixCursor contacts = new MatrixCursor(new String[]{Contacts._ID, Contacts.DISPLAY_NAME, Contacts.HAS_PHONE_NUMBER});
            contacts.addRow(new Object[]{contact[0], contact[1], 1});
            return contacts;
        }

        @Override
        public boolean onCreate() {
            // True marks the provider as loaded; the write methods below do nothing.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Clicks add, checks that the screen asked to pick from the contacts, then returns RESULT_OK
     * with the contact's URI, e.g. id 3 gives Contacts.CONTENT_URI + "/3", for the screen to
     * query.
     */
    private static void pickContact(Activity activity, int id) {
        activity.findViewById(R.id.add_inviter_button).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(Contacts.CONTENT_URI, pick.intent.getData());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(Contacts.CONTENT_URI, String.valueOf(id))));
    }

    @Test
    public void aFriendPickedFromTheContactsIsInvitedAndListed() {
        // Registering under ContactsContract.AUTHORITY routes the screen's contacts queries to
        // ContactsProvider; it must happen before any contact is picked.
        Robolectric.buildContentProvider(ContactsProvider.class).create(ContactsContract.AUTHORITY);
        Activity activity = Robolectric.buildActivity(ListInviteActivity.class).setup().get();
        ListView invites = activity.findViewById(R.id.invite_list);
        // The list first loads two invites from the server, so a new friend lands at index 2.
        waitForRows(invites, 2);
        pickContact(activity, 1);
        waitForToast("添加成功！");
        waitForRows(invites, 3);
        assertEquals("王五", text(invites, 2, R.id.invite_name));
        assertEquals("13912345678", text(invites, 2, R.id.invite_mobile));

        pickContact(activity, 2);
        // The 8-digit number of contact 2 is refused, with the toast read at once and no row
        // added.
        assertEquals("手机号码错误，请更换其他手机号试试。", ShadowToast.getTextOfLatestToast());
        pickContact(activity, 3);
        waitForRows(invites, 4);
        // "+86 139-1111-3333" is listed as 13911113333: the country code, spaces and dashes are
        // gone.
        assertEquals("13911113333", text(invites, 3, R.id.invite_mobile));
        pickContact(activity, 1);
        // Contact 1 was invited above, so the second pick is refused as a duplicate.
        waitForToast("该好友已被邀请过");
    }

    @Test
    public void pullingTheInviteListDownReloadsIt() throws Exception {
        Activity activity = Robolectric.buildActivity(ListInviteActivity.class).setup().get();
        ListView invites = activity.findViewById(R.id.invite_list);
        waitForRows(invites, 2);
        // The layout ignores a pull while it is still refreshing, so the second pull below works
        // only if the failed load ended the refresh.
        server.stop(); // the network fails: the pull ends, and the next one loads again
        InviteScreensTest.pullDown(activity.findViewById(R.id.refresh));
        waitForToast("网络出错啦，请稍后重试");
        startServer();
        // Adds a friend behind the screen's back, so only a reload can show it; the name is UTF-8
        // URL-encoded because the body is form-encoded.
        serverPost("addFriend", "num=13911112222&mobile=13800000001&name="
                + URLEncoder.encode("钱七", StandardCharsets.UTF_8));
        InviteScreensTest.pullDown(activity.findViewById(R.id.refresh));
        waitForRows(invites, 3);
        // The friend added on the server appears as the third row, after the two loaded at first.
        assertEquals("钱七", text(invites, 2, R.id.invite_name));
    }
}
