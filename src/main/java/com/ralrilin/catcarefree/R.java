package com.ralrilin.catcarefree;

public final class R {

    public static final class array {
        public static final int gender_arrays = 2130771968;
    }

    public static final class attr {
        public static final int adSize = 2130837504;
        public static final int adSizes = 2130837505;
        public static final int adUnitId = 2130837506;
        public static final int buttonSize = 2130837507;
        public static final int circleCrop = 2130837508;
        public static final int colorScheme = 2130837509;
        public static final int imageAspectRatio = 2130837510;
        public static final int imageAspectRatioAdjust = 2130837511;
        public static final int scopeUris = 2130837512;
    }

    public static final class color {
        public static final int common_google_signin_btn_text_dark = 2130903040;
        public static final int common_google_signin_btn_text_dark_default = 2130903041;
        public static final int common_google_signin_btn_text_dark_disabled = 2130903042;
        public static final int common_google_signin_btn_text_dark_focused = 2130903043;
        public static final int common_google_signin_btn_text_dark_pressed = 2130903044;
        public static final int common_google_signin_btn_text_light = 2130903045;
        public static final int common_google_signin_btn_text_light_default = 2130903046;
        public static final int common_google_signin_btn_text_light_disabled = 2130903047;
        public static final int common_google_signin_btn_text_light_focused = 2130903048;
        public static final int common_google_signin_btn_text_light_pressed = 2130903049;
    }

    public static final class drawable {
        public static final int black_game = 2130968576;
        public static final int blackperser_game = 2130968577;
        public static final int buttonxml = 2130968578;
        public static final int catscope = 2130968579;
        public static final int common_full_open_on_phone = 2130968580;
        public static final int common_google_signin_btn_icon_dark = 2130968581;
        public static final int common_google_signin_btn_icon_dark_disabled = 2130968582;
        public static final int common_google_signin_btn_icon_dark_focused = 2130968583;
        public static final int common_google_signin_btn_icon_dark_normal = 2130968584;
        public static final int common_google_signin_btn_icon_dark_pressed = 2130968585;
        public static final int common_google_signin_btn_icon_light = 2130968586;
        public static final int common_google_signin_btn_icon_light_disabled = 2130968587;
        public static final int common_google_signin_btn_icon_light_focused = 2130968588;
        public static final int common_google_signin_btn_icon_light_normal = 2130968589;
        public static final int common_google_signin_btn_icon_light_pressed = 2130968590;
        public static final int common_google_signin_btn_text_dark = 2130968591;
        public static final int common_google_signin_btn_text_dark_disabled = 2130968592;
        public static final int common_google_signin_btn_text_dark_focused = 2130968593;
        public static final int common_google_signin_btn_text_dark_normal = 2130968594;
        public static final int common_google_signin_btn_text_dark_pressed = 2130968595;
        public static final int common_google_signin_btn_text_light = 2130968596;
        public static final int common_google_signin_btn_text_light_disabled = 2130968597;
        public static final int common_google_signin_btn_text_light_focused = 2130968598;
        public static final int common_google_signin_btn_text_light_normal = 2130968599;
        public static final int common_google_signin_btn_text_light_pressed = 2130968600;
        public static final int config = 2130968601;
        public static final int daisy = 2130968602;
        public static final int deadicon = 2130968603;
        public static final int floorflat1 = 2130968604;
        public static final int floorflat10 = 2130968605;
        public static final int floorflat2 = 2130968606;
        public static final int floorflat3 = 2130968607;
        public static final int floorflat4 = 2130968608;
        public static final int floorflat5 = 2130968609;
        public static final int floorflat6 = 2130968610;
        public static final int floorflat7 = 2130968611;
        public static final int floorflat8 = 2130968612;
        public static final int floorflat9 = 2130968613;
        public static final int food = 2130968614;
        public static final int foodgame = 2130968615;
        public static final int gameicon = 2130968616;
        public static final int gameicon_klein = 2130968617;
        public static final int givefood = 2130968618;
        public static final int givewater = 2130968619;
        public static final int googleplayicon = 2130968620;
        public static final int gray_tailless = 2130968621;
        public static final int hand = 2130968622;
        public static final int icon = 2130968623;
        public static final int imagebot_com_525461 = 2130968624;
        public static final int light = 2130968625;
        public static final int litter = 2130968626;
        public static final int litterstuff = 2130968627;
        public static final int lovegame = 2130968628;
        public static final int mice = 2130968629;
        public static final int micegame = 2130968630;
        public static final int papier = 2130968631;
        public static final int playagain = 2130968632;
        public static final int playclose = 2130968633;
        public static final int presentsprite = 2130968634;
        public static final int rsp = 2130968635;
        public static final int schere = 2130968636;
        public static final int siam_game = 2130968637;
        public static final int silver_game = 2130968638;
        public static final int silvergray_game = 2130968639;
        public static final int sleepgame = 2130968640;
        public static final int spotted_game = 2130968641;
        public static final int stein = 2130968642;
        public static final int threecolor_game = 2130968643;
        public static final int tiger_game = 2130968644;
        public static final int wall1 = 2130968645;
        public static final int wall10 = 2130968646;
        public static final int wall2 = 2130968647;
        public static final int wall3 = 2130968648;
        public static final int wall4 = 2130968649;
        public static final int wall5 = 2130968650;
        public static final int wall6 = 2130968651;
        public static final int wall7 = 2130968652;
        public static final int wall8 = 2130968653;
        public static final int wall9 = 2130968654;
        public static final int watergame = 2130968655;
        public static final int white_game = 2130968656;
        public static final int yellow_game = 2130968657;
    }

    public static final class id {
        public static final int adjust_height = 2131034112;
        public static final int adjust_width = 2131034113;
        public static final int auto = 2131034114;
        public static final int button1 = 2131034115;
        public static final int button2 = 2131034116;
        public static final int button3 = 2131034117;
        public static final int button4 = 2131034118;
        public static final int button5 = 2131034119;
        public static final int buttonname = 2131034120;
        public static final int dark = 2131034121;
        public static final int editText1 = 2131034122;
        public static final int icon_only = 2131034123;
        public static final int light = 2131034124;
        public static final int none = 2131034125;
        public static final int spinner1 = 2131034126;
        public static final int standard = 2131034127;
        public static final int test_image = 2131034128;
        public static final int textView1 = 2131034129;
        public static final int toggleButton1 = 2131034130;
        public static final int wide = 2131034131;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131099648;
    }

    public static final class layout {
        public static final int main = 2131165184;
    }

    public static final class raw {
        public static final int eat = 2131230720;
        public static final int meow = 2131230721;
        public static final int meow2 = 2131230722;
        public static final int purr = 2131230723;
        public static final int sleep = 2131230724;
    }

    public static final class string {
        public static final int accept = 2131296256;
        public static final int age_name = 2131296257;
        public static final int app_name = 2131296258;
        public static final int catdesc_1 = 2131296259;
        public static final int catdesc_2 = 2131296260;
        public static final int catdesc_3 = 2131296261;
        public static final int catdesc_4 = 2131296262;
        public static final int choosegame_name = 2131296263;
        public static final int common_google_play_services_enable_button = 2131296264;
        public static final int common_google_play_services_enable_text = 2131296265;
        public static final int common_google_play_services_enable_title = 2131296266;
        public static final int common_google_play_services_install_button = 2131296267;
        public static final int common_google_play_services_install_text = 2131296268;
        public static final int common_google_play_services_install_title = 2131296269;
        public static final int common_google_play_services_notification_ticker = 2131296270;
        public static final int common_google_play_services_unknown_issue = 2131296271;
        public static final int common_google_play_services_unsupported_text = 2131296272;
        public static final int common_google_play_services_update_button = 2131296273;
        public static final int common_google_play_services_update_text = 2131296274;
        public static final int common_google_play_services_update_title = 2131296275;
        public static final int common_google_play_services_updating_text = 2131296276;
        public static final int common_google_play_services_wear_update_text = 2131296277;
        public static final int common_open_on_phone = 2131296278;
        public static final int common_signin_button_text = 2131296279;
        public static final int common_signin_button_text_long = 2131296280;
        public static final int continue_name = 2131296281;
        public static final int create_calendar_message = 2131296282;
        public static final int create_calendar_title = 2131296283;
        public static final int day_name = 2131296284;
        public static final int debug_menu_ad_information = 2131296285;
        public static final int debug_menu_creative_preview = 2131296286;
        public static final int debug_menu_title = 2131296287;
        public static final int debug_menu_troubleshooting = 2131296288;
        public static final int decline = 2131296289;
        public static final int draw_name = 2131296290;
        public static final int exit_name = 2131296291;
        public static final int floor_name = 2131296292;
        public static final int gameover_name = 2131296293;
        public static final int gender = 2131296294;
        public static final int gender_female = 2131296295;
        public static final int gender_male = 2131296296;
        public static final int gender_prompt = 2131296297;
        public static final int heal = 2131296298;
        public static final int likeus = 2131296299;
        public static final int loadinggame_name = 2131296300;
        public static final int lost_name = 2131296301;
        public static final int more_name = 2131296302;
        public static final int new_game_name = 2131296303;
        public static final int othergames_name = 2131296304;
        public static final int petname_name = 2131296305;
        public static final int rate_name = 2131296306;
        public static final int ratedontremind_name = 2131296307;
        public static final int ratelater_name = 2131296308;
        public static final int ratetext_name = 2131296309;
        public static final int save = 2131296310;
        public static final int share_name = 2131296311;
        public static final int sharewith_name = 2131296312;
        public static final int soundoff = 2131296313;
        public static final int soundon = 2131296314;
        public static final int stage_name = 2131296315;
        public static final int store_picture_message = 2131296316;
        public static final int store_picture_title = 2131296317;
        public static final int wall_name = 2131296318;
        public static final int weight_name = 2131296319;
        public static final int won_name = 2131296320;
    }

    public static final class style {
        public static final int Theme_IAPTheme = 2131361792;
    }

    public static final class styleable {
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
        public static final int[] AdsAttrs = {R.attr.adSize, R.attr.adSizes, R.attr.adUnitId};
        public static final int[] LoadingImageView = {R.attr.circleCrop, R.attr.imageAspectRatio, R.attr.imageAspectRatioAdjust};
        public static final int[] SignInButton = {R.attr.buttonSize, R.attr.colorScheme, R.attr.scopeUris};
    }
}
