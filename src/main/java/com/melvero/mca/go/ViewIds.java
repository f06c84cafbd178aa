/*
 * Holds int identifiers keyed by field name as public static final fields of a final class, read
 * elsewhere as ViewIds.name with no instance needed. Most fields are compile-time constants whose
 * literals javac copies into the classes that use them; a smaller group are blank finals given
 * their values by the static initializer at the end, so reads of those go through the field at run
 * time. Fields are listed in character-code order of their names, and values climb by one from
 * 2131427328 to 2131428128, giving each of the 801 fields its own value. That static initializer
 * is the only code here and runs once, at class initialization.
 */
package com.melvero.mca.go;

/**
 * Controls the Ids of the different views.
 */
public final class ViewIds {

    /**
     * Being a compile-time constant, 2131427328 is copied into each class that reads ViewIds.ALT,
     * so changing this literal does not reach already compiled callers until they are rebuilt as
     * well. The all-caps names open the table because capital letters have lower character codes
     * than lowercase ones, which gives ALT the lowest value anywhere in the list.
     */
    public static final int ALT = 2131427328;
    /**
     * From here on each field is one above the field before it: CTRL is 2131427328 + 1 =
     * 2131427329, so any field's position in the list can be read back as its value minus
     * 2131427328, counting ALT as position 0 and CTRL as position 1.
     */
    public static final int CTRL = 2131427329;
    public static final int FUNCTION = 2131427330;
    public static final int LIVE = 2131427331;
    public static final int META = 2131427332;
    public static final int SHIFT = 2131427333;
    /**
     * Java names are case-sensitive, so SPLASH (2131427334) and the lowercase splash_view further
     * down (2131427875) are different fields with different values; using one where the other was
     * meant still compiles but yields a value 541 away from the intended one.
     */
    public static final int SPLASH = 2131427334;
    public static final int SYM = 2131427335;
    /**
     * VOD closes the all-caps run at 2131427336; the lowercase vod_player near the end is a
     * separate field holding 2131428076, and in the same way LIVE (2131427331) is unrelated in
     * value to live_player (2131427696).
     */
    public static final int VOD = 2131427336;
    /**
     * First lowercase name, so the count carries straight on from VOD with no gap between the two
     * runs: 2131427336 + 1 = 2131427337.
     */
    public static final int accept_action = 2131427337;
    /**
     * action0 sorts ahead of action_bar because after the shared prefix the digit 0 has character
     * code 48 and the underscore 95, so the smaller code comes first, giving 2131427338 here and
     * 2131427339 on the next line.
     */
    public static final int action0 = 2131427338;
    public static final int action_bar = 2131427339;
    public static final int action_bar_activity_content = 2131427340;
    public static final int action_bar_container = 2131427341;
    public static final int action_bar_root = 2131427342;
    public static final int action_bar_spinner = 2131427343;
    public static final int action_bar_subtitle = 2131427344;
    public static final int action_bar_title = 2131427345;
    public static final int action_container = 2131427346;
    public static final int action_context_bar = 2131427347;
    public static final int action_divider = 2131427348;
    public static final int action_image = 2131427349;
    public static final int action_menu_divider = 2131427350;
    public static final int action_menu_presenter = 2131427351;
    public static final int action_mode_bar = 2131427352;
    public static final int action_mode_bar_stub = 2131427353;
    public static final int action_mode_close_button = 2131427354;
    public static final int action_text = 2131427355;
    public static final int actions = 2131427356;
    public static final int activity_chooser_view_content = 2131427357;
    public static final int ad_container = 2131427358;
    public static final int ad_image_view = 2131427359;
    public static final int ad_in_progress_label = 2131427360;
    public static final int ad_label = 2131427361;
    public static final int ad_skip_button = 2131427362;
    public static final int ad_skip_text = 2131427363;
    public static final int add = 2131427364;
    public static final int adjust_height = 2131427365;
    public static final int adjust_width = 2131427366;
    public static final int age_rating_list = 2131427367;
    public static final int age_rating_save_button = 2131427368;
    public static final int age_rating_summary = 2131427369;
    public static final int agerating_view_holder = 2131427370;
    /**
     * alertTitle precedes alignBounds because the two names first differ at their third letter, e
     * (101) against i (105); capitals later in a name play no part once an earlier character has
     * decided the order, which is why this field gets 2131427371 and alignBounds 2131427372.
     */
    public static final int alertTitle = 2131427371;
    public static final int alignBounds = 2131427372;
    public static final int alignMargins = 2131427373;
    public static final int all = 2131427374;
    /**
     * Although always reads like a setting, this field is an int of the same kind as its
     * neighbours, holding 2131427375, one above all (2131427374) and one below arrow_down
     * (2131427376); nothing in the class treats it differently.
     */
    public static final int always = 2131427375;
    public static final int arrow_down = 2131427376;
    public static final int arrow_up = 2131427377;
    public static final int async = 2131427378;
    public static final int audio_list_view = 2131427379;
    public static final int auto = 2131427380;
    public static final int background_cover_vod = 2131427381;
    public static final int background_image_view = 2131427382;
    public static final int background_place_holder_image_view = 2131427383;
    public static final int baseline = 2131427384;
    public static final int basic = 2131427385;
    public static final int beginning = 2131427386;
    public static final int blocking = 2131427387;
    public static final int blurred_background_image_view = 2131427388;
    public static final int bottom = 2131427389;
    /**
     * The four names starting with button show the ordering at work: button itself has no further
     * characters and comes first at 2131427390, then button2, buttonPanel and button_0, since
     * their next characters 2, P and _ have codes 50, 80 and 95, giving 2131427391, 2131427392 and
     * 2131427393.
     */
    public static final int button = 2131427390;
    public static final int button2 = 2131427391;
    public static final int buttonPanel = 2131427392;
    public static final int button_0 = 2131427393;
    public static final int button_1 = 2131427394;
    public static final int button_2 = 2131427395;
    public static final int button_3 = 2131427396;
    public static final int button_activity_login_submit = 2131427397;
    public static final int button_begin_register_welcome = 2131427398;
    public static final int button_channel_epg_list = 2131427399;
    public static final int button_close = 2131427400;
    public static final int button_filter = 2131427401;
    /**
     * Declared without a value, so this is a blank final that the static initializer sets to
     * 2131427402, exactly the slot between button_filter (2131427401) and the next line
     * (2131427403). Because it is not a constant expression, javac does not inline it, a read from
     * another class triggers initialization of ViewIds, and it cannot appear as a case label in a
     * switch or as an annotation value; comparisons against it have to use == in ordinary
     * statements instead.
     */
    public static final int button_item_subscription_purchase;
    /**
     * Back to a literal: this neighbour is inlined at compile time while the field above is set at
     * class initialization, even though their values 2131427402 and 2131427403 are adjacent, so
     * position in the list says nothing about which kind a field is; only whether the declaration
     * carries an initializer does.
     */
    public static final int button_l7d_acceptance_dialog = 2131427403;
    public static final int button_mytv_nocontent = 2131427404;
    public static final int button_play_cover_epg = 2131427405;
    public static final int button_play_pause_toggle = 2131427406;
    public static final int button_return_to_live_epg_filter = 2131427407;
    public static final int button_select_time_epg_filter = 2131427408;
    /**
     * Another blank final, paired with the next line; the static initializer gives them 2131427409
     * and 2131427410, filling the gap between button_select_time_epg_filter (2131427408) and
     * buttons_live_detail (2131427411). Code that dispatches on values such as these with a switch
     * cannot list them as case labels, while the literal fields around them are allowed there.
     */
    public static final int button_subscriptions_available_error;
    public static final int button_subscriptions_user_error;
    public static final int buttons_live_detail = 2131427411;
    public static final int buttons_vod_detail = 2131427412;
    public static final int cancel_action = 2131427413;
    public static final int card_view = 2131427414;
    public static final int cardview_content = 2131427415;
    public static final int cardview_error = 2131427416;
    public static final int cardview_error_container = 2131427417;
    public static final int cardview_footer = 2131427418;
    public static final int cardview_header = 2131427419;
    public static final int cardview_header_container = 2131427420;
    /**
     * The cast_button_type_ names from here to cast_button_type_skip_previous sit together at
     * 2131427421 through 2131427429 only because their shared prefix sorts them next to each
     * other; the class itself has no grouping, and each of the nine is an independent constant.
     */
    public static final int cast_button_type_closed_caption = 2131427421;
    public static final int cast_button_type_custom = 2131427422;
    public static final int cast_button_type_empty = 2131427423;
    public static final int cast_button_type_forward_30_seconds = 2131427424;
    public static final int cast_button_type_mute_toggle = 2131427425;
    public static final int cast_button_type_play_pause_toggle = 2131427426;
    public static final int cast_button_type_rewind_30_seconds = 2131427427;
    public static final int cast_button_type_skip_next = 2131427428;
    public static final int cast_button_type_skip_previous = 2131427429;
    public static final int cast_cover = 2131427430;
    public static final int cast_featurehighlight_help_text_body_view = 2131427431;
    public static final int cast_featurehighlight_help_text_header_view = 2131427432;
    public static final int cast_featurehighlight_view = 2131427433;
    /**
     * Same kind of plain int entry as every other field, 2131427434, placed between
     * cast_featurehighlight_view (2131427433) and center (2131427435) by character order alone.
     */
    public static final int cast_notification_id = 2131427434;
    public static final int center = 2131427435;
    public static final int center_horizontal = 2131427436;
    public static final int center_vertical = 2131427437;
    public static final int chains = 2131427438;
    public static final int channel_id = 2131427439;
    public static final int channel_mode_live_detail = 2131427440;
    public static final int channel_view_holder = 2131427441;
    public static final int channels_included_subscription_detail = 2131427442;
    public static final int checkbox = 2131427443;
    public static final int checkbox_age_rating = 2131427444;
    public static final int checkbox_age_rating_image = 2131427445;
    public static final int checked_text = 2131427446;
    public static final int chronometer = 2131427447;
    public static final int circle_day_list = 2131427448;
    public static final int clickable_layout_episode = 2131427449;
    public static final int clip_horizontal = 2131427450;
    public static final int clip_vertical = 2131427451;
    public static final int close_button_miniguide = 2131427452;
    public static final int collapseActionView = 2131427453;
    public static final int color_item_menu = 2131427454;
    public static final int column = 2131427455;
    public static final int column_reverse = 2131427456;
    public static final int commercialization_icon_cover_vod = 2131427457;
    public static final int confirm_new_pass_edit_text = 2131427458;
    public static final int container = 2131427459;
    public static final int container_age_rating = 2131427460;
    public static final int container_all = 2131427461;
    public static final int container_cast = 2131427462;
    public static final int container_channel_portrait_cover = 2131427463;
    public static final int container_current = 2131427464;
    public static final int container_director = 2131427465;
    public static final int container_info_live_detail = 2131427466;
    public static final int container_info_subscription_detail = 2131427467;
    public static final int container_info_vod_detail = 2131427468;
    public static final int container_item_menu = 2131427469;
    public static final int container_label = 2131427470;
    public static final int container_label_for_bgcolor = 2131427471;
    public static final int container_tab = 2131427472;
    public static final int contentPanel = 2131427473;
    public static final int content_fragment = 2131427474;
    public static final int controllers = 2131427475;
    public static final int coord = 2131427476;
    public static final int coordinator = 2131427477;
    public static final int cover_image_mytv_follow = 2131427478;
    public static final int cover_image_mytv_transactional = 2131427479;
    public static final int cover_image_mytv_watched = 2131427480;
    public static final int cover_image_mytv_wishlist = 2131427481;
    public static final int custom = 2131427482;
    public static final int customPanel = 2131427483;
    public static final int dark = 2131427484;
    public static final int decor_content_parent = 2131427485;
    public static final int default_activity_button = 2131427486;
    public static final int description_subscription_detail = 2131427487;
    public static final int design_bottom_sheet = 2131427488;
    public static final int design_menu_item_action_area = 2131427489;
    public static final int design_menu_item_action_area_stub = 2131427490;
    public static final int design_menu_item_text = 2131427491;
    public static final int design_navigation_view = 2131427492;
    public static final int detail_button_layout = 2131427493;
    public static final int detail_spinner = 2131427494;
    public static final int disableHome = 2131427495;
    public static final int divider_primary = 2131427496;
    public static final int divider_secondary = 2131427497;
    public static final int drawer_layout = 2131427498;
    public static final int dummy_sf = 2131427499;
    public static final int edit_query = 2131427500;
    public static final int edit_text = 2131427501;
    public static final int editorial_cover_layout = 2131427502;
    public static final int edittext_password_login = 2131427503;
    public static final int edittext_username_login = 2131427504;
    public static final int end = 2131427505;
    public static final int end_padder = 2131427506;
    public static final int end_text = 2131427507;
    public static final int enterAlways = 2131427508;
    public static final int enterAlwaysCollapsed = 2131427509;
    public static final int epg_root = 2131427510;
    public static final int epgfilter_linearlayout = 2131427511;
    public static final int episodes_recyclerView = 2131427512;
    public static final int exitUntilCollapsed = 2131427513;
    public static final int expand_activities_button = 2131427514;
    public static final int expandable_layout_episode = 2131427515;
    public static final int expanded_controller_layout = 2131427516;
    public static final int expanded_menu = 2131427517;
    public static final int expiration_date_episode = 2131427518;
    public static final int expiration_date_vod_detail = 2131427519;
    public static final int expiration_line_episode = 2131427520;
    public static final int expiration_time_mytv_transactional = 2131427521;
    public static final int fill = 2131427522;
    public static final int fill_horizontal = 2131427523;
    public static final int fill_vertical = 2131427524;
    public static final int filter_back = 2131427525;
    public static final int filter_button_cancel = 2131427526;
    public static final int filter_button_submit = 2131427527;
    public static final int filter_form = 2131427528;
    public static final int filter_genres_epg = 2131427529;
    public static final int filter_overlay = 2131427530;
    public static final int filter_sorttype = 2131427531;
    public static final int filter_subchannel_checkbox = 2131427532;
    public static final int filter_subchannel_name = 2131427533;
    public static final int filter_subchannels = 2131427534;
    public static final int filter_subchannels_title = 2131427535;
    public static final int fixed = 2131427536;
    public static final int flex_end = 2131427537;
    public static final int flex_start = 2131427538;
    public static final int footbar = 2131427539;
    public static final int footbar_button = 2131427540;
    public static final int forever = 2131427541;
    public static final int framelayout_cover_epg = 2131427542;
    public static final int framelayout_day_list = 2131427543;
    public static final int framelayout_mytv = 2131427544;
    public static final int framelayout_now_cast = 2131427545;
    public static final int framelayout_widget_cover_live = 2131427546;
    public static final int framelayout_widget_cover_vod = 2131427547;
    public static final int glide_tag = 2131427548;
    public static final int gone = 2131427549;
    public static final int grid_root = 2131427550;
    public static final int group_activity_login_country_selector = 2131427551;
    public static final int group_activity_login_register = 2131427552;
    public static final int guideline = 2131427553;
    public static final int guideline_activity_login_horizontal_1 = 2131427554;
    public static final int guideline_activity_login_horizontal_2 = 2131427555;
    public static final int guideline_activity_login_horizontal_3 = 2131427556;
    public static final int guideline_activity_login_horizontal_4 = 2131427557;
    public static final int guideline_activity_login_vertical_1 = 2131427558;
    public static final int guideline_activity_login_vertical_2 = 2131427559;
    public static final int guideline_activity_login_vertical_3 = 2131427560;
    public static final int guideline_activity_login_vertical_4 = 2131427561;
    public static final int guideline_item_subscription_available_info_end = 2131427562;
    public static final int guideline_item_subscription_available_info_start = 2131427563;
    public static final int guideline_vertical_item_no_content_subscribed_footer = 2131427564;
    public static final int header_subscriptions_available = 2131427565;
    public static final int header_subscriptions_user = 2131427566;
    public static final int home = 2131427567;
    public static final int homeAsUp = 2131427568;
    public static final int home_recyclerView = 2131427569;
    public static final int horizontal = 2131427570;
    public static final int horizontal_container = 2131427571;
    public static final int icon = 2131427572;
    public static final int icon_cover_subscription = 2131427573;
    public static final int icon_group = 2131427574;
    public static final int icon_only = 2131427575;
    public static final int icon_popover = 2131427576;
    public static final int icon_view = 2131427577;
    public static final int ifRoom = 2131427578;
    public static final int image = 2131427579;
    public static final int image_activity_login_logo = 2131427580;
    public static final int image_age_rating = 2131427581;
    public static final int image_age_rating_cover_epg = 2131427582;
    public static final int image_card_header = 2131427583;
    public static final int image_channel = 2131427584;
    public static final int image_channel_cover = 2131427585;
    public static final int image_channel_epg_list = 2131427586;
    public static final int image_channel_icon = 2131427587;
    public static final int image_channel_miniguide = 2131427588;
    public static final int image_channel_portrait_cover = 2131427589;
    /**
     * Blank final set to 2131427590 by the static initializer, the value that
     * image_channel_portrait_cover (2131427589) and image_cover (2131427591) leave open around it,
     * so the sequence stays unbroken even though the number is not written on this line.
     */
    public static final int image_commercialization_icon;
    public static final int image_cover = 2131427591;
    public static final int image_cover_channel = 2131427592;
    public static final int image_cover_container = 2131427593;
    public static final int image_cover_editorial = 2131427594;
    public static final int image_cover_epg = 2131427595;
    public static final int image_cover_l7d = 2131427596;
    public static final int image_cover_landscape = 2131427597;
    public static final int image_cover_live = 2131427598;
    public static final int image_cover_subscription = 2131427599;
    public static final int image_detail_button = 2131427600;
    public static final int image_episode = 2131427601;
    public static final int image_error_page = 2131427602;
    public static final int image_expandable_item_menu = 2131427603;
    public static final int image_external_catchup_mytv_follow = 2131427604;
    public static final int image_external_catchup_mytv_transactional = 2131427605;
    public static final int image_external_catchup_mytv_wishlist = 2131427606;
    public static final int image_filter = 2131427607;
    public static final int image_header = 2131427608;
    public static final int image_header_item_epg_list = 2131427609;
    public static final int image_item_drawer_list_secondary_subscription_icon = 2131427610;
    public static final int image_item_search = 2131427611;
    /**
     * This field and the next are blank finals assigned 2131427612 and 2131427613, while
     * image_item_subscription_user_arrow just below shares their prefix yet keeps the literal
     * 2131427614, so a shared name prefix does not imply a shared way of being initialized.
     */
    public static final int image_item_subscription_available;
    public static final int image_item_subscription_user;
    public static final int image_item_subscription_user_arrow = 2131427614;
    public static final int image_l7d_acceptance_dialog = 2131427615;
    public static final int image_label = 2131427616;
    public static final int image_left_guideline = 2131427617;
    public static final int image_logo = 2131427618;
    public static final int image_logo_cover = 2131427619;
    public static final int image_mediarouter_dialog = 2131427620;
    public static final int image_no_content_for_subscriptions = 2131427621;
    public static final int image_no_content_subscribed_footer = 2131427622;
    public static final int image_panic_mode = 2131427623;
    public static final int image_portrait_cover = 2131427624;
    public static final int image_pvr_cover = 2131427625;
    public static final int image_recording_epg_list = 2131427626;
    public static final int image_recording_mytv_future_recordings = 2131427627;
    public static final int image_recording_search = 2131427628;
    public static final int image_register_welcome = 2131427629;
    public static final int image_tab = 2131427630;
    public static final int image_toolbar = 2131427631;
    public static final int image_top_guideline = 2131427632;
    public static final int imageview_mytv_nocontent = 2131427633;
    public static final int info = 2131427634;
    public static final int info_button_miniguide = 2131427635;
    public static final int invisible = 2131427636;
    public static final int italic = 2131427637;
    public static final int item_delete = 2131427638;
    public static final int item_search = 2131427639;
    public static final int item_searchable = 2131427640;
    public static final int item_touch_helper_previous_elevation = 2131427641;
    public static final int label_fragment_detail_live_chromecast = 2131427642;
    public static final int label_fragment_detail_vod_chromecast = 2131427643;
    public static final int label_fragment_detail_vod_upselling = 2131427644;
    public static final int label_fragment_detail_vod_upselling_second = 2131427645;
    public static final int landingFragmentLayout = 2131427646;
    public static final int landing_background = 2131427647;
    public static final int landing_image_view = 2131427648;
    public static final int landing_layout = 2131427649;
    public static final int landing_pager_container = 2131427650;
    public static final int largeLabel = 2131427651;
    public static final int layout_activity_login = 2131427652;
    public static final int layout_container_cover = 2131427653;
    public static final int layout_cover_editorial = 2131427654;
    public static final int layout_filter = 2131427655;
    public static final int layout_info_detail = 2131427656;
    public static final int layout_no_content_for_subscription = 2131427657;
    public static final int layout_now_casting = 2131427658;
    public static final int layout_pvr_cover = 2131427659;
    public static final int left = 2131427660;
    public static final int left_drawer_list = 2131427661;
    public static final int license = 2131427662;
    public static final int license_activity_scrollview = 2131427663;
    public static final int license_activity_textview = 2131427664;
    public static final int license_list = 2131427665;
    public static final int light = 2131427666;
    public static final int line1 = 2131427667;
    public static final int line3 = 2131427668;
    public static final int linearLayout_l7d_acceptance_dialog = 2131427669;
    public static final int linear_container = 2131427670;
    public static final int linear_container_detail_button = 2131427671;
    public static final int linear_layout_miniguide = 2131427672;
    public static final int linearlayout_date_dialog = 2131427673;
    public static final int linearlayout_error_page = 2131427674;
    public static final int linearlayout_header = 2131427675;
    public static final int linearlayout_info_cover_vod = 2131427676;
    public static final int linearlayout_item_epg_list = 2131427677;
    public static final int linearlayout_loading_footer = 2131427678;
    public static final int linearlayout_now_casting = 2131427679;
    public static final int linearlayout_subscriptions_detail = 2131427680;
    public static final int linearlayout_time_picker_date_dialog = 2131427681;
    public static final int linearlayout_vertical_header_item_epg_list = 2131427682;
    public static final int linearlayout_vertical_item_epg_list = 2131427683;
    public static final int linearlayout_widget_cover_vod = 2131427684;
    public static final int link_age_rating = 2131427685;
    public static final int link_channel_epg_list = 2131427686;
    public static final int link_error_page = 2131427687;
    public static final int link_error_series = 2131427688;
    public static final int link_panic_mode = 2131427689;
    public static final int link_playback_info_serie_detail = 2131427690;
    public static final int link_right_guideline = 2131427691;
    public static final int listMode = 2131427692;
    public static final int list_channel = 2131427693;
    public static final int list_item = 2131427694;
    public static final int listview = 2131427695;
    public static final int live_player = 2131427696;
    public static final int live_stream_indicator = 2131427697;
    public static final int live_stream_seek_bar = 2131427698;
    public static final int loading_epg = 2131427699;
    public static final int loading_grid = 2131427700;
    public static final int loading_indicator = 2131427701;
    public static final int loading_landing = 2131427702;
    public static final int loading_linearlayout = 2131427703;
    public static final int loading_mediarouter_dialog = 2131427704;
    public static final int loading_mytv = 2131427705;
    /**
     * Blank final given 2131427706 in the static initializer, between loading_mytv (2131427705)
     * and loading_view (2131427707); like the other blank finals it can be compared with == at run
     * time but cannot be used where Java demands a constant expression.
     */
    public static final int loading_subscriptions;
    public static final int loading_view = 2131427707;
    public static final int masked = 2131427708;
    public static final int media_actions = 2131427709;
    public static final int media_route_button = 2131427710;
    public static final int media_route_menu_item = 2131427711;
    public static final int mediainfo_layout_mediarouter_dialog = 2131427712;
    public static final int message = 2131427713;
    public static final int middle = 2131427714;
    public static final int mini = 2131427715;
    public static final int miniguide_relativelayout = 2131427716;
    public static final int movie_cover_layout = 2131427717;
    public static final int movie_cover_vod = 2131427718;
    /**
     * The mr_ names from here to mr_volume_slider form one contiguous block, 2131427719 through
     * 2131427743, twenty-five values in a row, purely because their common prefix sorts them
     * together between movie_cover_vod (2131427718) and multiply (2131427744).
     */
    public static final int mr_art = 2131427719;
    public static final int mr_chooser_list = 2131427720;
    public static final int mr_chooser_route_desc = 2131427721;
    public static final int mr_chooser_route_icon = 2131427722;
    public static final int mr_chooser_route_name = 2131427723;
    public static final int mr_chooser_title = 2131427724;
    public static final int mr_close = 2131427725;
    public static final int mr_control_divider = 2131427726;
    public static final int mr_control_playback_ctrl = 2131427727;
    public static final int mr_control_subtitle = 2131427728;
    public static final int mr_control_title = 2131427729;
    public static final int mr_control_title_container = 2131427730;
    public static final int mr_custom_control = 2131427731;
    public static final int mr_default_control = 2131427732;
    public static final int mr_dialog_area = 2131427733;
    public static final int mr_expandable_area = 2131427734;
    public static final int mr_group_expand_collapse = 2131427735;
    public static final int mr_media_main_control = 2131427736;
    public static final int mr_name = 2131427737;
    public static final int mr_playback_control = 2131427738;
    public static final int mr_title_bar = 2131427739;
    public static final int mr_volume_control = 2131427740;
    public static final int mr_volume_group_list = 2131427741;
    public static final int mr_volume_item_icon = 2131427742;
    public static final int mr_volume_slider = 2131427743;
    public static final int multiply = 2131427744;
    public static final int mytv_nocontents_linearlayout = 2131427745;
    public static final int navigation_drawer = 2131427746;
    public static final int navigation_header_container = 2131427747;
    public static final int never = 2131427748;
    public static final int new_pass_edit_text = 2131427749;
    public static final int no_licenses_text = 2131427750;
    /**
     * none holds 2131427751 like any other entry; nothing in the class gives it a special meaning,
     * and neither 0 nor -1 appears anywhere in the table, so no field here acts as a sentinel for
     * an absent id.
     */
    public static final int none = 2131427751;
    public static final int normal = 2131427752;
    public static final int notification_background = 2131427753;
    public static final int notification_main_column = 2131427754;
    public static final int notification_main_column_container = 2131427755;
    public static final int nowrap = 2131427756;
    public static final int onnow_action = 2131427757;
    public static final int packed = 2131427758;
    public static final int parallax = 2131427759;
    /**
     * parent and parentPanel are neighbours at 2131427760 and 2131427761 because a name that is a
     * prefix of another always sorts before it, the shorter name running out of characters first.
     */
    public static final int parent = 2131427760;
    public static final int parentPanel = 2131427761;
    public static final int password_checkbox = 2131427762;
    public static final int password_edit_text = 2131427763;
    public static final int percent = 2131427764;
    public static final int pin = 2131427765;
    public static final int play_button_cover_editorial = 2131427766;
    public static final int play_button_mediarouter_dialog = 2131427767;
    public static final int playback_info_layout = 2131427768;
    public static final int playback_view = 2131427769;
    public static final int player_controls_bubble_layout = 2131427770;
    public static final int player_controls_bubble_time_text = 2131427771;
    public static final int player_controls_center_button = 2131427772;
    public static final int player_controls_end_time_text = 2131427773;
    public static final int player_controls_left_button = 2131427774;
    public static final int player_controls_percentlayout = 2131427775;
    public static final int player_controls_quality_text = 2131427776;
    public static final int player_controls_right_button = 2131427777;
    public static final int player_controls_seek_bar = 2131427778;
    public static final int player_controls_start_time_text = 2131427779;
    public static final int player_controls_subtitles_button = 2131427780;
    public static final int player_controls_timeline = 2131427781;
    public static final int player_controls_volume_button = 2131427782;
    public static final int player_error_linearlayout = 2131427783;
    public static final int player_footer_linearlayout = 2131427784;
    public static final int player_user_interface = 2131427785;
    public static final int pref_button = 2131427786;
    public static final int preferences_interested_areas = 2131427787;
    public static final int price_cover_subscription = 2131427788;
    public static final int primetime_action = 2131427789;
    /**
     * progressBar and progress_bar on the next line differ only in case and an underscore but hold
     * different values, 2131427790 and 2131427791, so each must be spelled exactly as declared;
     * the same applies to text and text2 further down (2131427909, 2131427910).
     */
    public static final int progressBar = 2131427790;
    public static final int progress_bar = 2131427791;
    public static final int progress_bar_container_cover = 2131427792;
    public static final int progress_bar_cover = 2131427793;
    public static final int progress_bar_cover_epg = 2131427794;
    public static final int progress_bar_cover_live = 2131427795;
    public static final int progress_bar_episode = 2131427796;
    public static final int progress_bar_resume = 2131427797;
    public static final int progress_circular = 2131427798;
    public static final int progress_horizontal = 2131427799;
    public static final int promotional_container = 2131427800;
    public static final int pvr_image = 2131427801;
    public static final int pvr_linearLayout = 2131427802;
    public static final int radio = 2131427803;
    public static final int radiogroup_dialog_subscriptions_choice_options = 2131427804;
    public static final int readytocast_view_mediarouter_dialog = 2131427805;
    public static final int recording_live_detail = 2131427806;
    public static final int recurrency_cover_subscription = 2131427807;
    public static final int recycler_cast = 2131427808;
    public static final int recycler_director = 2131427809;
    public static final int recycler_genres = 2131427810;
    public static final int recycler_view = 2131427811;
    public static final int recyclerview_grid = 2131427812;
    public static final int recyclerview_mytv = 2131427813;
    public static final int related_contents = 2131427814;
    public static final int related_contents_recyclerview_grid = 2131427815;
    public static final int rented_vod_detail = 2131427816;
    public static final int right = 2131427817;
    public static final int right_icon = 2131427818;
    public static final int right_side = 2131427819;
    public static final int row = 2131427820;
    public static final int row_reverse = 2131427821;
    public static final int screen = 2131427822;
    public static final int scroll = 2131427823;
    public static final int scrollIndicatorDown = 2131427824;
    public static final int scrollIndicatorUp = 2131427825;
    public static final int scrollView = 2131427826;
    public static final int scroll_dialog_subscriptions_choice = 2131427827;
    public static final int scrollable = 2131427828;
    public static final int scroller = 2131427829;
    public static final int scrollview_l7d_acceptance_dialog = 2131427830;
    public static final int search_badge = 2131427831;
    public static final int search_bar = 2131427832;
    public static final int search_button = 2131427833;
    public static final int search_close_btn = 2131427834;
    public static final int search_edit_frame = 2131427835;
    public static final int search_go_btn = 2131427836;
    public static final int search_mag_icon = 2131427837;
    public static final int search_plate = 2131427838;
    public static final int search_src_text = 2131427839;
    public static final int search_voice_btn = 2131427840;
    public static final int seasons_spinner_vod_detail = 2131427841;
    public static final int seek_bar = 2131427842;
    public static final int seek_bar_controls = 2131427843;
    public static final int select_dialog_listview = 2131427844;
    public static final int shadow = 2131427845;
    public static final int shadow_background_cover_vod = 2131427846;
    public static final int shadow_cover = 2131427847;
    public static final int shadow_cover_epg = 2131427848;
    public static final int shadow_cover_l7d = 2131427849;
    public static final int shadow_cover_landscape = 2131427850;
    public static final int shadow_cover_live = 2131427851;
    public static final int shadow_fragment = 2131427852;
    public static final int shadow_live_detail = 2131427853;
    public static final int shadow_logo_cover_vod = 2131427854;
    public static final int shadow_pvr = 2131427855;
    public static final int shadow_subscription_detail = 2131427856;
    public static final int shadow_vod_detail = 2131427857;
    public static final int shortcut = 2131427858;
    public static final int shortdescription_subscription_detail = 2131427859;
    public static final int showCustom = 2131427860;
    public static final int showHome = 2131427861;
    public static final int showTitle = 2131427862;
    public static final int show_all_text_card_header = 2131427863;
    public static final int showcase_button = 2131427864;
    public static final int showcase_sub_text = 2131427865;
    public static final int showcase_title_text = 2131427866;
    public static final int smallLabel = 2131427867;
    public static final int snackbar_action = 2131427868;
    public static final int snackbar_text = 2131427869;
    public static final int snap = 2131427870;
    public static final int space_around = 2131427871;
    public static final int space_between = 2131427872;
    public static final int space_evenly = 2131427873;
    public static final int spacer = 2131427874;
    public static final int splash_view = 2131427875;
    public static final int split_action_bar = 2131427876;
    public static final int spread = 2131427877;
    public static final int spread_inside = 2131427878;
    public static final int src_atop = 2131427879;
    public static final int src_in = 2131427880;
    public static final int src_over = 2131427881;
    public static final int standard = 2131427882;
    public static final int start = 2131427883;
    public static final int start_text = 2131427884;
    public static final int status_bar_latest_event_content = 2131427885;
    public static final int status_text = 2131427886;
    public static final int stop_button_mediarouter_dialog = 2131427887;
    public static final int stretch = 2131427888;
    public static final int submenuarrow = 2131427889;
    public static final int submit_area = 2131427890;
    /**
     * Start of a run where blank finals and literals alternate: this line and the fields on 573,
     * 575, 577, 579 and 581 are set in the static initializer to 2131427891, 2131427892,
     * 2131427894, 2131427896, 2131427898 and 2131427900, while the literal fields between them
     * hold 2131427893, 2131427895, 2131427897 and 2131427899, together covering every value from
     * 2131427891 to 2131427900.
     */
    public static final int subscription_area_container;
    public static final int subscription_channel_button;
    public static final int subscription_channel_description = 2131427893;
    public static final int subscription_channel_image;
    public static final int subscription_channel_image_container = 2131427895;
    public static final int subscription_channel_info;
    public static final int subscription_channel_title = 2131427897;
    public static final int subscriptions_available_recyclerView;
    public static final int subscriptions_detail = 2131427899;
    public static final int subscriptions_user_recyclerView;
    public static final int subtitle_mediarouter_dialog = 2131427901;
    public static final int subtitle_view = 2131427902;
    public static final int switch_widget_filter_layout = 2131427903;
    public static final int tabMode = 2131427904;
    public static final int tab_host = 2131427905;
    public static final int tabs = 2131427906;
    public static final int tag_transition_group = 2131427907;
    public static final int taxes_cover_subscription = 2131427908;
    public static final int text = 2131427909;
    public static final int text2 = 2131427910;
    public static final int textContainer = 2131427911;
    public static final int textSpacerNoButtons = 2131427912;
    public static final int textSpacerNoTitle = 2131427913;
    public static final int textTitle = 2131427914;
    public static final int text_activity_login_dont_have_account_yet = 2131427915;
    public static final int text_activity_login_forgot_password = 2131427916;
    public static final int text_activity_login_register = 2131427917;
    public static final int text_activity_login_select_country = 2131427918;
    public static final int text_activity_login_selected_country = 2131427919;
    /**
     * Blank final set to 2131427920; its counterpart text_user_offer_widget_filter_layout further
     * down is also blank and gets 2131428025, so the two are 105 apart, one step for each of the
     * 104 fields listed between them plus one.
     */
    public static final int text_all_offer_widget_filter_layout;
    public static final int text_available_in_detail = 2131427921;
    public static final int text_card_error = 2131427922;
    public static final int text_card_header = 2131427923;
    public static final int text_cast = 2131427924;
    public static final int text_channel_name = 2131427925;
    public static final int text_day_day_list = 2131427926;
    public static final int text_description = 2131427927;
    public static final int text_description_card_error = 2131427928;
    public static final int text_description_l7d_acceptance_dialog = 2131427929;
    public static final int text_description_miniguide = 2131427930;
    public static final int text_description_mytv_nocontent = 2131427931;
    public static final int text_description_player_error = 2131427932;
    public static final int text_description_register_welcome = 2131427933;
    public static final int text_detail_button = 2131427934;
    public static final int text_dialog_subscriptions_choice_title = 2131427935;
    public static final int text_duration_cover_landscape = 2131427936;
    public static final int text_duration_cover_vod = 2131427937;
    public static final int text_duration_mytv_finished_recordings = 2131427938;
    public static final int text_duration_mytv_future_recordings = 2131427939;
    public static final int text_end_time_cover = 2131427940;
    public static final int text_error_page = 2131427941;
    public static final int text_error_series = 2131427942;
    public static final int text_filter = 2131427943;
    public static final int text_genre = 2131427944;
    public static final int text_genre_cover_vod = 2131427945;
    public static final int text_genre_mytv_follow = 2131427946;
    public static final int text_genre_mytv_transactional = 2131427947;
    public static final int text_genre_mytv_watched = 2131427948;
    public static final int text_genre_mytv_wishlist = 2131427949;
    public static final int text_header_no_content_for_subscriptions = 2131427950;
    public static final int text_header_popover = 2131427951;
    public static final int text_input_activity_login_password = 2131427952;
    public static final int text_input_layout_activity_login_username = 2131427953;
    public static final int text_input_password_toggle = 2131427954;
    public static final int text_item_menu = 2131427955;
    public static final int text_item_search = 2131427956;
    /**
     * From here through text_item_subscription_user_name, every field except
     * text_item_subscription_available_price_container is a blank final; their assigned values
     * 2131427957, 2131427958, 2131427959, 2131427961 and 2131427962 bracket that field's literal
     * 2131427960 so the run stays consecutive.
     */
    public static final int text_item_subscription_available_description;
    public static final int text_item_subscription_available_name;
    public static final int text_item_subscription_available_price;
    public static final int text_item_subscription_available_price_container = 2131427960;
    public static final int text_item_subscription_available_recurrence_taxes;
    public static final int text_item_subscription_user_name;
    public static final int text_label = 2131427963;
    public static final int text_languages = 2131427964;
    public static final int text_list_view = 2131427965;
    public static final int text_menu_button_mytv = 2131427966;
    public static final int text_month_day_list = 2131427967;
    /**
     * Blank final assigned 2131427968, one above text_month_day_list (2131427967) and one below
     * text_no_content_subscribed_header (2131427969).
     */
    public static final int text_no_content_for_subscription_link;
    public static final int text_no_content_subscribed_header = 2131427969;
    public static final int text_now_casting = 2131427970;
    public static final int text_number_episode = 2131427971;
    public static final int text_primary = 2131427972;
    public static final int text_pvr_cover = 2131427973;
    public static final int text_quality = 2131427974;
    public static final int text_releasedate_cover = 2131427975;
    public static final int text_releasedate_cover_l7d = 2131427976;
    public static final int text_resume = 2131427977;
    public static final int text_resume_info = 2131427978;
    public static final int text_retry_question_player_error = 2131427979;
    public static final int text_route_l7d_acceptance_dialog = 2131427980;
    public static final int text_secondary = 2131427981;
    public static final int text_select_day_date_dialog = 2131427982;
    public static final int text_select_time_date_dialog = 2131427983;
    public static final int text_select_time_epg_filter = 2131427984;
    public static final int text_shadow_live_detail = 2131427985;
    public static final int text_start_time_cover = 2131427986;
    public static final int text_status_mytv_future_recordings = 2131427987;
    public static final int text_subheader_no_content_for_subscriptions = 2131427988;
    /**
     * This field and the next are blank finals given 2131427989 and 2131427990, right after
     * text_subheader_no_content_for_subscriptions (2131427988) and right before
     * text_subscriptions_user_error_message (2131427991).
     */
    public static final int text_subscriptions_available_empty;
    public static final int text_subscriptions_user_empty;
    public static final int text_subscriptions_user_error_message = 2131427991;
    public static final int text_subscriptions_user_error_title = 2131427992;
    public static final int text_subtitle_epg_list = 2131427993;
    public static final int text_subtitle_mytv_finished_recordings = 2131427994;
    public static final int text_subtitle_mytv_follow = 2131427995;
    public static final int text_subtitle_mytv_future_recordings = 2131427996;
    public static final int text_subtitle_mytv_transactional = 2131427997;
    public static final int text_subtitle_mytv_watched = 2131427998;
    public static final int text_subtitle_player = 2131427999;
    public static final int text_subtitles = 2131428000;
    public static final int text_tertiary = 2131428001;
    public static final int text_time_epg_list = 2131428002;
    public static final int text_time_miniguide_cover_live = 2131428003;
    public static final int text_time_mytv_finished_recordings = 2131428004;
    public static final int text_time_mytv_future_recordings = 2131428005;
    public static final int text_time_mytv_transactional = 2131428006;
    public static final int text_time_mytv_watched = 2131428007;
    public static final int text_title_cover = 2131428008;
    public static final int text_title_cover_l7d = 2131428009;
    public static final int text_title_cover_landscape = 2131428010;
    public static final int text_title_cover_vod = 2131428011;
    public static final int text_title_epg_list = 2131428012;
    public static final int text_title_episode = 2131428013;
    public static final int text_title_l7d_acceptance_dialog = 2131428014;
    public static final int text_title_miniguide = 2131428015;
    public static final int text_title_miniguide_cover_live = 2131428016;
    public static final int text_title_mytv_finished_recordings = 2131428017;
    public static final int text_title_mytv_follow = 2131428018;
    public static final int text_title_mytv_future_recordings = 2131428019;
    public static final int text_title_mytv_nocontent = 2131428020;
    public static final int text_title_mytv_transactional = 2131428021;
    public static final int text_title_mytv_watched = 2131428022;
    public static final int text_title_mytv_wishlist = 2131428023;
    public static final int text_title_register_welcome = 2131428024;
    /**
     * Blank final given 2131428025, the slot between text_title_register_welcome (2131428024) and
     * textinput_counter (2131428026); after it only the two widget_subscriptions error fields near
     * the end are left without a literal.
     */
    public static final int text_user_offer_widget_filter_layout;
    public static final int textinput_counter = 2131428026;
    public static final int textinput_error = 2131428027;
    public static final int textview_age_rating = 2131428028;
    public static final int time = 2131428029;
    public static final int time_picker_date_dialog = 2131428030;
    /**
     * title (2131428031) and title_view (2131428046) are fifteen apart because fourteen other
     * title-prefixed names sort between them; the similar spelling gives no link between their
     * values.
     */
    public static final int title = 2131428031;
    public static final int titleDividerNoCustom = 2131428032;
    public static final int title_action_popover = 2131428033;
    public static final int title_cover_channel = 2131428034;
    public static final int title_error_page = 2131428035;
    public static final int title_error_series = 2131428036;
    public static final int title_header = 2131428037;
    public static final int title_header_item_epg_list = 2131428038;
    public static final int title_mediarouter_dialog = 2131428039;
    public static final int title_panic_mode = 2131428040;
    public static final int title_subscription = 2131428041;
    public static final int title_subscription_detail = 2131428042;
    public static final int title_tab = 2131428043;
    public static final int title_template = 2131428044;
    public static final int title_toolbar = 2131428045;
    public static final int title_view = 2131428046;
    public static final int toolbar = 2131428047;
    public static final int top = 2131428048;
    public static final int topPanel = 2131428049;
    public static final int touch_outside = 2131428050;
    public static final int tracks = 2131428051;
    public static final int triangle = 2131428052;
    public static final int trusted_device_activation_date = 2131428053;
    public static final int trusted_device_button = 2131428054;
    public static final int trusted_device_image = 2131428055;
    public static final int trusted_device_text = 2131428056;
    public static final int trusted_device_warning = 2131428057;
    public static final int underline = 2131428058;
    public static final int uniform = 2131428059;
    public static final int up = 2131428060;
    public static final int upselling_live_detail = 2131428061;
    public static final int useLogo = 2131428062;
    public static final int vertical = 2131428063;
    public static final int video_view = 2131428064;
    public static final int view_activity_login_register_background = 2131428065;
    public static final int view_activity_login_selector_country_background = 2131428066;
    public static final int view_activity_login_separator_selector_country = 2131428067;
    public static final int view_login_activity = 2131428068;
    public static final int view_offset_helper = 2131428069;
    public static final int view_pager_container = 2131428070;
    public static final int view_pager_indicator = 2131428071;
    public static final int viewpager = 2131428072;
    public static final int viewpager_day_picker_date_dialog = 2131428073;
    public static final int viewpager_epg_list = 2131428074;
    /**
     * visible (2131428075), gone (2131427549) and invisible (2131427636) are ordinary entries in
     * the same sequence, spaced by where their names fall in character order rather than grouped
     * or given small values.
     */
    public static final int visible = 2131428075;
    public static final int vod_player = 2131428076;
    public static final int volume_item_container = 2131428077;
    public static final int warning_subscription_detail = 2131428078;
    /**
     * webview and webview_loading follow the prefix rule, the shorter name first, giving
     * 2131428079 and 2131428080.
     */
    public static final int webview = 2131428079;
    public static final int webview_loading = 2131428080;
    public static final int welcome = 2131428081;
    public static final int wide = 2131428082;
    public static final int widget_chromecast = 2131428083;
    public static final int widget_cover_channel = 2131428084;
    public static final int widget_cover_channel_catchup = 2131428085;
    public static final int widget_cover_editorial = 2131428086;
    public static final int widget_cover_l7d = 2131428087;
    public static final int widget_cover_landscape = 2131428088;
    public static final int widget_cover_live = 2131428089;
    public static final int widget_cover_live_detail = 2131428090;
    public static final int widget_cover_livechannel = 2131428091;
    public static final int widget_cover_portrait = 2131428092;
    public static final int widget_cover_subscription = 2131428093;
    public static final int widget_cover_subscription_detail = 2131428094;
    public static final int widget_cover_vod = 2131428095;
    public static final int widget_cover_vod_detail = 2131428096;
    public static final int widget_detail_error_page = 2131428097;
    public static final int widget_detail_error_series = 2131428098;
    public static final int widget_epg_cover = 2131428099;
    public static final int widget_filter_layout = 2131428100;
    public static final int widget_miniguide = 2131428101;
    public static final int widget_miniguide_cover_live = 2131428102;
    public static final int widget_playback = 2131428103;
    public static final int widget_playback_info_episode = 2131428104;
    public static final int widget_playback_info_live_detail = 2131428105;
    public static final int widget_playback_info_vod_detail = 2131428106;
    public static final int widget_player_center_controls = 2131428107;
    public static final int widget_player_controls = 2131428108;
    public static final int widget_player_error = 2131428109;
    public static final int widget_player_loading = 2131428110;
    public static final int widget_player_view = 2131428111;
    public static final int widget_remove = 2131428112;
    public static final int widget_resume = 2131428113;
    /**
     * widget_subscriptions_available_error and widget_subscriptions_user_error two lines down are
     * blank finals set to 2131428114 and 2131428116, with the literal
     * widget_subscriptions_online_channel (2131428115) between them; after the shared prefix, a, o
     * and u sort in that order, which is why the three interleave.
     */
    public static final int widget_subscriptions_available_error;
    public static final int widget_subscriptions_online_channel = 2131428115;
    public static final int widget_subscriptions_user_error;
    /**
     * withText follows the widget names because w-i-d and w-i-t first differ at the third letter,
     * d (100) against t (116), so this field takes 2131428117.
     */
    public static final int withText = 2131428117;
    public static final int wrap = 2131428118;
    public static final int wrap_content = 2131428119;
    public static final int wrap_reverse = 2131428120;
    /**
     * The wrapper_details names come after wrap_reverse because, after the shared wrap, the letter
     * p (112) sorts above the underscore (95); that puts this first one at 2131428121.
     */
    public static final int wrapper_details_mytv_finished_recordings = 2131428121;
    public static final int wrapper_details_mytv_follow = 2131428122;
    public static final int wrapper_details_mytv_future_recordings = 2131428123;
    public static final int wrapper_details_mytv_transactional = 2131428124;
    public static final int wrapper_details_mytv_watched = 2131428125;
    public static final int wrapper_details_mytv_wishlist = 2131428126;
    public static final int wrapper_epg_details = 2131428127;
    /**
     * Last field: 2131428128 is 800 above ALT's 2131427328, matching 801 fields in all. It sits
     * 2147483647 - 2131428128 = 16055519 below the int maximum, so every value in the table is a
     * positive int with wide margin.
     */
    public static final int wrapper_epg_filter = 2131428128;

    static {
        // Runs once, when ViewIds is initialized, assigning each blank final declared above
        // exactly once; Java rejects the class at compile time if any of them is left unassigned
        // or assigned twice. Fields with literal initializers are constant variables and already
        // hold their values, but until these statements run the blank finals hold the int default
        // 0, which code reached during this class's own initialization would see.
        button_item_subscription_purchase = 2131427402;
        // The assignments are independent of one another, each storing a literal into a different
        // field, so their order within this block does not affect any result.
        button_subscriptions_available_error = 2131427409;
        button_subscriptions_user_error = 2131427410;
        image_commercialization_icon = 2131427590;
        image_item_subscription_available = 2131427612;
        image_item_subscription_user = 2131427613;
        // 2131427706 lines up with the declaration's place in the list: loading_subscriptions is
        // the field 378 positions after ALT, and 2131427328 + 378 = 2131427706.
        loading_subscriptions = 2131427706;
        subscription_area_container = 2131427891;
        subscription_channel_button = 2131427892;
        subscription_channel_image = 2131427894;
        // Java does not check int fields for distinct values, so a number typed here that matched
        // a literal above would compile without complaint; 2131427896 appears only here, between
        // the literals 2131427895 and 2131427897.
        subscription_channel_info = 2131427896;
        subscriptions_available_recyclerView = 2131427898;
        subscriptions_user_recyclerView = 2131427900;
        text_all_offer_widget_filter_layout = 2131427920;
        // The available-subscription text fields take 2131427957, 2131427958 and 2131427959, then
        // skip 2131427960, which the literal price_container field holds, before recurrence_taxes
        // takes 2131427961.
        text_item_subscription_available_description = 2131427957;
        text_item_subscription_available_name = 2131427958;
        text_item_subscription_available_price = 2131427959;
        text_item_subscription_available_recurrence_taxes = 2131427961;
        text_item_subscription_user_name = 2131427962;
        text_no_content_for_subscription_link = 2131427968;
        text_subscriptions_available_empty = 2131427989;
        text_subscriptions_user_empty = 2131427990;
        // 2131428025 is the largest value set in this block apart from the two
        // widget_subscriptions fields that follow, matching text_user_offer_widget_filter_layout's
        // late position in the alphabetical list.
        text_user_offer_widget_filter_layout = 2131428025;
        widget_subscriptions_available_error = 2131428114;
        // Last assignment; once it completes, every blank final holds its value for the rest of
        // the program, and being final none of them can be assigned again anywhere else.
        widget_subscriptions_user_error = 2131428116;
    }
}
