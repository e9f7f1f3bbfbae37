/*
 * Holds two fixed lists of Android package names and, for a name on the blocked list, stores a
 * true flag through PrefsHelper's putBoolean, with the package name as the key. Both lists are
 * built once, when the class loads, by Kotlin's listOf. Callers reach the same list objects
 * through the getters or the static fields. The shared instance reads those static fields too.
 * hidePackage is the only method that writes anything, and it writes only under the given name.
 */
package applock.util;

import app.util.PrefsHelper;

import kotlin.collections.CollectionsKt;

import java.util.List;

public final class AppWhitelist {
  /**
   * Shared instance; the class keeps no per-object state, so every call made through it works on
   * the static lists.
   */
  public static final AppWhitelist instance  = new AppWhitelist();

  /**
   * Packages listed as allowed. In this class only its getter reads it. Some entries are also in
   * blockedPackages, so being listed here does not stop hidePackage from flagging a package.
   */
  public static final List<String> allowedPackages = CollectionsKt.listOf(
          "com.android.contacts",           // system phone app
          "com.android.mms",                // system short message app
          "com.android.vending",            // system google market app
          "com.android.settings",           // system settings app
          "com.android.gallery3d",          // system gallery
          "com.mediatek.filemanager",       // system file manager
          "com.tencent.mm",                 // wechat
          "com.facebook.katana",            // facebook
          "com.facebook.orca",
          "com.sec.android.gallery3d",      // samsung gallery
          "com.sec.android.app.myfiles",    // samsung file manager
          "com.google.android.youtube",
          "com.tencent.mobileqq",
          "com.tencent.qq",
          "com.android.dialer",
          "com.twitter.android"
  );

  /**
   * Packages that hidePackage will flag. Lookup is a linear contains over the whole list, so entry
   * order does not change the result and a repeated entry would act the same as a single one.
   */
  public static final List<String> blockedPackages = CollectionsKt.listOf(
      "com.android.settings",
      "com.facebook.orca",

      //短信
      "com.whatsapp",                   //Whatsapp
      "com.enflick.android.TextNow",    //text和call
      "com.home.sms.messages.emoji",
      "com.facebook.mlite",
      "com.discord",
      "com.groupme.android",
      "com.yahoo.mobile.client.android.mail",
      "com.ringapp",
      "com.robokiller.app",

      "kik.android",
      "org.mozilla.firefox",
      "com.skype.raider",
      "messenger.sms",
      "com.facebook.talk",


      //Dating \ chat
      "com.hily.app",
      "com.match.android.matchmobile",
      "com.zoosk.zoosk",
      "com.okcupid.okcupid",
      "com.affinityapps.blk",
      "co.hinge.app",
      "co.clover.clover",
      "com.jaumo.casual",
      "com.sudyapp",


      "com.affinityapps.chispa",
      //money
      "com.squareup.cash",
      "com.venmo",
      "com.paypal.android.p2pmobile",
      "com.creditkarma.mobile",
      "com.konylabs.capitalone",
      "com.zellepay.zelle",
      "com.chase.sig.android",
      "com.infonow.bofa",


      //银行
      "com.activehours",
      "com.acorns.android",
      "com.onedebit.chime",
      "com.wf.wellsfargomobile",
      "com.propel.ebenefits",

      //Social Media
      "com.snapchat.android",
      "com.instagram.android",
      "com.zhiliaoapp.musically",
      "com.facebook.katana",
      "com.pinterest",
      "com.popshow.yolo",
      "com.facebook.lite",
      "com.framy.placey",
      "qrcode.reader.qrcode.scanner",
      "messenger.chat.social.messenger",
      "com.bumble.app",
      "com.tinder",


      "org.telegram.messenger",
      "com.melonsapp.privacymessenger",
      "com.tracfone.straighttalk.myaccount",
      "com.talkatone.android",
      "com.playstation.mobilemessenger",
      "com.imo.android.imous",
      "com.link.messages.sms",
      "co.happybits.marcopolo",
      "call.free.international.phone.call",
      "livemobilelocationtracker.teccreations",
      "net.idt.um.android.bossrevapp",
      "com.viber.voip",
      "org.thoughtcrime.securesms",
      "com.microsoft.emmx",
      "jp.naver.line.android",
      "org.prowl.torque",
      "com.webascender.callerid",
      "com.verizon.messaging.vzmsgs",
      "com.truecaller" ,
      "com.tracfone.tracfone.myaccount",
      "com.textra",
      "com.tencent.mm",
      "com.sec.android.app.sbrowser",
      "com.motorola.visualvoicemail",
      "com.kakao.talk",
      "com.mgc.runnergame",
      "com.google.android.apps.youtube.unplugged",
      "org.hamstudy.mobile",
      "dating.app.chat.flirt.wgbcv",
      "com.mason.wooplus",
      "com.hotornot.app",
      "com.jnj.mocospace.android",
      "com.farmersonly.android",
      "com.cougardating.olderwomendating",
      "com.meetville.dating",
      "com.eharmony",
      "com.coffeemeetsbagel",
      "com.blendr.mobile",
      "mingle.android.mingle2",
      "com.peoplemedia.singleparentmeet",
      "com.peoplemedia.ourtime",
      "com.detx.chaskapp",
      "de.affinitas.za.co.elitesingles.and",
      "com.gemini.android.app",
      "com.westernunion.android.mtapp",
      "com.robinhood.android",
      "com.cardinalcommerce.greendot",
      "com.geico.mobile",
      "com.dave",
      "com.experian.android",
      "com.phonevalley.progressive",
      "com.citi.citimobile",
      "digit.android",
      "com.statefarm.pocketagent",
      "com.discoverfinancial.mobile",
      "com.creditonebank.mobile",
      "com.statefarm.dssm",
      "com.varomoney.varo",
      "com.netspend.product.android",
      "com.joinroot.root",
      "com.yahoo.mobile.client.android.finance",
      "com.usbank.mobilebanking",
      "com.usaa.mobile.android.usaa",
      "com.mint",
      "com.americanexpress.android.acctsvcs.us",
      "com.pinger.textfree",
      "com.pof.android",
      "sg.bigo.live",
      "com.nextdoor",
      "com.myyearbook.m",
      "com.linkedin.android",
      "com.ring.neighborhoods",
      "com.imvu.mobilecordova",
      "com.science.wishboneapp",
      "com.badoo.mobile",
      "com.textmeinc.textme",
      "com.cmcm.live",
      "com.nhn.android.band",
      "messenger.messenger.messanger.messenger",
      "com.tumblr",
      "com.skout.android",
      "com.taggedapp",
      "com.narvii.amino.master",
      "me.dingtone.app.im",
      "com.herzick.houseparty",
      "com.grindrapp.android"
  );

  /**
   * Returns the static list itself rather than building a new one, so every caller gets the same
   * object.
   */
  public final List<String> getBlockedPackages() {
    return blockedPackages;
  }

  public final List<String> getAllowedPackages() {
    return allowedPackages;
  }

  /**
   * Writes true under the package name only when the name equals a blocked entry exactly, since
   * contains compares whole strings with equals. Any other name leaves storage untouched.
   */
  public final void hidePackage(String packName) {
    try {
      // only packages of the blocked list get a stored flag
      if (this.blockedPackages.contains(packName)) {
        // The helper is fetched with the application context, so no Activity is needed. Any
        // exception from getting it or writing is caught below and only printed, so the caller
        // gets no sign of failure.
        PrefsHelper prefsHelper = PrefsHelper.getInstance(com.briveto.base.BaseApplication.getContext());
        prefsHelper.putBoolean(packName, true);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

}
