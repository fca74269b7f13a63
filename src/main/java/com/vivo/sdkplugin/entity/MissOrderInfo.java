package com.vivo.sdkplugin.entity;

import com.vivo.unionsdk.request.ParsedData;

/**
 * The server's notice about missed orders: how often to ask again, and the tip to show.
 */
public class MissOrderInfo extends ParsedData {
    /**
     * Plain fields filled by the parser; a missing number stays 0 and missing text stays null.
     */
    private int interval;
    private String title;
    private String content;
    private int type;
    private int count;

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
