package ads.adapter;

/** Drives the ads that the game has opened: their timed refresh and their return when the game's window regains focus. */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void refresh() {
    }

    public void onWindowFocusGained() {
    }
}
