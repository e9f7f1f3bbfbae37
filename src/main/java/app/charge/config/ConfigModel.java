/*
 * Holds remote configuration switches and percentages, filled by Gson from JSON whose keys are
 * given by each @SerializedName. Most settings come in pairs, one under a nat_ key and one under a
 * plain or no_nat_ key, and callers pick one side of a pair. Setters store a value and return the
 * same instance so values can be set in a chain, and getters return fields unchanged. The two roll
 * methods pick a pair member from a boolean argument and pass its percentage to rollPercent, which
 * makes a fresh random draw on every call.
 */
package app.charge.config;

import com.google.gson.annotations.SerializedName;

import core.base.AppLog;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Random;

/**
 * Fields are public as well as exposed through getters and setters, so reads and writes may go
 * either way. Serializable lets an instance be passed by Java serialization.
 */
public class ConfigModel implements Serializable {

    /**
     * A key missing from the JSON leaves its field at the Java default: 0 for ints, false for
     * booleans and null for lockScreen. A percentage left at 0 makes rollPercent always return
     * false.
     */
    @SerializedName("launcher_ad_switch")
    public int launcherAdSwitch; //首页广告开关
    @SerializedName("nat_launcher_ad_switch")
    public int natLauncherAdSwitch;
    /**
     * Boolean fields such as this one read JSON true or false, while the int switches around them
     * read numbers.
     */
    @SerializedName("landing_page_inter")
    public boolean landingPageInter; //落地页广告开关

    @SerializedName("wrap_ad_switch")
    public int wrapAdSwitch;
    @SerializedName("nat_wrap_ad_switch")
    public int natWrapAdSwitch;
    @SerializedName("scan_complete_inner")
    public boolean scanCompleteInner;
    @SerializedName("clean_complete_inner")
    public boolean cleanCompleteInner;
    @SerializedName("five_star_dialog")
    public boolean fiveStars;

    @SerializedName("charge_dialog_switch")
    public int chargeDialogSwitch; // 充电时弹窗开关
    @SerializedName("nat_charge_dialog_switch")
    public int natChargeDialogSwitch;
    @SerializedName("charge_low_prompt")
    public int chargeLowPrompt; //是否开启低电量提醒
    @SerializedName("nat_charge_low_prompt")
    public int natChargeLowPrompt;//是否开启低电量提醒

    @SerializedName("install_inter_ad")
    public int installInterAd; //安装类开关
    @SerializedName("nat_install_inter_ad")
    public int natInstallInterAd; //安装类开关

    @SerializedName("dialog_click")
    public int dialogTopClick; //顶部展示多次点击开关
    @SerializedName("nat_dialog_click")
    public int natDialogTopClick; //顶部展示多次点击开关

    @SerializedName("dialog_close_click")
    public int dialogCloseClick;
    @SerializedName("nat_dialog_close_click")
    public int natDialogCloseClick;

    @SerializedName("smart_lock_prompt")
    public boolean smartLockPrompt; // 锁屏提示开关

    @SerializedName("launcher_dialog_ad_switch")
    public int launcherDialogAdSwitch; //首页弹窗广告开关
    @SerializedName("nat_launcher_dialog_ad_switch")
    public int natLauncherDialogAdSwitch; //首页弹窗广告开关

    @SerializedName("charging_switch")
    public int isCharging; //充电页开关
    @SerializedName("nat_charging_switch")
    public int isNatCharging; //充电页开关

    //充电页插屏概率（百分比）
    @SerializedName("nat_charging_xpad_frequency")
    public int NatChargingInterAD;
    //充电页插屏概率（百分比）
    @SerializedName("charging_xpad_frequency")
    public int chargingInterAD;
    /**
     * Percentage read by rollNatChargingAd when its argument is true. Values at or below 0 never
     * pass and values at or above 100 always pass.
     */
    @SerializedName("nat_charging_ad_frequency")
    public int NatChargingNativeAd;
    /**
     * Counterpart read by rollNatChargingAd when its argument is false.
     */
    @SerializedName("charging_ad_frequency")
    public int chargingNativeAd;

    //扫描界面
    @SerializedName("scan_mod")
    public int scanMod;

    //锁屏
    @SerializedName("lock_screen")
    public int[] lockScreen;

    //退出广告插屏
    @SerializedName("quit_ad_frequency")
    public int quitAdFrequency;
    /**
     * The nat_ side of the quit pair; no roll method here reads either value.
     */
    @SerializedName("nat_quit_ad_frequency")
    public int natQuitAdFrequency;

    //安装广告
    @SerializedName("nat_installation_ad")
    public int natInstallationAd;
    /**
     * The installation, uninstall and wifi-change pairs have setters but no getters, so they are
     * read through the public fields.
     */
    @SerializedName("no_nat_installation_ad")
    public int noNatInstallationAd;

    //卸载广告
    @SerializedName("nat_uninstall_ad")
    public int natUninstallAd;
    @SerializedName("no_nat_uninstall_ad")
    public int noNatUninstallAd;

    //wifi 广告
    @SerializedName("nat_wifi_change_ad")
    public int natWifiChangeAd;
    @SerializedName("no_nat_wifi_change_ad")
    public int noNatWifiChangeAd;


    // 充电弹窗
    @SerializedName("nat_dialog_mainswitch")
    public int natDialogMainSwitch;
    @SerializedName("no_nat_dialog_mainswitch")
    public int noNatDialogMainSwitch;
    /**
     * The _ad variants pair with the main switches above, and all four of these fields have both a
     * getter and a setter.
     */
    @SerializedName("nat_dialog_mainswitch_ad")
    public int natDialogMainSwitchAd;
    @SerializedName("no_nat_dialog_mainswitch_ad")
    public int noNatDialogMainSwitchAd;


    /**
     * Each setter returns this so calls chain, e.g. new
     * ConfigModel().setScanMod(1).setWrapAdSwitch(0) yields one instance with both values set.
     */
    public ConfigModel setNatWifiChangeAd(int natWifiChangeAd) {
        this.natWifiChangeAd = natWifiChangeAd;
        return this;
    }

    public ConfigModel setNatWrapAdSwitch(int natWrapAdSwitch) {
        this.natWrapAdSwitch = natWrapAdSwitch;
        return this;
    }

    public ConfigModel setNoNatDialogMainSwitch(int noNatDialogMainSwitch) {
        this.noNatDialogMainSwitch = noNatDialogMainSwitch;
        return this;
    }

    public ConfigModel setNoNatDialogMainSwitchAd(int noNatDialogMainSwitchAd) {
        this.noNatDialogMainSwitchAd = noNatDialogMainSwitchAd;
        return this;
    }

    public ConfigModel setNoNatInstallationAd(int noNatInstallationAd) {
        this.noNatInstallationAd = noNatInstallationAd;
        return this;
    }

    public ConfigModel setNoNatUninstallAd(int noNatUninstallAd) {
        this.noNatUninstallAd = noNatUninstallAd;
        return this;
    }

    public ConfigModel setNoNatWifiChangeAd(int noNatWifiChangeAd) {
        this.noNatWifiChangeAd = noNatWifiChangeAd;
        return this;
    }

    public ConfigModel setQuitAdFrequency(int quitAdFrequency) {
        this.quitAdFrequency = quitAdFrequency;
        return this;
    }

    public ConfigModel setScanMod(int scanMod) {
        this.scanMod = scanMod;
        return this;
    }

    public ConfigModel setWrapAdSwitch(int wrapAdSwitch) {
        this.wrapAdSwitch = wrapAdSwitch;
        return this;
    }

    /**
     * Only some fields have getters. For example natChargeDialogSwitch and dialogTopClick have
     * setters but no getter, so they are read from the public field.
     */
    public int getChargeLowPrompt() {
        return chargeLowPrompt;
    }

    public ConfigModel setChargeDialogSwitch(int chargeDialogSwitch) {
        this.chargeDialogSwitch = chargeDialogSwitch;
        return this;
    }

    public ConfigModel setChargeLowPrompt(int chargeLowPrompt) {
        this.chargeLowPrompt = chargeLowPrompt;
        return this;
    }

    /**
     * isCharging and isNatCharging hold int switches, not booleans, mapped from the
     * charging_switch keys.
     */
    public ConfigModel setIsCharging(int isCharging) {
        this.isCharging = isCharging;
        return this;
    }

    public int getInstallInterAd() {
        return installInterAd;
    }

    public ConfigModel setChargingNativeAd(int chargingNativeAd) {
        this.chargingNativeAd = chargingNativeAd;
        return this;
    }

    public int getLauncherDialogAdSwitch() {
        return launcherDialogAdSwitch;
    }

    public int getNatChargeLowPrompt() {
        return natChargeLowPrompt;
    }

    public ConfigModel setInstallInterAd(int installInterAd) {
        this.installInterAd = installInterAd;
        return this;
    }

    public ConfigModel setIsNatCharging(int isNatCharging) {
        this.isNatCharging = isNatCharging;
        return this;
    }

    public int getNatDialogCloseClick() {
        return natDialogCloseClick;
    }

    public int getNatDialogMainSwitch() {
        return natDialogMainSwitch;
    }

    public int getNatDialogMainSwitchAd() {
        return natDialogMainSwitchAd;
    }

    public int getNatInstallInterAd() {
        return natInstallInterAd;
    }

    /**
     * NatChargingInterAD starts with a capital N, so the lowercase parameter does not shadow it
     * and no this. prefix is needed.
     */
    public ConfigModel setNatChargingInterAD(int natChargingInterAD) {
        NatChargingInterAD = natChargingInterAD;
        return this;
    }

    public int getNatLauncherDialogAdSwitch() {
        return natLauncherDialogAdSwitch;
    }

    public ConfigModel setNatDialogCloseClick(int natDialogCloseClick) {
        this.natDialogCloseClick = natDialogCloseClick;
        return this;
    }

    public ConfigModel setNatDialogMainSwitch(int natDialogMainSwitch) {
        this.natDialogMainSwitch = natDialogMainSwitch;
        return this;
    }

    public ConfigModel setNatDialogMainSwitchAd(int natDialogMainSwitchAd) {
        this.natDialogMainSwitchAd = natDialogMainSwitchAd;
        return this;
    }

    public ConfigModel setNatDialogTopClick(int natDialogTopClick) {
        this.natDialogTopClick = natDialogTopClick;
        return this;
    }


    /**
     * Prints only the boolean flags, scanMod and lockScreen. The int switches and percentages are
     * left out, and a null lockScreen prints as null.
     */
    @Override
    public String toString() {
        return "ConfigModel{" +
                "landingPageInter=" + landingPageInter +
                ", scanCompleteInner=" + scanCompleteInner +
                ", cleanCompleteInner=" + cleanCompleteInner +
                ", fiveStars=" + fiveStars +
                ", smartLockPrompt=" + smartLockPrompt +
                ", scanMod=" + scanMod +
                ", lockScreen=" + Arrays.toString(lockScreen) +
                '}';
    }

    public ConfigModel setNatInstallInterAd(int natInstallInterAd) {
        this.natInstallInterAd = natInstallInterAd;
        return this;
    }

    public ConfigModel setNatInstallationAd(int natInstallationAd) {
        this.natInstallationAd = natInstallationAd;
        return this;
    }

    public ConfigModel setNatLauncherAdSwitch(int natLauncherAdSwitch) {
        this.natLauncherAdSwitch = natLauncherAdSwitch;
        return this;
    }

    public ConfigModel setNatLauncherDialogAdSwitch(int natLauncherDialogAdSwitch) {
        this.natLauncherDialogAdSwitch = natLauncherDialogAdSwitch;
        return this;
    }

    public ConfigModel setNatQuitAdFrequency(int natQuitAdFrequency) {
        this.natQuitAdFrequency = natQuitAdFrequency;
        return this;
    }

    public ConfigModel setNatUninstallAd(int natUninstallAd) {
        this.natUninstallAd = natUninstallAd;
        return this;
    }

    /**
     * Stores the given array reference itself, so later changes to the caller's array show through
     * lockScreen.
     */
    public ConfigModel setLockScreen(int[] lockScreen) {
        this.lockScreen = lockScreen;
        return this;
    }

    public int getChargingInterAD() {
        return chargingInterAD;
    }

    public int getChargingNativeAd() {
        return chargingNativeAd;
    }

    public ConfigModel setFiveStars(boolean fiveStars) {
        this.fiveStars = fiveStars;
        return this;
    }

    public ConfigModel setChargingInterAD(int chargingInterAD) {
        this.chargingInterAD = chargingInterAD;
        return this;
    }

    public ConfigModel setScanCompleteInner(boolean scanCompleteInner) {
        this.scanCompleteInner = scanCompleteInner;
        return this;
    }

    public ConfigModel setDialogCloseClick(int dialogCloseClick) {
        this.dialogCloseClick = dialogCloseClick;
        return this;
    }

    public ConfigModel setDialogTopClick(int dialogTopClick) {
        this.dialogTopClick = dialogTopClick;
        return this;
    }

    public int getNatChargingInterAD() {
        return NatChargingInterAD;
    }

    public int getNatChargingNativeAd() {
        return NatChargingNativeAd;
    }

    public ConfigModel setLauncherAdSwitch(int launcherAdSwitch) {
        this.launcherAdSwitch = launcherAdSwitch;
        return this;
    }

    public ConfigModel setLauncherDialogAdSwitch(int launcherDialogAdSwitch) {
        this.launcherDialogAdSwitch = launcherDialogAdSwitch;
        return this;
    }

    public ConfigModel setNatChargeDialogSwitch(int natChargeDialogSwitch) {
        this.natChargeDialogSwitch = natChargeDialogSwitch;
        return this;
    }

    public ConfigModel setNatChargeLowPrompt(int natChargeLowPrompt) {
        this.natChargeLowPrompt = natChargeLowPrompt;
        return this;
    }

    public int getNatLauncherAdSwitch() {
        return natLauncherAdSwitch;
    }

    public ConfigModel setNatChargingNativeAd(int natChargingNativeAd) {
        NatChargingNativeAd = natChargingNativeAd;
        return this;
    }

    public int getNatWrapAdSwitch() {
        return natWrapAdSwitch;
    }

    public int getNoNatDialogMainSwitch() {
        return noNatDialogMainSwitch;
    }

    public int getNoNatDialogMainSwitchAd() {
        return noNatDialogMainSwitchAd;
    }

    public int getWrapAdSwitch() {
        return wrapAdSwitch;
    }

    public boolean isFiveStars() {
        return fiveStars;
    }

    /**
     * Uses NatChargingInterAD when the flag is true, else chargingInterAD. The boolean parameter
     * shadows the int field isNatCharging, so that field is not consulted.
     */
    public boolean rollChargingAd(boolean isNatCharging) {
        return rollPercent(isNatCharging ? getNatChargingInterAD() : getChargingInterAD());
    }

    /**
     * Makes the same choice between the native-ad percentages. With chargingNativeAd = 25 and a
     * false argument, the roll passes on draws 0 to 24, a 25 in 100 chance.
     */
    public boolean rollNatChargingAd(boolean isNatCharging) {
        return rollPercent(isNatCharging ? getNatChargingNativeAd() : getChargingNativeAd());
    }

    public ConfigModel setCleanCompleteInner(boolean cleanCompleteInner) {
        this.cleanCompleteInner = cleanCompleteInner;
        return this;
    }

    public int getDialogCloseClick() {
        return dialogCloseClick;
    }

    public ConfigModel setLandingPageInter(boolean landingPageInter) {
        this.landingPageInter = landingPageInter;
        return this;
    }

    public int getLauncherAdSwitch() {
        return launcherAdSwitch;
    }


    // true with a probability of value percent
    public final boolean rollPercent(int value){
        // The percentage and the draw are each logged under the config tag, two log lines per
        // roll.
        AppLog.log("config", "value--->" + value);
        // nextInt(100) yields 0 to 99 inclusive, and a new Random is built on every call.
        int index = new Random().nextInt(100);
        AppLog.log("config", "index--->" + index);
        // With a strict less-than, exactly value of the 100 outcomes pass when value is from 0 to
        // 100. A negative value never passes and anything above 100 always does.
        return index < value;
    }

}
