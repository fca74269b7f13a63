package ui.widget.callback;

import app.engine.scene.core.ElementContext;

/**
 * 面板UI控制器
 */
public interface PanelController {

    /**
     * 设置x坐标
     *
     * @param x 横坐标
     */
    void setX(float x);

    /**
     * 设置y坐标
     *
     * @param y 纵坐标
     */
    void setY(float y);

    /**
     * 设置高度
     *
     * @param height 高度
     */
    void setHeight(float height);

    /**
     * 设置位置
     *
     * @param x x轴上的横坐标
     * @param y y轴上的纵坐标
     */
    void setPosition(float x, float y);

    /**
     * 设置控件大小
     *
     * @param width  宽
     * @param height 高
     */
    void setSize(float width, float height);

    /**
     * 设置宽度
     *
     * @param width 宽度
     */
    void setWidth(float width);

    /**
     * 设置旋转角度
     *
     * @param value 旋转角度
     */
    void setRotation(float value);

    /**
     * 设置缩放量
     *
     * @param scale 缩放量
     */
    void setScale(float scale);

    /**
     * 移动到
     *
     * @param x 横坐标
     * @param y 纵坐标
     */
    void moveTo(float x, float y);

    /**
     * 重置UI至初始状态
     */
    void reset();

    /**
     * 显示
     */
    void show();

    /**
     * 隐藏
     */
    void hide();

    /**
     * 设置标题
     *
     * @param title 标题
     */
    void setTitle(String title);

    /**
     * @return 获取视图的映射关系转换器
     */
    ElementContext getConverter();
}
