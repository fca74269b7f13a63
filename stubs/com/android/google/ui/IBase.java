package com.android.google.ui;

/* Stand-in for a marker interface of the game shell's outside UI library: pages that implement it are timed by the event tracker. */
public interface IBase {
}
