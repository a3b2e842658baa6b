package cz.dalririo.smartbrowser;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int backrepeat=0x7f020000;
        public static final int backrepeat2=0x7f020001;
        public static final int border=0x7f020002;
        public static final int carbon=0x7f020003;
        public static final int chrome=0x7f020004;
        public static final int corners=0x7f020005;
        public static final int firefox=0x7f020006;
        public static final int guide_1=0x7f020007;
        public static final int icon=0x7f020008;
        public static final int icon10=0x7f020009;
        public static final int icon11=0x7f02000a;
        public static final int icon12=0x7f02000b;
        public static final int icon13=0x7f02000c;
        public static final int icon14=0x7f02000d;
        public static final int icon15=0x7f02000e;
        public static final int icon16=0x7f02000f;
        public static final int icon17=0x7f020010;
        public static final int icon18=0x7f020011;
        public static final int icon19=0x7f020012;
        public static final int icon2=0x7f020013;
        public static final int icon20=0x7f020014;
        public static final int icon21=0x7f020015;
        public static final int icon22=0x7f020016;
        public static final int icon23=0x7f020017;
        public static final int icon24=0x7f020018;
        public static final int icon25=0x7f020019;
        public static final int icon26=0x7f02001a;
        public static final int icon27=0x7f02001b;
        public static final int icon28=0x7f02001c;
        public static final int icon29=0x7f02001d;
        public static final int icon3=0x7f02001e;
        public static final int icon30=0x7f02001f;
        public static final int icon31=0x7f020020;
        public static final int icon32=0x7f020021;
        public static final int icon33=0x7f020022;
        public static final int icon34=0x7f020023;
        public static final int icon35=0x7f020024;
        public static final int icon36=0x7f020025;
        public static final int icon4=0x7f020026;
        public static final int icon5=0x7f020027;
        public static final int icon6=0x7f020028;
        public static final int icon7=0x7f020029;
        public static final int icon8=0x7f02002a;
        public static final int icon9=0x7f02002b;
        public static final int opera=0x7f02002c;
        public static final int set_as_default=0x7f02002d;
        public static final int stripes=0x7f02002e;
    }
    public static final class id {
        public static final int Corners=0x7f080024;
        public static final int about=0x7f080026;
        public static final int browserSpinnerLinearLayout=0x7f080000;
        public static final int button1=0x7f08001a;
        public static final int button2=0x7f08001b;
        public static final int gridview=0x7f08001e;
        public static final int guide=0x7f080025;
        public static final int guideButtonInstall=0x7f080014;
        public static final int guideButtonLeft=0x7f080004;
        public static final int guideButtonRight=0x7f080005;
        public static final int guideButtonsWrapper=0x7f080003;
        public static final int guideCheckBox=0x7f08000d;
        public static final int guideDivider=0x7f08000e;
        public static final int guideHintImage=0x7f080012;
        public static final int guideHintText=0x7f080013;
        public static final int guideIconHint=0x7f080011;
        public static final int guideImage=0x7f08000f;
        public static final int guideSpinner1=0x7f08000a;
        public static final int guideSpinner2=0x7f08000b;
        public static final int guideSpinner3=0x7f08000c;
        public static final int guideText1=0x7f080008;
        public static final int guideText2=0x7f080010;
        public static final int guidetScrollView=0x7f080006;
        public static final int guidetTitle=0x7f080007;
        public static final int iconImage=0x7f080015;
        public static final int iconTitle=0x7f080016;
        public static final int setAsDefaultImage=0x7f080009;
        public static final int settingsImageView1=0x7f08001c;
        public static final int settingsImageView2=0x7f08001d;
        public static final int shortcutNameButton1=0x7f080023;
        public static final int shortcutNameEditText=0x7f080022;
        public static final int shortcutNameImageView1=0x7f080020;
        public static final int shortcutNameRelative2=0x7f08001f;
        public static final int shortcutNameTextView1=0x7f080021;
        public static final int spinner1=0x7f080017;
        public static final int spinner2=0x7f080018;
        public static final int spinner3=0x7f080019;
        public static final int spinnerImage=0x7f080001;
        public static final int spinnerText=0x7f080002;
    }
    public static final class layout {
        public static final int browser_spinner_item=0x7f030000;
        public static final int guide=0x7f030001;
        public static final int icon_list_item=0x7f030002;
        public static final int main=0x7f030003;
        public static final int settings=0x7f030004;
        public static final int shortcut_icon_chooser=0x7f030005;
        public static final int shortcut_name_chooser=0x7f030006;
    }
    public static final class menu {
        public static final int menu=0x7f070000;
    }
    public static final class string {
        public static final int about=0x7f050007;
        public static final int app_name=0x7f050000;
        public static final int author=0x7f050008;
        public static final int browser=0x7f050010;
        public static final int browser_not_supported=0x7f050012;
        public static final int chooseIcon=0x7f05000b;
        public static final int close=0x7f05000c;
        public static final int create_shortcut=0x7f050006;
        public static final int description=0x7f050004;
        public static final int dvag=0x7f050001;
        public static final int finish=0x7f050011;
        public static final int getting_started=0x7f05001f;
        public static final int guide=0x7f050030;
        public static final int guide_1_1=0x7f050020;
        public static final int guide_2_1=0x7f050022;
        public static final int guide_2_2=0x7f050023;
        public static final int guide_3_1=0x7f050026;
        public static final int guide_4_1=0x7f050027;
        public static final int guide_5_1=0x7f050028;
        public static final int guide_6_1=0x7f05002a;
        public static final int guide_7_1=0x7f05002c;
        public static final int guide_7_2=0x7f05002d;
        public static final int guide_7_3=0x7f05002e;
        public static final int guide_7_4=0x7f05002f;
        public static final int hello=0x7f050015;
        public static final int i_would_like=0x7f050016;
        public static final int icon_hint=0x7f05002b;
        public static final int icon_text_label=0x7f05000e;
        public static final int ikon_text_text=0x7f05000f;
        public static final int implement_new_browser=0x7f050018;
        public static final int info_for_me=0x7f050019;
        public static final int install_opera=0x7f050025;
        public static final int leave_a_message=0x7f050014;
        public static final int next=0x7f05001e;
        public static final int opera_is_installed=0x7f050024;
        public static final int out_of_date=0x7f05001b;
        public static final int out_of_date_message=0x7f05001c;
        public static final int previous=0x7f05001d;
        public static final int release=0x7f05000a;
        public static final int send_me_email=0x7f050013;
        public static final int set_as_default=0x7f050005;
        public static final int shortcut=0x7f050029;
        public static final int skip=0x7f050031;
        public static final int tablet_preparation=0x7f05001a;
        public static final int thanks=0x7f050017;
        public static final int tomasbaca=0x7f05000d;
        public static final int trig=0x7f050002;
        public static final int use_with_opera=0x7f050021;
        public static final int version=0x7f050009;
        public static final int wifi=0x7f050003;
    }
    public static final class style {
        public static final int Theme_Transparent=0x7f060000;
        public static final int Theme_NoTitle=0x7f060001;
    }
    public static final class xml {
        public static final int searchable=0x7f040000;
    }
}
