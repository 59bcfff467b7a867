/*
 * Handles the retry button of FocusFansFragment2 by reloading the first page of the follow list
 * for the fragment's fid.
 */
package cn.prisarex.inmi.fragment;

import android.view.View;

class FocusFansRetryListener implements View.OnClickListener {
	
	final FocusFansFragment2 owner;
	
	FocusFansRetryListener(FocusFansFragment2 owner){
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.loadData(owner.fid, 1);	
	}
	
}
