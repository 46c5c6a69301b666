/*
 * Gives the showPieName property of a donut chart a label key built from object type, chart key
 * and name; other properties use ObjProperty's key. Dataset counts are captured once, in the
 * constructor.
 */
package com.mirevo.designer.ui.viewers.inspector;

import chart.ChartDefinition;

import com.mirevo.designer.util.JDesgResource;

public class ChartDupProperty extends ObjProperty {

    private int y1Count = 0;
    private int y2Count = 0;
    private ChartDefinition chartDefinition;

    /**
     * Leaves chartDefinition null, so getNLSName on a property named showPieName (any case) throws
     * NullPointerException.
     */
    public ChartDupProperty(String name, boolean changedByOther) {
        super(name, changedByOther);
    }

    public ChartDupProperty(String name, boolean changedByOther, ChartDefinition def) {
        super(name, changedByOther);
        this.chartDefinition = def;
        y1Count = this.chartDefinition.getY1Datasets().size();
        y2Count = this.chartDefinition.getY2Datasets().size();
    }

    public String getNLSName() {
        if (isPieNameShown())
            return JDesgResource.getPropName(getObjectType() + "." + getChartKey()
                    + "." + name);
        else
            return super.getNLSName();
    }

    public String getNLSNameKey() {
        if (isPieNameShown())
            return getObjectType() + "." + getChartKey() + "." + name;
        else
            return super.getNLSNameKey();
    }

    private String getChartKey() {
        String keyString = "";

        if (isComboChart()) {
            keyString = "COMBOCHART";
        } else {
            // Takes the first dataset sequence entry and replaces its spaces with underscores,
            // then upper-cases it below; for example "Donut 3d" becomes "DONUT_3D".
            keyString =
                    ((String) chartDefinition.getChartDatasetSequence().get(0)).toString().replace(' ', '_');
        }
        return keyString.toUpperCase();

    }

    private boolean isPieNameShown() {
        if (!(name.equalsIgnoreCase("showPieName") && chartDefinition.isDonutType()))
            return false;
        else
            return true;
    }

    /**
     * Returns false only for exactly one Y1 dataset and no Y2 dataset; a single Y2 dataset, no
     * datasets at all, or two or more datasets all count as combo.
     */
    private boolean isComboChart() {
        int count = y1Count + y2Count;

        if (count == 1 && y2Count == 0) {
            return false;
        } else if (count == 1 && y1Count == 0) {
            return true;
        } else
            return true;
    }
}
