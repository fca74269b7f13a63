package app.engine.scene.elements;

import org.xmlpull.v1.XmlPullParser;

import app.engine.scene.core.ElementContext;

/** A line of text, given by the attribute text. */
public class TextElement extends Element {
    public String text;

    public TextElement(ElementContext context) {
        super(context);
    }

    public boolean readElement(XmlPullParser p, String tag) {
        // text may be null. Only the shared attributes decide whether the tag reads.
        text = p.getAttributeValue(null, "text");
        return read(p, tag);
    }
}
