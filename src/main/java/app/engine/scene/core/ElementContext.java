package app.engine.scene.core;

import app.engine.scene.elements.ChildSink;

/** What the elements of one scene share: the sink that takes the elements outside any group. */
public class ElementContext {
    /**
     * Elements outside any group go here. A trigger can show or hide the sink only when it is also
     * a PanelController.
     */
    public final ChildSink sink;

    public ElementContext(ChildSink sink) {
        this.sink = sink;
    }
}
