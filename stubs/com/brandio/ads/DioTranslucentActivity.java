// Stand-in for display.io's com.brandio.ads.DioTranslucentActivity: the SDK's activity over a
// see-through window, for ads that draw their own frame (the manifest gives it its theme).
package com.brandio.ads;

public class DioTranslucentActivity extends DioGenericActivity {
}
