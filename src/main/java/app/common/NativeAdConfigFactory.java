/*
 * Builds an AdConfig that maps each part of a native ad, such as the title, description, icon,
 * action button and media, to a view id in the ad_main_native layout.
 */
package app.common;

import app.ads.core.AdConfig;

import com.briveto.comm.R;

public class NativeAdConfigFactory {
	public static AdConfig buildNativeConfig() {
		// A new builder on each call, so each caller gets its own config object.
		AdConfig.AdConfigBuilder builder = new AdConfig.AdConfigBuilder();
		builder.setLayoutId(R.layout.ad_main_native);
		builder.setContentId(R.id.native_content);
		builder.setFeedConvertImageId(R.id.feed_convert_im);
		builder.setTitleId(R.id.ad_native_title_tv);
		builder.setDescId(R.id.ad_native_desc_tv);
		builder.setIconId(R.id.ad_native_icon_img);
		builder.setActionId(R.id.ad_native_action_tv);
		builder.setSpecId(R.id.spec);
		builder.setSpecImageId(R.id.spec_im);
		builder.setFbIconId(R.id.native_icon_fb);
		builder.setFaceMediaId(R.id.native_face_media);
		builder.setMediaId(R.id.ad_media);
		return builder.build();
	}
}
