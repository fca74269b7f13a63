package com.vivo.unionsdk.open;

import java.util.List;

public interface MissOrderEventHandler {

    /**
     * All the orders arrive together in one list.
     */
    void process(List<OrderResultInfo> orders);
}
