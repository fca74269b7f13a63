package com.vivo.mobilead.nnative.viewcallback;

/** Marks a clickable ad view of area kind 6 (see NativeManager#getArea). */
public interface S6View {
}
