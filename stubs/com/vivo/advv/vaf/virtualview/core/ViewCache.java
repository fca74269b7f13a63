// Stand-in for the virtual-view framework's per-template value cache (an outside view library).
package com.vivo.advv.vaf.virtualview.core;

public class ViewCache {
}
