/*
 * Holds the catalog doctor's window and option settings on top of an XML DOM handled by ParseXML.
 * The file constructor loads a document, then adds any missing entries from optionItems under
 * Option. The no-argument constructor builds a fresh Config document with the default skeleton.
 * Both constructors then call initValue, which sets the fields to fixed defaults: toolbar and
 * status bar shown, a 7 by 5 inch main frame at the origin, a window style from the system
 * look-and-feel, and the catalog option values.
 */
package com.mirevo.designer.ui.viewers.catalogdoctor;

import com.mirevo.designer.options.ConfigConstants;
import com.mirevo.util.JWLog;

import guitools.toolkit.Unit;
import guitools.util.ParseXML;

import java.awt.Rectangle;

import javax.swing.UIManager;

import org.w3c.dom.DOMException;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Element;

public class CatalogDoctorConfig extends ParseXML implements ConfigConstants
{
	protected String lastCatName;
	protected Rectangle mainR;
	protected int mainW,mainH,mainY,mainX;
	protected boolean statusBarShow;
	protected boolean stdTbShow;
	protected String stdTbStyle;
	protected boolean helpMessageStart;
	protected int showWarnMsg;
	protected int sortItem;
	protected int mergeCatalogCheck;
	/**
	 * Static, so one style value is shared by every instance. It holds METAL, WINDOWS or MOTIFY as
	 * a decimal string, for example "2" for WINDOWS.
	 */
	protected static String windowStyle;

	public static final int METAL=1,WINDOWS=2,MOTIFY=3;
	/**
	 * Tag names that SEDU adds to a loaded document when they are absent. They match the last
	 * children created under Option in buildDefaultDom.
	 */
	protected String[] optionItems = {"showwarnmessage","SortItem","MergeCatalogCheck"};

	protected CatalogDoctorConfig(String fileDir) {
		super(fileDir);
		// Expects the loaded document to contain an Option element, since SEDU appends to its
		// first match.
		SEDU();
		initValue( );
	}

	protected CatalogDoctorConfig() {
		super();
		DOMImplementation impl = getBuilder().getDOMImplementation();
		try {
			// Creates an empty document whose root element is Config, for buildDefaultDom to fill.
			doc = impl.createDocument( null, "Config", null );
		}
		catch (DOMException e) {
			if( JWLog.isTrace( 4 ) ) JWLog.trace( 4, e );
		}

		buildDefaultDom( );
		initValue( );
	}

	/**
	 * Builds the skeleton: InitUI with DefaultFont, Option with nine empty setting elements, and
	 * empty DataFormat and Recent sections, all directly under the root.
	 */
	protected void buildDefaultDom( ) {
		Element el = doc.createElement("InitUI");
		doc.getDocumentElement().appendChild(el);
		el.appendChild(doc.createElement("DefaultFont"));

		el = doc.createElement("Option");
		doc.getDocumentElement().appendChild(el);
		el.appendChild(doc.createElement("MainFrame"));
		el.appendChild(doc.createElement("StdToolBar"));
		el.appendChild(doc.createElement("StatusBar"));
		el.appendChild(doc.createElement("LastCatalog"));
		el.appendChild(doc.createElement("HelpMessage"));

		el.appendChild(doc.createElement("showwarnmessage"));
		el.appendChild(doc.createElement("SortItem"));
		el.appendChild(doc.createElement("MergeCatalogCheck"));
		el.appendChild(doc.createElement("WindowStyle"));

		el = doc.createElement("DataFormat");
		doc.getDocumentElement().appendChild(el);

		el = doc.createElement("Recent");
		doc.getDocumentElement().appendChild(el);
	}

	// Adds any option elements missing from a loaded document.
	private void SEDU(){
		Element menus = (Element)doc.getElementsByTagName("Option").item(0);
		Element el = null;
		for(int i=0;i<optionItems.length; i++){
			// A null result means the tag already exists, and nothing is appended for it.
			el = appendChild(optionItems[i]);
			if(el!=null)
				menus.appendChild(el);
		}
	}

	private Element appendChild(String str){
		// Searches the whole document, not only Option. A tag found anywhere counts as present,
		// and only a missing one yields a new element.
		Element el1 = (Element)doc.getElementsByTagName(str).item(0);
		if(el1 == null){
			return doc.createElement(str);
		}
		return null;
	}

	protected void initValue(){
		initEditorPage();
		this.convertInchToUnit();
		initCatalogPage();
	}

	public void initEditorPage(){
		stdTbStyle="normal";
		stdTbShow=true;
		statusBarShow=true;
	}

	public void initCatalogPage(){
		showWarnMsg = 0 ;
		sortItem =0;
		mergeCatalogCheck = 1;
	}

	private void convertInchToUnit(){
		mainX=0;
		mainY=0;
		// Sizes are stored in Unit's measure, converted from 7 and 5 inches.
		mainW=Unit.convertInchToUnit(7.0);
		mainH=Unit.convertInchToUnit(5.0);
		mainR=new Rectangle(mainX,mainY,mainW,mainH);
		helpMessageStart=true;
		lastCatName="";
		String value = UIManager.getSystemLookAndFeelClassName();
		// METAL is the fallback: any system look-and-feel other than the three named classes
		// leaves windowStyle as "1".
		windowStyle = String.valueOf(CatalogDoctorConfig.METAL);
		if( value.equals("com.sun.java.swing.plaf.motif.MotifLookAndFeel") )
			windowStyle = String.valueOf(CatalogDoctorConfig.MOTIFY);
		else if( value.equals("com.sun.java.swing.plaf.windows.WindowsLookAndFeel") )
			windowStyle = String.valueOf(CatalogDoctorConfig.WINDOWS);
		else if( value.equals("javax.swing.plaf.metal.MetalLookAndFeel") )
			windowStyle = String.valueOf(CatalogDoctorConfig.METAL);
	}

}
