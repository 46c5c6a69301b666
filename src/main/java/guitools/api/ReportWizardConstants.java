/*
 * Holds integer codes for report and component wizard kinds, for the type of wizard being run and
 * for message types. Implementers and importers read them as plain int constants. Several names
 * share one value, so code comparing these ints cannot tell such pairs apart.
 */
package guitools.api;

public interface ReportWizardConstants
{
	// wizard types

	public static final int BLANK = 0; 
	/**
	 * Shares 0 with BLANK, so a test against either name matches both.
	 */
	public static final int FLOW = 0;
	public static final int HORIZONTAL_BAND = 1;

	public static final int VERTICAL_BAND = 2;
	public static final int CROSS_BAND = 3;
	public static final int TABULAR_BAND = 4;
	public static final int WEB = 5;
	public static final int LC_BLANK = 6;

	public static final int COMPONENT = 20; 
	/**
	 * Shares 20 with COMPONENT.
	 */
	public static final int GROUP_LEFT_TABLE = 20; 
	public static final int CROSSTAB = 21; 
	public static final int CHART = 22; 
	public static final int SECTION_OBJECT_VERTICAL = 23;			
	public static final int SECTION_OBJECT_HORIZONTAL = 24; 
	public static final int SECTION_OBJECT_CROSS = 25; 

	public static final int TABULAR = 26;
	public static final int MAP = 27; 
	public static final int GROUP_ABOVE_TABLE = 28; 
	public static final int GROUP_LEFT_ABOVE_TABLE = 29;
	public static final int SUMMARY_TABLE = 31; 	
	public static final int UNKNOWN_TABLE = 32;	
	public static final int GOOGLE_MAP = 33; 

	/**
	 * 30 falls between GROUP_LEFT_ABOVE_TABLE (29) and SUMMARY_TABLE (31), and TEMPLATE_FILE
	 * repeats it.
	 */
	public static final int TEMPLATE = 30;
	public static final int TEMPLATE_FILE = 30;

	/**
	 * These codes reuse 0 to 2, so they overlap the layout codes above and can only be told apart
	 * by where they are used.
	 */
	public static final int WIZARD_TYPE_REPORT=0;	
	public static final int WIZARD_TYPE_LC=1;
	public static final int WIZARD_TYPE_COMPONENT=2;	

	public static final int MSG_TYPE_REPROT=0;	
	public static final int MSG_TYPE_LC= 1;	


}
