package com.vivo.mobilead.nnative.viewcallback;

/** Marks a clickable ad view of area kind 7 (see NativeManager#getArea). */
public interface S7View {
}
