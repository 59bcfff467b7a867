/*
 * Reads the phone's address book, groups the contacts under A–Z and # section headers, and lets
 * the user open a matched app user's profile or send that contact an SMS invite. onCreate builds
 * the title bar and views, then queryContacts starts an asynchronous query.
 * ContactQueryHandler.onQueryComplete fills the shared contacts list, and matchPhoneNumbers sends
 * the numbers to the server with userCallback. mergeUsers attaches returned users to contacts by
 * phone number, and setupAdapter shows a list. initViews must run before queryContacts, because it
 * creates queryHandler and finds emptyView, which the handler's constructor uses.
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
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import cn.prisarex.inmi.InMiApplication;
import cn.prisarex.inmi.R;
import cn.prisarex.inmi.adapter.ContactAdapter;
import cn.prisarex.inmi.bean.ContactBean;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.net.ApiClient;
import cn.prisarex.inmi.net.ResponseCallback;
import cn.prisarex.inmi.widget.MessageView;
import cn.prisarex.inmi.widget.PinnedSectionListView;
import cn.prisarex.inmi.widget.TitleBar;

import org.common.android.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import org.common.android.util.DebugConfig;

/*
 * 支持A---Z 和 #（不属于A---Z 的归为#）
 * 支持中文拼音排序和搜索
 */
public class ContactsActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, ContactAdapter.OnInviteListener {
    /**
     * Rebuilt on every setupAdapter call; onInvite looks up its items by position.
     */
    private ContactAdapter adapter;
    private PinnedSectionListView listView;
    private EditText searchEdit;
    /**
     * Attached to searchEdit in initViews.
     */
    private TextWatcher searchWatcher = new ContactsSearchWatcher(this);
    /**
     * Null until the query completes. It holds header beans (item type 1) and contact beans in
     * display order, and search reads it.
     */
    List<ContactBean> contacts;
    /**
     * Reused across searches; after a non-empty search its first element is always the "搜索结果"
     * header.
     */
    List<ContactBean> searchResults;
    private AsyncQueryHandler queryHandler;

    private ApiClient service;
    MessageView emptyView;
    /**
     * Passed to service.matchContacts by matchPhoneNumbers.
     */
    ResponseCallback<StatusBean<List<User>>> userCallback = new ContactsLoadCallback(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);

        initTitleBar();
        // service must be set before the query completes, since matchPhoneNumbers calls it.
        service = InMiApplication.getApiClient();
        initViews();
        // Runs last because it needs queryHandler, which initViews creates.
        queryContacts();

    }

    private void initTitleBar() {
        ActionBar actionBar = getActionBar();
        TitleBar titleBar = new TitleBar(this);
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(titleBar);
        }
        // The Back button's text is cleared and its click goes to onClick, which closes the
        // screen.
        titleBar.setText(R.id.Back, (String) null)
                .setOnClickListener(this);
        titleBar.setVisibility(R.id.Next, View.INVISIBLE);
        titleBar.setTitle("邀请好友");
    }

    private void initViews() {
        listView = (PinnedSectionListView) findViewById(R.id.listView_address_book);
        listView.setOnItemClickListener(this);
        listView.setShadowVisible(false);

        emptyView = (MessageView) findViewById(R.id.MessageView);
        // The list shows emptyView while it has nothing to display; the query and matching steps
        // drive its progress and message.
        listView.setEmptyView(emptyView);

        searchEdit = (EditText) findViewById(R.id.edit_search);
        searchEdit.addTextChangedListener(searchWatcher);

        // Created after emptyView is found, because the constructor calls
        // emptyView.showProgress().
        queryHandler = new ContactQueryHandler(getContentResolver());
    }

    /**
     * An empty query leaves searchResults as it was. Otherwise the list is rebuilt as one header
     * plus each non-header contact whose full pinyin name contains the query's full pinyin. For
     * example, "张" becomes "zhang", which "张三" ("zhangsan") contains; "zh" also matches because
     * ASCII passes through unchanged. Latin letters are compared with their case kept. contacts
     * must already be filled by the query.
     */
    final void search(String charString) {
        if (TextUtils.isEmpty(charString) == false) {
            if (searchResults == null) {
                searchResults = new ArrayList<>();
            } else {
                searchResults.clear();
            }
            // Item type 1 marks a header, as in onQueryComplete; the loop below skips such beans.
            ContactBean bean = new ContactBean();
            bean.setItemType(1);
            bean.setSelectionTitle("搜索结果");
            searchResults.add(bean);

            for (ContactBean contact : contacts) {
                if (!TextUtils.isEmpty(contact.getDesplayName()) && contact.getItemType() != 1) {
                    String pinyin = getFullPinyin(contact.getDesplayName());
                    if (pinyin.contains(getFullPinyin(charString))) {
                        searchResults.add(contact);
                    }
                }
            }
        }
    }

    /**
     * 将字符串中的中文转化为拼音首字母,其他字符不变,结果转为小写
     */
    public static String getPinyinInitials(String inputString) {
        // Each char above 128 becomes the first letter of its first pinyin reading. Chars with no
        // reading are dropped, and all other chars are copied. The result is lowercased and
        // trimmed, so "张San" gives "zsan".
        final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);


        StringBuffer output = new StringBuffer();

        char[] input = inputString.toCharArray();
        if (input.length > 0) {
            for (int i = 0; i < input.length; i++) {
                // Chars up to and including 128 are copied as-is; for a char with several readings
                // only the first is used.
                if (input[i] > 128) {
                    try {
                        String[] temp = PinyinHelper.toHanyuPinyinStringArray(input[i], format);
                        if (temp != null && temp.length > 0) {
                            output.append(temp[0].charAt(0));
                        }
                    } catch (BadHanyuPinyinOutputFormatCombination e) {
                        e.printStackTrace();
                    }
                } else {
                    output.append(input[i]);
                }
            }
        }
        return output.toString().toLowerCase().trim();
    }


    /**
     * 将字符串中的中文转化为拼音,其他字符不变
     */
    public static String getFullPinyin(String inputString) {
        // Works like getPinyinInitials but appends the whole first toneless reading and neither
        // lowercases nor trims afterwards. For example, "张三" gives "zhangsan" and "李A" gives
        // "liA".
        final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);

        StringBuffer output = new StringBuffer();

        char[] input = inputString.toCharArray();
        if (input.length > 0) {
            for (int i = 0; i < input.length; i++) {
                if (input[i] > 128) {
                    try {
                        String[] temp = PinyinHelper.toHanyuPinyinStringArray(input[i], format);
                        if (temp != null && temp.length > 0) {
                            output.append(temp[0]);
                        }
                    } catch (BadHanyuPinyinOutputFormatCombination e) {
                        e.printStackTrace();
                    }
                } else {
                    output.append(input[i]);
                }
            }
        }
        return output.toString();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header beans carry neither a user nor a phone number, so clicking a header does nothing.
        ContactBean item = (ContactBean) parent.getItemAtPosition(position);
        if (item != null) {
            User user = item.getUser();
            // A contact matched to a user with a non-empty uid opens that profile; otherwise the
            // contact gets an SMS invite if it has a number.
            if (user != null && TextUtils.isEmpty(user.uid) == false) {
                UserInformationActivity.open(this, user);
            } else {
                String phone = item.getPhoneNum();
                if (TextUtils.isEmpty(phone) == false) {
                    sendInviteSms(phone);
                }
            }
        }
    }

    /**
     * 发送短信提示
     */
    private void sendInviteSms(final String phone) {
        // ACTION_SENDTO with an smsto URI opens a messaging app prefilled with the number and the
        // "sms_body" text; the user still sends it.
        Uri smsToUri = Uri.parse("smsto:" + phone);
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        intent.putExtra("sms_body", "您的好友正在使用亦看，邀请您也加入，请点击链接(http://download.example)下载亦看客户端");
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // The Back button is the only view registered with this listener here, so any click
        // finishes the activity.
        finish();
    }

    /**
     * 查询通讯录
     */
    private void queryContacts() {
        DebugConfig.d("开始获取通讯录。。。。");
        // The query returns one row per phone number. A contact with two numbers gives two rows
        // with the same CONTACT_ID. onQueryComplete reads the columns below by index 1–6, so their
        // order must not change.
        Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        // 查询的字段
        String[] projection = {
                ContactsContract.CommonDataKinds.Phone._ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.PHOTO_ID,
                ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY
        };
        // 按照SORT_KEY_PRIMARY升序查询
        queryHandler.startQuery(0, null, uri,
                projection, null, null,
                ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY + " COLLATE LOCALIZED asc");
    }


    /**
     * Joins the non-empty numbers with commas and drops the trailing comma, so numbers A and B
     * become "A,B". The string goes to matchContacts with userCallback. Header beans have no
     * number and are skipped.
     */
    private void matchPhoneNumbers(final List<ContactBean> contacts) {
        if (contacts != null && contacts.size() > 0) {
            DebugConfig.d("手机通讯录：" + contacts);
            StringBuffer numbers = new StringBuffer();
            for (ContactBean contact : contacts) {
                if (TextUtils.isEmpty(contact.getPhoneNum()) == false) {
                    numbers.append(contact.getPhoneNum() + ",");
                }
            }
            numbers.deleteCharAt(numbers.length() - 1);
            DebugConfig.d("匹配手机号码网络请求参数：" + numbers.toString());

            service.matchContacts(numbers.toString(), userCallback, null);
        } else {
            // With no contacts the spinner stops and the empty message is shown instead of a
            // request.
            emptyView.hideProgress();
            DebugConfig.d("~~~~~~~~~~~无通讯录数据");
            emptyView.setMessage("暂无通讯录联系人");
        }

    }


    /**
     * Each call replaces the adapter; onInvite positions index into the list passed here.
     */
    void setupAdapter(List<ContactBean> contacts) {
        adapter = new ContactAdapter(this);
        adapter.setItems(contacts);
        adapter.setListener(this);
        listView.setAdapter(adapter);
    }

    /**
     * 将服务器返回的用户按手机号码合并到通讯录联系人中
     */
    final void mergeUsers(List<User> users, List<ContactBean> contacts) {
        DebugConfig.d("userList:" + users);
        DebugConfig.d("contactList:" + contacts);
        if (users != null && users.size() > 0 && contacts != null && contacts.size() > 0) {
            DebugConfig.d("要合并的数据不为空");
            for (ContactBean contact : contacts) {
                if (contact != null && !TextUtils.isEmpty(contact.getPhoneNum())) {
                    for (User user : users) {
                        if (user != null && !TextUtils.isEmpty(user.loginname) && contact != null && user != null
                                && !TextUtils.isEmpty(contact.getPhoneNum()) && contact.getPhoneNum().equals(user.loginname)) {
                            contact.setUser(user);
                        }
                    }
                }
            }
            return;
        }
        DebugConfig.d("要合并的数据错误");
    }

    @Override
    public void onInvite(int position) {
        // position is used directly as an index into the adapter's current items.
        if (adapter != null && adapter.getItems() != null && adapter.getItems().size() > 0) {
            ContactBean contactBean = adapter.getItems().get(position);
            if (contactBean != null) {
                User user = contactBean.getUser();
                if (user != null && TextUtils.isEmpty(user.uid) == false) {
                    UserInformationActivity.open(ContactsActivity.this, user);
                    // The analytics event is sent only in this profile branch, not for SMS
                    // invites.
                    MobclickAgent.onEvent(getApplicationContext(), "clickInviteButton");
                } else {
                    String phone = contactBean.getPhoneNum();
                    if (TextUtils.isEmpty(phone) == false) {
                        sendInviteSms(phone);
                    } else {
                        ToastUtils.show(ContactsActivity.this, "手机号码为空！");
                    }
                }
            }
        }
    }

    /**
     * An inner class, so it writes the activity's contacts and emptyView directly.
     */
    private class ContactQueryHandler extends AsyncQueryHandler {

        public ContactQueryHandler(ContentResolver cr) {
            super(cr);
            // The spinner shows from the handler's creation until a result or the empty message
            // replaces it.
            emptyView.showProgress();
        }

        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
            DebugConfig.d("获取通讯录结束。。。。");
            if (cursor != null && cursor.getCount() > 0) {
                //将读取的数据添加到Map中保存
                Map<Integer, ContactBean> contactsPeers = new HashMap<Integer, ContactBean>();
                // Each section letter gets at most one header, added just before the first row
                // carrying that letter. For example, sort keys "an", "bo", "bai" give A, an, B,
                // bo, bai.
                List<String> sectionIndex = new ArrayList<String>(); //保存A---Z 字符串
                contacts = new ArrayList<ContactBean>();

                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    // 得到手机号码
                    String displayName = cursor.getString(1);
                    String phoneNumber = cursor.getString(2);
                    String sortKey = cursor.getString(3);

                    // 当contactId相同的时候表示是同一个联系人
                    int contactId = cursor.getInt(4);
                    Long photoId = cursor.getLong(5);
                    String lookUpKey = cursor.getString(6);
                    // The section comes from the sort key, not the display name.
                    String section = getSectionLetter(sortKey);
                    if (sectionIndex.contains(section) == false) {
                        sectionIndex.add(section);
                        ContactBean contact = new ContactBean();
                        contact.setSelectionTitle(section);
                        contact.setItemType(1);
                        contacts.add(contact);
                    }

                    // 判断Map中是否已存在该联系人
                    if (!contactsPeers.containsKey(contactId)) {
                        ContactBean contact = new ContactBean();
                        contact.setDesplayName(displayName);
                        contact.setPhoneNum(phoneNumber);
                        contact.setSortKey(sortKey);
                        contact.setPhotoId(photoId);
                        contact.setLookUpKey(lookUpKey);
                        contact.setContactId(contactId);
                        contacts.add(contact);
                        contactsPeers.put(contactId, contact);
                    }
                }
                DebugConfig.d("获取到的联系人信息的数量：" + contacts.size());


                // Matching continues over the network; the beans built here are what mergeUsers
                // later fills in.
                matchPhoneNumbers(contacts);


            } else {
                DebugConfig.d("联系人信息为空！！！！！！");
                emptyView.hideProgress();
                emptyView.setMessage("暂无通讯录联系人");
            }
            // The cursor is closed here after the superclass call, so nothing may keep it past
            // this method.
            super.onQueryComplete(token, cookie, cursor);
            if (cursor != null) {
                cursor.close();
            }
        }

    }

    /**
     * Null or blank input gives "#". Otherwise the first non-space char gives its uppercase form
     * if it is an ASCII letter, and "#" if not. For example, " zhang" gives "Z", while "张" and
     * "1abc" give "#".
     */
    private String getSectionLetter(String name) {
        String letter;
        if (name == null) {
            letter = "#";
        } else if (name.trim().length() == 0) {
            letter = "#";
        } else {
            char capital = name.trim().substring(0, 1).charAt(0);
            Pattern pattern = Pattern.compile("^[A-Za-z]+$");
            if (pattern.matcher(capital + "").matches()) {
                letter = (capital + "").toUpperCase();
            } else {
                letter = "#";
            }
        }
        return letter;
    }

    /**
     * Launches this screen from any Context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ContactsActivity.class);
        context.startActivity(intent);
    }

}
