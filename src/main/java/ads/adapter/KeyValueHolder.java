package ads.adapter;

/** The keys of an ad source: the primary one is the SDK's app id. */
public class KeyValueHolder {
    private final String primaryValue;
    private final String secondaryValue;

    /**
     * Both values are kept as given, null included. AdManager passes the app id and "".
     */
    public KeyValueHolder(String primaryValue, String secondaryValue) {
        this.primaryValue = primaryValue;
        this.secondaryValue = secondaryValue;
    }

    public String getPrimaryValue() {
        return primaryValue;
    }

    public String getSecondaryValue() {
        return secondaryValue;
    }
}
