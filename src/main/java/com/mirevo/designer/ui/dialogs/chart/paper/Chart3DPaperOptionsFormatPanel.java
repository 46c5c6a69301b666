package com.mirevo.designer.ui.dialogs.chart.paper;

/**
 * 3D Chart Plot Options format Panel.
 */
public class Chart3DPaperOptionsFormatPanel {
    /**
     * Empty entry point; the 3D dialog uses ChartRotationFormatPanel instead of this class.
     */
    public static void main(String[] args) {
    }
}
