package ad.render;

/**
 * Checks the view for blankness with the given sample count and reports one of four events
 * through handleEvent.
 */
public class ScreenCheckTask implements Runnable {
        public final InterstitialFactory.MraidHtmlAd owner;
        public final int sampleCount;

        public ScreenCheckTask(InterstitialFactory.MraidHtmlAd htmlAd, int sampleCount) {
            this.owner = htmlAd;
            this.sampleCount = sampleCount;
        }

        @Override
        public void run() {
            // Report whether the screen is blank and whether a fallback applies
            String eventName;
            if(owner.isViewBlank(
                    owner.webView,
                    sampleCount
            )){
                if(InterstitialFactory.MraidHtmlAd.fallbackOnBlank(owner)){
                    eventName = "fallbackAndBlankScreen";
                } else {
                    eventName = "blankScreen";
                }
            } else {
                if(InterstitialFactory.MraidHtmlAd.fallbackOnNonBlank(owner)){
                    eventName = "fallbackAndNonBlankScreen";
                } else {
                    eventName = "nonBlankScreen";
                }
            }
            InterstitialFactory.MraidHtmlAd.handleEvent(owner, eventName);
        }
    }
