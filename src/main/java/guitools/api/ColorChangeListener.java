/*
 * Receives a new color; 0 and 1 label foreground and background.
 */
package guitools.api;

import java.awt.Color;

public abstract interface ColorChangeListener
{
	public final static int FOREGROUND = 0;
	public final static int BACKGROUND = 1;

	public void ChangeColor(Color color);
}
