/*
 * Mutable holder for a request's name, key, host, query, token, body, header and path, each a
 * string reachable through a public field and through plain getters and setters. Nothing here
 * checks or combines the values, and every field stays null until it is set. toString lists each
 * field after a decrypted fragment, with each value followed by a single quote.
 */
package net.ellazo.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class RequestInfo {
    public String name;
    public String key;
    public String host;
    public String query;
    public String token;
    public String body;
    public String header;
    public String path;

    public RequestInfo() {}

    /**
     * The argument is stored in key, not name; name stays null until setName is called.
     */
    public RequestInfo(String name) { this.key = name; }

    public String getName() {
        return name;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String tk) {
        this.token = tk;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public String getPath() {
        return path;
    }

    public String getHost() {
        return host;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getQuery() {
        return query;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getKey() {
        return key;
    }

    public String getBody() {
        return body;
    }

    public String getHeader() {
        return header;
    }

    public void setHost(String host) {
        this.host = host;
    }

    @Override
    public String toString() {
        // Fields appear in the order key, host, query, token, body, header, name, path, each value
        // followed by a single quote, and a closing brace ends the string.
        return HexDecryptUtils.decrypt(new byte[] {}, 215) + key + "'" + Base64DecryptUtils.decrypt(new byte[] {}, 51) + host + "'" +
                Base64DecryptUtils.decrypt(new byte[] {}, 55) + query + "'" + HexDecryptUtils.decrypt(new byte[] {}, 17) + token + "'" +
                HexDecryptUtils.decrypt(new byte[] {}, 225) + body + "'" + HexDecryptUtils.decrypt(new byte[] {}, 56) + header + "'" +
                HexDecryptUtils.decrypt(new byte[] {}, 210) + name + "'" + HexDecryptUtils.decrypt(new byte[] {}, 141) + path + '\'' + '}';
    }
}
