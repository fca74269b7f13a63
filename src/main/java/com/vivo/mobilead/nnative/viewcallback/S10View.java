package com.vivo.mobilead.nnative.viewcallback;

/** Marks a clickable ad view of area kind 10 (see NativeManager#getArea). */
public interface S10View {
}
