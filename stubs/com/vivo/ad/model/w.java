/*
 * Stand-in for a part of the network SDK's ad model (outside code, obfuscated name kept as StatsReporter
 * reads it): a plain holder of its JSON text and its name, the two members StatsReporter reads.
 */
package com.vivo.ad.model;

public class w {
    public String json = "";
    public String name = "";

    public String u() {
        return json;
    }

    public String e() {
        return name;
    }
}
