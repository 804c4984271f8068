/*
 * Provides string helpers: an MD5 hex digest, byte/hex conversions, last regex match, dotted
 * numeric version comparison, and a Java serialization round trip through hex text.
 * objectSerialize encodes with byteArrayToHex, and objectDeserialization reverses it with
 * hexToByteArray. Both use two lowercase hex digits per byte.
 */
package com.growingio.android.sdk.gtouch.utils;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.growingio.android.sdk.common.log.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串相关的util
 */

public class StringUtil {
    private static final String TAG = "StringUtil";

    /**
     * Each digest byte becomes two lowercase hex digits, with a leading zero below 0x10 (0x0a
     * gives "0a"), so the result is 32 characters. The input is encoded with the platform default
     * charset. If MD5 is unavailable, the input string is returned unchanged.
     */
    public static String getMD5ForString(String originString) {
        try {
            StringBuilder sb = new StringBuilder();
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] bytes = originString.getBytes();
            byte[] array = md5.digest(bytes);
            for (byte anArray : array) {
                if ((anArray & 0xff) < 0x10) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(0xff & anArray));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return originString;
        }
    }

    public static String byteArrayToHex(byte[] bytes) {
        int length = bytes.length;
        StringBuilder sb = new StringBuilder(length * 2);
        for (int i = 0; i < length; i++) {
            // Adds 256 to negative bytes to map them into 0..255, so -1 becomes 255 and then "ff".
            // Values below 16 get a leading zero, so the output is always twice the input length.
            int leftWing = bytes[i];
            while (leftWing < 0) {
                leftWing += 256;
            }
            if (leftWing < 16) {
                sb.append("0");
            }
            sb.append(Integer.toString(leftWing, 16));
        }
        return sb.toString();
    }

    /**
     * 16进制转byte[]
     */
    public static byte[] hexToByteArray(String startArray) {
        // Reads two characters per output byte and expects an even-length string of hex digits.
        // For example, "0aff" gives {10, -1}, since 255 cast to byte is -1. Odd lengths or non-hex
        // characters throw.
        byte[] afterArray = startArray.getBytes();
        int len = afterArray.length;
        byte[] value = new byte[len / 2];
        String tempStr;
        for (int i = 0; i < len; i += 2) {
            tempStr = new String(afterArray, i, 2);
            value[i / 2] = (byte) Integer.parseInt(tempStr, 16);
        }
        return value;
    }

    /**
     * Returns the text of the last match, not the first, because each find overwrites result. For
     * example, "\\d+" on "a1b22" gives "22". Returns an empty string for empty source or no match.
     */
    public static String getMatcher(String regex, String source) {
        String result = "";
        if (TextUtils.isEmpty(source)) {
            return result;
        }
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(source);
        while (matcher.find()) {
            result = matcher.group(0);
        }
        return result;
    }

    /**
     * Equal strings return 0 at once. Components are compared numerically as longs, so "1.10" is
     * greater than "1.9". A non-numeric component throws NumberFormatException.
     */
    public static int compareVersion(String version1, String version2) {
        if (version1.equals(version2)) {
            return 0;
        }
        String[] version1s = version1.split("\\.");
        String[] version2s = version2.split("\\.");
        int index = 0;
        // 获取最小长度值
        int minLen = Math.min(version1s.length, version2s.length);
        // The loop stops at the first differing component, leaving that difference in diff; only
        // its sign is used.
        long diff = 0;
        // 循环判断每位的大小
        while (index < minLen
                && (diff = Long.parseLong(version1s[index])
                - Long.parseLong(version2s[index])) == 0) {
            index++;
        }
        if (diff != 0) {
            // 比较结果两位不一致，则那个大，那个版本就大
            return diff > 0 ? 1 : -1;
        } else {
            // 各位相同，则长的哪个版本大
            diff = version1s.length - version2s.length;
            // When the shared prefix matches, any positive extra component makes the longer
            // version greater, while all-zero extras mean equal. So "1.2.1" versus "1.2" gives 1,
            // and "1.2.0" versus "1.2" gives 0.
            if (diff > 0) {//第一个版本号更长
                index = minLen;
                while (index < version1s.length) {
                    if (Long.parseLong(version1s[index]) > 0) {
                        // 值都相等，但长的部分大于0
                        return 1;
                    }
                    index++;
                }
            } else if (diff < 0){
                index = minLen;
                while (index < version2s.length) {
                    if (Long.parseLong(version2s[index]) > 0) {
                        // 值都相等，但长的部分大于0
                        return -1;
                    }
                    index++;
                }
            } else {
                return 0;
            }
            return 0;
        }
    }

    /**
     * Writes the object with Java serialization and hex-encodes the bytes. It returns null when
     * writing throws an IOException, for instance when a field is not serializable.
     */
    public static String objectSerialize(Serializable serializable) {
        ByteArrayOutputStream baos = null;
        String result = null;
        try {
            baos = new ByteArrayOutputStream();
            ObjectOutputStream oos;
            oos = new ObjectOutputStream(baos);
            oos.writeObject(serializable);
            result = StringUtil.byteArrayToHex(baos.toByteArray());
        } catch (IOException e) {
            Logger.e(TAG, e);
        }
        return result;
    }

    /**
     * The reverse of objectSerialize. Empty input, IOException or an unknown class gives null. The
     * cast to T is unchecked, so a type mismatch surfaces at the caller. Invalid hex fails in
     * hexToByteArray, and that failure is not caught here.
     */
    @Nullable
    public static <T> T objectDeserialization(String source) {
        if (!TextUtils.isEmpty(source)) {
            ByteArrayInputStream indoor = null;
            T result = null;
            try {
                indoor = new ByteArrayInputStream(hexToByteArray(source));
                ObjectInputStream objectInputStream = new ObjectInputStream(indoor);
                result = (T) objectInputStream.readObject();
            } catch (IOException e) {
                Logger.e(TAG, e);
            } catch (ClassNotFoundException e) {
                Logger.e(TAG, e);
            }
            return result;
        }
        return null;
    }


}
