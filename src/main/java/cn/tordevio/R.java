package cn.tordevio;

public final class R {
    public static final class anim {
        public static final int in_bottom_by_slip = 2130968592;
        public static final int in_from_left = 2130968593;
        public static final int in_from_right = 2130968594;
        public static final int in_roate = 2130968595;
        public static final int out_bottom_by_slip = 2130968596;
        public static final int out_to_left = 2130968597;
        public static final int out_to_right = 2130968598;
        public static final int popup_enter = 2130968599;
        public static final int popup_exit = 2130968600;
        public static final int push_left_in = 2130968601;
        public static final int push_left_out = 2130968602;
        public static final int push_right_in = 2130968603;
        public static final int push_right_out = 2130968604;
        public static final int slide_in_from_bottom = 2130968608;
        public static final int slide_in_from_top = 2130968609;
        public static final int slide_out_to_bottom = 2130968611;
        public static final int slide_out_to_top = 2130968612;
    }

    public static final class attr {
        public static final int myHeight = 2130772136;
        public static final int myWidth = 2130772135;
        public static final int ptrAdapterViewBackground = 2130772132;
        public static final int ptrAnimationStyle = 2130772128;
        public static final int ptrDrawable = 2130772122;
        public static final int ptrDrawableBottom = 2130772134;
        public static final int ptrDrawableEnd = 2130772124;
        public static final int ptrDrawableStart = 2130772123;
        public static final int ptrDrawableTop = 2130772133;
        public static final int ptrHeaderBackground = 2130772117;
        public static final int ptrHeaderSubTextColor = 2130772119;
        public static final int ptrHeaderTextAppearance = 2130772126;
        public static final int ptrHeaderTextColor = 2130772118;
        public static final int ptrListViewExtrasEnabled = 2130772130;
        public static final int ptrMode = 2130772120;
        public static final int ptrOverScroll = 2130772125;
        public static final int ptrRefreshableViewBackground = 2130772116;
        public static final int ptrRotateDrawableWhilePulling = 2130772131;
        public static final int ptrScrollingWhileRefreshingEnabled = 2130772129;
        public static final int ptrShowIndicator = 2130772121;
        public static final int ptrSubHeaderTextAppearance = 2130772127;
    }

    public static final class color {
        public static final int Light_Blue = 2131492864;
        public static final int transparent = 2131493019;
        public static final int white = 2131493031;
        public static final int gold = 2131492933;
    }

    public static final class dimen {
        public static final int header_footer_left_right_padding = 2131165306;
        public static final int header_footer_top_bottom_padding = 2131165307;
        public static final int indicator_corner_radius = 2131165313;
        public static final int indicator_internal_padding = 2131165314;
        public static final int indicator_right_padding = 2131165315;
    }

    public static final class drawable {
        public static final int background_ic_delete = 2130837572;
        public static final int background_image_title_item_tag_fivetext = 2130837573;
        public static final int bg_text_gray = 2130837608;
        public static final int bg_text_gray1 = 2130837609;
        public static final int bg_text_gray2 = 2130837610;
        public static final int default_ptr_flip = 2130837661;
        public static final int default_ptr_rotate = 2130837662;
        public static final int flag_leftright_corner = 2130837672;
        public static final int go = 2130837676;
        public static final int ic_delete1 = 2130837704;
        public static final int ic_delete2 = 2130837705;
        public static final int ic_gobuy = 2130837707;
        public static final int image_near = 2130837736;
        public static final int image_threeline = 2130837737;
        public static final int image_topdown = 2130837738;
        public static final int img_prograssbar = 2130837739;
        public static final int indicator_arrow = 2130837740;
        public static final int indicator_bg_bottom = 2130837741;
        public static final int indicator_bg_top = 2130837742;
        public static final int line = 2130837753;
        public static final int line2 = 2130837754;
        public static final int small_triangle = 2130837910;
        public static final int text_border_image_title_item_tag_fivetext = 2130837942;
        public static final int version_new = 2130837949;
        public static final int xlistview_arrow = 2130837968;
    }

    public static final class id {
        public static final int adv_flag = 2131558405;
        public static final int bt_cancle = 2131558417;
        public static final int bt_four = 2131558421;
        public static final int bt_one = 2131558423;
        public static final int bt_sure = 2131558428;
        public static final int bt_three = 2131558429;
        public static final int bt_two = 2131558430;
        public static final int both = 2131558704;
        public static final int disabled = 2131558705;
        public static final int first = 2131558457;
        public static final int fl_inner = 2131558460;
        public static final int flip = 2131558711;
        public static final int four = 2131558461;
        public static final int gf1 = 2131558476;
        public static final int gridview = 2131558478;
        public static final int item = 2131558489;
        public static final int layout_container = 2131558491;
        public static final int layout_first = 2131558494;
        public static final int layout_layout = 2131558495;
        public static final int layout_menu = 2131558496;
        public static final int layout_second = 2131558498;
        public static final int layout_spinner = 2131558499;
        public static final int layout_third = 2131558501;
        public static final int listView_left = 2131558505;
        public static final int listView_right = 2131558506;
        public static final int logo = 2131558507;
        public static final int main = 2131558510;
        public static final int manualOnly = 2131558706;
        public static final int name = 2131558514;
        public static final int notice_point = 2131558516;
        public static final int notice_text = 2131558517;
        public static final int pullDownFromTop = 2131558707;
        public static final int pullFromEnd = 2131558708;
        public static final int pullFromStart = 2131558709;
        public static final int pullUpFromBottom = 2131558710;
        public static final int pull_to_refresh_image = 2131558543;
        public static final int pull_to_refresh_progress = 2131558544;
        public static final int pull_to_refresh_sub_text = 2131558545;
        public static final int pull_to_refresh_text = 2131558546;
        public static final int rotate = 2131558712;
        public static final int scrollview = 2131558578;
        public static final int second = 2131558579;
        public static final int spinner_first = 2131558586;
        public static final int spinner_second = 2131558587;
        public static final int spinner_third = 2131558588;
        public static final int text_first = 2131558616;
        public static final int text_second = 2131558622;
        public static final int text_third = 2131558623;
        public static final int textView1 = 2131558602;
        public static final int three = 2131558627;
        public static final int webview = 2131558640;
        public static final int xlistview_footer_content = 2131558643;
        public static final int xlistview_footer_hint_textview = 2131558644;
        public static final int xlistview_footer_progressbar = 2131558645;
        public static final int xlistview_header_arrow = 2131558646;
        public static final int xlistview_header_content = 2131558647;
        public static final int xlistview_header_hint_textview = 2131558648;
        public static final int xlistview_header_progressbar = 2131558649;
        public static final int xlistview_header_text = 2131558650;
        public static final int xlistview_header_time = 2131558651;
    }

    public static final class layout {
        public static final int image_text_notice_item = 2130903153;
        public static final int image_title_item_tag_fivetext = 2130903154;
        public static final int layout_progress_dialog = 2130903194;
        public static final int menu_allbutons = 2130903219;
        public static final int menu_double_listview = 2130903220;
        public static final int menu_spinner_item = 2130903223;
        public static final int menu_spinner_liandong = 2130903224;
        public static final int pull_to_refresh_header_horizontal = 2130903254;
        public static final int pull_to_refresh_header_vertical = 2130903255;
        public static final int xlistview_footer = 2130903303;
        public static final int xlistview_header = 2130903304;
    }

    public static final class string {
		public static final int quit = 2131099778;
		public static final int ignore = 2131099719;
		public static final int update = 2131099810;

		public static final int pull_to_refresh_pull_label = 2131099661;
		public static final int pull_to_refresh_refreshing_label = 2131099662;
		public static final int pull_to_refresh_release_label = 2131099663;

		public static final int pull_to_refresh_from_bottom_pull_label = 2131099664;
		public static final int pull_to_refresh_from_bottom_release_label = 2131099666;
		public static final int pull_to_refresh_from_bottom_refreshing_label = 2131099665;

		public static final int xlistview_footer_hint_normal = 2131099667;
		public static final int xlistview_footer_hint_ready = 2131099668;
		public static final int xlistview_header_hint_loading = 2131099669;
		public static final int xlistview_header_hint_normal = 2131099670;
		public static final int xlistview_header_hint_ready = 2131099671;
		public static final int xlistview_header_last_time = 2131099672;
	}

    public static final class style {
        public static final int Animation_dropdown = 2131230841;
        public static final int Dialog = 2131230887;
        public static final int in_out_frombottom_byslip = 2131231050;
        public static final int second_menu = 2131231060;
    }

    public static final class styleable {
        public static final int[] PullToRefresh = {2130772116, 2130772117, 2130772118, 2130772119, 2130772120, 2130772121, 2130772122, 2130772123, 2130772124, 2130772125, 2130772126, 2130772127, 2130772128, 2130772129, 2130772130, 2130772131, 2130772132, 2130772133, 2130772134};
        public static final int PullToRefresh_ptrAdapterViewBackground = 16;
        public static final int PullToRefresh_ptrAnimationStyle = 12;
        public static final int PullToRefresh_ptrDrawable = 6;
        public static final int PullToRefresh_ptrDrawableBottom = 18;
        public static final int PullToRefresh_ptrDrawableEnd = 8;
        public static final int PullToRefresh_ptrDrawableStart = 7;
        public static final int PullToRefresh_ptrDrawableTop = 17;
        public static final int PullToRefresh_ptrHeaderBackground = 1;
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
        public static final int PullToRefresh_ptrHeaderTextColor = 2;
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
        public static final int PullToRefresh_ptrMode = 4;
        public static final int PullToRefresh_ptrOverScroll = 9;
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
        public static final int PullToRefresh_ptrShowIndicator = 5;
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
        public static final int[] ScreenImageView = {2130772135, 2130772136};
        public static final int ScreenImageView_myHeight = 1;
        public static final int ScreenImageView_myWidth = 0;
    }
}
