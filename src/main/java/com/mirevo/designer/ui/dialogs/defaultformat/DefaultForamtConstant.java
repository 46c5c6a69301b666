/*
 * Gathers the export format codes and export property names used by the default-format dialogs.
 * Each string is read from the jet.naming tables by index, so the names match the spelling held in
 * those tables.
 */
package com.mirevo.designer.ui.dialogs.defaultformat;

import jet.naming.EnumerationConstant;
import jet.naming.ExportPropertyNameConstant;

public interface DefaultForamtConstant {
	/**
	 * These int fields are implicitly static and final compile-time constants, so any class that
	 * uses them holds a copy of the value and needs recompiling if a value here changes.
	 */
	public final static int intDefault = 0;
	public final static int intDHTML = 1;
	public final static int intHTML = 2;
	public final static int intPDF = 3;
	public final static int intEXCEL = 4;
	public final static int intTEXT = 5;
	public final static int intRTF = 6;
	public final static int intXML = 7;
	public final static int intPOSTSCRIPT = 8;
	public final static int intAPPLET = 9;
	/**
	 * The codes run from 0 to 10 and match the array indexes used just below: for example, intPDF
	 * is 3, and PDF reads index 3.
	 */
	public final static int intSTUDIO = 10;
	
	/**
	 * These initialisers index an array, so they are not compile-time constants; they get their
	 * values when the interface is initialised and cannot be used as switch case labels.
	 */
	public final static String DHTML = EnumerationConstant.EXPORT_FORMAT_STR_NAMES[1];
	public final static String HTML = EnumerationConstant.EXPORT_FORMAT_STR_NAMES[2];
	public final static String PDF = EnumerationConstant.EXPORT_FORMAT_STR_NAMES[3];
	public final static String EXCEL = EnumerationConstant.EXPORT_FORMAT_STR_NAMES[4];
	public final static String TEXT = EnumerationConstant.EXPORT_FORMAT_STR_NAMES[5];
	public final static String RTF = EnumerationConstant.EXPORT_FORMAT_STR_NAMES[6];
	public final static String XML = EnumerationConstant.EXPORT_FORMAT_STR_NAMES[7];
	public final static String POSTSCRIPT = EnumerationConstant.EXPORT_FORMAT_STR_NAMES[8]; //postscript
	public final static String APPLET = EnumerationConstant.EXPORT_FORMAT_STR_NAMES[9];
	public final static String STUDIO = EnumerationConstant.EXPORT_FORMAT_STR_NAMES[10];
	/**
	 * Index 0 pairs with intDefault, even though it is declared after the other formats.
	 */
	public final static String NONEVAL = EnumerationConstant.EXPORT_FORMAT_STR_NAMES[0];
	
	/**
	 * Property names are looked up by position, and the groups below follow the export formats
	 * rather than the index order. Across this file, every index from 0 to 59 is used exactly
	 * once.
	 */
	public final static String RESOLUTION = ExportPropertyNameConstant.getPropertyName(0);
	public final static String NOMARGIN = ExportPropertyNameConstant.getPropertyName(1);
	
	/**
	 * Indexes 54 to 58 form one consecutive run.
	 */
	public final static String ONLYDATA = ExportPropertyNameConstant.getPropertyName(54);
	public final static String BESTEDITING = ExportPropertyNameConstant.getPropertyName(55);
	/**
	 * POPUPWINDOW, ZIPRESULT and APPLETTYPE take consecutive positions 56, 57 and 58.
	 */
	public final static String POPUPWINDOW = ExportPropertyNameConstant.getPropertyName(56);
	public final static String ZIPRESULT =ExportPropertyNameConstant.getPropertyName(57);
	public final static String APPLETTYPE = ExportPropertyNameConstant.getPropertyName(58);
	
	/**
	 * Indexes 43 to 53 form one consecutive run, continued through the next group.
	 */
	public final static String DELIMITEDFORMAT = ExportPropertyNameConstant.getPropertyName(43);
	public final static String DELIMITERFORMAT = ExportPropertyNameConstant.getPropertyName(44);
	public final static String TEXTDELIMITER = ExportPropertyNameConstant.getPropertyName(45);
	public final static String USEQUOTEMARK = ExportPropertyNameConstant.getPropertyName(46);
	public final static String REPEATLASTCOLUMNVALUEIFNULL = ExportPropertyNameConstant.getPropertyName(47);
	
	/**
	 * This group continues the run from 48 to 53.
	 */
	public final static String USERDEFINEDDENSITY = ExportPropertyNameConstant.getPropertyName(48);
	public final static String HORIZONTALDENSITY = ExportPropertyNameConstant.getPropertyName(49);
	public final static String VERTICALDENSITY = ExportPropertyNameConstant.getPropertyName(50);
	public final static String TEXTCOMPRESS = ExportPropertyNameConstant.getPropertyName(51);
	public final static String WITHHEADERANDFOOTER = ExportPropertyNameConstant.getPropertyName(52);
	public final static String ENDOFLINE = ExportPropertyNameConstant.getPropertyName(53);
	/**
	 * The Excel-named entries take 36 and 37, and also 59 out of sequence, the highest index used.
	 */
	public final static String EXCELWORDWRAP = ExportPropertyNameConstant.getPropertyName(36);
	public final static String EXCELFORMAT = ExportPropertyNameConstant.getPropertyName(37);
	public final static String EXCELVERSION = ExportPropertyNameConstant.getPropertyName(59);
	
	/**
	 * Indexes 38 to 42 are used in order.
	 */
	public final static String MORESETTING = ExportPropertyNameConstant.getPropertyName(38);
	public final static String INCLUDESHAPESINEXPORT = ExportPropertyNameConstant.getPropertyName(39);
	public final static String PRINTPAGEHEADER = ExportPropertyNameConstant.getPropertyName(40);
	public final static String PRINTPAGEFOOTER = ExportPropertyNameConstant.getPropertyName(41);
	public final static String PRINTGRIDLINES = ExportPropertyNameConstant.getPropertyName(42);
	
	/**
	 * DRILLDOWN takes 6, which falls in the gap between the HTML entries 5 and 7 further down; 14
	 * to 24 follow in order.
	 */
	public final static String DRILLDOWN = ExportPropertyNameConstant.getPropertyName(6);
	public final static String ENCRYPT = ExportPropertyNameConstant.getPropertyName(14);
	public final static String PDFCOMPATIBILITY = ExportPropertyNameConstant.getPropertyName(15);
	public final static String ENCRYPTIONLEVEL = ExportPropertyNameConstant.getPropertyName(16);
	public final static String REQUIREPASSWORD = ExportPropertyNameConstant.getPropertyName(17);
	public final static String OPENDOCPASSWORD = ExportPropertyNameConstant.getPropertyName(18);
	public final static String RESTRICTWITHPASSWORD = ExportPropertyNameConstant.getPropertyName(19);
	public final static String PERMISSIONPASSWORD = ExportPropertyNameConstant.getPropertyName(20);
	public final static String PRINTINGALLOWED = ExportPropertyNameConstant.getPropertyName(21);
	public final static String CHANGESALLOWED = ExportPropertyNameConstant.getPropertyName(22);
	public final static String ENABLECOPYING = ExportPropertyNameConstant.getPropertyName(23);
	public final static String ENABLETEXTACCESS = ExportPropertyNameConstant.getPropertyName(24);
	
	/**
	 * Indexes 27 to 32 are used in order.
	 */
	public final static String IMPORTDIGITALIDMETHOD = ExportPropertyNameConstant.getPropertyName(27);
	public final static String DIGITALIDFILE = ExportPropertyNameConstant.getPropertyName(28);	
	public final static String DIGITFILEUSERPASSWORD = ExportPropertyNameConstant.getPropertyName(29);
	public final static String REASONFORSIGNING = ExportPropertyNameConstant.getPropertyName(30);
	public final static String LOCATION = ExportPropertyNameConstant.getPropertyName(31);
	public final static String CONTACTINFORMATION = ExportPropertyNameConstant.getPropertyName(32);
	
	/**
	 * This group takes 25 and 26, then jumps to 33 to 35, because 27 to 32 are used by the group
	 * above.
	 */
	public final static String PDFTOC = ExportPropertyNameConstant.getPropertyName(25);
	public final static String SIGN = ExportPropertyNameConstant.getPropertyName(26);
	public final static String NEEDCOMPRESSIMAGE = ExportPropertyNameConstant.getPropertyName(33);
	public final static String COMPRESSIMAGE = ExportPropertyNameConstant.getPropertyName(34);
	public final static String GENERATECHARTSANDBARCODES = ExportPropertyNameConstant.getPropertyName(35);
	
	/**
	 * These take 2 to 5 and 7 to 13, skipping 6, which DRILLDOWN above uses.
	 */
	public final static String HTMLFILES = ExportPropertyNameConstant.getPropertyName(2);
	public final static String EMBEDDEDCSS = ExportPropertyNameConstant.getPropertyName(3);
	public final static String NOHYPERLINK = ExportPropertyNameConstant.getPropertyName(4);
	public final static String NOPAGENUMBER = ExportPropertyNameConstant.getPropertyName(5);
	public final static String COMPILIANTOUTPUT = ExportPropertyNameConstant.getPropertyName(7);
	public final static String USEHTMLDATATABLE = ExportPropertyNameConstant.getPropertyName(8);
	public final static String HTMLFONTSIZE = ExportPropertyNameConstant.getPropertyName(9);
	public final static String USECHART = ExportPropertyNameConstant.getPropertyName(10);
	public final static String IMAGECHARTFORMAT = ExportPropertyNameConstant.getPropertyName(11);
	public final static String WEBBROWSER = ExportPropertyNameConstant.getPropertyName(12);
	public final static String TEXTOVERFLOW = ExportPropertyNameConstant.getPropertyName(13);
}
