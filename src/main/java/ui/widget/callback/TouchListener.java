package ui.widget.callback;

public interface TouchListener {
    /**
     * 是否显示中
     *
     * @return true 或者 false
     */
    boolean isInside(float x, float y);

    /**
     * 开始拖拽时的操作
     *
     * @param x 事件对应的x坐标
     * @param y 事件对应的y坐标
     */
    void onTouchDown(float x, float y);

    /**
     * 拖拽过程的操作
     *
     * @param x 事件对应的x坐标
     * @param y 事件对应的y坐标
     */
    void onTouchMove(float x, float y);

    /**
     * 松手时的点击操作
     *
     * @param x 事件对应的x坐标
     * @param y 事件对应的y坐标
     */
    void onTouchUp(float x, float y);

    /**
     * 滚动的位置
     *
     * @param x 事件对应的x坐标
     * @param y 事件对应的y坐标
     */
    void onTouchScroll(float x, float y);

    /**
     * @return 是否拖动
     */
    boolean isDragging();

    /**
     * 点击拖动时取消事件或者拖动过程中取消拖动事件
     */
    void cancel();

    /**
     * 拖动结束后或者没有拖动事件的某些操作
     */
    void finish();
}
