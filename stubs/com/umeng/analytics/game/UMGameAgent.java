/*
 * Stand-in for the Umeng game analytics SDK's UMGameAgent (outside code, not rebuilt). Nothing is sent:
 * each call is kept, in order, in `calls` and printed as one line, so a run shows it.
 */
package com.umeng.analytics.game;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UMGameAgent {
    public static final List<String> calls = new CopyOnWriteArrayList<>();
    public static int playerLevel;

    private static void keep(String call) {
        calls.add(call);
        System.out.println("UMGameAgent " + call);
    }

    public static void init(Context context) {
        keep("init");
    }

    public static void setPlayerLevel(int level) {
        playerLevel = level;
        keep("setPlayerLevel " + level);
    }

    public static void startLevel(String level) {
        keep("startLevel " + level);
    }

    public static void finishLevel(String level) {
        keep("finishLevel " + level);
    }

    public static void failLevel(String level) {
        keep("failLevel " + level);
    }

    public static void pay(double cash, double coin, int source) {
        keep("pay " + cash + " " + coin + " " + source);
    }

    public static void pay(double cash, String item, int amount, double price, int source) {
        keep("pay " + cash + " " + item + " " + amount + " " + price + " " + source);
    }

    public static void buy(String item, int amount, double price) {
        keep("buy " + item + " " + amount + " " + price);
    }

    public static void use(String item, int amount, double price) {
        keep("use " + item + " " + amount + " " + price);
    }

    public static void bonus(double coin, int source) {
        keep("bonus " + coin + " " + source);
    }

    public static void bonus(String item, int amount, double price, int source) {
        keep("bonus " + item + " " + amount + " " + price + " " + source);
    }
}
