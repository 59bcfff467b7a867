/*
 * Shows the phone's contacts in a list with an alphabetic fast-scroll bar, and turns a tap on a
 * contact into a prefilled SMS invitation to that number. onCreate sets up the title bar and
 * views, then starts an asynchronous query of phone rows sorted by sort key. ContactQueryHandler
 * turns the resulting cursor into one ContactBean per contact id and hands that list to
 * showContacts, which binds the adapter and the bar. The query handler must exist before
 * queryContacts runs, so initViews has to come first.
 */
package cn.prisarex.inmi.activity;

import android.app.ActionBar;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.adapter.AddressBookAdapter;
import cn.prisarex.inmi.bean.ContactBean;
import cn.prisarex.inmi.widget.QuickAlphabeticBar;
import cn.prisarex.inmi.widget.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地通讯录
 */
public class AddressBookActivity extends BaseActivity implements OnClickListener, OnItemClickListener {
	private ListView listView;
    private AddressBookAdapter adapter;
    /**
     * Created in initViews from the content resolver; queryContacts uses it, so it is null until
     * initViews has run.
     */
    private AsyncQueryHandler queryHandler;
    private QuickAlphabeticBar alphabeticBar;
    /**
     * Replaced with a fresh list on every non-empty query result; it holds at most one entry per
     * contact id, in the cursor's sort-key order.
     */
    private List<ContactBean> contacts;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);;
        setContentView(R.layout.activity_address_book);
        initTitleBar();
        initViews();
        // Comes last because it uses queryHandler, which initViews builds; the result arrives
        // later through onQueryComplete.
        queryContacts();
    }

    private void initTitleBar() {
        ActionBar actionBar = getActionBar();
        TitleBar titlebar = new TitleBar(this);
        // Without an action bar, the title bar is still configured below but never attached, so
        // its Back button never appears on screen.
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(titlebar);
        }

        // Back is the only view given this activity as its click listener, which is why onClick
        // simply finishes.
        titlebar.setButtonText(R.id.Back, (String) null).setOnClickListener(this);
        // INVISIBLE rather than GONE keeps the Next button's space, so the title keeps the
        // position the title bar lays out.
        titlebar.setButtonVisibility(R.id.Next, View.INVISIBLE);
        titlebar.setTitle("手机通讯录");
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.listView_address_book);
        listView.setOnItemClickListener(this);
        alphabeticBar = (QuickAlphabeticBar) findViewById(R.id.fast_scroller);
        queryHandler = new ContactQueryHandler(
                getContentResolver());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ContactBean contactBean = (ContactBean) parent.getItemAtPosition(position);
        String phoneNum = contactBean.getPhoneNum();
        // Rows whose number is null or empty are skipped, so tapping them does nothing.
        if (!TextUtils.isEmpty(phoneNum)) {
            // 发送邀请
            sendInvitation(phoneNum);
        }
    }

    private void sendInvitation(String phoneNum) {
        Uri smsToUri = Uri.parse("smsto:" + phoneNum);
        // ACTION_SENDTO with an smsto: URI opens a messaging app addressed to the number, and the
        // sms_body extra prefills the text; the user still has to send it.
        Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
        intent.putExtra("sms_body", "您的好友正在使用亦看，邀请您也加入，请点击链接(http://download.example)下载亦看客户端");
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        finish();
    }
    
    private void queryContacts() {
    	 Uri phoneUri = Phone.CONTENT_URI;
         // 查询的列
         String[] projection = {
                 Phone._ID, Phone.DISPLAY_NAME,
                 Phone.NUMBER, Phone.SORT_KEY_PRIMARY,
                 Phone.CONTACT_ID, Phone.PHOTO_ID,
                 Phone.LOOKUP_KEY
         };
         // 根据Uri查询相应的ContentProvider，cursor为获取到的数据集
         queryHandler.startQuery(0, null, phoneUri, projection, null, null, "sort_key COLLATE LOCALIZED asc");
    }

    /**
     * 功能描述：把指定的联系人列表显示出来
     */
    private void showContacts(List<ContactBean> contacts) {
        adapter = new AddressBookAdapter(this, contacts, alphabeticBar);
        listView.setAdapter(adapter);
        // The bar is initialised and linked to the list only after the adapter is set, so its
        // jumps work against the new data.
        alphabeticBar.init(this);
        alphabeticBar
                .setListView(listView);
        alphabeticBar.setHight(alphabeticBar.getHeight());
        alphabeticBar.setVisibility(View.VISIBLE);
    }

    private class ContactQueryHandler extends AsyncQueryHandler {

        public ContactQueryHandler(ContentResolver cr) {
            super(cr);
        }

        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
            if (cursor != null && cursor.getCount() > 0) {
                Map<Integer, ContactBean> contactBeanMap = new HashMap<Integer, ContactBean>();
                contacts = new ArrayList<ContactBean>();
                cursor.moveToFirst();         //光标移动到第一位
                // Columns are read by position, so indices 1 to 6 must follow the projection order
                // in queryContacts; column 0, the row id, is not read.
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i); //移动到指定位置
                    String name = cursor.getString(1);
                    String number = cursor.getString(2);
                    String sortKey = cursor.getString(3);
                    int contractId = cursor.getInt(4);
                    Long photoId = cursor.getLong(5);
                    String lookUpKey = cursor.getString(6);
                    // A contact with several numbers yields several rows, and only the first row
                    // for each contact id is kept. Example: rows (id 7, A), (id 7, B), (id 9, C)
                    // give two beans: 7 with A and 9 with C.
                    if (contactBeanMap.containsKey(contractId)) {
                        // 无操作
                    } else {
                        ContactBean contactBean = new ContactBean();
                        contactBean.setDesplayName(name);
                        contactBean.setPhoneNum(number);
                        contactBean.setSortKey(sortKey);
                        contactBean.setPhotoId(photoId);
                        contactBean.setLookUpKey(lookUpKey);
                        contactBean.setContactId(contractId);
                        contacts.add(contactBean);
                        contactBeanMap.put(contractId, contactBean);
                    }
                }
                if (contacts.size() > 0) {
                    // 联系人列表集合里有内容
                    showContacts(contacts);
                }
            }
            if (cursor != null) {
                // Closed only after every value has been copied into beans, so the adapter never
                // depends on the cursor.
                cursor.close();
            }
            super.onQueryComplete(token, cookie, cursor);
        }

    }

    /**
     * Launches this screen from the given context with no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AddressBookActivity.class);
        context.startActivity(intent);
    }
    
}
