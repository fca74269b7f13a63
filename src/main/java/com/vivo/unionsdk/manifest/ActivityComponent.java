/*
 * Holds one declared manifest entry: its name (kept by the superclass), its theme value and the
 * intent filters gathered for it. ComponentScanner fills one per entry and files it as either an
 * activity or a receiver.
 */
package com.vivo.unionsdk.manifest;

import android.content.IntentFilter;

import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;

public class ActivityComponent extends ManifestComponent {
    private int theme;

    /**
     * Starts empty, and getIntentFilters returns this same list rather than a copy.
     */
    private ArrayList<IntentFilter> intentFilters = new ArrayList<>();

    public ActivityComponent(final String name) {
        super(name);
    }

    public void setTheme(final int theme) {
        this.theme = theme;
    }

    public ArrayList<IntentFilter> getIntentFilters() {
        return this.intentFilters;
    }

    public int getTheme() {
        return this.theme;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append(HexDecryptUtils.decrypt(new byte[]{}, 236));
        sb.append(getName());
        sb.append(HexDecryptUtils.decrypt(new byte[]{}, 213)).append(intentFilters).append(HexDecryptUtils.decrypt(new byte[]{}, 142));
        return sb.toString();
    }

    public void addIntentFilter(final IntentFilter intentFilter) {
        // Null filters are dropped, so this method never adds a null entry.
        if (intentFilter != null) {
            this.intentFilters.add(intentFilter);
        }
    }
}
