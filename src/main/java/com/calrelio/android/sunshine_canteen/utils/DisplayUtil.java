package com.calrelio.android.sunshine_canteen.utils;

import android.content.Context;

/*
    手机密度像素
	分辨率（density）	像素密度（dpi）	分辨率大小
	0.75	120	240x320
	1.0	160	320x480
	1.5	240	480x800、480x854
	2.0	320	640x960
	3.0	480	1080x1920
	3.5	560	1440x2560
  */
public class DisplayUtil {
    public static int dip2px(Context context, Float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds positive values to the nearest pixel. For example, 7
        // dp at density 1.5 is 10.5 and becomes 11. A null dpValue throws on unboxing.
        return (int) (dpValue * scale + 0.5);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(Context context, Float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // This uses the same rounding, so 25 px at density 2.0 is 12.5 and becomes 13.
        return (int) (pxValue / scale + 0.5);
    }

}
