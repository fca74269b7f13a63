/*
 * Decides whether a URL's host falls under an allowed domain. isTrustedUrl filters on fixed
 * prefixes and supplies two built-in rules to matchesHostRule. matchesHostRule rewrites characters
 * through charReplacements so java.net.URI can parse the URL, then takes its host and
 * suffix-matches it against each rule. A parse error surfaces as URISyntaxException from
 * matchesHostRule but as false from isTrustedUrl.
 */
package com.vivo.unionsdk.cookie;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.utils.LOG;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 服务域名规则匹配工具。
 * <p>
 * 该类先按映射表替换 URL 中的特殊字符，再通过 {@link URI} 提取 host 并与规则做尾部匹配。
 * </p>
 */
public final class UrlHostChecker {

    /**
     * Keys are characters that java.net.URI rejects when unescaped (% unless followed by two hex
     * digits), and each is swapped for its mapped string before parsing. The map is filled once in
     * the static block and only read afterwards.
     */
    private static final HashMap<Character, String> charReplacements;

    static {
        charReplacements = new HashMap();
        charReplacements.put((char) 124, Base64DecryptUtils.decrypt(new byte[]{}, 105));
        charReplacements.put((char) 62, Base64DecryptUtils.decrypt(new byte[]{}, 33));
        charReplacements.put((char) 60, Base64DecryptUtils.decrypt(new byte[]{}, 146));
        charReplacements.put((char) 37, Base64DecryptUtils.decrypt(new byte[]{}, 229));
        charReplacements.put((char) 123, HexDecryptUtils.decrypt(new byte[]{}, 253));
        charReplacements.put((char) 125, Base64DecryptUtils.decrypt(new byte[]{}, 245));
        charReplacements.put((char) 94, HexDecryptUtils.decrypt(new byte[]{}, 241));
        charReplacements.put((char) 96, Base64DecryptUtils.decrypt(new byte[]{}, 211));
        charReplacements.put((char) 32, Base64DecryptUtils.decrypt(new byte[]{}, 246));
        charReplacements.put((char) 34, Base64DecryptUtils.decrypt(new byte[]{}, 169));
    }

    /**
     * 判断目标域名是否匹配给定的域名规则列表。
     *
     * @param url  待校验的 URL
     * @param list 允许的域名规则集合
     * @return 命中任一规则返回 true，否则返回 false
     */
    public static boolean matchesHostRule(String url, ArrayList<String> list) throws URISyntaxException {
        // A null url throws NullPointerException here; a url without the prefix fails without
        // being parsed.
        if (!url.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 105))) {
            return false;
        }
        url = UrlHostChecker.expandMappedChars(url);
        String host = new URI(url).getHost();
        // getHost returns null for a URL without an authority, or with one URI cannot read as a
        // server name, so both cases count as no match.
        if (TextUtils.isEmpty(host)) {
            return false;
        } else {
            // The host gets a fixed prefix, and every rule is normalised to start with a fixed
            // prefix before the suffix test. The first matching rule returns true, and an empty
            // list returns false.
            String domain = Base64DecryptUtils.decrypt(new byte[]{}, 66) + host;
            for (String rule : list) {
                if (!rule.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 249))) {
                    rule = HexDecryptUtils.decrypt(new byte[]{}, 153) + rule;
                }
                // The length test runs on the normalised rule, so a rule shorter than two
                // characters after prefixing never matches.
                if (!domain.endsWith(rule) || rule.length() < 2) continue;
                return true;
            }
            return false;
        }
    }

    /**
     * 将映射表中的字符替换为对应的字符串，其余字符原样保留。
     */
    private static String expandMappedChars(String s) {
        // The rewrite is a single pass, so replacement text is never itself rewritten, even if it
        // contains a mapped character.
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            HashMap<Character, String> charStringHashMap = charReplacements;
            if (charStringHashMap.containsKey(c)) {
                result.append(charStringHashMap.get(c));
            } else {
                result.append(c);
            }
        }
        return result.toString();
    }

    /**
     * 校验 URL 是否属于允许的域名。
     * <p>
     * 先校验 URL 前缀，再与内置的域名规则匹配；解析失败时返回 false。
     *
     * @param url 待校验的 URL
     * @return 可信返回 true，否则返回 false
     */
    public static boolean isTrustedUrl(String url) {
        // Null or empty input is rejected before any prefix test.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (url.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 82)) || url.startsWith(HexDecryptUtils.decrypt(new byte[]{}, 5))) {
            try {
                // The two-rule list is rebuilt on every call.
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add(HexDecryptUtils.decrypt(new byte[]{}, 195));
                arrayList.add(Base64DecryptUtils.decrypt(new byte[]{}, 151));
                return UrlHostChecker.matchesHostRule(url, arrayList);
            } catch (Exception e) {
                LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 208), HexDecryptUtils.decrypt(new byte[]{}, 64), e);
                return false;
            }
        }
        return false;
    }
}
