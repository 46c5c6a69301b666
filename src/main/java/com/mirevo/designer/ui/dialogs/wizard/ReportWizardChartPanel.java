package com.mirevo.designer.ui.dialogs.wizard;

import chart.ChartDefinition;

import com.mirevo.designer.ui.defwizard.IWizardType;
import com.mirevo.designer.ui.transfers.TransferTool;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.common.ImageComboBox;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.Border;

import jet.reportLogic.objectInfo.DisplayFieldInfo;
import jet.reportLogic.objectInfo.GroupInfo;
import jet.reportLogic.objectInfo.SectionObjectInfo;
import jet.reportLogic.objectInfo.TransferTableInfo;
import jet.reportset.JetRptDataSet;
import jet.universe.JetUDatabase;
import jet.universe.JetUSummary;
import jet.util.HashVector;

public class ReportWizardChartPanel extends AbstractWizardPagePanel implements IReportWizardPanelable, ItemListener, ActionListener {

    // Report Wizard non-UI handlers
    private Object info;
    /**
     * Selects how info is read in initData: 0 means a SectionObjectInfo and 1 means a
     * TransferTableInfo; any other value yields no children, so no chart can be offered.
     */
    private byte sourceKind = -1;
    protected Object parentContainer = null;
    /**
     * Dereferenced without a null check in this class's createSummaryInfo; the three-argument
     * constructor passes null, so only a subclass that overrides createSummaryInfo can use it.
     */
    private ICreateWzdSummary summaryCreator;

    // Non-UI properties
    protected Hashtable hSummaries = new Hashtable();
    /**
     * Group field names in depth-first order of the group tree, each nested group right after its
     * parent; index 0 is the default category and index 1 the default series.
     */
    private Vector groupFieldNames = new Vector();
    /**
     * Temporary JetUSummary objects registered in the universe database for this page;
     * cleanupSummaries removes them from it.
     */
    protected Vector vSummaries = new Vector(); // contains the summaries created for chart of datasetinfo
    /**
     * Compared by identity with NONE, so it is only ever assigned one of the constants below.
     */
    protected String type = NONE;

    protected String showValue, category, series;
    /**
     * Choices remembered by leaveProcess and used to restore the selections on the next entry;
     * null means no earlier choice.
     */
    protected String oldShowValue, oldCategory, oldSeries;
    /**
     * Type names handed to ChartDefinition.addType; NONE also marks that no chart is wanted.
     */
    protected static final String NONE = "No Chart";
    protected static final String BAR_2_D = "Clustered Bar 2-D";
    protected static final String LINE_2_D = "Line 2-D";
    protected static final String PIE = "Clustered Pie";
    // UI properties
    protected JRadioButton nochartRBtn;
    protected JRadioButton barchartRBtn;
    protected JRadioButton linechartRBtn;
    protected JRadioButton piechartRBtn;
    /**
     * Value items are icon/text pairs; getShowValue reads element 1 of the selected Object[] as
     * the summary resource name.
     */
    protected ImageComboBox valueCbBox;
    protected ImageComboBox categoryCbBox;
    protected ImageComboBox seriesCbBox;

    public ReportWizardChartPanel(Container parentDlg, byte sourceKind, IWizardType wizardType) {
        this(parentDlg, sourceKind, null, wizardType, null);
    }

    public ReportWizardChartPanel(Container parentDlg, byte sourceKind, Object info, IWizardType wizardType,
            ICreateWzdSummary summaryCreator) {
        this(parentDlg, sourceKind, info, wizardType, null, null, false, summaryCreator);
    }

    /**
     * Only builds the controls; their contents are filled each time the page is entered through
     * enterProcess.
     */
    public ReportWizardChartPanel(Container parentDlg, byte sourceKind, Object info, IWizardType wizardType, JetRptDataSet rptDataSet, Object container,
            boolean groupWizard, ICreateWzdSummary summaryCreator) {
        super();
        assert wizardType != null : "IWizardType can not be null.";
        this.info = info;
        this.sourceKind = sourceKind;
        this.parentContainer = container;
        this.summaryCreator = summaryCreator;
        initComponents();
    }

    /**
     * The buttons and combos are fetched by name from UiComponentLocator; the ButtonGroup makes
     * the radio buttons exclusive, and No Chart starts selected so the UI matches the initial type
     * NONE.
     */
    private void initComponents() {
        ButtonGroup group = new ButtonGroup();
        nochartRBtn = (JRadioButton) UiComponentLocator.getElement("nochartRBtn");
        barchartRBtn = (JRadioButton) UiComponentLocator.getElement("barchartRBtn");
        linechartRBtn = (JRadioButton) UiComponentLocator.getElement("linechartRBtn");
        piechartRBtn = (JRadioButton) UiComponentLocator.getElement("piechartRBtn");
        group.add(nochartRBtn);
        group.add(barchartRBtn);
        group.add(linechartRBtn);
        group.add(piechartRBtn);
        nochartRBtn.addActionListener(this);
        barchartRBtn.addActionListener(this);
        linechartRBtn.addActionListener(this);
        piechartRBtn.addActionListener(this);
        nochartRBtn.setSelected(true);

        categoryCbBox = (ImageComboBox) UiComponentLocator.getElement("categoryCbBox");
        seriesCbBox = (ImageComboBox) UiComponentLocator.getElement("seriesCbBox");
        valueCbBox = (ImageComboBox) UiComponentLocator.getElement("valueCbBox");
        categoryCbBox.type = 2;
        seriesCbBox.type = 2;
        valueCbBox.type = 1;
        Border border = BorderFactory.createLoweredBevelBorder();
        valueCbBox.setBorder(border);
        categoryCbBox.setBorder(border);
        seriesCbBox.setBorder(border);
    }

    /**
     * Listeners are removed first so that clearing and refilling the combos does not run
     * itemStateChanged against half-built data, such as a category with no summary list yet in
     * hSummaries.
     */
    protected void initData() {
        valueCbBox.removeItemListener(this);
        seriesCbBox.removeItemListener(this);
        categoryCbBox.removeItemListener(this);

        valueCbBox.removeAllItems();
        seriesCbBox.removeAllItems();
        categoryCbBox.removeAllItems();
        groupFieldNames.removeAllElements();
        Vector children = new Vector();
        if (0 == sourceKind) {
            children = ((SectionObjectInfo) info).getChildren();
        } else if (1 == sourceKind) {
            children = ((TransferTableInfo) info).getTableInfo().getChildren();
        }

        // Only GroupInfo children are taken, each followed by its nested groups; example:
        // top-level A containing B containing C, then D, gives [A, B, C, D].
        for (int i = 0; i < children.size(); i++) {
            if (children.get(i) instanceof GroupInfo) {
                groupFieldNames.add(((GroupInfo) children.get(i)).getGroupFieldName());
                sortGroupInfo(groupFieldNames, (GroupInfo) children.get(i));
            }
        }

        // Must run after groupFieldNames is filled, because only summaries whose group is in that
        // list are keyed into hSummaries.
        createSummaryInfo();
        // A chart needs at least one group with a numeric summary; a series needs a second group,
        // since initSeries defaults to index 1.
        if ((hSummaries.size() > 0) && (groupFieldNames.size() > 0)) {
            initCategory();
            if (groupFieldNames.size() > 1) {
                initSeries();
            } else {
                series = oldSeries = null;
            }
            // Attached only after initCategory has filled the value list, so that filling does not
            // overwrite showValue.
            valueCbBox.addItemListener(this);
        } else {
            // Without groups or summaries the page is forced to No Chart and every control is
            // disabled.
            nochartRBtn.setSelected(true);
            type = NONE;
            categoryCbBox.removeAllItems();
            seriesCbBox.removeAllItems();
            valueCbBox.addItem(new Object[] { null, "" });
            valueCbBox.removeAllItems();
            setAllEnable(false);
        }
    }

    /**
     * Appends field names of nested groups recursively in depth-first order, so each subtree
     * follows its parent in vChildren.
     */
    protected void sortGroupInfo(Vector vChildren, GroupInfo groupinfo) {
        Vector children = groupinfo.getChildren();
        for (int i = 0; i < children.size(); i++) {
            Object child = children.get(i);
            if (child instanceof GroupInfo) {
                vChildren.add(((GroupInfo) child).getGroupFieldName());
                sortGroupInfo(vChildren, (GroupInfo) child);
            }
        }
    }

    /**
     * The blank first item lets the user choose no series; the default is the second group, also
     * used when oldSeries is no longer in the list.
     */
    protected void initSeries() {
        seriesCbBox.addItemListener(this);
        if (groupFieldNames.size() > 0) {
            seriesCbBox.addItem("");
        }

        for (int i = 0; i < groupFieldNames.size(); i++) {
            seriesCbBox.addItem(groupFieldNames.get(i));
        }
        if (oldSeries != null) {
            seriesCbBox.setSelectedItem(oldSeries);
            if (seriesCbBox.getSelectedIndex() == -1) {
                seriesCbBox.setSelectedItem(groupFieldNames.get(1));
            }
        } else {
            seriesCbBox.setSelectedItem(groupFieldNames.get(1));
        }
    }

    /**
     * Only groups having at least one numeric summary are listed; the listener is attached before
     * items are added so each selection refills valueCbBox from hSummaries via itemStateChanged.
     */
    protected void initCategory() {
        setAllEnable(true);
        categoryCbBox.addItemListener(this);

        for (int i = 0; i < groupFieldNames.size(); i++) {
            if (hSummaries.get(groupFieldNames.get(i)) != null)
                categoryCbBox.addItem(groupFieldNames.get(i));
        }

        // Restores the earlier category and value, falling back to the first group and the first
        // value when they are gone.
        if (oldCategory != null) {
            categoryCbBox.setSelectedItem(oldCategory);
            if (categoryCbBox.getSelectedIndex() == -1) {
                categoryCbBox.setSelectedItem(groupFieldNames.get(0));
            }

            if (oldShowValue != null) {
                valueCbBox.setSelectedStringItem(oldShowValue);
            }

            if (valueCbBox.getSelectedIndex() == -1) {
                valueCbBox.setSelectedIndex(0);
            }
        } else {
            categoryCbBox.setSelectedItem(groupFieldNames.get(0));
        }
        // setAllEnable(true) above also enables the radio buttons; the combos stay disabled while
        // No Chart is selected.
        this.setComboboxEnable(!nochartRBtn.isSelected());
    }

    /**
     * Builds numeric temporary summaries from summaryCreator, then fills hSummaries with each
     * group field name mapped to a Vector of the resource names of summaries computed on that
     * group.
     */
    protected void createSummaryInfo() {
        hSummaries.clear();
        vSummaries.clear();
        Hashtable hGroupFldInGroup = summaryCreator.getSummaryGroupInfos();
        HashVector vSummaryInfo = summaryCreator.getSummaryInfos();
        JetUDatabase udb = dataSetModel.getUDatabase();
        JetUSummary oldSummury = null;

        // The summary kept from the previous visit is found again by the resource name stored in
        // oldShowValue.
        if (oldShowValue != null) {
            oldSummury = udb.getSummaryByResourceName(oldShowValue);
        }

        if (vSummaryInfo != null && vSummaryInfo.size() > 0) {
            for (int i = 0; i < vSummaryInfo.size(); i++) {
                DisplayFieldInfo fieldInfo = (DisplayFieldInfo) vSummaryInfo.get(i);
                // Only summary fields that have a group entry are used; the group field name comes
                // from hGroupFldInGroup and the second argument from the value stored under the
                // field info in vSummaryInfo.
                if (hGroupFldInGroup.get(fieldInfo) != null) {
                    JetUSummary jusummary = TransferTool.createTempUSummary(fieldInfo.getSumOnFieldName(), (String) vSummaryInfo.get(fieldInfo),
                            (String) hGroupFldInGroup.get(fieldInfo), udb);
                    if (isValidationSummary(jusummary)) {
                        // When a new summary matches the kept one in all but its name, the new one
                        // is removed and the old one reused, so oldShowValue still names a listed
                        // value.
                        if (oldSummury != null && oldSummury.isSimilarExceptName(jusummary)) {
                            udb.removeSummary(jusummary);
                            vSummaries.addElement(oldSummury);
                        } else
                            vSummaries.addElement(jusummary);
                    }
                }
            }
        }

        if (!vSummaries.contains(oldSummury)) {
            udb.removeSummary(oldSummury);
        }

        // For each summary, its name and those of later summaries on the same group
        // (case-insensitive) are gathered, and the first gathering per group is kept; example: [S1
        // on A, S2 on B, S3 on A] gives {A: [S1, S3], B: [S2]}.
        if (vSummaries.size() > 0) {
            for (int i = 0; i < vSummaries.size(); i++) {
                JetUSummary tmpSummary = (JetUSummary) vSummaries.get(i);
                String groupField = tmpSummary.getGroupByFld();
                Vector tmpV = new Vector();
                tmpV.addElement(tmpSummary.getResourceName());
                for (int j = i + 1; j < vSummaries.size(); j++) {
                    JetUSummary summary = (JetUSummary) vSummaries.get(j);
                    if (summary.getGroupByFld().equalsIgnoreCase(groupField))
                        tmpV.addElement(summary.getResourceName());
                }
                if (!hSummaries.containsKey(groupField) && groupFieldNames.contains(groupField)) {
                    hSummaries.put(groupField, tmpV);
                }
            }
        }
    }

    /**
     * Only numeric JDBC types are accepted as chart values; any other type is rejected.
     */
    public boolean isValidationSummary(JetUSummary summary) {
        switch (summary.getSqlType()) {
        case java.sql.Types.BIGINT:
        case java.sql.Types.DECIMAL:
        case java.sql.Types.DOUBLE:
        case java.sql.Types.FLOAT:
        case java.sql.Types.INTEGER:
        case java.sql.Types.NUMERIC:
        case java.sql.Types.REAL:
        case java.sql.Types.SMALLINT:
            return true;
        default:
            return false;
        }
    }

    /**
     * Maps the clicked radio button to its type constant; the combos are enabled for every type
     * except No Chart.
     */
    public void actionPerformed(ActionEvent e) {
        JRadioButton jrb = (JRadioButton) e.getSource();
        if (jrb == nochartRBtn)
            type = NONE;
        else if (jrb == barchartRBtn)
            type = BAR_2_D;
        else if (jrb == linechartRBtn)
            type = LINE_2_D;
        else if (jrb == piechartRBtn)
            type = PIE;
        this.setComboboxEnable(!nochartRBtn.isSelected());
    }

    /**
     * A category change replaces the value list with the summaries computed on that group; a value
     * change stores the text at index 1 of the selected pair.
     */
    public void itemStateChanged(ItemEvent evt) {
        ImageComboBox source = (ImageComboBox) evt.getSource();
        if (source == categoryCbBox) {
            Vector v = (Vector) hSummaries.get(source.getSelectedItem());
            category = source.getSelectedItem().toString();
            valueCbBox.removeAllItems();
            for (int i = 0; i < v.size(); i++) {
                valueCbBox.addItem(JDesgResource.getIcon("summary13"), v.get(i));
            }
        } else if (source == seriesCbBox) {
            if (source.getSelectedItem() != null)
                series = source.getSelectedItem().toString();
            else
                series = null;
        } else if (source == valueCbBox) {
            Object[] selObj = (Object[]) source.getSelectedItem();
            if (selObj != null)
                showValue = selObj[1].toString();
        }
    };

    /**
     * Unlike setAllEnable, leaves the radio buttons as they are.
     */
    public void setComboboxEnable(boolean enable) {
        categoryCbBox.setEnabled(enable);
        seriesCbBox.setEnabled(enable);
        valueCbBox.setEnabled(enable);
    }

    public void setAllEnable(boolean enable) {
        categoryCbBox.setEnabled(enable);
        seriesCbBox.setEnabled(enable);
        valueCbBox.setEnabled(enable);
        nochartRBtn.setEnabled(enable);
        barchartRBtn.setEnabled(enable);
        linechartRBtn.setEnabled(enable);
        piechartRBtn.setEnabled(enable);
    }

    public boolean canEnter() {
        return true;
    }

    public boolean canLeave() {
        return true;
    }

    public void clearMem() {
    }

    /**
     * Every entry rebuilds all lists from the current source info and summaries.
     */
    public void enterProcess() {
        initData();
    }

    public JPanel getPanel() {
        return UiComponentLocator.getPanel();
    }

    public String getPanelDescription() {
        return JDesgResource.getLabel("WZD_CHART_PANEL_DESCRIPTION");
    }

    public String getPanelTitle() {
        return JDesgResource.getLabel("WZD_CHART_PANEL_TITLE");
    }

    /**
     * The literal is the same interned String as NONE, so the identity test matches exactly when
     * No Chart is selected; then all choices are cleared and every temporary summary is deleted,
     * otherwise only the chosen one is kept.
     */
    public void leaveProcess() {
        if (type != "No Chart") {
            oldCategory = getCategory();
            oldSeries = getSeries();
            oldShowValue = getShowValue();
            cleanupSummaries(false);
        } else {
            oldCategory = null;
            oldSeries = null;
            oldShowValue = null;
            category = null;
            series = null;
            showValue = null;
            cleanupSummaries(true);
        }
    }

    public JetRptDataSet getRptDataSet(boolean applyGroups) {
        return dataSetModel.getComponentRptDataSet(applyGroups);
    }

    /**
     * Summaries are cleaned before anything is written; with No Chart the definition is left
     * untouched and false is returned.
     */
    public boolean collectComponentInfo(ChartDefinition chartDefinition) {
        cleanupSummaries(type == NONE);
        if (type == NONE)
            return false;
        if (!addPrimaryType(chartDefinition))
            return false;
        if (!addSecondaryType(chartDefinition))
            return false;
        return true;
    }

    protected boolean addSecondaryType(ChartDefinition chartDefinition) {
        // A blank series entry gives an empty string, which is skipped so the chart gets no
        // series.
        if (getSeries() != null && getSeries().length() > 0) {
            chartDefinition.setSeries(getSeries());
        }
        return true;
    }

    protected boolean addPrimaryType(ChartDefinition chartDefinition) {
        Vector vColumnInfos = new Vector();
        // The value column is described as index "0" with the summary resource name as both of its
        // other entries.
        vColumnInfos.add(new String[] { String.valueOf(0), getShowValue(), getShowValue() });
        chartDefinition.addType(type, vColumnInfos, false);
        if (getCategory() != null) {
            chartDefinition.setCategory(getCategory());
            return true;
        } else {
            return false;
        }
    }

    /**
     * Requires a selected category; the field is refreshed from the combo rather than trusted.
     */
    public String getCategory() {
        category = categoryCbBox.getSelectedItem().toString();
        return category;
    }

    public String getSeries() {
        if (seriesCbBox.getSelectedItem() != null) {
            series = seriesCbBox.getSelectedItem().toString();
        } else {
            series = null;
        }
        return series;
    }

    /**
     * Requires a selected value item, an Object[] whose element 1 is the summary resource name.
     */
    public String getShowValue() {
        showValue = ((Object[]) valueCbBox.getSelectedItem())[1].toString();
        return showValue;
    }

    public Hashtable getAllSummary() {
        return hSummaries;
    }

    public JetUSummary getSummaryForChart() {
        if (hSummaries.get(getShowValue()) != null)
            return (JetUSummary) hSummaries.get(getShowValue());
        return null;
    }

    /**
     * Set by cleanupSummaries(false) to the summary named by the chosen value; it stays in the
     * universe database.
     */
    private JetUSummary createdSummary = null;

    public JetUSummary getCreatedSummary() {
        return createdSummary;
    }

    /**
     * With deleteAll every temporary summary is removed; otherwise the one whose resource name
     * equals the selected value (case-insensitive) is kept and all others removed, which requires
     * a value to be selected.
     */
    private void cleanupSummaries(boolean deleteAll) {
        JetUDatabase udb = dataSetModel.getUDatabase();
        for (int i = 0; i < vSummaries.size(); i++) {
            JetUSummary jusummary = (JetUSummary) vSummaries.get(i);
            if (deleteAll) {
                udb.removeSummary(jusummary);
                continue;
            } else {
                if (jusummary.getResourceName().equalsIgnoreCase(getShowValue())) {
                    createdSummary = jusummary;
                    continue;
                } else {
                    udb.removeSummary(jusummary);
                }
            }
        }
    }
}
