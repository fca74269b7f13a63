package app.config.xml;

/** The SDK layer's config as the server gave it (a JSON text). */
public class ApiResponse {
    private final String configJson;

    /**
     * Kept as given. Nothing here parses it, so it may be null or not valid JSON.
     */
    public ApiResponse(String configJson) {
        this.configJson = configJson;
    }

    public String getConfigJson() {
        return configJson;
    }
}
