package com.jaldavan.fyread;

public final class R {
    public static final class anim {
        public static final int dialog_enter = 2130968576;
        public static final int dialog_exit = 2130968577;
        public static final int loading = 2130968578;
        public static final int move = 2130968579;
        public static final int umeng_xp_progressbar = 2130968580;
        public static final int zoom_enter = 2130968581;
        public static final int zoom_exit = 2130968582;
    }

    public static final class array {
        public static final int UMageList = 2131361792;
        public static final int UMgenderList = 2131361793;
    }

    public static final class attr {
        public static final int ptrAdapterViewBackground = 2130771984;
        public static final int ptrAnimationStyle = 2130771980;
        public static final int ptrDrawable = 2130771974;
        public static final int ptrDrawableBottom = 2130771986;
        public static final int ptrDrawableEnd = 2130771976;
        public static final int ptrDrawableStart = 2130771975;
        public static final int ptrDrawableTop = 2130771985;
        public static final int ptrHeaderBackground = 2130771969;
        public static final int ptrHeaderSubTextColor = 2130771971;
        public static final int ptrHeaderTextAppearance = 2130771978;
        public static final int ptrHeaderTextColor = 2130771970;
        public static final int ptrListViewExtrasEnabled = 2130771982;
        public static final int ptrMode = 2130771972;
        public static final int ptrOverScroll = 2130771977;
        public static final int ptrRefreshableViewBackground = 2130771968;
        public static final int ptrRotateDrawableWhilePulling = 2130771983;
        public static final int ptrScrollingWhileRefreshingEnabled = 2130771981;
        public static final int ptrShowIndicator = 2130771973;
        public static final int ptrSubHeaderTextAppearance = 2130771979;
    }

    public static final class color {
        public static final int Sienna = 2131099652;
        public static final int alertdialog_textcolor = 2131099669;
        public static final int black = 2131099653;
        public static final int black_bg = 2131099673;
        public static final int blue = 2131099658;
        public static final int blue_bg = 2131099672;
        public static final int book_title = 2131099675;
        public static final int book_title_night = 2131099676;
        public static final int bookdirect_item_color = 2131099667;
        public static final int bookshelf_gray = 2131099649;
        public static final int bookshelf_gray_titlefont = 2131099648;
        public static final int bookshelf_infodialog = 2131099681;
        public static final int bookshelf_title_right_text_c = 2131099704;
        public static final int bookshelf_title_right_text_d = 2131099702;
        public static final int bookshelf_title_right_text_f = 2131099703;
        public static final int clearing = 2131099662;
        public static final int font_color = 2131099665;
        public static final int font_girl = 2131099678;
        public static final int font_mark = 2131099680;
        public static final int font_sheep = 2131099679;
        public static final int gray = 2131099661;
        public static final int green = 2131099660;
        public static final int green_bg = 2131099671;
        public static final int hfb_black = 2131099705;
        public static final int hfb_gray = 2131099706;
        public static final int hfb_green = 2131099708;
        public static final int hfb_red = 2131099707;
        public static final int loading_page_bg = 2131099664;
        public static final int main_background = 2131099654;
        public static final int page_bg = 2131099663;
        public static final int pink_bg = 2131099670;
        public static final int read_book_drimark_bg = 2131099677;
        public static final int recharge_font_color = 2131099666;
        public static final int red = 2131099659;
        public static final int roadbook_bg0 = 2131099686;
        public static final int roadbook_bg1 = 2131099687;
        public static final int roadbook_bg2 = 2131099688;
        public static final int roadbook_bg3 = 2131099689;
        public static final int roadbook_text0 = 2131099690;
        public static final int roadbook_text1 = 2131099691;
        public static final int roadbook_text2 = 2131099692;
        public static final int roadbook_text3 = 2131099693;
        public static final int roadbook_text4 = 2131099694;
        public static final int roadbook_toptext0 = 2131099695;
        public static final int roadbook_toptext1 = 2131099696;
        public static final int roadbook_toptext2 = 2131099697;
        public static final int roadbook_toptext3 = 2131099698;
        public static final int roadbook_toptext4 = 2131099699;
        public static final int sandybrown = 2131099674;
        public static final int shallow_gray = 2131099650;
        public static final int sliding_menu_background = 2131099684;
        public static final int sliding_menu_body_background = 2131099685;
        public static final int sliding_menu_item_down = 2131099682;
        public static final int sliding_menu_item_release = 2131099683;
        public static final int tabcolor = 2131099657;
        public static final int tintblue = 2131099651;
        public static final int title_right_text_no = 2131099700;
        public static final int title_right_text_yes = 2131099701;
        public static final int transparent = 2131099668;
        public static final int white = 2131099656;
        public static final int yahei = 2131099655;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131230757;
        public static final int activity_vertical_margin = 2131230758;
        public static final int customdialog_button_textsize = 2131230735;
        public static final int customdialog_button_top = 2131230734;
        public static final int customdialog_content_textsize = 2131230733;
        public static final int customdialog_content_top = 2131230732;
        public static final int customtoast_bottom = 2131230739;
        public static final int customtoast_left = 2131230740;
        public static final int customtoast_right = 2131230741;
        public static final int customtoast_textsize = 2131230742;
        public static final int customtoast_top = 2131230738;
        public static final int top_left = 2131230745;
        public static final int top_right = 2131230746;
        public static final int gridcoverHeight = 2131230753;
        public static final int gridcoverWidth = 2131230752;
        public static final int handcoverHeight = 2131230755;
        public static final int handcoverWidth = 2131230754;
        public static final int header_footer_left_right_padding = 2131230762;
        public static final int header_footer_top_bottom_padding = 2131230763;
        public static final int indicator_corner_radius = 2131230760;
        public static final int indicator_internal_padding = 2131230761;
        public static final int indicator_right_padding = 2131230759;
        public static final int loginmessage_button_bottom = 2131230729;
        public static final int loginmessage_button_textsize = 2131230730;
        public static final int loginmessage_button_top = 2131230726;
        public static final int loginmessage_cancel_left = 2131230728;
        public static final int loginmessage_change_top = 2131230725;
        public static final int loginmessage_confirm_left = 2131230727;
        public static final int loginmessage_pwd_top = 2131230724;
        public static final int loginmessage_textsize = 2131230731;
        public static final int loginmessage_user_top = 2131230723;
        public static final int loginmessage_welcom_left = 2131230721;
        public static final int loginmessage_welcom_right = 2131230722;
        public static final int loginmessage_welcom_top = 2131230720;
        public static final int shelfheadHeight = 2131230756;
        public static final int start_logo_margin = 2131230747;
        public static final int start_text1_margin = 2131230748;
        public static final int start_text2_margin = 2131230749;
        public static final int subscribe_button_top = 2131230736;
        public static final int subscribe_textsize = 2131230737;
        public static final int title_close_size = 2131230751;
        public static final int title_font_size = 2131230750;
        public static final int title_index_size = 2131230743;
        public static final int title_sec_size = 2131230744;
    }
}
