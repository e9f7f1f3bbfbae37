/*
 * Converts dp to pixels for a context by handing both to DisplayUtils.dpToPx.
 */
package com.support.base.util;

import android.content.Context;

import ui.badge.util.DisplayUtils;

public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        return DisplayUtils.dpToPx(context, dp);
    }
}
