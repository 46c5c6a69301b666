/*
 * Declares string names that tag parts of the interface, together with a pair of methods that
 * apply or remove a UI on a component for one of those names. The tagged parts are inspector
 * titles, headers, panels and splits, plain and gradient panels, design and ruler areas, tool bar
 * and status panels, a combo box, an internal frame, a desktop, and tabbed pane variants.
 */
package guitools.windows.lookandfeel;

import javax.swing.JComponent;

public interface ICoolUI {
	public String Property_Title = "Cool_InspectorTitle";
	public String Property_Header = "Cool_InspectorHeader";
	public String Property_Panel = "Cool_InspectorPanel";
	public String Property_Split = "Cool_InspectorSplit";

	public String Basic_Panel = "Cool_BasicPanel";
	public String Gradient_Panel = "Cool_GradientPanel";

	public String Design_Area = "Cool_DesignArea";
	public String Design_Ruler_Area = "Cool_DesginRulerArea";

	public String H_Ruler_Area = "Cool_H_RulerArea";
	public String V_Ruler_Area = "Cool_V_DesginRulerArea";
	public String ToolBar_Panel = "Cool_ToolBarPanel";
	public String Status_Panel = "Cool_StatusPanel";

	public String COOL_ComboBox = "Cool_ComboBox";

	public String InterFrame = "Cool_InterFrame";
	public String Desktop = "Cool_Desktop";

	public String TabbedPane_NORIGHT = "Cool_TabbedPane__NORIGHT";
	public String TabbedPane_NOLEFT = "Cool_TabbedPane_NOLEFT";
	public String TabbedPane_NOBOTTOM = "Cool_TabbedPane_NOBOTTOM";
	public String TabbedPane_NOTOP = "Cool_TabbedPane_NOTOP";

	/**
	 * Installs UI for cool look and feel to component specified by component and
	 * type
	 */
	public void installCoolUI(JComponent component, String name);

	/**
	 * Takes the same component and name pair as installCoolUI.
	 */
	public void uninstallCoolUI(JComponent component, String name);
}
