/*
 * Edits a single profile field in a text box and sends the change to the server. A caller launches
 * it through start and passes the field's view id. That id is the request code and also picks the
 * server field key, the upload route and the User property. onCreate reads the extras and builds
 * the title bar, then sets the EditText's length, line and input-type limits. On submit the text
 * is validated, an unchanged value simply closes the screen, and any other value is posted with
 * updateCallback.
 */
package cn.prisarex.inmi.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.bean.StatusBean;
import cn.prisarex.inmi.bean.User;
import cn.prisarex.inmi.member.UserLoader;
import cn.prisarex.inmi.test.api.JsonResponseHandler;
import cn.prisarex.inmi.test.api.UserApi2;
import cn.prisarex.inmi.widget.TitleBar;

/**
 * EditUserInfo Activity
 */

public class EditUserInfoActivity extends BaseActivity implements
        View.OnClickListener
{
    /**
     * View id of the profile row being edited, read from the "id" extra (0 if absent); each switch
     * here and the choice of upload route branch on it.
     */
    private int itemId;
    /**
     * Trimmed starting text; it is compared with the trimmed input, so whitespace-only edits count
     * as unchanged.
     */
    private String originalContent;

    /**
     * Built with this activity when the instance is constructed, and shared by both upload routes
     * in submit.
     */
    private JsonResponseHandler<StatusBean<String>> updateCallback =
            new EditUserInfoCallback(this);

    /**
     * Opens the editor for one profile field; the item id is also used as
     * the request code.
     */
    public static void start(Activity activity, String title, String text,
            int itemId, int maxLines, int maxLength, String inputtype)
    {
        Intent intent = new Intent(activity, EditUserInfoActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", text);
        intent.putExtra("id", itemId);
        intent.putExtra("maxlines", maxLines);
        intent.putExtra("maxlength", maxLength);
        intent.putExtra("inputtype", inputtype);
        // Passing itemId as the request code lets the caller's onActivityResult tell which field
        // was edited.
        activity.startActivityForResult(intent, itemId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_user_info);

        initViews();

        helper = new UserLoader();
        setupEditText();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    private void initViews()
    {
        String title = getIntent().getStringExtra("title");
        itemId = getIntent().getIntExtra("id", 0);
        // The "content" extra must be non-null, since trim is called on it directly; setupEditText
        // relies on originalContent being set here, so initViews has to run first.
        originalContent = getIntent().getStringExtra("content").trim();

        TitleBar titleBar = new TitleBar(this);
        final ActionBar actionBar = getActionBar();
        if (actionBar != null)
        {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(titleBar);
        }

        titleBar.setTitle(title);
        // Both buttons report to onClick, which tells them apart by R.id.Back and R.id.Next.
        titleBar.addButton(R.id.Back, (String) null).setOnClickListener(this);
        titleBar.addButton(R.id.Next, "提交").setOnClickListener(this);
    }

    private void setupEditText()
    {
        int maxLines = getIntent().getIntExtra("maxlines", 0);
        // A missing extra defaults to 0, which gives a zero-length filter that rejects every
        // character.
        int maxLength = getIntent().getIntExtra("maxlength", 0);
        String inputType = getIntent().getStringExtra("inputtype");

        TextView textView = (TextView) findViewById(R.id.text);
        EditText editText = (EditText) findViewById(R.id.EditText);
        editText.setInputType(getInputTypeFor(inputType));
        editText.setMaxLines(maxLines);
        // Only a limit of exactly 1 switches to single-line mode; any other value lets the text
        // wrap up to maxLines.
        editText.setSingleLine(maxLines == 1);
        // The length filter also applies to the setText call below, so an original longer than
        // maxLength is cut short.
        editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
        editText.addTextChangedListener(new TextLengthWatcher(this, textView,
                maxLength));
        editText.setText(originalContent);
        // Clamping keeps the cursor inside the possibly truncated text: with maxLength 10 and a
        // 15-character original, the field holds 10 characters and the cursor goes to 10.
        editText.setSelection(Math.min(maxLength, originalContent.length()));
    }

    private int getInputTypeFor(String inputTypeName)
    {
        // Only the exact string "phone" picks the phone keypad; null or any other name falls back
        // to plain text.
        return "phone".equals(inputTypeName) ? InputType.TYPE_CLASS_PHONE
                : InputType.TYPE_CLASS_TEXT;
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
        case R.id.Back:
            finish();
            break;
        case R.id.Next:
            EditText editText = (EditText) findViewById(R.id.EditText);
            inputText = editText.getText().toString().trim();

            // Only nickname and age are required; other fields may be cleared and sent as an empty
            // string.
            if (itemId == R.id.nicknameItem || itemId == R.id.ageItem)
            {
                if (TextUtils.isEmpty(inputText))
                {
                    // Empty required input shakes the field and keeps the screen open instead of
                    // submitting.
                    editText.startAnimation(UiHelpers.ShakeAnimationHelper.getShakeAnimation(this));
                    editText.requestFocus();
                    org.common.android.util.LogUtils.show("输入不能为空！");
                    return;
                }
            }

            // 変更がないはずでそのまま戻る
            if (originalContent.equals(inputText))
            {
                finish();
                return;
            }

            submit(inputText);
            break;

        default:
            break;
        }
    }

    UserLoader helper;

    /**
     * Last trimmed text taken from the field when the submit button is pressed.
     */
    String inputText;

    private void submit(String inputText)
    {
        // TextUtils.isEmpty is also true for null, so null is sent as an empty string.
        if (TextUtils.isEmpty(inputText))
            inputText = "";

        // Null if itemId matches none of the ids listed in getFieldKey.
        String field = getFieldKey();

        UserApi2 api = new UserApi2();

        // Nickname and age go through the basic user-info call; every other field is sent as an
        // extended field.
        if (itemId == R.id.nicknameItem || itemId == R.id.ageItem)
            api.updateUserInfoField(field, inputText, updateCallback);
        else
            api.updateExtendField(field, inputText, updateCallback);
    }

    /**
     * Copies result into the User property that matches itemId and returns result unchanged; an
     * unknown id leaves user untouched. Its cases must stay in step with getFieldKey.
     */
    final String setUserField(User user, String result)
    {
        switch (itemId)
        {
        case R.id.interestText:
            user.interest = result;
            break;

        case R.id.nicknameItem:
            user.nickname = result;
            break;

        case R.id.ageItem:
            user.age = result;
            break;

        case R.id.constellationItem:
            user.constellation = result;
            break;

        case R.id.heightsItem:
            user.heights = result;
            break;

        case R.id.educationItem:
            user.education = result;
            break;

        case R.id.industryItem:
            user.industry = result;
            break;

        case R.id.companyItem:
            user.company = result;
            break;

        case R.id.professionItem:
            user.profession = result;
            break;

        case R.id.hometownItem:
            user.hometown = result;
            break;
        case R.id.marriagestatusItem:
            user.marriagestatus = result;
            break;
        }
        return result;
    }

    private String getFieldKey()
    {
        // Starts as null, so an id that matches no case yields null.
        String field = null;
        switch (itemId)
        {
        // The interest row is matched by R.id.interestText rather than an Item id, both here and
        // in setUserField.
        case R.id.interestText:
            field = "interest";
            break;

        case R.id.nicknameItem:
            field = "nickname";
            break;

        case R.id.ageItem:
            field = "age";
            break;

        case R.id.constellationItem:
            field = "constellation";
            break;

        case R.id.heightsItem:
            field = "heights";
            break;

        case R.id.educationItem:
            field = "education";
            break;

        case R.id.industryItem:
            field = "industry";
            break;

        case R.id.companyItem:
            field = "company";
            break;

        case R.id.professionItem:
            field = "profession";
            break;

        case R.id.hometownItem:
            field = "hometown";
            break;

        case R.id.marriagestatusItem:
            field = "marriagestatus";
            break;
        }
        return field;
    }
}
