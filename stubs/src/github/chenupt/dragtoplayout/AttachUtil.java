/*
 * Stand-in for the helper of chenupt's DragTopLayout (github.chenupt.dragtoplayout), which no
 * registry serves. Written from how the app uses it; it is not the library's code.
 */
package github.chenupt.dragtoplayout;

import android.widget.AbsListView;

public class AttachUtil {

	/** Whether the list shows its top: empty, or its first row fully in view. */
	public static boolean isAdapterViewAttach(AbsListView view) {
		if (view == null || view.getChildCount() == 0) {
			return true;
		}
		return view.getFirstVisiblePosition() == 0 && view.getChildAt(0).getTop() >= view.getPaddingTop();
	}
}
