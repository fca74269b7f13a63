package com.vivo.mobilead.nnative.viewcallback;

/** Marks a clickable ad view of area kind 1 (see NativeManager#getArea). */
public interface S1View {
}
