/*
 * Click handler for the menu dialog's Cancel button: it tells the dialog's button listener, if one
 * is set, and then cancels the dialog.
 */
package cn.prisarex.inmi.widget;

import android.view.View;

import cn.prisarex.inmi.R;

class ListMenuClickListener implements View.OnClickListener {
    final ListMenuDialog owner;

    ListMenuClickListener(ListMenuDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only the Cancel id is handled; clicks from other views do nothing.
        switch (v.getId()) {
            case R.id.Cancel:
                if (owner.buttonListener != null) {
                    // The view id is passed as the "which" argument. The listener runs before
                    // cancel(), so it sees the dialog still showing.
                    owner.buttonListener.onClick(owner, v.getId());
                }
                owner.cancel();
                break;
        }
    }
}
