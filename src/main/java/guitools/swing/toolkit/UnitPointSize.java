package guitools.swing.toolkit;

/**
 * <p>Exchanges point size to internal unit.</p>
 */

public class UnitPointSize
{

	/**
	 * Returns value in points from value expressed in internal unit.
	 *
	 * @param unit value in internal units
	 * @return value in points
	 */
	public static long getPointSize(final int unit)
	{
		// One point is 5760 / 72 = 80 internal units, so 800 units round to 10 points.
		return Math.round(unit * 72.0 / 5760.0);
	}


	/**
	 * Returns value in internal units from value expressed in points.
	 *
	 * @param d value in points
	 * @return value in internal units
	 */
	public static int getUnit(final double d)
	{
		// The cast happens before the division, so the integer division truncates; 10.5 points
		// gives 60480 / 72 = 840 units.
		return (int) (d * 5760.0) / 72;
	}
}
