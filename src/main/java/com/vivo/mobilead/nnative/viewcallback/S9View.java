package com.vivo.mobilead.nnative.viewcallback;

/** Marks a clickable ad view of area kind 9 (see NativeManager#getArea). */
public interface S9View {
}
