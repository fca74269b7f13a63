package app.engine.scene.elements;

import org.xmlpull.v1.XmlPullParser;

import app.engine.scene.core.ElementContext;

/** An animation: the images listed in src, comma separated, one after another. */
public class FrameElement extends Element {
    public String[] frames;

    public FrameElement(ElementContext context) {
        super(context);
    }

    public boolean readFrame(XmlPullParser p, String tag) {
        String src = p.getAttributeValue(null, "src");
        if (src == null) {
            return false;
        }
        // frames is set before read(), so it stays set even when read() fails. split keeps inner
        // empty entries and drops trailing ones: "a,,b," gives a, "", b.
        frames = src.split(",");
        return read(p, tag);
    }
}
