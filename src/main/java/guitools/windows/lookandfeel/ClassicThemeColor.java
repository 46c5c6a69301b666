/*
 * Defines the classic colour scheme, numbered 20. installThemeColor fills colorMap with keys
 * prefixed "20.", mostly mapped to the platform's SystemColor values plus the toolbar button
 * constants. Other methods supply the scheme number, install the classic look and feel, and give a
 * flat menu icon-area paint and the check icon.
 */
package guitools.windows.lookandfeel;

import guitools.swing.component.menu.ToolBarButtonConstants;

import java.awt.GradientPaint;
import java.awt.SystemColor;

import javax.swing.Icon;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class ClassicThemeColor extends AbstractSystemColor implements ToolBarButtonConstants{

    public ClassicThemeColor (){ 
	super();
    }
    
    protected static final int COLOR_CLASSIC = 20;
    /**
     * The key prefix is the scheme number 20 followed by a dot.
     */
    protected static final String CLASSIC =  "20.";

    /**
     * Both getColorScheme and getColorSchemeIndex return the same scheme number.
     */
    protected int getColorScheme() {
	return COLOR_CLASSIC;
    }

    public int getColorSchemeIndex() {
	return COLOR_CLASSIC;
    }

    /**
     * Most entries come in begin and end pairs with the same colour, so gradients built from them
     * paint flat in this scheme.
     */
    protected void installThemeColor(){
	colorMap.put(CLASSIC+"ArmedColor", BORDERCOLOR); 
	colorMap.put(CLASSIC+"MenuBarItemArmedBeginColor",  SystemColor.control);
	colorMap.put(CLASSIC+"MenuBarItemArmedEndColor",  SystemColor.control);
        colorMap.put(CLASSIC+"MenuBarItemSelectedBeginColor",  SystemColor.menu);
        colorMap.put(CLASSIC+"MenuBarItemSelectedEndColor",  SystemColor.menu);
        colorMap.put(CLASSIC+"ToolBarButtonArmedBeginColor", SystemColor.control);
        colorMap.put(CLASSIC+"ToolBarButtonArmedEndColor", SystemColor.control);
        colorMap.put(CLASSIC+"ToolBarButtonSelectedBeginColor",  SystemColor.controlLtHighlight);
        colorMap.put(CLASSIC+"ToolBarButtonSelectedEndColor",  SystemColor.controlLtHighlight);
        colorMap.put(CLASSIC+"MenuBorderColor", SystemColor.controlDkShadow);
	colorMap.put(CLASSIC+"HighlightColor", ENTERCOLOR);
	colorMap.put(CLASSIC+"ToolBarBottomBorderColor", SystemColor.controlDkShadow);
        colorMap.put(CLASSIC+"SeparatorBorderColor", SystemColor.controlShadow);
	colorMap.put(CLASSIC+"SeparatorBorderColor", SystemColor.controlShadow);
        colorMap.put(CLASSIC+"PressedHighlightColor",  SystemColor.controlLtHighlight);  
        colorMap.put(CLASSIC+"CheckBoxHighlightColor", SystemColor.controlLtHighlight);
	colorMap.put(CLASSIC+"ChosenMenuColor",  SystemColor.menu);
	colorMap.put(CLASSIC+"ToolBarBeginColor",  SystemColor.control);
	colorMap.put(CLASSIC+"ToolBarMiddleColor1",  SystemColor.control);
	colorMap.put(CLASSIC+"ToolBarMiddleColor2",  SystemColor.control);
	colorMap.put(CLASSIC+"ToolBarEndColor",  SystemColor.control);
	// Both desktop colours are plain gray.
	colorMap.put(CLASSIC+"BeginDesktopColor",  SystemColor.GRAY);
	colorMap.put(CLASSIC+"EndDesktopColor",  SystemColor.GRAY);

	colorMap.put(CLASSIC+"PanelGradientColor1",  SystemColor.control);
	colorMap.put(CLASSIC+"PanelGradientColor2",  SystemColor.control);
	colorMap.put(CLASSIC+"PanelGradientColor3",  SystemColor.control);
	colorMap.put(CLASSIC+"PanelGradientColor4",  SystemColor.control);

	colorMap.put(CLASSIC+"BeginTitleBarColor",  SystemColor.control);
	colorMap.put(CLASSIC+"EndTitleBarColor",  SystemColor.control);
	// The toolbar border grip and inspector panel lines read this key through ColorManager.
	colorMap.put(CLASSIC+"HighlightBorderColor", SystemColor.controlDkShadow);

	colorMap.put(CLASSIC+"DesignArea", SystemColor.controlShadow);

	colorMap.put(CLASSIC + "MenuBackground", SystemColor.menu);
	colorMap.put(CLASSIC+"ActivateFrameBorderColor", SystemColor.black);

	colorMap.put(CLASSIC+"DeactivateFrameBorderColor", SystemColor.GRAY);
        colorMap.put(CLASSIC+"DesktopEdgeBorderColor1", SystemColor.controlShadow);
        colorMap.put(CLASSIC+"DesktopEdgeBorderColor2", SystemColor.control);
 	colorMap.put(CLASSIC+"ToolBarBorderColor", SystemColor.controlShadow);
 
   }

    protected void installLookAndFeel() throws UnsupportedLookAndFeelException
    {
        // Throws UnsupportedLookAndFeelException if UIManager rejects the look and feel.
        UIManager.setLookAndFeel(new JReportClassicLookAndFeel());
    }
    
    public GradientPaint getMenuItemIconAreaPaint() {
        // Both ends are the menu colour, so the 23-pixel gradient paints as a solid fill.
        return new GradientPaint(0, 0, SystemColor.menu, 23, 0, SystemColor.menu);
    }

    public Icon getCheckIcon() {
        return CheckIcon;
    }

}
