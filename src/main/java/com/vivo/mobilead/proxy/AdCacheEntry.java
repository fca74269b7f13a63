/*
 * Holds what is known about one cached resource: its URL, total length and MIME type, plus a
 * position that can change after construction.
 */
package com.vivo.mobilead.proxy;

import com.android.lib.string.decrypt.HexDecryptUtils;

/**
 * @Description: 缓存信息
 */
public class AdCacheEntry {
    public final String url;
    public final long length;
    public final String mimeType;
    /**
     * This is the only field that is not final, so it can be updated after the entry is created.
     */
    public long position;

    public AdCacheEntry(String url, long length, String mimeType) {
        // Entries built without a position start at 0.
        this(url, length, mimeType, 0);
    }

    public AdCacheEntry(String url, long length, String mimeType, long position) {
        this.url = url;
        this.length = length;
        this.mimeType = mimeType;
        this.position = position;
    }

    @Override
    public String toString() {
        return HexDecryptUtils.decrypt(new byte[]{}, 91) +
                url + "'" +
                HexDecryptUtils.decrypt(new byte[]{}, 209) + length +
                HexDecryptUtils.decrypt(new byte[]{}, 48) + mimeType + "'" +
                HexDecryptUtils.decrypt(new byte[]{}, 22) + position + "'}";
    }
}
