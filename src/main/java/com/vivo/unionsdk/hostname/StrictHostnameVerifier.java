/*
 * Decides whether a TLS peer certificate matches the host name being connected to, for use as a
 * `HostnameVerifier`. `verify` takes the first peer certificate from the session and hands it to
 * `verifyCertificate`. That method sends hosts matching the static pattern to an IP-address check
 * and all other hosts to a DNS-name check. Both checks read subject alternative names through
 * `getSubjectAltNames`. The DNS check runs each name through `matchHostname`, which applies the
 * wildcard rules, and `strictMode` tightens one of them.
 */
package com.vivo.unionsdk.hostname;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public final class StrictHostnameVerifier implements HostnameVerifier {
    /**
     * Compiled once and shared by all instances; `isIpAddress` uses `matches()`, so the whole host
     * string must fit the pattern, not just part of it.
     */
    private static final Pattern hostPattern = Pattern
            .compile(Base64DecryptUtils.decrypt(new byte[] {}, 223));
    /**
     * Read only by `matchHostname`, where it adds the rule that a wildcard pattern must contain a
     * further dot.
     */
    private final boolean strictMode;

    public StrictHostnameVerifier(boolean strict) {
        this.strictMode = strict;
    }

    public static boolean isIpAddress(String host) {
        return hostPattern.matcher(host).matches();
    }

    /**
     * IP hosts are compared only with type-7 (iPAddress) alternative names, by case-insensitive
     * string equality with no wildcard handling. The first equal entry returns true; a certificate
     * with no such names yields false.
     */
    private boolean verifyIpAddress(String hostname, X509Certificate cert) {
        List<String> altNames = getSubjectAltNames(cert, 7);
        int i = 0;
        for (int size = altNames.size(); i < size; size = size) {
            if (hostname.equalsIgnoreCase(altNames.get(i))) {
                return true;
            }
            i++;
        }
        return false;
    }

    public boolean verifyCertificate(String hostname, X509Certificate cert) {
        return isIpAddress(hostname) ? verifyIpAddress(hostname, cert) : verifyDnsName(hostname, cert);
    }

    @Override // javax.net.ssl.HostnameVerifier
    public boolean verify(String hostname, SSLSession session) {
        try {
            // Index 0 of the peer chain is the server's own certificate. `SSLException` covers an
            // unverified peer, which is reported as a mismatch rather than thrown.
            return verifyCertificate(hostname, (X509Certificate) session.getPeerCertificates()[0]);
        } catch (SSLException e) {
            return false;
        }
    }

    private boolean verifyDnsName(String hostname, X509Certificate cert) {
        // Non-ASCII or blank-containing host names are refused before any comparison, so a name
        // needing other encodings never matches.
        if (!isPrintableAscii(hostname)) {
            return false;
        }
        // `Locale.US` keeps lowercasing independent of the device locale, so letters such as 'I'
        // always map to 'i'.
        String lowerCaseHostname = hostname.toLowerCase(Locale.US);
        // Type 2 is the dNSName kind of alternative name; the common name in the subject is never
        // consulted.
        List<String> altNames = getSubjectAltNames(cert, 2);
        int i = 0;
        for (int size = altNames.size(); i < size; size = size) {
            if (matchHostname(lowerCaseHostname, altNames.get(i))) {
                return true;
            }
            i++;
        }
        return false;
    }

    // Collects the subject alternative names of the given type from the certificate
    private static List<String> getSubjectAltNames(X509Certificate cert, int type) {
        List<String> result = new ArrayList<>();
        try {
            Collection<List<?>> entries = cert.getSubjectAlternativeNames();
            if (entries == null) {
                return Collections.emptyList();
            }
            for (List<?> entry : entries) {
                // Each entry is a list of an Integer type tag followed by the value. Shorter or
                // null entries, other types and null values are skipped.
                if (entry != null && entry.size() >= 2) {
                    Integer altNameType = (Integer) entry.get(0);
                    String altName;
                    if (!(altNameType == null || altNameType.intValue() != type || (altName = (String) entry.get(1)) == null)) {
                        result.add(altName);
                    }
                }
            }
            return result;
        } catch (CertificateParsingException e) {
            return Collections.emptyList();
        }
    }

    private boolean matchHostname(String hostname, String altNameWildcarded) {
        // Null or empty inputs and certain leading or trailing forms on either side are rejected
        // before any further work.
        if (hostname == null || hostname.length() == 0 || hostname.startsWith(HexDecryptUtils.decrypt(new byte[] {(byte) -39}, 247)) || hostname.endsWith(Base64DecryptUtils.decrypt(new byte[] {}, 192)) || altNameWildcarded == null || altNameWildcarded.length() == 0 || altNameWildcarded.startsWith(Base64DecryptUtils.decrypt(new byte[] {}, 133)) || altNameWildcarded.endsWith(HexDecryptUtils.decrypt(new byte[] {(byte) -44,(byte) -6}, 250))) {
            return false;
        }
        // Both sides are brought to a form ending in '.', so names with and without the trailing
        // root dot compare equal.
        if (!hostname.endsWith(Base64DecryptUtils.decrypt(new byte[] {}, 31))) {
            hostname = hostname + ".";
        }
        if (!altNameWildcarded.endsWith(HexDecryptUtils.decrypt(new byte[] {(byte) -69}, 149))) {
            altNameWildcarded = altNameWildcarded + ".";
        }
        if (!isPrintableAscii(altNameWildcarded)) {
            return false;
        }
        String altNameWildcarded2 = altNameWildcarded.toLowerCase(Locale.US);
        // A pattern lacking the wildcard marker needs an exact match after normalization.
        if (!altNameWildcarded2.contains(Base64DecryptUtils.decrypt(new byte[] {}, 15))) {
            return hostname.equals(altNameWildcarded2);
        }
        // 42 is '*': a star anywhere after index 0 rejects the pattern, so only one leading
        // wildcard is allowed.
        if (!altNameWildcarded2.startsWith(HexDecryptUtils.decrypt(new byte[] {}, 5)) || altNameWildcarded2.indexOf(42, 1) != -1) {
            return false;
        }
        if (hostname.length() < altNameWildcarded2.length()) {
            return false;
        }
        if (Base64DecryptUtils.decrypt(new byte[] {}, 22).equals(altNameWildcarded2)) {
            return false;
        }
        // 46 is '.'. In strict mode the text between index 2 and the final dot must itself contain
        // a dot.
        if (this.strictMode && altNameWildcarded2.substring(2, altNameWildcarded2.length() - 1).indexOf(46) < 0) {
            return false;
        }
        String suffix = altNameWildcarded2.substring(1);
        if (!hostname.endsWith(suffix)) {
            return false;
        }
        int suffixStartIndexInHostname = hostname.length() - suffix.length();
        // The wildcard may cover only one label. For suffix ".example.com.", "b.example.com."
        // gives start 1 and no dot before it, so true; "a.b.example.com." gives start 3 with a dot
        // at index 1, so false.
        if (suffixStartIndexInHostname <= 0 || hostname.lastIndexOf(46, suffixStartIndexInHostname - 1) == -1) {
            return true;
        }
        return false;
    }

    public static boolean isPrintableAscii(String s) {
        if (s == null) {
            return false;
        }
        for (char character : s.toCharArray()) {
            // Space, control characters and anything from 127 up fail; an empty string passes.
            if (character <= ' ' || character >= 127) {
                return false;
            }
        }
        return true;
    }
}
