package ad.render;

/**
 * Checks the view for blankness at the given index and reports one of four events through
 * handleEvent.
 */
public class ScreenCheckTask implements Runnable {
        public final InterstitialFactory.MraidHtmlAd owner;
        public final int index;

        public ScreenCheckTask(InterstitialFactory.MraidHtmlAd htmlAd, int i) {
            this.owner = htmlAd;
            // The index is passed unchanged to checkViewBlank.
            this.index = i;
        }

        @Override
        public void run() {
            // Report whether the screen is blank and whether a fallback applies
            String eventName;
            if(InterstitialFactory.MraidHtmlAd.checkViewBlank(
                    owner,
                    owner.webView,
                    index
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
