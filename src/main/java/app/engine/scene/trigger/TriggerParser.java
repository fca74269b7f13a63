package app.engine.scene.trigger;

import org.xmlpull.v1.XmlPullParser;

import app.engine.scene.core.ElementContext;
import app.util.MainHandler;
import ui.widget.callback.PanelController;

/** A scene's trigger: when the scene starts, after delay ms, it shows or hides (action) the scene's root, where the root is a group. */
public class TriggerParser {
    public final ElementContext context;
    public String action;
    public long delay;

    public TriggerParser(ElementContext context) {
        this.context = context;
    }

    public boolean readTrigger(XmlPullParser p, String tag) {
        if (!tag.equals(p.getName())) {
            return false;
        }
        action = p.getAttributeValue(null, "action");
        try {
            String value = p.getAttributeValue(null, "delay");
            // A missing delay is 0. A bad delay fails the tag, although action is already set.
            delay = value == null ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return false;
        }
        // Any action passes here. fire() acts only on "show" and "hide" and ignores the rest.
        return action != null;
    }

    public void start() {
        // The fire is posted once, never run at once, even when delay is 0.
        MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fire();
            }
        }, delay);
    }

    public void fire() {
        // Only a sink that is also a PanelController, such as a group, can be shown or hidden. Any
        // other sink makes the trigger do nothing.
        if (!(context.sink instanceof PanelController)) {
            return;
        }
        PanelController root = (PanelController) context.sink;
        if ("show".equals(action)) {
            root.show();
        } else if ("hide".equals(action)) {
            root.hide();
        }
    }
}
