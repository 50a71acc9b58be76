/*
 * Sets a button's background from a drawable resource id.
 */
package com.taldavo.android.member.util;

import android.content.Context;
import android.widget.Button;

public final class AccessibilityHelper {

    public static void applyButtonBackground(Context context, Button button, int drawableId) {
        button.setBackgroundResource(drawableId);
    }
}
