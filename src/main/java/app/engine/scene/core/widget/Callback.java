package app.engine.scene.core.widget;

/** One step called with a value that gives a result (the scene parser's tag handlers). */
public interface Callback<T, R> {
    /**
     * Runs the step on t and hands its result back to the caller.
     */
    R call(T t);
}
