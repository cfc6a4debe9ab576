package ylts.listen.host.com.base.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间格式化
 */
public class UtilDate {

    /**
     * 把毫秒时长按pattern格式化，例如 format(65000, "mm:ss") 为 "01:05"
     */
    public static String format(long ms, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        // 时长不是时刻，按UTC算才不会加上时区的偏移
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(ms));
    }

    public static String format(int ms, String pattern) {
        return format((long) ms, pattern);
    }

    /**
     * 毫秒时长转为倒计时文字：不足一小时为 "mm:ss"，否则为 "HH:mm:ss"
     */
    public static String secondToTime(int ms) {
        return format(ms, ms >= 3600 * 1000 ? "HH:mm:ss" : "mm:ss");
    }
}
