/*
 * Paints a viewport background chosen by Boolean client-property tags before BasicViewportUI
 * paints. The tags are tested in order: horizontal ruler, vertical ruler, gradient panel, then
 * design area, and only the first match paints. An untagged viewport gets no extra painting.
 */
package guitools.windows.lookandfeel;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicViewportUI;

public class CustomViewportUI extends BasicViewportUI {

	public CustomViewportUI() {
		super();
	}
	
	public static ComponentUI createUI(JComponent component) {
		return new CustomViewportUI();
	}
	
	@Override
	public void paint(Graphics g, JComponent c) {
		if(isHRulerArea(c)) {
			paintHRulerArea(g, c);
		}
		else if(isVRulerArea(c)) {
			// A vertical ruler gets a flat PanelGradientColor1 fill instead of the ruler painter.
			fillSolidBackground(g, c);
		}
		else if(isGradientPanel(c)) {
			PainterTools.paintGradientPanelBackgroud(g, c);
		}
		else if(isDesignArea(c)) {
			PainterTools.paintDesignAreaBackgroud(g, c);
		}
		
		super.paint(g, c);
	}
	
	private void fillSolidBackground(Graphics g, JComponent c) {
		Color beginColor = ColorManager.manager().getDefinition().getColor("PanelGradientColor1");
		Graphics2D g2D = (Graphics2D)g;
		g2D.setColor(beginColor);
		
		g2D.fillRect(0, 0, c.getWidth(), c.getHeight());
	}

	private void paintHRulerArea(Graphics g, JComponent c) {
		PainterTools.paintHRulerAreaBackgroud(g, c);
	}

	/**
	 * A tag counts only when it holds Boolean TRUE; a missing or non-Boolean value reads as false.
	 */
	private boolean isHRulerArea(JComponent component) {
		Object tag = component.getClientProperty("Cool_H_RulerArea");
		return tag instanceof Boolean && (Boolean)tag;
	}
	
	private boolean isGradientPanel(JComponent component) {
		Object tag = component.getClientProperty("Cool_GradientPanel");
		return tag instanceof Boolean && (Boolean)tag;
	}
	
	private boolean isVRulerArea(JComponent component) {
		Object tag = component.getClientProperty("Cool_V_DesginRulerArea");
		return tag instanceof Boolean && (Boolean)tag;
	}
	
	private boolean isDesignArea(JComponent component) {
		Object tag = component.getClientProperty("Cool_DesignArea");
		return tag instanceof Boolean && (Boolean)tag;
	}
	
}
