/*
 * A chart page for the crosstab wizard, where categories and series come from the crosstab's
 * column and row header fields and values come from its aggregations instead of report groups.
 * createSummaryInfo reads the crosstab attributes through CrosstabConstants and builds a temporary
 * summary for each numeric aggregation, keyed in hSummaries by resource name. It then removes them
 * from the universe database at once, keeping only the objects. initData fills the category,
 * series and value combos in that order, and addPrimaryType sets the chosen summary's group-by
 * field to the chosen category before writing the chart type. vSummaries stays empty here, so the
 * inherited cleanupSummaries removes nothing and createdSummary stays null.
 */
package com.mirevo.designer.ui.dialogs.wizard;

import chart.ChartDefinition;

import com.mirevo.designer.reportinfo.constants.CrosstabConstants;
import com.mirevo.designer.ui.defwizard.IWizardType;
import com.mirevo.designer.ui.transfers.TransferTool;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.common.ImageComboBox;

import java.awt.Container;
import java.awt.event.ItemEvent;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import jet.reportLogic.objectInfo.CTHdFldInfo;
import jet.reportLogic.objectInfo.CTSpecialFldInfo;
import jet.reportLogic.objectInfo.CTSumFldInfo;
import jet.universe.JetUDatabase;
import jet.universe.JetUSummary;

public class ReportWizardCrossTableChartPanel extends ReportWizardChartPanel {

    /**
     * Set after the super constructor, which does not call initData, so it is ready before
     * enterProcess runs.
     */
    private IWizardCrossTableInfo crossTableInfo;
    /**
     * Header field names in the order the crosstab attributes list them.
     */
    private Vector columnFieldNames = new Vector();
    private Vector rowFieldNames = new Vector();

    public ReportWizardCrossTableChartPanel(Container parentDlg, byte sourceKind, IWizardType wizardType, IWizardCrossTableInfo info) {
        super(parentDlg, sourceKind, wizardType);
        this.crossTableInfo = info;
    }

    /**
     * hSummaries is cleared here because this createSummaryInfo only adds to it.
     */
    protected void initData() {
        columnFieldNames.removeAllElements();
        rowFieldNames.removeAllElements();
        hSummaries.clear();
        valueCbBox.removeItemListener(this);
        seriesCbBox.removeItemListener(this);
        categoryCbBox.removeItemListener(this);

        valueCbBox.removeAllItems();
        seriesCbBox.removeAllItems();
        categoryCbBox.removeAllItems();

        createSummaryInfo();
        // A chart needs at least one header field and at least one numeric aggregation.
        if ((columnFieldNames.size() <= 0 && rowFieldNames.size() <= 0) || hSummaries.size() <= 0) {
            nochartRBtn.setSelected(true);
            type = NONE;
            categoryCbBox.removeAllItems();
            seriesCbBox.removeAllItems();
            valueCbBox.addItem(new Object[] { null, "" });
            valueCbBox.removeAllItems();
            setAllEnable(false);
        } else {
            setAllEnable(true);
            initCategory();
            initSeries();
            addValueItems();
        }
    }

    /**
     * One entry per summary resource name, in the Hashtable's enumeration order; the listener is
     * attached before restoring oldShowValue so that selection updates showValue.
     */
    private void addValueItems() {
        Enumeration enu = hSummaries.keys();
        while (enu.hasMoreElements()) {
            String summaryText = enu.nextElement().toString();
            valueCbBox.addItem(JDesgResource.getIcon("summary13"), summaryText);
        }
        valueCbBox.addItemListener(this);
        if (oldShowValue != null) {
            valueCbBox.setSelectedItem(oldShowValue);
            if (valueCbBox.getSelectedIndex() == -1)
                valueCbBox.setSelectedIndex(0);
        }
    }

    /**
     * Column fields come before row fields; the default is the first column field, or the first
     * row field when there are no columns.
     */
    protected void initCategory() {
        for (int i = 0; i < columnFieldNames.size(); i++) {
            categoryCbBox.addItem(columnFieldNames.get(i));
        }
        for (int i = 0; i < rowFieldNames.size(); i++) {
            categoryCbBox.addItem(rowFieldNames.get(i));
        }

        if (oldCategory != null) {
            categoryCbBox.setSelectedItem(oldCategory);
            if (categoryCbBox.getSelectedIndex() == -1) {
                if (columnFieldNames.size() > 0)
                    categoryCbBox.setSelectedItem(columnFieldNames.get(0));
                else
                    categoryCbBox.setSelectedItem(rowFieldNames.get(0));
            }
        } else {
            if (columnFieldNames.size() > 0)
                categoryCbBox.setSelectedItem(columnFieldNames.get(0));
            else
                categoryCbBox.setSelectedItem(rowFieldNames.get(0));
        }
        // Attached after the default is chosen, so the initial selection does not fire;
        // getCategory reads the combo directly anyway.
        categoryCbBox.addItemListener(this);
        this.setComboboxEnable(!nochartRBtn.isSelected());
    }

    /**
     * With both kinds, all fields are offered and the first row field is the default; example:
     * columns [Region] and rows [Year] give ["", Region, Year], defaulting to Year. With one kind
     * only, at least two fields are needed and the second is the default.
     */
    protected void initSeries() {
        if (columnFieldNames.size() > 0 && rowFieldNames.size() > 0) {
            seriesCbBox.addItem("");
            for (int i = 0; i < columnFieldNames.size(); i++) {
                seriesCbBox.addItem(columnFieldNames.get(i));
            }
            for (int i = 0; i < rowFieldNames.size(); i++) {
                seriesCbBox.addItem(rowFieldNames.get(i));
            }
            if (oldSeries != null) {
                seriesCbBox.setSelectedItem(oldSeries);
                if (seriesCbBox.getSelectedIndex() == -1) {
                    seriesCbBox.setSelectedItem(rowFieldNames.get(0));
                }
            } else {
                seriesCbBox.setSelectedItem(rowFieldNames.get(0));
            }
        } else if (columnFieldNames.size() > 1) {
            seriesCbBox.addItem("");
            for (int i = 0; i < columnFieldNames.size(); i++) {
                seriesCbBox.addItem(columnFieldNames.get(i));
            }
            if (oldSeries != null) {
                seriesCbBox.setSelectedItem(oldSeries);
                if (seriesCbBox.getSelectedIndex() == -1) {
                    seriesCbBox.setSelectedItem(columnFieldNames.get(1));
                }
            } else {
                seriesCbBox.setSelectedItem(columnFieldNames.get(1));
            }
        } else if (rowFieldNames.size() > 1) {
            seriesCbBox.addItem("");
            for (int i = 0; i < rowFieldNames.size(); i++) {
                seriesCbBox.addItem(rowFieldNames.get(i));
            }
            if (oldSeries != null) {
                seriesCbBox.setSelectedItem(oldSeries);
                if (seriesCbBox.getSelectedIndex() == -1) {
                    seriesCbBox.setSelectedItem(rowFieldNames.get(1));
                }
            } else {
                seriesCbBox.setSelectedItem(rowFieldNames.get(1));
            }
        }
        seriesCbBox.addItemListener(this);
    }

    protected void createSummaryInfo() {
        Map hProtertes = crossTableInfo.getCrosstabInfo().getAttributes();
        Vector v_colInfo = CrosstabConstants.getColumnInfo(hProtertes);
        Vector v_rowInfo = CrosstabConstants.getRowInfo(hProtertes);
        Vector v_aggInfo = CrosstabConstants.getAggregationInfo(hProtertes);
        JetUDatabase udb = dataSetModel.getUDatabase();

        // CTSpecialFldInfo entries are skipped; the group field is left null because it is set
        // later from the chosen category.
        for (int i = 0; i < v_aggInfo.size(); i++) {
            if ((v_aggInfo.get(i) instanceof CTSpecialFldInfo)) {
                continue;
            } else {
                CTSumFldInfo aggInfo = (CTSumFldInfo) v_aggInfo.get(i);
                JetUSummary jusummary = TransferTool.createTempUSummary(aggInfo.get_relativeField(), aggInfo.get_aggFunc(), null, udb);
                if (isValidationSummary(jusummary)) {
                    hSummaries.put(jusummary.getResourceName(), jusummary);
                }
            }
        }

        // The summaries are taken out of the database right after creation; only the objects in
        // hSummaries are used afterwards.
        Iterator itor = hSummaries.values().iterator();
        while (itor.hasNext()) {
            udb.removeSummary((JetUSummary) itor.next());
        }

        for (int i = 0; i < v_colInfo.size(); i++) {
            CTHdFldInfo hdfldInfo = (CTHdFldInfo) v_colInfo.get(i);
            columnFieldNames.add(hdfldInfo.get_fldname());
        }

        for (int i = 0; i < v_rowInfo.size(); i++) {
            CTHdFldInfo hdfldInfo = (CTHdFldInfo) v_rowInfo.get(i);
            rowFieldNames.add(hdfldInfo.get_fldname());
        }
    }

    /**
     * Unlike the base class, a blank series selection is stored as null.
     */
    public void itemStateChanged(ItemEvent evt) {
        ImageComboBox source = (ImageComboBox) evt.getSource();
        if (source == categoryCbBox) {
            category = source.getSelectedItem().toString();
        } else if (source == seriesCbBox) {
            if (source.getSelectedItem() != null && source.getSelectedItem().toString().length() > 0)
                series = source.getSelectedItem().toString();
            else
                series = null;
        } else if (source == valueCbBox) {
            Object[] selObj = (Object[]) source.getSelectedItem();
            showValue = selObj[1].toString();
        }
    };

    /**
     * Requires that the selected value names a key in hSummaries, whose summary is given the
     * chosen category as its group-by field.
     */
    protected boolean addPrimaryType(ChartDefinition chartDefinition) {
        Vector vColumnInfos = new Vector();
        ((JetUSummary) hSummaries.get(getShowValue())).setGroupByFld(getCategory());
        vColumnInfos.add(new String[] { String.valueOf(0), getShowValue(), getShowValue() });
        chartDefinition.addType(type, vColumnInfos, false);
        if (getCategory() != null) {
            chartDefinition.setCategory(getCategory());
            return true;
        } else {
            return false;
        }
    }
}
