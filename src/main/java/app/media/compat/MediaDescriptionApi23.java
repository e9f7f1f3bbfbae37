package app.media.compat;

import android.media.MediaDescription;
import android.net.Uri;

import androidx.annotation.RequiresApi;

/**
 * Helpers around MediaDescription for <code>API 23</code>.
 */
@RequiresApi(23)
public class MediaDescriptionApi23 {

    /**
     * Returns the optional media Uri.
     */
    public static Uri getMediaUri(Object des) {
        // getMediaUri exists only from API 23, which is why it lives apart from
        // MediaDescriptionApi21. It returns null when no media Uri was set.
        return ((MediaDescription) des).getMediaUri();
    }

    /**
     * Helpers around MediaDescription.Builder for <code>API 23</code>.
     */
    public static class MediaDescriptionBuilderApi23 {

        /**
         * Sets the media Uri of the media description for <code>API 23</code>.
         */
        public static void setMediaUri(Object builder, Uri uri) {
            ((MediaDescription.Builder) builder).setMediaUri(uri);
        }
    }
}
