package com.vivo.mobilead.nnative.viewcallback;

/** Marks a clickable ad view of area kind 12 (see NativeManager#getArea). */
public interface S12View {
}
