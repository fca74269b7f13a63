package com.vivo.mobilead.nnative.viewcallback;

/** Marks a clickable ad view of area kind 5 (see NativeManager#getArea). */
public interface S5View {
}
