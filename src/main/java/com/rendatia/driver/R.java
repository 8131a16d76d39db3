package com.rendatia.driver;

public final class R {
    public static final class attr {
        public static final int cameraBearing = 2130771969;
        public static final int cameraTargetLat = 2130771970;
        public static final int cameraTargetLng = 2130771971;
        public static final int cameraTilt = 2130771972;
        public static final int cameraZoom = 2130771973;
        public static final int mapType = 2130771968;
        public static final int uiCompass = 2130771974;
        public static final int uiRotateGestures = 2130771975;
        public static final int uiScrollGestures = 2130771976;
        public static final int uiTiltGestures = 2130771977;
        public static final int uiZoomControls = 2130771978;
        public static final int uiZoomGestures = 2130771979;
        public static final int useViewLifecycle = 2130771980;
        public static final int zOrderOnTop = 2130771981;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131034112;
        public static final int activity_vertical_margin = 2131034113;
    }

    public static final class drawable {
        public static final int app_icon = 2130837504;
        public static final int auto_button = 2130837505;
        public static final int auto_icon = 2130837506;
        public static final int background = 2130837507;
        public static final int cab_button = 2130837508;
        public static final int car_icon = 2130837509;
        public static final int get_auto = 2130837510;
        public static final int get_auto_pressed = 2130837511;
        public static final int get_cabs = 2130837512;
        public static final int get_cabs_pressed = 2130837513;
        public static final int home_banner = 2130837514;
        public static final int icon = 2130837515;
        public static final int line = 2130837516;
        public static final int location_btn = 2130837517;
        public static final int login = 2130837518;
        public static final int logo_wheels = 2130837519;
        public static final int man_icon = 2130837520;
        public static final int menu_button = 2130837521;
        public static final int mylocation_icon = 2130837522;
        public static final int normal_blue_button = 2130837523;
        public static final int rounded_blue_button = 2130837524;
        public static final int set_pickup_location_btn = 2130837525;
        public static final int set_pickup_location_btn_pressed = 2130837526;
        public static final int signup = 2130837527;
        public static final int stub = 2130837528;
        public static final int under_line = 2130837529;
    }

    public static final class id {
        public static final int accept_btn = 2131230742;
        public static final int action_settings = 2131230753;
        public static final int button1 = 2131230740;
        public static final int call_customer_btn = 2131230750;
        public static final int close_trip = 2131230747;
        public static final int customer_address = 2131230749;
        public static final int customer_name = 2131230748;
        public static final int customer_no_show = 2131230751;
        public static final int daily_trips = 2131230725;
        public static final int distance = 2131230729;
        public static final int duty_btn = 2131230732;
        public static final int fare = 2131230730;
        public static final int from_address = 2131230743;
        public static final int from_location = 2131230727;
        public static final int hybrid = 2131230720;
        public static final int image = 2131230734;
        public static final int list = 2131230739;
        public static final int ll_contactDetails = 2131230726;
        public static final int login_btn = 2131230738;
        public static final int menu_button = 2131230733;
        public static final int menu_dailytrips = 2131230741;
        public static final int none = 2131230721;
        public static final int normal = 2131230722;
        public static final int password = 2131230737;
        public static final int phone_number = 2131230736;
        public static final int previous_balance = 2131230745;
        public static final int satellite = 2131230723;
        public static final int status_message = 2131230731;
        public static final int terrain = 2131230724;
        public static final int text = 2131230735;
        public static final int to_address = 2131230744;
        public static final int to_location = 2131230728;
        public static final int trip_btn = 2131230752;
        public static final int trip_fare = 2131230746;
    }

    public static final class layout {
        public static final int daily_trips = 2130903040;
        public static final int driver_list_item = 2130903041;
        public static final int home = 2130903042;
        public static final int item = 2130903043;
        public static final int login = 2130903044;
        public static final int main = 2130903045;
        public static final int menu = 2130903046;
        public static final int request = 2130903047;
        public static final int splash_screen = 2130903048;
        public static final int trip_complete = 2130903049;
        public static final int trip_started = 2130903050;
    }

    public static final class menu {
        public static final int splash_screen = 2131165184;
    }

    public static final class string {
        public static final int action_settings = 2130968595;
        public static final int app_name = 2130968577;
        public static final int auth_client_availability_notification_title = 2130968592;
        public static final int auth_client_play_services_err_notification_msg = 2130968593;
        public static final int auth_client_requested_by_msg = 2130968594;
        public static final int common_google_play_services_enable_button = 2130968584;
        public static final int common_google_play_services_enable_text = 2130968583;
        public static final int common_google_play_services_enable_title = 2130968582;
        public static final int common_google_play_services_install_button = 2130968581;
        public static final int common_google_play_services_install_text_phone = 2130968579;
        public static final int common_google_play_services_install_text_tablet = 2130968580;
        public static final int common_google_play_services_install_title = 2130968578;
        public static final int common_google_play_services_unknown_issue = 2130968587;
        public static final int common_google_play_services_unsupported_text = 2130968589;
        public static final int common_google_play_services_unsupported_title = 2130968588;
        public static final int common_google_play_services_update_button = 2130968590;
        public static final int common_google_play_services_update_text = 2130968586;
        public static final int common_google_play_services_update_title = 2130968585;
        public static final int common_signin_button_text_long = 2130968591;
        public static final int hello = 2130968576;
        public static final int hello_world = 2130968596;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131099648;
        public static final int AppTheme = 2131099649;
    }

    public static final class styleable {
        public static final int[] MapAttrs = new int[] { 2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981 };
        public static final int MapAttrs_cameraBearing = 1;
        public static final int MapAttrs_cameraTargetLat = 2;
        public static final int MapAttrs_cameraTargetLng = 3;
        public static final int MapAttrs_cameraTilt = 4;
        public static final int MapAttrs_cameraZoom = 5;
        public static final int MapAttrs_mapType = 0;
        public static final int MapAttrs_uiCompass = 6;
        public static final int MapAttrs_uiRotateGestures = 7;
        public static final int MapAttrs_uiScrollGestures = 8;
        public static final int MapAttrs_uiTiltGestures = 9;
        public static final int MapAttrs_uiZoomControls = 10;
        public static final int MapAttrs_uiZoomGestures = 11;
        public static final int MapAttrs_useViewLifecycle = 12;
        public static final int MapAttrs_zOrderOnTop = 13;
    }
}
