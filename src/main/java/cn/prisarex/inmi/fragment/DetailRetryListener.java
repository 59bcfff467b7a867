/*
 * MidanDetailFragment installs this click listener as the retry handler of its message view.
 */
package cn.prisarex.inmi.fragment;

import android.view.View;

class DetailRetryListener implements View.OnClickListener {
	final MidanDetailFragment owner;
	DetailRetryListener(MidanDetailFragment owner){
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
	}
	
}
