package ui.widget.callback;

/**
 * 可切换的
 */
public interface Switchable {
    /** 开启 */
    void enable();

    /** 关闭 */
    void disable();
}
