/*
 * Shows remote videos as swipeable pages in a dialog sized to the screen, with a row of radio
 * buttons as page indicators and a close button. The pager and the indicator group drive each
 * other. A page change clicks the matching button, and a checked button moves the pager through
 * IndicatorCheckListener. setVideos builds one page and one indicator per video. A page's close
 * action dismisses the dialog, and the close button cancels it.
 */
package cn.prisarex.inmi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioGroup;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.adapter.ViewListPagerAdapter;
import cn.prisarex.inmi.widget.RemoteVideoInfoLayout;
import cn.prisarex.protocol.model.RemoteVideoBaseInfo;

import java.util.ArrayList;
import java.util.List;

public class RemoteControlDialog extends Dialog implements RemoteVideoInfoLayout.RemoteVideoClickListener {

    public RemoteControlDialog(Context context) {
        super(context, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
        initView();
    }

    protected RemoteControlDialog(Context context, boolean cancelable,
                                  OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView();
    }

    protected void initView() {
        this.setContentView(R.layout.remote_control_dialog_layout);

        Window wm = this.getWindow();
        // TYPE_SYSTEM_ALERT places the dialog in a system-alert window, which needs the system
        // alert window permission and can appear above other apps.
        wm.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        WindowManager.LayoutParams params = wm.getAttributes();
        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display dis = manager.getDefaultDisplay();
        // The window is sized to the full display in pixels, given a transparent background and a
        // dim amount of 0.85.
        int screenWidth = dis.getWidth();
        int screenHeight = dis.getHeight();
        params.dimAmount = 0.85f;
        params.width = screenWidth;
        params.height = screenHeight;
        wm.setAttributes(params);
        wm.setBackgroundDrawable(new ColorDrawable(0x00000000));

        viewPager = (ViewPager) findViewById(R.id.ViewPager);
        indicator = (RadioGroup) findViewById(R.id.indicator);
        viewPager.setOnPageChangeListener(new PageChangeListener());
        viewPager.setCurrentItem(0);
        closeButton = (ImageView) findViewById(R.id.close_button);
        // The button cancels rather than dismisses, so a cancel listener passed to the protected
        // constructor still runs.
        closeButton.setOnClickListener(new CloseClickListener(this));

    }

    private ViewListPagerAdapter pagerAdapter;

    ViewPager viewPager;

    /**
     * The list must not be empty, because the first indicator is checked right after the
     * indicators are built.
     */
    public void setVideos(List<RemoteVideoBaseInfo> videos) {
        List<View> views = new ArrayList<View>();
        for (RemoteVideoBaseInfo video : videos) {
            RemoteVideoInfoLayout videoInfoLayout = new RemoteVideoInfoLayout(getContext());
            views.add(videoInfoLayout);
            videoInfoLayout.setVideoInfo(video);
            videoInfoLayout.setRemoteVideoClickListener(this);
        }
        pagerAdapter = new ViewListPagerAdapter(views);
        viewPager.setAdapter(pagerAdapter);
        showIndicators(views.size());
        // The first button is checked before the check listener is attached, so this initial check
        // does not move the pager.
        indicator.check(indicator.getChildAt(0).getId());
        indicator.setOnCheckedChangeListener(new IndicatorCheckListener(this));
    }

    private class PageChangeListener implements
            ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                      int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // performClick checks the button. That fires IndicatorCheckListener, which sets the
            // pager to the page it already shows.
            indicator.getChildAt(position).performClick();
        }
    }

    private RadioGroup indicator;
    private ImageView closeButton;

    private void showIndicators(int size) {
        // Old buttons are removed so that repeated setVideos calls leave one indicator per page.
        // Each button is inflated without attaching so it gets the group's layout params, then
        // added.
        indicator.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < size; i++) {
            View v = inflater.inflate(R.layout.nav_indicator_layout,
                    indicator, false);
            indicator.addView(v);
        }
    }

    @Override
    public void onClose() {
        this.dismiss();
    }
}
