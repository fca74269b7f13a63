package com.vivo.mobilead.nnative.viewcallback;

/** Marks a clickable ad view of area kind 11 (see NativeManager#getArea). */
public interface S11View {
}
