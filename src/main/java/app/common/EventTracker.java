/*
 * Holds the names of analytics events as string fields and sends a named event to AppsFlyer. Each
 * trackEvent overload first logs the name under one tag, then sends it with an empty attribute
 * map. One overload takes the application context of the context passed in. The other takes the
 * application context from BaseApplication, for callers that have no Context.
 */
package app.common;

import android.content.Context;

import core.base.AppLog;

import com.appsflyer.AppsFlyerLib;
import com.briveto.base.BaseApplication;

import java.util.HashMap;
import java.util.Map;

public class EventTracker {

    public static String clickSave = "click_save";
    public static String clickStartPage = "click_start_page";
    public static String clickUnlockPage = "click_unlock_page";
    public static String clickIntruder = "click_intruder";
    public static String clickDisguiser = "click_disguiser";
    public static String clickManagement = "click_manegement";
    public static String clickBackHome = "click_back_home";

    public static String openApp = "Open_app";
    public static String clickStart = "click_start";
    public static String clickSwitch = "click_switch";
    public static String clickFix = "click_fix";

    public static String homeClickBrowser = "home_click_browser";
    public static String homeClickClean = "home_click_clean";
    public static String clickJunk = "click_junk";
    public static String clickReturn = "click_return";
    public static String clickBoost = "click_boost";
    public static String clickBattery = "click_battery";
    public static String clickFreeze = "click_freeze";
    public static String clickWifi = "click_wifi";
    public static String clickCooler = "click_cooler";
    public static String clickManager = "click_manager";
    public static String clickSetting = "click_setting";
    public static String homePage = "home_page";

    //app manager
    public static String clickManagerOpen = "click_manager_open";
    public static String clickManagerClose = "click_manager_close";

    //photo manager
    public static String clickPhotoAdd = "click_photo_add";

    //prompt
    public static String clickPromptYes = "click_prompt_yes";
    //junk
    public static String clickJunkYes = "click_junk_yes";
    //boost
    public static String clickBoostYes = "click_boost_yes";
    //battery
    public static String clickBatteryYes = "click_battery_yes";
    //lock
    public static String clickProtect = "click_protect";
    public static String clickPassword = "click_password";
    public static String clickPasswordQuestion = "click_password_question";
    //start page
    public static String EVENT_START_SHOW = "start_show";
    public static String EVENT_START_ENTER = "start_enter";

    public static void trackEvent(Context context, String event) {
        // Each event name is logged before it is sent, so the log shows every attempt even if the
        // send fails.
        AppLog.log("statistic--埋点", event);
        // A fresh empty map on each call, so events carry no extra attributes.
        Map<String, Object> map = new HashMap<>();
        // The application context is passed rather than the caller's context, which may be an
        // activity.
        AppsFlyerLib.getInstance().trackEvent(context.getApplicationContext(), event, map);
    }

    public static void trackEvent(String event) {
        AppLog.log("statistic--埋点", event);
        Map<String, Object> map = new HashMap<>();
        // Same as the overload above, but the context comes from BaseApplication, so this version
        // needs no Context argument.
        AppsFlyerLib.getInstance().trackEvent(BaseApplication.getContext(), event, map);
    }

}
