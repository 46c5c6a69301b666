/*
 * Creates report fields for system values such as record counts, page numbers, print and fetch
 * dates and times, and user name, and inserts them into the report design. Each field may be
 * preceded by a label showing the display name. One constructor maps a numeric system data type to
 * a field name, a display name and an alignment; the other takes the name and display text
 * directly. createField builds the field from the field name. The caret action path either hands a
 * sized rectangle to the mediator or inserts the field and label straight into a flow container.
 * insert treats flow containers the same way and lays out non-flow containers through base-class
 * helpers.
 */
package com.mirevo.designer.ui.transfers;

import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.internal.action.CreateObjectFactory;
import com.mirevo.designer.jec.IFlowContainer;
import com.mirevo.designer.jec.Mediator;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.ShowMessageDialog;
import guitools.toolkit.Unit;

import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.DropTargetDropEvent;
import java.util.Vector;

import jet.controls.JetObject;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptField;
import jet.report.JetRptPageStart;
import jet.report.JetRptSystemField;
import jet.report.JetRptTextField;
import jet.report.chart.JetRptChartPlatform;
import jet.report.table.JetRptTableGroupHeader;
import jet.reportLogic.objectInfo.DisplayFieldInfo;
import jet.reportset.JetRptDataSet;
import jet.reportset.JetRptHDSDataSet;

public class TransferSystemField extends AbstractTransferRenderField {

    private String fieldName = "", displayName = "";
    private Container parentContainer;

    // Horizontal alignment applied to the created field and its label
    private int alignment = 0;

    public TransferSystemField(short systemDataType) {

        // Codes not listed here keep empty names and alignment 0. Each listed code sets both
        // names, and some also set alignment 1.
        switch (systemDataType) {
            case 15:
                fieldName = "TotalFetchedRecords";
                displayName = "Total Fetched Records";
                alignment = 1;
                break;
            case 276:
                fieldName = "RecordNumber";
                displayName = "Record Number";
                alignment = 1;
                break;
            case 14:
                fieldName = "TotalRecords";
                displayName = "Total Records";
                alignment = 1;
                break;
            case 278:
                fieldName = "GroupNumber";
                displayName = "Group Number";
                alignment = 1;
                break;
            case 279:
                fieldName = "TotalGroupNumber";
                displayName = "Total Group Number";
                alignment = 1;
                break;
            case 277:
                fieldName = "GroupName";
                displayName = "Group Name";
                break;
            case 9:
                fieldName = "TaskID";
                displayName = "Task ID";
                break;
            case 280:
                fieldName = "PageNumber";
                displayName = "Page Number";
                alignment = 1;
                break;
            case 281:
                fieldName = "TotalPageNumber";
                displayName = "Total Page Number";
                alignment = 1;
                break;
            case 10:
                fieldName = "PageNofM";
                displayName = "Page N of M";
                break;
            case 11:
                fieldName = "GlobalPageNumber";
                displayName = "Global Page Number";
                alignment = 1;
                break;
            case 12:
                fieldName = "GlobalTotalPageNumber";
                displayName = "Global Total Page Number";
                alignment = 1;
                break;
            case 13:
                fieldName = "GlobalPageNofM";
                displayName = "Global Page N of M";
                break;
            case 270:
                fieldName = "PrintDate";
                displayName = "Print Date";
                break;
            case 271:
                fieldName = "PrintTime";
                displayName = "Print Time";
                break;
            case 274:
                fieldName = "ModifiedDate";
                displayName = "Modified Date";
                break;
            case 275:
                fieldName = "ModifiedTime";
                displayName = "Modified Time";
                break;
            case 272:
                fieldName = "FetchDate";
                displayName = "Fetch Date";
                break;
            case 273:
                fieldName = "FetchTime";
                displayName = "FetchTime";
                break;
            case 269:
                fieldName = "UserName";
                displayName = "User Name";
                break;
            case 282:
                fieldName = "SQLStatement";
                displayName = "SQL Statement";
                break;
        }

    }

    /**
     * Uses the caller's field name and display text as given; alignment stays 0.
     */
    public TransferSystemField(String duplicateFunc, String funcInfo) {
        fieldName = duplicateFunc;
        displayName = funcInfo;
    }

    // True when a total records system field would be placed into an HDS data set
    private boolean isInvalidForHDS(JetObject parent, JetRptField field) {
        JetRptDataSet dataSet = DesignerWrapAPI.getRptDataSetByRptObject(parent);
        // If no data set is found for the parent, the check passes.
        if (dataSet == null) return false;
        if (dataSet instanceof JetRptHDSDataSet) {
            // Only system fields of field type 14 inside an HDS data set are rejected; other field
            // types, or the same type in other data sets, are accepted.
            if (((Object) field instanceof JetRptSystemField) &&
                    ((JetRptSystemField) (Object) field).getFieldType() == 14) {
                return true;
            }
        }

        return false;
    }

    @Override
    boolean insertAfterValidate(Container container, Mediator mediator) {
        // Saved as the owner for the HDS error message that insert may show later.
        this.parentContainer = container;
        if (!isInsertToFlow(mediator)) {
            // Outside a flow, the base-class labelWidth and minFieldWidth are set from 6000 and
            // 1037 units converted to pixels, and become the rectangle's width and height.
            labelWidth = Unit.convertUnitToPixel(6000);
            minFieldWidth = Unit.convertUnitToPixel(1037);
            mediator.insertObjects(new Rectangle[]{new Rectangle(0, 0, labelWidth, minFieldWidth)}, this);
        } else {
            ELayerContainer suitable = getDirectInsertContainer(mediator);
            if (suitable == null) return false;
            // referenceObject holds the new field for the base class. The vector has room for a
            // label and the field, and the label is added first so it comes before the field in
            // the flow.
            referenceObject = createField();
            Vector objV = new Vector(2);
            // The label is added only when the report option to insert field names is on;
            // otherwise only the field is inserted.
            if (ReportOption.getOption().isInsertFieldName()) {
                JetRptTextField label = CreateObjectFactory.createLabel(displayName, 0);
                label.HAlignment.set(new Integer(alignment));
                objV.addElement(label);
            }
            objV.add(referenceObject);
            Point caretPoint = getCaretXY(suitable);
            insertObjectToFlow(suitable, objV, caretPoint.x, caretPoint.y);
        }
        return true;
    }

    public JetRptField createField() {
        // The field name fills both name arguments, and field type 30 is set before the factory
        // builds the field.
        DisplayFieldInfo info = new DisplayFieldInfo(null, fieldName, fieldName, null);
        info.setFieldType(30);
        JetRptField field = CreateObjectFactory.createField(info, null, false);
        field.HAlignment.set(new Integer(alignment));
        // Only GroupName fields get gotoDetail set; the null check covers names passed in by the
        // caller.
        if (fieldName != null && fieldName.equals("GroupName")) {
            field.gotoDetail.set(true);
        }
        return field;
    }

    /**
     * @param event      drop target drop event object
     * @param dropTarget target container for drop event
     */
    @Override
    void insertAfterValidate(DropTargetDropEvent event, ELayerContainer dropTarget) {
    }

    @Override
    boolean insert(ELayerContainer pT, int x, int y) {
        // Flow containers take the field and optional label at the caret, ignoring x and y, the
        // same as in the action path.
        if (pT instanceof IFlowContainer) {
            ELayerContainer suitable = pT;
            if (suitable == null) return false;
            referenceObject = createField();
            Vector objV = new Vector(2);
            if (ReportOption.getOption().isInsertFieldName()) {
                JetRptTextField label = CreateObjectFactory.createLabel(displayName,
                        0);
                label.HAlignment.set(new Integer(alignment));
                objV.addElement(label);
            }
            objV.add(referenceObject);
            Point caretPoint = getCaretXY(suitable);
            insertObjectToFlow(suitable, objV, caretPoint.x, caretPoint.y);
            return true;
        }
        if (pT == null)
            return false;
        Vector fieldVec = new Vector();
        Vector labelVec = new Vector();
        // In the non-flow case the model behind the container is the parent. A page-start object
        // is replaced by its own parent, so the field goes into the enclosing object.
        JetObject parent = (JetObject) pT.getModelPeer().getModel();
        if (parent instanceof JetRptPageStart) {
            parent = (JetObject) ((JetRptPageStart) parent).getParent();
        }
        Point _pt;
        // Only the label point shifts 40 to the left beyond x 6000: x 6500 gives a label point of
        // 6460, while x 6000 stays 6000.
        if (x > 6000) _pt = new Point(x - 40, y);
        else _pt = new Point(x, y);

        JetRptField field = createField();
        // Table group headers, crosstabs and chart platforms are checked with canInsert; other
        // parents skip that check.
        if (parent instanceof JetRptTableGroupHeader || parent instanceof JetRptCTCrossTab || parent instanceof JetRptChartPlatform) {
            if (!canInsert(pT, parent, field)) {
                return false;
            }
        }
        // The HDS check runs for every parent and shows an error message owned by parentContainer
        // before refusing the insert.
        if (isInvalidForHDS(parent, field)) {
            ShowMessageDialog.showMessageDialog(parentContainer, JDesgResource.getMessage("DESIGNER_INSERT_SQLSTATEMENT_ERROR"));
            return false;
        }
        fieldVec.add(field);
        JetRptTextField tempLabel = null;
        if (ReportOption.getOption().isInsertFieldName()) {
            tempLabel = CreateObjectFactory.createLabel(_pt, displayName);
            tempLabel.HAlignment.set(new Integer(alignment));
            labelVec.add(tempLabel);
        }
        // Lays out the field against its label, which may be null, at x and y using 300 units
        // converted to pixels. The field and label vectors are then inserted under the parent.
        layoutFeildWithLabel(pT, field, tempLabel, getPixelByUnit(300), x, y);
        insertFieldsToPanel(parent, fieldVec, labelVec, 0, 0, 0, 0);
        return true;
    }

}
