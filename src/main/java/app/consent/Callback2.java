package app.consent;

public interface Callback2 {
    void onAgree();
    void onDisagree();
}
