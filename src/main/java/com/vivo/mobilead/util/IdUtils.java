/*
 * Builds identifiers from random UUIDs, the clock and a message digest: generateHashedUuid digests
 * a UUID through digestString and digestToHex, generateShortId cuts that hex to 16 characters, and
 * generateUniqueId joins the current millisecond time to a UUID with some characters removed. No
 * state is kept between calls.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.security.MessageDigest;
import java.util.UUID;

/**
 * 工具类
 */

public class IdUtils {
    /**
     * 计算字节组的摘要并转为十六进制字符串
     * @param bytes 字节组
     * @return 十六进制摘要字符串，出错时为已生成的部分
     */
    public static String digestToHex(byte[] bytes) {
        StringBuffer stringBuffer = new StringBuffer();
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 43));
            messageDigest.update(bytes);
            byte[] digestBytes = messageDigest.digest();
            for (int i = 0; i < digestBytes.length; i++) {
                // Masking with 0xff turns a signed byte into 0 to 255, so -1 gives "ff"; values
                // under 16 yield one hex digit, as 10 gives "a", and get the decrypted prefix
                // before being appended.
                String value = Integer.toHexString(digestBytes[i] & 0xff);
                if (value.length() < 2) {
                    value = Base64DecryptUtils.decrypt(new byte[]{}, 13) + value;
                }
                stringBuffer.append(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringBuffer.toString();
    }

    /**
     * 获取随机UUID的摘要
     * @return UUID摘要
     */
    public static String generateHashedUuid() {
        String content = UUID.randomUUID().toString();
        return digestString(content);
    }

    /**
     * 获取短id
     * @return 短id
     */
    public static String generateShortId() {
        String str = generateHashedUuid();
        // A hash shorter than 16 characters, such as an empty one after a digest failure, is
        // returned unchanged.
        if (!TextUtils.isEmpty(str) && str.length() >= 16) { // 取前16位
            str = str.substring(0, 16);
        }
        return str;
    }

    /**
     * 生成去掉指定字符后的uuid
     * @return uuid
     */
    public static String generateFilteredUuid() {
        // replaceAll treats the decrypted string as a regular expression, removing every match
        // from the UUID text.
        return UUID.randomUUID().toString().replaceAll(HexDecryptUtils.decrypt(new byte[]{}, 130), "");
    }

    /**
     * 计算字符串的摘要
     * @param content 内容
     * @return 十六进制摘要字符串
     */
    public static String digestString(String content) {
        // getBytes uses the platform default charset, so the digest of non-ASCII content depends
        // on it.
        byte[] contentBytes = content.getBytes();
        return digestToHex(contentBytes);
    }

    /**
     * 生成唯一id
     * @return 毫秒级时间戳+分隔符+uuid
     */
    public static String generateUniqueId() {
        return System.currentTimeMillis() + Base64DecryptUtils.decrypt(new byte[]{}, 176) + generateFilteredUuid();
    }

}
