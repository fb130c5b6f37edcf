/*
 * Shows the people the signed-in user has invited and lets them invite one more from the phone's
 * contacts. onCreate reads the user's mobile from the "loginInfo" preferences, wires the back, add
 * and pull-to-refresh controls, and loads the list once. A picked contact comes back through
 * onActivityResult, which gets a normalized number from getContactPhone and sends it with
 * addFriend. A successful add triggers the refresh layout, whose listener calls loadInvites again.
 * Each successful load replaces the adapter with a new one built from the server's JSON reply.
 */
package com.sydedex.android.invite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sydedex.android.R;
import com.sydedex.android.bean.GlobalVariable;
import com.sydedex.android.bean.Invite;
import com.sydedex.android.bean.Phone;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class ListInviteActivity extends Activity {

    private View inviteListHeader;
    private ListView inviteList;

    private String mobile;

    private MaterialRefreshLayout materialRefreshLayout;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_list);

        SharedPreferences sharedPreferences = getSharedPreferences(
                "loginInfo", Context.MODE_PRIVATE);
        mobile = sharedPreferences.getString("mobile", "");


        GlobalVariable.initSystemBar(this);

        View backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ListInviteActivity.this.finish();
            }
        });

        // Request code 1 must match the case in onActivityResult that handles the picked contact.
        View addButton = findViewById(R.id.add_inviter_button);
        addButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, 1);
            }
        });

        inviteList = (ListView) findViewById(R.id.invite_list);
        // Inflated against the list for its layout params but not attached, since addHeaderView
        // attaches it; it is added before loadInvites sets any adapter.
        inviteListHeader = getLayoutInflater().inflate(R.layout.invite_list_head, inviteList, false);
        inviteList.addHeaderView(inviteListHeader);

        materialRefreshLayout = (MaterialRefreshLayout) findViewById(R.id.refresh);
        // Pull-to-refresh and addFriend's autoRefresh both arrive here; loadInvites stops the
        // spinner on success and on failure.
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                loadInvites();
            }
        });

        loadInvites();

    }

    /**
     * Only request code 1 with RESULT_OK is acted on, so a cancelled pick does nothing; the
     * contact cursor is moved to its row before getContactPhone reads it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    Uri contactData = data.getData();
                    Cursor cursor = managedQuery(contactData, null, null, null, null);
                    cursor.moveToFirst();
                    Phone p = getContactPhone(cursor);
                    // Only an 11-digit number is sent on; a contact without a number yields "" and
                    // a null stored number yields null, so both reach the error toast.
                    if (p.getNum() != null && p.getNum().length() == 11) {
                        addFriend(p);
                    } else {
                        Toast.makeText(getApplicationContext(), "手机号码错误，请更换其他手机号试试。", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Takes the display name from the positioned contact row and, only when HAS_PHONE_NUMBER is
     * positive, queries that contact's phone rows by id for a number; the number starts as "" for
     * contacts without one.
     */
    private Phone getContactPhone(Cursor cursor) {
        Phone phoneResult = new Phone();

        int hasPhoneColumn = cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER);
        int nameColumn = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
        int hasPhoneNumber = cursor.getInt(hasPhoneColumn);
        String phoneResultName = cursor.getString(nameColumn);
        String phoneResultNum = "";
        if (hasPhoneNumber > 0) {
            int idColumn = cursor.getColumnIndex(ContactsContract.Contacts._ID);
            String contactId = cursor.getString(idColumn);
            Cursor phones = getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "="
                            + contactId, null, null);
            if (phones.moveToFirst()) {
                // the last number of the contact wins
                for (; !phones.isAfterLast(); phones.moveToNext()) {
                    int index = phones
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    int typeindex = phones
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
                    int phone_type = phones.getInt(typeindex);
                    // Example: a stored "+86 138-0000-0000" becomes "8613800000000" once
                    // non-digits are dropped, then "13800000000" because the leading 86 is
                    // followed by 1 and ten more digits; a number without that shape keeps its
                    // prefix and fails the length check later.
                    String phoneNumber = phones.getString(index);
                    // the mobile number's own 11 digits, without spaces, dashes or the country code 86
                    phoneResultNum = phoneNumber == null ? null : phoneNumber.replaceAll("[^0-9]", "").replaceFirst("^(00)?86(?=1\\d{10}$)", "");
                }
            }
            if (!phones.isClosed()) {
                phones.close();
            }
        }
        phoneResult.setName(phoneResultName);
        phoneResult.setNum(phoneResultNum);
        return phoneResult;
    }

    /**
     * Fetches the invite list for the stored mobile; the 3000 ms timeout sends slow requests to
     * onFailure and its network toast.
     */
    private void loadInvites() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(3000);
        client.get(GlobalVariable.serverSite + "myInvite?app=huanxin&mobile=" + mobile, new AsyncHttpResponseHandler() {
            public void onSuccess(int statusCode, Header[] headers, String response) {
                Gson gson = new Gson();
                try {
                    // A reply that Gson reads as null, such as an empty body, becomes an empty
                    // list, so the adapter is still replaced and old rows cleared; malformed JSON
                    // lands in the catch and leaves the current adapter in place.
                    List<Invite> list = gson.fromJson(response, new TypeToken<List<Invite>>() {
                    }.getType());

                    InviteAdapter inviteAdapter = new InviteAdapter(ListInviteActivity.this, list != null ? list : new ArrayList<Invite>());
                    inviteList.setAdapter(inviteAdapter);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "读取数据异常", Toast.LENGTH_SHORT).show();
                }

                // Runs after both the parsed and the failed-parse paths, so the refresh spinner
                // stops once any reply arrives.
                materialRefreshLayout.finishRefresh();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                Toast.makeText(getApplicationContext(), "网络出错啦，请稍后重试", Toast.LENGTH_SHORT).show();
                materialRefreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Posts the picked name and number with the user's mobile, read again from preferences. A
     * reply lacking the boolean "successful" makes getBoolean throw, which the catch reports as a
     * failed add; "message" is optional and defaults to "".
     */
    private void addFriend(Phone p) {
        SharedPreferences sharedPreferences = getSharedPreferences("loginInfo", Context.MODE_PRIVATE);
        String mobile = sharedPreferences.getString("mobile", "");

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("num", p.getNum());
        params.put("name", p.getName());
        params.put("mobile", mobile);

        client.post(GlobalVariable.serverSite + "addFriend?app=huanxin", params, new AsyncHttpResponseHandler() {

            public void onSuccess(int statusCode, Header[] headers, String response) {
                try {
                    Boolean successful = false;
                    String message = "";
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getBoolean("successful")){
                        successful = jsonObject.getBoolean("successful");
                    }
                    if (jsonObject.has("message")){
                        message = jsonObject.getString("message");
                    }

                    if (successful) {
                        Toast.makeText(getApplicationContext(), "添加成功！", Toast.LENGTH_SHORT).show();
                        // Triggers the refresh layout so the listener set in onCreate reloads the
                        // list with the new invite.
                        materialRefreshLayout.autoRefresh();
                    } else {
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "添加失败，请稍后重试。", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable throwable) {
                Toast.makeText(getApplicationContext(), "网络出错啦，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * onResume and onPause report to the analytics agent in pairs so it can time this screen.
     */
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
