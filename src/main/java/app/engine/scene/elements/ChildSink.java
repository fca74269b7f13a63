package app.engine.scene.elements;

import ui.widget.callback.PanelController;

/** Takes the elements of a scene: the scene's root, or a group. */
public interface ChildSink {
    /**
     * GroupElement keeps children in the order added, and adds the same child twice if asked
     * twice.
     */
    void addChild(PanelController child);
}
