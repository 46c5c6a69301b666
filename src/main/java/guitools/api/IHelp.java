/*
 * Sets and reads a help ID, optionally paired with a help reference.
 */
package guitools.api;

public interface IHelp
{
	public void setHelp( String helpId );
	public void setHelp( String helpId, String helpRef );

	public String getHelpID();
	public String getHelpRef();
}
