// Stand-in for display.io's com.brandio.ads.DioActivity: the SDK's opaque full-screen activity.
package com.brandio.ads;

public class DioActivity extends DioGenericActivity {
}
