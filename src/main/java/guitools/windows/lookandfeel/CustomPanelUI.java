/*
 * Paints panel backgrounds chosen by Boolean client-property tags. paint tests the tags in a fixed
 * order, runs the painter for the first match, then restores the color and hands over to
 * BasicPanelUI. Each painter reads its colors from ColorManager's current definition at paint
 * time, so a scheme change shows on the next repaint.
 */
package guitools.windows.lookandfeel;

import guitools.swing.component.menu.IToolBarPanel;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicPanelUI;

public class CustomPanelUI extends BasicPanelUI {

	public CustomPanelUI() {
		super();
	}
	
	/**
	 * Swing calls this to build the delegate, and each call makes a new instance that holds no
	 * state.
	 */
	public static ComponentUI createUI(JComponent component) {
		return new CustomPanelUI();
	}

	/**
	 * Each is* check is true only when the property holds Boolean TRUE. A missing key, null, FALSE
	 * or a non-Boolean value such as the String "true" reads as false.
	 */
	private boolean isInspectorTitle(JComponent component) {
		Object tag = component.getClientProperty("Cool_InspectorTitle");
		return tag instanceof Boolean && (Boolean)tag;
	}
	
	private boolean isInspectorHeader(JComponent component) {
		Object tag = component.getClientProperty("Cool_InspectorHeader");
		return tag instanceof Boolean && (Boolean)tag;
	}
	
	/**
	 * Accepts either the IToolBarPanel type or the tag, so a panel can opt in without implementing
	 * the interface.
	 */
	private boolean isToolBarPanel(JComponent component) {
		if(component instanceof IToolBarPanel) {
			return true;
		}
		
		Object tag = component.getClientProperty("Cool_ToolBarPanel");
		return tag instanceof Boolean && (Boolean)tag;
	}
	
	private boolean isStatusPanel(JComponent component) {
		Object tag = component.getClientProperty("Cool_StatusPanel");
		return tag instanceof Boolean && (Boolean)tag;
	}
	
	private boolean isInspectorSplit(JComponent component) {
		Object tag = component.getClientProperty("Cool_InspectorSplit");
		return tag instanceof Boolean && (Boolean)tag;
	}
	
	private boolean isInspectorPanel(JComponent component) {
		Object tag = component.getClientProperty("Cool_InspectorPanel");
		return tag instanceof Boolean && (Boolean)tag;
	}
	
	private boolean isDesignRulerArea(JComponent component) {
		Object tag = component.getClientProperty("Cool_DesginRulerArea");
		return tag instanceof Boolean && (Boolean)tag;
	}
	
	private boolean isBasicPanel(JComponent component) {
		Object tag = component.getClientProperty("Cool_BasicPanel");
		return tag instanceof Boolean && (Boolean)tag;
	}
	
	private boolean isDesignArea(JComponent component) {
		Object tag = component.getClientProperty("Cool_DesignArea");
		return tag instanceof Boolean && (Boolean)tag;
	}
	
	@Override
	public void paint(Graphics g, JComponent c) {
		// Every painter changes the color or paint. On a Graphics2D, setColor also replaces any
		// GradientPaint, so restoring the color here resets the paint before BasicPanelUI runs.
		Color oldColor = g.getColor();
		// Only the first match paints, so a component tagged both Cool_BasicPanel and
		// Cool_InspectorHeader gets just the flat fill. A component with no tag gets no custom
		// painting.
		if(isBasicPanel(c)) {
			fillBasicPanelBackground(g, c);
		}
		else if(isInspectorHeader(c)) {
			drawHighlightBorder(g, c);
		}
		else if(isInspectorTitle(c)) {
			paintInspectorTitleBackground(g, c);
		}
		else if(isToolBarPanel(c)) {
			paintToolBarPanelBackground(g, c);
		}
		else if(isInspectorSplit(c)) {
			PainterTools.paintPropertySplitBackground(g, c);
		}
		else if(isStatusPanel(c)) {
			paintStatusPanelBackground(g, c);
		}
		else if(isInspectorPanel(c)) {
			fillSolidBackground(g, c);
		}
		else if(isDesignRulerArea(c)) {
			paintDesignRulerAreaBackground(g, c);
		}
		else if(isDesignArea(c)) {
			PainterTools.paintDesignAreaBackgroud(g, c);
		}
		
		g.setColor(oldColor);
		super.paint(g, c);
	}

	private void fillSolidBackground(Graphics g, JComponent c) {
		Color beginColor = ColorManager.manager().getDefinition().getColor("PanelGradientColor1");
		Graphics2D g2D = (Graphics2D)g;
		g2D.setColor(beginColor);
		
		g2D.fillRect(0, 0, c.getWidth(), c.getHeight());
	}
	
	private void paintDesignRulerAreaBackground(Graphics g, JComponent c) {
		PainterTools.paintHRulerAreaBackgroud(g, c);
	}
	
	/**
	 * The gradient is horizontal, running from PanelGradientColor1 at x 0 to PanelGradientColor2
	 * at the right edge, so each column has one color.
	 */
	private void paintToolBarPanelBackground(Graphics g, JComponent c) {
		IColorDefinition definition = ColorManager.manager().getDefinition();
		Color beginColor = definition.getColor("PanelGradientColor1");
		Color endColor = definition.getColor("PanelGradientColor2");
		GradientPaint gradientPaint = new GradientPaint(0, 0, beginColor,
				c.getWidth(), 0, endColor);
		Graphics2D g2D = (Graphics2D)g;
		g2D.setPaint(gradientPaint);
		g2D.fillRect(0, 0, c.getWidth(), c.getHeight());
	}

	/**
	 * The gradient is vertical, running from PanelGradientColor3 at the top to PanelGradientColor4
	 * at the bottom.
	 */
	private void paintStatusPanelBackground(Graphics g, JComponent c) {
		IColorDefinition definition = ColorManager.manager().getDefinition();
		Color beginColor = definition.getColor("PanelGradientColor3");
		Color endColor = definition.getColor("PanelGradientColor4");
		GradientPaint gradientPaint = new GradientPaint(0, 0, beginColor,
				0, c.getHeight(), endColor);
		Graphics2D g2D = (Graphics2D)g;
		g2D.setPaint(gradientPaint);
		g2D.fillRect(0, 0, c.getWidth(), c.getHeight());
	}
	
	private void fillBasicPanelBackground(Graphics g, JComponent c) {
		Color beginColor = ColorManager.manager().getDefinition().getColor("PanelGradientColor1");
		Graphics2D g2D = (Graphics2D)g;
		g2D.setColor(beginColor);
		
		g2D.fillRect(0, 0, c.getWidth(), c.getHeight());
	}
	
	/**
	 * The cyclic gradient reaches the end color at half height and comes back. For a height of 40,
	 * it is color 3 at y 0, color 4 at y 20 and color 3 again at y 40.
	 */
	private void paintInspectorTitleBackground(Graphics g, JComponent c) {
		IColorDefinition definition = ColorManager.manager().getDefinition();
		Color beginColor = definition.getColor("PanelGradientColor3");
		Color endColor = definition.getColor("PanelGradientColor4");
		GradientPaint gradientPaint = new GradientPaint(0, 0, beginColor,
				0, c.getHeight() / 2, endColor, true);
		Graphics2D g2D = (Graphics2D)g;
		g2D.setPaint(gradientPaint);
		g2D.fillRect(0, 0, c.getWidth(), c.getHeight());
		
		// Using width - 1 and height - 1 puts the lines on the last pixel column and row inside
		// the bounds, where they are not clipped.
		g2D.setColor(definition.getColor("HighlightBorderColor"));
		g2D.drawLine(c.getWidth() - 1, 0, c.getWidth() - 1, c.getHeight() - 1);
		g2D.drawLine(0, c.getHeight() - 1, c.getWidth() - 1, c.getHeight() - 1);
	}
	
	/**
	 * This draws only the right and bottom lines, with no fill, so the header keeps whatever
	 * background lies beneath it.
	 */
	private void drawHighlightBorder(Graphics g, JComponent c) {
		IColorDefinition definition = ColorManager.manager().getDefinition();
		Graphics2D g2D = (Graphics2D)g;
		
		g2D.setColor(definition.getColor("HighlightBorderColor"));
		g2D.drawLine(c.getWidth() - 1, 0, c.getWidth() - 1, c.getHeight() - 1);
		g2D.drawLine(0, c.getHeight() - 1, c.getWidth() - 1, c.getHeight() - 1);
	}
	
}
