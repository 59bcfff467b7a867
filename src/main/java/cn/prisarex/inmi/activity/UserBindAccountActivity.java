/*
 * Shows whether the user's Sina account is authorized and lets the user toggle that authorization.
 * On open, it compares the flag stored in NotifySettings with the live token state from
 * OauthHelper, and saves the live state when the two differ. A tap on the Sina row first flips
 * sinaBound, then starts OAuth verification or OAuth deletion to match the new value. While that
 * request runs, sinaBound therefore holds the requested state, not the confirmed one.
 * saveBindState persists sinaBound and redraws the checkbox from it.
 */
package cn.prisarex.inmi.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.prisarex.inmi.NotifySettings;
import cn.prisarex.inmi.R;
import cn.prisarex.inmi.account.AccountSession;
import cn.prisarex.inmi.widget.TitleBar;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.utils.OauthHelper;

/**
 * 账号绑定页面
 */
public class UserBindAccountActivity extends BaseActivity implements View.OnClickListener {

    public static final String SHARE_SERVICE_NAME = "com.umeng.share";

    /**
     * The share controller is looked up under SHARE_SERVICE_NAME when the activity is constructed,
     * and the same instance serves both the verify and the delete calls.
     */
    private UMSocialService shareService = UMServiceFactory.getUMSocialService(SHARE_SERVICE_NAME);

    private TextView phoneNumberView;

    private CheckBox sinaCheckBox;

    /**
     * Cached Sina authorization state: toggleAuth reads it to choose bind or unbind, and
     * saveBindState persists it.
     */
    private boolean sinaBound;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_bind_account);
        initTitleBar();
        initViews();
    }

    private void initTitleBar() {
        ActionBar bar = getActionBar();
        TitleBar tb = new TitleBar(this);
        if (bar != null) {
            bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            bar.setDisplayShowCustomEnabled(true);
            bar.setCustomView(tb);
        }
        tb.setItem(R.id.Back, (String) null).setOnClickListener(this);
        tb.setTitle("账号绑定");
    }

    private void initViews() {
        phoneNumberView = (TextView) findViewById(R.id.replace_phone_number);
        phoneNumberView.setOnClickListener(this);
        findViewById(R.id.layout_sina).setOnClickListener(this);
        sinaCheckBox = (CheckBox) findViewById(R.id.checked_sina);
        sinaBound = NotifySettings.getInstance().isSinaAccredited();
        // The live token check wins over the stored flag. If settings say authorized but the token
        // has expired, the flag becomes false and is saved under the current user's uid.
        boolean auth = OauthHelper.isAuthenticatedAndTokenNotExpired(this,
                SHARE_MEDIA.SINA);
        if (sinaBound != auth) {
            sinaBound = auth;
            NotifySettings.getInstance().setSinaAccredit(this,
                    AccountSession.getCurrentUser().uid, sinaBound);
        }
        updateCheckBox(sinaCheckBox, sinaBound);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Back:
                finish();
                break;
            case R.id.replace_phone_number:
                UserReplacePhoneNumberActivity.start(this, false, null);
                break;
            case R.id.layout_sina:
                // Order matters: the flag is flipped before toggleAuth reads it. A false-to-true
                // flip starts verification and a true-to-false flip starts deletion.
                toggleSinaState(SHARE_MEDIA.SINA);
                toggleAuth(SHARE_MEDIA.SINA);
                break;
            default:
                break;
        }
    }

    private void toggleAuth(SHARE_MEDIA shareMedia) {
        boolean bound = false;
        switch (shareMedia) {
            case SINA:
                bound = sinaBound;
                break;
            default:
                break;
        }
        if (bound) {
            bindAccount(shareMedia);
        } else {
            unbindAccount(shareMedia);
        }
    }

    /**
     * Writes the current sinaBound, not the token state, to settings under the current user's uid
     * and mirrors it on the checkbox. For other media the checkbox stays null, so nothing is
     * drawn.
     */
    final void saveBindState(SHARE_MEDIA shareMedia) {
        boolean auth = false;
        CheckBox checkbox = null;
        switch (shareMedia) {
            case SINA:
                auth = sinaBound;
                checkbox = sinaCheckBox;
                NotifySettings.getInstance().setSinaAccredit(this,
                        AccountSession.getCurrentUser().uid, auth);
                break;
            default:
                break;
        }
        updateCheckBox(checkbox, auth);
    }

    final void toggleSinaState(SHARE_MEDIA shareMedia) {
        switch (shareMedia) {
            case SINA:
                sinaBound = !sinaBound;
                break;
            default:
                break;
        }
    }

    /**
     * A null checkbox is ignored, which covers media that have no row on this page.
     */
    private void updateCheckBox(CheckBox checkBox, boolean isChecked) {
        if (null != checkBox) {
            checkBox.setChecked(isChecked);
            checkBox.setText(isChecked ? "已授权" : "未授权");
        }
    }


    private void bindAccount(SHARE_MEDIA shareMedia) {
        shareService.doOauthVerify(this, shareMedia,
                new ShareAuthListener(this));
    }

    private void unbindAccount(SHARE_MEDIA shareMedia) {
        shareService.deleteOauth(this, shareMedia,
                new UnbindAuthListener(this, shareMedia));
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, UserBindAccountActivity.class));
    }

}
