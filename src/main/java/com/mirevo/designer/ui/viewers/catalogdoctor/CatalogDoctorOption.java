/*
 * Holds the catalog doctor's window and behaviour settings as one shared instance, read from and
 * written back to an XML file in the designer's bin folder. getOption builds the instance on first
 * call, and each constructor hands the base class the file, or nothing when defaults are wanted.
 * init then copies attribute values from the document into the inherited fields and caches every
 * element it reads. Setters only change fields; save pushes the fields into the cached elements
 * and writes the whole document to the same path.
 */
package com.mirevo.designer.ui.viewers.catalogdoctor;

import guitools.api.DesignerResource;
import guitools.toolkit.JDebug;
import guitools.toolkit.Unit;

import java.awt.Rectangle;
import java.io.File;
import java.util.Hashtable;

import org.w3c.dom.Element;

import timer.Clocker;

public class CatalogDoctorOption extends CatalogDoctorConfig {

    /**
     * Set by getOption before any instance exists, so save always has a path to write to.
     */
    private static String filePath;
    
    /**
     * Plain int codes; the warning and merge getters and setters take and return raw ints and
     * never check them against these constants.
     */
    public static final int WARNALL = 0;
    
    public static final int WARNUSED = 1;
    
    public static final int NOWARN = 2;
    
    public static final int MERGESTRICTCHECK = 0;
    
    public static final int MERGETOLERANTCHECK = 1;
    
    public static final int MERGENOCHECK = 2;
    /**
     * The one shared instance, built lazily under the class lock in getOption.
     */
    private static CatalogDoctorOption instance;
    /**
     * Maps each tag name read during loading to its DOM element, so the save methods can update
     * attributes in place instead of searching the document again.
     */
    private Hashtable elementCache = new Hashtable();

    /**
     * Uses the base class's no-argument constructor when there is no usable file. The elementCache
     * initializer has already run when init is reached, because field initializers run right after
     * super returns.
     */
    private CatalogDoctorOption() {
	super();
	init();
    }

    /**
     * The base class reads the given file before init copies its values into fields.
     */
    private CatalogDoctorOption(String _filePath) {
	super(_filePath);
	init();
    }

    /**
     * Returns a single instance of CatalogDoctorOption.
     */
    public static synchronized CatalogDoctorOption getOption() {
	// The check sits inside a synchronized method, so concurrent first callers still get a single
	// instance.
	if (instance == null) {
	    Clocker cltime = new Clocker();
	    cltime.reset();
	    filePath = DesignerResource.binPath + "CatalogDoctor.xml";
		
	    File cfgFile = new File(filePath);

	    // Three cases: no file, an empty file, or a file with content; only the last is passed to
	    // the base class for parsing.
	    if (!cfgFile.exists()) {
		instance = new CatalogDoctorOption();
	    } 
	    else {
                if (cfgFile.length() == 0) {
		    // an empty configuration file is discarded and defaults are used
		    cfgFile.delete();
		    instance = new CatalogDoctorOption();
                }
                else {
                    instance = new CatalogDoctorOption(filePath);
                }
	    }
	    // The timer started above reports how long loading took, labelled with the path.
	    cltime.output("Load "+(filePath != null ? filePath : ""));
	}
	return instance;
    }

    /**
     * Any exception stops loading at the step that threw and is only logged. Fields loaded so far
     * keep their values and the rest keep the base class defaults. Elements after that step are
     * never cached, so save leaves them untouched.
     */
    private void init() {
	try {
	    loadElements();
	} 
	catch (Exception ex) {
	    JDebug.WARNING(ex);
	}
    }

    /**
     * The order matters for failures: a step that throws skips every step after it.
     */
    private void loadElements() {
	loadStdToolBar();
	loadStatusBar();
	buildWindowStyle();
	loadMainFrame();
	loadHelpMessage();
	loadShowWarnMessage();
	loadSortItem();
	loadMergeCatalogCheck();
	loadLastCatalog();
    }

    /**
     * Copies every field into its cached element without writing the file; save calls this before
     * saveXML.
     */
    public void modifyOption() {
	saveStdToolBar();
	saveStatusBar();
	saveWindowStyle();
	saveLastCatalog();
	saveMainFrame();
	saveHelpMessage();
	saveShowWarnMessage();
	saveSortItem();
	saveMergeCatalogCheck();
    }

    public void save() {
	modifyOption();
	saveXML(filePath);
    }

    /**
     * Each load method reads the first element with its tag. An empty or absent attribute leaves
     * the inherited default, and the element is cached even then. If the tag is missing, item(0)
     * is null and the exception ends init's loading.
     */
    private void loadStdToolBar() {
	Element ele = (Element) doc.getElementsByTagName("StdToolBar").item(0);

	if (!ele.getAttribute("style").equals("")) {
	    stdTbStyle = ele.getAttribute("style");
	}
	if (!ele.getAttribute("show").equals("")) {
	    // Any text other than exactly "true" counts as false, so "TRUE" gives false.
	    stdTbShow = ele.getAttribute("show").equals("true") ? true : false;
	}
	elementCache.put("StdToolBar", ele);
    }

    private void loadStatusBar() {
	Element ele = (Element) doc.getElementsByTagName("StatusBar").item(0);

	if (!ele.getAttribute("show").equals("")) {
	    statusBarShow = ele.getAttribute("show").equals("true") ? true
			    : false;
	}
	elementCache.put("StatusBar", ele);
    }

    /**
     * Public, unlike the other loaders, so it can be called again to reread the value and replace
     * the cached element.
     */
    public void buildWindowStyle() {
	Element ele = (Element) doc.getElementsByTagName("WindowStyle").item(0);

	if (!ele.getAttribute("value").equals("")) {
	    windowStyle = ele.getAttribute("value");
	}
	elementCache.put("WindowStyle", ele);
    }

    private void loadMainFrame() {
	Element ele = (Element) doc.getElementsByTagName("MainFrame").item(0);

	// Integer.parseInt throws on text such as "10.5", which ends loading here.
	if (!ele.getAttribute("x").equals("")) {
	    mainX = Integer.parseInt(ele.getAttribute("x"));
	}
	if (!ele.getAttribute("y").equals("")) {
	    mainY = Integer.parseInt(ele.getAttribute("y"));
	}
	if (!ele.getAttribute("width").equals("")) {
	    mainW = Integer.parseInt(ele.getAttribute("width"));
	}
	if (!ele.getAttribute("height").equals("")) {
	    mainH = Integer.parseInt(ele.getAttribute("height"));
	}
	// mainR keeps width and height in the units stored in the file; the frame getters convert them
	// to pixels.
	mainR = new Rectangle(mainX, mainY, mainW, mainH);
	elementCache.put("MainFrame", ele);
    }

    private void loadHelpMessage() {
	Element ele = (Element) doc.getElementsByTagName("HelpMessage").item(0);

	if (!ele.getAttribute("status").equals("")) {
	    helpMessageStart = ele.getAttribute("status").equals("true") ? true
			       : false;
	}
	elementCache.put("HelpMessage", ele);
    }

    private void loadLastCatalog() {
	Element ele = (Element) doc.getElementsByTagName("LastCatalog").item(0);

	// "null" is skipped because saveLastCatalog writes String.valueOf(lastCatName), which gives
	// the text "null" when no catalog is set. Reading that back would otherwise give a file named
	// "null".
	if (!ele.getAttribute("name").equals("")
		&& !ele.getAttribute("name").equals("null")) {
	    lastCatName = ele.getAttribute("name");
	}
	elementCache.put("LastCatalog", ele);
    }

    private void loadShowWarnMessage() {
	Element ele = (Element) doc.getElementsByTagName("showwarnmessage").item(0);
	// Unlike the MainFrame attributes, a non-numeric value here does not stop loading: "abc"
	// becomes 0, while an absent attribute keeps the inherited value.
	int value = 0;
	if (!ele.getAttribute("value").equals("")) {
	    try {
		value = Integer.parseInt(ele.getAttribute("value"));
	    }catch(NumberFormatException ne){
		value = 0;
	    }
	    showWarnMsg =value;
	}
	elementCache.put("showwarnmessage", ele);
    }

    private void loadSortItem() {
	Element ele = (Element) doc.getElementsByTagName("SortItem").item(0);
	int value = 0;
	if (!ele.getAttribute("value").equals("")) {
	    try {
		value = Integer.parseInt(ele.getAttribute("value"));
	    }catch(NumberFormatException ne){
		value = 0;
	    }
	    sortItem =value;
	}
	elementCache.put("SortItem", ele);
    }

    private void loadMergeCatalogCheck() {
	Element ele = (Element) doc.getElementsByTagName("MergeCatalogCheck").item(0);
	int value = 0;
	if (!ele.getAttribute("value").equals("")) {
	    try {
		value = Integer.parseInt(ele.getAttribute("value"));
	    }catch(NumberFormatException ne){
		value = 0;
	    }
	   mergeCatalogCheck =value;
	}
	elementCache.put("MergeCatalogCheck", ele);
    }
    
    
    /**
     * Each save method writes only when its element was cached during loading. String.valueOf
     * produces the same text the loaders parse, so true becomes "true" and 3 becomes "3".
     */
    private void saveStdToolBar() {
	Element cache = (Element) elementCache.get("StdToolBar");

	if (cache != null) {
	    cache.setAttribute("style", stdTbStyle);
	    cache.setAttribute("show", String.valueOf(stdTbShow));
	}
    }

    private void saveStatusBar() {
	Element cache = (Element) elementCache.get("StatusBar");

	if (cache != null) {
	    cache.setAttribute("show", String.valueOf(statusBarShow));
	}
    }

    private void saveWindowStyle() {
	Element cache = (Element) elementCache.get("WindowStyle");

	if (cache != null) {
	    cache.setAttribute("value", windowStyle);
	}
    }

    private void saveMainFrame() {
	Element cache = (Element) elementCache.get("MainFrame");

	if (cache != null) {
	    cache.setAttribute("x", String.valueOf(mainX));
	    cache.setAttribute("y", String.valueOf(mainY));
	    cache.setAttribute("width", String.valueOf(mainW));
	    cache.setAttribute("height", String.valueOf(mainH));
	}
    }

    private void saveHelpMessage() {
	Element cache = (Element) elementCache.get("HelpMessage");

	if (cache != null) {
	    cache.setAttribute("status", String.valueOf(helpMessageStart));
	}
    }

    private void saveLastCatalog() {
	Element cache = (Element) elementCache.get("LastCatalog");

	if (cache != null) {
	    cache.setAttribute("name", String.valueOf(lastCatName));
	}
    }

    private void saveShowWarnMessage() {
	Element cache = (Element) elementCache.get("showwarnmessage");

	if (cache != null) {
	    cache.setAttribute("value", String.valueOf(showWarnMsg));
	}
    }
    
    private void saveSortItem() {
	Element cache = (Element) elementCache.get("SortItem");

	if (cache != null) {
	    cache.setAttribute("value", String.valueOf(sortItem));
	}
    }
    
    private void saveMergeCatalogCheck() {
	Element cache = (Element) elementCache.get("MergeCatalogCheck");

	if (cache != null) {
	    cache.setAttribute("value", String.valueOf(mergeCatalogCheck));
	}
    }
    
    public String getStdToolBarStyle() {
	return stdTbStyle;
    }

    public boolean isStdToolBarShow() {
	return stdTbShow;
    }

    public void setStdToolBar(String style, boolean show) {
	stdTbStyle = style;
	stdTbShow = show;
    }

    public boolean isStatusBarShow() {
	return statusBarShow;
    }

    public void setStatusBar(boolean show) {
	statusBarShow = show;
    }

    public void setWindowStyle(String style) {
	windowStyle = style;
    }

    /**
     * Parses the stored text on each call; the value stays a String because it is read from and
     * written to the file as text.
     */
    public int getWindowStyle() {
	return Integer.parseInt(windowStyle);
    }

    public int getMainFrameX() {
	return mainR.x;
    }

    public int getMainFrameY() {
	return mainR.y;
    }

    /**
     * Stored width is in units, and this converts it back to pixels, undoing the conversion in
     * setMainFrame. X and y are returned as stored.
     */
    public int getMainFrameWidth() {
	return Unit
	       .convertUnitToPixel(mainR.width);
    }

    public int getMainFrameHeight() {
	return Unit
	       .convertUnitToPixel(mainR.height);
    }

    /**
     * Width and height are converted to units; mainR keeps them in units, as on load.
     */
    public void setMainFrame(Rectangle rec) {
	mainR = rec;
	mainX = (int) mainR.getX();
	mainY = (int) mainR.getY();
	mainW = Unit
		.convertPixelToUnit(mainR.getWidth());
	mainH = Unit
		.convertPixelToUnit(mainR.getHeight());
	mainR = new Rectangle(mainX, mainY, mainW, mainH);
    }

    public void setHelpMessage(boolean start) {
	helpMessageStart = start;
    }

    public boolean isHelpMessageStart() {
	return helpMessageStart;
    }

    /**
     * Returns null both when no name is stored and when the named file no longer exists, so
     * callers need only one null check.
     */
    public File getLastCat() {
	if (lastCatName != null && new File(lastCatName).exists()) {
	    return new File(lastCatName);
	} 
	else {
	    return null;
	}
    }

    /**
     * A null name is saved as the text "null", which loadLastCatalog ignores on the next load.
     */
    public void setlastCat(String name) {
	lastCatName = name;
    }
    
    public int getShowWarnMsg() {
	return showWarnMsg;
    }
    
    public void setShowWarnMsg(int value) {
	showWarnMsg = value;
    }
    public int getSortItemMsg() {
	return sortItem;
    }
    
    public void setSortItemMsg(int value) {
	sortItem=value;
    }
    public int getMergeCatalogCheck() {
	return mergeCatalogCheck;
    }
    
    public void setMergeCatalogCheck(int value) {
	mergeCatalogCheck = value;
    }
    
}
