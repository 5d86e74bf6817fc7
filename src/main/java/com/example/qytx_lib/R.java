package com.example.qytx_lib;

public final class R {
    public static final class color {
        public static final int yxg_background=0x7f040007;
        public static final int yxgfont_black=0x7f040001;
        public static final int yxgfont_orange=0x7f040003;
        public static final int yxgfont_somber=0x7f040004;
        public static final int yxgfont_white=0x7f040002;
        public static final int yxgfontgrey_black=0x7f040005;
        public static final int yxggrey_black=0x7f040006;
        public static final int yxgother=0x7f040008;
        public static final int yxgtransparent_background=0x7f040000;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020003;
        public static final int yxg_alipay=0x7f020006;
        public static final int yxg_back=0x7f020007;
        public static final int yxg_bar=0x7f020008;
        public static final int yxg_barthree=0x7f020009;
        public static final int yxg_bartwo=0x7f02000a;
        public static final int yxg_credit=0x7f02000b;
        public static final int yxg_deposit=0x7f02000c;
        public static final int yxg_exit=0x7f02000d;
        public static final int yxg_eye=0x7f02000e;
        public static final int yxg_eye_on=0x7f02000f;
        public static final int yxg_float=0x7f020010;
        public static final int yxg_float_left=0x7f020011;
        public static final int yxg_halftuoyuan=0x7f020012;
        public static final int yxg_halftuoyuanround=0x7f020013;
        public static final int yxg_list=0x7f020014;
        public static final int yxg_login_up=0x7f020015;
        public static final int yxg_logincode=0x7f020016;
        public static final int yxg_loginname=0x7f020017;
        public static final int yxg_platform=0x7f020018;
        public static final int yxg_reisterphone=0x7f020019;
        public static final int yxg_reisterwrite=0x7f02001a;
        public static final int yxg_textb=0x7f02001b;
        public static final int yxg_textoneb=0x7f02001c;
        public static final int yxg_usertxte=0x7f02001d;
        public static final int yxg_wechat=0x7f02001e;
        public static final int yxgblues_btn_style=0x7f02001f;
        public static final int yxgcheckbox_style=0x7f020020;
        public static final int yxgdialog=0x7f020021;
        public static final int yxgeditlogin=0x7f020022;
        public static final int yxgfloat_bg=0x7f020023;
        public static final int yxgloginb=0x7f020024;
        public static final int yxgorange_btn_style=0x7f020025;
        public static final int yxgrecharge_result_style=0x7f020026;
        public static final int yxgwhite_bg_buttom_more_count=0x7f020027;
    }
    public static final class id {
        public static final int TextView=0x7f08001b;
        public static final int button_updata=0x7f080044;
        public static final int dialog_cancel=0x7f080019;
        public static final int dialog_exit=0x7f080018;
        public static final int float_view=0x7f080013;
        public static final int float_view_icon_imageView=0x7f080014;
        public static final int linear=0x7f080017;
        public static final int linearl=0x7f08001a;
        public static final int ll_menu=0x7f08000f;
        public static final int next_button_updata=0x7f080043;
        public static final int pop=0x7f080008;
        public static final int pop1=0x7f080035;
        public static final int poplist=0x7f08003d;
        public static final int pwd_icon=0x7f08000b;
        public static final int pwd_icon1=0x7f080037;
        public static final int pwd_icon2=0x7f08002e;
        public static final int register_checkbox=0x7f080039;
        public static final int result_updata=0x7f080042;
        public static final int tv_account=0x7f080010;
        public static final int tv_kefu=0x7f080011;
        public static final int tv_libao=0x7f080012;
        public static final int user_icon=0x7f080009;
        public static final int user_icon1=0x7f080036;
        public static final int userlist=0x7f08001d;
        public static final int web_backbtn=0x7f080040;
        public static final int webview=0x7f080041;
        public static final int yxg_backiv=0x7f080023;
        public static final int yxg_cardgrid=0x7f080027;
        public static final int yxg_changeback=0x7f080007;
        public static final int yxg_changecodebt=0x7f08000d;
        public static final int yxg_changepassword=0x7f08000e;
        public static final int yxg_codebt=0x7f08002d;
        public static final int yxg_directly=0x7f080021;
        public static final int yxg_edit_changecord=0x7f08000c;
        public static final int yxg_edit_changeiphone=0x7f08000a;
        public static final int yxg_edit_cord=0x7f08002c;
        public static final int yxg_edit_iphone=0x7f08002b;
        public static final int yxg_edit_password=0x7f080038;
        public static final int yxg_edit_password2=0x7f08002f;
        public static final int yxg_edit_pwd=0x7f08001e;
        public static final int yxg_edit_user=0x7f08001c;
        public static final int yxg_forgetpassword=0x7f08001f;
        public static final int yxg_iphoentv=0x7f080029;
        public static final int yxg_iphoneback=0x7f08002a;
        public static final int yxg_iphoneregister=0x7f08003c;
        public static final int yxg_login=0x7f080020;
        public static final int yxg_moneytv=0x7f080025;
        public static final int yxg_phoneregister=0x7f080030;
        public static final int yxg_phoneregisterl=0x7f080006;
        public static final int yxg_pingtaitv=0x7f080026;
        public static final int yxg_qqtv=0x7f080028;
        public static final int yxg_register=0x7f080022;
        public static final int yxg_result=0x7f08003e;
        public static final int yxg_tip=0x7f080031;
        public static final int yxg_tip1=0x7f08003b;
        public static final int yxg_userback=0x7f080034;
        public static final int yxg_usernametv=0x7f080024;
        public static final int yxg_userregisterbt=0x7f08003a;
        public static final int yxg_userregisterl=0x7f080033;
        public static final int yxg_userregistertv=0x7f080032;
        public static final int yxg_webview=0x7f080045;
        public static final int yxgpayimage=0x7f080015;
        public static final int yxgpayname=0x7f080016;
        public static final int yxgresultbutton=0x7f08003f;
    }
    public static final class layout {
        public static final int yxg_changepassword=0x7f030003;
        public static final int yxg_float_view=0x7f030004;
        public static final int yxg_payitem=0x7f030005;
        public static final int yxgexit_dialog=0x7f030006;
        public static final int yxgitem_count_list=0x7f030007;
        public static final int yxglogin_main=0x7f030008;
        public static final int yxgpay=0x7f030009;
        public static final int yxgphoneregister=0x7f03000a;
        public static final int yxgpopwindow=0x7f03000b;
        public static final int yxgrecharge_result=0x7f03000c;
        public static final int yxgrecharge_web_land=0x7f03000d;
        public static final int yxgupdate_dialog=0x7f03000e;
        public static final int yxguserinfo=0x7f03000f;
    }
    public static final class string {
        public static final int action_settings=0x7f060002;
        public static final int app_name=0x7f060000;
        public static final int hello_world=0x7f060001;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
        public static final int yxg_MyDialog=0x7f070003;
        public static final int yxg_Transparent=0x7f070002;
        public static final int yxg_popwindow_anim_style=0x7f070004;
    }
}
