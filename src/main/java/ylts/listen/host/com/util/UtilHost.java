/*
 * Formats a chapter's byte count with two decimals and a dot separator. For example, 512 bytes
 * gives 0.50K and 1310720 bytes gives 1.25M.
 */
package ylts.listen.host.com.util;

import java.util.Locale;

/**
 * 章节相关的显示
 */
public class UtilHost {

    /**
     * 章节文件大小：不足1M时以K显示，否则以M显示，保留两位小数，例如 "1.25M"
     */
    public static String getChapterSize(long bytes) {
        if (bytes < 1024 * 1024) {
            return String.format(Locale.US, "%.2fK", bytes / 1024.0);
        }
        return String.format(Locale.US, "%.2fM", bytes / 1024.0 / 1024.0);
    }
}
