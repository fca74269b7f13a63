package app.ads.strategy;

import java.util.HashMap;

public interface EventCallback {
    void onEvent(int eventType, String eventAction, String eventCount, HashMap<String, Object> eventExtra);
}
