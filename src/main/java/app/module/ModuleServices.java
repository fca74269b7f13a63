package app.module;

import app.module.service.RouteService;

/** The route module, where one is registered; {@link app.router.lifecycle.ModuleRouter} goes through it. */
public final class ModuleServices {
    /**
     * This is null until a route module registers one, so callers must check it first.
     */
    public static RouteService routeService;
}
