/*
 * Robolectric tests that run the Mintegral banner and native adapters through MoPub's listener
 * interfaces with local picture files. Every callback argument is collected in results, and
 * MainLooperWait waits on the main looper until something arrives. The tests check that a missing
 * picture still yields a banner view but fails a native ad, and that the banner copies MoPub's
 * consent.
 */
package adapter.banner;

import static org.junit.Assert.*;

import android.view.View;

import com.mintegral.adapter.custombanner.banneradapter.MintegralBanner;
import com.mintegral.adapter.customnative.nativeadapter.MintegralNative;
import com.mopub.common.MoPub;
import com.mopub.nativeads.BaseNativeAd;
import com.mopub.nativeads.CustomEventNative;
import com.mopub.nativeads.NativeErrorCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testutil.MainLooperWait;

/** The MoPub adapters' bitmap task, load handler, image listener and consent check, run by the adapters. */
@RunWith(RobolectricTestRunner.class)
public class MintegralAdaptersTest {

    private final List<Object> results = new ArrayList<>();

    /**
     * Builds a map from alternating keys and values: extras("a", "1", "b", "2") gives {a=1, b=2};
     * an odd count throws on the last key.
     */
    private static Map<String, String> extras(String... pairs) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private MintegralBanner banner(String imageUrl) {
        MintegralBanner banner = new MintegralBanner();
        // results::add serves as the banner listener, so the first entry is the view the adapter
        // delivers; the load finishes asynchronously, hence the wait below.
        banner.loadBanner(RuntimeEnvironment.getApplication(), results::add, new HashMap<>(), extras("image_url", imageUrl));
        MainLooperWait.until(() -> !results.isEmpty());
        return banner;
    }

    @Test
    public void bannerShowsTheCampaignPictureEvenWhenItIsMissingAndTellsMoPub() throws Exception {
        MoPub.setConsent(true);
        MintegralBanner banner = banner(MainLooperWait.pictureFile());
        assertSame(banner.imageView, results.get(0));
        assertNotNull(banner.imageView.getDrawable());
        assertTrue(banner.consent);
        results.clear();
        MoPub.setConsent(false);
        // A path with no file still delivers the same ImageView, only without a drawable.
        MintegralBanner empty = banner("/no/such/picture.png");
        assertSame(empty.imageView, results.get(0));
        assertNull(empty.imageView.getDrawable());
        assertFalse(empty.consent);
    }

    @Test
    public void nativeAdLoadsOnlyWhenItsImagesCache() throws Exception {
        CustomEventNative.CustomEventNativeListener listener = new CustomEventNative.CustomEventNativeListener() {
            public void onNativeAdLoaded(BaseNativeAd ad) { results.add(ad); }
            public void onNativeAdFailed(NativeErrorCode code) { results.add(code); }
        };
        String picture = MainLooperWait.pictureFile();
        new MintegralNative().loadNativeAd(RuntimeEnvironment.getApplication(), listener, new HashMap<>(),
                extras("title", "Ad", "icon_url", picture, "image_url", picture));
        MainLooperWait.until(() -> !results.isEmpty());
        assertEquals("Ad", ((MintegralNative.MintegralStaticNativeAd) results.get(0)).getTitle());
        results.clear();
        // With no title and an image that cannot be read, the adapter reports
        // IMAGE_DOWNLOAD_FAILURE instead of loading.
        new MintegralNative().loadNativeAd(RuntimeEnvironment.getApplication(), listener, new HashMap<>(),
                extras("icon_url", picture, "image_url", "/no/such/picture.png"));
        MainLooperWait.until(() -> !results.isEmpty());
        assertEquals(NativeErrorCode.IMAGE_DOWNLOAD_FAILURE, results.get(0));
    }
}
