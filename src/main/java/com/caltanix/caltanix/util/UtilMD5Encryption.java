/*
 * Hashes a string with MD5 and returns the 16-byte digest as 32 lowercase hexadecimal characters.
 */
package com.caltanix.caltanix.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5加密工具类
 */
public class UtilMD5Encryption {

    /**
     * 获取字符串的MD5值（小写十六进制）
     *
     * @param sSecret 需要加密的原始字段
     * @return String
     */
    public static String getMd5Value(String sSecret) {
        try {
            MessageDigest bmd5 = MessageDigest.getInstance("MD5");

            // getBytes uses the platform default charset, so the hash of non-ASCII text depends on
            // that setting.
            bmd5.update(sSecret.getBytes());
            int i;

            StringBuffer buf = new StringBuffer();
            byte[] b = bmd5.digest();

            for (int offset = 0; offset < b.length; offset++) {
                i = b[offset];

                // Java bytes are signed. Adding 256 maps, for example, -1 to 255, which prints as
                // ff.
                if (i < 0) {
                    i += 256;
                }
                // Values below 16 give only one hex digit. The leading zero keeps every byte two
                // characters wide, so 10 becomes 0a.
                if (i < 16) {
                    buf.append("0");
                }

                buf.append(Integer.toHexString(i));
            }

            return buf.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when the MD5 algorithm is unavailable.
        return "";
    }
}
