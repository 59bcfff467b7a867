/*
 * Holds Activity and keyboard helpers. One asks the launcher, by broadcast, to add a home-screen
 * shortcut that reopens the calling activity. Two others show or hide the soft keyboard through
 * the InputMethodManager.
 */
package cn.prisarex.inmi.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.prisarex.inmi.R;

public class UiHelper {

    public static void addShortcut(Activity context, int name, int iconId, int flags) {
        // The launcher's install-shortcut action is a broadcast, so no result is reported back to
        // the caller.
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");

        String title = context.getString(name);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
        // Asks the launcher not to add a second shortcut with the same name.
        shortcut.putExtra("duplicate", false);

        // The shortcut targets the concrete class of the activity passed in, so calling this from
        // another activity changes the launch target.
        ComponentName componentName = new ComponentName(context.getPackageName(),
                context.getClass().getName());
        final Intent shortcutIntent = new Intent(Intent.ACTION_MAIN).setComponent(componentName);

        // A value of zero means no extra launch flags are added.
        if (flags != 0) {
            shortcutIntent.addFlags(flags);
        }

        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);

        Parcelable iconResource = Intent.ShortcutIconResource.fromContext(context, iconId);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);

        context.sendBroadcast(shortcut);
    }

    public static void addDefaultShortcut(Activity context) {
        addShortcut(context, R.string.app_name, R.drawable.ic_launcher, 1);
    }

    public static boolean hideSoftInput(Context context, View view) {
        boolean success = false;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without an InputMethodManager, both keyboard helpers return false. Otherwise they return
        // the manager's own result.
        if (imm != null) {
            success = imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        return success;
    }

    public static boolean showSoftInput(Context context, View view) {
        boolean success = false;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            success = imm.showSoftInput(view, 0);
        }
        return success;
    }

}
