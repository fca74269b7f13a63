package com.vivo.mobilead.nnative.viewcallback;

/** Marks a clickable ad view of area kind 13 (see NativeManager#getArea). */
public interface S13View {
}
