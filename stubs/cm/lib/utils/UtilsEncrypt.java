// Replacement for cm.lib's UtilsEncrypt (outside library, not served by any registry).
package cm.lib.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class UtilsEncrypt {
    /** Hex SHA-1 of the text, or null when it can't be computed. */
    public static String encryptBySHA(String text) {
        if (text == null) return null;
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
