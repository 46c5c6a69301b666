/*
 * Extends the Windows look and feel with a color scheme and a wider set of replacement UI
 * delegates than the classic variant. initialize gets the manager from ColorManager.manager() and
 * selects predefined definition 2. getDefaults lets the superclass build the table through
 * initClassDefaults and initComponentDefaults, then hands it to that definition to install colors.
 * Because uninitialize nulls the manager, getDefaults works only between initialize and
 * uninitialize, the order UIManager.setLookAndFeel follows.
 */
package guitools.windows.lookandfeel;

import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

import java.awt.Insets;

import javax.swing.UIDefaults;

public class JReportLookAndFeel extends WindowsLookAndFeel implements StyleConstants {
	private static final long serialVersionUID = -8892361543809445402L;
	/**
	 * Set only by initialize and cleared by uninitialize; getDefaults dereferences it, so a call
	 * while it is null throws NullPointerException.
	 */
	ColorManager SEDU;

	public void initialize() {
		SEDU = ColorManager.manager();
		// Picks predefined definition 2, where JReportClassicLookAndFeel picks 20.
		SEDU.setPreColorDefinition(2);
		super.initialize();
	}

	public void uninitialize() {
		// Superclass teardown runs first, then the manager is uninstalled and the reference is
		// dropped, returning the field to null.
		super.uninitialize();
		SEDU.uninstall();
		SEDU = null;
	}

	protected void initClassDefaults(UIDefaults table) {
		super.initClassDefaults(table);
		String CoolInspectorPackage = "guitools.windows.lookandfeel.";
		// Alternates UI class ID keys with delegate class names that UIDefaults loads by
		// reflection on first use. Beyond the classic mappings, it covers radio button menu items,
		// desktop panes, menu bars, popup menus, labels and viewports. The EContainerUI key is not
		// a standard Swing ID, so only components whose getUIClassID returns that exact string get
		// CustomLayeredPaneUI.
		Object[] uiDefaults = {
				"MenuUI",
				CoolInspectorPackage + "CoolMenuUI",
				"MenuItemUI",
				CoolInspectorPackage + "CoolMenuItemUI",
				"CheckBoxMenuItemUI",
				CoolInspectorPackage + "CoolCheckBoxMenuItemUI",
				"RadioButtonMenuItemUI",
				CoolInspectorPackage + "CoolRadioButtonMenuItemUI",
				"ButtonUI",
				CoolInspectorPackage + "CustomButtonUI",
				"ToggleButtonUI",
				CoolInspectorPackage + "CustomToggleButtonUI",
				"InternalFrameUI",
				CoolInspectorPackage + "CustomInternalFrameUI",
				"TabbedPaneUI",
				CoolInspectorPackage + "CustomTabbedPaneUI",
				"ToolBarUI",
				CoolInspectorPackage + "CustomToolBarUI",
				"PanelUI",
				CoolInspectorPackage + "CustomPanelUI",
				"DesktopPaneUI",
				CoolInspectorPackage + "CustomDesktopPaneUI",
				"MenuBarUI",
				CoolInspectorPackage + "CustomMenuBarUI",
				"SeparatorUI",
				CoolInspectorPackage + "CoolSeparatorUI",
				"PopupMenuSeparatorUI",
				CoolInspectorPackage + "CoolSeparatorUI",
				"PopupMenuUI",
				CoolInspectorPackage + "CoolPopupMenuUI",
				"LabelUI",
				CoolInspectorPackage + "CustomLabelUI",
				"SplitPaneUI",
				CoolInspectorPackage + "CoolSplitPaneUI",
				"EContainerUI",
				CoolInspectorPackage + "CustomLayeredPaneUI",
				"ViewportUI",
				CoolInspectorPackage + "CustomViewportUI",

				"ComboBoxUI",
				CoolInspectorPackage + "CoolComboBoxUI",
				"ToolBarSeparatorUI",
				CoolInspectorPackage + "CoolSeparatorUI",
		};

		// Runs after super.initClassDefaults, so these pairs replace any Windows delegate stored
		// under the same key.
		table.putDefaults(uiDefaults);

	}

	protected void initComponentDefaults(UIDefaults table) {
		super.initComponentDefaults(table);

		// ProxyLazyValue delays loading the nested border class until PopupMenu.border is first
		// read.
		UIDefaults.ProxyLazyValue popupBorder = new UIDefaults.ProxyLazyValue(
				"guitools.windows.lookandfeel.CoolPopupMenuUI$CustomPopupBorder");

		// A null method name means the constructor is used, giving an empty border with insets of
		// top 3, left 1, bottom 4 and right 5, stored below under all three menu border keys.
		UIDefaults.ProxyLazyValue menuBorder = new UIDefaults.ProxyLazyValue(
				"javax.swing.plaf.BorderUIResource$EmptyBorderUIResource", null,
				new Object[] { new Insets(3, 1, 4, 5) });

		// Icons load from the icons/ folder relative to WindowsLookAndFeel, not relative to this
		// class.
		Class c = WindowsLookAndFeel.class;
		table.put("FileChooser.newFolderIcon",
				this.makeIcon(c, "icons/NewFolder.gif"));
		table.put("FileChooser.upFolderIcon",
				this.makeIcon(c, "icons/UpFolder.gif"));
		table.put("FileChooser.homeFolderIcon",
				this.makeIcon(c, "icons/HomeFolder.gif"));
		table.put("FileChooser.detailsViewIcon",
				this.makeIcon(c, "icons/DetailsView.gif"));
		table.put("FileChooser.listViewIcon",
				this.makeIcon(c, "icons/ListView.gif"));
		table.put("FileChooser.directoryIcon",
				this.makeIcon(c, "icons/Directory.gif"));
		table.put("FileChooser.fileIcon", this.makeIcon(c, "icons/File.gif"));
		table.put("FileChooser.computerIcon",
				this.makeIcon(c, "icons/Computer.gif"));
		table.put("FileChooser.hardDriveIcon",
				this.makeIcon(c, "icons/HardDrive.gif"));
		table.put("FileChooser.floppyDriveIcon",
				this.makeIcon(c, "icons/FloppyDrive.gif"));
		table.put("InternalFrame.icon",
				this.makeIcon(c, "icons/JavaCup32.png"));

		// for menu's popup location
		table.put("Menu.submenuPopupOffsetX", new Integer(0));
		// Both offsets are zero, so a submenu opens against its parent with no shift.
		table.put("Menu.submenuPopupOffsetY", new Integer(0));
		// Putting null removes the key from UIDefaults, so these items get no check icon from this
		// table.
		table.put("CheckBoxMenuItem.checkIcon", null);
		table.put("Menu.checkIcon", null);
		table.put("MenuItem.checkIcon", null);
		table.put("MenuItem.border", menuBorder);
		table.put("CheckBoxMenuItem.border", menuBorder);
		table.put("Menu.border", menuBorder);
		table.put("OptionPane.errorIcon", this.makeIcon(c, "icons/Error.gif"));
		table.put("OptionPane.informationIcon", this.makeIcon(c, "icons/Inform.gif"));
		table.put("OptionPane.warningIcon", this.makeIcon(c, "icons/Warn.gif"));
		table.put("OptionPane.questionIcon", this.makeIcon(c, "icons/Question.gif"));

		table.put("Tree.openIcon", this.makeIcon(c, "icons/TreeOpen.gif"));
		table.put("Tree.closedIcon", this.makeIcon(c, "icons/TreeClosed.gif"));
		table.put("Tree.leafIcon", this.makeIcon(c, "icons/TreeLeaf.gif"));
		table.put("FileView.directoryIcon", this.makeIcon(c, "icons/Directory.gif"));
		table.put("FileView.fileIcon", this.makeIcon(c, "icons/File.gif"));
		table.put("FileView.computerIcon", this.makeIcon(c, "icons/Computer.gif"));
		table.put("FileView.hardDriveIcon", this.makeIcon(c, "icons/HardDrive.gif"));
		table.put("FileView.floppyDriveIcon", this.makeIcon(c, "icons/FloppyDrive.gif"));

		// This border pairs with CoolPopupMenuUI, which is registered above for PopupMenuUI.
		table.put("PopupMenu.border", popupBorder);
		table.put("ComboBox.border", new UIDefaults.ProxyLazyValue(
				"guitools.windows.lookandfeel.CoolComboBoxUI$ComboBorder", "getComboBorder", new Object[] {}));
		// Uses CoolToolBarBorder, where the classic look and feel uses ClassicToolBarBorder; the
		// combo box border before it comes from the static getComboBorder rather than a
		// constructor.
		table.put("ToolBar.border", new UIDefaults.ProxyLazyValue(
				"guitools.windows.lookandfeel.CoolToolBarBorder"));

	}

	/**
	 * Builds a fresh table through the superclass each time, then lets the selected color
	 * definition install its colors into that table before it is returned.
	 */
	public UIDefaults getDefaults() {
		UIDefaults retValue = super.getDefaults();
		SEDU.getDefinition().installSystemColor(retValue);

		return retValue;
	}
}
