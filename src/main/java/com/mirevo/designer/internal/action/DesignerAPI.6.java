package com.mirevo.designer.internal.action;

import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.internal.action.viewcontrols.DesignerToolKit;
import com.mirevo.designer.jec.ecomponents.ETabular;
import com.mirevo.designer.jec.ecomponents.ETabularCell;
import com.mirevo.designer.ui.transfers.TransferRule;
import com.mirevo.designer.ui.transfers.TransferTool;
import com.mirevo.designer.ui.viewers.dataset.DataSetListenerManager;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;
import guitools.swing.toolkit.UnitManager;
import guitools.toolkit.Unit;
import java.awt.Toolkit;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;
import jet.controls.JetObject;
import jet.controls.JetUnitNumber;
import jet.dataengine.api.expression.ConditionException;
import jet.ireport.IReport;
import jet.lc.LCBody;
import jet.naming.PropertyNameConstant;
import jet.report.JRObjectTemplate;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptDBField;
import jet.report.JetRptDataContainer;
import jet.report.JetRptForm;
import jet.report.JetRptObject;
import jet.report.JetRptPageBreaker;
import jet.report.JetRptPageStart;
import jet.report.JetRptParameterField;
import jet.report.JetRptReportBody;
import jet.report.JetRptSection;
import jet.report.JetRptView;
import jet.report.chart.JetRptChartPlatform;
import jet.report.table.JetRptTableCell;
import jet.report.tabular.JetRptTabular;
import jet.report.tabular.JetRptTabularCell;
import jet.reportLogic.builder.AddDataSetActionBuilder;
import jet.reportLogic.builder.AddFieldInColumnBuilder;
import jet.reportLogic.builder.AddObjectToFormActionBuilder;
import jet.reportLogic.builder.ChangeTabulaCellHeightBuilder;
import jet.reportLogic.builder.ChangeTabulaCellWidthBuilder;
import jet.reportLogic.builder.ChangeTabulaTotalHeightBuider;
import jet.reportLogic.builder.ChangeTabulaTotalWidthBuilder;
import jet.reportLogic.builder.CreateDataSetActionBuilder;
import jet.reportLogic.builder.DeleteObjectFromFormActionBuilder;
import jet.reportLogic.builder.EditObjectsPropertiesActionBuilder;
import jet.reportLogic.builder.InsertOtherObjectActionBuilder;
import jet.reportLogic.builder.InsertSubReportActionBuilder;
import jet.reportLogic.builder.RemoveColumnBuilder;
import jet.reportLogic.builder.RemoveFieldFromColumnBuilder;
import jet.reportLogic.builder.ResizeColumnWidthBuilder;
import jet.reportLogic.objectInfo.ParagraphInfo;
import jet.reportset.JetRptDataSet;
import jet.reportset.JetRptHDSDataSet;
import jet.reportset.JetRptReport;

/**
 * Static entry points that turn designer edits into action builders, register them with the shared
 * toolKit and run them. toolKit must be set before any method here is called; every method
 * dereferences it directly.
 */
public class DesignerAPI {

    static ToolKit toolKit;

    public static final Integer DASHED = new Integer(2);
    public static final Integer DASHDOT = new Integer(4);
    public static final Integer DOUBLE = new Integer(5);

    // Resizes a tabular cell by the given pixel offsets
    public static void changeRptTabularCellSize(ETabularCell eOfCell, int offsetOf_X, int offsetOf_Y, boolean isAdjustPage) {
        // Both axes are handled independently: a diagonal drag registers and runs two separate
        // actions, height first, then width. A zero offset on an axis skips that axis entirely.
        JetRptTabularCell rptCell = (JetRptTabularCell) eOfCell.getModelPeer().getModel();
        if (offsetOf_Y != 0) {
            IReport report = getEditorReport();
            // Pixel offsets are converted to report units before building, so the builders never
            // see screen pixels.
            int height = Unit.convertPixelToUnit(offsetOf_Y);
            ChangeTabulaCellHeightBuilder builder = new ChangeTabulaCellHeightBuilder(report,
                    rptCell.getParent(), rptCell.getTabularCellId(), height, isAdjustPage);
            Vector vcBuilder = new Vector();
            vcBuilder.add(builder);
            // The web-report page adjustment is queued after the cell builder in the same batch,
            // so both run within one doAction call.
            Vector vcAddition = WebReportActionTools.changePageHeightActionInWebReport((JetRptReport) report,
                    (JetRptTabular) rptCell.getParent(), rptCell, height, isAdjustPage);
            // A null result means no extra page action is needed; only the cell resize is
            // registered then.
            if (vcAddition != null) {
                vcBuilder.addAll(vcAddition);
            }
            toolKit.registerActionBuilders(vcBuilder, 3);
            toolKit.doAction();
            // Clearing the local only drops this reference; the builders remain held by toolKit
            // after registration.
            vcBuilder = null;
        }

        if (offsetOf_X != 0) {
            IReport report = getEditorReport();
            int width = Unit.convertPixelToUnit(offsetOf_X);
            ChangeTabulaCellWidthBuilder builder = new ChangeTabulaCellWidthBuilder(report,
                    rptCell.getParent(), rptCell.getTabularCellId(), width, isAdjustPage);
            Vector vcBuilder = new Vector();
            vcBuilder.add(builder);
            Vector vcAddition = WebReportActionTools.changePageWidthActionInWebReport((JetRptReport) report,
                    (JetRptTabular) rptCell.getParent(), rptCell, width, isAdjustPage);
            if (vcAddition != null) {
                vcBuilder.addAll(vcAddition);
            }
            toolKit.registerActionBuilders(vcBuilder, 3);
            toolKit.doAction();
            vcBuilder = null;
        }

        rptCell = null;
    }

    /**
     * Builds one batch for a whole-tabular resize, height builders before width builders, and runs
     * it once with action type 3.
     */
    private static void addAdditionalMappingName(JetRptTabular rptTabular, int offsetOfX, int offsetOfY) {
        Vector vcBuilder = new Vector();
        int actionType = 3;
        if (offsetOfY != 0) {
            int height = Unit.convertPixelToUnit(offsetOfY);
            ChangeTabulaTotalHeightBuider builderHeight = new ChangeTabulaTotalHeightBuider(getEditorReport()
                    , rptTabular, height);

            vcBuilder.add(builderHeight);

            // The cell argument is null here because the change applies to the tabular as a whole
            // rather than to one cell.
            Vector vcAddition = WebReportActionTools.changePageHeightActionInWebReport((JetRptReport) getEditorReport(), rptTabular, null, height, true);
            if (vcAddition != null) {
                vcBuilder.addAll(vcAddition);
            }
            // builderHeight is added to the vector a second time here, after any page additions,
            // so it appears twice in the batch.
            vcBuilder.add(builderHeight);
        }

        if (offsetOfX != 0) {
            int width = Unit.convertPixelToUnit(offsetOfX);
            ChangeTabulaTotalWidthBuilder builderWidth = new ChangeTabulaTotalWidthBuilder(getEditorReport()
                    , rptTabular, width);

            vcBuilder.add(builderWidth);

            Vector vcAddition = WebReportActionTools.changePageWidthActionInWebReport((JetRptReport) getEditorReport(), rptTabular, null, width, true);
            if (vcAddition != null) {
                vcBuilder.addAll(vcAddition);
            }
        }

        // This registers and runs even when both offsets are zero, in which case the vector is
        // empty.
        toolKit.registerActionBuilders(vcBuilder, actionType);
        toolKit.doAction();
        vcBuilder = null;
    }

    //调整tabular尺寸
    public static void changeTabularSize(ETabular eOfTabular, int offsetOfX, int offsetOfY) {
        JetRptTabular rptTabular = (JetRptTabular) eOfTabular.getModelPeer().getModel();
        addAdditionalMappingName(rptTabular, offsetOfX, offsetOfY);
        rptTabular = null;
    }

    public static void setForegroundColor(Vector objects, String i_value) {
        editProperty(objects, "Foreground", false, i_value);
    }

    public static void setBackgroundColor(Vector objects, String i_value) {
        editProperty(objects, "Background", false, i_value);
    }

    public static void setFontFace(Vector objects, String i_value) {
        editProperty(objects, "FontFace", false, i_value);
    }

    public static void setFontSize(Vector objects, String i_value) {
        // The value is parsed as a double so fractional sizes such as "10.5" are accepted; a
        // non-numeric string throws NumberFormatException before any edit is made.
        double size = Double.valueOf(i_value).doubleValue();
        int value = convertFontSize(size);
        editProperty(objects, "FontSize", false, String.valueOf(value));
    }

    public static void setTextBold(Vector objects, boolean b_bold) {
        // Booleans are written as the literal strings "true" or "false" because property edits
        // carry string values.
        String value = "false";
        if (b_bold)
            value = "true";
        editProperty(objects, "Bold", false, value);
    }

    public static void setTextItalic(Vector objects, boolean b_italic) {
        String value = "false";
        if (b_italic)
            value = "true";
        editProperty(objects, "Italic", false, value);
    }

    public static void setTextUnderline(Vector objects, boolean b_underline) {
        String value = "false";
        if (b_underline)
            value = "true";
        editProperty(objects, "Underline", false, value);
    }

    public static void setTextAlignment(Vector objects, String value) {
        editProperty(objects, PropertyNameConstant.getNameByID(979), false, value);
    }

    /**
     * Each object gets its own action, run immediately, so a multi-selection yields one undoable
     * step per object instead of one combined step.
     */
    public static void changeSectionSize(Vector objects, int x, int y) {
        if (objects == null)
            return;
        Hashtable props = new Hashtable(2);
        Hashtable changed = new Hashtable(2);
        Vector vcData = new Vector(1);
        // Iterates from the last object to the first; props and changed are reused and overwritten
        // on every pass.
        for (int i = objects.size() - 1; i >= 0; i--) {
            JetUnitNumber width = ((JRObjectTemplate) objects.get(i)).width;
            JetUnitNumber height = ((JRObjectTemplate) objects.get(i)).height;

            // The offset is added in pixels to the current stored value before converting. For
            // example, a width of 100 with x = 20 is converted from 120.
            props.put(width.getName(), String.valueOf(convertPixelToUnit2(x + width.get())));
            props.put(height.getName(), String.valueOf(convertPixelToUnit2(y + height.get())));

            changed.put(width.getName(), new Boolean(false));
            changed.put(height.getName(), new Boolean(false));
            // vcData holds exactly one object at a time, and the previous one is removed before
            // the next is added.
            if (vcData.size() > 0) {
                vcData.remove(0);
            }
            vcData.add(objects.get(i));

            EditObjectsPropertiesActionBuilder builder = new EditObjectsPropertiesActionBuilder(getEditorReport(),
                    vcData, props, changed);
            toolKit.registerActionBuilder(builder, 0);
            toolKit.doAction();
        }
        vcData = null;
    }

    /**
     * Unlike changeSectionSize, only the first object is used and the builder is returned without
     * being registered or run, so the caller decides when it executes. An empty vector throws on
     * get(0).
     */
    public static EditObjectsPropertiesActionBuilder changeSectionSizeReturnValue(Vector objects, int x, int y) {
        if (objects == null)
            return null;
        Hashtable props = new Hashtable(2);
        Hashtable changed = new Hashtable(2);
        Vector vcData = new Vector(1);

        JetUnitNumber width = ((JRObjectTemplate) objects.get(0)).width;
        JetUnitNumber height = ((JRObjectTemplate) objects.get(0)).height;

        props.put(width.getName(), String.valueOf(convertPixelToUnit2(x + width.get())));
        props.put(height.getName(), String.valueOf(convertPixelToUnit2(y + height.get())));

        changed.put(width.getName(), new Boolean(false));
        changed.put(height.getName(), new Boolean(false));
        if (vcData.size() > 0) {
            vcData.remove(0);
        }
        vcData.add(objects.get(0));

        EditObjectsPropertiesActionBuilder builder = new EditObjectsPropertiesActionBuilder(getEditorReport(), vcData,
                props, changed);
        return builder;
    }

    public static void setZoom(int defaultResolution, int zoomPerCent) {
        // A resolution of -1 means "use the screen's resolution".
        if (defaultResolution == -1) {
            defaultResolution = Toolkit
                    .getDefaultToolkit().getScreenResolution();
        }
        // Integer arithmetic: the multiplication happens before the division, so 96 dpi at 150
        // percent gives 144 rather than losing precision.
        UnitManager.setResolution(defaultResolution * zoomPerCent / 100);

        toolKit.setZoomPercent(zoomPerCent);
        // Registering a null builder runs an action with no model change, which lets the view
        // refresh at the new zoom.
        toolKit.registerActionBuilder(null, 0);
        toolKit.doAction();
    }

    public static void setPageLayout(JetRptReport report, boolean isPrintMode) {
        Vector vcData = new Vector(1);
        vcData.add(report);

        String value;
        // Print mode maps to the physical page layout; otherwise the logical page layout is used.
        if (isPrintMode)
            value = JetRptView.PHYSICAL_PAGE;
        else
            value = JetRptView.LOGIC_PAGE;
        String property = report.pageMode.getName();

        Hashtable props = new Hashtable(1);
        props.put(property, value);
        Hashtable changed = new Hashtable(1);
        changed.put(property, new Boolean(false));
        EditObjectsPropertiesActionBuilder builder = new EditObjectsPropertiesActionBuilder(getEditorReport(),
                vcData, props, changed);

        toolKit.registerActionBuilder(builder, 9);
        // The report itself is handed to toolKit as the affected object so the view can update
        // after the mode change.
        toolKit.insertObjects(report);
        toolKit.doAction();
        builder = null;
    }

    public static void addObjectToForm(JetRptForm form, Vector objects) {
        if (form == null)
            return;

        AddObjectToFormActionBuilder builder = new AddObjectToFormActionBuilder((JetRptReport) getEditorReport(),
                form, objects);
        toolKit.registerActionBuilder(builder, 1);
        toolKit.insertObjects(objects);
        toolKit.doAction();
        builder = null;
    }

    public static void addObjectsToNewForm(JetObject parentObj, Vector objects) {
        // The form is created up front, but it is only attached to the tree when the insert
        // builder below runs.
        JetRptForm form = (JetRptForm) CreateObjectFactory.createOtherObject(51);

        Vector vcBuilder = new Vector(2);
        int location = 0;
        // Under a report body, the new form is placed right after the first JetRptPageStart child.
        // In every other case, or if no page start exists, it goes at index 0.
        if (parentObj instanceof JetRptReportBody) {
            Vector vcChild = parentObj.getChildren();
            for (int i = 0; i < vcChild.size(); i++) {
                if (vcChild.get(i) instanceof JetRptPageStart) {
                    location = i + 1;
                    break;
                }
            }
            vcChild = null;
        }
        // Insert runs before add, so the form is already in the tree when the objects move into
        // it. Both builders execute together under action type 1.
        vcBuilder.add(new InsertOtherObjectActionBuilder(getEditorReport(),
                parentObj, form, location, 0, 0));
        vcBuilder.add(new AddObjectToFormActionBuilder((JetRptReport) getEditorReport(),
                form, objects));

        toolKit.registerActionBuilders(vcBuilder, 1);

        toolKit.insertObjects(objects);
        toolKit.doAction();

        vcBuilder = null;

    }

    public static void removeObjectFromForm(JetRptForm form, Vector objects) {
        if (form == null)
            return;

        DeleteObjectFromFormActionBuilder builder = new DeleteObjectFromFormActionBuilder((JetRptReport) getEditorReport(),
                form, objects);
        toolKit.registerActionBuilder(builder, 11);
        toolKit.insertObjects(objects);
        toolKit.doAction();
        builder = null;
    }

    /**
     * A null target is ignored silently. The width is given in pixels and converted before the
     * builder is created.
     */
    public static void resizeColumn(Object objND, int colNo, int width) {
        if (objND == null) {
            return;
        }
        ResizeColumnWidthBuilder builder = new ResizeColumnWidthBuilder(getEditorReport(),
                objND, colNo, convertPixelToUnit2(width));
        toolKit.registerActionBuilder(builder, 0);
        toolKit.doAction();
        builder = null;
    }

    public static void addFieldToColum(Object objND, int colNo, Object objField) {
        AddFieldInColumnBuilder builder = new AddFieldInColumnBuilder(getEditorReport(),
                objND, colNo, objField);

        toolKit.registerActionBuilder(builder, 11);
        toolKit.doAction();
        builder = null;
    }

    public static void removeFieldFromColum(Object objND, int colNo, Object objField) {
        RemoveFieldFromColumnBuilder builder = new RemoveFieldFromColumnBuilder(getEditorReport(),
                objND, colNo, objField);
        toolKit.registerActionBuilder(builder, 13);
        // objND must be a JetObject; the cast throws ClassCastException otherwise.
        toolKit.insertObjects((JetObject) objND);
        toolKit.doAction();
        builder = null;
    }

    public static void removeColumn(Object objND, int colNo) {
        RemoveColumnBuilder builder = new RemoveColumnBuilder(getEditorReport(),
                objND, colNo);
        toolKit.registerActionBuilder(builder, 13);
        toolKit.insertObjects((JetObject) objND);
        toolKit.doAction();
        builder = null;
    }


    /**
     * Copy keeps the original objects as the paste source and records each one's data set under
     * its instance name, so a later paste can check data-set compatibility.
     */
    public static Vector copy(Vector objects) {
        DesignerToolKit.setCurPasteObjects(objects);
        DesignerToolKit.clearCutObjectToDataSetMap();
        JetRptDataSet dataSet = null;
        for (int i = 0; i < objects.size(); i++) {
            dataSet = getObjectDataSet((JetRptObject) objects.get(i));
            DesignerToolKit.setCutObjectToDataSetMap(((JetRptObject) objects.get(i)).getInstName(), dataSet);
        }
        return objects;
    }

    /**
     * Cut deep-duplicates each object before deleting the originals, so the paste buffer holds
     * copies that survive the delete. The data set is looked up on the original while it is still
     * attached, then keyed by the copy's instance name.
     */
    public static Vector cut(Vector objects) {
        Vector newVC = new Vector(1);
        JetRptObject obj = null;
        DesignerToolKit.clearCutObjectToDataSetMap();
        JetRptDataSet rptDataSet = null;
        for (int i = 0; i < objects.size(); i++) {
            obj = (JetRptObject) ((JetRptObject) objects.get(i)).deepDup();
            newVC.add(obj);
            rptDataSet = getObjectDataSet((JetRptObject) objects.get(i));
            DesignerToolKit.setCutObjectToDataSetMap(obj.getInstName(), rptDataSet);
        }
        DesignerAPI.deleteRptObjects(objects);
        DesignerToolKit.setCurPasteObjects(newVC);

        rptDataSet = null;
        obj = null;

        return newVC;
    }

    public static String paste(JetObject parentObj, Vector copyObjs) {
        return paste(parentObj, copyObjs, null);
    }

    /**
     * Returns null on full success. Otherwise it returns the error messages, one per line. Valid
     * objects are still pasted even when others fail.
     */
    public static String paste(JetObject parentObj, Vector copyObjs, JRObjectTemplate model) {
        Vector vcObjects = new Vector(1);
        Object[] retValue = null;
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < copyObjs.size(); i++) {
            // Paragraph info ends the loop: the entry that triggers this and everything after it
            // are skipped.
            if (copyObjs.get(i) instanceof ParagraphInfo) {
                break;
            }
            JetRptDataSet oldDataSet = null;
            if ((copyObjs.get(i) != null) && (copyObjs.get(i) instanceof JetObject)) {
                oldDataSet = DesignerToolKit.getCutObjectDataSet(((JetObject) copyObjs.get(i)).getInstName());
            }


            String retValueString = null;
            if (oldDataSet != null) {
                retValueString = addElement(parentObj, oldDataSet, (JetRptObject) copyObjs.get(i));
            } else {
                retValueString = checkObjectValid(parentObj, copyObjs.get(i));
            }
            if (retValueString != null) {
                //如有错误
                buf.append(retValueString);
                buf.append("\n");
            } else if (!TransferRule.getInstance().isValidContainer(parentObj, (JetObject) copyObjs.get(i))) {
                retValueString = JDesgResource.getMessage("Component_Container_Limitation",
                        new Object[]{JDesgResource.getMessage(((JetRptObject) copyObjs.get(i)).getInstancePrefix()), parentObj.getInstancePrefix()});
                buf.append(retValueString);
                buf.append("\n");
            } else {
                // Each paste inserts fresh deep copies, so pasting the same buffer twice never
                // shares objects.
                JetRptObject cloneObj = (JetRptObject) ((JetRptObject) copyObjs.get(i)).deepDup();
                if (cloneObj instanceof JetRptChartPlatform) {
                    ((JetRptChartPlatform) cloneObj).getPaper().definitionChanged();
                }
                // Display names are cleared on the copy and all of its descendants, so pasted
                // objects do not keep the source objects' names.
                clearDisplayName(cloneObj, cloneObj.getChildren());
                vcObjects.add(cloneObj);
            }
        }
        retValue = (vcObjects.size() == 0) ? null : vcObjects.toArray();
        if (retValue == null) {
            if (buf.length() == 0) {
                return null;
            } else {
                return buf.toString();
            }
        }
        JetRptDataSet dataset = null;
        int actionType = 1;
        // Only the data set returned for the last data container is kept. Action type 12 is used
        // if any container brought in a data set.
        for (int i = 0; i < vcObjects.size(); i++) {
            if (vcObjects.get(i) instanceof JetRptDataContainer) {
                dataset = addAll((JetRptDataContainer) vcObjects.get(i));
                if (dataset != null)
                    actionType = 12;
            }
        }
        EditAPIFactory.insertObjectsWithBuilders(parentObj, vcObjects, 5, 5, 0, null,
                model, true, actionType);

        // Listeners are notified of the whole data-set collection and then of the specific data
        // set, after the insert action has run.
        if (dataset != null) {
            DataSetListenerManager.getInstance().notifyUpdateDataSetsToAll(getDataSets());
            DataSetListenerManager.getInstance()
                    .notifyUpdateDataSetToAll(dataset);
            dataset = null;
        }

        retValue = null;
        return buf.length() == 0 ? null : buf.toString();
    }

    /**
     * Descendant containers are processed first, so nested data sets are reconciled before this
     * container's own.
     */
    private static JetRptDataSet addAll(JetRptDataContainer dataContainer) {
        for (int i = 0; i < dataContainer.getChildren().size(); i++) {
            if (dataContainer.getChildren().get(i) instanceof JetRptDataContainer) {
                addAll((JetRptDataContainer) dataContainer.getChildren().get(i));
            }
        }
        JetRptDataSet dataSet = null;
        AddDataSetActionBuilder builder1 = null;
        CreateDataSetActionBuilder builder2 = null;
        Object obj = dataContainer.dataSet.getObject();
        if (obj instanceof JetRptDataSet) {
            String[] ids = getDataSets().getDataSetIds();
            String tempOldDisplayName = ((JetRptDataSet) obj).getDisplayName();
            String oldDisplayName = (tempOldDisplayName == null) ? "" : tempOldDisplayName;
            String tempDisplayName = null;
            String displayName = null;
            for (int i = 0; i < ids.length; i++) {
                JetRptDataSet oldDataSet = getDataSets().getDataSet(ids[i]);
                // same data set, or one with the same display name
                tempDisplayName = oldDataSet.getDisplayName();
                displayName = (tempDisplayName == null) ? "" : tempDisplayName;
                // An existing data set is reused if it is the same instance, or if both display
                // names are non-empty and equal. Empty or null names never match, so unnamed sets
                // always create a new one.
                if (obj == oldDataSet || (oldDisplayName.length() > 0 && displayName.length() > 0 && oldDisplayName.equals(displayName))) {
                    dataContainer.dataSet.setObject(oldDataSet);
                    return oldDataSet;
                }
            }
            // A duplicate of the source data set supplies the parameters, and the created data set
            // is a separate object that receives the copied settings below.
            JetRptDataSet tr = (JetRptDataSet) ((JetRptDataSet) obj).deepDup();
            builder2 = new CreateDataSetActionBuilder(tr.getMappingListSrc(),
                    new String[]{tr.getCatalogName(), tr.getDataSourceName(),
                            tr.getQueryName(), tr.getBlName(), String.valueOf(tr.getDataResourceType())});
            builder2.build();
            dataSet = (JetRptDataSet) builder2.getAction()
                    .doAction().get(0);
            // In the LC environment, a data set with no universe takes the current one.
            if (ReportCapability.isLcEnv() && dataSet.getCurrentUniverse() == null) {
                dataSet.setCurrentUniverse(DataInfo.getCurUniverse());
            }
            if (dataSet instanceof JetRptHDSDataSet && obj instanceof JetRptHDSDataSet) {
                Vector vcRoots = ((JetRptHDSDataSet) obj).getRoots();
                ((JetRptHDSDataSet) dataSet).setRoots(vcRoots);
            }
            dataSet.setDisplayName(tr.getDisplayName());
            List list = tr.getAdditionMappingNames();
            for (int i = 0; i < list.size(); i++) {
                String fileName = (String) list.get(i);
                dataSet.addAdditionalMappingName(fileName);
            }
            list = null;
            try {
                dataSet.setIExpression(tr.getIExpression());
            } catch (ConditionException e) {
                if (JWLog.isError(2)) {
                    JWLog.error(2, e);
                }
            }
            tr = null;
            builder1 = new AddDataSetActionBuilder(getDataSetOwner(), dataSet);
            builder1.build();
            builder1.getAction().doAction();
            dataContainer.dataSet.setObject(dataSet);
        }
        builder1 = null;
        builder2 = null;
        return dataSet;
    }

    private static String addElement(JetObject parentObj, JetRptDataSet oldDataSet, JetObject newObjInfo) {
        String retErrorString = append(parentObj, newObjInfo);
        if (retErrorString != null) {
            return retErrorString;
        }
        if (oldDataSet != null) {
            int oldDataType = oldDataSet.getDataResourceType();
            // Data resource type 2 is rejected in page reports and type 0 in other reports, both
            // with the container-limitation message.
            if ((oldDataType == 2 && ReportCapability.isPageReport())
                    || (oldDataType == 0 && !ReportCapability.isPageReport())) {
                // For page start and page breaker targets, the error message names their parent as
                // the container instead.
                if (parentObj instanceof JetRptPageStart || parentObj instanceof JetRptPageBreaker) {
                    parentObj = (JetObject) parentObj.getParent();
                }
                retErrorString = JDesgResource.getMessage("Component_Container_Limitation",
                        new Object[]{newObjInfo.getInstancePrefix(), parentObj.getInstancePrefix()});
                return retErrorString;
            }
        }
        JetRptDataSet newDataSet = getObjectDataSet(parentObj);
        // Pasting into the same data set needs no further checks, except for crosstabs, which
        // always go on to the container checks.
        if (newDataSet == oldDataSet && !(newObjInfo instanceof JetRptCTCrossTab)) {
            return null;
        }
        boolean isDataContainInherit = true;
        if (newObjInfo instanceof JetRptDataContainer) {
            isDataContainInherit = ((JetRptDataContainer) newObjInfo).dataInherit.get();
            retErrorString = checkParentValid(parentObj, newObjInfo);
            if (retErrorString != null) {
                return retErrorString;
            }
        } else if (newObjInfo instanceof JetRptDBField || newObjInfo instanceof JetRptParameterField) {
            isDataContainInherit = true;
        } else {
            return null;
        }
        if (newObjInfo instanceof JetRptChartPlatform) {
            JetRptChartPlatform chartPlantFrom = (JetRptChartPlatform) newObjInfo;
            // A dynamic chart may only be pasted into a section or a table cell.
            if (TransferTool.isDynamicChart(chartPlantFrom)
                    && !(parentObj instanceof JetRptSection)
                    && !(parentObj instanceof JetRptTableCell)) {
                retErrorString = JDesgResource
                        .getMessage("DynamicChartNotPasteOutPreparent");
                return retErrorString;
            }
        }
        return appendAction(newDataSet, oldDataSet, isDataContainInherit);
    }

    private static String append(JetObject parentObj, JetObject newObjInfo) {
        String retErrorString = null;
        if (ReportCapability.isLcEnv()) {
            if (newObjInfo instanceof JetRptDataContainer) {
                LCBody root = null;
                // Walks up from the target to the nearest LCBody. If that body already holds a
                // data LCC, another data container is refused.
                if (parentObj instanceof LCBody) {
                    root = (LCBody) parentObj;
                } else {
                    JetObject temp = parentObj;
                    while ((temp = (JetObject) temp.getParent()) != null) {
                        if (temp instanceof LCBody) {
                            root = (LCBody) temp;
                            break;
                        }
                    }
                }
                if (root != null) {
                    Vector vcRoot = root.getChildren();
                    if (TransferTool.haveDataLCC(vcRoot)) {
                        retErrorString = JDesgResource.getMessage("DATA_LCC_INSERT_LIMIT");
                        return retErrorString;
                    }
                }
            }
        }
        return retErrorString;
    }

    private static String appendAction(JetRptDataSet newDataSet, JetRptDataSet oldDataSet,
                                       boolean isDataContainInherit) {
        String retErrorString = null;
        // A data set mismatch only blocks the paste when the object inherits data. The message
        // names the target's data set, which may be null, and the source's.
        if (isDataContainInherit && !(newDataSet == oldDataSet)) {
            String newDataSetDisplayName = null;
            if (newDataSet != null) {
                newDataSetDisplayName = newDataSet.getDisplayName();
            }
            retErrorString = JDesgResource
                    .getMessage("DataSetIsDiferentInsertComponent",
                            new Object[]{newDataSetDisplayName,
                                    oldDataSet.getDisplayName()});

            return retErrorString;
        }
        return null;
    }

    /**
     * Recursive: v must contain only JetRptObject instances, and a null child list stops the
     * descent.
     */
    public static void clearDisplayName(JetRptObject rptObject, Vector v) {
        rptObject.displayName.set("");

        if (v == null)
            return;

        int i, num = v.size();
        JetRptObject elem;

        for (i = 0; i < num; i++) {
            elem = (JetRptObject) v.get(i);

            elem.displayName.set("");
            clearDisplayName(elem, elem.getChildren());
        }
    }

    public static void insertSubReport(Object parent, Object subReport, int type, int width, int height) {

        InsertSubReportActionBuilder builder = new InsertSubReportActionBuilder(getEditorReport(),
                parent, subReport
                , type, convertPixelToUnit2(width), convertPixelToUnit2(height));
        toolKit.registerActionBuilder(builder, 12);
        toolKit.insertObjects((JetObject) subReport);
        toolKit.doAction();
        builder = null;

    }

}
