/*
 * Matches EBorder, except that a DASHED_LINE side exactly 1 thick uses shorter dashes of 3 on and
 * 2 off with miter limit 3. Every other combination keeps EBorder's stroke.
 */
package guitools.swing.component.border;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Stroke;

public class ETextBoxBorder extends EBorder {
	private static final long serialVersionUID = 1L;

	public ETextBoxBorder(Color[] color, int[] thickness, int[] style) {
		super(color, thickness, style);
	}

	protected Stroke getStroke(int lineStyle, float thickness) {
		Stroke stroke = super.getStroke(lineStyle, thickness);
		if (lineStyle == super.DASHED_LINE && thickness == 1f) {
			stroke = new BasicStroke(thickness, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 3.0f,
					new float[] { 3.0f, 2f }, 0.0f);
		}
		return stroke;
	}
}
