package org.common.android.util;

/** The log and toast helper under the name that some callers use. */
public class ToastHelper extends LogUtils {
}
