package app.mediaview.fullview;

/**
 * 功能描述: 抽象视图工厂类
 */
public abstract class AbstractViewFactory {
}
