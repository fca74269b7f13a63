package com.vivo.sdkplugin.step;

/**
 * One step of the licence check; it either fails the check or lets the chain go on.
 */
public interface PluginStep {

    /**
     * Must call stepContext.proceed() to go on; not calling it ends the chain.
     */
    void execute(StepContext stepContext);

    interface StepContext {
        /** runs the next step */
        void proceed();
    }
}
