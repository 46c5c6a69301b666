package guitools.swing.component.common;

import java.awt.Color;

/**
 * An entry of a color list: the color (null for none) and its name, given as {color, name}. The
 * NLS value is the translated name shown instead of the name, "" when there is none.
 */
public class ColorItem implements Cloneable {

	private Color color;

	private String value;

	private String nlsValue = "";

	/**
	 * values needs at least two entries, and the first must be a Color or null.
	 */
	public ColorItem(Object[] values) {
		this.color = (Color) values[0];
		this.value = values[1] == null ? "" : values[1].toString();
	}

	public Color getColor() {
		return color;
	}

	public String getValue() {
		return value;
	}

	public String getNLSValue() {
		return nlsValue;
	}

	public void setNLSValue(String nlsValue) {
		this.nlsValue = nlsValue;
	}

	public Object clone() {
		try {
			// This is a shallow copy, so the copy shares the same Color.
			return super.clone();
		}
		catch (CloneNotSupportedException e) {
			throw new InternalError(e.toString());
		}
	}

	public String toString() {
		// nlsValue must not be null, since its length is read here.
		return nlsValue.length() > 0 ? nlsValue : value;
	}
}
