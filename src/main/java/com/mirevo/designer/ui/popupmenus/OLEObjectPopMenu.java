/*
 * Builds the popup menu for an OLE object, titled with its instance name. It first adds an editor
 * item only for four fixed ClassID values, then edit, format, reference, sort and property items,
 * and ends with extra items.
 */
package com.mirevo.designer.ui.popupmenus;

import jet.controls.JetString;
import jet.report.ole.JetRptOLEObject;

public class OLEObjectPopMenu extends RptFieldPopMenu {

    @Override
    void initialMenu() {
        doBuildMenuItem("WebOLEObject: " + jetObject.getInstName(), false, "doNothing");
        popMenu.addSeparator();
        addWebOleItem();

        popMenu.addSeparator();
        addEditItems();

        popMenu.addSeparator();
        addFormatItems();

        popMenu.addSeparator();
        addReferenceItems();

        popMenu.addSeparator();
        addSortItems();
        updateReferenceMenuItems();

        popMenu.addSeparator();
        addPropertyItems();

        addExtraItems();
    }

    // only these ActiveX class ids get the web OLE editor item
    final void addWebOleItem() {
        // The ClassID property must be a JetString with a non-null value, since equals is called
        // on it directly.
        String classID = ((JetString) (((JetRptOLEObject) jetObject).getPropertyByName("ClassID"))).get();
        if (classID.equals("22D6F312-B0F6-11D0-94AB-0080C74C7E95") || classID.equals("CFCDAA03-8BE4-11CF-B84B-0020AFBBCCFA")
                || classID.equals("D27CDB6E-AE6D-11CF-96B8-444553540000")
                || classID.equals("CAFEEFAC-0014-0001-0000-ABCDEFFEDCBA")) {

            // The item is added only on an exact, case-sensitive match; any other ClassID leaves
            // the first group empty apart from its separator.
            doBuildMenuItem("editWebOLEObject", false, "editWebOLEObject_Event");
        }
    }
}
