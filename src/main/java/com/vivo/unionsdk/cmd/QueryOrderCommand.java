package com.vivo.unionsdk.cmd;

public class QueryOrderCommand extends BaseCommand {

    public void setParams(String orderNo) {
        // orderNo is put as given, and empty values are not checked here.
        put("orderNo", orderNo);
    }
}
