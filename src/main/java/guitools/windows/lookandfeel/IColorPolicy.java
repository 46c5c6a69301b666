/*
 * Defines string keys for the named colors of a color scheme, grouped by the part of the window
 * they name: menus, highlights, tool bars, panels, title bar and desktop, separators, and frame
 * borders. Because they are interface fields, they are implicitly public, static and final, so any
 * class can read them and none can reassign them.
 */
package guitools.windows.lookandfeel;

public interface IColorPolicy {
	/**
	 * Except for PopupMenuSeparatorBorderColor, each value is its field's own name spelled out, so
	 * a key's text always matches the constant that holds it.
	 */
	public static String ArmedColor = "ArmedColor";
	public static String MenuBarItemSelectedBeginColor = "MenuBarItemSelectedBeginColor";
	public static String MenuBarItemSelectedEndColor = "MenuBarItemSelectedEndColor";
	public static String MenuBarItemArmedBeginColor = "MenuBarItemArmedBeginColor";
	public static String MenuBarItemArmedEndColor = "MenuBarItemArmedEndColor";
	public static String MenuBorderColor = "MenuBorderColor";
	public static String MenuBackground = "MenuBackground";
	public static String HighlightBorderColor = "HighlightBorderColor";
	public static String HighlightColor = "HighlightColor";
	public static String PressedHighlightColor = "PressedHighlightColor";

	public static String CheckBoxHighlightColor = "CheckBoxHighlightColor";

	public static String ToolBarBeginColor = "ToolBarBeginColor";
	public static String ToolBarMiddleColor1 = "ToolBarMiddleColor1";
	public static String ToolBarMiddleColor2 = "ToolBarMiddleColor2";
	public static String ToolBarEndColor = "ToolBarEndColor";
	public static String ToolBarBottomBorderColor = "ToolBarBottomBorderColor";
	/**
	 * Two constants are declared in one statement here, and both carry the modifiers written
	 * before the first.
	 */
	public static String ToolBarButtonSelectedBeginColor = "ToolBarButtonSelectedBeginColor",
			ToolBarButtonSelectedEndColor = "ToolBarButtonSelectedEndColor";
	public static String ToolBarButtonArmedBeginColor = "ToolBarButtonArmedBeginColor";
	public static String ToolBarButtonArmedEndColor = "ToolBarButtonArmedEndColor";
	public static String ToolBarBorderColor = "ToolBarBorderColor";

	public static String PanelGradientColor1 = "PanelGradientColor1";
	public static String PanelGradientColor2 = "PanelGradientColor2";
	public static String PanelGradientColor3 = "PanelGradientColor3";
	public static String PanelGradientColor4 = "PanelGradientColor4";

	public static String BeginTitleBarColor = "BeginTitleBarColor";
	public static String EndTitleBarColor = "EndTitleBarColor";
	public static String BeginDesktopColor = "BeginDesktopColor";
	public static String EndDesktopColor = "EndDesktopColor";
	public static String DesignArea = "DesignArea";

	public static String ChosenMenuColor = "ChosenMenuColor";

	public static String SeparatorBorderColor = "SeparatorBorderColor";
	/**
	 * Holds the same string as SeparatorBorderColor, so the two constants name one key and cannot
	 * carry different values in any string-keyed lookup.
	 */
	public static String PopupMenuSeparatorBorderColor = "SeparatorBorderColor";

	public static String DesktopEdgeBorderColor1 = "DesktopEdgeBorderColor1";
	public static String DesktopEdgeBorderColor2 = "DesktopEdgeBorderColor2";

	public static String MenuLeftEdgeColor1 = "MenuLeftEdgeColor1";
	public static String MenuLeftEdgeColor2 = "MenuLeftEdgeColor2";

	public static String ActivateFrameBorderColor = "ActivateFrameBorderColor";
	public static String DeactivateFrameBorderColor = "DeactivateFrameBorderColor";
}
