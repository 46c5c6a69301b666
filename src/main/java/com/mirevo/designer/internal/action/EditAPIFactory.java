/*
 * Turns designer edits into undoable report actions: inserting objects, deleting them, resizing
 * them and moving an object within a flow. Each entry point reads the report from getEditorReport.
 * It picks an ActionBuilder per object from its numeric object type, or batches objects that have
 * no dedicated builder into one generic builder. The list is then handed to a ToolKit with a
 * strategy number. The call order is registerActionBuilders and insertObjects, either way round,
 * and doAction always last, because doAction runs whatever was registered. Deletion and flow moves
 * share one remove path, createRemoveBuilder, so both pick remove builders the same way.
 */
package com.mirevo.designer.internal.action;

import com.mirevo.designer.events.GuideLineAttachManager;
import com.mirevo.designer.internal.action.viewcontrols.DesignerToolKit;
import com.mirevo.designer.ui.viewers.dataset.DataSetListenerManager;

import guitools.toolkit.Unit;

import java.util.Hashtable;
import java.util.Vector;

import jet.controls.JetContainable;
import jet.controls.JetObject;
import jet.controls.editor.JetGuideline;
import jet.ireport.IReport;
import jet.lc.LCConfiguration;
import jet.lc.LCContent;
import jet.lc.LCObject;
import jet.report.JRObjectTemplate;
import jet.report.JetRptCTAggField;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptCTHdDBField;
import jet.report.JetRptCTHdLabelField;
import jet.report.JetRptColumn;
import jet.report.JetRptDataContainer;
import jet.report.JetRptGeometryObject;
import jet.report.JetRptPageStart;
import jet.report.JetRptReportBody;
import jet.report.JetRptSectionColumnInfo;
import jet.report.JetRptSectionObject;
import jet.report.navigation.JetRptNavigation;
import jet.report.paragraph.build.JetRptParaReplaceElement;
import jet.report.paragraph.build.JetRptParagraph;
import jet.report.table.JetRptNewTable;
import jet.report.tabular.JetRptTabularCell;
import jet.reportLogic.builder.ActionBuilder;
import jet.reportLogic.builder.AddHeaderOrFooterActionBuilder;
import jet.reportLogic.builder.EditObjectsPropertiesActionBuilder;
import jet.reportLogic.builder.InsertOtherObjectActionBuilder;
import jet.reportLogic.builder.InsertSectionObjActionBuilder;
import jet.reportLogic.builder.InsertShapeActionBuilder;
import jet.reportLogic.builder.InsertSubReportActionBuilder;
import jet.reportLogic.builder.RemoveColumnBuilder;
import jet.reportLogic.builder.RemoveDetailPanelActionBuilder;
import jet.reportLogic.builder.RemoveHeadersOrFootersActionBuilder;
import jet.reportLogic.builder.RemoveObjectsActionBuilder;
import jet.reportLogic.builder.RemoveSectionObjActionBuilder;
import jet.reportLogic.builder.RemoveSubReportActionBuilder;
import jet.reportLogic.builder.ReplaceFlowingSelectionsBuilder;
import jet.reportLogic.builder.ResizeChartBuilder;
import jet.reportLogic.builder.ResizeCrosstableBuilder;
import jet.reportLogic.builder.ResizeNavigationCtrlBuilder;
import jet.reportLogic.builder.ResizeObjectsActionBuilder;
import jet.reportLogic.builder.ResizeSectionObjectBuilder;
import jet.reportLogic.builder.ResizeTableBuilder;
import jet.reportLogic.builder.ResizeTabulaBuilder;
import jet.reportLogic.builder.SetCTAggFieldHeightBuilder;
import jet.reportLogic.builder.SetCTAggFieldWidthBuilder;
import jet.reportLogic.builder.SetCTAggTitleHeightBuilder;
import jet.reportLogic.builder.SetCTAggTitleWidthBuilder;
import jet.reportLogic.builder.SetCTClmheaderDBFieldHeightBuilder;
import jet.reportLogic.builder.SetCTRowHeaderDBFieldWidthBuilder;
import jet.reportset.JetRptDataSet;
import jet.reportset.JetRptReport;

/**
 * Holds only static methods; the toolKit used by the no-argument-toolkit variants is the one
 * inherited from DesignerAPI.
 */
public class EditAPIFactory extends DesignerAPI {

    /**
     * Runs builders the caller has already assembled, without passing a selection to
     * insertObjects.
     */
    public static void doActionWithBuilder(Vector builders, int strategy) {
        toolKit.registerActionBuilders(builders, strategy);
        toolKit.doAction();
    }

    // Action - insert objects
    static void insertObjectsWithBuilders(Object parent, Vector objects, int x, int y, int flags, Object result,
                                          JRObjectTemplate compoundObj, boolean isSectionInDoc, int action) {
        // Forwards to insertObjects with strategy 1 and the inherited toolKit.
        insertObjects(parent, objects, x, y, flags, result, compoundObj, isSectionInDoc, 1, toolKit);
    }

    /**
     * Builds one builder per object in objects, in list order, then runs them all as one action on
     * the given toolKit.
     */
    public static void insertObjects(Object parent, Vector objects, int x, int y, int flags, Object result,
                                     JRObjectTemplate compoundObj, boolean isSectionInDoc, int action, ToolKit toolKit) {
        JRObjectTemplate curjo = null;
        IReport report = getEditorReport();

        Vector actionBuilders = new Vector(1);

        // The incoming x and y are pixels; every insert builder below receives the converted unit
        // values instead.
        int xUnit = convertPixelToUnit2(x);
        int yUnit = convertPixelToUnit2(y);

        // Objects must all be JRObjectTemplate instances, or the cast throws ClassCastException;
        // an empty list still registers an empty builder list and runs doAction.
        for (int i = 0; i < objects.size(); i++) {
            JRObjectTemplate obj = (JRObjectTemplate) objects.get(i);
            curjo = obj;
            int objectType = curjo.getObjectType();
            ActionBuilder actionBuilder = null;
            switch (objectType) {
                case 45:
                    actionBuilder = new InsertSectionObjActionBuilder(report, parent, obj, flags, xUnit, yUnit,
                            isSectionInDoc);
                    break;
                case 33:
                    // The subreport is placed at the converted x and y coordinates.
                    actionBuilder = new InsertSubReportActionBuilder(report, parent, obj, flags, xUnit, yUnit,
                            isSectionInDoc);
                    break;
                case 514:
                case 517:
                    // Each header or footer in the list gets its own builder.
                    actionBuilder = new AddHeaderOrFooterActionBuilder(report, parent, obj, -1);
                    break;
                case 18:
                case 19:
                case 20:
                case 22:
                case 23:
                    Hashtable ht;
                    // For shapes inside a document section, the attach table is computed here for
                    // just this object, measured against compoundObj with parent as the fallback
                    // target; buildAttachInfo keys its result by the object itself, hence the
                    // get(obj).
                    if (isSectionInDoc) {
                        Vector tv = new Vector(1);
                        tv.add(obj);
                        ht = (Hashtable) buildAttachInfo(parent, compoundObj, tv, (JRObjectTemplate) parent).get(obj);
                    } else {
                        // Outside a document section the caller is expected to pass the ready
                        // attach table in result.
                        ht = (Hashtable) result;
                    }
                    actionBuilder = new InsertShapeActionBuilder(report, compoundObj, obj, ht, isSectionInDoc);
                    break;
                case 24598:
                    // The shape builder is not registered; the object is then inserted like any other object.
                    new InsertShapeActionBuilder(report, compoundObj, obj, null, isSectionInDoc);
                default:
                    Vector vector = new Vector(1);
                    vector.add(obj);
                    actionBuilder = new InsertOtherObjectActionBuilder(report, parent, vector, flags, xUnit, yUnit,
                            false, isSectionInDoc);
                    break;
            }
            // A null builder can only come from a type with no assignment, so such objects are
            // skipped rather than added as null.
            if (actionBuilder != null) {
                actionBuilders.add(actionBuilder);
            }
        }
        // The whole objects list, not just those with builders, is handed to the tool kit as the
        // selection.
        toolKit.registerActionBuilders(actionBuilders, action);
        toolKit.insertObjects(objects);
        toolKit.doAction();
    }

    // Returns c when it lies in the section p belongs to, else the first descendant of p with c's class.
    private static JRObjectTemplate findAttachTarget(JRObjectTemplate p, JRObjectTemplate c) {
        if (getSectionObject(c) == p) {
            return c;
        }
        return findByClassName(p.getChildren(), c);
    }

    /**
     * Depth-first, pre-order search that returns the first node whose runtime class name equals
     * that of object exactly, so a subclass instance does not match; returns null when nothing
     * matches.
     */
    private static JRObjectTemplate findByClassName(Vector children, JetObject object) {
        JRObjectTemplate res = null;
        JetObject obj = null;
        for (int i = 0; i < children.size(); i++) {
            // A matching child is returned before its own children are looked at; otherwise the
            // search descends into a non-empty JetObject child and stops at the first hit there,
            // then tries later siblings.
            if (children.get(i).getClass().getName().equals(object.getClass().getName())) {
                res = (JRObjectTemplate) children.get(i);
                return res;
            } else if (children.get(i) != null && children.get(i) instanceof JetObject) {
                obj = (JetObject) children.get(i);
                if (obj.getChildren() != null && obj.getChildren().size() > 0) {
                    JRObjectTemplate te = findByClassName(obj.getChildren(), object);
                    if (te != null) {
                        res = te;
                        return res;
                    }
                }
            }
        }
        return res;
    }

    /**
     * Walks up the parent chain to the nearest JetRptSectionObject; a section returns itself, and
     * null is returned when the chain ends without one.
     */
    public static JetRptSectionObject getSectionObject(JetObject o) {
        if (o != null && !(o instanceof JetRptSectionObject)) {
            return getSectionObject((JetObject) o.getParent());
        }
        return (JetRptSectionObject) o;
    }

    // Builds, per selected geometry object, the attach properties converted to units.
    private static Hashtable buildAttachInfo(Object parent, JRObjectTemplate cobj, Vector selects, JRObjectTemplate allcobj) {
        Hashtable attachInfo = new Hashtable(1);
        // Walks selects from the last element to the first; the resulting table is keyed by each
        // selected object.
        for (int i = selects.size() - 1; i >= 0; i--) {
            JetRptGeometryObject select = (JetRptGeometryObject) selects.get(i);
            int px = select.topAttachPosX.intValue();

            int py = select.topAttachPosY.intValue();

            int tx = select.bottomAttachPosX.get();
            int ty = select.bottomAttachPosY.get();

            Hashtable attachProps = new Hashtable(6);
            JRObjectTemplate topAttach = findAttachTarget(cobj, (JRObjectTemplate) select.topAttach.getValue());
            JRObjectTemplate bottomAttach = findAttachTarget(cobj, (JRObjectTemplate) select.bottomAttach.getValue());

            // Missing attach targets are filled in: if only one side was found, both sides use it,
            // e.g. top null and bottom a label gives top = bottom = that label; if neither was
            // found, both fall back to parent.
            if (topAttach == null && bottomAttach != null)
                topAttach = bottomAttach;
            else if (topAttach != null && bottomAttach == null)
                bottomAttach = topAttach;
            else {
                if (topAttach == null && bottomAttach == null) {
                    topAttach = bottomAttach = (JRObjectTemplate) parent;
                }
            }
            attachProps.put(select.topAttach.getName(), topAttach);
            // The stored positions are pixel values and are converted to units here, so every
            // entry in attachProps is in units.
            attachProps.put(select.topAttachPosX.getName(), new Integer(Unit.convertPixelToUnit(px)));
            attachProps.put(select.topAttachPosY.getName(), new Integer(Unit.convertPixelToUnit(py)));
            attachProps.put(select.bottomAttach.getName(), bottomAttach);
            attachProps.put(select.bottomAttachPosX.getName(), new Integer(Unit.convertPixelToUnit(tx)));
            attachProps.put(select.bottomAttachPosY.getName(), new Integer(Unit.convertPixelToUnit(ty)));
            attachInfo.put(select, attachProps);
        }
        return attachInfo;
    }

    /**
     * Uses the inherited toolKit.
     */
    static void deleteSelectedObjects(Vector objects) {
        deleteObjects(objects, toolKit);
    }

    /**
     * Removal builders for special types are added in selection order; all remaining objects are
     * removed together by one RemoveObjectsActionBuilder appended last.
     */
    public static void deleteObjects(Vector selectedObjects, ToolKit toolKit) {
        ActionBuilder actionBuilder = null;

        JRObjectTemplate curjo = null;

        IReport report = getEditorReport();

        Vector actionBuilders = new Vector(1);

        Vector otherObjects = new Vector(1);

        for (int i = 0; i < selectedObjects.size(); i++) {
            JRObjectTemplate obj = (JRObjectTemplate) selectedObjects.get(i);
            curjo = obj;
            actionBuilder = createRemoveBuilder(curjo.getObjectType(), report, obj, otherObjects);
            if (actionBuilder != null)
                actionBuilders.add(actionBuilder);
        }
        if (otherObjects.size() > 0) {
            actionBuilder = new RemoveObjectsActionBuilder(getEditorReport(), otherObjects);
            actionBuilders.add(actionBuilder);
        }

        // 13 is the strategy number passed for deletion; the selection is registered before
        // doAction runs the removal.
        toolKit.registerActionBuilders(actionBuilders, 13);
        toolKit.insertObjects(selectedObjects);
        toolKit.doAction();

        // Guideline attachments are cleared only for DesignerToolKit and only after doAction,
        // using guidelines that are direct children of the report.
        if (toolKit instanceof DesignerToolKit) {
            GuideLineAttachManager.removeAttach(selectedObjects, getGuidelines((JetObject) report));
        }
    }

    // Objects without a dedicated remove builder are collected in otherObjects.
    private static ActionBuilder createRemoveBuilder(int objectType, IReport report, JRObjectTemplate obj, Vector otherObjects) {
        ActionBuilder actionBuilder = null;

        // Returns null for objects it queued in otherObjects, and also when a section or column
        // case declines to build a remover.
        switch (objectType) {
            case 33:
                actionBuilder = new RemoveSubReportActionBuilder(report, obj);
                break;
            case 45:
                // A section refused by isSectionRemovable yields no builder and is not queued in
                // otherObjects either, so it is left in place.
                if (isSectionRemovable((JetRptReport) report, obj))
                    actionBuilder = new RemoveSectionObjActionBuilder(report, obj);
                break;
            case 512:
            case 515:
            case 518:
            case 2561:
            case 2562:
            case 2563:
            case 2564:
            case 131076:
                Vector vector = new Vector(1);
                vector.add(obj);
                actionBuilder = new RemoveHeadersOrFootersActionBuilder(getEditorReport(), vector);
                break;
            // For a column, the nearest section ancestor supplies the column info, and the
            // column's position among its siblings selects which column to remove; without a
            // section ancestor nothing is queued.
            case 16386:
                if (obj instanceof JetRptColumn) {
                    JetObject tObj = obj;
                    while (tObj.getParent() != null) {
                        tObj = (JetObject) tObj.getParent();
                        if (tObj instanceof JetRptSectionObject)
                            break;
                    }
                    if (tObj instanceof JetRptSectionObject) {
                        JetRptSectionColumnInfo sci = ((JetRptSectionObject) tObj).getSectionColumnInfo();
                        int index = ((JetRptColumn) obj).getIndexInChildren();
                        actionBuilder = new RemoveColumnBuilder(getEditorReport(), sci, index);
                    }
                }
                break;
            case 519:
                actionBuilder = new RemoveDetailPanelActionBuilder(getEditorReport(), obj);
                break;
            // Every type not listed above falls here and is removed by the shared
            // RemoveObjectsActionBuilder.
            default:
                otherObjects.add(obj);
                break;
        }

        return actionBuilder;
    }

    // A section directly in the report body may only be removed when the body contains a page start.
    private static boolean isSectionRemovable(JetRptReport report, JRObjectTemplate obj) {
        boolean isSectionInDoc = true;
        // Only a section whose direct parent is the report body is checked; every other object is
        // reported removable.
        if (obj instanceof JetRptSectionObject && obj.getParent() instanceof JetRptReportBody) {
            Vector bodyChildren = report.getRptBody().getChildren();
            JetObject o = null;
            boolean isExisting = false;
            // Scans every direct child of the report body; one JetRptPageStart anywhere is enough
            // to allow removal.
            for (int i = 0; i < bodyChildren.size(); i++) {
                o = (JetObject) bodyChildren.get(i);
                if (o instanceof JetRptPageStart)
                    isExisting = true;
            }
            if (!isExisting)
                isSectionInDoc = false;
        }
        return isSectionInDoc;
    }

    /**
     * Collects only the direct children of object that are guidelines, in reverse child order; an
     * object with no guideline children gives an empty vector.
     */
    private static Vector getGuidelines(JetObject object) {
        Vector v = new Vector(1);
        Vector tChildren = object.getChildren();
        int j = tChildren.size();
        while (--j >= 0) {
            if (tChildren.get(j) instanceof JetGuideline)
                v.add(tChildren.get(j));
        }
        return v;
    }

    /**
     * Uses the inherited toolKit.
     */
    static void resizeObjects(Vector objs_list, Hashtable results, int event, double scaleX, double scaleY) {
        doResizeObjects(objs_list, results, event, scaleX, scaleY, toolKit);
    }

    /**
     * scaleX and scaleY are factors applied to current sizes, e.g. 1.25 turns a width of 100 units
     * into (int) 125; every scaled size is truncated by the int cast.
     */
    static void doResizeObjects(Vector objs_list, Hashtable results, int event, double scaleX, double scaleY, ToolKit toolKit) {
        ActionBuilder actionBuilder = null;

        IReport report = getEditorReport();

        Vector actionBuilders = new Vector(1);

        Vector otherObjects = new Vector(1);

        // The handle code in event becomes the anchor every resize builder below receives.
        int anchor = getRefPoint(event);

        // Stays 0 unless a tabular object (type 46) is in the list, which switches the
        // registration strategy to 3.
        int builderType = 0;

        // Cleared for LC reports; it is also cleared once any object sits in a tabular cell and
        // then stays false for every later object and for the batched builder.
        boolean isSectionInDoc = true;
        if (report instanceof LCObject)
            isSectionInDoc = false;

        for (int i = 0; i < objs_list.size(); i++) {
            JetObject obj = (JetObject) objs_list.get(i);
            actionBuilder = null;
            boolean inTabularCell = false;
            if (obj.getParent() instanceof JetRptParaReplaceElement) {
                JetContainable parent = ((JetRptParaReplaceElement) obj.getParent()).getParent();
                if (parent instanceof JetRptParagraph) {
                    if (((JetRptParagraph) parent).getParent() instanceof JetRptTabularCell)
                        inTabularCell = true;
                }

            }
            // An object counts as in a tabular cell either directly or through a paragraph replace
            // element whose paragraph is in a tabular cell.
            if (obj.getParent() instanceof JetRptTabularCell || inTabularCell)
                isSectionInDoc = false;

            // Crosstab children do not resize themselves; a builder on the parent crosstab sets
            // the size of the row, column or title they occupy.
            if (obj.getParent() instanceof JetRptCTCrossTab) {
                if (obj instanceof JetRptCTHdLabelField) {
                    // A label field changes the title width in a vertical crosstab layout and the
                    // title height otherwise, so only one of the two scales is used.
                    if (((JetRptCTCrossTab) obj.getParent()).verticalLayout.get()) {
                        actionBuilder = new SetCTAggTitleWidthBuilder(report, obj.getParent(),
                                ((JetRptCTHdLabelField) obj).index.get(),
                                (int) (((JetRptCTHdLabelField) obj).width.getUnit() * scaleX));
                    } else
                        actionBuilder = new SetCTAggTitleHeightBuilder(report, obj.getParent(),
                                ((JetRptCTHdLabelField) obj).index.get(),
                                (int) (((JetRptCTHdLabelField) obj).height.getUnit() * scaleY));
                } else if (obj instanceof JetRptCTAggField) {
                    // Width wins when both scales differ from 1; if both are 1 no builder is made
                    // and the field is not queued either.
                    if (scaleX != 1) {
                        actionBuilder = new SetCTAggFieldWidthBuilder(report, obj.getParent(),
                                ((JetRptCTAggField) obj).xdepth.get(),
                                ((JetRptCTAggField) obj).index.get(),
                                (int) (((JetRptCTAggField) obj).width.getUnit() * scaleX));
                    } else if (scaleY != 1) {
                        actionBuilder = new SetCTAggFieldHeightBuilder(report, obj.getParent(),
                                ((JetRptCTAggField) obj).ydepth.get(),
                                ((JetRptCTAggField) obj).index.get(),
                                (int) (((JetRptCTAggField) obj).height.getUnit() * scaleY));
                    }

                } else if (obj instanceof JetRptCTHdDBField) {
                    // Row headers (isXheader false) change width by scaleX; column headers change
                    // height by scaleY.
                    if (!((JetRptCTHdDBField) obj).isXheader.get()) {
                        actionBuilder = new SetCTRowHeaderDBFieldWidthBuilder(report, obj.getParent(),
                                ((JetRptCTHdDBField) obj).depth.get(),
                                (int) (((JetRptCTHdDBField) obj).width.getUnit() * scaleX));
                    } else {
                        actionBuilder = new SetCTClmheaderDBFieldHeightBuilder(report, obj.getParent(),
                                ((JetRptCTHdDBField) obj).depth.get(),
                                (int) (((JetRptCTHdDBField) obj).height.getUnit() * scaleY));
                    }
                }

            } else {
                // Objects that are not JRObjectTemplate keep type -1 and are batched with the
                // generic objects.
                int objectType = -1;
                if (obj instanceof JRObjectTemplate) {
                    objectType = ((JRObjectTemplate) obj).getObjectType();
                }

                switch (objectType) {
                    case 45:
                        actionBuilder = new ResizeSectionObjectBuilder(report, obj, anchor, scaleX, scaleY,
                                isSectionInDoc);
                        break;
                    case 46:
                        actionBuilder = new ResizeTabulaBuilder(report, obj, anchor, scaleX, scaleY, isSectionInDoc);

                        builderType = 3;
                        break;
                    case 262179:
                        // For a horizontal table the two scales are swapped before being passed
                        // on.
                        if (((JetRptNewTable) obj).horizontal.get())
                            actionBuilder = new ResizeTableBuilder(report, obj, anchor, scaleY, scaleX, isSectionInDoc);
                        else
                            actionBuilder = new ResizeTableBuilder(report, obj, anchor, scaleX, scaleY, isSectionInDoc);
                        break;
                    case 34:
                        actionBuilder = new ResizeCrosstableBuilder(report, obj, anchor, scaleX, scaleY, isSectionInDoc);
                        break;
                    case 71:
                        actionBuilder = new ResizeChartBuilder(report, obj, anchor, scaleX, scaleY, isSectionInDoc);
                        break;
                    case 262185:
                        actionBuilder = new ResizeNavigationCtrlBuilder(report, (JetRptNavigation) obj, anchor, scaleX,
                                scaleY, isSectionInDoc);
                        break;
                    default:
                        otherObjects.add(obj);
                        break;
                }
            }
            if (actionBuilder != null) {
                actionBuilders.add(actionBuilder);
            }
        }
        // The kind of the first queued object decides how the whole batch is resized, by direct
        // property edit for LC content or configuration, or by the generic resize builder
        // otherwise.
        if (otherObjects.size() > 0) {
            if (otherObjects.get(0) instanceof LCContent) {
                LCContent content = (LCContent) otherObjects.get(0);
                Hashtable values = new Hashtable(1);
                // Example: scaleX 0.5 on content 300 units wide gives 150; if its minimum width is
                // 200, 200 is used instead.
                int width = (int) (scaleX * content.getWidthInUnit());
                int height = (int) (scaleY * content.getHeightInUnit());
                if (width < content.getMinWidthInUnit())
                    width = content.getMinWidthInUnit();
                if (height < content.getMinHeightInUnit())
                    height = content.getMinHeightInUnit();
                values.put("Width", width);
                values.put("Height", height);
                Hashtable keys = new Hashtable(1);
                keys.put("Width", false);
                keys.put("Height", false);
                actionBuilder = new EditObjectsPropertiesActionBuilder(report, otherObjects, values, keys);
            } else if (otherObjects.get(0) instanceof LCConfiguration) {
                LCConfiguration content = (LCConfiguration) otherObjects.get(0);
                Hashtable values = new Hashtable(1);
                int height = (int) (scaleY * content.getHeightInUnit());
                // LC configuration height never drops below the unit equivalent of 30 pixels.
                if (height < Unit.convertPixelToUnit(30))
                    height = Unit.convertPixelToUnit(30);
                values.put("Height", height);
                Hashtable keys = new Hashtable(1);
                keys.put("Height", false);
                actionBuilder = new EditObjectsPropertiesActionBuilder(report, otherObjects, values, keys);
            } else
                actionBuilder = new ResizeObjectsActionBuilder(report, otherObjects, results, anchor, scaleX, scaleY,
                        isSectionInDoc);
            actionBuilders.add(actionBuilder);
        }

        // Here the selection is registered before the builders, the reverse of the insert and
        // delete paths.
        toolKit.insertObjects(objs_list);
        toolKit.registerActionBuilders(actionBuilders, builderType);
        toolKit.doAction();
    }

    // Maps the dragged handle to the reference point of the resize; 0 means none.
    public static int getRefPoint(int event) {
        int anchor = 0;

        // Example: event 9 gives anchor 1 and event 7 gives anchor 4; any code not listed,
        // including 0, gives 0.
        switch (event) {
            case 4:
                anchor = 2;
                break;
            case 5:
            case 9:
            case 11:
                anchor = 1;
                break;
            case 6:
            case 8:
            case 10:
                anchor = 3;
                break;
            case 7:
                anchor = 4;
                break;
            default:
                anchor = 0;
        }
        return anchor;
    }

    /**
     * Moves newObject by removing it and inserting a deep copy through a flow replacement, all
     * inside one action with strategy 12.
     */
    public static void moveStaticObjectInFlow(Object parent, int flags, int mode, Object newObject, Hashtable result,
                                              boolean isSectionInDoc) {
        JRObjectTemplate base_container = (JRObjectTemplate) newObject;
        // The copy is taken before removal so that the inserted object is independent of the one
        // being removed.
        JetObject newCopy = base_container.deepDup();
        Vector otherObjects = new Vector(1);
        Vector actionBuilders = new Vector(1);

        // Uses the same type-based remove choice as deleteObjects, so a section that may not be
        // removed produces no remover.
        ActionBuilder actionBuilder = createRemoveBuilder(base_container.getObjectType(), getEditorReport(), base_container,
                otherObjects);
        if (actionBuilder != null)
            actionBuilders.add(actionBuilder);

        if (otherObjects.size() > 0) {
            actionBuilder = new RemoveObjectsActionBuilder(getEditorReport(), otherObjects);
            actionBuilders.add(actionBuilder);
        }

        // The selection is the copy, not the original object.
        toolKit.insertObjects(newCopy);

        // The replacement builder is appended after the removers, so within the action removal
        // precedes insertion of the copy.
        actionBuilder = new ReplaceFlowingSelectionsBuilder(getEditorReport(), parent, flags, mode, newCopy, result,
                new Hashtable(), needIncreaseParent(), true);
        actionBuilders.add(actionBuilder);
        toolKit.registerActionBuilders(actionBuilders, 12);

        toolKit.doAction();

        // After the move, a data container bound to a JetRptDataSet causes all data set listeners
        // to be told about that data set.
        if (newObject != null && newObject instanceof JetRptDataContainer
                && ((JetRptDataContainer) newObject).dataSet != null
                && ((JetRptDataContainer) newObject).dataSet.getObject() != null
                && ((JetRptDataContainer) newObject).dataSet.getObject() instanceof JetRptDataSet) {
            DataSetListenerManager.getInstance().notifyUpdateDataSetToAll((JetRptDataSet) ((JetRptDataContainer) newObject).dataSet.getObject());
        }
    }

}
