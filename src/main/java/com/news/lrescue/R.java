package com.news.lrescue;

public final class R {
    public static final class array {
        public static final int radius_names=0x7f050000;
        public static final int radius_values=0x7f050001;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int bez2=0x7f020000;
        public static final int bezelsp3=0x7f020001;
        public static final int icon=0x7f020002;
        public static final int logo2=0x7f020003;
        public static final int saloon=0x7f020004;
        public static final int saloon1=0x7f020005;
        public static final int space=0x7f020006;
    }
    public static final class id {
        public static final int ImageView01=0x7f070000;
        public static final int ad=0x7f070005;
        public static final int down=0x7f070008;
        public static final int group1=0x7f070001;
        public static final int option1=0x7f070003;
        public static final int option2=0x7f070004;
        public static final int txt1=0x7f070006;
        public static final int txt2=0x7f070007;
        public static final int txtchose=0x7f070002;
    }
    public static final class layout {
        public static final int main=0x7f030000;
        public static final int main320=0x7f030001;
        public static final int main400=0x7f030002;
        public static final int main800=0x7f030003;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
        public static final int app_name2=0x7f060001;
        public static final int description=0x7f060003;
        public static final int description2=0x7f060004;
        public static final int preference_radius_summary=0x7f060006;
        public static final int preference_radius_title=0x7f060005;
        public static final int settings_title=0x7f060002;
    }
    public static final class xml {
        public static final int settings=0x7f040000;
        public static final int wallpaper=0x7f040001;
    }
}
