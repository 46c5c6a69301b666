/*
 * Keeps a map from display name to report object so that names stay unique across a report set,
 * panel or object tree. A constructor walks the tree depth-first and registers every object that
 * already has a name. getDefaultDisplayName builds a name from the object's kind and appends the
 * smallest free numeric suffix. The static setDisplayName pass gives such names to unnamed objects
 * and registers each one at once. addObject and removeObject keep the map in step, and the map can
 * be read or replaced as a whole.
 */
package com.mirevo.designer.internal.manager.displayname;

import com.mirevo.util.JWLog;

import java.util.HashMap;
import java.util.Vector;

import jet.controls.JetObject;
import jet.lc.LCObject;
import jet.naming.ClassType;
import jet.naming.EnumerationConstant;
import jet.report.JRUnSupportedSpecialTypeException;
import jet.report.JetRptArea;
import jet.report.JetRptAreaText;
import jet.report.JetRptDBField;
import jet.report.JetRptDetailPanel;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptMap;
import jet.report.JetRptMapTextField;
import jet.report.JetRptObject;
import jet.report.JetRptParamForm;
import jet.report.JetRptParameterField;
import jet.report.JetRptPolyLine;
import jet.report.JetRptRefParameterField;
import jet.report.JetRptReportPanel;
import jet.report.JetRptSection;
import jet.report.JetRptSliderCtrl;
import jet.report.JetRptSystemField;
import jet.report.JetRptTextField;
import jet.report.navigation.JetRptNavigation;
import jet.report.navigation.JetRptNavigationItem;
import jet.report.table.JetRptTableCell;
import jet.report.table.JetRptTableColGroup;
import jet.report.table.JetRptTableColumn;
import jet.report.table.JetRptTableGroup;
import jet.report.table.JetRptTableGroupFooter;
import jet.report.table.JetRptTableGroupHeader;
import jet.reportset.JetRptReportSet;

public class DisplayNameManager implements IDisplayNameManager {

    /**
     * Keys are display names and values are the objects holding them. A second object put under
     * the same name replaces the first entry.
     */
    private HashMap displayNames = new HashMap(1);
    
    private static final String LABEL = "Label";
    private static final String RANK = "Rank";
    private static final String BARCODE = "Barcode";
    private static final String IMAGE = "Image";
    private static final String CHECK_BOX = "CheckBox";
    private static final String RADIO_BUTTON = "RadioButton";
    private static final String BUTTON = "Button";
    private static final String IMAGE_BUTTON = "ImageButton";
    private static final String TEXT_FIELD = "TextField";
    private static final String TEXT_AREA = "TextArea";
    private static final String LIST = "List";
    private static final String DROP_DOWN_LIST = "DropDownList";
    
    /**
     * Uses the private constructor so the manager starts out knowing every name already in the
     * set, then fills in only the missing ones.
     */
    public static void convertDisplayName(JetRptReportSet set) {
        IDisplayNameManager manager = new DisplayNameManager(set);

        setDisplayName(manager, set.getChildren());
    }

    /**
     * Objects at one level are all named before any of their children, so suffixes are handed out
     * level by level. Null vectors and entries that are not a JetObject are skipped.
     */
    public static void setDisplayName(IDisplayNameManager manager, Vector objects) {

        if (objects == null)
            return;

        int size = objects.size();
        for (int i = 0; i < size; i++) {
            if (objects.get(i) instanceof JetObject) {
            	JetObject jetobj = (JetObject) objects.get(i);
            	// Only objects whose display name is null or empty get one. Registering each right
            	// after naming it makes the next object of the same kind see the name as taken.
            	// For example, two new labels become Label and Label1 when neither name was in
            	// use.
            	if (jetobj instanceof JetRptObject && (((JetRptObject)jetobj).getDisplayName() == null ||
            			((JetRptObject)jetobj).getDisplayName().length() < 1)) {
            		((JetRptObject)jetobj).setRptObjectDisplayName(manager.getDefaultDisplayName((JetRptObject)jetobj));
            		manager.addObject((JetRptObject)jetobj);
            	}
            }
        }
        for (int i = 0; i < size; i++) {
            if (objects.get(i) instanceof JetObject) {
                setDisplayName(manager, ((JetObject) objects.get(i)).getChildren());
            }
        }
    }


    private DisplayNameManager(JetRptReportSet set) {
        registerObjects(set, set.getChildren());
    }

    public DisplayNameManager(JetRptReportPanel panel) {
        registerObjects(panel, panel.getChildren());
    }

    public DisplayNameManager(LCObject lcObj) {
        registerObjects((JetObject)lcObj, (Vector)((JetObject)lcObj).getChildren());
    }

    /**
     * Replaces the map by reference, so the caller's map and this manager share all later changes.
     */
    public void setDisplayNameModel(HashMap displayNames) {
        this.displayNames = displayNames;
    }
    
    /**
     * Depth-first: a node is registered before its children, and addObject skips any node whose
     * display name is null.
     */
    private void registerObjects(JetObject jetObj, Vector objects) {
        if (jetObj instanceof JetRptObject)
            addObject((JetRptObject)jetObj);
        
        if (objects == null)
            return;

        int size = objects.size();

        for (int i = 0; i < size; i++) {
            if (objects.get(i) instanceof JetObject) {
            	JetObject jetobj = (JetObject) objects.get(i);
                registerObjects(jetobj, jetobj.getChildren());
            }
        }

    }

    public boolean isOccupy(String displayName) {
    	return displayNames.get(displayName) != null;
    }

    public String getDefaultDisplayName(JetRptObject jobject) {
        String name = null;

        String classcode = jobject.getClass().getName();

        name = ClassType.getClassTagByClassName(classcode);

        // Text fields are named by subtype: area text from its area, map text with a fixed label,
        // and other text fields by their current render type.
        if (jobject instanceof JetRptTextField) {
            if (jobject instanceof JetRptAreaText) {
            	name = getAreaLabelName((JetRptAreaText)jobject, name);
            } else if (jobject instanceof JetRptMapTextField) {
                name = "Global Label";
            }
            else {
                int rendertype = ((JetRptTextField) jobject).getJetRptMode()
                        .getCurrentRender().getRenderType();
                name = getTypeName(rendertype);
            }
        }
        else if (jobject instanceof JetRptDBField || jobject instanceof JetRptParameterField) {
            // Data and parameter fields take the data-entity name as it is, then still pass
            // through the suffix step below.
            name = DataEntityNameFactory.getInstance().getDefaultDisplayName(jobject);
        }
        else if (jobject instanceof JetRptSystemField) {
        	name = getSystemFieldName((JetRptSystemField)jobject, name);
        } else if (jobject instanceof JetRptArea) {
                name = ((JetRptArea)jobject).name.get();
        } else if (jobject instanceof JetRptPolyLine) 
        	name = "Line";
        else if (jobject instanceof JetRptTableColGroup) 
        	name = "TableColumns";
        else if (jobject instanceof JetRptTableColumn) {
        	// Column types 1 to 4 have fixed names; any other type keeps the class tag.
        	int type = ((JetRptTableColumn)jobject).getTableColumnType();
        	if (type == 1)
        		name = "CommonColumn";
        	else if (type == 2)
        		name = "DetailColumn";
        	else if (type == 3)
        		name = "GroupColumn";
        	else if (type == 4)
        		name = "SummaryColumn";
        }
        else if (jobject instanceof JetRptNavigation) {
        	name = "NavigationControl";
        }
        else if (jobject instanceof JetRptNavigationItem) {
        	name = "Button";
        }
        else if (jobject instanceof JetRptParamForm) {
        	name = "ParameterFormControl";
        }
        else if (jobject instanceof JetRptRefParameterField) {
        	name = "ParameterControl";
        }
        else if (jobject instanceof JetRptSliderCtrl) {
        	name = "Slider";
        }
        else if (jobject instanceof JetRptMap) {
        	name = "ShapeMap";
        }
            
        if (name == null) 
            return name;

        // Finds the smallest positive suffix not yet in use; with Label and Label1 taken, the
        // result is Label2. The result is not registered here; setDisplayName does that through
        // addObject.
        if (isOccupy(name)) {
            int suffix = 0;
            do {
                suffix++;
            } while (isOccupy(name + String.valueOf(suffix)));
            name += String.valueOf(suffix);
        }
        return name;
    }
	
	/**
	 * Yields "Label for " plus the parent area's name. When the parent is not an area, the name
	 * passed in is kept.
	 */
	private String getAreaLabelName(JetRptObject text, String name) {
	    if (text.getParent() instanceof JetRptArea) {
	        JetRptArea area = (JetRptArea)text.getParent();
        	name = "Label for " + area.name.get();
	    }
	    return name;
	}

    private String getSystemFieldName(JetRptSystemField jobject, String name) {
        String presentName = "";
        // If the field type has no presentation name, the exception is traced and presentName
        // stays empty, so the name passed in is returned unchanged.
        try {
            presentName = JetRptSystemField.getPresentationName(jobject.getFieldType());
        } catch (JRUnSupportedSpecialTypeException e) {
            if (JWLog.isTrace(4)) {
            	JWLog.trace(4, e);
            }
        }
        JetRptObject parent = (JetRptObject) jobject.getParent();
        // The group-by value is used only when the presentation name is the same String object as
        // entry 9 of SYSTEM_FIELD_TYPE. It comes from the enclosing group panel for a non-detail
        // section, or from the table group two levels above a cell in a group header or footer.
        if (presentName == EnumerationConstant.SYSTEM_FIELD_TYPE[9]) {
            if (parent instanceof JetRptSection) {
                JetRptSection section = (JetRptSection)parent;
                if (section.getParent() instanceof JetRptGroupPanel && 
                        !(section instanceof JetRptDetailPanel)) {
                    name = ((JetRptGroupPanel)section.getParent()).groupBy.get();
                }
            }
            else if (parent instanceof JetRptTableCell && 
                    (parent.getParent() instanceof JetRptTableGroupFooter || parent.getParent() instanceof JetRptTableGroupHeader)) {
                JetRptObject obj = (JetRptObject)((JetRptObject)parent.getParent()).getParent();
                if (obj instanceof JetRptTableGroup) {
                    name = ((JetRptTableGroup)obj).groupBy.get();
                }
            }
        }
        return name;
    }

    // maps an input render type to its default display name
    private String getTypeName(int type) {
        // Render types 11 to 13 all map to Button, and any value outside 0 to 13 falls back to
        // Label.
        switch (type) {
        case 0:
            return LABEL;
        case 1:
            return RANK;
        case 2:
            return BARCODE;
        case 3:
            return IMAGE;
        case 4:
            return TEXT_FIELD;
        case 5:
            return TEXT_AREA;
        case 6:
            return CHECK_BOX;
        case 7:
            return RADIO_BUTTON;
        case 8:
            return LIST;
        case 9:
            return DROP_DOWN_LIST;
        case 10:
            return IMAGE_BUTTON;
        case 11:
        case 12:
        case 13:
            return BUTTON;
        default:
            return LABEL;
        }
    }

    public void addObjects(Vector objects) {

        if (objects == null)
            return;

        for (int i = 0; i < objects.size(); i++) {
            if (objects.get(i) instanceof JetRptObject)
                addObject((JetRptObject) objects.get(i));
        }
    }

    /**
     * Skips objects whose display name is null. A second object with the same name overwrites the
     * earlier entry.
     */
    public void addObject(JetRptObject jobject) {
    	if (jobject.displayName.get() != null)
    		displayNames.put(jobject.getRptObjectDisplayName(), jobject);
    }

    /**
     * Returns false when the name is free or is held by jobject itself, so an object keeping its
     * own name is not reported as a clash.
     */
    public boolean isOccupy(String displayName, JetRptObject jobject) {
        boolean ret = false;

        if (displayNames.get(displayName) != null) 
            ret = true;
        
        if (displayNames.get(displayName) != null && displayNames.get(displayName) == jobject)
            ret = false;

        return ret;
    }

    /**
     * @see IDisplayNameManager#getObjByDisplayName
     */
    public JetRptObject getObjByDisplayName(String displayName) {
        return (JetRptObject) displayNames.get(displayName);
    }

    /**
     * @see IDisplayNameManager#removeObject
     */
    public void removeObject(JetRptObject jobject) {
        // Removes by name, so whichever object is currently stored under this object's name is
        // dropped.
        if (jobject.displayName.get() != null)
        	displayNames.remove(jobject.getRptObjectDisplayName());
    }

    public void removeObject(Vector objects) {
        if (objects == null)
            return;

        for (int i = 0; i < objects.size(); i++) {
            if (objects.get(i) instanceof JetRptObject)
                removeObject((JetRptObject) objects.get(i));
        }
    }

    /**
     * Returns the live map rather than a copy, so changes made through it affect this manager.
     */
    public HashMap getDisplayNameModel() {
        return displayNames;
    }
    
}
