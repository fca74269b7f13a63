package com.vivo.mobilead.nnative.viewcallback;

/** Marks a clickable ad view of area kind 14 (see NativeManager#getArea). */
public interface S14View {
}
