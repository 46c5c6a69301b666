/*
 * Sorts report objects by whether a property change on them needs a dedicated builder, and turns
 * those changes into edit actions. getReferenceObjs splits a selection with isReference, and
 * createAction walks the items through appendActions, which picks at most one
 * AbstractReferenceActionBuilder per object from the property name, its group and the object type.
 * Builders extending AbstractReferenceAppendActionBuilder are handed back in the caller's
 * appendActions vector without being run. All other builders run at once, and their actions are
 * gathered. The single instance is created lazily and keeps no other state.
 */
package com.mirevo.designer.internal.action.reference;

import java.util.Vector;

import jet.controls.JetObject;
import jet.controls.JetProperty;
import jet.controls.JetPropertyGroup;
import jet.lc.LCBody;
import jet.lc.LCContent;
import jet.lc.LCPrintPage;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptField;
import jet.report.JetRptMap;
import jet.report.JetRptPicture;
import jet.report.JetRptReportBody;
import jet.report.JetRptSection;
import jet.report.JetRptSectionObject;
import jet.report.chart.JetRptChartPaper;
import jet.report.chart.JetRptChartPlatform;
import jet.report.navigation.JetRptNavigation;
import jet.report.table.JetRptNewTable;
import jet.report.table.JetRptTableCell;
import jet.report.table.JetRptTableGroupHeader;
import jet.report.table.JetRptTableRowObject;
import jet.report.tabular.JetRptTabular;
import jet.report.tabular.JetRptTabularCell;

public class ReferenceAction {
    /**
     * Set on the first getInstance call and returned by every later call.
     */
    static ReferenceAction instance = null;


    private ReferenceAction() {
    }

    public static ReferenceAction getInstance()
    {
        if (instance == null)
        {
            instance = new ReferenceAction();
        }
        return instance;
    }

    /**
     * Returns a ReferenceObject whose second vector holds the items for which isReference is true
     * and whose first vector holds the rest. A null item list, or a null, empty or blank property
     * name, gives two empty vectors. The loop walks from the last item to the first, so both
     * vectors come out in reverse order: for items [a, b] that both match, refObjects is [b, a].
     */
    public IReferenceObject getReferenceObjs(Vector items, String propertyName)
    {
        Vector commonObjects = new Vector();
        Vector refObjects = new Vector();
        if (items == null || propertyName == null || propertyName.trim().length() <= 0) {
            return  new ReferenceObject(commonObjects, refObjects);
        }
        for (int i = items.size() - 1; i >= 0; i--) {
            JetObject obj = (JetObject) items.get(i);
            if (isReference(obj, propertyName)) {
                refObjects.add(obj);
            }
            else {
                commonObjects.add(obj);
            }
        }
        return new ReferenceObject(commonObjects, refObjects);
    }


    /**
     * WordWrap is tested first and never counts, even on objects a later test would accept.
     * Otherwise any single name or object-type test is enough. Failing those, the property's group
     * decides: TextFormat or Paper count for any object, and Margin counts except on LC objects.
     * Last of all, hasTextFormatProperty is asked.
     */
    public boolean isReference(JetObject obj, String propertyName)
    {
        if (propertyName.equalsIgnoreCase("WordWrap"))
        {
            return false;
        }
        else if (isPictureProperty(obj, propertyName) ||
                isColumnNameOrParameter(propertyName) ||
                isFieldType(propertyName) ||
                isClassOrId(propertyName) ||
                isColumnIndexProperty(propertyName)||
                isSizeProperty(obj, propertyName) ||
                isTileDetailSection(propertyName) ||
                isLegendProperty(propertyName)||
                isAlignmentTarget(obj, propertyName)||
                isAttachPosition(propertyName) ||
                isBackgroundProperty(obj, propertyName) ||
                isHorizontalTableProperty(obj, propertyName) ||
                isPosition(propertyName) ||
                isUseDepthProperty(obj, propertyName) ||
                isGotoDetailProperty(obj, propertyName) ||
                isTitleMapName(propertyName) ||
                isHyperLinkTarget(obj, propertyName) ||
                isInvisibleProperty(propertyName))
        {
            return true;
        }
        else
        {
            String groupName=obj.getGroupNamebyPropName(propertyName);
            // Margin on an LCContent, LCBody or LCPrintPage fails this test. It then reaches
            // hasTextFormatProperty, which answers false because the group name is not TextFormat.
            if(groupName!=null&&isTextFormatGroup(groupName, obj))
            {
                return true;
            }
            return hasTextFormatProperty(obj, propertyName);
        }
    }

    private boolean isPosition(String propertyName) {
      return propertyName.equalsIgnoreCase("Position");
    }

    /**
     * When the object reports a group for the property, that group's name alone decides the
     * answer. Only when no group is reported does it scan the object's TextFormat group for a
     * property of the same name, ignoring case. No such group, or no match, gives false.
     */
    private boolean hasTextFormatProperty(JetObject obj, String propertyName) {
        String groupName=obj.getGroupNamebyPropName(propertyName);
        if(groupName!=null)
        {
              return groupName.equalsIgnoreCase("TextFormat");
        }
        JetPropertyGroup group=obj.getPropertyGroup("TextFormat");
        if(group!=null)
        {
            Vector properties = group.getProperties();
            for (int i = 0; i < properties.size(); i++) {
                if (((JetProperty) properties.get(i)).getName().equalsIgnoreCase(propertyName)) {
                    return true;
                }
            }

        }
        return false;
    }
    /**
     * Returns the actions built for all items, in item order, and adds any deferred builders to
     * appendActions. When appendActions is null, a local vector takes its place, and the caller
     * never sees it.
     */
    public Vector createAction(String propertyName, String propertyValue, Vector items, Vector appendActions) {

        Vector result = new Vector();

        if (appendActions == null) {
            appendActions = new Vector();
        }
        for (int i = 0; i < items.size(); i++) {
            // appendActions adds to the vector it is given and returns it, so result stays one
            // growing list.
            result = appendActions((JetObject) items.get(i), result, propertyName, propertyValue, appendActions);
        }
        return result;
    }


    /**
     * The first test that matches in this chain picks the builder. Any choice made here can still
     * be replaced by the group check that follows.
     */
    private Vector appendActions(JetObject obj, Vector actions, String propertyName, String propertyValue, Vector appendActions) {

        AbstractReferenceActionBuilder action = null;
        if (isPictureProperty(obj, propertyName)) {
            action = new PictureBuilder(obj, propertyName, propertyValue);
        }
        else if (isColumnNameOrParameter(propertyName))
        {
            action = new BoundFieldChangeBuilder(obj, propertyName, propertyValue);
        }
        else if (isFieldType(propertyName))
        {
            action = new SpecialFieldBuilder(obj, propertyName, propertyValue);
        }
        else if (isBackgroundProperty(obj, propertyName))
        {
            action = new ReportBodyPropertyBuilder(obj, propertyName, propertyValue);
        }
        else if (isHorizontalTableProperty(obj, propertyName))
        {
            action = new LayoutBuilder(obj, propertyName, propertyValue);
        }
        else if (isClassOrId(propertyName)) {
            action = new StyleBuilder(obj, propertyName, propertyValue);
        }
        else if (isColumnIndexProperty(propertyName)) {
            action = new ExportBuilder(obj, propertyName, propertyValue);
        }
        else if (isSizeProperty(obj, propertyName)) {
            action = new ResizeBuilder(obj, propertyName, propertyValue);
        }
        else if (isTileDetailSection(propertyName)) {
            action = new DetailTileBuilder(obj, propertyName, propertyValue);
        }
        else if (isTitleMapName(propertyName)) {
            action = new FiterControlTitleTextBuilder(obj, propertyName, propertyValue);
        }
        else if (isLegendProperty(propertyName)) {
            action = new ChartLegendPlacementBuilder(obj, propertyName, propertyValue);
        }
        else if (isAlignmentTarget(obj, propertyName)) {
            action = new AlignmentActionBuilder(obj, propertyName, propertyValue);
        }
        else if(isPosition(propertyName))
        {
            action = new PositionBuilder(obj, propertyName, propertyValue);
        }
        else if (isAttachPosition(propertyName)) {
            action = new GeometryPositionBuilder(obj, propertyName, propertyValue);
        }
        else if (isUseDepthProperty(obj, propertyName)) {
            action = new ChartUseDepthBuilder(obj, propertyName, propertyValue);
        }
        else if (isGotoDetailProperty(obj, propertyName)) {
            action = new GoToDetailBuilder(obj, propertyName, propertyValue);
        }
        else if (isInvisibleProperty(propertyName)) {
            action = new VisibleBuilder(obj, propertyName, propertyValue);
        }
        else if (isHyperLinkTarget(obj, propertyName)) {
            action = new HyperLinkTargetBuilder(obj, propertyName, propertyValue);
        }


        // The group check runs after the chain and overrides it. A TextFormat group gives
        // TextFormatBuilder, and a Paper or Margin group gives PageBuilder, on any object type.
        // With no group, TextFormatBuilder is used only when the object's TextFormat group lists
        // the property. Otherwise the chain's choice, or null, stands.
        String groupName=obj.getGroupNamebyPropName(propertyName);
        if(groupName!=null)
        {
            if(groupName.equalsIgnoreCase("TextFormat"))
            {
                action = new TextFormatBuilder(obj, propertyName, propertyValue);
            }
            if(groupName.equalsIgnoreCase("Paper")||groupName.equalsIgnoreCase("Margin"))
            {
                action = new PageBuilder(obj, propertyName, propertyValue);
            }
        }
        else
        {
            if (hasTextFormatProperty(obj, propertyName)) {
                action = new TextFormatBuilder(obj, propertyName, propertyValue);
            }
        }

        // When nothing matched, action stays null and this object adds nothing. Append builders go
        // to the caller without builder() being called. The others run now, and a null or empty
        // result adds nothing.
        if (action != null) {
            if (action instanceof AbstractReferenceAppendActionBuilder) {
                appendActions.add(action);
            }
            else {
                Vector actions1 = action.builder();
                if (actions1 != null && actions1.size() > 0) {
                    actions.addAll(actions1);
                }
            }
        }
        return actions;
    }

    private boolean isAlignmentTarget(JetObject obj, String propName)
    {
        boolean alignTarget = false;

        // HorizontalAlignment is routed to AlignmentActionBuilder only for tabular and table
        // cells.
        if((obj instanceof JetRptTabularCell || obj instanceof JetRptTableCell) && "HorizontalAlignment".equalsIgnoreCase(propName))
        {
            alignTarget = true;
        }
        return alignTarget;
    }

    private boolean isSizeProperty(JetObject obj, String propertyName)
    {
        boolean sizableObject;

        // Height on a table row object always counts. Width or Height count on the listed object
        // types, or on any object whose parent is a crosstab. For example, Width on a crosstab's
        // child counts whatever that child's own type is.
        if(propertyName.equalsIgnoreCase("Height") && (obj instanceof JetRptTableRowObject))
        {
            return true;
        }
        else if(propertyName.equalsIgnoreCase("Width") || propertyName.equalsIgnoreCase("Height"))
        {
            sizableObject = obj.getParent() instanceof JetRptCTCrossTab || obj instanceof JetRptTableCell ||
                    obj instanceof JetRptNewTable || obj instanceof JetRptSectionObject ||
                    obj instanceof JetRptChartPlatform || obj instanceof JetRptTabularCell ||
                    obj instanceof JetRptTabular || obj instanceof JetRptNavigation;
                    return sizableObject;
         }

        return false;
    }

    private boolean isHyperLinkTarget(JetObject obj, String propertyName)
    {
            // Both hyperlink target names count only on a chart platform.
            if (obj instanceof JetRptChartPlatform)
                if(propertyName.equalsIgnoreCase("HyperLinkTarget")||propertyName.equalsIgnoreCase("XHyperLinkTarget"))
                    return true;

        return false;
    }

    private boolean isPictureProperty(JetObject obj, String propertyName) {
        // Only AutoSize or PictureName on a picture go to PictureBuilder.
        return obj instanceof JetRptPicture && (propertyName.equalsIgnoreCase("AutoSize") || propertyName.equalsIgnoreCase("PictureName"));
    }

    private boolean isHorizontalTableProperty(JetObject obj, String propertyName)
    {
        // Horizontal counts only on a new table, and Inline only on a table group header, both
        // ignoring case.
        if (obj instanceof JetRptNewTable && propertyName.equalsIgnoreCase("Horizontal"))
        {
            return true;
        }
        else if (obj instanceof JetRptTableGroupHeader && propertyName.equalsIgnoreCase("Inline"))
        {
            return true;
        }
        return false;
    }

    private boolean isAttachPosition(String propertyName) {
        return propertyName.equalsIgnoreCase("TopAttachPosX") ||
                propertyName.equalsIgnoreCase("BottomAttachPosX") ||
                propertyName.equalsIgnoreCase("TopAttachPosY") ||
                propertyName.equalsIgnoreCase("BottomAttachPosY");
    }

    private boolean isInvisibleProperty(String propertyName) {
        return propertyName.equalsIgnoreCase("Invisible");
    }

    private boolean isColumnNameOrParameter(String propertyName) {
        return propertyName.equalsIgnoreCase("ColumnName") || propertyName.equalsIgnoreCase("Parameter");
    }

    private boolean isFieldType(String propertyName)
    {
        return propertyName.equalsIgnoreCase("FieldType");
    }

    private boolean isClassOrId(String propertyName)
    {
        return propertyName.equalsIgnoreCase("Class") || propertyName.equalsIgnoreCase("ID");
    }

    private boolean isColumnIndexProperty(String propertyName)
    {
        return propertyName.equalsIgnoreCase("Columned") || propertyName.equalsIgnoreCase("ColumnIndex") ||
                propertyName.equalsIgnoreCase("RowIndex")|| propertyName.equalsIgnoreCase("ColumnNumber") ||
                propertyName.equalsIgnoreCase("RowNumber");
    }

    private boolean isTileDetailSection(String propertyName)
    {
        return propertyName.equalsIgnoreCase("TileDetailSection");
    }

    private boolean isTitleMapName(String propertyName)
    {
        return propertyName.equalsIgnoreCase("TitleMapName");
    }

    private boolean isLegendProperty(String propertyName)
    {
        // ShowLegend and Placement are compared ignoring case, but SubPlacement must match
        // exactly.
        return propertyName.equalsIgnoreCase("ShowLegend") ||
                propertyName.equalsIgnoreCase("Placement") ||
                propertyName.equals("SubPlacement");
    }

    public boolean changeCategoryIsScrollBar(String propertyName, String value)
    {
        // True only for AxisXScrollableChart, in any case, with a value of exactly "true" in lower
        // case.
        return propertyName.equalsIgnoreCase("AxisXScrollableChart") && value.equals("true");
    }

    private boolean isTextFormatGroup(String groupName,JetObject obj)
    {
        // TextFormat and Paper count on any object. Margin counts on every object except
        // LCContent, LCBody and LCPrintPage.
        return groupName.equalsIgnoreCase("TextFormat")||groupName.equalsIgnoreCase("Paper")
        ||(groupName.equalsIgnoreCase("Margin")&&!(obj instanceof LCContent)
         &&!(obj instanceof LCBody)&&!(obj instanceof LCPrintPage));
    }

    private boolean isUseDepthProperty(JetObject obj, String propertyName)
    {
        return obj instanceof JetRptChartPaper && propertyName.equalsIgnoreCase("UseDepth");
    }

    private boolean isGotoDetailProperty(JetObject obj, String propertyName)
    {

        // GotoDetail counts on fields, pictures and maps, and goes to GoToDetailBuilder.
        return (obj instanceof JetRptField || obj instanceof JetRptPicture || obj instanceof JetRptMap)
                && propertyName.equalsIgnoreCase("GotoDetail");
    }


    private boolean isBackgroundProperty(JetObject obj, String propertyName)
    {
        // Background on a report body or a section goes to ReportBodyPropertyBuilder.
        return (obj instanceof JetRptReportBody || obj instanceof JetRptSection) && propertyName.equalsIgnoreCase("Background");
    }

    /**
     * Holds the two vectors from getReferenceObjs by reference, so changes made to them later show
     * through the getters.
     */
    public class ReferenceObject implements IReferenceObject
    {
        private Vector commonObjects;
        private Vector refObjects;

        public ReferenceObject(Vector commonObjs, Vector refObjs)
        {
            this.commonObjects = commonObjs;
            this.refObjects = refObjs;
        }

        public Vector getCommonObjects()
        {
            return commonObjects;
        }

        public Vector getRefObjects()
        {
            return refObjects;
        }
    }

}
