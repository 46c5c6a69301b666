/*
 * Installs a Windows-derived Swing look and feel whose UI delegates, icons, borders and system
 * colors come from this package and from a ColorManager color definition. initialize fetches the
 * color manager and sets its predefined definition before the parent initializes. getDefaults lets
 * the parent build the table, which calls back into initClassDefaults and initComponentDefaults,
 * and then hands the finished table to the color definition. Both callbacks and getDefaults read
 * the colorManager field, so defaults can only be built between initialize and uninitialize, which
 * clears it.
 */
package guitools.windows.lookandfeel;

import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

import java.awt.Insets;

import javax.swing.LookAndFeel;
import javax.swing.UIDefaults;

/**
 * Windows 7 style look and feel.
 *
 */
public class JReportW7LookAndFeel extends WindowsLookAndFeel
        implements StyleConstants {
	private static final long serialVersionUID = -8892361543809445402L;
	/**
     * The color manager in use.
     */
    ColorManager colorManager;
    /**
     * Constructor.
     */
    public JReportW7LookAndFeel() {
        super();
    }

    /**
     * Overrides parent's method.
     * Init the colorManager.
     */
    @Override
    public void initialize() {
        // The definition is chosen before the parent's initialize, so it is in place for any
        // defaults requested afterwards.
        colorManager = ColorManager.manager();
        colorManager.setPreColorDefinition(10);
        super.initialize();
    }

    /**
     * Overrides parent's method.
     * Release resouse before being closed.
     */
    @Override
    public void uninitialize() {
        // The parent uninitializes first while the color manager still exists; the field is then
        // cleared, so a new initialize is needed before defaults can be built again.
        super.uninitialize();
        colorManager.uninstall();
        colorManager = null;
    }

    /**
     * Overrides parent's method. Receive UI component class.
     */
    @Override
    protected void initClassDefaults(UIDefaults table) {
        super.initClassDefaults(table);
        // Prefix joined to each simple class name; UIDefaults loads these fully qualified names
        // when a component asks for its delegate by UI class ID.
        String jrpw = "guitools.windows.lookandfeel.";
        // Alternating keys and values for putDefaults: each UI class ID is followed by the name of
        // the delegate class that replaces it.
        Object[] uiDefaults1 = {
                "MenuUI", jrpw + "CustomW7MenuUI",
                "MenuItemUI", jrpw + "CustomW7MenuItemUI",
                "CheckBoxMenuItemUI", jrpw + "CustomW7CheckBoxMenuItemUI",
                "RadioButtonMenuItemUI", jrpw + "CustomW7RadioButtonMenuItemUI",
                "MenuBarUI", jrpw + "CustomW7MenuBarUI",
                "InternalFrameUI", jrpw + "CustomW7InternalFrameUI",
                "TabbedPaneUI", jrpw + "CustomTabbedPaneUI",
                "ToolBarUI", jrpw + "CustomToolBarUI",
                "PanelUI", jrpw + "CustomPanelUI",
                "DesktopPaneUI", jrpw + "CustomDesktopPaneUI",
                "LabelUI", jrpw + "CustomLabelUI",
                "SplitPaneUI", jrpw + "CoolSplitPaneUI",
                "EContainerUI", jrpw + "CustomLayeredPaneUI",
                "ViewportUI", jrpw + "CustomViewportUI",
                "PopupMenuSeparatorUI", jrpw + "CustomW7SeparatorUI",
                "SeparatorUI", jrpw + "CustomW7SeparatorUI",
                "ToolBarSeparatorUI", jrpw + "CustomW7SeparatorUI",
                "ComboBoxUI", jrpw + "CoolComboBoxUI"
        };
        // The button and toggle button delegates depend on the color scheme: index -1 gets the
        // plain custom delegates, any other index the W7 ones.
        if (colorManager.getDefinition().getColorSchemeIndex() == -1) {
			table.put("ButtonUI", jrpw + "CustomButtonUI");
			table.put("ToggleButtonUI", jrpw + "CustomToggleButtonUI");
        } else {
        	table.put("ButtonUI", jrpw + "CustomW7ButtonUI");
			table.put("ToggleButtonUI", jrpw + "CustomW7ToggleButtonUI");

        }
        // Written after the parent's class defaults, so these entries replace the Windows
        // delegates for the same IDs; none of these keys match the button entries set above, so
        // their relative order does not matter.
        table.putDefaults(uiDefaults1);
    }

    /**
     * Overrides parent's method. Receive UI component defaults such as
     * icons and borders.
     */
    @Override
    protected void initComponentDefaults(UIDefaults table) {
        super.initComponentDefaults(table);
        // ProxyLazyValue defers loading and constructing the class until the key is first looked
        // up, and UIDefaults then stores the created value under that key.
        Object popupBorder = new UIDefaults.ProxyLazyValue(
                "guitools.windows.lookandfeel.CoolPopupMenuUI$CustomPopupBorder");
        // Insets(3, 1, 4, 5) means 3 px top, 1 left, 4 bottom and 5 right; this one lazy value
        // serves three menu border keys, and each key creates its own border on first lookup.
        Object emptyBorder = new UIDefaults.ProxyLazyValue(
                "javax.swing.plaf.BorderUIResource$EmptyBorderUIResource", null,
                new Object[] {new Insets(3, 1, 4, 5)});
        // makeIcon resolves the icon paths relative to WindowsLookAndFeel's class, so the image
        // resources must sit beside that class.
        Class laf = WindowsLookAndFeel.class;
        table.put("FileChooser.newFolderIcon",
                LookAndFeel.makeIcon(laf, "icons/NewFolder.gif"));
        table.put("FileChooser.upFolderIcon",
                LookAndFeel.makeIcon(laf, "icons/UpFolder.gif"));
        table.put("FileChooser.homeFolderIcon",
                LookAndFeel.makeIcon(laf, "icons/HomeFolder.gif"));
        table.put("FileChooser.detailsViewIcon",
                LookAndFeel.makeIcon(laf, "icons/DetailsView.gif"));
        table.put("FileChooser.listViewIcon",
                LookAndFeel.makeIcon(laf, "icons/ListView.gif"));
        table.put("FileChooser.directoryIcon",
                LookAndFeel.makeIcon(laf, "icons/Directory.gif"));
        table.put("FileChooser.fileIcon", LookAndFeel.makeIcon(laf, "icons/File.gif"));
        table.put("FileChooser.computerIcon",
                LookAndFeel.makeIcon(laf, "icons/Computer.gif"));
        table.put("FileChooser.hardDriveIcon",
                LookAndFeel.makeIcon(laf, "icons/HardDrive.gif"));
        table.put("FileChooser.floppyDriveIcon",
                LookAndFeel.makeIcon(laf, "icons/FloppyDrive.gif"));
        table.put("InternalFrame.icon", LookAndFeel.makeIcon(laf, "icons/JavaCup32.png"));
        table.put("Menu.submenuPopupOffsetX", new Integer(0));
        table.put("Menu.submenuPopupOffsetY", new Integer(0));
        // Putting null into UIDefaults removes the key, so these check icons are dropped from the
        // table rather than stored.
        table.put("CheckBoxMenuItem.checkIcon", null);
        table.put("Menu.checkIcon", null);
        table.put("MenuItem.checkIcon", null);
        table.put("MenuItem.border", emptyBorder);
        table.put("CheckBoxMenuItem.border", emptyBorder);
        table.put("Menu.border", emptyBorder);
        table.put("OptionPane.errorIcon",
                LookAndFeel.makeIcon(laf, "icons/Error.gif"));
        table.put("OptionPane.informationIcon",
                LookAndFeel.makeIcon(laf, "icons/Inform.gif"));
        table.put("OptionPane.warningIcon",
                LookAndFeel.makeIcon(laf, "icons/Warn.gif"));
        table.put("OptionPane.questionIcon",
                LookAndFeel.makeIcon(laf, "icons/Question.gif"));
        table.put("Tree.openIcon",
                LookAndFeel.makeIcon(laf, "icons/TreeOpen.gif"));
        table.put("Tree.closedIcon",
                LookAndFeel.makeIcon(laf, "icons/TreeClosed.gif"));
        table.put("Tree.leafIcon",
                LookAndFeel.makeIcon(laf, "icons/TreeLeaf.gif"));
        table.put("FileView.directoryIcon",
                LookAndFeel.makeIcon(laf, "icons/Directory.gif"));
        table.put("FileView.fileIcon", LookAndFeel.makeIcon(laf, "icons/File.gif"));
        table.put("FileView.computerIcon",
                LookAndFeel.makeIcon(laf, "icons/Computer.gif"));
        table.put("FileView.hardDriveIcon",
                LookAndFeel.makeIcon(laf, "icons/HardDrive.gif"));
        table.put("FileView.floppyDriveIcon",
                LookAndFeel.makeIcon(laf, "icons/FloppyDrive.gif"));
        table.put("PopupMenu.border", popupBorder);
        // This lazy value calls the static getComboBorder method of the named class with no
        // arguments instead of a constructor.
        table.put("ComboBox.border", new UIDefaults.ProxyLazyValue(
                "guitools.windows.lookandfeel.CoolComboBoxUI$ComboBorder",
                "getComboBorder", new Object[0]) );
        table.put("ToolBar.border", new UIDefaults.ProxyLazyValue(
                "guitools.windows.lookandfeel.CoolToolBarBorder"));
    }

    /**
     * Overrides parent's method.
     */
    @Override
    public UIDefaults getDefaults() {
        UIDefaults table = super.getDefaults();
        // Runs after the parent has built the whole table, so whatever the definition installs is
        // written last.
        colorManager.getDefinition().installSystemColor(table);
        return table;
    }
}
