package com.mirevo.designer.ui.transfers;

/**
 * Values are unique only within one group. Chart and special field types 0–15 reuse report object
 * numbers, so BARCHART and REPORT are both 0. END and REPORT_OBJECT are both 0x01, and
 * COMPUTEDCOLUMN equals GROUPFIELD at 259. Code must know the group before comparing, and one
 * switch cannot list both members of such a pair.
 */
public interface InsertType {
	// Report object type start
	// [----Decimal----][----Hex----]

	public static final int
	// field type start
	PICTURE = 128,/*0x0080*/
	MEDIAFIELD = 129,/*0x0081*/
	GROUPFILTER = 144,/*0x0090*/
	FIELD = 256,/*0x0100*/
	TEXTFIELD = 257,/*0x0101*/
	DBFIELD = 258,/*0x0102*/
	GROUPFIELD = 259,/*0x0103*/
	SYSTEMFIELD = 260,/*0x0104*/
	PARAMETERFIELD = 261,/*0x0105*/
	OTHERFIELD = 262,/*0x0106*/
	JETRPTCTFIELD = 263,/*0x0107*/
	BARCODEFIELD = 264,/*0x0108*/
	FORMULA = 265,/*0x0109*/
	UNKNOWN = -1,
	REPORT = 0,/*0x0000*/
	PAGE = 1,/*0x0001*/
	GROUP = 2,/*0x0002*/
	REPORTHEADER = 3,/*0x0003*/
	REPORTFOOTER = 4,/*0x0004*/
	PAGEHEADER = 5,/*0x0005*/
	PAGEFOOTER = 6,/*0x0006*/
	GROUPHEADER = 7,/*0x0007*/
	GROUPFOOTER = 8,/*0x0008*/
	DETAIL = 9,/*0x0009*/
	LABEL = 10,/*0x000A*/
	COMPUTEDCOLUMN = 259,/*0x0103*/
	SUMMARY = 266,/*0x010A*/
	PARAMETER = 267,/*0x010B*/
	IMAGE = 268,/*0x010C*/
	USERNAME = 269,/*0x010D*/
	PRINTDATE = 270,/*0x010E*/
	PRINTTIME = 271,/*0x010F*/
	FETCHDATE = 272,/*0x0110*/
	FETCHTIME = 273,/*0x0111*/
	MODIFIEDDATE = 274,/*0x0112*/
	MODIFIEDTIME = 275,/*0x0113*/
	RECORDNUMBER = 276,/*0x0114*/
	GROUPNAME = 277,/*0x0115*/
	GROUPNUMBER = 278,/*0x0116*/
	GROUPNUMBERS = 279,/*0x0117*/
	PAGENUMBER = 280,/*0x0118*/
	PAGENUMBERS = 281,/*0x0119*/
	SQLSTATMENT = 282,/*0x011A*/
	TEXT = 283,/*0x011B*/
	CHARTLABEL = 284,/*0x011C*/
	CHARTLEGEND = 285,/*0x011D*/
	CHARTPLATFORM = 286,/*0x011E*/
	CHARTCOORDINATEPAPER = 287,/*0x011F*/
	CROSSTAB = 288,/*0x0120*/
	CTAGGFIELD = 289,/*0x0121*/
	CTAGGINFO = 290,/*0x0122*/
	CTDBFIELD = 291,/*0x0123*/
	CTHDDBFIELD = 292,/*0x0124*/
	CTHDTEXTFIELD = 293,/*0x0125*/
	SUBREPORT = 294,/*0x0126*/
	SUBLINK = 295,/*0x0127*/
	SUBPARAMLINK = 296,/*0x0128*/
	SUBRETVALUE = 297,/*0x0129*/
	LINE = 298,/*0x012A*/
	BOX = 299,/*0x012B*/
	ROUNDBOX = 300,/*0x012C*/
	OVAL = 301,/*0x012D*/
	ARC = 302,/*0x012E*/
	RPTDATASOURCE = 303,/*0x012F*/
	JHYPERLINK = 304, /*0x0130*/
	JBROWSER = 305, /*0x0131*/
    DATAOBJECT = 306, /*0x0132*/
    TABLE = 307, /*0x0133*/
    COLUMN = 308; /*0x0134*/

	// field type end
	/**
	 * Chart Type
	 */
	public static final int
	// chart type start
	BARCHART = 0,/*0x0000*/
	SIDEBYSIDEBARCHART = 1,/*0x0001*/
	STACKEDBARCHART = 2,/*0x0002*/
	BENCHARRAYCHART = 3,/*0x0003*/
	BENCHCHART = 4,/*0x0004*/
	STACKEDBENCH = 5,/*0x0005*/
	PIECHART = 6,/*0x0006*/
	LINECHART = 7,/*0x0007*/
	AREACHART = 8,/*0x0008*/
    // chart type end
	
	// special field type begin
    TASKID = 9,/*0x0009*/
    PAGENOFM = 10,/*0x000A*/   // page totalpage
    
    // Global Field
    GLOBALPAGENUMBER = 11,/*0x000B*/
    GLOBALTOTALPAGENUMBER = 12,/*0x000C*/
    GLOBALPAGENOFM = 13,/*0x000D*/   // page totalpage
    TOTALRECORDS = 14, /*0x000E*/
    TOTALFETCHEDRECORDS = 15, /*0x000F*/
    
	/**
	 * Object Control Type
	 */

	// Object major type
	END = 0x01,
	ERROR = 0x02,

	// Report object
	REPORT_OBJECT = 0x01,

	// Layout object
	SHAPE = 0x10,
	ARCSHAPE = 0x12,
	OVALSHAPE = 0x13,
	ROUNDBOXSHAPE = 0x14,

	// Composite object
	CONTAINER = 0x20,
	SUB_REPORT = 0x21,
	CROSS_TAB = 0x22,

	// Component object
	TEXTOBJECT = 0x24,
	COMPFLOAT = 0x25,
	COMPCHART = 0x26,
	COMPCROSSTAB = 0x27,

	CHART = 0x40,
	CHARTDATASOURCE = 0x49,
	CHART2DCOORDINATEPAPER = 0x4A,
	CHART3DCOORDINATEPAPER = 0x4B,

	// Report Object Major type
	SECTION = 0x200,
	REPORT_HEADER_PANEL = 0x201,
	PAGE_HEADER_PANEL = 0x202,
	GROUP_HEADER_PANEL = 0x203,
	REPORT_FOOTER_PANEL = 0x204,
	PAGE_FOOTER_PANEL = 0x205,
	GROUP_FOOTER_PANEL = 0x206,
	DETAIL_PANEL = 0x207,
	SMART_HEADER = 0x208,
	SMART_FOOTER = 0x209,

	// User Defined Object
	UDO = 0x1000;
}
