/*
 * Plain stand-in for Mintegral's AdChoices badge: it shows the privacy icon of an ad, loaded with
 * mtg.widget.AdChoiceLoader, and opens the privacy page on a click, at most once in two seconds
 * (mtg.widget.ThrottledClickListener).
 */
package com.mintegral.msdk.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import mtg.widget.AdChoiceLoader;
import mtg.widget.ThrottledClickListener;
import sdk.core.common.image.loader.CommonImageLoader;

public class MTGAdChoice extends MTGImageView {

    private String privacyUrl;

    public MTGAdChoice(Context context) {
        super(context);
        setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                if (privacyUrl != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(privacyUrl));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                }
            }
        });
    }

    public static String logTag() {
        return "MTGAdChoice";
    }

    public void setAdChoice(String iconUrl, String privacyUrl) {
        this.privacyUrl = privacyUrl;
        setImageUrl(iconUrl);
        CommonImageLoader.getInstance().load(iconUrl, new AdChoiceLoader(this));
    }
}
