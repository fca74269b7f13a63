package com.vivo.ad.model;

/**
 * One ad network of an ad position in the mediation: its id, weight (0..1), traffic ratio, order (lower
 * orders are tried first) and the position.
 */
public class AdWeightedItem {
    public int id;
    public float weight;
    public float ratio;
    public int order;
    public String position;

    /** A network with no weight or no traffic gets no ad. */
    public boolean isAvailable() {
        // Both values must be strictly above 0. Weight 0.5 with ratio 0 is not available.
        return weight > 0 && ratio > 0;
    }
}
