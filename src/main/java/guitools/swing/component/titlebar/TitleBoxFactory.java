/*
 * Builds the two side panels that hold docked title bars, each starting with an empty bar list and
 * named "V.Left" or "V.Right"; TitleBarUI matches these names by prefix to pick a side.
 */
package guitools.swing.component.titlebar;

import java.util.Vector;

public class TitleBoxFactory implements TitleBarConstant {

    private CustomTitleBoxPanel leftBarPanel = new CustomTitleBoxPanel(new Vector<CustomTitleBar>());

    private CustomTitleBoxPanel rightBarPanel;

    TitleBoxFactory() {
        leftBarPanel.setName("V.Left");
        leftBarPanel.setVisible(true);
        rightBarPanel = new CustomTitleBoxPanel(new Vector<CustomTitleBar>());
        rightBarPanel.setName("V.Right");
        rightBarPanel.setVisible(true);
    }

    public CustomTitleBoxPanel getLeftBarPanel() {
        return leftBarPanel;
    }

    public CustomTitleBoxPanel getRightBarPanel() {
        return rightBarPanel;
    }

}
