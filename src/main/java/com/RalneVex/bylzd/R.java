package com.RalneVex.bylzd;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f040000;
        public static final int activity_vertical_margin=0x7f040001;
    }
    public static final class drawable {
        public static final int big_bg=0x7f020000;
        public static final int btn_bg=0x7f020001;
        public static final int ic_launcher=0x7f020002;
        public static final int icon=0x7f020003;
        public static final int test=0x7f020004;
        public static final int tool=0x7f020005;
        public static final int tool_bg=0x7f020006;
    }
    public static final class id {
        public static final int action_settings=0x7f080007;
        public static final int big_window_layout=0x7f080003;
        public static final int btn1_1=0x7f080004;
        public static final int hqjf=0x7f080001;
        public static final int jf=0x7f080002;
        public static final int percent=0x7f080006;
        public static final int small_window_layout=0x7f080005;
        public static final int start_float_window=0x7f080000;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int float_window_big=0x7f030001;
        public static final int float_window_small=0x7f030002;
    }
    public static final class menu {
        public static final int main=0x7f070000;
    }
    public static final class string {
        public static final int action_settings=0x7f050001;
        public static final int app_name=0x7f050000;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060000;
        public static final int AppTheme=0x7f060001;
        public static final int ButtonStyle=0x7f060002;
    }
}
