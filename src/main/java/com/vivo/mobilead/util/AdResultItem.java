package com.vivo.mobilead.util;

/**
 * The result of one ad network's load, as the mediation compares them.
 */
public class AdResultItem {
    /**
     * The setters return this, so a result can be built in one chain. setSource writes this id,
     * which is an Integer and so is null while no source is set.
     */
    private Integer id;
    private boolean success;
    private int code;
    private String errorMessage;
    private String token;
    private String extraInfo;
    private int[] priorityIds;
    /** The network's loaded ad, and the config it answered with. */
    private Object response;
    private String config;

    public Object getResponse() {
        return response;
    }

    public String getConfig() {
        return config;
    }

    public Integer getId() {
        return id;
    }

    public AdResultItem setSource(Integer id) {
        this.id = id;
        return this;
    }

    public boolean isSuccess() {
        return success;
    }

    public AdResultItem setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public int getCode() {
        return code;
    }

    public AdResultItem setCode(int code) {
        this.code = code;
        return this;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public AdResultItem setMessage(String message) {
        this.errorMessage = message;
        return this;
    }

    public String getToken() {
        return token;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public int[] getPriorityIds() {
        return priorityIds;
    }
}
