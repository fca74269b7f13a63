package com.vivo.httpdns.core;

public abstract class BaseTask implements Runnable {

    private final String name;

    public BaseTask(String name) {
        this.name = name;
    }

    public BaseTask(String name, Object[] params) {
        // Without params the name is used as given, so a '%' in it is never read as a format.
        this(params == null || params.length == 0 ? name : String.format(name, params));
    }

    public String getName() {
        return name;
    }

    /**
     * Final, so every task runs through execute().
     */
    @Override
    public final void run() {
        execute();
    }

    public abstract void execute();
}
