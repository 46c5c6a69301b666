/*
 * Places report fields and their labels into a report layout when a transfer is dropped, and keeps
 * the receiving container's dataset settings consistent. insert first runs canInsert, which shows
 * a limitation message when canInsertInto refuses, then sends flow containers to
 * insertObjectToFlow and all others to DesignerAPI.insertField. The layout methods assign pixel
 * positions and shift a row or a field left when it would pass the container's right edge.
 * checkDataSetBeforeInsert, inheritDataSet and assignDataSet compare the drop target's dataset
 * with the inserted one and set the dataInherit flag on the container and on the object of the
 * same instance name in the current root.
 */
package com.mirevo.designer.ui.transfers;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.internal.action.DesignerAPI;
import com.mirevo.designer.jec.IDataContainerPeer;
import com.mirevo.designer.jec.IFlowContainer;
import com.mirevo.designer.jec.ModelPeer;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.dialogs.wizard.InsertDBFieldDialog;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.ShowMessageDialog;
import guitools.toolkit.Unit;

import java.awt.Container;
import java.util.Vector;

import jet.controls.JetObject;
import jet.report.JetRptDataContainer;
import jet.report.JetRptField;
import jet.report.JetRptObject;
import jet.report.JetRptSection;
import jet.report.JetRptTextField;
import jet.reportset.JetRptDataSet;

public abstract class AbstractTransferRenderField extends AbstractTransferObject {
    /**
     * Width reserved for a label, and the span given to the field beside it, in
     * layoutFeildWithLabel; like the other sizes here it is converted from design units to pixels
     * through Unit.
     */
    int labelWidth = Unit.convertUnitToPixel(6000);
    int minFieldWidth = Unit.convertUnitToPixel(1037);
    // 2 lays the fields out vertically, anything else horizontally
    int layoutOrientation = 0;
    /**
     * Spacing after each label and field in layoutFields; it is also subtracted once from the
     * computed row width so that no trailing gap is counted.
     */
    int fieldGap = Unit.convertUnitToPixel(300);

    JetRptObject referenceObject;
    /**
     * Parent component for the dataset mismatch dialogs in checkDataSetBeforeInsert.
     */
    Container dialogParent;
    /**
     * Set by canInsert on every call that gets past its null check, and returned by
     * getInValidInsertObjectName.
     */
    String instancePrefix;

    /**
     * Returns without inserting when canInsert refuses; canInsert has already shown any message.
     * Flow containers receive only y, because x is not passed to insertObjectToFlow.
     */
    protected void insert(ELayerContainer elc, JetObject container, JetRptObject rootContainer, int x, int y, int dpi) {
        if (!canInsert(elc,container, rootContainer)) {
            return;
        }
        //then to insert contents
        if (elc instanceof IFlowContainer) {
            insertObjectToFlow(elc, rootContainer, y, dpi);
        } else {
            DesignerAPI.insertField(container,rootContainer,x,y,dpi);
        }
    }

    protected boolean canInsert(ELayerContainer elc, JetObject container, JetObject rootContainer) {
        if (container == null || rootContainer == null) {
            return false;
        }
        boolean bCanInsert = canInsertInto(elc);
        // Stored before the refusal message is built, because getInValidInsertObjectName reads it
        // to name the refused object in that message.
        instancePrefix = rootContainer.getInstancePrefix();
        if (!bCanInsert) {
            ShowMessageDialog.showMessageDialog(elc, JDesgResource.getMessage("Component_Container_Limitation", new Object[]{getInValidInsertObjectName(), container.getInstancePrefix()}));
            return false;
        }
        return true;
    }

    @Override
    protected String getInValidInsertObjectName() {
        return instancePrefix;
    }

    protected void insertFieldsToPanel(ELayerContainer elc, Vector vLabelFeilds, Vector vDataFeilds, int labelWidth, int x, int y, int verticalSpan) {
        JetObject panel = (JetObject) elc.getModelPeer().getModel();
        // Only the first label is checked against the panel; with a null or empty label vector
        // there is no check and no message, and the fields go straight to DesignerAPI.
        if (vLabelFeilds != null && vLabelFeilds.size() > 0 && !canInsert(elc,panel, (JetObject) vLabelFeilds.get(0))) {
            return;
        }
        insertFieldsToPanel(panel, vLabelFeilds, vDataFeilds, labelWidth, x, y, verticalSpan);
    }

    @Override
    protected void insertFieldsToPanel(JetObject panel, Vector vLabelFeilds, Vector vDataFeilds, int labelWidth, int x, int y, int verticalSpan) {
        DesignerAPI.insertFieldsToPanel(panel, vLabelFeilds, vDataFeilds, labelWidth, x, y, verticalSpan);

    }

    protected void insertFieldsToSection(JetRptSection detailSection, JetRptSection pageHeader, JetRptSection pageFooter, Vector vLabelFields, Vector vLabel, Vector vDataFeilds, StringBuffer sbDataSet) {
        DesignerAPI.insertFieldsToSection(detailSection, pageHeader, pageFooter, vLabelFields, vLabel, vDataFeilds, sbDataSet);
    }

    /**
     * Lines the header labels up in one row, each label advancing x by its width plus
     * horizontalSpan; for example start x 0, widths 50 and 60 and span 5 give x 0 and 55.
     */
    protected final void layoutLabelsInHeader(JetRptSection header, Vector vLabelFields, int horizontalSpan, int startPageHeaderX, int startPageHeaderY) {
        int pageHeaderX = startPageHeaderX;
        int pageHeaderY = startPageHeaderY;
        // In a header taller than getPixelByResolution(30), the row is moved to sit
        // getPixelByUnit(1337) above the header's bottom edge, clamped at 0; shorter headers use
        // the start y as given.
        if (header.height.get() > getPixelByResolution(30)) {
            pageHeaderY = Math.max(0, header.height.get() - getPixelByUnit(1337));
        }

        for (int k = 0; k < vLabelFields.size(); k++) {
            JetRptField lbl = (JetRptField) vLabelFields.get(k);
            lbl.x.set(pageHeaderX);
            lbl.y.set(pageHeaderY);
            pageHeaderX += (lbl.width.get() + horizontalSpan);
        }
    }

    /**
     * Keeps the field, and its label if there is one, inside the container width by shifting both
     * left by the same overflow. Without a label: width 500, labelWidth 100 and x 450 give offset
     * 50, so the field lands at 400. With a label the field starts at x + labelWidth +
     * horizontalSpan, and the overflow is measured from that field's right end, so label and field
     * keep their spacing.
     */
    protected void layoutFeildWithLabel(ELayerContainer elc, JetRptField feild, JetRptField label, int horizontalSpan, int x, int y) {
        int width = elc.getWidth();
        int offset = 0;
        if (label == null) {
            if (x + labelWidth > width) {
                offset = x + labelWidth - width;
            }
            feild.x.set(x - offset);
            feild.y.set(y);

        } else {
            int dx = x + labelWidth + horizontalSpan;
            if (dx + labelWidth > width) {
                offset = dx + labelWidth - width;
            }
            label.x.set(x - offset);
            label.y.set(y);

            int feildX = dx - offset;
            feild.x.set(feildX);
            feild.y.set(y);
        }


    }

    /**
     * Multiplies by 60 before converting, so one step here equals 60 design units.
     */
    protected int getPixelByResolution(int i) {
        return Unit.convertUnitToPixel(i * 60);

    }

    protected int getUnitByPixel(int i) {
        return Unit.convertPixelToUnit(i);
    }

    protected int getPixelByUnit(int i) {
        return Unit.convertUnitToPixel(i);
    }


    /**
     * Returns true only when the target is a data container peer that either names no dataset but
     * has a data container, or names the same dataset ignoring case. Any other target, and a
     * nameless one without a data container, returns false with no message; a different dataset
     * name returns false after showing a dialog.
     */
    protected boolean checkDataSetBeforeInsert(String dataSet, ModelPeer dropTarget) {
        JetRptDataContainer dc = null;
        if (dropTarget instanceof IDataContainerPeer) {
            String containerDataSetName = ((IDataContainerPeer) dropTarget).getDataSet();
            if (containerDataSetName == null) {
                dc = ((IDataContainerPeer) dropTarget).getDataContainer();
                if (dc != null)
                    return true;
            } else if (containerDataSetName.equalsIgnoreCase(dataSet)) {
                return true;
            } else {

                // In BV-only mode a generic insert error is shown instead of naming the two
                // datasets.
                if (onlySupportBV()) {
                    ShowMessageDialog.showMessageDialog(dialogParent, JDesgResource.getMessage("WEBREPORT_INSERT_FIELD_ERROR"));
                    return false;
                }
                JetRptDataSet oldSet = DataInfo.getCurDataSets().getDataSet(containerDataSetName);
                JetRptDataSet newSet = DataInfo.getCurDataSets().getDataSet(dataSet);
                // Each dataset is named by its display name, falling back to its instance name
                // when the display name is null or empty.
                String oldDispName = oldSet.getDisplayName();
                String newDispName = newSet.getDisplayName();
                if (oldDispName == null || oldDispName.equals(""))
                    oldDispName = oldSet.getInstName();
                if (newDispName == null || newDispName.equals(""))
                    newDispName = newSet.getInstName();
                ShowMessageDialog.showMessageDialog(dialogParent, JDesgResource.getMessage("DataSetIsDiferentInsertField", new Object[]{oldDispName, newDispName}));
            }
        }
        return false;
    }

    /**
     * Places labels and fields one after another, downward when layoutOrientation is vertical and
     * across otherwise. Each label takes its field's width and height and sits just before the
     * field. A non-empty vLabels must hold a label at every field's index.
     */
    @Override
    protected void layoutFields(ELayerContainer elc, Vector vLabels, Vector vFields, int x, int y) {
        // In horizontal mode the start x is pulled left so that the whole row ends at the
        // container's right edge, but never below 0; a label doubles its field's share. Example: x
        // 100, two fields 80 wide, gap 10 and no labels give 100 + 90 + 90 - 10 = 270, so in a
        // container 200 wide x becomes 30.
        if (layoutOrientation != InsertDBFieldDialog.LAYOUT_ORIENT_VER && vFields != null) {
            int offset = 0;
            int width = x;
            if (vLabels == null || vLabels.size() == 0) {
                for (int k = 0; k < vFields.size(); k++) {
                    width += (((JetRptField) vFields.get(k)).width.get() + fieldGap);
                }

            } else {
                for (int k = 0; k < vFields.size(); k++) {
                    width += 2 * (((JetRptField) vFields.get(k)).width.get() + fieldGap);
                }
            }
            width -= fieldGap;
            if (width > elc.getWidth()) {
                offset = width - elc.getWidth();
            }
            x -= offset;
            if (x < 0) {
                x = 0;
            }
        }
        for (int j = 0; j < vFields.size(); j++) {
            JetRptField feild = (JetRptField) vFields.get(j);
            if (vLabels != null && vLabels.size() > 0) {
                JetRptTextField label = (JetRptTextField) vLabels.get(j);
                label.x.set(x);
                label.y.set(y);
                label.width.set(feild.width.get());
                label.height.set(feild.height.get());
                if (layoutOrientation == InsertDBFieldDialog.LAYOUT_ORIENT_VER) {
                    y += (label.height.get() + fieldGap);
                } else {
                    x += (label.width.get() + fieldGap);
                }
            }
            feild.x.set(x);
            feild.y.set(y);

            if (layoutOrientation == InsertDBFieldDialog.LAYOUT_ORIENT_VER) {
                y += (feild.height.get() + fieldGap);
            } else {
                x += (feild.width.get() + fieldGap);
            }
        }
    }


    /**
     * Default DataSet Processing
     * 1.no inherit and dataset is null, then inherit
     * 2.containers's dataset is null, then String dataSet = ((IDataContainerPeer)dropTarget).getDataSet();
     */

    void inheritDataSet(ELayerContainer elc, JetRptDataContainer container, JetRptDataSet dataSet) {

        // Leaves alone any container that already inherits data or already has a dataset.
        if (container == null || elc == null)
            return;
        if (container.dataInherit.get() || (!container.dataSet.isNull()))
            return;
        // Inheriting is assumed first; each branch below either keeps it or clears it, and every
        // call to assignDataSet clears it.
        container.dataInherit.set(true);
        ModelPeer dropTarget = elc.getModelPeer();
        if (dropTarget instanceof IDataContainerPeer) {
            //set the data set requested, and then inherit it.
            String containerDataSetName = ((IDataContainerPeer) dropTarget).getDataSet();

            // A target that names no dataset gets the dropped dataset assigned directly.
            if (containerDataSetName == null) {
                assignDataSet(container, dataSet);
            } else {
                if (dataSet == null) {
                    // With no dataset to compare, inheritance is turned off and nothing is
                    // assigned.
                    container.dataInherit.set(false);

                } else {
                    if (containerDataSetName.equalsIgnoreCase(dataSet.getInstName())) {
                        // When the names match, the report option chooses between inheriting,
                        // which also marks the same-named object in the current root, and
                        // assigning the dataset explicitly.
                        if (ReportOption.getOption().isInheritDataSameDataSet()) {
                            container.dataInherit.set(true);
                            JetRptDataContainer container2 = (JetRptDataContainer)
                                    DataInfo.getCurRootObject().nameToObject(container.getInstName());
                            if (container2 != null) {
                                container2.dataInherit.set(true);
                            }
                        } else {
                            assignDataSet(container, dataSet);
                        }
                    } else {
                        assignDataSet(container, dataSet);
                    }
                }
            }
        } else {
            assignDataSet(container, dataSet);
        }

    }

    /**
     * Sets the dataset only when the container has none, then turns inheritance off both on the
     * container and on the object in the current root that has the same instance name.
     */
    private void assignDataSet(JetRptDataContainer container, JetRptDataSet newdataSet) {
        if (container.dataSet.isNull()) {
            container.dataSet.setObject(newdataSet);
        }
        container.dataInherit.set(false);
        JetRptDataContainer container2 =
                (JetRptDataContainer) DataInfo.getCurRootObject().nameToObject(container.getInstName());
        if (container2 != null) {
            container2.dataInherit.set(false);
        }
    }

    /**
     * Makes a label match its field in horizontal and vertical alignment, width, height, font size
     * and font name.
     */
    protected void initLabelProByField(JetRptTextField txt, JetRptField fld) {
        txt.HAlignment.set(fld.HAlignment.getCurKey());
        txt.VAlignment.set(fld.VAlignment.getCurKey());
        txt.width.set(fld.width.get());
        txt.height.set(fld.height.get());

        txt.fontSize.set(fld.fontSize.get());
        txt.fontName.set(fld.fontName.get());

    }

}
