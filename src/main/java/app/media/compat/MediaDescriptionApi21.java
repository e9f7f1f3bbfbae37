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
        // The parcel must be positioned at data written by writeToParcel.
        return MediaDescription.CREATOR.createFromParcel(in);
    }

    /**
     * Returns an optional text description of the content.
     */
    public static CharSequence getDescription(Object des) {
        // Optional field; null when the builder never set it.
        return ((MediaDescription) des).getDescription();
    }

    /**
     * Returns the extras of the media description.
     */
    public static Bundle getExtras(Object des) {
        return ((MediaDescription) des).getExtras();
    }

    /**
     * Returns the Bitmap icon of the media description.
     */
    public static Bitmap getIconBitmap(Object des) {
        // Bitmap and icon Uri are set separately, so either, both or neither may be null.
        return ((MediaDescription) des).getIconBitmap();
    }

    /**
     * Returns the uri of the icon of the media description.
     */
    public static Uri getIconUri(Object des) {
        return ((MediaDescription) des).getIconUri();
    }

    /**
     * Returns the media ID of the media description.
     */
    public static String getMediaId(Object des) {
        // Null when setMediaId was not called on the builder.
        return ((MediaDescription) des).getMediaId();
    }

    /**
     * Returns the subtitle of the media description.
     */
    public static CharSequence getSubtitle(Object des) {
        return ((MediaDescription) des).getSubtitle();
    }

    /**
     * Returns the title of the media description.
     */
    public static CharSequence getTitle(Object des) {
        return ((MediaDescription) des).getTitle();
    }

    /**
     * Write the content of this object to the specified parcel for <code>API 21</code>.
     */
    public static void writeToParcel(Object media, Parcel dest, int flags) {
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
            // The builder is typed as Object. Pass it only to the set* methods and build, or the
            // casts throw ClassCastException.
            return new MediaDescription.Builder();
        }

        /**
         * Builds and returns the MediaDescription for <code>API 21</code>.
         */
        public static Object build(Object builder) {
            // Fields that were never set stay null in the built description. Setters can be called
            // in any order and any number before this.
            return ((MediaDescription.Builder) builder).build();
        }

        /**
         * Sets the extras of the media description for <code>API 21</code>.
         */
        public static void setExtras(Object builder, Bundle extras) {
            ((MediaDescription.Builder) builder).setExtras(extras);
        }

        /**
         * Sets the Bitmap icon of the media description for <code>API 21</code>.
         */
        public static void setIconBitmap(Object builder, Bitmap icon) {
            ((MediaDescription.Builder) builder).setIconBitmap(icon);
        }

        /**
         * Sets the Uri of the icon of the media description for <code>API 21</code>.
         */
        public static void setIconUri(Object builder, Uri uri) {
            ((MediaDescription.Builder) builder).setIconUri(uri);
        }

        /**
         * Sets the media ID of the media description for <code>API 21</code>.
         */
        public static void setMediaId(Object builder, String mediaId) {
            ((MediaDescription.Builder) builder).setMediaId(mediaId);
        }

        /**
         * Sets the subtitle of the media description for <code>API 21</code>.
         */
        public static void setSubtitle(Object builder, CharSequence subtitle) {
            ((MediaDescription.Builder) builder).setSubtitle(subtitle);
        }

        /**
         * Sets the text description of the media description for <code>API 21</code>.
         */
        public static void setDescription(Object builder, CharSequence description) {
            ((MediaDescription.Builder) builder).setDescription(description);
        }

        /**
         * Sets the title of the media description for <code>API 21</code>.
         */
        public static void setTitle(Object builder, CharSequence title) {
            ((MediaDescription.Builder) builder).setTitle(title);
        }
    }
}
