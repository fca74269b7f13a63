package com.vivo.unionsdk.request;

/**
 * What a DataParser makes of a server's JSON answer: its result code, message and data.
 */
public class ParsedData {
    private int code;
    private String message;
    private Object data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Whatever the parser stored; callers cast it to the type they expect.
     */
    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
