package ads.adapter;

/** An ad's click (event type 0) or result (event type 3), posted to the game's activity. */
public class AdEvent {
    private final String position;
    private final String adType;
    private final int eventType;
    private final int status;
    private final int code;
    private final String message;
    private final String platform;
    private final String codeId;
    private final String extra;
    private final int subCode;

    /**
     * eventType is one of AdSlot2's EVENT_ values. For a result, status 0 is success and 1 is
     * failure. AdSlot2 always passes subCode 0.
     */
    public AdEvent(String position, String adType, int eventType, int status, int code, String message,
                   String platform, String codeId, String extra, int subCode) {
        this.position = position;
        this.adType = adType;
        this.eventType = eventType;
        this.status = status;
        this.code = code;
        this.message = message;
        this.platform = platform;
        this.codeId = codeId;
        this.extra = extra;
        this.subCode = subCode;
    }

    public String getPosition() {
        return position;
    }

    public String getAdType() {
        return adType;
    }

    public int getEventType() {
        return eventType;
    }

    public int getStatus() {
        return status;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getPlatform() {
        return platform;
    }

    public String getCodeId() {
        return codeId;
    }

    public String getExtra() {
        return extra;
    }

    public int getSubCode() {
        return subCode;
    }

    @Override
    public String toString() {
        // All ten fields, comma-joined in constructor order. A null field prints as "null", and
        // commas inside message or extra are written as they are.
        return position + "," + adType + "," + eventType + "," + status + "," + code + "," + message + "," + platform
                + "," + codeId + "," + extra + "," + subCode;
    }
}
