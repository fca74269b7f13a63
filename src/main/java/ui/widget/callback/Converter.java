package ui.widget.callback;

/**
 * 数据转化器
 * @param <T> 需要转化的数据
 * @param <R> 返回的结果
 */
public interface Converter<T, R> {
    R convert(T t);
}
