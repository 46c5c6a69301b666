package com.mirevo.designer.ui.dialogs.options;

import com.mirevo.designer.options.ExportPrecisionConstants;
import com.mirevo.designer.options.HighPrecisionInfo;
import com.mirevo.designer.options.ReportOption;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;

/**
 * Chooses, per export format, whether reports are exported in high precision. OK stores the
 * choices as the customized precision settings of the options. The dialog is modal and shows from
 * the constructor.
 */
public class AdvancedExportSettingDialog extends CommonContainer implements ActionListener {
    /**
     * Fetched once, when the dialog is created. OK writes every check box into this object and
     * hands it back through setHighPrecisionInfo. Cancel writes nothing to it.
     */
    private HighPrecisionInfo info = ReportOption.getOption().getHighPrecisionInfo();

    private JCheckBox pdfCkBox;
    private JCheckBox htmlCkBox;
    private JCheckBox rtfCkBox;
    private JCheckBox excelCkBox;
    private JCheckBox faxCkBox;
    private JCheckBox psCkBox;
    private JCheckBox printCkBox;
    private JCheckBox appletCkBox;
    private JCheckBox xmlCkBox;
    private JCheckBox textCkBox;
    private JCheckBox rsdCkBox;
    private JCheckBox rstCkBox;
    private JButton okBtn;
    private JButton cancelBtn;

    public AdvancedExportSettingDialog(Container parent) {
        super(parent);
        pdfCkBox = (JCheckBox) d.getElement("pdfCkBox");
        htmlCkBox = (JCheckBox) d.getElement("htmlCkBox");
        rtfCkBox = (JCheckBox) d.getElement("rtfCkBox");
        excelCkBox = (JCheckBox) d.getElement("excelCkBox");
        faxCkBox = (JCheckBox) d.getElement("faxCkBox");
        psCkBox = (JCheckBox) d.getElement("psCkBox");
        printCkBox = (JCheckBox) d.getElement("printCkBox");
        appletCkBox = (JCheckBox) d.getElement("appletCkBox");
        xmlCkBox = (JCheckBox) d.getElement("xmlCkBox");
        textCkBox = (JCheckBox) d.getElement("textCkBox");
        rsdCkBox = (JCheckBox) d.getElement("rsdCkBox");
        rstCkBox = (JCheckBox) d.getElement("rstCkBox");
        okBtn = (JButton) d.getElement("okBtn");
        okBtn.addActionListener(this);
        cancelBtn = (JButton) d.getElement("cancelBtn");
        cancelBtn.addActionListener(this);

        // Any stored value other than High_Precision shows as unchecked, so pressing OK saves it
        // as Low_Precision.
        pdfCkBox.setSelected(isHigh(info.pdfPrecision));
        htmlCkBox.setSelected(isHigh(info.htmlPrecision));
        rtfCkBox.setSelected(isHigh(info.rtfPrecision));
        excelCkBox.setSelected(isHigh(info.excelPrecision));
        faxCkBox.setSelected(isHigh(info.faxPrecision));
        psCkBox.setSelected(isHigh(info.psPrecision));
        printCkBox.setSelected(isHigh(info.printPrecision));
        appletCkBox.setSelected(isHigh(info.appletPrecision));
        xmlCkBox.setSelected(isHigh(info.xmlPrecision));
        textCkBox.setSelected(isHigh(info.textPrecision));
        rsdCkBox.setSelected(isHigh(info.rsdPrecision));
        rstCkBox.setSelected(isHigh(info.rstPrecision));
        // The dialog is modal, so the constructor returns only after OK or Cancel has closed it.
        d.showDialog();
    }

    private static boolean isHigh(int precision) {
        // True only for exactly High_Precision.
        return precision == ExportPrecisionConstants.High_Precision;
    }

    private static int precision(JCheckBox box) {
        return box.isSelected() ? ExportPrecisionConstants.High_Precision : ExportPrecisionConstants.Low_Precision;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == okBtn) {
            info.pdfPrecision = precision(pdfCkBox);
            info.htmlPrecision = precision(htmlCkBox);
            info.rtfPrecision = precision(rtfCkBox);
            info.excelPrecision = precision(excelCkBox);
            info.faxPrecision = precision(faxCkBox);
            info.psPrecision = precision(psCkBox);
            info.printPrecision = precision(printCkBox);
            info.appletPrecision = precision(appletCkBox);
            info.xmlPrecision = precision(xmlCkBox);
            info.textPrecision = precision(textCkBox);
            info.rsdPrecision = precision(rsdCkBox);
            info.rstPrecision = precision(rstCkBox);
            // Set on every OK, even when no box was changed.
            info.isCustomize = true;
            ReportOption.getOption().setHighPrecisionInfo(info);
        }
        // Reached for both buttons, so Cancel closes the dialog without storing anything.
        d.getDialog().dispose();
    }
}
