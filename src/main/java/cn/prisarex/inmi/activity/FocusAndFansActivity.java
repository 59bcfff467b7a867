/*
 * Shows two swipeable tabs, followed users and fans, for the user id passed in the "uid" extra,
 * with a back button and a shortcut to the contacts screen. onCreate reads the uid first, clears
 * two pending notifications, then builds the pager so both tab fragments get that uid in their
 * arguments. Tracking in the application is switched on at creation and off at destruction, so the
 * flag stays set for the activity's lifetime.
 */
package cn.prisarex.inmi.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.prisarex.inmi.InMiApplication;
import cn.prisarex.inmi.R;
import cn.prisarex.inmi.adapter.TabPagerAdapter;
import cn.prisarex.inmi.adapter.TabPagerAdapter.TabInfo;
import cn.prisarex.inmi.fragment.FocusFansFragment;
import cn.prisarex.inmi.fragment.FocusFansFragment2;
import cn.prisarex.inmi.widget.RadioGroupIndicator;

import java.util.ArrayList;

/**
 * 我的关注，我的粉丝
 */
public class FocusAndFansActivity extends BaseFragmentActivity
{
    /**
     * Extra key shared by start, onCreate and the fragments' argument bundle.
     */
    public static final String uidExtra = "uid";

    private String mUID;
    
    ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    private RadioGroupIndicator tabIndicator;

    private ImageView backButton;
    private TextView contactsButton;

    private NotificationManager notificationManager;

    private void enableTracking()
    {
        InMiApplication.setTrackingEnabled(true);
    }

    private void disableTracking()
    {
        InMiApplication.setTrackingEnabled(false);
    }
    
    /**
     * uid may be null; tabNo picks the first visible tab, 0 for follows and 1 for fans.
     */
    public static void start(Context context, @android.support.annotation.Nullable String uid, int tabNo)
    {
        final Intent intent = new Intent(context, FocusAndFansActivity.class);
        intent.putExtra(uidExtra, uid);
        intent.putExtra("index", tabNo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        Intent intent = getIntent();
        mUID = intent.getStringExtra(uidExtra);
        org.common.android.util.LogUtils.debug("mUID:" + mUID);
        setContentView(R.layout.activity_focus_fans);

        notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes any pending notification posted with id 1.
        notificationManager.cancel(1);
        // 清空未读的状态条
        notificationManager.cancel(R.string.app_name);

        // initViews must run after mUID is set, because setupPager copies it into the tabs'
        // arguments.
        initViews();
        enableTracking();
    }

    @Override
    protected void onDestroy()
    {
        // Disabling before super.onDestroy pairs with enableTracking in onCreate.
        disableTracking();
        super.onDestroy();
    }

    private void initViews()
    {
        viewPager = (ViewPager) findViewById(R.id.ViewPager);
        tabIndicator = (RadioGroupIndicator) findViewById(R.id.tabs);

        setupPager(getSupportFragmentManager(), this);

        backButton = (ImageView) findViewById(R.id.back_button);
        backButton.setOnClickListener(clickListener);
        contactsButton = (TextView)findViewById(R.id.contacts);
        contactsButton.setOnClickListener(clickListener);
    }

    public void setupPager(android.support.v4.app.FragmentManager fm,
            Context context)
    {
        Intent intent = getIntent();
        int selected = 0;
        if (intent != null)
        {
            // A missing "index" extra opens the first tab.
            selected = intent.getIntExtra("index", 0);
        }

        tabIndicator.setRadioGroupIndicatorCallback(new FocusFansTabListener(this));

        Bundle args = new Bundle();
        // One bundle is shared by both tabs, so both receive the same uid.
        args.putString(uidExtra, mUID);

        ArrayList<TabInfo> tabs = new ArrayList<TabInfo>();
        
        // The order of these tabs sets what the "index" extra means: 0 is follows, 1 is fans.
        tabs.add(new TabInfo(FocusFansFragment2.class, "关注", args));
        tabs.add(new TabInfo(FocusFansFragment.class, "粉丝", args));

        pagerAdapter = new TabPagerAdapter(fm, context, tabs);

        viewPager.setAdapter(pagerAdapter);
        tabIndicator.bindViewPager(viewPager, -1);
        // Resource id 0 removes the indicator's background.
        tabIndicator.setBackgroundResource(0);
        tabIndicator.setCheckedIndicatorPosition(selected);
    }

    private View.OnClickListener clickListener = new View.OnClickListener()
    {

        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
            case R.id.back_button:
                finish();
                break;

            case R.id.contacts:
                ContactsActivity.start(FocusAndFansActivity.this);
                break;
                
            default:
                break;
            }

        }
    };
    
    /**
     * Returns the uid from the launching intent; it may be null.
     */
    public String getUid()
    {
        return mUID;
    }

}
