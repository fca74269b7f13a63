/*
 * Carries a failure reason to DataLoadListener; the code passed in chooses only the message.
 */
package com.vivo.unionsdk.request;

import com.android.lib.string.decrypt.HexDecryptUtils;

/**
 * HTTP request错误信息类
 *
 * 错误类型：0 加载出错，1 解析出错，2 响应不可用
 */
public class RequestError {
    private String errorMessage;
    private int errorCode = -1;

    /**
     * Only code 0 gets a message, so other codes leave it null. The code itself is not stored, so
     * errorCode keeps its initial -1.
     */
    public RequestError(int statusCode) {
        switch (statusCode) {
            case 0:
                errorMessage = HexDecryptUtils.decrypt(new byte[]{}, 41);
                break;
            default:
                break;
        }
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
