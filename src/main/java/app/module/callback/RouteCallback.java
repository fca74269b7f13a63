package app.module.callback;

/** Waits for the result of a route opened through {@link app.module.service.RouteService}. */
public interface RouteCallback {
}
