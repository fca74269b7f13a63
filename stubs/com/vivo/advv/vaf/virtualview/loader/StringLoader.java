// Stand-in for the virtual-view framework's attribute-name table (an outside view library): a name gets an id when
// it is added; an unknown name looked up without adding has id 0.
package com.vivo.advv.vaf.virtualview.loader;

import java.util.HashMap;
import java.util.Map;

public class StringLoader {
    private final Map<String, Integer> ids = new HashMap<>();

    public int getStringId(String name, boolean add) {
        Integer id = ids.get(name);
        if (id == null && add) {
            id = ids.size() + 1;
            ids.put(name, id);
        }
        return id == null ? 0 : id;
    }
}
