package com.wellera.pictureprogressbar;

public final class R {
    public static final class attr {
        public static final int animMode = 0x7f030029;
        public static final int backGroundColor = 0x7f030032;
        public static final int backgroundDrawable = 0x7f030034;
        public static final int barColor = 0x7f030039;
        public static final int barDrawable = 0x7f03003a;
        public static final int drawable = 0x7f030087;
        public static final int drawableHeightOffset = 0x7f030088;
        public static final int gradientEndColor = 0x7f0300b0;
        public static final int gradientStartColor = 0x7f0300b1;
        public static final int halfDrawableHeight = 0x7f0300b2;
        public static final int halfDrawableWidth = 0x7f0300b3;
        public static final int isGradient = 0x7f0300c6;
        public static final int isRound = 0x7f0300c8;
        public static final int isSetBar = 0x7f0300c9;
        public static final int max = 0x7f030114;
        public static final int progress = 0x7f030134;
        public static final int progressHeight = 0x7f030137;
        public static final int progressHeightOffset = 0x7f030138;
        public static final int refreshTime = 0x7f03013f;
        public static final int rotateDegree = 0x7f030142;
        public static final int rotateRate = 0x7f030143;
        public static final int roundX = 0x7f030144;
        public static final int roundY = 0x7f030145;
        public static final int scaleMax = 0x7f030146;
        public static final int scaleMin = 0x7f030147;
        public static final int scaleRate = 0x7f030148;
    }
    public static final class id {
        public static final int ANIM_FRAME = 0x7f080001;
        public static final int ANIM_NULL = 0x7f080002;
        public static final int ANIM_ROTATE = 0x7f080003;
        public static final int ANIM_ROTATE_SCALE = 0x7f080004;
        public static final int ANIM_SCALE = 0x7f080005;
    }
    public static final class string {
        public static final int app_name = 0x7f0d001d;
    }
    public static final class styleable {
        public static final int[] PictureProgressBar = {
            0x7f030029, 0x7f030032, 0x7f030034, 0x7f030039,
            0x7f03003a, 0x7f030087, 0x7f030088, 0x7f0300b0,
            0x7f0300b1, 0x7f0300b2, 0x7f0300b3, 0x7f0300c6,
            0x7f0300c8, 0x7f0300c9, 0x7f030114, 0x7f030134,
            0x7f030137, 0x7f030138, 0x7f03013f, 0x7f030142,
            0x7f030143, 0x7f030144, 0x7f030145, 0x7f030146,
            0x7f030147, 0x7f030148
        };
        public static final int PictureProgressBar_animMode = 0;
        public static final int PictureProgressBar_backGroundColor = 1;
        public static final int PictureProgressBar_backgroundDrawable = 2;
        public static final int PictureProgressBar_barColor = 3;
        public static final int PictureProgressBar_barDrawable = 4;
        public static final int PictureProgressBar_drawable = 5;
        public static final int PictureProgressBar_drawableHeightOffset = 6;
        public static final int PictureProgressBar_gradientEndColor = 7;
        public static final int PictureProgressBar_gradientStartColor = 8;
        public static final int PictureProgressBar_halfDrawableHeight = 9;
        public static final int PictureProgressBar_halfDrawableWidth = 10;
        public static final int PictureProgressBar_isGradient = 11;
        public static final int PictureProgressBar_isRound = 12;
        public static final int PictureProgressBar_isSetBar = 13;
        public static final int PictureProgressBar_max = 14;
        public static final int PictureProgressBar_progress = 15;
        public static final int PictureProgressBar_progressHeight = 16;
        public static final int PictureProgressBar_progressHeightOffset = 17;
        public static final int PictureProgressBar_refreshTime = 18;
        public static final int PictureProgressBar_rotateDegree = 19;
        public static final int PictureProgressBar_rotateRate = 20;
        public static final int PictureProgressBar_roundX = 21;
        public static final int PictureProgressBar_roundY = 22;
        public static final int PictureProgressBar_scaleMax = 23;
        public static final int PictureProgressBar_scaleMin = 24;
        public static final int PictureProgressBar_scaleRate = 25;
    }
}
