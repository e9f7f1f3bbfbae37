/*
 * Turns a server ad type and its payload into an ad unit through createAd, then runs that unit
 * inside its hosting activity. The HTML/MRAID unit sets up its view controller in setupContent and
 * checks loaded in renderAd before showing the controller view. It may also schedule a
 * blank-screen check. handleEvent turns a check result into a beacon and, for fallback results,
 * asks the controller to run its fallback, which setupContent sets to a FallbackRunnable. The VAST
 * unit builds its player in renderAd, wires the skip, timeout, close, end-card and ready
 * listeners, and starts playback. Both units stop or pause their countdown or player in onPause
 * and restart it in onResume.
 */
package ad.render;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.view.View;

import ads.activity.AdSdk;
import ads.listeners.MraidAd;
import ads.listeners.MraidEvents;
import ads.listeners.VideoAdBase;

import com.brandio.ads.DioActivity;
import com.brandio.ads.DioGenericActivity;
import com.brandio.ads.exceptions.AdViewException;
import com.brandio.ads.exceptions.DioSdkInternalException;

import java.lang.ref.WeakReference;
import java.util.Random;

import org.json.JSONObject;

/**
 * Builds the ad unit for a server ad type. Returns null when there is no context, when the device
 * lacks the WebView feature, or when the type is unknown.
 */
public class InterstitialFactory {
	/**
	 * The payload and both JSON objects go unchanged to the chosen ad's constructor; only the
	 * format label is set here. A null adType makes the string switch throw NullPointerException.
	 */
	public static AdUnit createAd(String adType, String adPayload, JSONObject adData, JSONObject renderingData) {

		AdUnit ad = null;

		// The context comes from the SDK singleton, not from the caller, so createAd returns null
		// until the SDK holds one.
		Context context = AdSdk.getInstance().getContext();
		// This check runs before the switch, so even "videoVast" returns null on devices without
		// the WebView feature.
		if (context == null || !context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WEBVIEW))
			return ad;

		// "html", "jsTag" and "mraidTag" share one renderer and all report format "html". Any
		// other type falls through and leaves ad null.
		switch (adType) {
			case "html":
			case "jsTag":
			case "mraidTag":
				// The same MraidHtmlAd class serves all three types, and the type string itself is
				// not passed on.
				ad = new MraidHtmlAd(adPayload, adData, renderingData);
				ad.setFormat("html");
				break;
			case "videoVast":
				ad = new VastVideoAd(adPayload, adData, renderingData);
				ad.setFormat("videoVast");
				break;


		}

		return ad;
	}

	/**
	 * HTML/MRAID ad that renders inside a DioGenericActivity and can run an optional blank-screen
	 * check.
	 */
	static class MraidHtmlAd extends MraidAd implements MraidEvents {
		public MraidHtmlAd(String adMarkup, JSONObject adData, JSONObject renderingData) {
			super(adMarkup, adData, renderingData);
		}

		/**
		 * Runs only when data holds a "blankScreenCheck" object whose "check" is true. "delay"
		 * defaults to 0 ms and "sampleCount" to 1000.
		 */
		private void scheduleBlankScreenCheck() {
			JSONObject blankScreenCheckData = data.optJSONObject("blankScreenCheck");

			if (blankScreenCheckData == null)
				return;

			boolean shouldCheck = blankScreenCheckData.optBoolean("check", false);

			if (!shouldCheck)
				return;

			// delay goes straight to postDelayed, so it is in milliseconds; for example 2000 runs
			// the check two seconds after renderAd schedules it.
			int timeout = blankScreenCheckData.optInt("delay", 0);
			// sampleCount is handed to the check task unchanged.
			int sampleCount = blankScreenCheckData.optInt("sampleCount", 1000);

			// The no-argument Handler binds to the calling thread's Looper, so this must run on a
			// looper thread, such as the one calling renderAd.
			new Handler().postDelayed(
					new ScreenCheckTask(this, sampleCount),
					timeout
			);
		}

		@Override
		public void releaseReferences() {
			// Teardown runs only for ads that were impressed; the base release always follows.
			if (this.isImpressed())
				this.teardown();

			super.releaseReferences();
		}

		@Override
		public void setupContent() {
			this.viewController.setFlag("closeButton", true);
			this.viewController.setFlag("rotate", false);
			this.viewController.setFlag("mraidAd", true);
			this.viewController.setFlag("vastAd", true);

			// This padding goes on the content view itself. The controller paddings below stay 0.
			int pad = dpToPx(5);
			this.viewController.setInt("paddingY", 0);
			this.viewController.setInt("paddingX", 0);

			// The countdown is given in seconds and converted to ms. For example, the default 5
			// becomes 5000.
			int closeButtonMs = this.data.optInt("xButtonCountdown", 5) * 1000;
			// A missing key gives the 5 s default, and an explicit 0 passes through as a 0 ms
			// delay.
			this.viewController.setInt("closeButtonDelay", closeButtonMs);
			this.viewController.setHideCallback(new HideCallback(this));
			this.viewController.setExposureCallback(new ExposureCallback(this));

			View content = this.viewController.getContentView();
			// getContentView may return null. Then neither the padding nor the frame is applied,
			// and setup goes on to the fallback and the dismiss listener.
			if (content != null) {
				content.setPadding(pad, pad, pad, pad);
				// View.setBackground exists only from API 16, so older devices keep the default
				// background.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					// Rounded gradient frame behind the ad content
					GradientDrawable gd = new GradientDrawable(
							GradientDrawable.Orientation.TL_BR,
							new int[]{Color.parseColor("#AAAAAA"), Color.parseColor("#DDDDDD")});
					gd.setCornerRadius(15f);
					gd.setStroke(3, Color.parseColor("#000000"));
					// setColor switches the drawable to a single solid color, so the frame draws
					// white with 15 px rounded corners and a 3 px black stroke.
					gd.setColor(Color.WHITE);


					content.setBackground(gd);
				}

			}

			// The controller's fallback ends in this ad's showFallback, by way of
			// FallbackRunnable.
			this.viewController.setFallback(new FallbackRunnable(this));
			this.viewController.setDismissListener(new ActivityKeyHandler(this));
		}

		@Override
		public void renderAd(Context context) throws DioSdkInternalException {
			// Throws ClassCastException unless the context is a DioGenericActivity.
			this.activity = (DioGenericActivity) context;
			// The weak reference lets later code reach the context without keeping the activity
			// alive.
			this.contextRef = new WeakReference<>(context);

			// If the ad is not loaded, log it and close the activity so it never shows an empty
			// screen.
			if (!this.loaded) {

				// isExpanded only picks the log wording; either way the activity is finished and
				// nothing is shown.
				if (isExpanded)
					AdSdk.getInstance().log("Mraid html ad has no fill in placement " + this.placementId, 1, "com.brandio.ads.ads");
				else
					AdSdk.getInstance().log("Mraid html ad is not yet ready in placement " + this.placementId, 1, "com.brandio.ads.ads");

				this.activity.finish();

				return;
			}

			// The blank check is scheduled after the content is set, so its delay counts from
			// display.
			this.activity.setContentView(this.viewController.getView());
			this.activity.setReadyListener(new ActivityReadyListener(this));
			// Back navigation is off for as long as this ad is displayed.
			this.activity.setBackEnabled(false);

			scheduleBlankScreenCheck();

		}

		@Override
		public void onDestroy() {
			super.onDestroy();
		}

		/**
		 * A close countdown that a pause stopped goes on from where it stopped.
		 */
		@Override
		public void onResume() {
			if (viewController != null && viewController.secondsLeft > 0)
				this.viewController.startCountdown();
		}

		@Override
		public void onPause() {

			// Cancelling here pairs with the restart in onResume, so the close delay does not run
			// down while the activity is paused.
			if (viewController != null)
				this.viewController.cancelCountdown();
		}


		@Override
		public String getAdType() {
			// The ad reports "translucent" whichever of the three server types built it.
			return "translucent";
		}

		@Override
		public void load(Context context) throws AdViewException {
			// configureWebView must produce both the controller view and the webView. Otherwise
			// the listener is told and AdViewException is thrown.
			contextRef = new WeakReference<>(context);

			configureWebView(context);
			if (this.viewController.getView() == null || this.webView == null) {
				AdSdk.getInstance().log("Mraid html ad failed to show " + this.placementId, 1, "com.brandio.ads.ads");
				// The listener is told before the exception is thrown, so it hears of the failure
				// even if the caller catches the exception.
				if (listener != null)
					listener.onFailedToShow(MraidHtmlAd.this);
				throw new AdViewException();
			}


		}

		/**
		 * Samples random pixels of the view; it counts as blank when every sampled pixel is black.
		 *
		 * @param view        The view to check.
		 * @param sampleCount The number of pixels to check.
		 * @return true if the view is considered blank.
		 */
		public final boolean isViewBlank(View view, int sampleCount) {
			// With the drawing cache on, getDrawingCache builds a bitmap of the view as it is
			// drawn now.
			view.setDrawingCacheEnabled(true);
			// A bitmap with zero width or height makes Random.nextInt throw
			// IllegalArgumentException. A sampleCount of 0 returns true.
			final Bitmap bitmap = view.getDrawingCache();
			final int width = bitmap.getWidth();
			final int height = bitmap.getHeight();

			// Fixed seed, so the same pixels are sampled on every check.
			final Random rand = new Random(12345678);
			// The first random value is discarded, so sampling starts from the generator's second
			// output.
			rand.nextInt();

			for (int i = 0; i < sampleCount; i++) {
				// Each sample draws x before y from the same generator, so changing this order
				// changes which pixels are tested.
				int x = rand.nextInt(width);
				int y = rand.nextInt(height);
				int pixel = bitmap.getPixel(x, y);
				// Color.BLACK is opaque black, so a transparent pixel counts as not blank. The
				// drawing cache is turned off on both exits.
				if (pixel != Color.BLACK) {
					view.setDrawingCacheEnabled(false);
					return false;
				}
			}
			view.setDrawingCacheEnabled(false);
			return true;
		}

		/**
		 * "blankScreenCheck" says whether a blank or a non-blank screen is replaced by the
		 * fallback.
		 */
		public static boolean fallbackOnBlank(MraidHtmlAd ad) {
			// Both helpers read the same "blankScreenCheck" object that scheduleBlankScreenCheck
			// needs; a missing flag reads as false.
			return ad.data.optJSONObject("blankScreenCheck").optBoolean("fallbackOnBlank", false);
		}

		public static boolean fallbackOnNonBlank(MraidHtmlAd ad) {
			return ad.data.optJSONObject("blankScreenCheck").optBoolean("fallbackOnNonBlank", false);
		}

		/**
		 * Sends the check's result as a metric beacon; a "fallback…" result also runs the fallback.
		 */
		public static void handleEvent(MraidHtmlAd ad, String event) {
			// The beacon is fired for every result, before any fallback runs.
			ad.fireMetricBeacon(event);
			if (event.startsWith("fallback") && ad.viewController != null)
				ad.viewController.runFallback();
		}

		@Override
		public void showFallback() {
			// Order: mark visible, fire the "fallback" beacon, dismiss, then stop every component.
			this.setVisible(true);
			this.fireMetricBeacon("fallback");
			this.dismiss();
			for (AdUnit.AdComponent component : this.components) {
				component.stop();
			}
		}

		@Override
		public void setCustomClose(boolean custom) {
			// Not implemented
		}
	}

	/**
	 * VAST video ad played inside a DioActivity.
	 */
	static class VastVideoAd extends VideoAdBase implements MraidEvents {

		public VastVideoAd(String adMarkup, JSONObject adData, JSONObject renderingData) {
			super(adMarkup, adData, renderingData);
		}

		@Override
		public void setupVideoControls() {
			// Only mute comes from ad data (default false); the other controls are always on.
			this.player.setFlag("defaultMute", this.data.optBoolean("defaultMute", false));
			this.player.setFlag("soundControl", true);
			this.player.setFlag("showTimer", true);
			this.player.setFlag("skippable", true);
			this.player.setFlag("continuous", true);
		}

		@Override
		public void renderAd(Context context) {

			// When the SDK is not ready, the click handler runs instead of rendering.
			if (!AdSdk.getInstance().isReady()) {
				this.clickHandler.onClick();
				return;
			}

			this.contextRef = new WeakReference<>(context);

			// A context that is not a DioActivity throws ClassCastException before any player is
			// made.
			this.activity = (DioActivity) context;

			// All listeners are registered before startPlayer, so no early player event goes
			// unheard.
			try {
				// createPlayer must run before configurePlayer and before every player call below,
				// since they all use this.player.
				this.createPlayer();
				this.configurePlayer();
				this.activity.setBackEnabled(false);

				this.player.addEndCardListener(new PlaybackEndListener(this));

				this.player.addSkipListener(new FinishOnCloseListener(this));

				View view = this.player.getView();
				// The black background shows wherever the video does not cover the view.
				view.setBackgroundColor(Color.BLACK);

				this.activity.setContentView(view);
				// A fixed skip delay of 5 seconds is set here, after the content view.
				this.player.setSkipDelay(5);
				this.player.addTimeoutListener(new FinishOnEndListener(this));

				this.player.addCloseListener(new ControlsListener(this));

				this.activity.setReadyListener(new PlayerRefreshListener(this));

				this.startPlayer();
			} catch (DioSdkInternalException ex) {
				// On failure the stack trace is printed and the click handler, if there is one,
				// runs in place of playback.
				ex.printStackTrace();
				if (this.clickHandler != null)
					this.clickHandler.onClick();
			}
		}

		@Override
		public void onResume() {
			// Requires the context stored by renderAd to still be reachable through the weak
			// reference.
			PowerManager powMan = (PowerManager) contextRef.get().getSystemService(Context.POWER_SERVICE);
			boolean screenIsOn = true;
			// PowerManager.isInteractive exists only from API 20. Playback resumes only while the
			// screen is on.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
				if (powMan.isScreenOn() == false) {
					screenIsOn = false;
				}
			} else {
				if (powMan.isInteractive() == false) {
					screenIsOn = false;
				}
			}

			// Both a player and a lit screen are needed; otherwise playback stays paused until the
			// next onResume.
			if (this.player != null && screenIsOn == true)

				this.player.resume();
		}

		@Override
		public void onPause() {
			// With no player, onPause does nothing.
			if (this.player != null) this.player.pause();
		}
	}


}
