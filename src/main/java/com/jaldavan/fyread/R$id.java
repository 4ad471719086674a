package com.jaldavan.fyread;

/**
 * One int constant per view id name in the app's resources. Each value packs three fields as
 * 0xPPTTEEEE: a package byte, a type byte and a 16-bit entry index. For MainGridViewHeaderLinear,
 * 0x7f070037 splits into package 0x7f, type 0x07 and entry 0x0037, which is 55. Every constant in
 * this class has type 0x07. The 383 constants reach entry 0x017e (382).
 */
public final class R$id {
    /**
     * Fields are sorted by name, not by value, so neighbouring lines do not hold neighbouring ids.
     * When checking for a clash, compare the numbers, not the positions. Each value must stay
     * unique within this class, because two names sharing one id make a view lookup return
     * whichever matching view it reaches first.
     */
    public static final int MainGridViewHeaderLinear = 0x7f070037;
    /**
     * An identifier with a leading underscore is legal Java and is used exactly as written. Rename
     * it only together with the resource that declares the id. A lookup with an id that no view
     * carries returns null.
     */
    public static final int _ll_read_book_left_panel = 0x7f07000b;
    public static final int _ll_record = 0x7f07000e;
    public static final int _ll_record_close = 0x7f07000f;
    public static final int _ll_record_read = 0x7f070010;
    public static final int _ll_record_text = 0x7f070011;
    public static final int _tv_sendfybi = 0x7f070012;
    public static final int _tv_sendfybi_ani = 0x7f070013;
    /**
     * These are static final int fields, so the compiler copies each value into every class that
     * reads it. Changing a number here without rebuilding those readers leaves them holding the
     * old value. The number must also match the packaged resource table, or lookups miss or hit
     * another view.
     */
    public static final int account_listview = 0x7f0700bc;
    public static final int alert_prompt = 0x7f070054;
    public static final int appId = 0x7f070016;
    public static final int atLayout = 0x7f07006f;
    public static final int auto_bright_kaiguan = 0x7f070116;
    public static final int auto_bright_textview = 0x7f070115;
    public static final int background_setting = 0x7f07001d;
    public static final int book_direct_item_layout2 = 0x7f070025;
    public static final int book_direct_marks_back_bt = 0x7f07002b;
    public static final int book_direct_marks_mid_layout = 0x7f070029;
    public static final int book_direct_marks_title_relativelayout = 0x7f070028;
    public static final int book_direct_money_pic = 0x7f070027;
    public static final int book_directs_btn = 0x7f07002a;
    public static final int book_directs_marks_listview = 0x7f07002e;
    public static final int book_marks_add_time = 0x7f070033;
    public static final int book_marks_addpos = 0x7f070032;
    public static final int book_marks_btn = 0x7f07002c;
    public static final int book_marks_content = 0x7f070031;
    public static final int book_marks_listview = 0x7f07002f;
    public static final int book_marks_relativeLayout = 0x7f070030;
    public static final int book_shelf_gridview_item_bookcover = 0x7f070043;
    public static final int book_shelf_gridview_item_bookname = 0x7f070044;
    public static final int bookinfo_alert_dialog_abstruct = 0x7f07004b;
    public static final int bookinfo_alert_dialog_author_textview = 0x7f070049;
    public static final int bookinfo_alert_dialog_bookcover_imageview = 0x7f070047;
    public static final int bookinfo_alert_dialog_bookname = 0x7f070046;
    public static final int bookinfo_alert_dialog_bookname_textview = 0x7f070048;
    public static final int bookinfo_alert_dialog_clear = 0x7f07004e;
    public static final int bookinfo_alert_dialog_delete = 0x7f07004d;
    public static final int bookinfo_alert_dialog_sharebook = 0x7f07004c;
    public static final int bookinfo_alert_dialog_title_category_textview = 0x7f07004a;
    public static final int bookshelf_banner = 0x7f070036;
    public static final int bookshelf_banner_close = 0x7f070053;
    public static final int bookshelf_gridview = 0x7f070042;
    public static final int bookshelf_messageanimation_relativelayout = 0x7f07004f;
    public static final int bookshelf_pushinfo_textview = 0x7f070051;
    public static final int bookshelf_update_alert_dialog_immediately = 0x7f07005a;
    public static final int bookshelf_update_alert_dialog_item1_textview = 0x7f070056;
    public static final int bookshelf_update_alert_dialog_next = 0x7f070059;
    public static final int bookshelf_update_alert_dialog_version = 0x7f070055;
    public static final int bookshelfpushinfo_cancle_imageview = 0x7f070052;
    public static final int bookstore_back = 0x7f07005b;
    /**
     * The view id bookstore_title is 0x7f07005c. R$layout also has a bookstore_title, at
     * 0x7f03000e. The two differ in the type byte and cannot stand in for each other. Passing this
     * id where a layout is expected finds no layout and throws Resources.NotFoundException.
     */
    public static final int bookstore_title = 0x7f07005c;
    public static final int bookstore_web_title = 0x7f07005e;
    /**
     * both, disabled, flip, manualOnly, pullDownFromTop, pullFromEnd, pullFromStart,
     * pullUpFromBottom and rotate hold entries 0 through 8. They are still full resource ids, so
     * comparing them with small integers never matches. For example, pullFromStart is 0x7f070001,
     * not 1.
     */
    public static final int both = 0x7f070003;
    public static final int bottom = 0x7f07011d;
    public static final int bottommenulayout = 0x7f0700f6;
    public static final int brightValue = 0x7f070111;
    public static final int bright_layout = 0x7f070112;
    public static final int btn = 0x7f07005f;
    public static final int btnApp = 0x7f0700b9;
    public static final int btnAppExt = 0x7f0700ba;
    public static final int btnEmoji = 0x7f0700b1;
    public static final int btnEmojiBitmap = 0x7f0700b3;
    public static final int btnEmojiUrl = 0x7f0700b2;
    public static final int btnFile = 0x7f0700bb;
    public static final int btnFlSw = 0x7f0700a2;
    public static final int btnFlTc = 0x7f0700a4;
    public static final int btnGetInfor = 0x7f0700a5;
    public static final int btnGetToken = 0x7f0700a3;
    public static final int btnGetUserInfor = 0x7f0700a6;
    public static final int btnLeft = 0x7f07006b;
    public static final int btnMusic = 0x7f0700b4;
    public static final int btnRight = 0x7f07006c;
    public static final int btnShareAll = 0x7f0700a0;
    public static final int btnShareAllGui = 0x7f07009f;
    public static final int btnShareView = 0x7f0700a1;
    public static final int btnUpdate = 0x7f0700ad;
    public static final int btnUpload = 0x7f0700ae;
    public static final int btnUploadBm = 0x7f0700af;
    public static final int btnUploadUrl = 0x7f0700b0;
    public static final int btnVideo = 0x7f0700b5;
    public static final int btnWebpage = 0x7f0700b6;
    public static final int btnWebpageBm = 0x7f0700b7;
    public static final int btnWebpageUrl = 0x7f0700b8;
    public static final int btn_pay = 0x7f07007b;
    public static final int callback_text = 0x7f070015;
    public static final int check = 0x7f0700c0;
    public static final int common_alert_dialog_cancle = 0x7f070062;
    public static final int common_alert_dialog_confirm = 0x7f070061;
    public static final int common_alert_dialog_content = 0x7f070060;
    public static final int ctvName = 0x7f07001c;
    public static final int ctvStWc = 0x7f0700aa;
    public static final int ctvStWf = 0x7f0700ac;
    public static final int ctvStWm = 0x7f0700ab;
    public static final int decrease_bright = 0x7f070113;
    public static final int decrease_fontsize = 0x7f07010e;
    public static final int delete_alert_checkbox = 0x7f070066;
    public static final int delete_alert_checkbox_wrapper = 0x7f070057;
    public static final int delete_alert_dialog_cancle = 0x7f070067;
    public static final int delete_alert_dialog_confirm = 0x7f070068;
    public static final int delete_checkbox_bookOne = 0x7f07003c;
    public static final int delete_checkbox_bookTwo = 0x7f070041;
    public static final int delete_content = 0x7f070065;
    public static final int deletebookmessage_textview = 0x7f070069;
    public static final int direct_catalog = 0x7f070024;
    public static final int direct_list_item_layout1 = 0x7f070023;
    public static final int disabled = 0x7f070000;
    public static final int empty_text = 0x7f07002d;
    public static final int father1 = 0x7f070165;
    public static final int father2 = 0x7f070167;
    public static final int fatx_count = 0x7f070089;
    public static final int fl_inner = 0x7f0700ce;
    public static final int flip = 0x7f070008;
    public static final int fontsize_textview = 0x7f07010d;
    public static final int fragment = 0x7f0700c6;
    public static final int grid_delete_checkbox = 0x7f070045;
    public static final int hScrollView = 0x7f070071;
    public static final int handbook_bookname1 = 0x7f07003b;
    public static final int handbook_bookname2 = 0x7f070040;
    public static final int handbook_img1 = 0x7f070039;
    public static final int handbook_img2 = 0x7f07003e;
    public static final int handbook_one = 0x7f070038;
    public static final int handbook_two = 0x7f07003d;
    public static final int imageRemoveBtn = 0x7f070074;
    /**
     * Java names are case-sensitive. imageView (0x7f070073) and imageview (0x7f07013e) are
     * distinct ids, and so are imageview1 and imageview2. Pick the one whose exact spelling the
     * layout uses.
     */
    public static final int imageView = 0x7f070073;
    public static final int imagesLinearLayout = 0x7f070072;
    public static final int imageview = 0x7f07013e;
    public static final int imageview1 = 0x7f070050;
    public static final int imageview2 = 0x7f070144;
    public static final int include1 = 0x7f070126;
    public static final int increase_bright = 0x7f070114;
    public static final int increase_fontsize = 0x7f07010f;
    public static final int ivLogo = 0x7f07001b;
    public static final int layout_webview = 0x7f070123;
    /**
     * list1, list2 and list3 are separate from list_1 and list_2. For example, list1 is 0x7f070146
     * and list_1 is 0x7f070166. A missing underscore silently selects a different view rather than
     * failing to compile.
     */
    public static final int list1 = 0x7f070146;
    public static final int list2 = 0x7f070148;
    public static final int list3 = 0x7f07014a;
    public static final int list_1 = 0x7f070166;
    public static final int list_2 = 0x7f070168;
    public static final int llItem = 0x7f07001a;
    public static final int llList = 0x7f07009e;
    public static final int llTitle = 0x7f07009c;
    public static final int ll_header = 0x7f0700c9;
    public static final int ll_viewpager = 0x7f0700c8;
    /**
     * This name is used exactly as the resource spells it. Correcting the spelling here alone
     * breaks every lookup that relies on it.
     */
    public static final int loadding = 0x7f070125;
    public static final int lvFriendList = 0x7f0700a7;
    public static final int lvPlats = 0x7f07009d;
    public static final int mainRelLayout = 0x7f07006d;
    public static final int main_bottom_view = 0x7f07008d;
    public static final int main_footer_view = 0x7f07007d;
    public static final int main_head_barcode = 0x7f07008b;
    public static final int main_head_delete = 0x7f07008c;
    public static final int main_head_right = 0x7f07008a;
    /**
     * The view id main_header is 0x7f07000d. The layout main_header is 0x7f03001a. Inflating with
     * this value instead of the layout constant fails with Resources.NotFoundException.
     */
    public static final int main_header = 0x7f07000d;
    public static final int main_slidemenu = 0x7f070086;
    public static final int main_tab_account = 0x7f070097;
    public static final int main_tab_account_button = 0x7f070096;
    public static final int main_tab_bookshelf = 0x7f070082;
    public static final int main_tab_bookshelf_imageview = 0x7f070083;
    public static final int main_tab_bookstore = 0x7f07007e;
    public static final int main_tab_bookstore_imageview = 0x7f07007f;
    public static final int main_tab_category = 0x7f070093;
    public static final int main_tab_category_button = 0x7f070092;
    public static final int main_tab_find = 0x7f070080;
    public static final int main_tab_find_imageview = 0x7f070081;
    public static final int main_tab_personal = 0x7f070084;
    public static final int main_tab_personal_imageview = 0x7f070085;
    public static final int main_tab_ranking = 0x7f070091;
    public static final int main_tab_ranking_button = 0x7f070090;
    public static final int main_tab_recommend = 0x7f07008f;
    public static final int main_tab_recommend_button = 0x7f07008e;
    public static final int main_tab_search = 0x7f070095;
    public static final int main_tab_search_button = 0x7f070094;
    public static final int manualOnly = 0x7f070004;
    public static final int menutoplayout = 0x7f0700f7;
    public static final int name = 0x7f070026;
    public static final int newState = 0x7f070088;
    public static final int newtip = 0x7f070143;
    public static final int newtip_area = 0x7f07013f;
    public static final int newtip_iv = 0x7f070140;
    public static final int newtip_tv = 0x7f070141;
    public static final int notification_large_icon = 0x7f070098;
    public static final int notification_small_icon = 0x7f07009b;
    public static final int notification_text = 0x7f07009a;
    public static final int notification_title = 0x7f070099;
    public static final int nowbright_textview = 0x7f070110;
    public static final int pageView = 0x7f0700e7;
    public static final int parent = 0x7f07013b;
    /**
     * The view id pay is 0x7f0700bf, while the layout pay is 0x7f030028. The package and type
     * bytes are the same kind in both, but they do not match, so the two values never compare
     * equal.
     */
    public static final int pay = 0x7f0700bf;
    public static final int pay_item_icon = 0x7f0700c1;
    public static final int pay_item_name = 0x7f0700c2;
    public static final int pay_item_prite = 0x7f0700c3;
    public static final int pay_item_song = 0x7f0700c5;
    public static final int pay_item_song_bg = 0x7f0700c4;
    public static final int pid = 0x7f070018;
    public static final int preview_back = 0x7f0700cc;
    public static final int preview_sava = 0x7f0700ca;
    public static final int productId = 0x7f070017;
    public static final int product_price = 0x7f0700be;
    public static final int product_subject = 0x7f0700bd;
    public static final int progressBar = 0x7f0700cd;
    public static final int progress_dialog_loading = 0x7f070063;
    public static final int progress_dialog_title = 0x7f070064;
    public static final int pullDownFromTop = 0x7f070005;
    public static final int pullFromEnd = 0x7f070002;
    public static final int pullFromStart = 0x7f070001;
    public static final int pullUpFromBottom = 0x7f070006;
    public static final int pull_refresh_webview = 0x7f0700e4;
    public static final int pull_to_refresh_image = 0x7f0700cf;
    public static final int pull_to_refresh_progress = 0x7f0700d0;
    public static final int pull_to_refresh_sub_text = 0x7f0700d2;
    public static final int pull_to_refresh_text = 0x7f0700d1;
    public static final int read_book_comment_count = 0x7f0700ef;
    public static final int read_book_end_close = 0x7f0700d3;
    public static final int read_book_end_commit = 0x7f0700d6;
    public static final int read_book_end_content = 0x7f0700d4;
    public static final int read_book_end_ratingBar = 0x7f0700d5;
    public static final int read_book_flow_menu = 0x7f0700e8;
    public static final int read_book_flow_menu_close = 0x7f0700f0;
    public static final int read_book_left_panel = 0x7f07000c;
    public static final int read_book_menu_buy = 0x7f0700f5;
    public static final int read_book_menu_comment = 0x7f0700ed;
    public static final int read_book_menu_comment_icon = 0x7f0700ee;
    public static final int read_book_menu_comment_layout = 0x7f0700ec;
    public static final int read_book_menu_egg = 0x7f0700eb;
    public static final int read_book_menu_flower = 0x7f0700ea;
    public static final int read_book_nextchapterorder_close = 0x7f0700d8;
    public static final int read_book_nextchapterorder_title = 0x7f0700d7;
    public static final int read_book_progress = 0x7f0700db;
    /**
     * read_book_recharge_btn sits at entry 0x0014 (20), among the low entries, far from the other
     * read_book_ ids at 0x00d3 and up. Alphabetical neighbours give no hint of value, so never
     * derive one id from another by arithmetic.
     */
    public static final int read_book_recharge_btn = 0x7f070014;
    public static final int read_book_send = 0x7f0700e9;
    public static final int read_book_setting_left = 0x7f0700dd;
    public static final int read_book_setting_lig = 0x7f0700e3;
    public static final int read_book_setting_right = 0x7f0700de;
    public static final int read_book_setting_title = 0x7f0700dc;
    public static final int read_book_setting_vol = 0x7f0700e2;
    public static final int read_book_shelf = 0x7f070034;
    public static final int read_book_shop_web = 0x7f0700da;
    public static final int read_book_turnpage_none = 0x7f0700df;
    public static final int read_book_turnpage_slice = 0x7f0700e1;
    public static final int read_book_turnpage_sploce = 0x7f0700e0;
    public static final int read_book_webview = 0x7f0700d9;
    public static final int read_continue = 0x7f07003a;
    public static final int read_font_setting = 0x7f07010c;
    public static final int read_menu = 0x7f07010a;
    public static final int read_menu_background_tv = 0x7f0700fb;
    public static final int read_menu_bgchange_layout = 0x7f0700fa;
    public static final int read_menu_bookmark_layout = 0x7f070101;
    public static final int read_menu_bright = 0x7f07010b;
    public static final int read_menu_directmark_tv = 0x7f070102;
    public static final int read_menu_eye_layout = 0x7f0700ff;
    public static final int read_menu_eye_tv = 0x7f070100;
    public static final int read_menu_font_bright_layout = 0x7f0700f8;
    public static final int read_menu_fontsize_bright_tv = 0x7f0700f9;
    public static final int read_menu_layout = 0x7f070109;
    public static final int read_menu_model = 0x7f0700fd;
    public static final int read_menu_model_tv = 0x7f0700fe;
    public static final int read_menu_progress_layout = 0x7f070103;
    public static final int read_menu_progress_tv = 0x7f070104;
    public static final int read_menu_readmodel_layout = 0x7f0700fc;
    public static final int read_menu_share_layout = 0x7f070105;
    public static final int read_menu_share_tv = 0x7f070106;
    public static final int read_menu_setting_layout = 0x7f070107;
    public static final int read_menu_setting_tv = 0x7f070108;
    public static final int read_progress = 0x7f070117;
    public static final int read_progress_bar = 0x7f070119;
    public static final int read_progress_text = 0x7f070118;
    public static final int read_recommend = 0x7f07003f;
    public static final int read_theme_black = 0x7f070022;
    public static final int read_theme_green = 0x7f07001f;
    public static final int read_theme_pink = 0x7f070021;
    public static final int read_theme_white = 0x7f070020;
    public static final int read_theme_yellow = 0x7f07001e;
    public static final int read_top_menu_back = 0x7f0700f2;
    public static final int read_top_menu_bookmark = 0x7f0700f4;
    public static final int read_top_menu_bookname = 0x7f0700f3;
    public static final int refresh_btn = 0x7f0700e6;
    public static final int refresh_image = 0x7f0700e5;
    public static final int revocationbook_textview = 0x7f07006a;
    public static final int rlayout1 = 0x7f07013d;
    public static final int rlayout2 = 0x7f070142;
    public static final int rootLayout = 0x7f0700c7;
    public static final int root_container = 0x7f070169;
    public static final int rotate = 0x7f070007;
    public static final int scroll = 0x7f070035;
    public static final int sd_alert_dialog_cancle = 0x7f070058;
    public static final int sd_alert_dialog_confirm = 0x7f07011b;
    public static final int sd_alert_dialog_content = 0x7f07011a;
    public static final int setting_app_recommed_RelativeLayout = 0x7f07012e;
    public static final int setting_feedback_RelativeLayout = 0x7f07012a;
    public static final int setting_icon = 0x7f070128;
    public static final int setting_relativelayout = 0x7f070127;
    public static final int setting_update_RelativeLayout = 0x7f07012b;
    public static final int setting_update_isNew = 0x7f07012d;
    public static final int setting_update_textview = 0x7f07012c;
    public static final int setting_version = 0x7f070129;
    public static final int share_send_edit = 0x7f070122;
    public static final int share_sina_linearlayout = 0x7f07011e;
    public static final int share_sms_linearlayout = 0x7f070121;
    public static final int share_tencent_linearlayout = 0x7f07011f;
    public static final int share_title = 0x7f07011c;
    public static final int share_wechat_linearlayout = 0x7f070120;
    /**
     * The view id sina_webview is 0x7f070124, and the layout sina_webview is 0x7f03003a. Use the
     * class that matches the call: view lookups take R$id, and inflation takes R$layout.
     */
    public static final int sina_webview = 0x7f070124;
    public static final int slidescroll = 0x7f070087;
    public static final int sliding_pane_layout = 0x7f07000a;
    public static final int submit = 0x7f070019;
    public static final int tab1 = 0x7f070145;
    public static final int tab2 = 0x7f070147;
    public static final int tab3 = 0x7f070149;
    public static final int textCounterTextView = 0x7f070070;
    public static final int textEditText = 0x7f07006e;
    public static final int textView = 0x7f07013c;
    public static final int title_return = 0x7f07005d;
    public static final int topmenulayout = 0x7f0700f1;
    public static final int tvFriendListItem = 0x7f0700a8;
    public static final int tvJson = 0x7f0700a9;
    public static final int tv_amount = 0x7f070077;
    public static final int tv_cusphone = 0x7f070078;
    public static final int tv_goodsInfo = 0x7f070079;
    public static final int tv_goodsName = 0x7f070076;
    public static final int tv_page = 0x7f0700cb;
    public static final int tv_smsInfo = 0x7f07007a;
    public static final int tv_smsInfo2 = 0x7f07007c;
    public static final int tv_title = 0x7f070075;
    public static final int umeng_common_app = 0x7f07012f;
    public static final int umeng_common_appIcon = 0x7f070130;
    public static final int umeng_common_description = 0x7f070137;
    public static final int umeng_common_notification = 0x7f070135;
    public static final int umeng_common_notification_controller = 0x7f070132;
    public static final int umeng_common_progress_bar = 0x7f070138;
    public static final int umeng_common_progress_text = 0x7f070131;
    public static final int umeng_common_rich_notification_cancel = 0x7f070134;
    public static final int umeng_common_rich_notification_continue = 0x7f070133;
    public static final int umeng_common_title = 0x7f070136;
    public static final int umeng_example_tab_text = 0x7f07013a;
    public static final int umeng_fb_age_spinner = 0x7f070162;
    public static final int umeng_fb_atomLinearLayout = 0x7f07014b;
    public static final int umeng_fb_atom_left_margin = 0x7f07014c;
    public static final int umeng_fb_atom_right_margin = 0x7f070150;
    public static final int umeng_fb_atomtxt = 0x7f07014e;
    public static final int umeng_fb_bottom_sub = 0x7f070152;
    public static final int umeng_fb_btnSendFb = 0x7f070154;
    public static final int umeng_fb_bubble = 0x7f07014d;
    public static final int umeng_fb_content = 0x7f070161;
    public static final int umeng_fb_conversation_title = 0x7f070151;
    public static final int umeng_fb_dev_reply = 0x7f070158;
    public static final int umeng_fb_editTxtFb = 0x7f070153;
    public static final int umeng_fb_exitBtn = 0x7f07015c;
    public static final int umeng_fb_feedbackpreview = 0x7f070157;
    public static final int umeng_fb_gender_spinner = 0x7f070163;
    public static final int umeng_fb_goback_btn = 0x7f07015f;
    public static final int umeng_fb_golist = 0x7f070139;
    public static final int umeng_fb_imgBtn_submitFb = 0x7f070155;
    public static final int umeng_fb_new_dev_reply_box = 0x7f07015b;
    public static final int umeng_fb_new_reply_alert_title = 0x7f07015a;
    public static final int umeng_fb_new_reply_notifier = 0x7f070156;
    public static final int umeng_fb_rootId = 0x7f07015e;
    public static final int umeng_fb_see_detail_btn = 0x7f07015d;
    public static final int umeng_fb_see_list_btn = 0x7f070160;
    public static final int umeng_fb_stateOrTime = 0x7f07014f;
    public static final int umeng_fb_state_or_date = 0x7f070159;
    public static final int umeng_fb_submit = 0x7f070164;
    /**
     * Entries with the umeng_ prefix fill the top of the range, from 0x7f07012f up to 0x7f07017e.
     * Their ids are part of the same table, so they must stay unique against every other name in
     * this class.
     */
    public static final int umeng_xp_ScrollView = 0x7f07017b;
    public static final int umeng_xp_ad_action_btn = 0x7f070170;
    public static final int umeng_xp_appname = 0x7f070178;
    public static final int umeng_xp_banner = 0x7f07016a;
    public static final int umeng_xp_banner_more_txt = 0x7f070172;
    public static final int umeng_xp_cancel = 0x7f07017d;
    public static final int umeng_xp_content = 0x7f070171;
    public static final int umeng_xp_des = 0x7f07016f;
    public static final int umeng_xp_des0 = 0x7f07017c;
    public static final int umeng_xp_detail0 = 0x7f070175;
    public static final int umeng_xp_dev = 0x7f070179;
    public static final int umeng_xp_dlCon = 0x7f070176;
    public static final int umeng_xp_icon = 0x7f07016c;
    public static final int umeng_xp_icon_area = 0x7f07016b;
    public static final int umeng_xp_name = 0x7f07016e;
    public static final int umeng_xp_new_tip = 0x7f07016d;
    /**
     * umeng_xp_ok, at 0x7f07017e, is the highest value here. Any id added to the table takes a new
     * entry index, and every class that reads these constants must be rebuilt so that none keeps a
     * stale value.
     */
    public static final int umeng_xp_ok = 0x7f07017e;
    public static final int umeng_xp_panelHeight = 0x7f070174;
    public static final int umeng_xp_pb = 0x7f070173;
    public static final int umeng_xp_photo = 0x7f070177;
    public static final int umeng_xp_size = 0x7f07017a;
    /**
     * webview is last by name but has one of the lowest values, entry 0x0009 (9). This is another
     * case where file order says nothing about the number.
     */
    public static final int webview = 0x7f070009;
}
