/*
 * Hosts three favourites lists in one container, one FavouriteFragment per radio tab. Each
 * fragment is created when its tab is first selected and kept in a field, so returning to a tab
 * reuses the same instance. A tab switch replaces whatever occupies the container. The first tab's
 * fragment is added only on a fresh start, because after recreation the fragment manager restores
 * the previous fragment itself.
 */
package cn.prisarex.inmi.activity;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import cn.prisarex.inmi.R;
import cn.prisarex.inmi.fragment.FavouriteFragment;

public class UserFavouriteActivity extends BaseFragmentActivity implements
        RadioGroup.OnCheckedChangeListener {
    /**
     * Each tab's fragment is null until that tab is first checked. After recreation all three
     * fields start null again, since they are not restored.
     */
    private Fragment firstFragment;
    private Fragment secondFragment;
    private Fragment thirdFragment;
    private FragmentManager fragmentManager;

    /**
     * @param id      User Id
     */
    public static void start(Context context, String id) {
        context.startActivity(new Intent(context, UserFavouriteActivity.class)
                .putExtra("fid", id));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_favourite);
        initViews();
        // Must be assigned before switchFragment runs, because switchFragment begins its
        // transaction on it.
        fragmentManager = getSupportFragmentManager();
        // Skipped when state is restored; otherwise a second fragment would be added on top of the
        // restored one.
        if (savedInstanceState == null) {
            firstFragment = FavouriteFragment.newInstance("3");
            switchFragment(firstFragment, true);
        }
    }

    private void initViews() {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(R.layout.my_fav_actionbar_view);
        }
        findViewById(R.id.back).setOnClickListener(new FinishClickListener(this));
        ((RadioGroup) findViewById(R.id.tabs)).setOnCheckedChangeListener(this);
    }

    private void switchFragment(Fragment fragment, boolean addToContainer) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // add is used only for the initial fragment. replace removes whatever fragment is in the
        // container, for example the tab-1 fragment, before inserting the chosen one.
        if (addToContainer) {
            transaction.add(R.id.fav_content, fragment);
        } else {
            transaction.replace(R.id.fav_content, fragment);
        }
        transaction.commit();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The arguments "3", "1" and "5" go unchanged to FavouriteFragment.newInstance for tabs 1,
        // 2 and 3; other ids are ignored.
        switch (checkedId) {
            case R.id.radio_1:
                if (firstFragment == null) {
                    firstFragment = FavouriteFragment
                            .newInstance("3");
                }
                switchFragment(firstFragment, false);
                break;
            case R.id.radio_2:
                if (secondFragment == null) {
                    secondFragment = FavouriteFragment
                            .newInstance("1");
                }
                switchFragment(secondFragment, false);
                break;
            case R.id.radio_3:
                if (thirdFragment == null) {
                    thirdFragment = FavouriteFragment
                            .newInstance("5");
                }
                switchFragment(thirdFragment, false);
                break;
        }
    }

}
