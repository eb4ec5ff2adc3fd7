/*
 * Defines one public int constant per name, each a fixed id in hexadecimal, with no methods,
 * fields of other kinds or shared state. Every value here has 0x7f07 as its upper half, so the ids
 * differ only in their low 16 bits. Fields are listed by name, not by value, so the listing order
 * says little about which ids are numerically close. Each field is a static final int set from a
 * constant expression, which makes it a constant variable in the Java sense. Code that reads one
 * gets the number copied into it when it is compiled, so a value changed here reaches such readers
 * only after they are recompiled.
 */
package com.daldato.dxhome;

/**
 * Declared final, so no subclass can add or hide ids. With no explicit constructor Java supplies a
 * public no-argument one, but an instance is never needed because every member is static. Names
 * are case sensitive, and several differ only by case, an underscore or one letter, yet each is a
 * separate constant with its own value, so a reference must use the exact name.
 */
public final class R$id {
    /**
     * Names sort in character-code order, so the capitalized names at the head of the list come
     * before all lower-case ones. Read as a signed int, 0x7f07025b is 0x7f070000 (2131165184) plus
     * 0x25b (603), giving 2131165787, which is what Integer.toString prints. Every value here is
     * positive because the top bit of 0x7f is clear.
     */
    public static final int Card_sliding = 0x7f07025b;
    /**
     * A different constant from the lower-case cityTextId further down: 0x7f07051a here against
     * 0x7f070533 there, 25 apart (0x533 minus 0x51a is 0x19). Using one in place of the other
     * still compiles but yields the other id, so the first letter's case decides which number a
     * reference gets.
     */
    public static final int CityTextId = 0x7f07051a;
    public static final int FlingGalleryId = 0x7f070553;
    /**
     * IdImageViewBk (0x598) and TextViewMessage (0x599) hold adjacent values even though name
     * order puts them several lines apart. When ids need to be compared or grouped, go by the
     * values themselves, not by where the names fall in the listing.
     */
    public static final int IdImageViewBk = 0x7f070598;
    public static final int LinearLayout01 = 0x7f070572;
    public static final int LinearLayoutThreeId = 0x7f07056a;
    public static final int ProgressBar01 = 0x7f0704cd;
    public static final int SuggestList = 0x7f07058a;
    public static final int TextViewMessage = 0x7f070599;
    /**
     * The first lower-case name, where the name order restarts at 'a'. Its value 0x7f070571
     * belongs to a run of consecutive values: logId 0x56b, copyId 0x56c, idMainBk 0x56d, verTextid
     * 0x56e, updateId 0x56f, htmlTextId 0x570 and then this field, even though those names are
     * spread across the whole listing.
     */
    public static final int aboutTextId = 0x7f070571;
    /**
     * access and access_tv hold consecutive values, 0x7f07007d and 0x7f07007e, and share becomes
     * the next one, 0x7f07007f. Names that are neighbours in the listing only sometimes hold
     * neighbouring values; the app_choose pair below is listed in the opposite order to its
     * values.
     */
    public static final int access = 0x7f07007d;
    public static final int access_tv = 0x7f07007e;
    /**
     * 0x7f0705ed is 2131165184 plus 1517, giving 2131166701, at the high end of the values here.
     * The next two fields share the prefix yet hold 0x288 and 0x289 in the low half, so a common
     * name prefix does not mean a common numeric range.
     */
    public static final int action_addapt = 0x7f0705ed;
    /**
     * action_ignore and action_update are one apart (0x288 then 0x289), and their order by value
     * matches their order by name. That match happens here by chance and is not kept across the
     * class.
     */
    public static final int action_ignore = 0x7f070288;
    public static final int action_update = 0x7f070289;
    public static final int add_more = 0x7f07015d;
    /**
     * adding_row_one is 0x5a2 and adding_row_two is 0x5a7, five apart. The four values between
     * them go to webapp_setting_bookmark, fullscreen, rotate and share (0x5a3 to 0x5a6), so the
     * second row's id cannot be found by adding one to the first.
     */
    public static final int adding_row_one = 0x7f0705a2;
    public static final int adding_row_two = 0x7f0705a7;
    public static final int address = 0x7f07059d;
    public static final int addressText = 0x7f07059c;
    public static final int alarm_ring = 0x7f07037e;
    public static final int alarm_ring_img = 0x7f070361;
    public static final int all_day_weather_view = 0x7f070552;
    public static final int ani_layout = 0x7f07015a;
    public static final int animation_layout = 0x7f070107;
    public static final int animation_view = 0x7f070332;
    /**
     * The answers, labels and questions share one run from 0x3a4 to 0x3af in a fixed order:
     * label_one 0x3a4, questions_one 0x3a5, label_two 0x3a6, answer_one 0x3a7, label_three 0x3a8,
     * questions_two 0x3a9, and so on. Each answer is four past the one before: 0x3a7, 0x3ab,
     * 0x3af.
     */
    public static final int answer_one = 0x7f0703a7;
    public static final int answer_three = 0x7f0703af;
    public static final int answer_two = 0x7f0703ab;
    /**
     * app_choose_limit is 0x7f07004e and app_choose_title is 0x7f07004d, so the field listed
     * second holds the smaller value. Name order and value order run opposite to each other for
     * this pair.
     */
    public static final int app_choose_limit = 0x7f07004e;
    public static final int app_choose_title = 0x7f07004d;
    public static final int app_hide_main_view = 0x7f070063;
    public static final int app_hide_sliding_view = 0x7f070068;
    /**
     * The app_item fields fill a block from 0xbf to 0xc8: image 0xbf, fun_layout 0xc0, fun_btn
     * 0xc1, fun_btn_image 0xc2, then ver_splite_line 0xc3, text_layout 0xc4, name 0xc5,
     * desc_layout 0xc6, progress_desc 0xc7 and state 0xc8. download_progress follows at 0xc9.
     */
    public static final int app_item_fun_btn = 0x7f0700c1;
    public static final int app_item_fun_btn_image = 0x7f0700c2;
    public static final int app_item_fun_layout = 0x7f0700c0;
    public static final int app_item_image = 0x7f0700bf;
    public static final int app_item_name = 0x7f0700c5;
    public static final int app_item_progress_desc = 0x7f0700c7;
    public static final int app_item_state = 0x7f0700c8;
    public static final int app_item_text_layout = 0x7f0700c4;
    public static final int app_recommend_sliding_for_more_tip = 0x7f070164;
    /**
     * dialog_control, dialog_confirm and dialog_cancel (0x24a to 0x24c) lead into
     * app_running_fir_title 0x24d, title_text 0x24e, this button 0x24f and dialog_text 0x250.
     * app_running_midle_view, by contrast, sits far away at 0xbe.
     */
    public static final int app_running_dialog_btn = 0x7f07024f;
    public static final int app_running_dialog_text = 0x7f070250;
    public static final int app_running_fir_title = 0x7f07024d;
    public static final int app_running_midle_view = 0x7f0700be;
    public static final int app_running_title_text = 0x7f07024e;
    public static final int app_upgrade_btn = 0x7f070162;
    public static final int app_upgrade_sug_btn = 0x7f070163;
    public static final int applyLayout = 0x7f0704e4;
    public static final int applyedImage = 0x7f07035c;
    /**
     * The thirteen appmanager fields take the thirteen consecutive values 0x22c to 0x238:
     * item_line 0x22c, item_img 0x22d, item_cb 0x22e, this field 0x22f, apkname 0x230, apksize
     * 0x231, suggest 0x232, the three title fields 0x233 to 0x235, noroot_tip 0x236, listview
     * 0x237 and btn 0x238.
     */
    public static final int appmanager_item_txt = 0x7f07022f;
    public static final int appmanager_uninstall_apkname = 0x7f070230;
    public static final int appmanager_uninstall_apksize = 0x7f070231;
    public static final int appmanager_uninstall_btn = 0x7f070238;
    public static final int appmanager_uninstall_item_cb = 0x7f07022e;
    public static final int appmanager_uninstall_item_img = 0x7f07022d;
    public static final int appmanager_uninstall_item_line = 0x7f07022c;
    public static final int appmanager_uninstall_listview = 0x7f070237;
    public static final int appmanager_uninstall_noroot_tip = 0x7f070236;
    public static final int appmanager_uninstall_suggest = 0x7f070232;
    public static final int appmanager_uninstall_title_left = 0x7f070234;
    public static final int appmanager_uninstall_title_ly = 0x7f070233;
    public static final int appmanager_uninstall_title_right = 0x7f070235;
    public static final int appsButton = 0x7f070175;
    /**
     * authorImg is 0x47f and authorLL is 0x47e, one lower, although it is listed after. authorName
     * (0x416) and author_layout (0x415) share the word but lie more than a hundred values away.
     */
    public static final int authorImg = 0x7f07047f;
    public static final int authorLL = 0x7f07047e;
    public static final int authorName = 0x7f070416;
    public static final int author_layout = 0x7f070415;
    /**
     * author_theme_img1 to img3 take 0x418, 0x419 and 0x41a. author_themelist sits just before
     * them at 0x417, authorName at 0x416 and author_layout at 0x415, making a block of six
     * consecutive values.
     */
    public static final int author_theme_img1 = 0x7f070418;
    public static final int author_theme_img2 = 0x7f070419;
    public static final int author_theme_img3 = 0x7f07041a;
    public static final int author_themelist = 0x7f070417;
    /**
     * Six three-field groups fill 0x31e to 0x32f with no gaps, each ordered as layout, main field,
     * then its tv field. In value order they are screen_off, flashlight, data_connection, wifi,
     * automatic_brightness and more. Here the layout is 0x32a, this field 0x32b and its tv 0x32c.
     */
    public static final int automatic_brightness = 0x7f07032b;
    public static final int automatic_brightness_layout = 0x7f07032a;
    public static final int automatic_brightness_tv = 0x7f07032c;
    /**
     * Four names begin with back, and their values are unrelated: back 0x1cc, backImage 0x1fc,
     * backImageView 0x1ab and back_btn 0x78. Pick the one by its full exact name, since the shared
     * prefix carries no numeric meaning.
     */
    public static final int back = 0x7f0701cc;
    public static final int backImage = 0x7f0701fc;
    public static final int backImageView = 0x7f0701ab;
    public static final int back_btn = 0x7f070078;
    public static final int back_up_page = 0x7f070218;
    public static final int baidu_widget = 0x7f070081;
    public static final int banner = 0x7f070568;
    public static final int batteryButton = 0x7f070177;
    public static final int battery_notification = 0x7f07031d;
    public static final int bg = 0x7f0705be;
    public static final int bg_layout = 0x7f070159;
    public static final int bg_title = 0x7f070338;
    public static final int blank_layout = 0x7f070251;
    public static final int bluetoothButton = 0x7f07016f;
    public static final int bot = 0x7f070340;
    public static final int bottom = 0x7f07007c;
    public static final int bottomLayout = 0x7f0704ca;
    public static final int bottom_bar = 0x7f0701da;
    public static final int bottom_edit_box_name = 0x7f070088;
    public static final int bottom_layout = 0x7f070050;
    public static final int bottom_oper_area = 0x7f07021d;
    public static final int bottombar = 0x7f07039f;
    public static final int brightnessButton = 0x7f070172;
    public static final int brightness_ring_seekbar = 0x7f0703d4;
    public static final int btnBack = 0x7f070389;
    /**
     * btnCancel is 0xf9 and btnSure is 0xf8, so the pair is listed in the reverse of its value
     * order. defaultRelativeLayout follows at 0xfa.
     */
    public static final int btnCancel = 0x7f0700f9;
    public static final int btnCharge = 0x7f0705da;
    public static final int btnClean = 0x7f0705dc;
    public static final int btnClearAll = 0x7f070271;
    public static final int btnCloseSearchList = 0x7f07018d;
    /**
     * btnDownLoad (0x517) and btnDownload (0x392) differ only in one letter's case but are 389
     * apart (0x517 minus 0x392 is 0x185). Each is its own constant.
     */
    public static final int btnDownLoad = 0x7f070517;
    public static final int btnDownload = 0x7f070392;
    public static final int btnFeedBack = 0x7f0704c7;
    public static final int btnFinish = 0x7f070529;
    public static final int btnLastMonth = 0x7f070095;
    public static final int btnLottery = 0x7f0705db;
    public static final int btnMoreLocalAll = 0x7f07026f;
    public static final int btnNextMonth = 0x7f070097;
    public static final int btnOk = 0x7f070354;
    public static final int btnPause = 0x7f070394;
    public static final int btnQRCode = 0x7f070082;
    public static final int btnResultItem = 0x7f07026b;
    public static final int btnRetry = 0x7f07039c;
    public static final int btnSearch = 0x7f070086;
    public static final int btnSelect = 0x7f07018b;
    public static final int btnSure = 0x7f0700f8;
    /**
     * btnVoice is 0x182 and btnVoice2 is 0x18c. A trailing 2 does not make a name one step above
     * its base: txtSearchInput is 0x83 while txtSearchInput2 is 0x189.
     */
    public static final int btnVoice = 0x7f070182;
    public static final int btnVoice2 = 0x7f07018c;
    public static final int btn_about = 0x7f070566;
    public static final int btn_apply = 0x7f0701d6;
    /**
     * btn_cancel 0x62, btn_cancle 0x10d, btnCancel 0xf9, cancel_btn 0x52 and cancle 0x72 are five
     * separate constants with five values. A reference written with one spelling only ever matches
     * that spelling's value.
     */
    public static final int btn_cancel = 0x7f070062;
    public static final int btn_cancle = 0x7f07010d;
    public static final int btn_commit_suggestion = 0x7f070564;
    public static final int btn_confirm = 0x7f07010e;
    public static final int btn_download = 0x7f0704e6;
    public static final int btn_download_icon = 0x7f0704e7;
    public static final int btn_encript = 0x7f070066;
    public static final int btn_iknow = 0x7f0704d0;
    public static final int btn_more = 0x7f070133;
    public static final int btn_pm_gov = 0x7f070576;
    /**
     * btn_pm_usa, chk_usa, btn_pm_gov and chk_gov run 0x574, 0x575, 0x576, 0x577, each button
     * directly followed by its check field, with setting_pm_back just before at 0x573. Listing by
     * name splits these apart into two pairs.
     */
    public static final int btn_pm_usa = 0x7f070574;
    public static final int btn_reset_pwd = 0x7f070061;
    public static final int btn_smart_update = 0x7f0704ce;
    public static final int btn_smart_upgrade = 0x7f0701bf;
    public static final int btn_update = 0x7f0701c2;
    public static final int bug_layout = 0x7f0700a8;
    public static final int buttom_downloading = 0x7f0704e9;
    public static final int buttom_info = 0x7f0704e1;
    public static final int button = 0x7f070264;
    /**
     * go 0x199, two_button 0x19a, button_1 0x19b and button_2 0x19c are consecutive. Here the
     * suffix order does match the value order, with button_2 one above button_1.
     */
    public static final int button_1 = 0x7f07019b;
    public static final int button_2 = 0x7f07019c;
    public static final int button_update = 0x7f0702f3;
    /**
     * The calendar fields form the run 0x93 to 0x9a: calendarView 0x93, headLayout 0x94,
     * btnLastMonth 0x95, titleView 0x96, btnNextMonth 0x97, calendarViewFlipper 0x98,
     * curMonthLayout 0x99 and nextMonthLayout 0x9a.
     */
    public static final int calendarView = 0x7f070093;
    public static final int calendarViewFlipper = 0x7f070098;
    public static final int call_ring = 0x7f07037c;
    public static final int call_ring_img = 0x7f07035f;
    public static final int cancel_btn = 0x7f070052;
    public static final int cancel_title = 0x7f070259;
    public static final int cancle = 0x7f070072;
    public static final int catagory_theme_main = 0x7f07041c;
    public static final int catagory_theme_wait_layout = 0x7f07041b;
    public static final int catagory_theme_wait_layout2 = 0x7f07041e;
    /**
     * Each button here is followed by its image one value higher: categoryButton 0x1b0 and
     * categoryButtonImg 0x1b1, then searchButton 0x1b2 and searchButtonImg 0x1b3. The page buttons
     * further down follow the same pairing in 0x2c2 to 0x2c9.
     */
    public static final int categoryButton = 0x7f0701b0;
    public static final int categoryButtonImg = 0x7f0701b1;
    public static final int categoryImg = 0x7f07041f;
    public static final int category_theme_list = 0x7f07041d;
    public static final int cb_set_default = 0x7f070075;
    public static final int checkImg = 0x7f070457;
    public static final int checkLayout = 0x7f070454;
    public static final int checkbox = 0x7f070092;
    public static final int checkbox_alert = 0x7f0700a6;
    public static final int checkbox_not_alert = 0x7f0701c4;
    public static final int checkbox_not_alert_layout = 0x7f0701c3;
    public static final int chk_gov = 0x7f070577;
    public static final int chk_usa = 0x7f070575;
    public static final int choosed_info_textview = 0x7f0703a0;
    public static final int circle = 0x7f0705c0;
    public static final int circleProgressBar = 0x7f07014d;
    public static final int circleProgressBarWrapper = 0x7f07014c;
    public static final int circle_img = 0x7f0705c3;
    public static final int circle_layout = 0x7f0705c2;
    public static final int circle_rotate_img = 0x7f0705c4;
    /**
     * ll_add_city_dlg 0x500, cityAddBackId 0x501, editText_prompt 0x502 and rg_city_group 0x503
     * come before the three rbtn fields 0x504 to 0x506. The group's id therefore sits just below
     * the ids of the buttons listed under it.
     */
    public static final int cityAddBackId = 0x7f070501;
    public static final int cityTextId = 0x7f070533;
    /**
     * city_set_add is 0x51e, while menu, delete and order are 0x524, 0x525 and 0x526.
     * drag_list_item_image (0x522) and drag_list (0x523) fill the space just below that trio.
     */
    public static final int city_set_add = 0x7f07051e;
    public static final int city_set_delete = 0x7f070525;
    public static final int city_set_menu = 0x7f070524;
    public static final int city_set_order = 0x7f070526;
    /**
     * The cityselect fields fill 0x507 to 0x513. The three nav pairs alternate ico and item
     * (navIco1 0x50d, navItem1 0x50e, navIco2 0x50f, navItem2 0x510, navIco3 0x511, navItem3
     * 0x512), so navItem2 is navIco2 plus one, not navItem1 plus one.
     */
    public static final int cityselect_gv_all = 0x7f070509;
    public static final int cityselect_gv_city = 0x7f070513;
    public static final int cityselect_gv_hot = 0x7f070508;
    public static final int cityselect_ll_all_city = 0x7f070507;
    public static final int cityselect_ll_navigate = 0x7f07050b;
    public static final int cityselect_ll_navigate_bar = 0x7f07050c;
    public static final int cityselect_lv_search_city = 0x7f07050a;
    public static final int cityselect_tv_navIco1 = 0x7f07050d;
    public static final int cityselect_tv_navIco2 = 0x7f07050f;
    public static final int cityselect_tv_navIco3 = 0x7f070511;
    public static final int cityselect_tv_navItem1 = 0x7f07050e;
    public static final int cityselect_tv_navItem2 = 0x7f070510;
    public static final int cityselect_tv_navItem3 = 0x7f070512;
    /**
     * container 0x115, tv_title 0x116, tv_complate 0x117, list_letter_index 0x118,
     * txt_letter_index 0x119, iv_app_icon 0x11a, tv_app_name 0x11b, this field 0x11c and
     * tv_indexer_item_name 0x11d form a block of nine consecutive values.
     */
    public static final int ck_app_choose = 0x7f07011c;
    public static final int ck_item = 0x7f07034f;
    public static final int cleaner_layout = 0x7f0705c1;
    public static final int clear = 0x7f07006f;
    public static final int clearImgBtn = 0x7f0704a0;
    public static final int clear_btn = 0x7f070041;
    public static final int clear_default_hint = 0x7f070076;
    public static final int clear_img = 0x7f0702fc;
    public static final int clear_ly = 0x7f0702fb;
    public static final int clear_txt = 0x7f0702fd;
    public static final int close = 0x7f0703f5;
    public static final int collectBn = 0x7f0702df;
    public static final int commit_suggestion_new_flag = 0x7f070565;
    /**
     * The ten common_dialog fields take 0x37 to 0x40 in this order: layout, top_layout, top_icon,
     * top_title, content_layout, content, custom_view_layout, bottom_layout (0x3e here),
     * left_button and right_button. clear_btn continues at 0x41.
     */
    public static final int common_dialog_bottom_layout = 0x7f07003e;
    public static final int common_dialog_content = 0x7f07003c;
    public static final int common_dialog_content_layout = 0x7f07003b;
    public static final int common_dialog_custom_view_layout = 0x7f07003d;
    public static final int common_dialog_layout = 0x7f070037;
    public static final int common_dialog_left_button = 0x7f07003f;
    public static final int common_dialog_right_button = 0x7f070040;
    public static final int common_dialog_top_icon = 0x7f070039;
    public static final int common_dialog_top_layout = 0x7f070038;
    public static final int common_dialog_top_title = 0x7f07003a;
    /**
     * dialog 0x239 heads the common_progress run: title_ly 0x23a, title 0x23b, tip 0x23c, percent
     * 0x23d and percent_bar 0x23e. popwindow_blank 0x23f and dialog_title_line 0x240 follow.
     */
    public static final int common_progress_percent = 0x7f07023d;
    public static final int common_progress_percent_bar = 0x7f07023e;
    public static final int common_progress_tip = 0x7f07023c;
    public static final int common_progress_title = 0x7f07023b;
    public static final int common_progress_title_ly = 0x7f07023a;
    /**
     * One of the ten smallest values, 0x000 to 0x009 in the low half, together with the
     * framework_viewfactory no-data trio, hint_error, the view-pager tab text, the drag action
     * field, both holder fields and shop_theme_quick_search_container. Here 0x7f070005 is
     * 2131165189.
     */
    public static final int common_view_holder = 0x7f070005;
    public static final int common_wrap = 0x7f0705cd;
    public static final int confirm = 0x7f070071;
    public static final int confirm_bar = 0x7f070057;
    public static final int confirm_btn = 0x7f070051;
    public static final int confirm_password = 0x7f07010f;
    public static final int confirm_pwd_et_mask = 0x7f070123;
    public static final int contactsList = 0x7f070353;
    public static final int container = 0x7f070115;
    public static final int container_layout = 0x7f07004b;
    public static final int container_pager = 0x7f070131;
    public static final int container_pagertab = 0x7f070130;
    public static final int container_title = 0x7f07012c;
    public static final int contant_ring = 0x7f07037f;
    public static final int contant_ring_img = 0x7f070380;
    public static final int content = 0x7f07007a;
    public static final int contentFrame = 0x7f0701ae;
    public static final int contentRelativeLayout = 0x7f0701fe;
    public static final int content_area = 0x7f07014e;
    public static final int content_layout = 0x7f0700bb;
    public static final int content_list = 0x7f070141;
    public static final int copyId = 0x7f07056c;
    public static final int countId = 0x7f070534;
    public static final int count_left = 0x7f070349;
    public static final int count_right = 0x7f07034e;
    /**
     * crop_bottom 0xe4 is followed by wallpaper_crop 0xe5, wallpaper_apply 0xe6 and rotate 0xe7,
     * and then by the three crop_wp fields 0xe8 to 0xea. Note that crop_wp_scroll_select (0xe8)
     * sits below crop_wp_scroll (0xe9).
     */
    public static final int crop_bottom = 0x7f0700e4;
    public static final int crop_wp_not_scroll = 0x7f0700ea;
    public static final int crop_wp_scroll = 0x7f0700e9;
    public static final int crop_wp_scroll_select = 0x7f0700e8;
    public static final int curMonthLayout = 0x7f070099;
    public static final int currentPath = 0x7f070104;
    public static final int dailyBottom = 0x7f07042b;
    public static final int daily_recomment_bestguess = 0x7f07001f;
    public static final int daily_recomment_dailyrecomment = 0x7f070020;
    public static final int daily_recomment_new = 0x7f070021;
    public static final int dataView = 0x7f070180;
    public static final int data_connection = 0x7f070325;
    public static final int data_connection_layout = 0x7f070324;
    public static final int data_connection_tv = 0x7f070326;
    /**
     * Daily fields repeat as week, jia, today_bg, day, lunar, schedule_icon: week1 0x28c through
     * schedule_icon1 0x291, then week2 0x292 through schedule_icon2 0x297. So day2 is day1 plus 6,
     * but refer to each day field by name instead of deriving one from another by arithmetic.
     */
    public static final int day1 = 0x7f07028f;
    public static final int day2 = 0x7f070295;
    public static final int day3 = 0x7f07029b;
    public static final int day4 = 0x7f0702a1;
    public static final int day5 = 0x7f0702a7;
    public static final int day6 = 0x7f0700b4;
    public static final int day7 = 0x7f0702b2;
    public static final int day_weather_info_layout = 0x7f07053b;
    public static final int defaultHomeLayout = 0x7f07017e;
    public static final int defaultHomeTv = 0x7f07017f;
    public static final int defaultRelativeLayout = 0x7f0700fa;
    public static final int default_icon = 0x7f07012d;
    public static final int del_btn = 0x7f07031b;
    public static final int deleteLayout = 0x7f0704e8;
    public static final int desc = 0x7f070109;
    public static final int desc_layout = 0x7f0700c6;
    public static final int desk_navigation_container = 0x7f070184;
    public static final int desk_navigation_content = 0x7f070185;
    public static final int detailScrollView = 0x7f070458;
    public static final int detail_alarm_img = 0x7f070370;
    public static final int detail_alarm_layout = 0x7f07036f;
    /**
     * The detail fields run from detail_scroll_content 0x3f6 through detail_cancle_btn 0x405. In
     * between come content, preview_img, lightbar, title, this field 0x3fb, desc,
     * maybe_youlike_text, like_list, smart_back 0x3ff, then the download bar and button and the
     * progress layout, bar and progres_state_text (0x400 to 0x404).
     */
    public static final int detail_author = 0x7f0703fb;
    public static final int detail_cancle_btn = 0x7f070405;
    public static final int detail_contacts_img = 0x7f070372;
    public static final int detail_contacts_layout = 0x7f070371;
    public static final int detail_content = 0x7f0703f7;
    public static final int detail_desc = 0x7f0703fc;
    public static final int detail_download_bar = 0x7f070400;
    public static final int detail_download_btn = 0x7f070401;
    public static final int detail_image_large = 0x7f0704de;
    public static final int detail_layout = 0x7f07009c;
    public static final int detail_lightbar = 0x7f0703f9;
    public static final int detail_like_list = 0x7f0703fe;
    public static final int detail_maybe_youlike_text = 0x7f0703fd;
    /**
     * Layout and image alternate across 0x36b to 0x372: phone_layout 0x36b, phone_img 0x36c,
     * sms_layout 0x36d, sms_img 0x36e, alarm_layout 0x36f, alarm_img 0x370, contacts_layout 0x371
     * and contacts_img 0x372. Each image is its layout plus one.
     */
    public static final int detail_phone_img = 0x7f07036c;
    public static final int detail_phone_layout = 0x7f07036b;
    public static final int detail_preview_img = 0x7f0703f8;
    public static final int detail_scroll_content = 0x7f0703f6;
    public static final int detail_sms_img = 0x7f07036e;
    public static final int detail_sms_layout = 0x7f07036d;
    public static final int detail_text = 0x7f07036a;
    public static final int detail_title = 0x7f0703fa;
    public static final int dialog = 0x7f070239;
    public static final int dialog_bottom_layout = 0x7f070379;
    public static final int dialog_cancel = 0x7f07024c;
    public static final int dialog_confirm = 0x7f07024b;
    public static final int dialog_content = 0x7f0704f4;
    public static final int dialog_control = 0x7f07024a;
    public static final int dialog_data = 0x7f070410;
    public static final int dialog_desc = 0x7f0704f2;
    public static final int dialog_select_item = 0x7f0704f8;
    public static final int dialog_select_item_desc = 0x7f070412;
    public static final int dialog_select_line = 0x7f070411;
    /**
     * The folder rename fields run 0x6c to 0x73 in this value order: folder_rename_title,
     * folder_rename_input, folder_name, clear, folder_rename_function_layout, confirm, cancle and
     * dialog_title. The run continues with lv_app_list 0x74 and cb_set_default 0x75.
     */
    public static final int dialog_title = 0x7f070073;
    public static final int dialog_title_line = 0x7f070240;
    public static final int dialog_top = 0x7f0704f1;
    public static final int dialog_top_layout = 0x7f070374;
    public static final int dialog_unit = 0x7f0704f3;
    public static final int discard = 0x7f070252;
    public static final int divideImg = 0x7f070270;
    public static final int do_not_ask_again_check = 0x7f0703a3;
    public static final int down_view = 0x7f070368;
    public static final int downingtaskNums = 0x7f07043e;
    public static final int download = 0x7f070209;
    public static final int downloadBnLayout = 0x7f0702de;
    public static final int downloadBtn = 0x7f070376;
    public static final int downloadBtnLayout = 0x7f0704c1;
    public static final int downloadImg = 0x7f070364;
    public static final int downloadLayout = 0x7f0704e5;
    public static final int downloadProgressLayout = 0x7f0702e2;
    public static final int download_bt = 0x7f0700b2;
    public static final int download_list = 0x7f0700bd;
    public static final int download_name = 0x7f0704d3;
    /**
     * download_notification_soft 0x283, ll_progress 0x284, down_progress 0x285, progressblock
     * 0x286 and progress_bar 0x287 are consecutive. The action_ignore and action_update pair comes
     * right after at 0x288 and 0x289.
     */
    public static final int download_notification_down_progress = 0x7f070285;
    public static final int download_notification_down_progress_bar = 0x7f070287;
    public static final int download_notification_progressblock = 0x7f070286;
    public static final int download_notification_soft = 0x7f070283;
    public static final int download_progress = 0x7f0700c9;
    public static final int download_progress_bar = 0x7f0704d4;
    public static final int download_progress_text = 0x7f0704d5;
    public static final int download_text = 0x7f07020a;
    public static final int download_tip = 0x7f0704d6;
    public static final int downloadcount = 0x7f070365;
    public static final int downloading_progressBar = 0x7f0702e3;
    public static final int downloading_text = 0x7f0704ea;
    public static final int downprocess = 0x7f070201;
    public static final int downprocess_horizontal = 0x7f070049;
    public static final int downprocess_percent = 0x7f07004a;
    public static final int downprocessing_txt = 0x7f070203;
    public static final int downtaskExpandableList = 0x7f070448;
    public static final int downtaskFinishHead = 0x7f070442;
    public static final int downtaskFinishHeadImg = 0x7f070446;
    public static final int downtaskFinishLayout = 0x7f070441;
    public static final int downtaskFinishList = 0x7f070447;
    public static final int downtaskHead = 0x7f07043b;
    public static final int downtaskHeadImg = 0x7f07043f;
    /**
     * The unfinished and finished halves mirror each other across 0x43a to 0x447: downtaskLayout
     * 0x43a through downtaskList 0x440, then downtaskFinishLayout 0x441 through downtaskFinishList
     * 0x447. Both halves are seven values long, and each ends with its head image followed by its
     * list.
     */
    public static final int downtaskLayout = 0x7f07043a;
    public static final int downtaskList = 0x7f070440;
    public static final int downtask_go_down = 0x7f07044a;
    public static final int drag_layer = 0x7f070134;
    public static final int drag_list = 0x7f070523;
    public static final int drag_list_item_chk_delete = 0x7f07054c;
    public static final int drag_list_item_image = 0x7f070522;
    public static final int drag_list_item_note = 0x7f07054b;
    public static final int drag_list_item_text = 0x7f07054a;
    public static final int drager_controller_on_drag_exit_in_action_move = 0x7f070006;
    /**
     * The drawer fields fill 0xca to 0xe2, starting from launcher_drawer 0xca. The bottom layout
     * is 0xcc and the tools layout 0xcd, one below it though listed after. The search, home and
     * more buttons take 0xce to 0xd0, the menu entries 0xd3 to 0xdb, and the recommend download
     * dialog fields end at 0xe2.
     */
    public static final int drawer_bottom_layout = 0x7f0700cc;
    public static final int drawer_home_btn = 0x7f0700cf;
    public static final int drawer_lightbar = 0x7f0700d1;
    public static final int drawer_menu_app_market = 0x7f0700d8;
    public static final int drawer_menu_app_mgr = 0x7f0700d9;
    public static final int drawer_menu_classicfy = 0x7f0700d5;
    public static final int drawer_menu_classicfy_line = 0x7f0700d6;
    public static final int drawer_menu_hide_app = 0x7f0700d7;
    public static final int drawer_menu_icon_sort = 0x7f0700d3;
    public static final int drawer_menu_new_folder = 0x7f0700d4;
    public static final int drawer_menu_settings = 0x7f0700db;
    public static final int drawer_menu_webapp_market = 0x7f0700da;
    public static final int drawer_more_btn = 0x7f0700d0;
    public static final int drawer_recom_download_dialog_app_img = 0x7f0700e0;
    public static final int drawer_recom_download_dialog_app_info = 0x7f0700e1;
    public static final int drawer_recom_download_dialog_app_size = 0x7f0700e2;
    public static final int drawer_search_btn = 0x7f0700ce;
    public static final int drawer_sliding_view = 0x7f0700d2;
    public static final int drawer_tools_layout = 0x7f0700cd;
    public static final int drawer_top_layout = 0x7f0700cb;
    public static final int drawer_workspace_preview_sliding_left_tip = 0x7f0700de;
    public static final int drawer_workspace_preview_sliding_right_tip = 0x7f0700df;
    public static final int drawermenu_holder = 0x7f07002e;
    public static final int dynamicView = 0x7f0700f6;
    public static final int dynamic_wallpaper_settings = 0x7f0701d5;
    public static final int editLayout = 0x7f070188;
    public static final int editText_prompt = 0x7f070502;
    public static final int edit_custom = 0x7f07020e;
    public static final int edit_folder_name = 0x7f07015e;
    public static final int edtBlogId = 0x7f070588;
    public static final int empty_view = 0x7f070396;
    /**
     * The encript and select_radio fields alternate: encript_type_none 0x110, select_radio_none
     * 0x111, encript_type_password 0x112 and select_radio_password 0x113. Each type's radio id is
     * its type id plus one.
     */
    public static final int encript_type_none = 0x7f070110;
    public static final int encript_type_password = 0x7f070112;
    public static final int enter_button = 0x7f070336;
    public static final int et_feedback_content = 0x7f0705ce;
    public static final int et_feedback_email = 0x7f0705cf;
    public static final int et_pwd = 0x7f0703ca;
    public static final int explainWord = 0x7f070342;
    public static final int expressIcon = 0x7f0700fb;
    public static final int expressName = 0x7f0700fc;
    public static final int expressTel = 0x7f0700fd;
    public static final int express_listView = 0x7f070101;
    public static final int fakeInput = 0x7f070080;
    public static final int feedback_confirm_layout = 0x7f0705cb;
    public static final int feedback_title = 0x7f0705c9;
    public static final int feedback_title_ll = 0x7f0705c8;
    public static final int fileBrowser = 0x7f070102;
    public static final int file_manager_address_text = 0x7f0704be;
    public static final int fill = 0x7f070035;
    public static final int finishTaskNums = 0x7f070445;
    public static final int firmWare = 0x7f07017b;
    public static final int firstThemeHead = 0x7f070424;
    public static final int fl_weather_info = 0x7f07052e;
    public static final int flashlight = 0x7f070322;
    public static final int flashlight_layout = 0x7f070321;
    public static final int flashlight_tv = 0x7f070323;
    public static final int folder_encript = 0x7f07015f;
    public static final int folder_encript_function_layout = 0x7f07010b;
    public static final int folder_layout = 0x7f07015c;
    public static final int folder_name = 0x7f07006e;
    public static final int folder_rename_function_layout = 0x7f070070;
    public static final int folder_rename_input = 0x7f07006d;
    public static final int folder_rename_ok = 0x7f070160;
    public static final int folder_rename_seggestion_desc = 0x7f070114;
    public static final int folder_rename_title = 0x7f07006c;
    public static final int folder_scroll_view = 0x7f070165;
    public static final int folder_switch_fullscreen_layout = 0x7f070158;
    public static final int folder_title = 0x7f07005f;
    /**
     * The font_style fields run 0x311 to 0x316: item_view 0x311, dialog_layout 0x312,
     * dialog_linearlayout 0x313, button1 0x314, button2 0x315 and listview 0x316. Both buttons
     * fall below the listview even though button names sort first.
     */
    public static final int font_style_dialog_button1 = 0x7f070314;
    public static final int font_style_dialog_button2 = 0x7f070315;
    public static final int font_style_dialog_layout = 0x7f070312;
    public static final int font_style_dialog_linearlayout = 0x7f070313;
    public static final int font_style_dialog_listview = 0x7f070316;
    public static final int font_style_item_view = 0x7f070311;
    public static final int footerView = 0x7f0700bc;
    public static final int frameLayoutRoot = 0x7f07059f;
    public static final int frame_viewpager_tab_title_item_text = 0x7f070004;
    /**
     * err_img 0x11e, err_textview 0x11f and err_btn 0x120 come in image, text, button order, while
     * framework_viewfactory_refresh_btn lies far off at 0x384. The plugin error trio (0x303 to
     * 0x305) keeps the same image, text, button order.
     */
    public static final int framework_viewfactory_err_btn = 0x7f070120;
    public static final int framework_viewfactory_err_img = 0x7f07011e;
    public static final int framework_viewfactory_err_textview = 0x7f07011f;
    /**
     * Its low half is 0x0000, so its value is exactly 0x7f070000, or 2131165184, the smallest in
     * the class and still non-zero. The no-data trio runs img 0x000, title 0x001, textview 0x002,
     * which differs from its name order of img, textview, title.
     */
    public static final int framework_viewfactory_no_data_img = 0x7f070000;
    public static final int framework_viewfactory_no_data_textview = 0x7f070002;
    public static final int framework_viewfactory_no_data_title = 0x7f070001;
    public static final int framework_viewfactory_refresh_btn = 0x7f070384;
    public static final int funcList = 0x7f0701af;
    public static final int gestureLayout = 0x7f07006a;
    public static final int go = 0x7f070199;
    public static final int gps_item_imageId = 0x7f070521;
    public static final int grid = 0x7f0700eb;
    /**
     * gv_three_cols 0x54e, gv_two_cols 0x54f and gv_one_cols 0x550 rise in value as the column
     * count in the name falls. The listing puts one first only because 'o' sorts before 't'.
     */
    public static final int gv_one_cols = 0x7f070550;
    public static final int gv_three_cols = 0x7f07054e;
    public static final int gv_two_cols = 0x7f07054f;
    public static final int headLayout = 0x7f070094;
    public static final int headView = 0x7f070355;
    public static final int headerLayout = 0x7f07027b;
    public static final int headerView = 0x7f0700a7;
    public static final int help = 0x7f0701ce;
    public static final int hint_error = 0x7f070003;
    public static final int historyListView = 0x7f070273;
    public static final int home_btn = 0x7f07031a;
    public static final int home_list_title = 0x7f070212;
    public static final int horizontal = 0x7f070033;
    public static final int horizontal_line = 0x7f07028a;
    public static final int horizontalcard_sliding_view = 0x7f07025d;
    public static final int hot_news_huanyihuan = 0x7f070267;
    public static final int hot_news_title = 0x7f070265;
    public static final int hot_news_title_huan = 0x7f070266;
    public static final int hotword = 0x7f0703d9;
    public static final int hotwordCloudView = 0x7f070399;
    public static final int hotwordDesc = 0x7f070390;
    public static final int hotwordFlatView = 0x7f070087;
    /**
     * hotwordIcon 0x38b, hotwordInfo 0x38c, hotwordName 0x38d, hotwordSize 0x38e, hotwordVersion
     * 0x38f, hotwordDesc 0x390, hwProgressBar 0x391, btnDownload 0x392, pcBtnContainer 0x393 and
     * btnPause 0x394 form a run of ten consecutive values.
     */
    public static final int hotwordIcon = 0x7f07038b;
    public static final int hotwordInfo = 0x7f07038c;
    public static final int hotwordName = 0x7f07038d;
    public static final int hotwordSize = 0x7f07038e;
    public static final int hotwordVersion = 0x7f07038f;
    /**
     * hotword_box_data_view 0x124 comes first, then the first, second and third rows at 0x125,
     * 0x126 and 0x127, then refurbish at 0x128. Here the row ordinals do match the value order.
     */
    public static final int hotword_box_content_first_row = 0x7f070125;
    public static final int hotword_box_content_second_row = 0x7f070126;
    public static final int hotword_box_content_third_row = 0x7f070127;
    public static final int hotword_box_data_view = 0x7f070124;
    public static final int hotword_box_refurbish = 0x7f070128;
    public static final int hotword_cloud_box = 0x7f070395;
    public static final int hotword_clound_box = 0x7f070277;
    public static final int hotword_info_item_image = 0x7f0703c8;
    public static final int hotword_info_item_text = 0x7f0703c9;
    public static final int hotword_linearlayout = 0x7f0705e2;
    /**
     * The time wheel fields fill 0x240 to 0x249: dialog_title_line, wheel_line, wheel_hour_line,
     * hour_add 0x243, hour 0x244, hour_minus 0x245, wheel_min_line, min_add 0x247, mins 0x248 and
     * min_minus 0x249. Each value field sits between its add and minus ids.
     */
    public static final int hour = 0x7f070244;
    public static final int hour_add = 0x7f070243;
    public static final int hour_minus = 0x7f070245;
    public static final int htmlTextId = 0x7f070570;
    public static final int hwProgressBar = 0x7f070391;
    public static final int icon = 0x7f070106;
    /**
     * icons_layout 0x3ef is directly followed by icon1 to icon4 at 0x3f0 to 0x3f3, then
     * popItemView 0x3f4 and close 0x3f5. So iconN is icons_layout plus N for N from 1 to 4.
     */
    public static final int icon1 = 0x7f0703f0;
    public static final int icon2 = 0x7f0703f1;
    public static final int icon3 = 0x7f0703f2;
    public static final int icon4 = 0x7f0703f3;
    public static final int iconLayout = 0x7f070167;
    public static final int icon_gridview = 0x7f0703e1;
    public static final int icon_layout = 0x7f0705ec;
    public static final int icon_name = 0x7f07012e;
    public static final int icon_replace_top_layout = 0x7f07012a;
    public static final int icon_reset = 0x7f07012f;
    public static final int icons_layout = 0x7f0703ef;
    public static final int idMainBk = 0x7f07056d;
    public static final int idSubmit = 0x7f070586;
    public static final int im_delete = 0x7f07013b;
    public static final int im_icon = 0x7f0701a5;
    public static final int im_preview_hint = 0x7f0704e0;
    public static final int im_uninstallIm = 0x7f07013a;
    public static final int image = 0x7f0700e3;
    public static final int img = 0x7f0701f2;
    public static final int imgCarouselType = 0x7f07009d;
    public static final int imgConstellation = 0x7f0700ae;
    public static final int imgExpress = 0x7f0700ad;
    public static final int imgFood = 0x7f0700af;
    public static final int imgHint = 0x7f07006b;
    public static final int imgIcon = 0x7f070438;
    public static final int imgLeftIcon = 0x7f070495;
    public static final int imgLine = 0x7f0700fe;
    public static final int imgOne = 0x7f07053c;
    public static final int imgRefresh = 0x7f0700a1;
    public static final int imgRightIcon = 0x7f070498;
    /**
     * firstThemeHead 0x424 is followed by triples of imgTheme, imgSeries and
     * theme_shop_item_title: the first triple takes 0x425 to 0x427 and the second 0x428 to 0x42a.
     * dailyBottom takes 0x42b, so the third triple starts at 0x42c rather than 0x42b, and the
     * fourth takes 0x42f to 0x431.
     */
    public static final int imgSeries_1 = 0x7f070426;
    public static final int imgSeries_2 = 0x7f070429;
    public static final int imgSeries_3 = 0x7f07042d;
    public static final int imgSeries_4 = 0x7f070430;
    public static final int imgSplit = 0x7f07009e;
    public static final int imgTelphone = 0x7f0700ac;
    public static final int imgTheme = 0x7f0701ef;
    public static final int imgTheme_1 = 0x7f070425;
    public static final int imgTheme_2 = 0x7f070428;
    public static final int imgTheme_3 = 0x7f07042c;
    public static final int imgTheme_4 = 0x7f07042f;
    public static final int imgThree = 0x7f070540;
    public static final int imgTwo = 0x7f07053e;
    public static final int imgV_ico = 0x7f070282;
    public static final int img_left = 0x7f070346;
    public static final int img_left_ck = 0x7f0704ee;
    public static final int img_right = 0x7f07034b;
    public static final int img_right_ck = 0x7f0704f0;
    public static final int inputButton = 0x7f070174;
    public static final int inputContainer = 0x7f0705d6;
    public static final int inputText = 0x7f0703d8;
    public static final int install_button = 0x7f0705af;
    public static final int internet_tv = 0x7f0705d5;
    public static final int isCheck = 0x7f0704fc;
    public static final int isRoot = 0x7f07017d;
    public static final int item = 0x7f0701f1;
    public static final int itemDesc = 0x7f070456;
    public static final int itemLayout = 0x7f0704fa;
    public static final int itemName = 0x7f070455;
    public static final int item_choosed_icon = 0x7f070108;
    public static final int item_cpu_text = 0x7f070221;
    public static final int item_icon = 0x7f0700a3;
    public static final int item_image = 0x7f070142;
    public static final int item_image_bg = 0x7f0704da;
    public static final int item_image_selected = 0x7f07013e;
    public static final int item_image_series = 0x7f07013d;
    public static final int item_image_view = 0x7f07013c;
    public static final int item_scroll_bg = 0x7f070254;
    public static final int item_scroll_bg2 = 0x7f070257;
    public static final int item_selected_flag = 0x7f070056;
    public static final int item_size_text = 0x7f070220;
    public static final int item_text = 0x7f0700a4;
    public static final int item_text1 = 0x7f070350;
    public static final int item_text_view = 0x7f07013f;
    public static final int item_view = 0x7f070055;
    public static final int ivBanner = 0x7f0702f2;
    public static final int ivImage = 0x7f070514;
    public static final int iv_app_icon = 0x7f07011a;
    public static final int iv_close = 0x7f0701b9;
    public static final int iv_detail_layout = 0x7f07019f;
    public static final int iv_iknow = 0x7f0701a3;
    public static final int iv_logo = 0x7f0701ba;
    public static final int iv_nextstep = 0x7f0701a2;
    public static final int iv_ring_vol_max = 0x7f0703d3;
    public static final int iv_ring_vol_min = 0x7f0703d2;
    public static final int iv_summary = 0x7f0701a1;
    public static final int iv_tip = 0x7f0701a4;
    public static final int iv_title = 0x7f0701a0;
    public static final int jiId = 0x7f070547;
    public static final int jia1 = 0x7f07028d;
    public static final int jia2 = 0x7f070293;
    public static final int jia3 = 0x7f070299;
    public static final int jia4 = 0x7f07029f;
    public static final int jia5 = 0x7f0702a5;
    public static final int jia6 = 0x7f0702ab;
    public static final int jia7 = 0x7f0702b0;
    public static final int jieQiId = 0x7f070544;
    public static final int keyboard = 0x7f0703da;
    public static final int keyword = 0x7f07049f;
    public static final int label = 0x7f070261;
    public static final int labelSmall = 0x7f070262;
    public static final int label_five = 0x7f0703ac;
    public static final int label_four = 0x7f0703aa;
    public static final int label_one = 0x7f0703a4;
    public static final int label_six = 0x7f0703ae;
    public static final int label_three = 0x7f0703a8;
    public static final int label_two = 0x7f0703a6;
    public static final int largePreImg = 0x7f0701e8;
    public static final int large_image_load_success = 0x7f07001e;
    public static final int latest_news_more_btn = 0x7f07027a;
    public static final int latest_news_title = 0x7f070278;
    public static final int launcher_delete_zone = 0x7f070139;
    public static final int launcher_drawer = 0x7f0700ca;
    /**
     * launcher_editor 0x143 heads a run through 0x150: top_layout, add_btn 0x145, wallpaper_btn,
     * theme_btn, effect_btn, the three widget top fields 0x149 to 0x14b, both circleProgressBar
     * fields, content_area, lightbar 0x14f and sliding_view 0x150. launcher_edit_widget_down_item
     * alone sits at 0x2d.
     */
    public static final int launcher_edit_add_btn = 0x7f070145;
    public static final int launcher_edit_effect_btn = 0x7f070148;
    public static final int launcher_edit_lightbar = 0x7f07014f;
    public static final int launcher_edit_sliding_view = 0x7f070150;
    public static final int launcher_edit_theme_btn = 0x7f070147;
    public static final int launcher_edit_top_layout = 0x7f070144;
    public static final int launcher_edit_wallpaper_btn = 0x7f070146;
    public static final int launcher_edit_widget_back_btn = 0x7f07014a;
    public static final int launcher_edit_widget_down_item = 0x7f07002d;
    public static final int launcher_edit_widget_top_btn = 0x7f07014b;
    public static final int launcher_edit_widget_top_layout = 0x7f070149;
    public static final int launcher_editor = 0x7f070143;
    public static final int launcher_menu_system_settings_about_phone = 0x7f070179;
    /**
     * The searchwebtab fields run webviewlayout 0x191, buttonlayout 0x192, center 0x193, right
     * 0x194, left 0x195, browser 0x196, back 0x197 and progressbar 0x198. Right comes before left
     * in value order.
     */
    public static final int launcher_navigation_searchwebtab_back = 0x7f070197;
    public static final int launcher_navigation_searchwebtab_browser = 0x7f070196;
    public static final int launcher_navigation_searchwebtab_buttonlayout = 0x7f070192;
    public static final int launcher_navigation_searchwebtab_center = 0x7f070193;
    public static final int launcher_navigation_searchwebtab_left = 0x7f070195;
    public static final int launcher_navigation_searchwebtab_progressbar = 0x7f070198;
    public static final int launcher_navigation_searchwebtab_right = 0x7f070194;
    public static final int launcher_navigation_searchwebtab_webviewlayout = 0x7f070191;
    public static final int layout = 0x7f0700b0;
    public static final int layoutContent = 0x7f0700f5;
    public static final int layoutDynamicInfo = 0x7f0700f7;
    public static final int layout_large_image_LinearLayout = 0x7f070204;
    public static final int layout_large_image_guide_LinearLayout = 0x7f070206;
    public static final int layout_large_image_layout = 0x7f0701e9;
    public static final int leftDivideLayout = 0x7f07026c;
    public static final int leftImg = 0x7f07026d;
    public static final int leftTheme = 0x7f070043;
    public static final int left_btn = 0x7f0704f5;
    public static final int left_layout = 0x7f07021e;
    public static final int light_bar = 0x7f070069;
    public static final int lightbar = 0x7f070053;
    public static final int lightbar_container = 0x7f070137;
    public static final int like_zone = 0x7f0702d8;
    public static final int line = 0x7f070344;
    public static final int line_layout = 0x7f070067;
    public static final int line_separate = 0x7f0704cf;
    public static final int list = 0x7f07002f;
    public static final int listView = 0x7f070042;
    public static final int list_empty = 0x7f0705a1;
    public static final int list_item_near_text = 0x7f07055d;
    public static final int list_item_note_text = 0x7f07055c;
    public static final int list_item_text = 0x7f07055b;
    public static final int list_item_textId = 0x7f070520;
    public static final int list_letter_index = 0x7f070118;
    public static final int llOperFinish = 0x7f070527;
    public static final int ll_add_city_dlg = 0x7f070500;
    public static final int ll_content = 0x7f07005b;
    public static final int ll_main = 0x7f0701b4;
    public static final int ll_progress = 0x7f070284;
    public static final int loading = 0x7f070406;
    public static final int loading_layout = 0x7f0704c0;
    public static final int localSongCount = 0x7f070373;
    public static final int local_module_detail_bottom = 0x7f0701ed;
    public static final int local_module_detail_delete = 0x7f0701ee;
    public static final int local_module_detail_delete_layout = 0x7f0702d0;
    public static final int local_module_detail_header = 0x7f0701eb;
    public static final int local_module_detail_share = 0x7f0702cf;
    public static final int local_module_detail_share_layout = 0x7f0702ce;
    public static final int local_module_detail_title = 0x7f0701ec;
    public static final int local_module_gridview = 0x7f0701fa;
    public static final int local_module_preview = 0x7f0702cd;
    public static final int local_theme_detail_bottom = 0x7f0702dd;
    public static final int local_theme_gallery = 0x7f0701d2;
    public static final int local_theme_gridview = 0x7f070132;
    public static final int local_theme_series_detail_bottom = 0x7f0701d4;
    public static final int local_theme_series_detail_delete = 0x7f0701d7;
    public static final int local_theme_series_detail_header = 0x7f0701cb;
    public static final int local_theme_series_detail_title = 0x7f0701cd;
    public static final int lockButtonImg = 0x7f0702c9;
    public static final int lockPageButton = 0x7f0702c8;
    public static final int lockscreen_delete = 0x7f0701dc;
    /**
     * lockscreen_details_title 0x1d9, bottom_bar 0x1da, use_btn 0x1db, lockscreen_delete 0x1dc,
     * preview 0x1dd, this gallery 0x1de, left_arrow 0x1df and right_arrow 0x1e0 are consecutive.
     * The two arrows sit just above the gallery.
     */
    public static final int lockscreen_details_gallery = 0x7f0701de;
    public static final int lockscreen_details_left_arrow = 0x7f0701df;
    public static final int lockscreen_details_preview = 0x7f0701dd;
    public static final int lockscreen_details_right_arrow = 0x7f0701e0;
    public static final int lockscreen_details_title = 0x7f0701d9;
    public static final int lockscreen_details_use_btn = 0x7f0701db;
    public static final int logId = 0x7f07056b;
    public static final int logo = 0x7f070334;
    public static final int lunar1 = 0x7f070290;
    public static final int lunar2 = 0x7f070296;
    public static final int lunar3 = 0x7f07029c;
    public static final int lunar4 = 0x7f0702a2;
    public static final int lunar5 = 0x7f0702a8;
    public static final int lunar6 = 0x7f0702ad;
    public static final int lunar7 = 0x7f0702b3;
    public static final int lv_app_list = 0x7f070074;
    public static final int lv_home_list = 0x7f070213;
    public static final int lv_main_list = 0x7f0701b6;
    public static final int mTextViewCharge = 0x7f0702e0;
    public static final int machineName = 0x7f07017a;
    public static final int mail = 0x7f0700f4;
    public static final int main = 0x7f0701e5;
    public static final int mainLayout = 0x7f070187;
    public static final int main_layout = 0x7f07005e;
    public static final int marqueeView = 0x7f070183;
    public static final int mask_upgradeable = 0x7f0701f5;
    public static final int mask_using = 0x7f0701f4;
    public static final int meetingplace_image = 0x7f0705e6;
    public static final int meetingplace_title = 0x7f0705e7;
    public static final int menu_pagertab = 0x7f0705ac;
    public static final int menu_viewpager = 0x7f0705ad;
    public static final int message = 0x7f07005c;
    public static final int mibao_checktext = 0x7f07020b;
    public static final int mid_tip = 0x7f0700b6;
    public static final int middle_btn = 0x7f0704f6;
    public static final int min_add = 0x7f070247;
    public static final int min_minus = 0x7f070249;
    public static final int mins = 0x7f070248;
    public static final int mobidataButton = 0x7f07016a;
    public static final int mobileTextView = 0x7f07016b;
    public static final int module_author_size = 0x7f0702d6;
    public static final int module_desc = 0x7f0702d7;
    public static final int module_detail = 0x7f0702d1;
    public static final int module_detail_linearlayout = 0x7f0702d2;
    public static final int module_hint = 0x7f0702d9;
    public static final int module_preview_img = 0x7f0702d3;
    public static final int module_theme_img = 0x7f0702da;
    public static final int module_title = 0x7f0702d5;
    public static final int more = 0x7f07032e;
    public static final int more_layout = 0x7f07032d;
    public static final int more_tv = 0x7f07032f;
    public static final int move_desk_pre_page = 0x7f070210;
    public static final int move_desk_pre_scale_workspace = 0x7f070217;
    /**
     * move_desk_pre_workspace 0x20f begins a run to suc_face_bottom 0x21c that also takes in
     * moveable_home_list_page 0x211, home_list_title, lv_home_list, preview_page and
     * pre_view_title. back_up_page 0x218 is directly followed by the three move_success fields at
     * 0x219 to 0x21b.
     */
    public static final int move_desk_pre_workspace = 0x7f07020f;
    public static final int move_success_page = 0x7f070219;
    public static final int move_success_pic = 0x7f07021b;
    public static final int move_success_title = 0x7f07021a;
    public static final int moveable_home_list_page = 0x7f070211;
    public static final int myView = 0x7f070436;
    public static final int my_theme_main_container = 0x7f0703e7;
    public static final int myfile_check_icon = 0x7f070223;
    /**
     * myfile_show_status 0x89, storage_layout_proportion 0x8a, the two sd_card fields 0x8b and
     * 0x8c, myfile_edit_btn 0x8d, myfile_edit_status 0x8e, this back button 0x8f, delete 0x90,
     * select_all 0x91 and checkbox 0x92 are consecutive.
     */
    public static final int myfile_edit_back_btn = 0x7f07008f;
    public static final int myfile_edit_btn = 0x7f07008d;
    public static final int myfile_edit_mode_delete_btn = 0x7f070090;
    public static final int myfile_edit_mode_select_all_btn = 0x7f070091;
    public static final int myfile_edit_status = 0x7f07008e;
    /**
     * The myfile_photo fields run 0x222 to 0x22b in this value order: category_image, check_icon,
     * category_text, cateory_edit, processbar, nofile_text, category_gridview 0x228, gridview
     * 0x229, photo_image and photo_text. The appmanager block starts right after at 0x22c.
     */
    public static final int myfile_photo_category_gridview = 0x7f070228;
    public static final int myfile_photo_category_image = 0x7f070222;
    public static final int myfile_photo_category_text = 0x7f070224;
    public static final int myfile_photo_cateory_edit = 0x7f070225;
    public static final int myfile_photo_gridview = 0x7f070229;
    public static final int myfile_photo_image = 0x7f07022a;
    public static final int myfile_photo_nofile_text = 0x7f070227;
    public static final int myfile_photo_processbar = 0x7f070226;
    public static final int myfile_photo_text = 0x7f07022b;
    public static final int myfile_show_status = 0x7f070089;
    public static final int myphone_ring_name = 0x7f07037a;
    public static final int myphone_ring_time = 0x7f07037b;
    public static final int name = 0x7f0701f6;
    public static final int navigation_local_search_guessing_word_linearlayout = 0x7f07026a;
    public static final int navigation_refresh = 0x7f070268;
    public static final int navigation_setting_btn = 0x7f070186;
    public static final int navigation_sub_more_image = 0x7f070279;
    public static final int negative_button = 0x7f070538;
    public static final int netLayout = 0x7f0704fd;
    public static final int neterror_layout = 0x7f0701e4;
    public static final int newfolder_rename = 0x7f07004f;
    public static final int nextImage = 0x7f070464;
    public static final int nextMonthLayout = 0x7f07009a;
    public static final int noInputHint = 0x7f0703dc;
    public static final int noMatchButton = 0x7f0703df;
    public static final int noMatchHint = 0x7f0703de;
    public static final int noMatchLayout = 0x7f0703dd;
    public static final int no_alert_ckb = 0x7f0704a2;
    public static final int no_lock_img = 0x7f0701f9;
    public static final int no_lock_layout = 0x7f0701f7;
    public static final int no_lock_title = 0x7f0701f8;
    public static final int no_scroll_title = 0x7f070256;
    public static final int nodata = 0x7f0704bf;
    public static final int nodate_desc = 0x7f0704c6;
    public static final int nodate_img = 0x7f0704c5;
    public static final int nongLiId = 0x7f070543;
    public static final int normal_list_item_image = 0x7f070549;
    public static final int noscroll_item_image = 0x7f070258;
    public static final int notask_bottom_desc = 0x7f07044c;
    public static final int notask_bottom_more_desc = 0x7f07044b;
    public static final int notificationContainer = 0x7f070398;
    public static final int notification_splite_line = 0x7f0700a5;
    public static final int notify_content = 0x7f0704bd;
    public static final int notify_full_zone = 0x7f07031c;
    public static final int notify_image = 0x7f0704ba;
    public static final int notify_info = 0x7f0704bb;
    public static final int notify_title = 0x7f0704bc;
    public static final int nowImagId = 0x7f070530;
    public static final int nowWeathTextId = 0x7f07052d;
    public static final int ok_title = 0x7f07025a;
    public static final int operList = 0x7f070375;
    public static final int orderItemNums = 0x7f07044f;
    public static final int orderListHead = 0x7f07044d;
    public static final int order_buy = 0x7f070462;
    public static final int order_recharge = 0x7f070460;
    public static final int order_recharge_buy = 0x7f070461;
    public static final int otherRingLayout = 0x7f070383;
    public static final int pageControl = 0x7f070437;
    /**
     * In each tab and pager pair the tab holds the lower value: pagertab 0x207 and pager 0x208,
     * searchPagerTab 0x18f and searchPager 0x190, container_pagertab 0x130 and container_pager
     * 0x131, menu_pagertab 0x5ac and menu_viewpager 0x5ad.
     */
    public static final int pager = 0x7f070208;
    public static final int pagertab = 0x7f070207;
    public static final int panda_widget_4x1 = 0x7f070597;
    public static final int panda_widget_4x2 = 0x7f07059a;
    public static final int pandahome_check_activity_list_item_image = 0x7f0702b8;
    public static final int pandahome_check_activity_list_item_text = 0x7f0702b9;
    public static final int pandahome_check_main_activity_hardware_list_item_image = 0x7f0702bd;
    public static final int pandahome_check_main_activity_log = 0x7f0702bf;
    public static final int pandahome_check_main_activity_log_list_item_image = 0x7f0702c0;
    public static final int pandahome_check_main_activity_system_hardware = 0x7f0702bc;
    public static final int pandahome_check_mian_activity_hardware_list_item_text = 0x7f0702be;
    public static final int pandahome_check_mian_activity_log_list_item_text = 0x7f0702c1;
    public static final int pandahome_ckeck_activity_title_image = 0x7f0702b6;
    public static final int pandahome_ckeck_activity_title_text = 0x7f0702b5;
    public static final int pandahome_ckeck_list = 0x7f0702b7;
    public static final int pandahome_ckeck_main_activity_title_image = 0x7f0702bb;
    public static final int pandahome_ckeck_main_activity_title_text = 0x7f0702ba;
    public static final int parting_line = 0x7f070369;
    public static final int password = 0x7f07010a;
    public static final int payhelp_91dou = 0x7f07045f;
    public static final int pbProgress = 0x7f070518;
    public static final int pcBtnContainer = 0x7f070393;
    public static final int percent = 0x7f0704b8;
    public static final int percent_tv = 0x7f0705c5;
    public static final int phone_cool_title = 0x7f070269;
    public static final int photo = 0x7f0700b5;
    public static final int photo_card = 0x7f07025f;
    public static final int photo_layout = 0x7f07025e;
    /**
     * The photo_wallpaper fields take 0x2e6 to 0x2f0: this field, top_layout, camera_btn and
     * camera_img (0x2e8 and 0x2e9), choice_bar, choice, current_tip, current_tip_icon, gridview
     * 0x2ee, tip_layout and category_list 0x2f0.
     */
    public static final int photo_wallpaper = 0x7f0702e6;
    public static final int photo_wallpaper_camera_btn = 0x7f0702e8;
    public static final int photo_wallpaper_camera_img = 0x7f0702e9;
    public static final int photo_wallpaper_category_list = 0x7f0702f0;
    public static final int photo_wallpaper_choice = 0x7f0702eb;
    public static final int photo_wallpaper_choice_bar = 0x7f0702ea;
    public static final int photo_wallpaper_current_tip = 0x7f0702ec;
    public static final int photo_wallpaper_current_tip_icon = 0x7f0702ed;
    public static final int photo_wallpaper_gridview = 0x7f0702ee;
    public static final int photo_wallpaper_tip_layout = 0x7f0702ef;
    public static final int photo_wallpaper_top_layout = 0x7f0702e7;
    /**
     * Each start field is followed by its text one value higher, but the plans are not numbered in
     * value order: plan1 takes 0x27c and 0x27d, plan3 takes 0x27e and 0x27f, and plan2 takes 0x280
     * and 0x281. A digit in a name therefore cannot be used to work out its value.
     */
    public static final int plan1_start = 0x7f07027c;
    public static final int plan1_start_text = 0x7f07027d;
    public static final int plan2_start = 0x7f070280;
    public static final int plan2_start_text = 0x7f070281;
    public static final int plan3_start = 0x7f07027e;
    public static final int plan3_start_text = 0x7f07027f;
    public static final int playIcon = 0x7f070359;
    public static final int playLayout = 0x7f070358;
    /**
     * The plugin fields fill 0x2f1 to 0x306: plugin_content, ivBanner, button_update,
     * plugin_down_view, the progress fields, then two ly, img, txt triples (start_pause at 0x2f8
     * to 0x2fa and clear at 0x2fb to 0x2fd), then the update fields 0x2fe to 0x302, the error trio
     * and plugin_refresh_btn 0x306.
     */
    public static final int plugin_content = 0x7f0702f1;
    public static final int plugin_down_view = 0x7f0702f4;
    public static final int plugin_err_btn = 0x7f070305;
    public static final int plugin_err_img = 0x7f070303;
    public static final int plugin_err_textview = 0x7f070304;
    public static final int plugin_refresh_btn = 0x7f070306;
    public static final int plugin_update_action = 0x7f070300;
    public static final int plugin_update_desc = 0x7f0702ff;
    public static final int plugin_update_down = 0x7f070301;
    public static final int plugin_update_skip = 0x7f070302;
    public static final int plugin_update_tip = 0x7f0702fe;
    public static final int popItemView = 0x7f0703f4;
    public static final int pop_select_btn_cancel = 0x7f070583;
    public static final int pop_select_btn_ok = 0x7f070582;
    public static final int popup_delete = 0x7f07030d;
    public static final int popup_detail = 0x7f07030a;
    public static final int popup_hide = 0x7f07030e;
    public static final int popup_rename = 0x7f070309;
    public static final int popup_replace = 0x7f070308;
    public static final int popup_resize = 0x7f07030c;
    /**
     * The popup fields run show 0x307, replace 0x308, rename 0x309, detail 0x30a, style 0x30b,
     * resize 0x30c, delete 0x30d, hide 0x30e and uninstall 0x30f, nine consecutive values in an
     * order unrelated to their names.
     */
    public static final int popup_show = 0x7f070307;
    public static final int popup_style = 0x7f07030b;
    public static final int popup_uninstall = 0x7f07030f;
    public static final int popwindow_blank = 0x7f07023f;
    public static final int position_list_item_image = 0x7f07051f;
    public static final int positiveButton = 0x7f07005d;
    /**
     * positive_button 0x536, separator 0x537 and negative_button 0x538 are consecutive.
     * positiveButton, which differs only by the underscore and the case of one letter, is a
     * different constant with the value 0x5d.
     */
    public static final int positive_button = 0x7f070536;
    public static final int preImage = 0x7f070463;
    public static final int pre_view_title = 0x7f070215;
    public static final int pre_view_title_tip = 0x7f070216;
    public static final int preference_activity_title_button_text = 0x7f070310;
    public static final int preference_activity_title_image = 0x7f0700ff;
    public static final int preference_activity_title_text = 0x7f070100;
    public static final int preprompt = 0x7f070317;
    public static final int presonal_compaign_mainview_header = 0x7f07033e;
    public static final int presonal_compaign_mainview_header_slidingview = 0x7f07009b;
    public static final int previewImg = 0x7f0701ea;
    public static final int previewLayout = 0x7f0704df;
    public static final int preview_cell = 0x7f0700dc;
    public static final int preview_page = 0x7f070214;
    public static final int price = 0x7f0704cc;
    public static final int price_title = 0x7f0701ff;
    public static final int processSize = 0x7f0702f7;
    public static final int product_name = 0x7f070381;
    public static final int products_image = 0x7f0705e8;
    public static final int products_price = 0x7f0705ea;
    public static final int products_title = 0x7f0705e9;
    public static final int progres_state_text = 0x7f070404;
    public static final int progress = 0x7f0704b9;
    public static final int progressBar = 0x7f0702f6;
    public static final int progressSize = 0x7f0702e4;
    public static final int progress_bar = 0x7f070403;
    public static final int progress_bg_img = 0x7f0705c6;
    public static final int progress_img = 0x7f0705c7;
    public static final int progress_largeId = 0x7f070589;
    public static final int progress_layout = 0x7f070402;
    public static final int progress_loading = 0x7f0702cb;
    public static final int progress_small_title = 0x7f0701e2;
    public static final int progress_text = 0x7f0704eb;
    public static final int progressbar = 0x7f0702cc;
    public static final int progressly = 0x7f0702f5;
    public static final int pwd_et_mask = 0x7f070122;
    public static final int pwd_layout = 0x7f070121;
    public static final int pyq = 0x7f0700ed;
    public static final int qq = 0x7f0700ee;
    public static final int qq_layout = 0x7f0700ab;
    public static final int qrcode_scan = 0x7f070079;
    public static final int questions_one = 0x7f0703a5;
    public static final int questions_three = 0x7f0703ad;
    public static final int questions_two = 0x7f0703a9;
    public static final int quick_start_bar = 0x7f070138;
    public static final int qzone = 0x7f0700f1;
    /**
     * The six ranking fields take 0x22 to 0x27, alternating free and charge within each period:
     * freeweekly, chargeweekly, freemonthly, chargemonthly (0x25 here), freetotal and chargetotal.
     * The name order, which groups charge before free, splits every pair.
     */
    public static final int ranking_chargemonthly = 0x7f070025;
    public static final int ranking_chargetotal = 0x7f070027;
    public static final int ranking_chargeweekly = 0x7f070023;
    public static final int ranking_freemonthly = 0x7f070024;
    public static final int ranking_freetotal = 0x7f070026;
    public static final int ranking_freeweekly = 0x7f070022;
    public static final int rb_change_to_temp = 0x7f070558;
    public static final int rb_change_to_weather = 0x7f070557;
    public static final int rbtn_foreign = 0x7f070506;
    public static final int rbtn_prov = 0x7f070504;
    public static final int rbtn_travel = 0x7f070505;
    public static final int reFlashListBtn = 0x7f070450;
    public static final int readLv = 0x7f070339;
    /**
     * readme_item 0x330, readme_splash_layout 0x331, animation_view 0x332, readme_splash 0x333,
     * logo 0x334, recommend_app_check 0x335, enter_button 0x336 and readme_panel 0x337 run
     * consecutively after the more triple, which ends at 0x32f.
     */
    public static final int readme_item = 0x7f070330;
    public static final int readme_panel = 0x7f070337;
    public static final int readme_splash = 0x7f070333;
    public static final int readme_splash_layout = 0x7f070331;
    public static final int recommend_app_cb = 0x7f07033c;
    public static final int recommend_app_check = 0x7f070335;
    public static final int recommend_app_layout = 0x7f07033a;
    public static final int recommend_app_tv = 0x7f07033d;
    public static final int recommend_empty_remind = 0x7f070166;
    public static final int rectangle = 0x7f070260;
    public static final int refTimeId = 0x7f070535;
    public static final int reference_view = 0x7f07015b;
    /**
     * The left and right sides use the same five-step order: rl, img, rel, title, count. The left
     * side is 0x345 to 0x349 and the right side 0x34a to 0x34e, so each right field is its left
     * counterpart plus 5, and ck_item follows at 0x34f.
     */
    public static final int rel_left = 0x7f070347;
    public static final int rel_right = 0x7f07034c;
    public static final int relationlistView = 0x7f070276;
    public static final int relativeLayoutType = 0x7f07040f;
    public static final int resolver_iknow = 0x7f070343;
    public static final int respondText = 0x7f07058c;
    public static final int restore_result_now = 0x7f07005a;
    public static final int result = 0x7f07049d;
    public static final int resultTitle = 0x7f07049e;
    public static final int resultView = 0x7f0703db;
    public static final int result_link = 0x7f07007b;
    /**
     * The radio group id sits just below its buttons: rg_change_viwe_type 0x556,
     * rb_change_to_weather 0x557 and rb_change_to_temp 0x558. The same shape appears with
     * rg_city_group 0x503 and its three rbtn fields.
     */
    public static final int rg_change_viwe_type = 0x7f070556;
    public static final int rg_city_group = 0x7f070503;
    public static final int rightDivideLayout = 0x7f070263;
    public static final int rightIcon = 0x7f070272;
    public static final int rightImg = 0x7f07026e;
    public static final int right_btn = 0x7f0704f7;
    public static final int right_layout = 0x7f07021f;
    public static final int right_linear = 0x7f0705ae;
    public static final int ringButtonImg = 0x7f0702c7;
    public static final int ringLayout = 0x7f07035e;
    public static final int ringPageButton = 0x7f0702c6;
    public static final int ring_list = 0x7f070356;
    public static final int ring_main_layout = 0x7f070352;
    public static final int ring_top_layout = 0x7f070351;
    public static final int ringtoneButton = 0x7f070173;
    public static final int rlBottom = 0x7f070515;
    public static final int rl_city_mgr = 0x7f07052f;
    public static final int rl_data_main = 0x7f0701b5;
    public static final int rl_drag_item = 0x7f070548;
    public static final int rl_left = 0x7f070345;
    public static final int rl_right = 0x7f07034a;
    /**
     * The weather view fields run from rl_temp 0x52a to tvGMTtag 0x53a: tempTextId, tempIconId,
     * nowWeathTextId, fl_weather_info, rl_city_mgr, nowImagId, tv_warning_text, tv_weather_index,
     * cityTextId 0x533, countId, refTimeId, the positive, separator and negative trio, and
     * weather_days_info 0x539.
     */
    public static final int rl_temp = 0x7f07052a;
    public static final int root_view = 0x7f0703d7;
    public static final int rotate = 0x7f0700e7;
    public static final int rr = 0x7f0700f2;
    public static final int safe_up_view = 0x7f0700a2;
    public static final int sametype_widget_image_view = 0x7f070151;
    public static final int sametype_widget_isfolder_view = 0x7f070153;
    public static final int sametype_widget_title_view = 0x7f070155;
    public static final int schListView = 0x7f070275;
    public static final int schedule_icon1 = 0x7f070291;
    public static final int schedule_icon2 = 0x7f070297;
    public static final int schedule_icon3 = 0x7f07029d;
    public static final int schedule_icon4 = 0x7f0702a3;
    public static final int schedule_icon5 = 0x7f0702a9;
    public static final int schedule_icon6 = 0x7f0702ae;
    public static final int schedule_icon7 = 0x7f0702b4;
    public static final int screenLockTextView = 0x7f070171;
    public static final int screenResolution = 0x7f07017c;
    public static final int screen_add = 0x7f070319;
    public static final int screen_bg = 0x7f070318;
    public static final int screen_off = 0x7f07031f;
    public static final int screen_off_layout = 0x7f07031e;
    public static final int screen_off_tv = 0x7f070320;
    public static final int screen_preview = 0x7f0700dd;
    public static final int screencapture_clean = 0x7f070388;
    public static final int screencapture_image = 0x7f070385;
    public static final int screencapture_move_zoom = 0x7f070386;
    public static final int screencapture_zoom = 0x7f070387;
    public static final int scroll = 0x7f0701cf;
    public static final int scrollView = 0x7f070168;
    public static final int scroll_item_image = 0x7f070255;
    public static final int scroll_title = 0x7f070253;
    public static final int scv_foreign_country = 0x7f07054d;
    public static final int sd_card_cleanimg = 0x7f07008b;
    public static final int sd_card_show = 0x7f07008c;
    public static final int search = 0x7f07049b;
    public static final int searchBtn = 0x7f07018e;
    public static final int searchButton = 0x7f0701b2;
    public static final int searchButtonImg = 0x7f0701b3;
    public static final int searchIcon = 0x7f0705d9;
    public static final int searchLogo = 0x7f070085;
    public static final int searchPageButton = 0x7f0702ca;
    public static final int searchPager = 0x7f070190;
    public static final int searchPagerTab = 0x7f07018f;
    public static final int search_appleview = 0x7f07040d;
    public static final int search_engine_listview = 0x7f0705d3;
    public static final int search_hotword = 0x7f07040e;
    public static final int search_icon = 0x7f07018a;
    public static final int search_input = 0x7f070084;
    public static final int search_no_data_view = 0x7f070129;
    /**
     * search_root 0x407 and search_toolbar 0x408 lead into input 0x409 and search 0x40a. Then
     * search_vertical_line 0x40b and delete 0x40c follow, with search_appleview 0x40d and
     * search_hotword 0x40e closing the run.
     */
    public static final int search_root = 0x7f070407;
    public static final int search_toolbar = 0x7f070408;
    public static final int search_toolbar_delete = 0x7f07040c;
    public static final int search_toolbar_input = 0x7f070409;
    public static final int search_toolbar_search = 0x7f07040a;
    public static final int search_vertical_line = 0x7f07040b;
    public static final int search_view = 0x7f070181;
    public static final int searchhotwordCloudView = 0x7f07049c;
    public static final int sector_img = 0x7f0705bf;
    public static final int securityButton = 0x7f070170;
    /**
     * The rows and columns controls alternate: seekBar_rows 0x3b1, show_rows 0x3b2, seekBar_cols
     * 0x3b3 and show_cols 0x3b4, followed by setting_row_cols_ok 0x3b5 and cancel 0x3b6. Each show
     * field is its seek bar plus one.
     */
    public static final int seekBar_cols = 0x7f0703b3;
    public static final int seekBar_rows = 0x7f0703b1;
    public static final int select_all_checkbox = 0x7f0703a1;
    public static final int select_radio_none = 0x7f070111;
    public static final int select_radio_password = 0x7f070113;
    public static final int sep = 0x7f0701be;
    public static final int separator = 0x7f070537;
    public static final int setToolTextid = 0x7f07057a;
    public static final int settingBtn = 0x7f07035b;
    public static final int setting_about_back = 0x7f070569;
    public static final int setting_back = 0x7f07055e;
    public static final int setting_img = 0x7f0703d0;
    public static final int setting_page = 0x7f070578;
    public static final int setting_pm_back = 0x7f070573;
    public static final int setting_pm_mgr_ll = 0x7f070562;
    public static final int setting_pm_source = 0x7f070563;
    public static final int setting_row_cols_cancel = 0x7f0703b6;
    public static final int setting_row_cols_ok = 0x7f0703b5;
    /**
     * The screen effects fields run text 0x3b7, radio 0x3b8, layout 0x3b9, layout_button 0x3ba and
     * layout_listview 0x3bb. The layout id sits between the radio and the layout's own button, not
     * ahead of all of them.
     */
    public static final int setting_screen_effects_layout = 0x7f0703b9;
    public static final int setting_screen_effects_layout_button = 0x7f0703ba;
    public static final int setting_screen_effects_layout_listview = 0x7f0703bb;
    public static final int setting_screen_effects_radio = 0x7f0703b8;
    public static final int setting_screen_effects_text = 0x7f0703b7;
    /**
     * The setting_search fields take 0x3bc to 0x3c5: icon, linearlayout, name, summary,
     * parents_name, inputandbutton 0x3c1, input 0x3c2, this clear 0x3c3, list 0x3c4 and noresult
     * 0x3c5. Both guide fields follow at 0x3c6 and 0x3c7.
     */
    public static final int setting_search_clear = 0x7f0703c3;
    public static final int setting_search_icon = 0x7f0703bc;
    public static final int setting_search_input = 0x7f0703c2;
    public static final int setting_search_inputandbutton = 0x7f0703c1;
    public static final int setting_search_linearlayout = 0x7f0703bd;
    public static final int setting_search_list = 0x7f0703c4;
    public static final int setting_search_name = 0x7f0703be;
    public static final int setting_search_noresult = 0x7f0703c5;
    public static final int setting_search_parents_name = 0x7f0703c0;
    public static final int setting_search_summary = 0x7f0703bf;
    public static final int setting_text = 0x7f0703cf;
    /**
     * The weather settings pair a row with its state, the row first: update_ll 0x57b and
     * update_state 0x57c, time_ll 0x57e and time_state 0x57f, 4interval_ll 0x580 and
     * 4interval_state 0x581. update_check (0x57d) breaks into the middle, so time_ll is not
     * update_ll plus 2.
     */
    public static final int setting_weather_4interval_ll = 0x7f070580;
    public static final int setting_weather_4interval_state = 0x7f070581;
    public static final int setting_weather_btn_back = 0x7f070579;
    public static final int setting_weather_citys_ll = 0x7f07055f;
    public static final int setting_weather_refresh_ll = 0x7f070560;
    public static final int setting_weather_refresh_state = 0x7f070561;
    public static final int setting_weather_time_ll = 0x7f07057e;
    public static final int setting_weather_time_state = 0x7f07057f;
    public static final int setting_weather_update_check = 0x7f07057d;
    public static final int setting_weather_update_ll = 0x7f07057b;
    public static final int setting_weather_update_state = 0x7f07057c;
    public static final int settinglayout = 0x7f07035a;
    public static final int settings_guide_btn = 0x7f0703c7;
    public static final int settings_guide_img = 0x7f0703c6;
    public static final int share = 0x7f07007f;
    public static final int shareBn = 0x7f0702e1;
    public static final int shareLayout = 0x7f070472;
    public static final int shipIv = 0x7f07033b;
    /**
     * The twelve categories are consecutive, _1 at 0x00a up to _12 at 0x015, so _N is 0x009 plus
     * N. For example _10 is 0x009 plus 10, which is 0x013. The listing puts _10 to _12 between _1
     * and _2 only because "1" sorts before "2" character by character.
     */
    public static final int shop_theme_category_1 = 0x7f07000a;
    /**
     * 0x7f070013 here, three above _7 (0x010) and one above _9 (0x012), which matches its number
     * even though it is listed second.
     */
    public static final int shop_theme_category_10 = 0x7f070013;
    public static final int shop_theme_category_11 = 0x7f070014;
    public static final int shop_theme_category_12 = 0x7f070015;
    public static final int shop_theme_category_2 = 0x7f07000b;
    public static final int shop_theme_category_3 = 0x7f07000c;
    public static final int shop_theme_category_4 = 0x7f07000d;
    public static final int shop_theme_category_5 = 0x7f07000e;
    public static final int shop_theme_category_6 = 0x7f07000f;
    public static final int shop_theme_category_7 = 0x7f070010;
    public static final int shop_theme_category_8 = 0x7f070011;
    public static final int shop_theme_category_9 = 0x7f070012;
    public static final int shop_theme_gallery = 0x7f0704cb;
    /**
     * shop_theme_hot_1 to _8 continue straight on from the categories, at 0x016 to 0x01d, so _N is
     * 0x015 plus N. daily_recomment_bestguess starts at 0x01f.
     */
    public static final int shop_theme_hot_1 = 0x7f070016;
    public static final int shop_theme_hot_2 = 0x7f070017;
    public static final int shop_theme_hot_3 = 0x7f070018;
    public static final int shop_theme_hot_4 = 0x7f070019;
    public static final int shop_theme_hot_5 = 0x7f07001a;
    public static final int shop_theme_hot_6 = 0x7f07001b;
    public static final int shop_theme_hot_7 = 0x7f07001c;
    public static final int shop_theme_hot_8 = 0x7f07001d;
    /**
     * shop_theme_module_1 to _9 run 0x468 to 0x470 in step with their numbers, so _N is 0x467 plus
     * N, for example _9 is 0x470. With nine members there is no two-digit suffix, so name order
     * and value order match here.
     */
    public static final int shop_theme_module_1 = 0x7f070468;
    public static final int shop_theme_module_2 = 0x7f070469;
    public static final int shop_theme_module_3 = 0x7f07046a;
    public static final int shop_theme_module_4 = 0x7f07046b;
    public static final int shop_theme_module_5 = 0x7f07046c;
    public static final int shop_theme_module_6 = 0x7f07046d;
    public static final int shop_theme_module_7 = 0x7f07046e;
    public static final int shop_theme_module_8 = 0x7f07046f;
    public static final int shop_theme_module_9 = 0x7f070470;
    public static final int shop_theme_quick_search_container = 0x7f070009;
    public static final int shop_theme_series_detail_header = 0x7f0704c8;
    public static final int shop_theme_series_detail_title = 0x7f0704c9;
    public static final int show_cols = 0x7f0703b4;
    public static final int show_rows = 0x7f0703b2;
    public static final int sina = 0x7f0700ef;
    public static final int singList = 0x7f070378;
    public static final int singListLayout = 0x7f070377;
    public static final int singer = 0x7f070363;
    public static final int singerLayout = 0x7f070362;
    public static final int single_select_ww_list = 0x7f070584;
    public static final int size = 0x7f070367;
    public static final int sizeLayout = 0x7f0704fe;
    public static final int sizeTv = 0x7f0704ff;
    public static final int sliding_view = 0x7f070054;
    public static final int smart_back = 0x7f0703ff;
    public static final int sms = 0x7f0700f3;
    public static final int sms_ring = 0x7f07037d;
    public static final int sms_ring_img = 0x7f070360;
    public static final int soft_update_lt = 0x7f0701b8;
    public static final int splash_bg = 0x7f070413;
    public static final int splitImg = 0x7f070366;
    public static final int splittor = 0x7f0705d7;
    public static final int spring_lightbar = 0x7f07019d;
    /**
     * start_pause_ly 0x2f8, img 0x2f9 and txt 0x2fa form a layout, image, text triple. clear_ly,
     * clear_img and clear_txt repeat the pattern directly after at 0x2fb to 0x2fd.
     */
    public static final int start_pause_img = 0x7f0702f9;
    public static final int start_pause_ly = 0x7f0702f8;
    public static final int start_pause_txt = 0x7f0702fa;
    public static final int staticreadme = 0x7f07019e;
    public static final int step = 0x7f070341;
    public static final int stop_download = 0x7f0704d7;
    public static final int storageButton = 0x7f070176;
    public static final int storage_layout_proportion = 0x7f07008a;
    public static final int stroke = 0x7f070036;
    public static final int style_img = 0x7f0704fb;
    public static final int submintInfobackId = 0x7f070585;
    public static final int suc_face_bottom = 0x7f07021c;
    public static final int suggestText = 0x7f07058b;
    public static final int summary = 0x7f07028b;
    public static final int switch_grid_view = 0x7f0703d6;
    public static final int switch_layout = 0x7f0700b1;
    public static final int switch_main = 0x7f0703ce;
    public static final int switch_title = 0x7f0703d5;
    public static final int switcher_ring_layout = 0x7f0703d1;
    public static final int systemSwitchWidgetView = 0x7f0705d4;
    public static final int system_hardware_activity_title_image = 0x7f0703cc;
    public static final int system_hardware_activity_title_text = 0x7f0703cb;
    public static final int system_hardware_info = 0x7f0703cd;
    public static final int system_switcher_holder = 0x7f070007;
    /**
     * tabcontent 0x30, tabhost 0x31 and tabs 0x32 are followed by horizontal 0x33, vertical 0x34,
     * fill 0x35 and stroke 0x36, and then common_dialog_layout at 0x37. These low values come from
     * names spread across the list.
     */
    public static final int tabcontent = 0x7f070030;
    public static final int tabhost = 0x7f070031;
    public static final int tabs = 0x7f070032;
    public static final int tabview = 0x7f070382;
    public static final int tagtip_img = 0x7f070422;
    public static final int taobao_ads_image = 0x7f0702dc;
    public static final int taobao_ads_layout = 0x7f0702db;
    public static final int tempIconId = 0x7f07052c;
    public static final int tempTextId = 0x7f07052b;
    public static final int tencentwb = 0x7f0700f0;
    public static final int testView = 0x7f0705a0;
    public static final int text = 0x7f0700b3;
    /**
     * text1 to text4 take 0xb7 to 0xba, so textN is 0xb6 plus N. mid_tip holds 0xb6 and
     * content_layout 0xbb, so the four sit between them.
     */
    public static final int text1 = 0x7f0700b7;
    public static final int text2 = 0x7f0700b8;
    public static final int text3 = 0x7f0700b9;
    public static final int text4 = 0x7f0700ba;
    public static final int textMore = 0x7f070397;
    public static final int textViewHit = 0x7f070587;
    public static final int text_del = 0x7f07020c;
    public static final int text_left = 0x7f0704ed;
    public static final int text_right = 0x7f0704ef;
    public static final int text_size_set_dialog_seekbar = 0x7f0703e0;
    public static final int text_submit = 0x7f07020d;
    public static final int text_zone = 0x7f0702d4;
    public static final int themeDateTime = 0x7f070452;
    public static final int themeDownTaskDeleteBtn = 0x7f070048;
    public static final int themeDownloadBtn = 0x7f070047;
    public static final int themeLargeImg = 0x7f070044;
    /**
     * The page buttons and their images run 0x2c2 to 0x2ca: themePageButton and its Img,
     * wallpaperPageButton and wallpaperButtonImg, ringPageButton and ringButtonImg, lockPageButton
     * and lockButtonImg, then searchPageButton 0x2ca. The image names drop the word Page.
     */
    public static final int themePageButton = 0x7f0702c2;
    public static final int themePageButtonImg = 0x7f0702c3;
    public static final int themeTitle = 0x7f070045;
    public static final int themeVersion = 0x7f070046;
    public static final int theme_app_down_view_title = 0x7f0704a5;
    public static final int theme_app_list = 0x7f0704a6;
    public static final int theme_app_ll = 0x7f0704a4;
    public static final int theme_app_plug_down_view_title = 0x7f0704a8;
    public static final int theme_app_plug_list = 0x7f0704a9;
    public static final int theme_app_plug_ll = 0x7f0704a7;
    public static final int theme_app_soft = 0x7f0704a3;
    public static final int theme_best_view = 0x7f07002c;
    public static final int theme_bottom_layout = 0x7f0703e8;
    public static final int theme_classify_view = 0x7f07002a;
    public static final int theme_coinbalance = 0x7f07045b;
    public static final int theme_coinbalance_http = 0x7f07045c;
    public static final int theme_coinprice = 0x7f07045e;
    public static final int theme_download_manager_btn = 0x7f070202;
    public static final int theme_fetch_loading = 0x7f0701e3;
    public static final int theme_hot_view = 0x7f07002b;
    public static final int theme_img = 0x7f0703e2;
    public static final int theme_item = 0x7f0701c6;
    public static final int theme_list_content = 0x7f0704b4;
    /**
     * theme_local_view 0x28, theme_most_view 0x29, theme_classify_view 0x2a, theme_hot_view 0x2b
     * and theme_best_view 0x2c are consecutive. The value order differs from name order, which
     * starts with theme_best_view.
     */
    public static final int theme_local_view = 0x7f070028;
    public static final int theme_market = 0x7f0703e9;
    public static final int theme_module_desc = 0x7f070466;
    public static final int theme_most_view = 0x7f070029;
    public static final int theme_name = 0x7f0701ca;
    public static final int theme_pic_img = 0x7f07045d;
    public static final int theme_preview_button_layout = 0x7f0703ec;
    public static final int theme_preview_framelayout = 0x7f0703ea;
    public static final int theme_preview_one = 0x7f0703ed;
    public static final int theme_preview_two = 0x7f0703ee;
    public static final int theme_preview_wallpaper = 0x7f0703eb;
    public static final int theme_series_desc = 0x7f0701d3;
    public static final int theme_series_detail_layout = 0x7f0701d0;
    public static final int theme_series_mark = 0x7f0701d1;
    public static final int theme_series_mask = 0x7f0703e4;
    public static final int theme_shop_author_other_theme_view = 0x7f070481;
    public static final int theme_shop_author_theme_list = 0x7f070414;
    public static final int theme_shop_comment_author = 0x7f070432;
    public static final int theme_shop_comment_bottom = 0x7f070435;
    public static final int theme_shop_comment_content = 0x7f070433;
    public static final int theme_shop_comment_date = 0x7f070434;
    public static final int theme_shop_gallery_same = 0x7f07047d;
    public static final int theme_shop_item_down_nums = 0x7f070494;
    public static final int theme_shop_item_down_nums_left = 0x7f070497;
    public static final int theme_shop_item_down_nums_right = 0x7f07049a;
    public static final int theme_shop_item_down_nums_text = 0x7f070493;
    public static final int theme_shop_item_price = 0x7f07048d;
    public static final int theme_shop_item_price_img = 0x7f0704c4;
    public static final int theme_shop_item_price_new = 0x7f0704c3;
    public static final int theme_shop_item_price_old = 0x7f0704c2;
    public static final int theme_shop_item_title = 0x7f0701f0;
    public static final int theme_shop_item_title_1 = 0x7f070427;
    public static final int theme_shop_item_title_2 = 0x7f07042a;
    public static final int theme_shop_item_title_3 = 0x7f07042e;
    public static final int theme_shop_item_title_4 = 0x7f070431;
    public static final int theme_shop_manage_configlist = 0x7f070453;
    public static final int theme_shop_maozhua_buy_header = 0x7f070459;
    public static final int theme_shop_order_list = 0x7f070451;
    public static final int theme_shop_share_ll_zh = 0x7f070474;
    public static final int theme_shop_share_ll_zh2 = 0x7f070479;
    public static final int theme_shop_theme_daily_recomment_main = 0x7f070421;
    public static final int theme_shop_theme_detail_author = 0x7f070482;
    public static final int theme_shop_theme_detail_charge = 0x7f070465;
    public static final int theme_shop_theme_detail_dig = 0x7f070484;
    public static final int theme_shop_theme_detail_downloads = 0x7f070485;
    public static final int theme_shop_theme_detail_header_01 = 0x7f0701fb;
    public static final int theme_shop_theme_detail_image_large = 0x7f070205;
    public static final int theme_shop_theme_detail_ratingBar = 0x7f070480;
    public static final int theme_shop_theme_detail_size = 0x7f070483;
    public static final int theme_shop_theme_detail_title = 0x7f0701fd;
    public static final int theme_shop_theme_download = 0x7f070200;
    public static final int theme_shop_theme_intro = 0x7f070471;
    public static final int theme_shop_theme_list_daily = 0x7f070420;
    public static final int theme_shop_theme_list_grid = 0x7f0701e6;
    public static final int theme_shop_theme_list_ranking = 0x7f070487;
    public static final int theme_shop_theme_same_change_a_group = 0x7f07047c;
    public static final int theme_shop_theme_share = 0x7f070477;
    public static final int theme_shop_theme_share_title = 0x7f070473;
    public static final int theme_shop_theme_share_txt = 0x7f070478;
    public static final int theme_shop_twocode_share = 0x7f070475;
    public static final int theme_shop_twocode_share_txt = 0x7f070476;
    public static final int theme_shop_v2_manage_downtasks_downing_tv = 0x7f07043c;
    public static final int theme_shop_v2_manage_downtasks_downtask_finish_nums_tv = 0x7f070444;
    public static final int theme_shop_v2_manage_downtasks_downtask_nums_tv = 0x7f07043d;
    public static final int theme_shop_v2_manage_downtasks_finish_tv = 0x7f070443;
    public static final int theme_shop_v2_manage_downtasks_tubiao = 0x7f070449;
    public static final int theme_shop_v2_manage_ordertxt_tv = 0x7f07044e;
    public static final int theme_shop_wx_share = 0x7f07047a;
    public static final int theme_shop_wx_share_txt = 0x7f07047b;
    public static final int theme_thumb = 0x7f0701c7;
    public static final int theme_upgradeable = 0x7f0701c9;
    public static final int theme_using = 0x7f0701c8;
    /**
     * The two item blocks each run LinearLayout, icon, name, state: the first takes 0x4aa to 0x4ad
     * and the second, with the 20 and 2 suffixes, takes 0x4ae to 0x4b1. So every field in the
     * second block is its first-block partner plus 4.
     */
    public static final int themeapp_LinearLayout00 = 0x7f0704aa;
    public static final int themeapp_LinearLayout20 = 0x7f0704ae;
    public static final int themeapp_icon = 0x7f0704ab;
    public static final int themeapp_icon2 = 0x7f0704af;
    public static final int themeapp_name = 0x7f0704ac;
    public static final int themeapp_name2 = 0x7f0704b0;
    public static final int themeapp_state = 0x7f0704ad;
    public static final int themeapp_state2 = 0x7f0704b1;
    public static final int thumb = 0x7f0701f3;
    public static final int thumb_bg = 0x7f0703e3;
    public static final int thumb_img = 0x7f0702e5;
    public static final int time = 0x7f07059e;
    public static final int time_month = 0x7f070423;
    /**
     * start_hour 0x58d, start_minute 0x58e, end_hour 0x58f and end_minute 0x590 are consecutive,
     * and the end pair follows the start pair in value although the listing shows the end pair
     * first.
     */
    public static final int time_select_ww_end_hour = 0x7f07058f;
    public static final int time_select_ww_end_minute = 0x7f070590;
    public static final int time_select_ww_start_hour = 0x7f07058d;
    public static final int time_select_ww_start_minute = 0x7f07058e;
    public static final int tips = 0x7f0705b6;
    public static final int title = 0x7f070065;
    public static final int titleContext = 0x7f0701ac;
    public static final int titleDropImageButton = 0x7f0701ad;
    public static final int titleFrame = 0x7f0701a9;
    public static final int titleFrameChild1 = 0x7f0701aa;
    public static final int titleFrameChild2 = 0x7f0701b7;
    public static final int titleLayout = 0x7f07035d;
    public static final int titleText = 0x7f07059b;
    public static final int titleView = 0x7f070096;
    public static final int title_back_btn = 0x7f07012b;
    public static final int title_layout = 0x7f070064;
    public static final int title_left = 0x7f070348;
    public static final int title_right = 0x7f07034d;
    public static final int today_bg1 = 0x7f07028e;
    public static final int today_bg2 = 0x7f070294;
    public static final int today_bg3 = 0x7f07029a;
    public static final int today_bg4 = 0x7f0702a0;
    public static final int today_bg5 = 0x7f0702a6;
    public static final int today_bg6 = 0x7f0702ac;
    public static final int today_bg7 = 0x7f0702b1;
    public static final int toggle_menu = 0x7f0705b5;
    public static final int tool_bar = 0x7f070161;
    public static final int top = 0x7f070077;
    public static final int topHeadBand = 0x7f070488;
    public static final int topHeadBandNo1 = 0x7f07048a;
    public static final int topHeadBand_imgIcon = 0x7f070489;
    public static final int topHeadBand_item_change_state = 0x7f07048c;
    /**
     * topHeadBand_item_star_1 to _5 take 0x48e to 0x492, so star_N is 0x48d plus N.
     * theme_shop_item_price sits at 0x48d, right below star_1.
     */
    public static final int topHeadBand_item_star_1 = 0x7f07048e;
    public static final int topHeadBand_item_star_2 = 0x7f07048f;
    public static final int topHeadBand_item_star_3 = 0x7f070490;
    public static final int topHeadBand_item_star_4 = 0x7f070491;
    public static final int topHeadBand_item_star_5 = 0x7f070492;
    public static final int topHeadBand_item_title = 0x7f07048b;
    public static final int top_bar = 0x7f0701d8;
    public static final int top_layout = 0x7f07004c;
    public static final int top_title = 0x7f070140;
    public static final int topbar = 0x7f0705b3;
    public static final int topbar_icon = 0x7f0705b0;
    public static final int topbar_title = 0x7f0705b2;
    public static final int traffic_detail_title = 0x7f0704d1;
    public static final int traffic_detail_title_img = 0x7f0704d2;
    public static final int tvDownHint = 0x7f070516;
    public static final int tvGMTtag = 0x7f07053a;
    public static final int tvOperHint = 0x7f070528;
    public static final int tvProgressHint = 0x7f070519;
    public static final int tv_app_name = 0x7f07011b;
    public static final int tv_app_title = 0x7f0701a6;
    public static final int tv_back = 0x7f0705d0;
    public static final int tv_complate = 0x7f070117;
    public static final int tv_downloadCount = 0x7f0704e3;
    public static final int tv_download_state = 0x7f0701a8;
    public static final int tv_feedback_confirm = 0x7f0705cc;
    public static final int tv_find_pwd = 0x7f07010c;
    public static final int tv_host_feedback = 0x7f0705ca;
    public static final int tv_indexer_item_name = 0x7f07011d;
    public static final int tv_message = 0x7f07033f;
    public static final int tv_mibao_tip = 0x7f0703b0;
    public static final int tv_old_version = 0x7f0701bc;
    public static final int tv_showtip = 0x7f0705d1;
    public static final int tv_size = 0x7f0704e2;
    public static final int tv_smart_upgrade_tip = 0x7f0701c1;
    public static final int tv_title = 0x7f070116;
    public static final int tv_upgrade_version = 0x7f0701bd;
    public static final int tv_version_name = 0x7f0701a7;
    public static final int tv_warning_text = 0x7f070531;
    public static final int tv_weather_index = 0x7f070532;
    public static final int tvwLeftTitle = 0x7f070496;
    public static final int tvwRightTitle = 0x7f070499;
    public static final int tvwTitle = 0x7f070439;
    public static final int two_button = 0x7f07019a;
    public static final int txtCarouselDesc = 0x7f0700a0;
    public static final int txtCarouselName = 0x7f07009f;
    public static final int txtInput = 0x7f0705d8;
    public static final int txtNoResponsibility = 0x7f070467;
    public static final int txtSchTitle = 0x7f070274;
    public static final int txtSearchInput = 0x7f070083;
    public static final int txtSearchInput2 = 0x7f070189;
    public static final int txtSubtitle = 0x7f07039a;
    public static final int txtThemeDownUrl = 0x7f070486;
    public static final int txtTitle = 0x7f07038a;
    public static final int txt_letter_index = 0x7f070119;
    public static final int txt_version = 0x7f070567;
    public static final int up_view = 0x7f070357;
    public static final int updateId = 0x7f07056f;
    public static final int update_content = 0x7f0701c5;
    public static final int update_title = 0x7f0701bb;
    public static final int upgrade_type_icon = 0x7f0701c0;
    public static final int uplevel = 0x7f070105;
    public static final int uplevelLayout = 0x7f070103;
    public static final int usbDebugButton = 0x7f070178;
    public static final int use_last_pwd = 0x7f070060;
    public static final int use_result_now = 0x7f070058;
    public static final int user_name = 0x7f07045a;
    public static final int verTextid = 0x7f07056e;
    public static final int ver_splite_line = 0x7f0700c3;
    public static final int version_update_lightbar = 0x7f0704d8;
    public static final int version_update_sliding_view = 0x7f0704d9;
    public static final int vertical = 0x7f070034;
    public static final int verticalcard_sliding_view = 0x7f07025c;
    public static final int view_divider1 = 0x7f070059;
    public static final int viewbkId = 0x7f07051b;
    public static final int voiceRecoResultList = 0x7f07039b;
    public static final int wait_layout = 0x7f0701e1;
    public static final int wait_layout2 = 0x7f0701e7;
    public static final int wallpaperButtonImg = 0x7f0702c5;
    public static final int wallpaperIcon = 0x7f0704dc;
    public static final int wallpaperList = 0x7f0704f9;
    public static final int wallpaperPageButton = 0x7f0702c4;
    public static final int wallpaper_apply = 0x7f0700e6;
    public static final int wallpaper_crop = 0x7f0700e5;
    public static final int wallpaper_name = 0x7f0704dd;
    public static final int wallpapermgr_content = 0x7f07039d;
    public static final int wallpapermgr_grid = 0x7f0703a2;
    public static final int wallpapermgr_notify = 0x7f07039e;
    /**
     * Image and weather fields alternate after day_weather_info_layout 0x53b: imgOne 0x53c,
     * weatherOneId 0x53d, imgTwo 0x53e, weatherTwoId 0x53f, imgThree 0x540 and weatherThreeId
     * 0x541. Each weather id is its image id plus one.
     */
    public static final int weatherOneId = 0x7f07053d;
    public static final int weatherThreeId = 0x7f070541;
    public static final int weatherToolTextid = 0x7f07051d;
    public static final int weatherTwoId = 0x7f07053f;
    public static final int weather_btn_layout = 0x7f070559;
    public static final int weather_btn_more = 0x7f07055a;
    public static final int weather_btn_refresh = 0x7f070555;
    public static final int weather_btn_setting = 0x7f070554;
    public static final int weather_common_view_holder = 0x7f070008;
    public static final int weather_days_info = 0x7f070539;
    public static final int weather_main_bk = 0x7f070551;
    public static final int weather_to_calendar = 0x7f070542;
    public static final int weather_to_huangli = 0x7f070545;
    public static final int weathersetbackId = 0x7f07051c;
    public static final int web_content = 0x7f0705b4;
    public static final int web_progress_bar = 0x7f0704b3;
    public static final int web_progress_bar_fl = 0x7f0704b2;
    public static final int webapp_setting_back = 0x7f0705a8;
    /**
     * The webapp settings are consecutive from bookmark 0x5a3 to share 0x5a6, then skip 0x5a7,
     * which belongs to adding_row_two, and resume with back 0x5a8, fresh 0x5a9, homepage 0x5aa and
     * exit 0x5ab.
     */
    public static final int webapp_setting_bookmark = 0x7f0705a3;
    public static final int webapp_setting_exit = 0x7f0705ab;
    public static final int webapp_setting_fresh = 0x7f0705a9;
    public static final int webapp_setting_fullscreen = 0x7f0705a4;
    public static final int webapp_setting_homepage = 0x7f0705aa;
    public static final int webapp_setting_rotate = 0x7f0705a5;
    public static final int webapp_setting_share = 0x7f0705a6;
    public static final int webapp_topbar_back_button = 0x7f0705b1;
    public static final int webdesc = 0x7f0704b5;
    public static final int webview = 0x7f0704a1;
    public static final int week1 = 0x7f07028c;
    public static final int week2 = 0x7f070292;
    public static final int week3 = 0x7f070298;
    public static final int week4 = 0x7f07029e;
    public static final int week5 = 0x7f0702a4;
    public static final int week6 = 0x7f0702aa;
    public static final int week7 = 0x7f0702af;
    public static final int weibo_layout = 0x7f0700aa;
    public static final int weixin_layout = 0x7f0700a9;
    public static final int wheel_hour_line = 0x7f070242;
    public static final int wheel_line = 0x7f070241;
    public static final int wheel_min_line = 0x7f070246;
    /**
     * widget_city_mgr 0x591, search_edit 0x592, gps 0x593, back_btn 0x594, hot 0x595 and
     * search_list 0x596 form a run of six. The back button falls in the middle of the run by
     * value.
     */
    public static final int widget_city_mgr = 0x7f070591;
    public static final int widget_city_mgr_back_btn = 0x7f070594;
    public static final int widget_city_mgr_gps = 0x7f070593;
    public static final int widget_city_mgr_hot = 0x7f070595;
    public static final int widget_city_mgr_search_edit = 0x7f070592;
    public static final int widget_city_mgr_search_list = 0x7f070596;
    public static final int widget_cleaner_1x1_layout = 0x7f0705bd;
    public static final int widget_has_new_update = 0x7f070152;
    public static final int widget_image = 0x7f0704b6;
    public static final int widget_image_view = 0x7f070156;
    public static final int widget_layout = 0x7f0705eb;
    public static final int widget_name = 0x7f0704b7;
    /**
     * widget_notify_icon 0x5b7, info 0x5b8, title 0x5b9 and content 0x5ba come first, then
     * widget_percent 0x5bb, widget_progress 0x5bc and widget_cleaner_1x1_layout 0x5bd.
     */
    public static final int widget_notify_content = 0x7f0705ba;
    public static final int widget_notify_icon = 0x7f0705b7;
    public static final int widget_notify_info = 0x7f0705b8;
    public static final int widget_notify_title = 0x7f0705b9;
    public static final int widget_percent = 0x7f0705bb;
    public static final int widget_progress = 0x7f0705bc;
    public static final int widget_status_view = 0x7f070154;
    public static final int widget_taobao_activity_guessing_listview = 0x7f0705e1;
    public static final int widget_taobao_content_layout = 0x7f0705e0;
    public static final int widget_taobao_function_layout = 0x7f0705dd;
    public static final int widget_taobao_gridview = 0x7f0705e4;
    public static final int widget_taobao_products_linearlayout = 0x7f0705e3;
    public static final int widget_taobao_splittor1 = 0x7f0705de;
    public static final int widget_taobao_splittor2 = 0x7f0705df;
    public static final int widget_taobao_webview_linearlayout = 0x7f0705e5;
    public static final int widget_title_view = 0x7f070157;
    public static final int wifi = 0x7f070328;
    public static final int wifiButton = 0x7f070169;
    public static final int wifi_layout = 0x7f070327;
    public static final int wifi_tv = 0x7f070329;
    public static final int wirelessButton = 0x7f07016c;
    public static final int wirelessImageView = 0x7f07016d;
    public static final int wirelessTextView = 0x7f07016e;
    public static final int workspace = 0x7f070136;
    public static final int workspace_layer = 0x7f070135;
    public static final int wp_main_layout = 0x7f0703e6;
    public static final int wp_main_top_layout = 0x7f0703e5;
    public static final int wp_wrap = 0x7f0704db;
    public static final int wplistview = 0x7f0704ec;
    public static final int wv_reply = 0x7f0705d2;
    public static final int wx = 0x7f0700ec;
    /**
     * Last by name, but its value 0x7f070546 is 2131165184 plus 1350, giving 2131166534. It falls
     * inside the run weather_to_calendar 0x542, nongLiId 0x543, jieQiId 0x544, weather_to_huangli
     * 0x545, this field 0x546 and jiId 0x547.
     */
    public static final int yuId = 0x7f070546;
}
