/*
 * Static helpers for host and IP strings used with DnsRecord: checking domain and IP address text,
 * filtering hosts and a record's IPs against rule lists of exact strings or regular expressions,
 * merging and subtracting host arrays, joining and splitting text, hashing text to hex, and
 * building the network-dependent cache key. The string constants, the IP pattern and the algorithm
 * names come from the decrypt helpers at class load. The methods share only those constants and
 * keep no other state between calls.
 */
package com.vivo.httpdns.device;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.httpdns.core.IpFamily;
import com.vivo.httpdns.database.DnsRecord;
import com.vivo.httpdns.log.HttpDnsLogger;

import java.io.IOException;
import java.net.InetAddress;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public class HostUtils {

    public final static String delimiter = HexDecryptUtils.decrypt(new byte[]{}, 46);
    private static final String spareText = HexDecryptUtils.decrypt(new byte[]{}, 191);
    private static final String reservedText = HexDecryptUtils.decrypt(new byte[]{}, 65);
    /**
     * toHex indexes this array by nibble values 0 to 15, so it must hold at least 16 characters.
     */
    private static final char[] hexDigits = HexDecryptUtils.decrypt(new byte[]{}, 72).toCharArray();


    // ping 该IP，得到ping值
    private boolean pingHost(String ip) {
        try {
            long start = System.currentTimeMillis();
            // Waits up to 1000 ms; the boolean that isReachable returns is not examined, so the
            // method returns true whenever no IOException occurs.
            InetAddress.getByName(ip).isReachable(1000);
            long time = System.currentTimeMillis() - start;

            if (HttpDnsLogger.logEnabled) {
                HttpDnsLogger.info(HexDecryptUtils.decrypt(new byte[]{}, 182), Base64DecryptUtils.decrypt(new byte[]{}, 105) + time);
            }
        } catch (IOException e) {
            return false;
        }

        return true;
    }

    public static String digestHex(String text) {
        MessageDigest messageDigester = null;
        try {
            messageDigester = MessageDigest.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 53));
        } catch (NoSuchAlgorithmException e) {
            if (HttpDnsLogger.logEnabled) {
                HttpDnsLogger.error(HexDecryptUtils.decrypt(new byte[]{}, 34), Base64DecryptUtils.decrypt(new byte[]{}, 71), e);
            }
        }

        // When the algorithm is unavailable, the method returns an empty string instead of
        // throwing.
        if (messageDigester == null) {
            return "";
        }

        messageDigester.update(text.getBytes(), 0, text.length());

        return toHex(messageDigester.digest());
    }


    /**
     * Same flow as digestHex, but with a different algorithm name.
     */
    public static String digestHexAlt(String text) {
        MessageDigest messageDigester = null;
        try {
            messageDigester = MessageDigest.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 15));
        } catch (NoSuchAlgorithmException e) {
            if (HttpDnsLogger.logEnabled) {
                HttpDnsLogger.error(Base64DecryptUtils.decrypt(new byte[]{}, 231), Base64DecryptUtils.decrypt(new byte[]{}, 99), e);
            }
        }

        if (messageDigester == null) {
            return "";
        }

        messageDigester.update(text.getBytes(), 0, text.length());

        return toHex(messageDigester.digest());
    }


    public static String trimOrEmpty(String text) {
        // Null or empty input gives an empty string, and whitespace-only input ends up empty after
        // the trim.
        if (TextUtils.isEmpty(text))
            return "";
        return text.trim();
    }

    /**
     * 根据站点过滤规则做站点过滤
     *
     * @param domain          站点
     * @param filterDomainExp 过滤规则，支持正则表达式匹配
     * @return 是否过滤成功，成功返回true，失败返回false。
     */
    public static boolean isAllowedHost(String domain, String[] filterDomainExp) {

        //1.站点为空，不做过滤
        if (TextUtils.isEmpty(domain)) return false;

        //2.规则为空，代表允许所有域名
        if (filterDomainExp == null) {
            return true;
        }

        //3.判断站点是否符合规则
        for (String exp : filterDomainExp) {
            // Empty rules are skipped; a null rule array, or one with no usable rule, allows every
            // non-empty domain.
            if (!TextUtils.isEmpty(exp)) {
                if (exp.equals(domain)) {
                    return false;
                }

                // A rule starting with a particular prefix gets another string put in front before
                // regex use. String.matches needs the whole domain to match, and a malformed rule
                // throws PatternSyntaxException.
                if (exp.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 0))) {
                    exp = HexDecryptUtils.decrypt(new byte[]{}, 240) + exp;
                }

                if (domain.matches(exp)) {
                    return false;
                }
            }
        }

        // Reached only when no rule equals or matches the domain; for example, domain a.host.test
        // with rules [b.host.test] returns true.
        return true;
    }


    /**
     * return true if the param has a length of 7 to 15 and matches the IP address pattern
     */
    public static boolean isIpAddress(String ip) {
        return ip != null
                && ip.length() >= 7
                && ip.length() <= 15
                && !ip.equals("")
                && ipPattern.matcher(ip).matches();
    }

    private static String toHex(byte[] bytes) {
        char[] chars = new char[2 * bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            int mask = 255;
            // Masking with 255 maps a negative byte into 0..255; byte -85 becomes 171, whose high
            // nibble 10 and low nibble 11 select hexDigits[10] and then hexDigits[11].
            int b = bytes[i] & mask;
            chars[2 * i + 0] = hexDigits[b >>> 4];
            chars[2 * i + 1] = hexDigits[b & 15];
        }
        return new String(chars);
    }


    private static Pattern ipPattern = Pattern.compile(Base64DecryptUtils.decrypt(new byte[]{}, 101));


    public static String[] splitByDelimiter(String in) {
        // Null or empty input yields a zero-length array, not null.
        if (TextUtils.isEmpty(in)) {
            return new String[0];
        }

        // String.split treats the separator as a regular expression and drops trailing empty
        // pieces.
        return in.split(Base64DecryptUtils.decrypt(new byte[]{}, 49));
    }


    public static String join(String[] items) {
        // Null input gives null and an empty array gives an empty string; [a, b, c] becomes a,
        // separator, b, separator, c.
        if (items == null) {
            return null;
        } else {
            StringBuilder output = new StringBuilder();

            for (int i = 0; i < items.length; ++i) {
                if (i != 0) {
                    output.append(HexDecryptUtils.decrypt(new byte[]{}, 58));
                }

                output.append(items[i]);
            }

            return output.toString();
        }
    }


    // returns the entries of array1 that are not contained in array2
    public static String[] subtractHostsCopy(String[] array1, String[] array2) {
        // A null or empty array1 gives a new empty array, and a null or empty array2 returns
        // array1 itself. Duplicates in array1 survive: [a, b, a] minus [b] gives [a, a].
        if (array1 != null && array1.length > 0) {
            if (array2 != null && array2.length > 0) {
                List<String> list = Arrays.asList(array2);
                List<String> result = new ArrayList();

                for (String item : array1) {
                    if (!list.contains(item)) {
                        result.add(item);
                    }
                }

                array1 = result.toArray(new String[0]);
            }

            return array1;
        } else {
            return new String[0];
        }
    }

    // returns array2 followed by the entries of array1 that are not contained in array2
    public static String[] subtractHosts(String[] array1, String[] array2) {
        // The entries of array2 come first, in their own order: array1 [a, b] with array2 [b, c]
        // gives [b, c, a]. An empty or null array1 yields an empty array even when array2 has
        // entries, and an empty array2 returns array1 itself.
        if (array1 != null && array1.length > 0) {
            if (array2 != null && array2.length > 0) {
                List<String> list1 = Arrays.asList(array2);
                List<String> list2 = new ArrayList();
                list2.addAll(list1);

                for (String item : array1) {
                    if (!list1.contains(item)) {
                        list2.add(item);
                    }
                }

                array1 = list2.toArray(new String[0]);
            }

            return array1;
        } else {
            return new String[0];
        }
    }

    /**
     * Removes the record's IPs that match a filter rule; returns false if the record
     * is invalid or no IP remains.
     */
    public static boolean filterRecordIps(DnsRecord record, String[] filterDomain) {
        boolean res = true;
        if (record != null && !record.isInvalid()) {
            // With no rules, the IPs stay as they are and the method returns true.
            if (filterDomain != null && filterDomain.length != 0) {
                List<String> indexes = new ArrayList();
                String[] ips = record.getIps();

                for (String ip : ips) {
                    // Empty IP strings never reach the kept list, so they disappear whenever the
                    // IPs are replaced.
                    if (!TextUtils.isEmpty(ip)) {
                        boolean shouldReserve = true;

                        for (String reg : filterDomain) {
                            if (!TextUtils.isEmpty(reg)) {
                                // Uses the same prefix rewrite as isAllowedHost; an IP is dropped
                                // on an exact or full regex match, and the first matching rule
                                // ends the rule loop.
                                if (reg.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 112))) {
                                    reg = Base64DecryptUtils.decrypt(new byte[]{}, 70) + reg;
                                }

                                if (reg.equals(ip) || ip.matches(reg)) {
                                    shouldReserve = false;
                                    break;
                                }
                            }
                        }

                        if (shouldReserve) {
                            indexes.add(ip);
                        }
                    }
                }

                if (indexes.isEmpty()) {
                    res = false;
                }

                if (res) {
                    String[] result = new String[indexes.size()];

                    for (int i = 0; i < result.length; ++i) {
                        result[i] = indexes.get(i);
                    }

                    record.setIps(result);
                }
            }

            return res;
        } else {
            return false;
        }
    }

    public static boolean isValidDomain(String domain) {
        try {
            if (TextUtils.isEmpty(domain)) {
                return false;
            } else {
                char[] dChar = domain.toCharArray();
                // Accepts 1 to 255 characters taken only from ASCII letters, digits, '.' and '-';
                // label structure is not checked, so strings such as ".." pass.
                if (dChar.length > 0 && dChar.length <= 255) {
                    for (char strChar : dChar) {
                        if ((strChar < 'A' || strChar > 'Z') && ((strChar < 'a' || strChar > 'z') && (strChar < '0' || strChar > '9') && strChar != '.' && strChar != '-')) {
                            return false;
                        }
                    }

                    return true;
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    public static String buildCacheKey(String host, IpFamily family) {
        // IpFamily.NONE is rejected with IllegalArgumentException, and any family other than IPV4
        // or IPV6 takes the default pair of suffixes.
        if (family == IpFamily.NONE) {
            throw new IllegalArgumentException(HexDecryptUtils.decrypt(new byte[]{}, 144));
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(host);
            switch (family) {
                case IPV4:
                    sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 155));
                    sb.append(HexDecryptUtils.decrypt(new byte[]{}, 206));
                    break;
                case IPV6:
                    sb.append(HexDecryptUtils.decrypt(new byte[]{}, 101));
                    sb.append(HexDecryptUtils.decrypt(new byte[]{}, 110));
                    break;
                default:
                    sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 81));
                    sb.append(HexDecryptUtils.decrypt(new byte[]{}, 81));
            }

            // The network description goes in front, so the same host and family give different
            // keys whenever NetworkUtils.getNetworkDescription returns a different value.
            return NetworkUtils.getNetworkDescription() + HexDecryptUtils.decrypt(new byte[]{}, 236) + sb.toString();
        }
    }

}
