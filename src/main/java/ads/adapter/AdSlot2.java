package ads.adapter;

/** One ad position requested by the game. */
public class AdSlot2 {
    public static final int PRIMARY_CATEGORY = 1;
}
