package app.engine.scene.elements;

import org.xmlpull.v1.XmlPullParser;

import app.engine.scene.core.ElementContext;

/** An image, named by the attribute src. */
public class ImageElement extends Element {
    public String src;

    public ImageElement(ElementContext context) {
        super(context);
    }

    public boolean readImage(XmlPullParser p, String tag) {
        src = p.getAttributeValue(null, "src");
        // Without src the tag fails before its other attributes are read.
        return src != null && read(p, tag);
    }
}
