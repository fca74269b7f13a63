package app.consent;

public interface Callback2 {
    void onAccepted();
    void onRejected();
}
