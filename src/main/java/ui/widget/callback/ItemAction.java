package ui.widget.callback;

/**
 * 条目样式的事件接口
 */
public interface ItemAction {
    /**
     * 获取条目对应的类型名称或者真实的命名
     * @return 条目名称
     */
    String getName();

    /**
     * 选择操作
     * @param item 选择的名称
     */
    void onSelect(String item);

    /**
     * 重命名操作
     * @param oldName 原始的名称
     */
    void onRename(String oldName);

    /**
     * 删除操作
     * @param name 被删除的名称
     */
    void onDelete(String name);
}
