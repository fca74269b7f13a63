package com.vivo.mobilead.nnative.viewcallback;

/** Marks a clickable ad view of area kind 2 (see NativeManager#getArea). */
public interface S2View {
}
