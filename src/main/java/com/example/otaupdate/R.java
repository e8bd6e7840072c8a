package com.example.otaupdate;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static final int app_icon_background = 0x7f05001d;

    public static final int black = 0x7f050022;

    public static final int blue = 0x7f050023;

    public static final int deep_blue = 0x7f050031;

    public static final int deep_gray = 0x7f050032;

    public static final int deep_green = 0x7f050033;

    public static final int demo_them = 0x7f050034;

    public static final int dialog_color = 0x7f05005b;

    public static final int gray = 0x7f050064;

    public static final int gray_66 = 0x7f050065;

    public static final int green = 0x7f050066;

    public static final int grey = 0x7f050067;

    public static final int light_green = 0x7f05006a;

    public static final int purple_200 = 0x7f05024f;

    public static final int purple_500 = 0x7f050250;

    public static final int purple_700 = 0x7f050251;

    public static final int red = 0x7f050253;

    public static final int select_switch = 0x7f05025a;

    public static final int shallow_gary = 0x7f05025b;

    public static final int teal_200 = 0x7f050262;

    public static final int teal_700 = 0x7f050263;

    public static final int transform = 0x7f050269;

    public static final int white = 0x7f05026a;

    public static final int white_gray = 0x7f05026b;
  }

  public static final class drawable {
    private drawable() {}

    public static final int app_icon = 0x7f070056;

    public static final int app_icon_background = 0x7f070057;

    public static final int back_icon = 0x7f07005a;

    public static final int baseline_info_outline_24 = 0x7f07005b;

    public static final int bin_item_shape = 0x7f07005c;

    public static final int bin_recyclerview_shape = 0x7f07005d;

    public static final int bug_icon = 0x7f070066;

    public static final int button_shape = 0x7f070067;

    public static final int check_dialog_shape = 0x7f070068;

    public static final int circle_shape = 0x7f070069;

    public static final int default_dialog = 0x7f07006a;

    public static final int edit_editview_shape = 0x7f070070;

    public static final int ic_baseline_keyboard_backspace_24 = 0x7f070072;

    public static final int ic_launcher_background = 0x7f070075;

    public static final int ic_launcher_foreground = 0x7f070076;

    public static final int left_check_dialog_shape = 0x7f07007e;

    public static final int logo = 0x7f07007f;

    public static final int ota_btn_normal = 0x7f0700a9;

    public static final int ota_btn_tap = 0x7f0700aa;

    public static final int ota_btn_updating = 0x7f0700ab;

    public static final int radio_shape_normal = 0x7f0700ad;

    public static final int radio_shape_selection = 0x7f0700ae;

    public static final int right_check_dialog_shape = 0x7f0700af;

    public static final int setting_icon = 0x7f0700b0;

    public static final int stroke_background = 0x7f0700b1;

    public static final int stroke_background_tap = 0x7f0700b2;
  }

  public static final class id {
    private id() {}

    public static final int VP = 0x7f08000e;

    public static final int accept = 0x7f080010;

    public static final int appVersion = 0x7f080053;

    public static final int back = 0x7f08005c;

    public static final int backIcon = 0x7f08005d;

    public static final int batteryLeave = 0x7f080060;

    public static final int binRecyclerView = 0x7f080064;

    public static final int bluetoothIcon = 0x7f080066;

    public static final int canNotSupportString = 0x7f08006f;

    public static final int cancel = 0x7f080070;

    public static final int connectState = 0x7f08008c;

    public static final int constraintLayout = 0x7f08008e;

    public static final int deviceMac = 0x7f0800a7;

    public static final int deviceName = 0x7f0800a8;

    public static final int downloadButton = 0x7f0800b1;

    public static final int fileName = 0x7f0800cd;

    public static final int ipv = 0x7f0800fa;

    public static final int item = 0x7f0800fc;

    public static final int items = 0x7f080102;

    public static final int leftBtn = 0x7f080108;

    public static final int linearLayout = 0x7f08010e;

    public static final int linearLayout2 = 0x7f08010f;

    public static final int linearLayout3 = 0x7f080110;

    public static final int loadingBinIcon = 0x7f080113;

    public static final int mainPager = 0x7f080117;

    public static final int maskView = 0x7f080118;

    public static final int maskView2 = 0x7f080119;

    public static final int newName = 0x7f08015d;

    public static final int otaButton = 0x7f080169;

    public static final int progressBar = 0x7f08017e;

    public static final int progressBar2 = 0x7f08017f;

    public static final int rightBtn = 0x7f08018a;

    public static final int romPatch = 0x7f08018e;

    public static final int rssi = 0x7f080191;

    public static final int scannerButton = 0x7f080197;

    public static final int scannerRecyclerView = 0x7f080198;

    public static final int settingIcon = 0x7f0801ae;

    public static final int singleBtn = 0x7f0801b6;

    public static final int textView = 0x7f0801f2;

    public static final int textView2 = 0x7f0801f3;

    public static final int textView3 = 0x7f0801f4;

    public static final int textView4 = 0x7f0801f5;

    public static final int textView5 = 0x7f0801f6;

    public static final int textView6 = 0x7f0801f7;

    public static final int textView9 = 0x7f0801f8;

    public static final int title = 0x7f080203;

    public static final int updateIcon = 0x7f080216;

    public static final int updateText = 0x7f080217;

    public static final int version = 0x7f080219;

    public static final int wifiState = 0x7f080223;
  }

  public static final class layout {
    private layout() {}

    public static final int activity_main = 0x7f0b001c;

    public static final int bin_items = 0x7f0b001d;

    public static final int check_dialog_view = 0x7f0b001e;

    public static final int device_items = 0x7f0b002f;

    public static final int edit_layout = 0x7f0b0030;

    public static final int fragment_info = 0x7f0b0032;

    public static final int fragment_o_t_a = 0x7f0b0033;

    public static final int fragment_scanner = 0x7f0b0034;

    public static final int loading_dialog = 0x7f0b0036;

    public static final int setting_fragment_bar = 0x7f0b0080;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int app_icon = 0x7f0d0000;

    public static final int app_icon_foreground = 0x7f0d0001;

    public static final int app_icon_round = 0x7f0d0002;

    public static final int ic_launcher = 0x7f0d0003;

    public static final int ic_launcher_round = 0x7f0d0004;
  }

  public static final class raw {
    private raw() {}

    public static final int ble_icon = 0x7f0f0000;

    public static final int loading = 0x7f0f0001;

    public static final int loading_icon = 0x7f0f0002;
  }

  public static final class string {
    private string() {}

    public static final int app_name = 0x7f10001c;

    public static final int hello_blank_fragment = 0x7f10002b;

    public static final int pref_title_app_version = 0x7f10007d;

    public static final int pref_title_debug = 0x7f10007e;

    public static final int summaryOff = 0x7f100082;

    public static final int summaryOn = 0x7f100083;
  }

  public static final class style {
    private style() {}

    public static final int AppTheme_AlertDialogTheme = 0x7f110008;

    public static final int CustomTextViewStyle = 0x7f110112;

    public static final int Theme_OTAUpdate = 0x7f11027f;

    public static final int startTheme = 0x7f110440;
  }

  public static final class xml {
    private xml() {}

    public static final int backup_rules = 0x7f130000;

    public static final int config = 0x7f130001;

    public static final int data_extraction_rules = 0x7f130002;

    public static final int root_preferences = 0x7f130003;
  }
}
