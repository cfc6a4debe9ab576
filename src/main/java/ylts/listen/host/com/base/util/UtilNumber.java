package ylts.listen.host.com.base.util;

import java.math.BigDecimal;

/**
 * 数字显示
 */
public class UtilNumber {

    /**
     * 一万以下原样显示，一万及以上以万为单位保留一位小数，例如 "12345" 为 "1.2W+"
     */
    public static String formatNum(String num) {
        long number;
        try {
            number = Long.parseLong(num);
        } catch (NumberFormatException e) {
            return num == null ? "0" : num;
        }
        if (number <= 0) {
            return "0";
        } else if (number < 10000) {
            return String.valueOf(number);
        }
        return new BigDecimal(number / 10000.0).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString() + "W+";
    }
}
