package androidx.cardview;

public final class R {
    private R() {}

    public static final class attr {
        public static final int cardBackgroundColor = 2130903132;
        public static final int cardCornerRadius = 2130903133;
        public static final int cardElevation = 2130903134;
        public static final int cardMaxElevation = 2130903135;
        public static final int cardPreventCornerOverlap = 2130903136;
        public static final int cardUseCompatPadding = 2130903137;
        public static final int cardViewStyle = 2130903138;
        public static final int contentPadding = 2130903203;
        public static final int contentPaddingBottom = 2130903204;
        public static final int contentPaddingLeft = 2130903205;
        public static final int contentPaddingRight = 2130903206;
        public static final int contentPaddingTop = 2130903207;

        private attr() {}
    }

    public static final class color {
        public static final int cardview_dark_background = 2131034155;
        public static final int cardview_light_background = 2131034156;
        public static final int cardview_shadow_end_color = 2131034157;
        public static final int cardview_shadow_start_color = 2131034158;

        private color() {}
    }

    public static final class dimen {
        public static final int cardview_compat_inset_shadow = 2131099745;
        public static final int cardview_default_elevation = 2131099746;
        public static final int cardview_default_radius = 2131099747;

        private dimen() {}
    }

    public static final class style {
        public static final int Base_CardView = 2131689487;
        public static final int CardView = 2131689671;
        public static final int CardView_Dark = 2131689672;
        public static final int CardView_Light = 2131689673;

        private style() {}
    }

    public static final class styleable {
        /** Attribute ids of the CardView styleable; the CardView_* constants are indices into it. */
        public static final int[] CardView = { 0x0101013f, 0x01010140, 0x7f03005c, 0x7f03005d, 0x7f03005e, 0x7f03005f, 0x7f030060, 0x7f030061, 0x7f0300a3, 0x7f0300a4, 0x7f0300a5, 0x7f0300a6, 0x7f0300a7 };
        public static final int CardView_android_minWidth = 0;
        public static final int CardView_android_minHeight = 1;
        public static final int CardView_cardBackgroundColor = 2;
        public static final int CardView_cardCornerRadius = 3;
        public static final int CardView_cardElevation = 4;
        public static final int CardView_cardMaxElevation = 5;
        public static final int CardView_cardPreventCornerOverlap = 6;
        public static final int CardView_cardUseCompatPadding = 7;
        public static final int CardView_contentPadding = 8;
        public static final int CardView_contentPaddingBottom = 9;
        public static final int CardView_contentPaddingLeft = 10;
        public static final int CardView_contentPaddingRight = 11;
        public static final int CardView_contentPaddingTop = 12;

        private styleable() {}
    }
}
