/* Stand-in for the Reyun tracking SDK's attribution listener (outside code, not rebuilt). */
package com.reyun.tracking.utils;

public interface IAttributionQueryListener {
    void onComplete(int code, String result);
}
