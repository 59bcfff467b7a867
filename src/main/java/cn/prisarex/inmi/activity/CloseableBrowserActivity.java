/*
 * Shows the closeable browser layout under a custom action bar whose More button gets a close icon
 * and finishes the activity. Every finish, from that button or from elsewhere, plays the
 * exit_to_left/enter_from_right transition.
 */
package cn.prisarex.inmi.activity;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import cn.prisarex.inmi.R;

public class CloseableBrowserActivity extends FragmentKeyEventActivity {

    View navBar;
    private ImageView moreButton;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this comes first.
        requestWindowFeature(Window.FEATURE_PROGRESS);
        setupTitleBar();
        setContentView(R.layout.activity_closeable_browser);
        
    }
    
    /** 设置标题栏  <br>
    */
    public void setupTitleBar()
    {
        ActionBar actionBar = null;
        ActionBar.LayoutParams layoutParams = null;
    
        navBar = getLayoutInflater().inflate(R.layout.title_bar_nav, null);

        moreButton = (ImageView)navBar.findViewById(R.id.More);
        
        navBar.setFocusableInTouchMode(true);
        moreButton.setImageResource(R.drawable.ic_browser_closeable_button);
        actionBar = getActionBar();
        if (actionBar != null)
        {
            layoutParams = new ActionBar.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
            // 显示自定义视图
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

            // 居中显示
            layoutParams.gravity = Gravity.CENTER;
            // 设置页面标题栏
            actionBar.setCustomView(navBar, layoutParams);
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // The listener is set again on each resume; each time it replaces the previous one.
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    
    @Override
    public void finish() {
        super.finish();
        //退出目的页面的动画效果
        overridePendingTransition(R.anim.exit_to_left, R.anim.enter_from_right);
    }
}
