package com.vivo.ad.model;

import java.io.Serializable;

/**
 * A button text of an ad, its priority and kind.
 */
public class AdMaterial implements Serializable {
    /**
     * Priority and content are fixed at creation; type and style can change later.
     */
    private final int priority;
    private final String content;
    private int type;
    private String style;

    public AdMaterial(int priority, String content, int type) {
        this.priority = priority;
        this.content = content;
        this.type = type;
    }

    public int getPriority() {
        return priority;
    }

    public String getContent() {
        return content;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public int getType() {
        return type;
    }
}
