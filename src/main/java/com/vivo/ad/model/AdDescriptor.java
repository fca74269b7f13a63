package com.vivo.ad.model;

/**
 * An ad network the SDK's config names: its id and title.
 */
public class AdDescriptor {
    /**
     * Plain fields: id is 0 and title null until set.
     */
    public int id;
    public String title;
}
