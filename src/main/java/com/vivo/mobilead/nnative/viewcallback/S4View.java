package com.vivo.mobilead.nnative.viewcallback;

/** Marks a clickable ad view of area kind 4 (see NativeManager#getArea). */
public interface S4View {
}
