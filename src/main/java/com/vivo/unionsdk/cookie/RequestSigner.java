/*
 * Builds a request signature from a parameter map's values only. buildSignedParams checks the map,
 * collectDecodedValues URL-decodes each value, and joinSortedValues sorts them. signAndEncode then
 * joins them with a separator, drops four-byte sequences via stripFourByteChars, feeds the text to
 * Wave.waveStringNet and URL-encodes a prefix plus the returned long. Keys never take part, so two
 * maps holding the same values under different keys sign alike. Each failure path returns an empty
 * string instead of throwing.
 */
package com.vivo.unionsdk.cookie;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.utils.LOG;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收集请求参数值后执行签名。
 * <p>
 * 步骤：取出参数值并做 URL 解码 -> 按值排序拼接 ->
 * 过滤四字节字符后计算校验码 -> 返回 URL 编码结果。
 * </p>
 */
public class RequestSigner {

    /**
     * 拼接并签名请求参数。
     *
     * @param context   上下文
     * @param paramsMap 待签名参数映射
     * @return URL 编码后的签名串
     */
    public static String buildSignedParams(Context context, HashMap<String, String> paramsMap) {
        if (paramsMap == null) {
            // The Throwable is created only so the log records the caller's stack trace; nothing
            // is thrown.
            Throwable tr = new Throwable();
            LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 43), HexDecryptUtils.decrypt(new byte[]{}, 198), tr);
            return "";
        }
        return RequestSigner.joinSortedValues(context, RequestSigner.collectDecodedValues(paramsMap, true));
    }


    /**
     * Only map values are collected, and with decode false they are returned raw. A null or empty
     * map yields an empty list.
     */
    private static ArrayList<String> collectDecodedValues(HashMap<String, String> paramsMap, boolean decode) {
        final ArrayList<String> list = new ArrayList<>();

        if (paramsMap != null && !paramsMap.isEmpty()) {
            String value;
            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                value = entry.getValue();
                // Null values count as empty strings, so they still take a slot in the sorted
                // join.
                if (value == null) {
                    value = "";
                }

                if (decode) {
                    try {
                        value = URLDecoder.decode(value, Base64DecryptUtils.decrypt(new byte[]{}, 58));
                    } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }

                list.add(value);
            }
        }

        return list;
    }

    private static String joinSortedValues(Context context, ArrayList<String> values) {
        String signAndEncode;
        if (values != null) {
            // An empty list signs to "" without calling the checksum.
            if (values.size() <= 0) {
                signAndEncode = "";
            } else {
                // Sorting makes the result independent of HashMap iteration order. String order
                // compares UTF-16 code units, so "B" sorts before "a".
                Collections.sort(values);
                Object[] array = new Object[values.size()];
                for (int i = 0; i < values.size(); i++) {
                    array[i] = values.get(i);
                }

                signAndEncode = RequestSigner.signAndEncode(context, array);
            }
        } else {
            signAndEncode = "";
        }

        return signAndEncode;
    }

    /**
     * 对参数值进行拼接、过滤和签名，并返回编码结果。
     *
     * @param context     上下文
     * @param paramValues 参与签名的参数值
     * @return URL 编码后的签名串
     */
    private static String signAndEncode(Context context, Object... paramValues) {
        // A null context also yields "", though context is not otherwise read in this method.
        if (context == null || paramValues == null) {
            LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 72), Base64DecryptUtils.decrypt(new byte[]{}, 25));
            return "";
        }

        try {
            StringBuffer joinedValues = new StringBuffer();
            if (paramValues != null) {
                for (Object value : paramValues) {
                    String valueStr = (value == null) ? "" : value.toString();
                    // The separator goes before every value, the first included, so values x and y
                    // join as separator+x+separator+y.
                    joinedValues.append(Base64DecryptUtils.decrypt(new byte[]{}, 99)).append(valueStr);
                }
            }

            // 过滤掉 UTF-8 四字节字符（emoji 等），再调用 waveStringNet 计算校验码
            String filtered = stripFourByteChars(joinedValues.toString());
            long bodyToken = Wave.waveStringNet(filtered);

            // The token's decimal digits follow a fixed prefix, and the whole string is
            // URL-encoded with the named charset.
            return URLEncoder.encode(Base64DecryptUtils.decrypt(new byte[]{}, 238) + bodyToken, Base64DecryptUtils.decrypt(new byte[]{}, 252));
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return "";
    }

    /**
     * 去除字符串中的四字节 UTF-8 字符（如 emoji），返回仅含三字节及以下字符的字符串。
     */
    private static String stripFourByteChars(String input) {
        try {
            List<Byte> kept = new ArrayList<>();
            byte[] bytes = input.getBytes(Base64DecryptUtils.decrypt(new byte[]{}, 81));
            int len = bytes.length;
            int i = 0;
            while (i < len) {
                byte b = bytes[i];
                // Bytes 61 F0 9F 98 80 62 lose F0 9F 98 80 and keep 61 62. A lead byte in the last
                // three positions is kept, since a full sequence cannot follow it.
                if (isUtf8FourByteStart(b) && i + 3 < len) {
                    i += 4; // 跳过四字节字符
                } else {
                    kept.add(b);
                    i++;
                }
            }
            byte[] result = new byte[kept.size()];
            for (int j = 0; j < result.length; j++) {
                result[j] = kept.get(j);
            }
            return new String(result, Base64DecryptUtils.decrypt(new byte[]{}, 217));
        } catch (Exception e) {
            LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 163), e.getMessage(), e);
            return "";
        }
    }

    private static boolean isUtf8FourByteStart(byte b) {
        // Masking keeps the top five bits. Lead bytes F0 to F7 give 0xF0, while continuation bytes
        // (10xxxxxx) and shorter leads do not. The sign extension of a negative byte to int is
        // cleared by the mask.
        return (b & 0xF8) == 0xF0;
    }
}
