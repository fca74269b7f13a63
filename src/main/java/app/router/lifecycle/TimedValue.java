/*
 * Holds a token string paired with an expiry value, settable and readable independently through
 * plain accessors.
 */
package app.router.lifecycle;

public class TimedValue {
    public long expiresAt;
    public String token;

    public void setExpiresAt(long expiresAt) {
        this.expiresAt = expiresAt;
    }

    public String getToken() {
        return token;
    }

    public long getExpiresAt() {
        return expiresAt;
    }

    public void setToken(String token) {
        this.token = token;
    }


}
