/*
 * Pairs a text label with an integer code; toString places both between fragments from
 * Base64DecryptUtils, with the label followed by a single quote.
 */
package net.ellazo.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class LabeledCode {
    public String label;
    public int code;

    public LabeledCode(String label, int code) {
        this.label = label;
        this.code = code;
    }

    @Override
    public String toString() {
        return Base64DecryptUtils.decrypt(new byte[] {}, 101) + label + '\'' +
                Base64DecryptUtils.decrypt(new byte[] {}, 37) + code + '}';
    }
}
