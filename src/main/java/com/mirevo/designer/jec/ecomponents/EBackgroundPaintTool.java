package com.mirevo.designer.jec.ecomponents;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;

import jet.controls.JetColor;
import jet.controls.JetObject;
import jet.controls.JetProperty;

/**
 * Paints the backgrounds and borders of sections, section parts, rows and other banded objects
 * from the Background, BorderColor and BorderWidth properties of their report models.
 */
public class EBackgroundPaintTool {

	/**
	 * Only static methods, so no instance is made.
	 */
	private EBackgroundPaintTool() {
	}

	/**
	 * The color of the model's color property, or null when it has none or it is not set.
	 */
	private static Color colorOf(Object model, String name) {
		if (model instanceof JetObject) {
			JetProperty property = ((JetObject) model).nameToProperty(name);
			// A missing property, or one that is not a JetColor, gives null.
			if (property instanceof JetColor) {
				return ((JetColor) property).get();
			}
		}
		return null;
	}

	private static int borderWidthOf(Object model) {
		if (model instanceof JetObject) {
			JetProperty property = ((JetObject) model).nameToProperty("BorderWidth");
			// A missing or non-numeric BorderWidth counts as zero, so no border is drawn.
			if (property != null && property.getValue() instanceof Number) {
				return ((Number) property.getValue()).intValue();
			}
		}
		return 0;
	}

	/**
	 * Fills the part with its own background, or with the section's where the part has none.
	 */
	public static void paintBandedObjectBackground(Graphics g, Rectangle partBounds, Object partModel,
			Object sectionModel, Rectangle sectionBounds) {
		Color color = colorOf(partModel, "Background");
		if (color == null) {
			color = colorOf(sectionModel, "Background");
		}
		// When neither the part nor the section has a background, nothing is filled and what lies
		// beneath shows through.
		if (color != null) {
			g.setColor(color);
			g.fillRect(partBounds.x, partBounds.y, partBounds.width, partBounds.height);
		}
	}

	/**
	 * Fills the whole component with the model's background.
	 */
	public static void paintEnhanceBackground(Graphics g, JComponent component, Object model) {
		Color color = colorOf(model, "Background");
		if (color != null) {
			g.setColor(color);
			g.fillRect(0, 0, component.getWidth(), component.getHeight());
		}
	}

	public static void drawSectionObjectBorder(Rectangle bounds, Graphics g, Object model) {
		drawBorder(bounds, g, model);
	}

	public static void drawSectionPartBorder(Rectangle bounds, Graphics g, Object model) {
		drawBorder(bounds, g, model);
	}

	private static void drawBorder(Rectangle bounds, Graphics g, Object model) {
		int width = borderWidthOf(model);
		// A width of zero or below draws nothing.
		if (width <= 0) {
			return;
		}
		Color color = colorOf(model, "BorderColor");
		// A border without a color of its own is drawn black.
		g.setColor(color == null ? Color.black : color);
		// Each pass draws one pixel further in, so the border grows inward and stays inside the
		// bounds. Width 3 on 100x40 at (0,0) draws 99x39 at (0,0), 97x37 at (1,1) and 95x35 at
		// (2,2).
		for (int i = 0; i < width; i++) {
			g.drawRect(bounds.x + i, bounds.y + i, bounds.width - 1 - 2 * i, bounds.height - 1 - 2 * i);
		}
	}
}
