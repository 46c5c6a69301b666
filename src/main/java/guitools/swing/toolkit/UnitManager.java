package guitools.swing.toolkit;

import guitools.toolkit.Unit;

import java.awt.Toolkit;

/**
 * <p>Unit handling that can take its resolution from the screen.</p>
 *
 */

public class UnitManager extends Unit
{
	/** Sets the default resolution; -1 uses the screen resolution.
	 *  @param defRes the new default resolution.
	 */
	public static void setResolution(final int defRes)
	{
		// The chosen setting is stored in defRes, and resolution is the effective value, read from
		// the screen only when -1 is given.
		UnitManager.defRes = defRes;
		resolution = (UnitManager.defRes == -1) ? (Toolkit.getDefaultToolkit()).getScreenResolution(): UnitManager.defRes;
	}
}
