/*
 * Carries a fixed set of resource ids for a native ad layout. AdConfigBuilder collects them
 * through chained setters, each of which returns the builder. build copies every value into the
 * final fields of an AdConfig that cannot change afterwards. Ids that are never set stay 0. Only
 * the first six ids have getters; the rest are exposed only as public fields.
 */
package app.ads.core;

/**
 * Layout and view ids for rendering a native ad: the layout to inflate and, inside it, the views
 * that receive each asset. An id of 0 means the layout has no such view. Built with
 * AdConfigBuilder; several setters name the same view under the names the callers use (button and
 * action, icon view and icon, media container and container).
 */
public class AdConfig {
    public final int layoutId;
    public final int titleId;
    public final int descId;
    public final int iconId;
    /** The call-to-action button. */
    public final int actionId;
    /** The container that receives the media (image or video) view. */
    public final int containerId;
    /**
     * The fields from here on have no getter; they are public and final, so callers read them
     * directly.
     */
    public final int contentId;
    public final int feedConvertImageId;
    public final int specId;
    public final int specImageId;
    public final int fbIconId;
    public final int faceMediaId;
    public final int closeId;
    public final int flagId;
    public final int imageId;
    public final int iconContainerId;
    public final int adChoiceContainerId;
    public final int optionsChoiceContainerId;

    /**
     * Private, so the builder is the only way to create an AdConfig; each field is copied once, so
     * later changes to the builder do not affect a config already built.
     */
    private AdConfig(AdConfigBuilder builder) {
        layoutId = builder.layoutId;
        titleId = builder.titleId;
        descId = builder.descId;
        iconId = builder.iconId;
        actionId = builder.actionId;
        containerId = builder.containerId;
        contentId = builder.contentId;
        feedConvertImageId = builder.feedConvertImageId;
        specId = builder.specId;
        specImageId = builder.specImageId;
        fbIconId = builder.fbIconId;
        faceMediaId = builder.faceMediaId;
        closeId = builder.closeId;
        flagId = builder.flagId;
        imageId = builder.imageId;
        iconContainerId = builder.iconContainerId;
        adChoiceContainerId = builder.adChoiceContainerId;
        optionsChoiceContainerId = builder.optionsChoiceContainerId;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public int getTitleId() {
        return titleId;
    }

    public int getDescId() {
        return descId;
    }

    public int getIconId() {
        return iconId;
    }

    public int getActionId() {
        return actionId;
    }

    public int getContainerId() {
        return containerId;
    }

    /**
     * Mutable holder for the ids. Setters may be called in any order and any number of times, and
     * the last value written to a field wins. One builder can build several configs.
     */
    public static class AdConfigBuilder {
        /**
         * All fields start at 0, the Java default for int, which stands for no such view.
         */
        private int layoutId;
        private int titleId;
        private int descId;
        private int iconId;
        private int actionId;
        private int containerId;
        private int contentId;
        private int feedConvertImageId;
        private int specId;
        private int specImageId;
        private int fbIconId;
        private int faceMediaId;
        private int closeId;
        private int flagId;
        private int imageId;
        private int iconContainerId;
        private int adChoiceContainerId;
        private int optionsChoiceContainerId;

        public AdConfigBuilder setLayoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public AdConfigBuilder setTitleId(int titleId) {
            this.titleId = titleId;
            return this;
        }

        public AdConfigBuilder setDescId(int descId) {
            this.descId = descId;
            return this;
        }

        /**
         * Alias of setDescId.
         */
        public AdConfigBuilder setDescViewId(int descId) {
            return setDescId(descId);
        }

        public AdConfigBuilder setIconId(int iconId) {
            this.iconId = iconId;
            return this;
        }

        /**
         * Alias of setIconId.
         */
        public AdConfigBuilder setIconViewId(int iconId) {
            return setIconId(iconId);
        }

        public AdConfigBuilder setActionId(int actionId) {
            this.actionId = actionId;
            return this;
        }

        /**
         * setButtonId and setButtonViewId both write actionId, so whichever of these or
         * setActionId is called last decides the button id; for example, setButtonId(5) then
         * setActionId(7) leaves actionId at 7.
         */
        public AdConfigBuilder setButtonId(int actionId) {
            return setActionId(actionId);
        }

        public AdConfigBuilder setButtonViewId(int actionId) {
            return setActionId(actionId);
        }

        public AdConfigBuilder setContainerId(int containerId) {
            this.containerId = containerId;
            return this;
        }

        /**
         * setConvertContainerId, setMediaContainerId, setMediaId and setMediaViewId all write
         * containerId; setting two of them keeps only the later value.
         */
        public AdConfigBuilder setConvertContainerId(int containerId) {
            return setContainerId(containerId);
        }

        public AdConfigBuilder setMediaContainerId(int containerId) {
            return setContainerId(containerId);
        }

        /** The media view goes into this container, as the controllers read it. */
        public AdConfigBuilder setMediaId(int mediaId) {
            return setContainerId(mediaId);
        }

        /**
         * Goes through setMediaId, so it also writes containerId; there is no separate media view
         * field.
         */
        public AdConfigBuilder setMediaViewId(int mediaId) {
            return setMediaId(mediaId);
        }

        public AdConfigBuilder setContentId(int contentId) {
            this.contentId = contentId;
            return this;
        }

        public AdConfigBuilder setFeedConvertImageId(int feedConvertImageId) {
            this.feedConvertImageId = feedConvertImageId;
            return this;
        }

        public AdConfigBuilder setSpecId(int specId) {
            this.specId = specId;
            return this;
        }

        public AdConfigBuilder setSpecImageId(int specImageId) {
            this.specImageId = specImageId;
            return this;
        }

        public AdConfigBuilder setFbIconId(int fbIconId) {
            this.fbIconId = fbIconId;
            return this;
        }

        public AdConfigBuilder setFaceMediaId(int faceMediaId) {
            this.faceMediaId = faceMediaId;
            return this;
        }

        /**
         * setCloseViewId, setFlagViewId and setImageViewId are the only ways to set closeId,
         * flagId and imageId.
         */
        public AdConfigBuilder setCloseViewId(int closeId) {
            this.closeId = closeId;
            return this;
        }

        public AdConfigBuilder setFlagViewId(int flagId) {
            this.flagId = flagId;
            return this;
        }

        public AdConfigBuilder setImageViewId(int imageId) {
            this.imageId = imageId;
            return this;
        }

        public AdConfigBuilder setIconContainerId(int iconContainerId) {
            this.iconContainerId = iconContainerId;
            return this;
        }

        public AdConfigBuilder setAdChoiceContainerId(int adChoiceContainerId) {
            this.adChoiceContainerId = adChoiceContainerId;
            return this;
        }

        public AdConfigBuilder setOptionsChoiceContainerId(int optionsChoiceContainerId) {
            this.optionsChoiceContainerId = optionsChoiceContainerId;
            return this;
        }

        /**
         * Each call makes a new AdConfig from the builder's current values, so a builder reused
         * after build yields configs that differ only in the ids changed since.
         */
        public AdConfig build() {
            return new AdConfig(this);
        }
    }
}
