/*
 * Integer codes for kinds of editor change, including edit, insert, delete, structure, inspector,
 * move, flow and link, with WITHDATA counterparts plus scope and rename codes. Every value is
 * distinct, so all of them can serve as switch labels together.
 */
package guitools.api;

public interface EditorConstants 
{
	public static final int EDIT = 0;
	public static final int INSERT = 1;
	public static final int DELETE = 2;
	public static final int STRUCTURECHANGE = 3;
	public static final int INSPECTORCHANGE = 4;
	public static final int MOVE = 5;
	//for flow
	public static final int FLOWEDIT = 6;
	public static final int NOTHING = 7;
	public static final int CHARTMR = 8;
	public static final int FIXED=9;
	public static final int ELEMENTSPROPERTY=10;
	/**
	 * WITHDATA codes are not a fixed offset from their base codes: EDIT 0 maps to 11, but FLOWEDIT
	 * 6 maps to 20, because 19 and 21 go to other codes.
	 */
	public static final int EDIT_WITHDATA=11;
	public static final int INSERT_WITHDATA=12;
	public static final int DELETE_WITHDATA=13;
	public static final int STRUCTURECHANGE_WITHDATA=14;
	public static final int INSPECTORCHANGE_WITHDATA=15;
	public static final int NOTHING_WITHDATA=16;
	public static final int CHARTMR_WITHDATA = 17;
	public static final int FIXED_WITHDATA = 18;
	public static final int INSPECTORICONCHANGE = 19;
	public static final int FLOWEDIT_WITHDATA=20;
	public static final int LINK=21;
	public static final int Link_WITHDATA=22;
	
	/**
	 * Scope codes 50 and 100 and the rename code 101 leave a gap after 22.
	 */
	public static final int ONLY_DATASET = 50;
	public static final int ALL = 100;
	
	public static final int RENAME_REPORT_DISPLAY_NAME = 101;	
}
