package ylts.listen.host.com.base.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 下载音频文件（.yl）的加解密。
 * 文件边下载边经CipherInputStream加密，播放时用同一把固定密钥解密；
 * CTR模式不填充，密文与原文一样长，也可以从任意位置开始解密。
 */
public class UtilAES {

    private static final String TRANSFORMATION = "AES/CTR/NoPadding";
    private static final byte[] KEY = "yl5tsL1stenH0stK".getBytes(StandardCharsets.US_ASCII);
    private static final byte[] IV = "yltsAudioFileIv0".getBytes(StandardCharsets.US_ASCII);

    /**
     * @param mode Cipher.ENCRYPT_MODE 或 Cipher.DECRYPT_MODE
     */
    public static Cipher initAESCipher(int mode) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
            return cipher;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
