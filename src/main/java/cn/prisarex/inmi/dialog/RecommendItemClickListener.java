/*
 * Forwards the position of a tapped grid cell to the recommend dialog's ItemSelectListener when
 * one is set; it leaves the dialog open and ignores the item id.
 */
package cn.prisarex.inmi.dialog;

import android.view.View;
import android.widget.AdapterView;

class RecommendItemClickListener implements AdapterView.OnItemClickListener {

    final RecommendDialog dialog;

    RecommendItemClickListener(RecommendDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (dialog.itemListener != null) {
            dialog.itemListener.onItemSelected(position);
        }
    }
}
