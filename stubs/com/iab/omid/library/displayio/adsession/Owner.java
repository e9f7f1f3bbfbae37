// Stand-in for the IAB Open Measurement SDK: who reports an ad's impressions and media events.
package com.iab.omid.library.displayio.adsession;

public enum Owner {
    NATIVE, JAVASCRIPT, NONE
}
