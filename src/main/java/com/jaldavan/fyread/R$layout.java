package com.jaldavan.fyread;

/**
 * One constant per layout resource, all with type byte 0x03. The entries run from 0x0000 to 0x004e
 * with none skipped, which makes 79 layouts. For umeng_xp_download_dialog, 0x7f03004e is package
 * 0x7f, type 0x03, entry 78. These values are what inflation and setContentView take. A view id
 * from R$id has type 0x07 and is not accepted in their place.
 */
public final class R$layout {
    /**
     * Like the view ids, these values are copied into every reading class at compile time and must
     * match the packaged resource table. Rebuild all readers after any change here.
     */
    public static final int activity_main = 0x7f030000;
    public static final int auth_callback = 0x7f030001;
    public static final int auth_layout = 0x7f030002;
    public static final int auth_page_item = 0x7f030003;
    public static final int background_setting_menu = 0x7f030004;
    public static final int book_direct_item = 0x7f030005;
    public static final int book_directs_marks = 0x7f030006;
    public static final int book_marks_list_item = 0x7f030007;
    public static final int book_shelf = 0x7f030008;
    public static final int book_shelf_gridview_item = 0x7f030009;
    public static final int bookinfoalertdialog = 0x7f03000a;
    public static final int bookshelf_push_info = 0x7f03000b;
    public static final int bookshelf_top_banner = 0x7f03000c;
    public static final int bookshelf_update_dialog = 0x7f03000d;
    /**
     * The layout bookstore_title is 0x7f03000e, and the view id of the same name is 0x7f07005c.
     * Same-named pairs also exist for main_header, pay and sina_webview, so check the class name
     * on every use.
     */
    public static final int bookstore_title = 0x7f03000e;
    public static final int bookstore_web = 0x7f03000f;
    public static final int button_list_item = 0x7f030010;
    public static final int common_alert_dialog = 0x7f030011;
    public static final int customprogressdialog = 0x7f030012;
    public static final int delete_alert_dialog = 0x7f030013;
    public static final int delete_book_popuwindow = 0x7f030014;
    public static final int demo_page_item = 0x7f030015;
    public static final int fatx = 0x7f030016;
    public static final int fatx_itme = 0x7f030017;
    public static final int hfb_billing = 0x7f030018;
    public static final int main_footer = 0x7f030019;
    public static final int main_header = 0x7f03001a;
    public static final int main_share_bottom = 0x7f03001b;
    public static final int need_this_for_maven = 0x7f03001c;
    public static final int notification_view = 0x7f03001d;
    public static final int nullview = 0x7f03001e;
    public static final int openweb = 0x7f03001f;
    public static final int page_auth = 0x7f030020;
    public static final int page_demo = 0x7f030021;
    public static final int page_get_access_token = 0x7f030022;
    public static final int page_get_friend_list = 0x7f030023;
    public static final int page_get_friend_list_item = 0x7f030024;
    public static final int page_get_user_info = 0x7f030025;
    public static final int page_show_user_info = 0x7f030026;
    public static final int page_wechate = 0x7f030027;
    public static final int pay = 0x7f030028;
    public static final int pay_external = 0x7f030029;
    public static final int pay_listview_item = 0x7f03002a;
    public static final int pay_main = 0x7f03002b;
    public static final int preview1 = 0x7f03002c;
    public static final int preview_item = 0x7f03002d;
    public static final int preview_progress = 0x7f03002e;
    public static final int pull_to_refresh_header_horizontal = 0x7f03002f;
    public static final int pull_to_refresh_header_vertical = 0x7f030030;
    public static final int read_book_end_dialog = 0x7f030031;
    public static final int read_book_nextchapterorder_dialog = 0x7f030032;
    public static final int read_book_setting = 0x7f030033;
    public static final int read_book_shop_web = 0x7f030034;
    public static final int read_book_turn_page = 0x7f030035;
    public static final int read_bright_setting_menu = 0x7f030036;
    public static final int read_progress_setting_menu = 0x7f030037;
    public static final int sd_error_alert_dialog = 0x7f030038;
    public static final int share_content_twitter = 0x7f030039;
    public static final int sina_webview = 0x7f03003a;
    public static final int start = 0x7f03003b;
    public static final int systemsetting = 0x7f03003c;
    public static final int umeng_common_download_notification = 0x7f03003d;
    public static final int umeng_example_fb_main = 0x7f03003e;
    public static final int umeng_example_tab_indicator = 0x7f03003f;
    public static final int umeng_example_xp_banner_activity = 0x7f030040;
    public static final int umeng_example_xp_tab_activity = 0x7f030041;
    public static final int umeng_fb_atom = 0x7f030042;
    public static final int umeng_fb_conversation = 0x7f030043;
    public static final int umeng_fb_conversation_item = 0x7f030044;
    public static final int umeng_fb_conversations = 0x7f030045;
    public static final int umeng_fb_conversations_item = 0x7f030046;
    public static final int umeng_fb_list_item = 0x7f030047;
    public static final int umeng_fb_new_reply_alert_dialog = 0x7f030048;
    public static final int umeng_fb_send_feedback = 0x7f030049;
    public static final int umeng_tabfragment = 0x7f03004a;
    public static final int umeng_union = 0x7f03004b;
    public static final int umeng_xp_container_banner = 0x7f03004c;
    public static final int umeng_xp_container_banner_more = 0x7f03004d;
    public static final int umeng_xp_download_dialog = 0x7f03004e;
}
