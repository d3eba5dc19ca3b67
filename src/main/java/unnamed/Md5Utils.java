/*
 * Computes MD5 digests of strings and renders them as lowercase hex, two characters per byte, so a
 * 16-byte digest becomes 32 characters.
 */
package unnamed;

import java.security.MessageDigest;

public class Md5Utils {
    private static final String[] HEX_DIGITS = {"0", "1", "2", "3", "4", "5", "6",
            "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    //转换字节数组为16进制字串
    private static String toHexString(byte[] byteArray) {
        StringBuffer resultSb = new StringBuffer();
        for (int i = 0; i < byteArray.length; i++) {
            resultSb.append(byteToHex(byteArray[i]));
        }
        return resultSb.toString();
    }

    //返回形式为数字跟字符串
    private static String byteToHex(byte b) {
        // Java bytes are signed, so negative values are shifted into 0..255 first. For example,
        // -86 becomes 170, giving d1 10 and d2 10, which produces "aa".
        int n = b;
        if (n < 0)
            n = 256 + n;
        int d1 = n / 16;
        int d2 = n % 16;
        return HEX_DIGITS[d1] + HEX_DIGITS[d2];
    }

    public static String MD5Encode(String origin, String encode) {
        String resultString = null;
        // On any exception, resultString keeps whatever it held. That is null when origin is null,
        // and otherwise the unhashed copy of origin, as with an unknown encode name.
        try {
            resultString = new String(origin);
            MessageDigest md = MessageDigest.getInstance("MD5");
            // A null or empty encode falls back to the platform default charset.
            if (null != encode && !"".equals(encode))
                resultString = toHexString(md.digest(resultString.getBytes(encode)));
            else
                resultString = toHexString(md.digest(resultString.getBytes()));
        } catch (Exception ex) {
        }
        return resultString;
    }
}
