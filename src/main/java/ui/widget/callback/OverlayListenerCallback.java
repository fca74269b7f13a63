package ui.widget.callback;

import android.view.View;

import app.engine.scene.core.ElementContext;

public interface OverlayListenerCallback {
    /**
     * 显示控件
     */
    void attach();

    /**
     * 隐藏控件
     */
    void detach();

    /**
     * 释放控件资源
     */
    void release();

    /**
     * 创建控件的回调
     *
     * @param layoutName 布局名称
     * @param converter  转化器
     * @return view 生成的view
     */
    View createView(String layoutName, ElementContext converter);
}
