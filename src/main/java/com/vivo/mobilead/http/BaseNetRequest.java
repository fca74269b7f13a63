/*
 * Abstract base for HTTP requests that keeps the request type, URL and a result callback, plus
 * volatile loaded and encryptSuccess flags that different threads may set and read. Subclasses
 * supply response parsing and headers, and deliver hands the parsed value to the callback when one
 * is set.
 */
package com.vivo.mobilead.http;

import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Map;

/**
 * Description : HTTP 请求的基类
 */
public abstract class BaseNetRequest<T> extends BaseHttpHelper {
    // 请求类型
    private final int type;
    // 需要进行请求的URL地址
    private final String url;
    // 传入构造函数的回调
    public RequestCallback listener;
    // 是否已加载
    private volatile boolean loaded = false;
    // 参数是否已加密成功
    private volatile boolean encryptSuccess = false;

    /**
     * 构造方法，根据请求的类型，URL地址，以及回调进行构造
     */
    public BaseNetRequest(int type, String url, RequestCallback listener) {
        this.type = type;
        this.url = url;
        this.listener = listener;
    }

    /**
     * 将结果回调给监听者
     */
    public void deliver(T object) {
        // listener is public and can be cleared at any time, so it is read once into a local and
        // the null check and call use the same reference.
        RequestCallback callback = listener;
        if (callback != null) {
            callback.onResult(object);
        }
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public String getMethod() {
        // The method string is produced on every call rather than stored in a field.
        String method = HexDecryptUtils.decrypt(new byte[]{}, 43);
        return method;
    }

    public String getUrl() {
        return url;
    }

    public boolean isEncryptSuccess() {
        return encryptSuccess;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public int getType() {
        return type;
    }

    public void setEncryptSuccess(boolean encryptSuccess) {
        this.encryptSuccess = encryptSuccess;
    }

    /**
     * 解析接口
     */
    public abstract T parseResponse(ResponseStream response) throws RequestException;

    /**
     * 获取请求的header
     */
    public abstract Map<String, String> getHeaders();
}
