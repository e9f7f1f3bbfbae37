/*
 * Plain stand-in for Mintegral's full-screen native view: the media area over the whole view.
 */
package com.mintegral.msdk.nativex.view.mtgfullview;

import android.content.Context;

public class MIntegralFullView extends BaseView {

    public MIntegralFullView(Context context) {
        super(context);
    }
}
