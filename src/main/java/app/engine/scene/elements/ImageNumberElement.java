package app.engine.scene.elements;

import org.xmlpull.v1.XmlPullParser;

import app.engine.scene.core.ElementContext;

/** A number drawn with one image a digit: the image of digit d is src followed by d. */
public class ImageNumberElement extends Element {
    public String src;
    public String number;

    public ImageNumberElement(ElementContext context) {
        super(context);
    }

    public boolean readElement(XmlPullParser p, String tag) {
        src = p.getAttributeValue(null, "src");
        number = p.getAttributeValue(null, "number");
        return src != null && read(p, tag);
    }

    /**
     * number must be set; only src is required when reading. index runs from 0 to number.length()
     * - 1: src "num_" with number "42" gives "num_2" at index 1.
     */
    public String digitImage(int index) {
        return src + number.charAt(index);
    }
}
