package app.engine.scene.elements;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

import app.engine.scene.core.ElementContext;
import app.scene.parser.ParseHandler;
import ui.widget.callback.PanelController;

/** A group of elements read from the tags inside its own; showing, hiding, scaling, sizing and resetting it does the same to them. */
public class GroupElement extends Element implements ChildSink {
    public final List<PanelController> children = new ArrayList<>();
    public GroupElement parent;

    public GroupElement(ElementContext context) {
        super(context);
    }

    public boolean readGroup(XmlPullParser p, String tag) {
        // Nothing inside the tag is parsed when the group's own attributes fail.
        if (!read(p, tag)) {
            return false;
        }
        // A new handler reads the nested tags into this group until the group's own tag closes.
        // Its result is readGroup's result.
        ParseHandler handler = new ParseHandler(context);
        handler.setCurrentGroup(this);
        return handler.parseUntilTag(p, tag);
    }

    public void setParent(GroupElement parent) {
        this.parent = parent;
        // The parent is also given this group as a child, so calling this twice adds it twice. A
        // null parent throws NullPointerException after the field is set.
        parent.addChild(this);
    }

    @Override
    public void addChild(PanelController child) {
        children.add(child);
    }

    @Override
    public void show() {
        super.show();
        // The group is shown first, then each child in the order added.
        for (PanelController c : children) c.show();
    }

    @Override
    public void hide() {
        super.hide();
        for (PanelController c : children) c.hide();
    }

    @Override
    public void reset() {
        super.reset();
        // Each child goes back to its own read values and is hidden.
        for (PanelController c : children) c.reset();
    }

    @Override
    public void setScale(float scale) {
        super.setScale(scale);
        // Every child gets the group's scale as it stands; the child's own scale is not
        // multiplied.
        for (PanelController c : children) c.setScale(scale);
    }

    @Override
    public void setSize(float width, float height) {
        super.setSize(width, height);
        // Every child takes the group's size, not a share of it.
        for (PanelController c : children) c.setSize(width, height);
    }
}
