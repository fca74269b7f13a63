/*
 * Builds scene elements from an XML pull stream and then drives their size, scale, position and
 * visibility as one set. parseUntilTag walks the events and looks up each start tag's name in the
 * handlers map. The matching parse method constructs an element and lets it read its own tag. On
 * success it attaches the element to currentGroup, or to the context's sink when no group is set.
 * Every element read successfully is also kept in elements, in document order, so layout, start
 * and setActive can apply to all of them; a Trigger tag is kept apart and is only started by
 * start.
 */
package app.scene.parser;

import java.util.ArrayList;
import java.util.HashMap;

import app.engine.scene.elements.ChildSink;
import app.engine.scene.elements.TextElement;
import app.engine.scene.elements.ImageNumberElement;
import app.engine.scene.elements.ImageElement;
import app.engine.scene.elements.FrameElement;
import app.engine.scene.elements.GroupElement;
import app.engine.scene.trigger.TriggerParser;
import app.engine.scene.core.ElementContext;
import ui.widget.callback.PanelController;
import app.engine.scene.core.widget.Callback;

import org.xmlpull.v1.XmlPullParser;

public class ParseHandler {

    public ElementContext context;
    /**
     * Holds only elements whose read succeeded, in the order they were read, so every entry is
     * already attached to a group or the sink.
     */
    public ArrayList<PanelController> elements;
    /**
     * When non-null, new non-group elements attach to this group and new groups take it as parent;
     * parsing a Group never changes it, only setCurrentGroup does.
     */
    public GroupElement currentGroup;
    public boolean active;

    // null when the Trigger tag failed to parse
    public TriggerParser trigger;
    /**
     * Keyed by exact tag name; parseUntilTag ignores tags with no entry, though it still
     * dispatches the tags nested inside them.
     */
    public HashMap<String, Callback<XmlPullParser, Void>> handlers;
    public ChildSink sink;

    public ParseHandler(ElementContext ec) {
        context = ec;
        // Cached because every element parsed outside a group is added to this sink.
        sink = ec.sink;
        elements = new ArrayList<>();
        initHandlers();
    }

    public void setCurrentGroup(GroupElement currentGroup) {
        this.currentGroup = currentGroup;
    }

    /**
     * Rebuilds the map from scratch, so calling it again discards any entries put in from outside.
     */
    public final void initHandlers() {
        handlers = new HashMap<>();
        handlers.put("Image", new Callback<XmlPullParser, Void>() {
            @Override
            public Void call(XmlPullParser p) {
                parseImage(p);
                return null;
            }
        });
        handlers.put("Frame", new Callback<XmlPullParser, Void>() {
            @Override
            public Void call(XmlPullParser p) {
                parseFrame(p);
                return null;
            }
        });
        handlers.put("Text", new Callback<XmlPullParser, Void>() {
            @Override
            public Void call(XmlPullParser p) {
                parseText(p);
                return null;
            }
        });
        handlers.put("ImageNumber", new Callback<XmlPullParser, Void>() {
            @Override
            public Void call(XmlPullParser p) {
                parseImageNumber(p);
                return null;
            }
        });
        handlers.put("Group", new Callback<XmlPullParser, Void>() {
            @Override
            public Void call(XmlPullParser p) {
                parseGroup(p);
                return null;
            }
        });
        handlers.put("Trigger", new Callback<XmlPullParser, Void>() {
            @Override
            public Void call(XmlPullParser p) {
                parseTrigger(p);
                return null;
            }
        });
    }

    /**
     * Gives every element the same width and height, whatever group it sits in; for example,
     * layout(1080, 1920) sizes each element to 1080 by 1920.
     */
    public void layout(float width, float height) {
        for (PanelController e : elements) {
            e.setSize(width, height);
        }
    }

    public final void parseImage(XmlPullParser p) {
        ImageElement e = new ImageElement(context);
        if (e.readImage(p, "Image")) {
            if (currentGroup != null) {
                e.attachTo(currentGroup);
            } else {
                sink.addChild(e);
            }

            elements.add(e);
        }
    }

    public final void parseTrigger(XmlPullParser p) {
        trigger = new TriggerParser(context);
        // A later Trigger tag replaces any earlier trigger, and a failed read leaves no trigger at
        // all rather than restoring the previous one.
        if (!trigger.readTrigger(p, "Trigger")) {
            trigger = null;
        }
    }

    /**
     * Sets each element to scale 1 and Y 1 before showing it, the opposite of the zeros setActive
     * applies; the trigger starts only after every element is shown.
     */
    public void start() {
        for (PanelController e : elements) {
            e.setScale(1);
            e.setY(1);
            e.show();
        }
        if (trigger != null)
            trigger.start();

        active = true;
    }

    public final void parseText(XmlPullParser p) {
        TextElement e = new TextElement(context);
        if (e.readElement(p, "Text")) {
            if (currentGroup != null) {
                e.attachTo(currentGroup);
            } else {
                sink.addChild(e);
            }

            elements.add(e);
        }
    }

    public final void parseGroup(XmlPullParser p) {
        GroupElement e = new GroupElement(context);
        if (e.readGroup(p, "Group")) {
            if (currentGroup != null) {
                // Groups are linked with setParent, while the other element kinds use attachTo.
                e.setParent(currentGroup);
            } else {
                sink.addChild(e);
            }

            elements.add(e);
        }
    }

    public final void parseImageNumber(XmlPullParser p) {
        ImageNumberElement e = new ImageNumberElement(context);
        if (e.readElement(p, "ImageNumber")) {
            if (currentGroup != null) {
                e.attachTo(currentGroup);
            } else {
                sink.addChild(e);
            }
            elements.add(e);
        }
    }

    /**
     * Dispatches each start tag to its handler until the end tag named endTag.
     * Returns false when the document ends first or parsing fails.
     */
    public boolean parseUntilTag(XmlPullParser parser, String endTag) {
        try {
            // Reading begins with next(), so the event the parser is on when this is called is not
            // dispatched.
            for (int eventType = parser.next();
                 eventType != XmlPullParser.END_DOCUMENT;
                 eventType = parser.next()) {
                if (eventType == XmlPullParser.START_TAG) {
                    // Tag Start
                    Callback<XmlPullParser, Void> getter = handlers.get(parser.getName());
                    if (getter != null)
                        getter.call(parser);
                } else if (eventType == XmlPullParser.END_TAG) {
                    // Tag End
                    if (parser.getName().equals(endTag)) {
                        return true;
                    }
                }
            }
        } catch (Throwable t) {
            // Any error from the parser or a handler stops parsing, but elements added before it
            // stay in elements and in their sink or group.
            t.printStackTrace();
            return false;
        }
        return false;
    }

    public final void parseFrame(XmlPullParser p) {
        FrameElement e = new FrameElement(context);
        if (e.readFrame(p, "Frame")) {
            if (currentGroup != null) {
                e.attachTo(currentGroup);
            } else {
                sink.addChild(e);
            }

            elements.add(e);
        }
    }

    public void setActive(boolean active) {
        // Each element is hidden when active is true and reset when it is false, and its scale and
        // Y are set to zero in both cases.
        for (PanelController e : elements) {
            if (active)
                e.hide();
            else
                e.reset();

            e.setScale(0);
            e.setY(0);
        }

        this.active = false;
    }

    public boolean getActive() {
        return active;
    }
}
