package com.vivo.mobilead.nnative.viewcallback;

/** Marks a clickable ad view of area kind 8 (see NativeManager#getArea). */
public interface S8View {
}
