package guitools.swing.component.titlebar;

import java.awt.Component;
import java.util.Hashtable;

/**
 * 标题栏容器的接口
 */
public interface TitleBarsContainer {
    // 在容器中添加一个新的标题栏
    void addTitleBar(CustomTitleBar titleBar);

    // 设置中间组件
    void setMiddleComp(Component compLinkBar);

    // 获取中间组件
    Component getMiddleComp();

    // 获取左侧的位置
    int getLeftDividerLocation();

    // 获取右侧的位置
    int getRightDividerLocation();

    // 设置右侧的位置
    void setRightDividerLocation(int location);

    // 设置左侧的位置
    void setLeftDividerLocation(int location);

    // 重新组建
    void refresh();

    // 按名称获取标题栏
    CustomTitleBar getTitleBar(String type);

    // 获取所有的标题栏
    Hashtable getAllTitleBar();
}
