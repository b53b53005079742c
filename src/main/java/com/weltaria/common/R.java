package com.weltaria.common;

public final class R {
	private R() {
	}

	public static final class xml {
		public static final int dbt_provider_path = 0x7f0f0001;
		public static final int network_security_config = 0x7f0f0005;

		private xml() {
		}

	}

	public static final class styleable {
		public static final int[] ActionBar = new int[] {
				0x7f030006, 0x7f030007, 0x7f030011,
				0x7f030016, 0x7f030021
		};
		public static final int ActionBar_dividerDrawable = 0x00000000;
		public static final int ActionBar_dividerWidth = 0x00000001;
		public static final int ActionBar_homeDrawable = 0x00000002;
		public static final int ActionBar_maxItems = 0x00000003;
		public static final int ActionBar_title = 0x00000004;
		public static final int[] AsyncImageView = new int[] {
				0x7f030005, 0x7f030012, 0x7f030022
		};
		public static final int AsyncImageView_defaultSrc = 0x00000000;
		public static final int AsyncImageView_inDensity = 0x00000001;
		public static final int AsyncImageView_url = 0x00000002;
		public static final int[] DescriptionItem = new int[] {};
		public static final int[] DrawableItem = new int[] {
				0x7f03000c
		};
		public static final int DrawableItem_drawable = 0x00000000;
		public static final int[] Item = new int[] {
				0x7f03000d
		};
		public static final int Item_enabled = 0x00000000;
		public static final int[] LongTextItem = new int[] {};
		public static final int[] PageIndicator = new int[] {
				0x7f030000, 0x7f030008, 0x7f030009,
				0x7f03000a, 0x7f03000b, 0x7f030010
		};
		public static final int PageIndicator_activeDot = 0x00000000;
		public static final int PageIndicator_dotCount = 0x00000001;
		public static final int PageIndicator_dotDrawable = 0x00000002;
		public static final int PageIndicator_dotSpacing = 0x00000003;
		public static final int PageIndicator_dotType = 0x00000004;
		public static final int PageIndicator_gravity = 0x00000005;
		public static final int[] ProgressItem = new int[] {
				0x7f030013
		};
		public static final int ProgressItem_isInProgress = 0x00000000;
		public static final int[] RecyclerView = new int[] {
				0x010100c4, 0x010100f1, 0x7f030015,
				0x7f030017, 0x7f03001a, 0x7f03001b
		};
		public static final int RecyclerView_android_descendantFocusability = 0x00000001;
		public static final int RecyclerView_android_orientation = 0x00000000;
		public static final int RecyclerView_layoutManager = 0x00000002;
		public static final int RecyclerView_reverseLayout = 0x00000003;
		public static final int RecyclerView_spanCount = 0x00000004;
		public static final int RecyclerView_stackFromEnd = 0x00000005;
		public static final int[] SegmentedBar = new int[] {
				0x7f030006, 0x7f030007
		};
		public static final int SegmentedBar_dividerDrawable = 0x00000000;
		public static final int SegmentedBar_dividerWidth = 0x00000001;
		public static final int[] SegmentedHost = new int[] {
				0x7f030018, 0x7f030019
		};
		public static final int SegmentedHost_segmentedBar = 0x00000000;
		public static final int SegmentedHost_segmentedContentView = 0x00000001;
		public static final int[] SeparatorItem = new int[] {};
		public static final int[] SubtextItem = new int[] {
				0x7f03001c
		};
		public static final int SubtextItem_subtext = 0x00000000;
		public static final int[] SubtitleItem = new int[] {
				0x7f03001d
		};
		public static final int SubtitleItem_subtitle = 0x00000000;
		public static final int[] TextItem = new int[] {
				0x7f03001e
		};
		public static final int TextItem_text = 0x00000000;
		public static final int[] ThumbnailItem = new int[] {
				0x7f03001f, 0x7f030020
		};
		public static final int ThumbnailItem_thumbnail = 0x00000000;
		public static final int ThumbnailItem_thumbnailURL = 0x00000001;

		private styleable() {
		}

	}

	public static final class style {
		public static final int Dialog_Fullscreen = 0x7f0d0000;
		public static final int PopupAnimation = 0x7f0d0001;
		public static final int PopupAnimation2 = 0x7f0d0002;
		public static final int PopupAnimation3 = 0x7f0d0003;
		public static final int TabButton = 0x7f0d0004;
		public static final int Theme_Weltaria_BaseTheme = 0x7f0d0007;
		public static final int Theme_Weltaria_GameTheme = 0x7f0d0008;
		public static final int Theme_Weltaria_WelcomeLandscapeTheme = 0x7f0d0009;
		public static final int Theme_Weltaria_WelcomeTheme = 0x7f0d000a;
		public static final int Theme_PopAdDialog = 0x7f0d000b;
		public static final int dbtPolicy_dialog_style = 0x7f0d0010;
		public static final int dbtshareAnimation = 0x7f0d0012;
		public static final int dbtshareDialog = 0x7f0d0013;

		private style() {
		}

	}

	public static final class string {
		public static final int SD_not_exist = 0x7f0c0000;
		public static final int UMAppUpdate = 0x7f0c0001;
		public static final int UMBreak_Network = 0x7f0c0002;
		public static final int UMDialog_InstallAPK = 0x7f0c0003;
		public static final int UMGprsCondition = 0x7f0c0004;
		public static final int UMIgnore = 0x7f0c0005;
		public static final int UMNewVersion = 0x7f0c0006;
		public static final int UMNoUpdate = 0x7f0c0007;
		public static final int UMNotNow = 0x7f0c0008;
		public static final int UMOuttime = 0x7f0c0009;
		public static final int UMTargetSize = 0x7f0c000a;
		public static final int UMToast_IsUpdating = 0x7f0c000b;
		public static final int UMUpdateCheck = 0x7f0c000c;
		public static final int UMUpdateContent = 0x7f0c000d;
		public static final int UMUpdateNow = 0x7f0c000e;
		public static final int UMUpdateSize = 0x7f0c000f;
		public static final int UMUpdateTitle = 0x7f0c0010;
		public static final int about = 0x7f0c0011;
		public static final int ad_text = 0x7f0c0012;
		public static final int add = 0x7f0c0013;
		public static final int ads_action_txt = 0x7f0c0014;
		public static final int api_ad = 0x7f0c0015;
		public static final int app_name = 0x7f0c0016;
		public static final int app_type = 0x7f0c0017;
		public static final int apply_permission = 0x7f0c003c;
		public static final int back = 0x7f0c003e;
		public static final int beian = 0x7f0c0040;
		public static final int beian2 = 0x7f0c0041;
		public static final int cancel = 0x7f0c0044;
		public static final int check_version = 0x7f0c0045;
		public static final int com_policy_btn = 0x7f0c004f;
		public static final int com_policy_context1 = 0x7f0c0050;
		public static final int com_policy_context2 = 0x7f0c0051;
		public static final int com_policy_context3 = 0x7f0c0052;
		public static final int com_policy_context4 = 0x7f0c0053;
		public static final int com_policy_context_point = 0x7f0c0054;
		public static final int com_policy_context_privacy = 0x7f0c0055;
		public static final int com_policy_context_terms = 0x7f0c0056;
		public static final int com_policy_title = 0x7f0c0057;
		public static final int comment = 0x7f0c0058;
		public static final int copy_email = 0x7f0c0059;
		public static final int copy_empty = 0x7f0c005a;
		public static final int copy_fail = 0x7f0c005b;
		public static final int copy_right = 0x7f0c005c;
		public static final int copy_success = 0x7f0c005d;
		public static final int data_ver = 0x7f0c005e;
		public static final int dbt_share_cancle = 0x7f0c0071;
		public static final int dbt_share_copy_url = 0x7f0c0072;
		public static final int dbt_share_copy_url_ok = 0x7f0c0073;
		public static final int dbt_share_facebook = 0x7f0c0074;
		public static final int dbt_share_line = 0x7f0c0075;
		public static final int dbt_share_paste = 0x7f0c0076;
		public static final int dbt_share_qq = 0x7f0c0077;
		public static final int dbt_share_sina = 0x7f0c0078;
		public static final int dbt_share_title_url = 0x7f0c0079;
		public static final int dbt_share_twitter = 0x7f0c007a;
		public static final int dbt_share_wechat = 0x7f0c007b;
		public static final int delete = 0x7f0c007c;
		public static final int delete_hint = 0x7f0c007d;
		public static final int directupdate = 0x7f0c007e;
		public static final int download_url = 0x7f0c007f;
		public static final int error_device = 0x7f0c0080;
		public static final int exception_exist = 0x7f0c0081;
		public static final int feedback_string = 0x7f0c0085;
		public static final int feedbacktitle = 0x7f0c0086;
		public static final int findpwd_hint = 0x7f0c0087;
		public static final int help = 0x7f0c0088;
		public static final int hint = 0x7f0c0089;
		public static final int load_data_error = 0x7f0c008a;
		public static final int load_hint = 0x7f0c008b;
		public static final int marketupdate = 0x7f0c0092;
		public static final int modify = 0x7f0c0099;
		public static final int net_error = 0x7f0c009b;
		public static final int new_version_hint = 0x7f0c009c;
		public static final int no = 0x7f0c009d;
		public static final int no_app = 0x7f0c009e;
		public static final int no_camera_exist = 0x7f0c009f;
		public static final int no_data = 0x7f0c00a0;
		public static final int no_market_hint = 0x7f0c00a1;
		public static final int no_sdcard = 0x7f0c00a2;
		public static final int no_share_content = 0x7f0c00a3;
		public static final int no_share_img = 0x7f0c00a4;
		public static final int no_update = 0x7f0c00a5;
		public static final int outofsize_sdcard = 0x7f0c00a7;
		public static final int over_time = 0x7f0c00a8;
		public static final int policy = 0x7f0c00b2;
		public static final int preferences = 0x7f0c00b3;
		public static final int query = 0x7f0c00b4;
		public static final int query_result = 0x7f0c00b5;
		public static final int questions = 0x7f0c00b6;
		public static final int quit = 0x7f0c00b7;
		public static final int quit_hint = 0x7f0c00b8;
		public static final int quit_hint2 = 0x7f0c00b9;
		public static final int refresh = 0x7f0c00ba;
		public static final int setting_album_permission = 0x7f0c00be;
		public static final int setting_camera_permission = 0x7f0c00bf;
		public static final int share = 0x7f0c00c0;
		public static final int share_app_msg = 0x7f0c00c1;
		public static final int share_facebook = 0x7f0c00c3;
		public static final int share_moments = 0x7f0c00c5;
		public static final int share_more = 0x7f0c00c6;
		public static final int share_sina = 0x7f0c00c7;
		public static final int share_title = 0x7f0c00c9;
		public static final int share_twitter = 0x7f0c00ca;
		public static final int share_wechat = 0x7f0c00cb;
		public static final int shilingtishi = 0x7f0c00cc;
		public static final int ssdk_oks_cancel = 0x7f0c0112;
		public static final int ssdk_oks_confirm = 0x7f0c0113;
		public static final int ssdk_oks_contacts = 0x7f0c0114;
		public static final int ssdk_oks_multi_share = 0x7f0c0115;
		public static final int ssdk_oks_pull_to_refresh = 0x7f0c0116;
		public static final int ssdk_oks_refreshing = 0x7f0c0117;
		public static final int ssdk_oks_release_to_refresh = 0x7f0c0118;
		public static final int ssdk_oks_share = 0x7f0c0119;
		public static final int ssdk_oks_share_canceled = 0x7f0c011a;
		public static final int ssdk_oks_share_completed = 0x7f0c011b;
		public static final int ssdk_oks_share_failed = 0x7f0c011c;
		public static final int ssdk_oks_sharing = 0x7f0c011d;
		public static final int start_app = 0x7f0c0181;
		public static final int statement = 0x7f0c0182;
		public static final int statement_info_one = 0x7f0c0183;
		public static final int tb_munion_tip_download_prefix = 0x7f0c019c;
		public static final int to_setting = 0x7f0c019e;
		public static final int umeng_common_action_cancel = 0x7f0c01c3;
		public static final int umeng_common_action_continue = 0x7f0c01c4;
		public static final int umeng_common_action_info_exist = 0x7f0c01c5;
		public static final int umeng_common_action_pause = 0x7f0c01c6;
		public static final int umeng_common_download_failed = 0x7f0c01c7;
		public static final int umeng_common_download_finish = 0x7f0c01c8;
		public static final int umeng_common_download_notification_prefix = 0x7f0c01c9;
		public static final int umeng_common_icon = 0x7f0c01ca;
		public static final int umeng_common_info_interrupt = 0x7f0c01cb;
		public static final int umeng_common_network_break_alert = 0x7f0c01cc;
		public static final int umeng_common_patch_finish = 0x7f0c01cd;
		public static final int umeng_common_pause_notification_prefix = 0x7f0c01ce;
		public static final int umeng_common_silent_download_finish = 0x7f0c01cf;
		public static final int umeng_common_start_download_notification = 0x7f0c01d0;
		public static final int umeng_common_start_patch_notification = 0x7f0c01d1;
		public static final int umeng_fb_back = 0x7f0c01d2;
		public static final int umeng_fb_contact_info = 0x7f0c01d3;
		public static final int umeng_fb_contact_info_hint = 0x7f0c01d4;
		public static final int umeng_fb_contact_title = 0x7f0c01d5;
		public static final int umeng_fb_contact_update_at = 0x7f0c01d6;
		public static final int umeng_fb_notification_content_formatter_multiple_msg = 0x7f0c01d7;
		public static final int umeng_fb_notification_content_formatter_single_msg = 0x7f0c01d8;
		public static final int umeng_fb_notification_ticker_text = 0x7f0c01d9;
		public static final int umeng_fb_powered_by = 0x7f0c01da;
		public static final int umeng_fb_reply_content_default = 0x7f0c01db;
		public static final int umeng_fb_reply_content_hint = 0x7f0c01dc;
		public static final int umeng_fb_reply_date_default = 0x7f0c01dd;
		public static final int umeng_fb_send = 0x7f0c01de;
		public static final int umeng_fb_title = 0x7f0c01df;
		public static final int update = 0x7f0c01e0;
		public static final int video_play_failed = 0x7f0c01e2;
		public static final int video_play_loading_hint = 0x7f0c01e3;
		public static final int xlistview_footer_hint_normal_string = 0x7f0c01e4;
		public static final int xlistview_footer_hint_ready_string = 0x7f0c01e5;
		public static final int xlistview_header_hint_loading_string = 0x7f0c01e6;
		public static final int xlistview_header_hint_normal_string = 0x7f0c01e7;
		public static final int xlistview_header_hint_ready_string = 0x7f0c01e8;
		public static final int xlistview_header_last_time_string = 0x7f0c01e9;
		public static final int yes = 0x7f0c01ea;

		private string() {
		}

	}

	public static final class menu {
		public static final int main = 0x7f0a0000;

		private menu() {
		}

	}

	public static final class layout {
		public static final int act_guide = 0x7f090000;
		public static final int act_guide_item = 0x7f090001;
		public static final int act_play_vedio = 0x7f090002;
		public static final int act_showwebview = 0x7f090003;
		public static final int act_web = 0x7f090004;
		public static final int act_welcome = 0x7f090005;
		public static final int ct_loading = 0x7f09000e;
		public static final int dbt_crop_img_activity = 0x7f090010;
		public static final int dbt_exit_dialog = 0x7f090011;
		public static final int dbt_share_item = 0x7f090012;
		public static final int dbt_share_landscape = 0x7f090013;
		public static final int dbt_share_openapp = 0x7f090014;
		public static final int dbt_share_portrait = 0x7f090015;
		public static final int dbt_update_dialog = 0x7f090016;
		public static final int dbtpolicy_dialog_select = 0x7f090018;
		public static final int dialog_reputation = 0x7f09001a;
		public static final int header = 0x7f09001b;
		public static final int loading = 0x7f09001c;
		public static final int tb_munion_aditem = 0x7f09002c;
		public static final int tb_munion_adview = 0x7f09002d;
		public static final int umeng_common_download_notification = 0x7f09004b;
		public static final int xlistview_footer = 0x7f09004d;
		public static final int xlistview_header = 0x7f09004e;

		private layout() {
		}

	}

	public static final class id {
		public static final int ad_image = 0x7f070001;
		public static final int alimama_layout_iv = 0x7f070005;
		public static final int btn_reputation_no = 0x7f070016;
		public static final int btn_reputation_yes = 0x7f070017;
		public static final int btn_start = 0x7f070018;
		public static final int cancel_btn = 0x7f07001a;
		public static final int cropable_image_view = 0x7f07001f;
		public static final int ct_loading_title = 0x7f070020;
		public static final int dbt_exit_submitno_btn = 0x7f070022;
		public static final int dbt_exit_submityes_btn = 0x7f070023;
		public static final int dbt_policy_accept_btn = 0x7f070024;
		public static final int dbt_policy_policy_tv = 0x7f070025;
		public static final int dbt_policy_terms_tv = 0x7f070026;
		public static final int dbt_update_bg_iv = 0x7f070027;
		public static final int dbt_update_bg_iv2 = 0x7f070028;
		public static final int dbt_update_bg_rl = 0x7f070029;
		public static final int dbt_update_close_ib = 0x7f07002a;
		public static final int hdpi = 0x7f070038;
		public static final int headerLayout = 0x7f070039;
		public static final int img_channel = 0x7f07003d;
		public static final int img_guide_back = 0x7f07003e;
		public static final int img_reputation_txt = 0x7f07003f;
		public static final int item_touch_helper_previous_elevation = 0x7f070040;
		public static final int layout_main = 0x7f070041;
		public static final int ldpi = 0x7f070042;
		public static final int left_img = 0x7f070044;
		public static final int left_layout = 0x7f070045;
		public static final int left_text = 0x7f070046;
		public static final int loading = 0x7f07004b;
		public static final int mdpi = 0x7f07004c;
		public static final int menu_close = 0x7f07004d;
		public static final int menu_feedback = 0x7f07004e;
		public static final int menu_preferences = 0x7f07004f;
		public static final int menu_share = 0x7f070050;
		public static final int menu_update = 0x7f070051;
		public static final int middle_layout = 0x7f070052;
		public static final int middle_title = 0x7f070053;
		public static final int multiple = 0x7f070084;
		public static final int ok_btn = 0x7f07008e;
		public static final int page_indicator_other = 0x7f07008f;
		public static final int paged_view = 0x7f070090;
		public static final int progress_frame = 0x7f070093;
		public static final int progressbar = 0x7f070094;
		public static final int promoter_frame = 0x7f070095;
		public static final int right_img = 0x7f0700a1;
		public static final int right_layout = 0x7f0700a2;
		public static final int right_text = 0x7f0700a3;
		public static final int share_icon_iamge = 0x7f0700a4;
		public static final int share_icon_name_text = 0x7f0700a5;
		public static final int share_portrait_content_text = 0x7f0700a6;
		public static final int share_portrait_copy_button = 0x7f0700a7;
		public static final int share_portrait_hint_text_button = 0x7f0700a8;
		public static final int share_portrait_image_button_gridview = 0x7f0700a9;
		public static final int share_portrait_title_text = 0x7f0700aa;
		public static final int single = 0x7f0700ab;
		public static final int status_msg = 0x7f0700ac;
		public static final int tv_cancle = 0x7f07012b;
		public static final int tv_content = 0x7f07012c;
		public static final int tv_content_title = 0x7f07012d;
		public static final int tv_sure = 0x7f07012e;
		public static final int tx_beian = 0x7f07012f;
		public static final int umeng_common_icon_view = 0x7f070130;
		public static final int umeng_common_notification = 0x7f070131;
		public static final int umeng_common_notification_controller = 0x7f070132;
		public static final int umeng_common_progress_bar = 0x7f070133;
		public static final int umeng_common_progress_text = 0x7f070134;
		public static final int umeng_common_rich_notification_cancel = 0x7f070135;
		public static final int umeng_common_rich_notification_continue = 0x7f070136;
		public static final int umeng_common_title = 0x7f070137;
		public static final int videoView = 0x7f070138;
		public static final int web_view = 0x7f070139;
		public static final int welcome = 0x7f07013a;
		public static final int wv_content = 0x7f07013b;
		public static final int xhdpi = 0x7f07013c;
		public static final int xlistview_footer_content = 0x7f07013d;
		public static final int xlistview_footer_hint_textview = 0x7f07013e;
		public static final int xlistview_footer_progressbar = 0x7f07013f;
		public static final int xlistview_header_arrow = 0x7f070140;
		public static final int xlistview_header_content = 0x7f070141;
		public static final int xlistview_header_hint_textview = 0x7f070142;
		public static final int xlistview_header_progressbar = 0x7f070143;
		public static final int xlistview_header_text = 0x7f070144;
		public static final int xlistview_header_time = 0x7f070145;
		public static final int yixin_profile_buddy_operations = 0x7f070146;

		private id() {
		}

	}

	public static final class drawable {
		public static final int app_icon = 0x7f060000;
		public static final int bg_button_default = 0x7f06000b;
		public static final int bg_button_default_gray = 0x7f06000c;
		public static final int bg_button_default_green = 0x7f06000d;
		public static final int bg_button_default_yellow = 0x7f06000e;
		public static final int bg_button_press = 0x7f06000f;
		public static final int bg_button_press_gray = 0x7f060010;
		public static final int bg_button_press_green = 0x7f060011;
		public static final int bg_button_press_yellow = 0x7f060012;
		public static final int bg_checkbox_menus = 0x7f060013;
		public static final int bg_checkbox_menus_checked = 0x7f060014;
		public static final int btn_headtita = 0x7f060019;
		public static final int btn_headtita2 = 0x7f06001a;
		public static final int button_blue = 0x7f06001b;
		public static final int button_gray = 0x7f06001c;
		public static final int button_green = 0x7f06001d;
		public static final int button_yellow = 0x7f06001e;
		public static final int close_16 = 0x7f06001f;
		public static final int close_32 = 0x7f060020;
		public static final int dbt_crop_img_btn_selector = 0x7f060022;
		public static final int dbt_crop_img_cancel = 0x7f060023;
		public static final int dbt_crop_img_ok = 0x7f060024;
		public static final int dbt_policy_bg1 = 0x7f060025;
		public static final int dbt_policy_bg2 = 0x7f060026;
		public static final int dbt_policy_btn = 0x7f060027;
		public static final int dbt_share_buttom_copy_bg = 0x7f060028;
		public static final int dbt_share_buttom_hint_bg = 0x7f060029;
		public static final int dbt_share_content_bg = 0x7f06002a;
		public static final int dbt_share_dialog_bg = 0x7f06002b;
		public static final int dbt_share_facebook = 0x7f06002c;
		public static final int dbt_share_line = 0x7f06002d;
		public static final int dbt_share_qq = 0x7f06002e;
		public static final int dbt_share_twitter = 0x7f06002f;
		public static final int dbt_share_wechat = 0x7f060030;
		public static final int dbt_share_weibo = 0x7f060031;
		public static final int dbt_update_bg = 0x7f060032;
		public static final int dbt_update_button_ok_bg_normal = 0x7f060033;
		public static final int dbt_update_button_ok_bg_selector = 0x7f060034;
		public static final int dbt_update_close_bg_normal = 0x7f060035;
		public static final int dbt_update_dialog_bg = 0x7f060036;
		public static final int footbg02 = 0x7f060040;
		public static final int ggt = 0x7f060055;
		public static final int goout_menu_button = 0x7f060056;
		public static final int guanggao = 0x7f060058;
		public static final int header_back = 0x7f060059;
		public static final int header_back1 = 0x7f06005a;
		public static final int headtitbg = 0x7f06005b;
		public static final int ic_ad_close = 0x7f06005c;
		public static final int ic_ad_close_gdt = 0x7f06005d;
		public static final int ic_ad_close_outview = 0x7f06005f;
		public static final int ic_ad_skip = 0x7f060060;
		public static final int ic_back = 0x7f060061;
		public static final int ico_net_error = 0x7f060066;
		public static final int icon_dbt_exit_bg = 0x7f060068;
		public static final int icon_dbt_exit_yes = 0x7f060069;
		public static final int icon_del = 0x7f06006a;
		public static final int icon_hover = 0x7f06006b;
		public static final int img_item_gold = 0x7f06006d;
		public static final int line = 0x7f060070;
		public static final int loading_pa = 0x7f060071;
		public static final int loading_pb = 0x7f060072;
		public static final int loading_pp = 0x7f060073;
		public static final int login_input_button = 0x7f060074;
		public static final int loginbg_a = 0x7f060075;
		public static final int loginbg_b = 0x7f060076;
		public static final int logo_gdt = 0x7f060077;
		public static final int logo_more = 0x7f060078;
		public static final int progress_bar_layer = 0x7f0600ac;
		public static final int rectangle = 0x7f0600ad;
		public static final int reputation_no_zh = 0x7f0600ae;
		public static final int reputation_txt_zh = 0x7f0600af;
		public static final int reputation_yes_zh = 0x7f0600b0;
		public static final int ssdk_oks_classic_facebook = 0x7f0600c5;
		public static final int ssdk_oks_classic_platform_cell_back = 0x7f0600c7;
		public static final int ssdk_oks_classic_platfrom_cell_back_nor = 0x7f0600c8;
		public static final int ssdk_oks_classic_platfrom_cell_back_sel = 0x7f0600c9;
		public static final int ssdk_oks_classic_progressbar = 0x7f0600cb;
		public static final int ssdk_oks_classic_sinaweibo = 0x7f0600cf;
		public static final int ssdk_oks_classic_twitter = 0x7f0600d0;
		public static final int ssdk_oks_classic_wechat = 0x7f0600d1;
		public static final int ssdk_oks_classic_wechatmoments = 0x7f0600d3;
		public static final int tb_munion_icon = 0x7f0600db;
		public static final int tb_munion_item_selector = 0x7f0600dc;
		public static final int umeng_common_gradient_green = 0x7f060135;
		public static final int umeng_common_gradient_orange = 0x7f060136;
		public static final int umeng_common_gradient_red = 0x7f060137;
		public static final int welcome = 0x7f060138;
		public static final int welcome2 = 0x7f060139;
		public static final int xlistview_arrow = 0x7f06013b;

		private drawable() {
		}

	}

	public static final class dimen {

		public static final int common_action_bar_height = 0x7f050000;
		public static final int common_arrow_offset = 0x7f050001;
		public static final int common_drawable_height = 0x7f050002;
		public static final int common_drawable_margin = 0x7f050003;
		public static final int common_drawable_width = 0x7f050004;
		public static final int common_item_view_half_height = 0x7f050005;
		public static final int common_item_view_height = 0x7f050006;
		public static final int common_item_view_padding_left = 0x7f050007;
		public static final int common_progress_bar_height = 0x7f050008;
		public static final int common_progress_bar_margin = 0x7f050009;
		public static final int common_progress_bar_width = 0x7f05000a;
		public static final int common_separator_item_view_height = 0x7f05000b;
		public static final int common_separator_item_view_padding_left = 0x7f05000c;
		public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f05000d;
		public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f05000e;
		public static final int item_touch_helper_swipe_escape_velocity = 0x7f05000f;

		private dimen() {
		}

	}

	public static final class color {
		public static final int color_green_00d3a9 = 0x7f04000d;
		public static final int color_green_disable = 0x7f04000e;
		public static final int tb_munion_item_force = 0x7f04002a;
		public static final int umeng_fb_color_btn_normal = 0x7f04005d;
		public static final int umeng_fb_color_btn_pressed = 0x7f04005e;

		private color() {
		}

	}

	public static final class attr {
		public static final int activeDot = 0x7f030000;

		public static final int defaultSrc = 0x7f030005;
		public static final int dividerDrawable = 0x7f030006;
		public static final int dividerWidth = 0x7f030007;

		public static final int dotCount = 0x7f030008;
		public static final int dotDrawable = 0x7f030009;
		public static final int dotSpacing = 0x7f03000a;
		public static final int dotType = 0x7f03000b;
		public static final int drawable = 0x7f03000c;
		public static final int enabled = 0x7f03000d;
		public static final int gravity = 0x7f030010;
		public static final int homeDrawable = 0x7f030011;
		public static final int inDensity = 0x7f030012;
		public static final int isInProgress = 0x7f030013;
		public static final int layoutManager = 0x7f030015;

		public static final int maxItems = 0x7f030016;
		public static final int reverseLayout = 0x7f030017;
		public static final int segmentedBar = 0x7f030018;
		public static final int segmentedContentView = 0x7f030019;
		public static final int spanCount = 0x7f03001a;
		public static final int stackFromEnd = 0x7f03001b;
		public static final int subtext = 0x7f03001c;
		public static final int subtitle = 0x7f03001d;
		public static final int text = 0x7f03001e;
		public static final int thumbnail = 0x7f03001f;
		public static final int thumbnailURL = 0x7f030020;
		public static final int title = 0x7f030021;
		public static final int url = 0x7f030022;
		private attr() {
		}

	}

	public static final class array {
		public static final int servers_list = 0x7f020000;

		private array() {
		}

	}

	public static final class anim {
		public static final int dbt_share_pop_window = 0x7f010002;
		public static final int dbt_share_push_window = 0x7f010003;
		public static final int in_from_left = 0x7f010004;
		public static final int in_from_right = 0x7f010005;
		public static final int out_to_left = 0x7f010008;
		public static final int out_to_right = 0x7f010009;
		public static final int popup_enter_lefttoright = 0x7f01000a;
		public static final int popup_enter_righttoleft = 0x7f01000b;
		public static final int popup_enter_toptobuttom = 0x7f01000c;
		public static final int popup_exit_righttoleft = 0x7f01000d;
		public static final int popup_exit_toptobottom = 0x7f01000e;
		public static final int push_in_senter = 0x7f01000f;
		public static final int push_out_senter = 0x7f010010;
		public static final int umeng_fb_slide_in_from_left = 0x7f010017;
		public static final int umeng_fb_slide_in_from_right = 0x7f010018;
		public static final int umeng_fb_slide_out_from_left = 0x7f010019;
		public static final int umeng_fb_slide_out_from_right = 0x7f01001a;
		private anim() {
		}

	}

}
