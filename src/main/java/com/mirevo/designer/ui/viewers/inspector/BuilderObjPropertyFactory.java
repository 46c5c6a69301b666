/*
 * Picks the ObjProperty subclass that represents one property of a designer object by testing the
 * object's runtime type in a fixed order, where the first match wins. Parameters, business-view
 * and table-header elements, crosstab cells and chart papers each get their own subclass, and any
 * other object gets a plain ObjProperty. Every result is built from the JetProperty's name and
 * isChangeByOther flag.
 */
package com.mirevo.designer.ui.viewers.inspector;

import jet.controls.JetObject;
import jet.controls.JetProperty;
import jet.report.JetRptCTAggField;
import jet.report.JetRptCTAggSpecialField;
import jet.report.JetRptCTHdDBField;
import jet.report.JetRptCTHdDBTitleField;
import jet.report.JetRptCTHdLabelField;
import jet.report.JetRptCTHdTextField;
import jet.report.chart.JetRptChartPaper;
import jet.report.chart.JetRptChartPlatform;
import jet.report.table.JetRptTableGroupHeader;
import jet.report.table.JetRptTableHeader;
import jet.universe.JetUParameter;
import jet.universe.businesslogic.AggregationInfo;
import jet.universe.businesslogic.CategoryInfo;
import jet.universe.businesslogic.DTInformation;
import jet.universe.businesslogic.GroupInfo;
import jet.universe.businesslogic.JBusinessView;

/**
 * 다양한 객체(jet.controls.JetObject를 상속받는 container)에 사용되는 다양한 속성을 생성하는 클래스
 */

public class BuilderObjPropertyFactory {

    /* Builder 속성 */
    public static ObjProperty builderFactory(JetProperty prop, JetObject obj) {
        // Parameters are tested first, so a JetUParameter never reaches the later branches; the
        // parameter's type is handed to the property.
        if (obj instanceof JetUParameter) return new ObjTypeProperty(prop.getName(), prop.isChangeByOther(), ((JetUParameter) obj).getType());

        // A CategoryInfo qualifies only when its business logic is a JBusinessView; any other
        // CategoryInfo falls through and, unless a later test matches, becomes a plain
        // ObjProperty.
        if ((obj instanceof JBusinessView) ||
                (obj instanceof GroupInfo) ||
                (obj instanceof DTInformation) ||
                (obj instanceof AggregationInfo) ||
                ((obj instanceof CategoryInfo) && ((CategoryInfo) obj).getBusinessLogic() instanceof JBusinessView) ||
                (obj instanceof JetRptTableHeader) ||
                (obj instanceof JetRptTableGroupHeader))
            return new ObjDupProperty(prop.getName(), prop.isChangeByOther());

        // crosstab
        if (isCrosstabCellType(obj))
            return new ObjSpecialFomulaPropertyForCrosstbCell(prop.getName(), prop.isChangeByOther());

        // Chart
        if (obj instanceof JetRptChartPaper) {
            // The paper's parent must be a JetRptChartPlatform, since the unchecked cast throws
            // ClassCastException otherwise; ChartDupProperty reads dataset counts from the
            // definition as soon as it is constructed.
            JetRptChartPlatform p = (JetRptChartPlatform) ((JetRptChartPaper) obj).getParent();
            return new ChartDupProperty(prop.getName(), prop.isChangeByOther(), p.getDefinition());
        }

        // Also reached for a null obj, because instanceof is false for null.
        return new ObjProperty(prop.getName(), prop.isChangeByOther());
    }

    private static boolean isCrosstabCellType(Object data) {
        if (data instanceof JetRptCTHdTextField ||
                data instanceof JetRptCTHdDBTitleField ||
                data instanceof JetRptCTHdLabelField ||
                data instanceof JetRptCTHdDBField ||
                data instanceof JetRptCTAggField ||
                data instanceof JetRptCTAggSpecialField) {
            return true;
        }
        return false;
    }
}
