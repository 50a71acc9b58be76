/*
 * A thin pass-through to android.util.Log, so tests can read these lines back by tag.
 */
package com.taldavo.android.member.util;

import android.util.Log;

public final class LogUtil {

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }
}
