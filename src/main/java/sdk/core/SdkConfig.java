/*
 * Mutable static settings shared across the process: an authorization page address with a bundled
 * asset fallback, several feature flags, and an 8000 ms request timeout.
 */
package sdk.core;

public class SdkConfig {

    public static String authUrl = "https://hybird.rayjump.com/rv/authoriztion.html";

    public static String authFallbackUrl= "file:////android_asset/mintegral_welrolor_authtext.html";

    public static boolean isLogEnabled = false;

    public static boolean autoLoadEnabled = true;

    public static int requestTimeoutMs = 8000;

    public static boolean reportEnabled = true;

    public static boolean skipAuth = false;

    public static boolean testMode = false;

    public static boolean debugMode = false;

    public static boolean verifyEnabled = true;

}
