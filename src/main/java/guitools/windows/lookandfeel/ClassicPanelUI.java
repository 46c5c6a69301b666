/*
 * Panel UI that marks panels whose "Cool_InspectorTitle" client property is Boolean true. It draws
 * a line along their right and bottom edges in the current definition's HighlightBorderColor, then
 * does the inherited painting.
 */
package guitools.windows.lookandfeel;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicPanelUI;

public class ClassicPanelUI
    extends BasicPanelUI
{
    /**
     * Creates a user interface (UI) object to be associated to a
     * component.
     */
    public static ComponentUI createUI ( JComponent c )
    {
        // Each panel gets its own instance.
        return new ClassicPanelUI();
    }

    private boolean isInspectorTitle(JComponent c) {
	return (c.getClientProperty("Cool_InspectorTitle") instanceof Boolean ? ((Boolean) c.getClientProperty("Cool_InspectorTitle")).booleanValue(): false);
    }   

    public void paint(Graphics g, JComponent c) {
	if (isInspectorTitle(c)) paintInspectorTitle(g, c);
	super.paint(g, c);
    }

    private void paintInspectorTitle(Graphics g,  JComponent c) {
	IColorDefinition coolcolor = ColorManager.manager().getDefinition();	
	Graphics2D g2 = (Graphics2D) g;
	g2.setColor(coolcolor.getColor("HighlightBorderColor"));
	// The lines sit at width-1 and height-1, the last pixel column and row inside the panel.
	g2.drawLine(c.getWidth()-1, 0, c.getWidth() - 1, c.getHeight() - 1);
	g2.drawLine(0, c.getHeight() - 1, c.getWidth() - 1, c.getHeight() - 1);
    }
}
