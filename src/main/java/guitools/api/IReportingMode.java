/*
 * Integer codes for three reporting modes, numbered from 1 upward.
 */
package guitools.api;

public interface IReportingMode {
	public final static int WebReportMode = 1;
	public final static int PrintingReortMode = 2;
	public final static int LibraryComponentMode = 3;
}
