package guitools.swing.component.border;

import java.awt.Color;

/**
 * Behaves exactly as EBorder built from color, thickness and style arrays.
 */
public class ETableBorder extends EBorder {

	private static final long serialVersionUID = 6181721617206261888L;

	public ETableBorder(Color[] color, int[] thickness, int[] style) {
		super(color, thickness, style);
	}
}
