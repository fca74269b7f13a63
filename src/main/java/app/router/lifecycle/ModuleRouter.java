/*
 * Singleton that passes URL opening and result notification to ModuleServices.routeService when
 * that service is set. open forwards the context and url, then requests a result using the stored
 * code, which the constructor sets to 100; when no service is set, open only logs.
 */
package app.router.lifecycle;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.util.Logger;

public class ModuleRouter {
    public static ModuleRouter INSTANCE;

    public int code;
    public String url;

    public ModuleRouter() {
        HexDecryptUtils.decrypt(new byte[]{}, 99);
        this.code = 100;
        this.url = null;
    }

    public static ModuleRouter getInstance() {
        // The first call creates the instance, and later calls return the same one.
        if (INSTANCE == null) {
            INSTANCE = new ModuleRouter();
        }
        return INSTANCE;
    }



    public String getUrl() {
        return url;
    }

    public void open(Context context, String url) {
        app.module.service.RouteService routeService = app.module.ModuleServices.routeService;
        if (routeService != null) {
            routeService.open(context, url);
            // The request uses this instance's code with an anonymous RouteCallback that overrides
            // nothing.
            app.module.ModuleServices.routeService.requestResult(code, new app.module.callback.RouteCallback() {
            });
        } else {
            Logger.logDebugTagged(Base64DecryptUtils.decrypt(new byte[]{}, 122), Base64DecryptUtils.decrypt(new byte[]{}, 125));
        }
    }


    public interface Listener {
    }

    /**
     * Has no body, so the listener passed in is not kept.
     */
    public void setListener(ModuleRouter.Listener listener) {
    }


    public void notifyResult(boolean result, String msg) {
        app.module.service.RouteService routeService = app.module.ModuleServices.routeService;
        // When no route service is set, the result is dropped without any log, unlike in open.
        if (routeService != null) {
            routeService.notifyResult(result, msg);
        }
    }

}
