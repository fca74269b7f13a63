package com.android.google.start;

/* Stand-in for a marker interface of the game shell's outside start library; its users call nothing on it. */
public interface IStart {
}
