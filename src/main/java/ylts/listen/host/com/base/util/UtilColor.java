package ylts.listen.host.com.base.util;

import android.graphics.Color;

/**
 * 颜色工具类
 */
public class UtilColor {

    /**
     * 按亮度给出与color对比的黑色或白色：浅色背景用黑色，深色背景用白色
     */
    public static int getBlackWhiteColor(int color) {
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return luminance >= 0.5 ? Color.BLACK : Color.WHITE;
    }
}
