/*
 * Holds integer identifiers for string resources, one public static final int per string, with no
 * methods and no shared mutable state. Code passes one of these values to Android's resource
 * lookup, such as Context.getString, to get the text. Because each field is a constant expression,
 * the Java compiler copies its value into every class that reads it. A changed value therefore
 * only reaches callers that are recompiled.
 */
package com.briveto.admodule;

/**
 * Declared final so it cannot be subclassed; callers read its fields statically and never need an
 * instance.
 */
public final class R$string {
  /**
   * Values rise by exactly one per field through the abc_ group, from 2131820544 here to
   * 2131820570 at abc_toolbar_collapse_description, so each of these 27 names maps to its own ID.
   */
  public static final int abc_action_bar_home_description = 2131820544;

  public static final int abc_action_bar_up_description = 2131820545;

  public static final int abc_action_menu_overflow_description = 2131820546;

  public static final int abc_action_mode_done = 2131820547;

  public static final int abc_activity_chooser_view_see_all = 2131820548;

  public static final int abc_activitychooserview_choose_application = 2131820549;

  public static final int abc_capital_off = 2131820550;

  public static final int abc_capital_on = 2131820551;

  public static final int abc_menu_alt_shortcut_label = 2131820552;

  public static final int abc_menu_ctrl_shortcut_label = 2131820553;

  public static final int abc_menu_delete_shortcut_label = 2131820554;

  public static final int abc_menu_enter_shortcut_label = 2131820555;

  public static final int abc_menu_function_shortcut_label = 2131820556;

  public static final int abc_menu_meta_shortcut_label = 2131820557;

  public static final int abc_menu_shift_shortcut_label = 2131820558;

  public static final int abc_menu_space_shortcut_label = 2131820559;

  public static final int abc_menu_sym_shortcut_label = 2131820560;

  public static final int abc_prepend_shortcut_label = 2131820561;

  public static final int abc_search_hint = 2131820562;

  public static final int abc_searchview_description_clear = 2131820563;

  public static final int abc_searchview_description_query = 2131820564;

  public static final int abc_searchview_description_search = 2131820565;

  public static final int abc_searchview_description_submit = 2131820566;

  public static final int abc_searchview_description_voice = 2131820567;

  public static final int abc_shareactionprovider_share_with = 2131820568;

  public static final int abc_shareactionprovider_share_with_application = 2131820569;

  public static final int abc_toolbar_collapse_description = 2131820570;

  /**
   * The sequence jumps here from 2131820570 to 2131820602, so IDs are not contiguous across the
   * class. Never derive one field's value by adding an offset to another's.
   */
  public static final int app_name = 2131820602;

  /**
   * The two applovin_ fields sit next to each other at 2131820703 and 2131820704.
   */
  public static final int applovin_instructions_dialog_title = 2131820703;

  public static final int applovin_list_item_image_description = 2131820704;

  public static final int common_google_play_services_unknown_issue = 2131820841;

  public static final int display_app_id = 2131820891;

  /**
   * The exo_ fields run consecutively from 2131820908 to 2131820939, thirty-two IDs with no gaps
   * between them.
   */
  public static final int exo_controls_fastforward_description = 2131820908;

  public static final int exo_controls_fullscreen_description = 2131820909;

  public static final int exo_controls_next_description = 2131820910;

  public static final int exo_controls_pause_description = 2131820911;

  public static final int exo_controls_play_description = 2131820912;

  public static final int exo_controls_previous_description = 2131820913;

  public static final int exo_controls_repeat_all_description = 2131820914;

  public static final int exo_controls_repeat_off_description = 2131820915;

  public static final int exo_controls_repeat_one_description = 2131820916;

  public static final int exo_controls_rewind_description = 2131820917;

  public static final int exo_controls_shuffle_description = 2131820918;

  public static final int exo_controls_stop_description = 2131820919;

  public static final int exo_download_completed = 2131820920;

  public static final int exo_download_description = 2131820921;

  public static final int exo_download_downloading = 2131820922;

  public static final int exo_download_failed = 2131820923;

  public static final int exo_download_notification_channel_name = 2131820924;

  public static final int exo_download_removing = 2131820925;

  public static final int exo_item_list = 2131820926;

  public static final int exo_track_bitrate = 2131820927;

  public static final int exo_track_mono = 2131820928;

  public static final int exo_track_resolution = 2131820929;

  public static final int exo_track_selection_auto = 2131820930;

  public static final int exo_track_selection_none = 2131820931;

  public static final int exo_track_selection_title_audio = 2131820932;

  public static final int exo_track_selection_title_text = 2131820933;

  public static final int exo_track_selection_title_video = 2131820934;

  public static final int exo_track_stereo = 2131820935;

  public static final int exo_track_surround = 2131820936;

  public static final int exo_track_surround_5_point_1 = 2131820937;

  public static final int exo_track_surround_7_point_1 = 2131820938;

  public static final int exo_track_unknown = 2131820939;

  public static final int insert_screen = 2131820965;

  public static final int insert_view = 2131820966;

  /**
   * The eight mintegral_ fields take consecutive IDs from 2131821018 through 2131821025.
   */
  public static final int mintegral_appid = 2131821018;

  public static final int mintegral_appkey = 2131821019;

  public static final int mintegral_reward_appdesc = 2131821020;

  public static final int mintegral_reward_apptitle = 2131821021;

  public static final int mintegral_reward_clickable_cta_btntext = 2131821022;

  public static final int mintegral_reward_endcard_ad = 2131821023;

  public static final int mintegral_reward_endcard_vast_notice = 2131821024;

  public static final int mintegral_reward_install = 2131821025;

  /**
   * native_ and native_view are 2131821028 and 2131821031, three apart rather than one, which is
   * another break in the run.
   */
  public static final int native_ = 2131821028;

  public static final int native_view = 2131821031;

  /**
   * s1 through s7 take consecutive IDs 2131821102 to 2131821108, so their numeric order matches
   * their name order.
   */
  public static final int s1 = 2131821102;

  public static final int s2 = 2131821103;

  public static final int s3 = 2131821104;

  public static final int s4 = 2131821105;

  public static final int s5 = 2131821106;

  public static final int s6 = 2131821107;

  public static final int s7 = 2131821108;

  public static final int search_menu_title = 2131821116;

  public static final int status_bar_notification_info_overflow = 2131821124;

  /**
   * This is the largest ID in the class. Values increase strictly from the first field to here, so
   * every ID is distinct and any field can serve as a unique key, for example as a case label in a
   * switch over resource IDs.
   */
  public static final int videoView = 2131821150;
}
