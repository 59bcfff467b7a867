/*
 * Writes the choice picked in a dialog list into a TextView, after dismissing the dialog.
 */
package cn.prisarex.inmi.activity;

import android.content.DialogInterface;
import android.widget.TextView;

class ChoiceClickListener implements DialogInterface.OnClickListener {
	final RegisterThirdActivity activity;
	private final TextView view;
	private final CharSequence[] sequences;

	ChoiceClickListener(RegisterThirdActivity registerThirdActivity, TextView byView, CharSequence[] which) {
		activity = registerThirdActivity;
		view = byView;
		sequences = which;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// which indexes sequences, so the array must be the one the dialog was built from.
		view.setText(sequences[which]);
	}
}
