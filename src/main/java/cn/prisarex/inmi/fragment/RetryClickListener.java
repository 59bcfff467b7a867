/*
 * On a retry click, reloads page 1 of the fragment's user list for its current fid.
 */
package cn.prisarex.inmi.fragment;

import android.view.View;

class RetryClickListener implements View.OnClickListener{
    
    final FocusFansFragment fragment;
    RetryClickListener(FocusFansFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadPage(fragment.fid,1);
    }

}
