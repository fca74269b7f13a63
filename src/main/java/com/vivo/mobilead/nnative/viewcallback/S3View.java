package com.vivo.mobilead.nnative.viewcallback;

/** Marks a clickable ad view of area kind 3 (see NativeManager#getArea). */
public interface S3View {
}
