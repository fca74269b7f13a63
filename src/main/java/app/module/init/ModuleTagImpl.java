package app.module.init;

/**
 * {@link ModuleLoader.ModuleTag} 的空实现。
 */
public class ModuleTagImpl implements ModuleLoader.ModuleTag {

}
