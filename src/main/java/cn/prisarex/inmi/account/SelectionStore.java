/*
 * Persists the index of the chosen stored account in the "account" preferences file, so
 * AccountSession can pick the same account on the next start.
 */
package cn.prisarex.inmi.account;

import android.content.Context;
import android.content.SharedPreferences;

public class SelectionStore {
	private SharedPreferences preferences;
	private final String selectionKey = "selection";

	public SelectionStore(Context context) {
		preferences = context.getApplicationContext()
				.getSharedPreferences(
						"account",
						Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
	}

	public void saveSelection(int index) {
		preferences.edit().putInt(selectionKey, index).commit();
	}

	public boolean hasSelection() {
		return preferences.contains(selectionKey);
	}

	/**
	 * Returns -1 when nothing is stored; callers check hasSelection first.
	 */
	public int getSelection() {
		return preferences.getInt(selectionKey, -1);
	}

	/**
	 * Always returns true.
	 */
	public boolean isAutoLoginEnabled() {
		return true;
	}
}
