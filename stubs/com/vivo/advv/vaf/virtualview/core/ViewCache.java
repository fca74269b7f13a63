// Stand-in for the virtual-view framework's per-template value cache (an outside view library): the attributes
// whose values are expressions, kept per node to be filled from the data.
package com.vivo.advv.vaf.virtualview.core;

import java.util.ArrayList;
import java.util.List;

public class ViewCache {
    private final List<Object[]> items = new ArrayList<>();

    public void put(ViewBase view, int key, String value, int valueType) {
        items.add(new Object[]{view, key, value, valueType});
    }
}
