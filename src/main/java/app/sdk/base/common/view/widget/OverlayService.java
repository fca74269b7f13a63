package app.sdk.base.common.view.widget;

/** The floating overlay shown over the game; it lays itself out again when the configuration changes. */
public interface OverlayService {
    /**
     * Call after a rotation or resize so the overlay fits the new screen.
     */
    void onConfigurationChanged();

    void show();
}
