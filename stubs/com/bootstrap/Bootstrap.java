/*
 * Stand-in for the Java entry of the app's native bootstrap library (kept with the other native loaders in
 * com.components.ComponentTable). No native code exists here, so there is nothing to start.
 */
package com.bootstrap;

public final class Bootstrap {
    private Bootstrap() {
    }

    public static void run() {
    }
}
