package app.media.compat;

import android.graphics.Bitmap;
import android.media.MediaDescription;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;

import androidx.annotation.RequiresApi;

/**
 * Helpers around MediaDescription for <code>API 21</code>.
 */
@RequiresApi(21)
public class MediaDescriptionApi21 {

    /**
     * Creates a MediaDescription from the given parcel.
     */
    public static Object createFromParcel(Parcel in) {
        // The parcel must be positioned at data written by writeToParcel2.
        return MediaDescription.CREATOR.createFromParcel(in);
    }

    /**
     * Returns an optional text description of the content.
     */
    public static CharSequence getDescription3(Object des) {
        // Optional field; null when the builder never set it.
        return ((MediaDescription) des).getDescription();
    }

    /**
     * Returns the extras of the media description.
     */
    public static Bundle getExtras2(Object des) {
        return ((MediaDescription) des).getExtras();
    }

    /**
     * Returns the Bitmap icon of the media description.
     */
    public static Bitmap getIconBitmap2(Object des) {
        // Bitmap and icon Uri are set separately, so either, both or neither may be null.
        return ((MediaDescription) des).getIconBitmap();
    }

    /**
     * Returns the uri of the icon of the media description.
     */
    public static Uri getIconUri2(Object des) {
        return ((MediaDescription) des).getIconUri();
    }

    /**
     * Returns the media ID of the media description.
     */
    public static String getMediaId2(Object des) {
        // Null when setMediaId2 was not called on the builder.
        return ((MediaDescription) des).getMediaId();
    }

    /**
     * Returns the subtitle of the media description.
     */
    public static CharSequence getSubtitle2(Object des) {
        return ((MediaDescription) des).getSubtitle();
    }

    /**
     * Returns the title of the media description.
     */
    public static CharSequence getTitle2(Object des) {
        return ((MediaDescription) des).getTitle();
    }

    /**
     * Write the content of this object to the specified parcel for <code>API 21</code>.
     */
    public static void writeToParcel2(Object media, Parcel dest, int flags) {
        ((MediaDescription) media).writeToParcel(dest, flags);
    }

    /**
     * Helpers around MediaDescription.Builder for <code>API 21</code>.
     */
    public static class MediaDescriptionBuilderApi21 {

        /**
         * Returns MediaDescription.Builder for <code>API 21</code>.
         */
        public static Object createBuilder() {
            // The builder is typed as Object. Pass it only to the set*2 methods and build2, or the
            // casts throw ClassCastException.
            return new MediaDescription.Builder();
        }

        /**
         * Builds and returns the MediaDescription for <code>API 21</code>.
         */
        public static Object build2(Object builder) {
            // Fields that were never set stay null in the built description. Setters can be called
            // in any order and any number before this.
            return ((MediaDescription.Builder) builder).build();
        }

        /**
         * Sets the extras of the media description for <code>API 21</code>.
         */
        public static void setExtras2(Object builder, Bundle extras) {
            ((MediaDescription.Builder) builder).setExtras(extras);
        }

        /**
         * Sets the Bitmap icon of the media description for <code>API 21</code>.
         */
        public static void setIconBitmap2(Object builder, Bitmap icon) {
            ((MediaDescription.Builder) builder).setIconBitmap(icon);
        }

        /**
         * Sets the Uri of the icon of the media description for <code>API 21</code>.
         */
        public static void setIconUri2(Object builder, Uri uri) {
            ((MediaDescription.Builder) builder).setIconUri(uri);
        }

        /**
         * Sets the media ID of the media description for <code>API 21</code>.
         */
        public static void setMediaId2(Object builder, String mediaId) {
            ((MediaDescription.Builder) builder).setMediaId(mediaId);
        }

        /**
         * Sets the subtitle of the media description for <code>API 21</code>.
         */
        public static void setSubtitle2(Object builder, CharSequence subtitle) {
            ((MediaDescription.Builder) builder).setSubtitle(subtitle);
        }

        /**
         * Sets the text description of the media description for <code>API 21</code>.
         */
        public static void setDescription2(Object builder, CharSequence description) {
            ((MediaDescription.Builder) builder).setDescription(description);
        }

        /**
         * Sets the title of the media description for <code>API 21</code>.
         */
        public static void setTitle2(Object builder, CharSequence title) {
            ((MediaDescription.Builder) builder).setTitle(title);
        }
    }
}
