package com.vivo.mobilead.model;

/**
 * A place the device was at, and when.
 */
public class VLocation {
    private final double lng;
    private final double lat;
    private final long time;

    /**
     * Longitude comes first, then latitude.
     */
    public VLocation(double lng, double lat, long time) {
        this.lng = lng;
        this.lat = lat;
        this.time = time;
    }

    public double getLng() {
        return lng;
    }

    public double getLat() {
        return lat;
    }

    public long getTime() {
        return time;
    }

    /** "longitude,latitude". */
    public String getLocationInfo() {
        // For example, lng 116.4 and lat 39.9 give "116.4,39.9". Very small values print in
        // exponent form, such as "1.0E-4".
        return lng + "," + lat;
    }
}
