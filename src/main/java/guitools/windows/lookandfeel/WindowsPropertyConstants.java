/*
 * Names of Windows desktop properties, read through the toolkit to detect the active visual style
 * and its colors.
 */
package guitools.windows.lookandfeel;

public interface WindowsPropertyConstants {
    String THEMEACTIVE_DESKTOP_PROPERTY = "win.xpstyle.themeActive";
    String DLL_DESKTOP_PROPERTY = "win.xpstyle.dllName";
    String STYLE_DESKTOP_PROPERTY = "win.xpstyle.colorName";

    String WIN_FRAME_BACKGROUNDCOLOR = "win.frame.backgroundColor";
}
