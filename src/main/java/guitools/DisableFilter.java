package guitools;

import java.awt.Color;

/**
 * The image filter that greys out a disabled control's image; see
 * guitools.component.DisableFilter.
 */
public class DisableFilter extends guitools.component.DisableFilter {

	/**
	 * Adds nothing: the superclass does all the filtering.
	 */
	public DisableFilter(int width, int height, Color fillC) {
		super(width, height, fillC);
	}
}
