package app.engine.scene.elements;

import org.xmlpull.v1.XmlPullParser;

import app.engine.scene.core.ElementContext;
import ui.widget.callback.PanelController;

/** One element of a scene: its place, size, turn, scale and visibility, read from the attributes of its tag. */
public abstract class Element implements PanelController {
    public final ElementContext context;
    /**
     * Scale starts at 1 so that an element not yet read is drawn at full size.
     */
    public float x, y, width, height, rotation, scale = 1;
    public boolean visible;
    public String title;
    /**
     * The values read from the tag. reset() goes back to them, whatever the setters changed since.
     */
    private float startX, startY, startWidth, startHeight;

    protected Element(ElementContext context) {
        this.context = context;
    }

    /** Reads the attributes x, y, w, h and title of the tag the parser sits on; false when it is not tag or a number is bad. */
    protected boolean read(XmlPullParser p, String tag) {
        // The parser must sit on a tag with this exact name, or nothing is read.
        if (!tag.equals(p.getName())) {
            return false;
        }
        try {
            // A bad number stops the read partway: with x="5" y="a", startX is already 5, but
            // title and the live fields keep their old values.
            startX = number(p, "x");
            startY = number(p, "y");
            startWidth = number(p, "w");
            startHeight = number(p, "h");
        } catch (NumberFormatException e) {
            return false;
        }
        title = p.getAttributeValue(null, "title");
        // This puts the read values into effect, and leaves every freshly read element hidden
        // until show().
        reset();
        return true;
    }

    private static float number(XmlPullParser p, String name) {
        String value = p.getAttributeValue(null, name);
        // A missing attribute counts as 0. Text that parseFloat rejects throws
        // NumberFormatException, which read() turns into false.
        return value == null ? 0 : Float.parseFloat(value);
    }

    public void attachTo(GroupElement group) {
        group.addChild(this);
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public void setRotation(float value) {
        rotation = value;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void moveTo(float x, float y) {
        setPosition(x, y);
    }

    /**
     * Position and size go back to the tag's values, turn to 0 and scale to 1, and the element is
     * hidden.
     */
    public void reset() {
        setPosition(startX, startY);
        setSize(startWidth, startHeight);
        rotation = 0;
        scale = 1;
        visible = false;
    }

    public void show() {
        visible = true;
    }

    public void hide() {
        visible = false;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ElementContext getConverter() {
        return context;
    }
}
