package com.tordarel.cash;

public final class R {
    private R() {
    }

    public static final class array {
        private array() {
        }

        public static int set_activity_language_switch_options = 2130903040;
    }

    public static final class color {
        private color() {
        }

        public static int colorAccent = 2131099722;
        public static int colorPrimary = 2131099723;
        public static int colorPrimaryDark = 2131099724;
        public static int color_main = 2131099725;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int custom_progress = 2131230956;
        public static int progress_bar_web = 2131231225;
        public static int shape_common_white_10_bg = 2131231226;
        public static int shape_feedback_create_bottom_bg = 2131231227;
        public static int shape_recycler_item_feed_back_qas_bg = 2131231228;
        public static int shape_send_bg = 2131231229;
        public static int shape_task_bg = 2131231230;
    }

    public static final class id {
        private id() {
        }

        public static int et_content = 2131296490;
        public static int et_device_no = 2131296491;
        public static int et_ipnut = 2131296492;
        public static int fl_feedback_create = 2131296507;
        public static int fl_feedback_record = 2131296508;
        public static int fl_head = 2131296509;
        public static int fragment_container = 2131296513;
        public static int img_close = 2131296541;
        public static int img_icon = 2131296542;
        public static int img_red = 2131296543;
        public static int img_send = 2131296544;
        public static int img_tips = 2131296545;
        public static int layout_bottom = 2131296564;
        public static int layout_bottom_layer = 2131296565;
        public static int layout_error = 2131296566;
        public static int ll_next_reward_area = 2131296577;
        public static int ll_replay = 2131296578;
        public static int ll_send_content = 2131296580;
        public static int progress_bar = 2131296900;
        public static int rv_img_reply_list = 2131296917;
        public static int rv_img_send_list = 2131296918;
        public static int rv_list = 2131296919;
        public static int rv_update_image = 2131296920;
        public static int txt_build_model = 2131297033;
        public static int txt_button = 2131297034;
        public static int txt_content = 2131297035;
        public static int txt_create_time = 2131297036;
        public static int txt_desc = 2131297037;
        public static int txt_empty_data = 2131297038;
        public static int txt_emulator = 2131297039;
        public static int txt_gaid = 2131297040;
        public static int txt_message = 2131297041;
        public static int txt_next_task_reward = 2131297042;
        public static int txt_progress = 2131297043;
        public static int txt_reply_content = 2131297044;
        public static int txt_reply_time = 2131297045;
        public static int txt_retry = 2131297046;
        public static int txt_reward_number = 2131297047;
        public static int txt_send = 2131297048;
        public static int txt_send_content = 2131297049;
        public static int txt_send_time = 2131297050;
        public static int txt_still = 2131297051;
        public static int txt_title = 2131297052;
        public static int view_bottom = 2131297060;
        public static int view_line = 2131297061;
        public static int web_view = 2131297070;
    }

    public static final class layout {
        private layout() {
        }

        public static int activity_interaction = 2131492893;
        public static int activity_picture_select = 2131492894;
        public static int activity_test = 2131492895;
        public static int activity_web = 2131492896;
        public static int dialog_feed_back_create = 2131492926;
        public static int dialog_feed_back_record = 2131492927;
        public static int dialog_feedback = 2131492928;
        public static int dialog_input = 2131492929;
        public static int dialog_interaction = 2131492930;
        public static int dialog_interaction_reward = 2131492931;
        public static int dialog_photo_view = 2131492932;
        public static int empty_data = 2131492933;
        public static int recycler_item_add_image = 2131493076;
        public static int recycler_item_feed_qas = 2131493077;
        public static int recycler_item_feedback_create = 2131493078;
        public static int recycler_item_feedback_record = 2131493079;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static int default_img_bg = 2131689472;
        public static int default_img_nocontent = 2131689473;
        public static int default_img_nonetwork = 2131689474;
        public static int feedback_icon_add = 2131689475;
        public static int feedback_icon_send = 2131689476;
        public static int feedback_send_txt_bg = 2131689477;
        public static int feedback_txt_box = 2131689478;
        public static int home_tips_bg = 2131689479;
        public static int ic_launcher = 2131689480;
        public static int ic_launcher_round = 2131689481;
        public static int pubilc_back = 2131689482;
        public static int public_btn_blue_s = 2131689483;
        public static int public_btn_setup_exit = 2131689484;
        public static int public_btn_setup_restart = 2131689485;
        public static int public_btn_yellow_s = 2131689486;
        public static int public_btn_yellow_ss = 2131689487;
        public static int public_icon_close = 2131689488;
        public static int public_icon_details_down = 2131689489;
        public static int public_icon_details_right = 2131689490;
        public static int public_icon_heart36 = 2131689491;
        public static int public_icon_heartpile128 = 2131689492;
        public static int public_icon_liveops_tips = 2131689493;
        public static int public_icon_tips = 2131689494;
        public static int public_pub_bg = 2131689495;
        public static int public_pup_bg = 2131689496;
        public static int public_pup_bottom_bg = 2131689497;
        public static int public_pup_title_bg = 2131689498;
        public static int pup_bottom_bg = 2131689499;
    }

    public static final class string {
        private string() {
        }

        public static int app_name = 2131886111;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2131886149;
        public static int common_connect_exception = 2131886173;
        public static int common_load_error_hint = 2131886189;
        public static int common_net_error_404 = 2131886190;
        public static int common_net_error_500 = 2131886191;
        public static int common_net_error_json = 2131886192;
        public static int common_network_error = 2131886193;
        public static int common_notify_no_network = 2131886194;
        public static int common_time_out_please_try_again_later = 2131886198;
        public static int default_web_client_id = 2131886200;
        public static int gcm_defaultSenderId = 2131886233;
        public static int google_api_key = 2131886235;
        public static int google_app_id = 2131886236;
        public static int google_crash_reporting_api_key = 2131886237;
        public static int google_storage_bucket = 2131886238;
        public static int project_id = 2131886412;
    }

    public static final class style {
        private style() {
        }

        public static int AppTheme = 2131951628;
        public static int BaseFruitDialog = 2131951905;
        public static int InputDialog = 2131951909;
        public static int dialog_base_style = 2131952796;
        public static int dialog_style_no_dim = 2131952797;
    }
}
