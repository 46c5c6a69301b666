/*
 * Edits the URL link of a report field, picture, area or chart inside a link dialog, and hands the
 * result back as property values. The constructor resolves the report data set, fills the value
 * combo box through refreshItems, then loadElement copies the element's current link into the
 * controls. The panel works in one of two modes held in columnMode: a literal URL prefix typed
 * into the text field, or a link bound to a data value picked from the combo box. The combo box
 * items and the resourceNames and blbvNames vectors are parallel lists kept at the same indexes,
 * which getPropertyValue and getURLBlColumnName read by selected index. Target frames move between
 * stored values and combo indexes through LinkDialog.refTable.
 */
package com.mirevo.designer.ui.dialogs.link;

import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.convert.editor.DataBuilderImpl;
import com.mirevo.designer.convert.tools.BusinessLogicTools;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.convert.tools.ObjectLogicResourceAPI;
import com.mirevo.designer.formula.editor.EditFormulaDialog;
import com.mirevo.designer.ui.dialogs.catalogresource.InputFormulaNameDialog;
import com.mirevo.designer.ui.dialogs.wizard.webReport.CreateWebRptDynamicFormulaDialog;
import com.mirevo.designer.ui.dialogs.wizard.webReport.InputWebRptDyFmlNameDialog;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.web.beans.LinkDef;
import com.mirevo.web.util.json.JSONException;

import guitools.swing.component.customcombobox.LinkCustomComboBox;
import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jet.controls.JetObject;
import jet.report.JetLink;
import jet.report.JetRptArea;
import jet.report.JetRptField;
import jet.report.JetRptObject;
import jet.report.JetRptPicture;
import jet.report.chart.JetRptChartPlatform;
import jet.report.onTheFlyFormula.JetRptFlyFormula;
import jet.report.onTheFlyFormula.Scope;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.reportset.JetRptDataSet;
import jet.rptservice.util.ReportTools;
import jet.universe.JetUDatabase;
import jet.universe.JetUFormula;
import jet.universe.JetUParameter;
import jet.universe.JetUQueriable;
import jet.universe.businesslogic.BLNode;
import jet.universe.businesslogic.DataElementInfo;
import jet.universe.businesslogic.JBusinessLogic;
import jet.universe.businesslogic.JBusinessView;
import jet.util.IntVector;

public class LinkURLPanel extends CommonContainer implements ActionListener {
    /**
     * Sentinel item placed at combo index 1 whenever a data set exists; choosing it opens the
     * formula creation dialogs instead of selecting a value, and the same text is stored in both
     * parallel vectors to keep indexes aligned.
     */
    private String createFormulaLabel = "<Create Formula>";
    private JTextField hyperlinkTextField = null;
    private JComboBox valueComboBox = null;
    private JButton formulaButton = null;
    private JButton valueButton = null;
    /**
     * Report object being edited; initComponents reads its data set, so it must be assigned before
     * that call.
     */
    private JetObject element;
    /**
     * Used as a list of resource names in the non-BL branch of refreshItems; it is emptied on each
     * refresh and replaced by each fill.
     */
    private Vector customTargetFrames = new Vector();
    /**
     * True when the link takes its URL from the combo box value, false when it uses the text field
     * prefix; every mode switch also flips which control and which button are shown.
     */
    private boolean columnMode = false;
    /**
     * Set only by getPropertyValue, so getLinkURLInfo returns null until that method has run for a
     * field, picture or area.
     */
    private String linkUrl;
    private LinkCustomComboBox targetComboBox = null;
    /**
     * Mapping names parallel to the combo items; an index into the combo box is an index here.
     */
    private Vector resourceNames = new Vector();
    /**
     * BL qualify names parallel to the combo items; entries are empty strings for values that came
     * from a data set without business logic.
     */
    private Vector blbvNames = new Vector();
    private JetRptDataSet dataSet;
    private Container parentContainer;
    /**
     * Resource type ids passed to getRNByDSLogic; filled once on the first non-BL refresh and kept
     * for later refreshes.
     */
    private IntVector qualifyIds = new IntVector();
    /**
     * Chooses which chart hyperlink property is edited: 0, 1 and 2 select HyperLink, XHyperLink
     * and ZHyperLink with their matching target; fields, pictures and areas ignore it.
     */
    private int linkIndex = -1;

    public LinkURLPanel(Container parent, JetObject obj, int index) {
        super(parent);
        this.linkIndex = index;
        this.parentContainer = parent;
        this.element = obj;
        // Order matters: initComponents sets up the controls and data set that loadElement writes
        // into, and updateButtonVisibility runs last so its hiding wins over the visibility
        // loadElement chose.
        initComponents();
        loadElement(obj);
        updateButtonVisibility(dataSet);
    }

    /**
     * Hide the formula and value buttons in web report or LC environment
     */
    private void updateButtonVisibility(JetRptDataSet dataSet) {
        // Both mode buttons are hidden, so the mode left by loadElement cannot be switched by the
        // user in these environments.
        if (ReportCapability.isWebReport() || ReportCapability.isLcEnv()) {
            formulaButton.setVisible(false);
            valueButton.setVisible(false);
        }
    }

    /**
     * Initialize components
     */
    private void initComponents() {
        //set hyperlink text field
        hyperlinkTextField = (JTextField) simpleContainer.getElement("hyperlinkTField");
        hyperlinkTextField.setVisible(true);
        //set column name combo box
        valueComboBox = (JComboBox) simpleContainer.getElement("hyperlinkCbBox");
        valueComboBox.setVisible(false);

        // The data set must be known before refreshItems, which fills the value list from it; with
        // a null data set the list holds only the blank item.
        dataSet = (JetRptDataSet) ReportTools.getDataSet((JetRptObject) this.element);
        valueComboBox.addActionListener(this);
        // The listener is attached first, so items added here also raise combo events; they reach
        // actionPerformed, but only the create formula item starts any work there.
        refreshItems();
        formulaButton = (JButton) simpleContainer.getElement("formulaBtn");
        formulaButton.setVisible(true);
        formulaButton.addActionListener(this);
        valueButton = (JButton) simpleContainer.getElement("valueBtn");
        valueButton.setVisible(false);
        valueButton.addActionListener(this);
        //set target frame combo box
        targetComboBox = (LinkCustomComboBox) simpleContainer.getElement("targetCbBox");
        // The target combo shares LinkDialog's value list and special table, so its indexes are
        // the keys used in LinkDialog.refTable.
        targetComboBox.setValues(LinkDialog.linkTargetFrameValues);
        targetComboBox.setSpecialTable(LinkDialog.specialTable);
        targetComboBox.addItemListener(targetComboBox);
    }

    /**
     * Load field's properties into components
     *
     * @param obj JetObject
     */
    private void loadElement(JetObject obj) {
        if (obj instanceof JetRptChartPlatform) {
            Object linkTarget = null;
            String urlTxt = "";
            // Any other index leaves urlTxt empty.
            if (linkIndex == 0)
                urlTxt = (String) ((JetRptChartPlatform) obj).getProperty("HyperLink").getValue();
            else if (linkIndex == 1)
                urlTxt = (String) ((JetRptChartPlatform) obj).getProperty("XHyperLink").getValue();
            else if (linkIndex == 2)
                urlTxt = (String) ((JetRptChartPlatform) obj).getProperty("ZHyperLink").getValue();

            LinkDef linkDef = null;
            try {
                // Text that is not a link definition makes parse throw JSONException, which is
                // handled below as a plain URL.
                linkDef = LinkDef.parse(urlTxt);
                // Only type 1 definitions are loaded; other types leave the controls as
                // initComponents set them.
                if (linkDef.getType() == 1) {
                    if (linkDef.getPrefix() != null) {
                        columnMode = false;
                        hyperlinkTextField.setVisible(true);
                        valueComboBox.setVisible(false);
                        hyperlinkTextField.setText(linkDef.getPrefix());
                    }
                    // The definition's target value is mapped back to a combo index through
                    // refTable.
                    int linkRefValue = getLinkRefValue(linkDef.getTarget());
                    if (linkRefValue == -1) {
                        targetComboBox.setSelectedItem(0);
                    } else {
                        targetComboBox.setSelectedIndex(linkRefValue);
                    }
                }
            }
            //the text is not a link definition, use it as plain URL
            catch (JSONException ex) {
                // Null or empty text leaves the panel in its initial text mode with no target
                // selected.
                if (urlTxt != null && !urlTxt.equals("")) {
                    columnMode = false;
                    hyperlinkTextField.setVisible(true);
                    valueComboBox.setVisible(false);
                    hyperlinkTextField.setText(urlTxt);
                    String targetText = "";
                    if (linkIndex == 0)
                        targetText = ((JetRptChartPlatform) obj).hyperlinkTarget.getValue().toString();
                    else if (linkIndex == 1)
                        targetText = ((JetRptChartPlatform) obj).xhyperlinkTarget.getValue().toString();
                    else if (linkIndex == 2)
                        targetText = ((JetRptChartPlatform) obj).zhyperlinkTarget.getValue().toString();
                    // Plain URLs keep their target as text on the chart, so it is turned into a
                    // value first and then into a combo index.
                    int idx = LinkDialog.getIntValueForChartHyperLinkTarget(targetText);
                    targetComboBox.setSelectedIndex(getLinkRefValue(idx));
                }
            }
        } else if (obj instanceof JetRptField || obj instanceof JetRptPicture || obj instanceof JetRptArea) {
            // Missing links or links of another type leave the defaults: text mode with an empty
            // field.
            JetLink link = (JetLink) obj.getProperties().get("Link");
            if (link == null)
                return;
            //if field is not link type
            if (link.getLinkType() != 1)
                return;
            String text = "";
            //if refer field's value 
            if (link.getColumnName().length() > 0) {
                // A non-empty column name means the link is bound to a data value, so the panel
                // opens in column mode.
                columnMode = true;
                formulaButton.setVisible(false);
                valueButton.setVisible(true);
                hyperlinkTextField.setVisible(false);
                valueComboBox.setVisible(true);
                //resolve displayNames if BL
                String columnName = link.getBLColumnName();
                // With a business logic on the data set the combo shows display names, so the
                // stored BL qualify name is turned into one; otherwise the raw column name is the
                // combo text. When no display name resolves, null is passed and no existing item
                // matches.
                boolean useBL = dataSet.getBlName() != null && dataSet.getBlName().length() > 0;
                if (useBL)
                    text = resolveDisplayName(columnName);
                else
                    text = link.getColumnName();
                valueComboBox.setSelectedItem(text);
            }
            //refer text in link prefix
            else {
                columnMode = false;
                formulaButton.setVisible(true);
                valueButton.setVisible(false);
                hyperlinkTextField.setVisible(true);
                valueComboBox.setVisible(false);
                hyperlinkTextField.setText(link.getURLPrefix());
            }
            //set target frame
            if (obj instanceof JetRptField) {
                // The stored target frame value is mapped to a combo index; the custom branch
                // restores a frame name typed by the user.
                int linkRefValue = getLinkRefValue(((JetRptField) obj).linkURLTargetFrame.intValue());
                if (linkRefValue == -1) {
                    targetComboBox.setSelectedItem(null);
                    targetComboBox.setCustomValue(((JetRptField) obj).cusTargetFrame.get());
                } else {
                    targetComboBox.setSelectedIndex(linkRefValue);
                }
            } else if (obj instanceof JetRptPicture) {
                int linkRefValue = getLinkRefValue(((JetRptPicture) obj).linkURLTargetFrame.intValue());
                if (linkRefValue == -1) {
                    targetComboBox.setSelectedItem(null);
                    targetComboBox.setCustomValue(((JetRptPicture) obj).cusTargetFrame.get());
                } else {
                    targetComboBox.setSelectedIndex(linkRefValue);
                }
            } else if (obj instanceof JetRptArea) {
                int linkRefValue = getLinkRefValue(((JetRptArea) obj).linkURLTargetFrame.intValue());
                if (linkRefValue == -1) {
                    targetComboBox.setSelectedItem(null);
                    targetComboBox.setCustomValue(((JetRptArea) obj).cusTargetFrame.get());
                } else {
                    targetComboBox.setSelectedIndex(linkRefValue);
                }
            }
        }
    }

    /**
     * Get the panel of the SimpleContainer
     */
    public JPanel getPanel() {
        // Panel built by the inherited simpleContainer, which also holds every control looked up
        // in initComponents.
        return simpleContainer.getPanel();
    }

    /**
     * Resolve display name by BL qualifyName.
     *
     * @param qualifyName
     * @return display name, or null if not found
     */
    private String resolveDisplayName(String qualifyName) {
        // Looks the name up in the same three sources populateItems fills, in the same order, so
        // the returned text matches a combo item: BL elements first, then dynamic formulas, then
        // parameters.
        JetUDatabase database = DesignerWrapAPI.getDatabaseByRptDataSet(dataSet);
        JBusinessLogic bl = BusinessLogicTools.getBLBVByDataSet(DesignerWrapAPI.getUQueriableByRptDataSet(dataSet), dataSet);
        DataElementInfo elementInfo = (DataElementInfo) bl.get(qualifyName);
        String displayName = null;
        if (elementInfo != null) {
            displayName = elementInfo.getDisplayName();
            return displayName;
        }
        //Dynamic formula
        Scope scope = new Scope(DataInfo.getCurIReport(), database.getUniverse(),
                database.getResourceName(), ((JetUQueriable) bl.getQuery()).getResourceName(), bl.getName(), 2);
        BLNode node = ObjectLogicFactory.getOnTheFlyFormulaMeasureLogic().getBLNodeByBLQualifyName(scope, qualifyName);
        if (node != null) {
            displayName = node.getDisplayName();
            return displayName;
        }
        //Parameter
        JetUParameter parameter = database.getParameterByResourceName(qualifyName);
        if (parameter != null) {
            // Parameters have no separate display name; their resource name is the combo text, as
            // in populateItems.
            displayName = parameter.getResourceName();
            return displayName;
        }
        return null;
    }

    /**
     * On button clicked or combo box item selected
     *
     * @param e ActionEvent
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // The formula button switches to column mode and the value button switches back to text
        // mode; only the visible button can be clicked, so the two swap each time.
        if (e.getSource() == formulaButton) {
            columnMode = true;
            formulaButton.setVisible(false);
            valueButton.setVisible(true);
            hyperlinkTextField.setVisible(false);
            valueComboBox.setVisible(true);
        } else if (e.getSource() == valueButton) {
            columnMode = false;
            formulaButton.setVisible(true);
            valueButton.setVisible(false);
            hyperlinkTextField.setVisible(true);
            valueComboBox.setVisible(false);
        } else if (e.getSource() == valueComboBox) {
            //Create formula
            if (valueComboBox.getSelectedItem().equals(createFormulaLabel)) {
                // Choosing the sentinel runs the create flow; with a BL data set the formula is a
                // dynamic formula on the business logic, otherwise a universe formula on the
                // query's database.
                JetUQueriable uQuery = DataInfo.getCurUniverse().getQueriableByResourceName(this.dataSet.getDataSourceName(), this.dataSet.getQueryName());
                JetUDatabase database = uQuery.getDatabase();
                boolean useBL = dataSet.getBlName() != null && dataSet.getBlName().length() > 0;
                if (useBL) {
                    JBusinessLogic bLogic = BusinessLogicTools.getBLBVByDataSet(DesignerWrapAPI.getUQueriableByRptDataSet(dataSet), dataSet);
                    Scope scope = new Scope(DataInfo.getCurIReport(), DataInfo.getCurUniverse(),
                            database.getResourceName(), uQuery.getResourceName(), bLogic.getName(), 2);
                    InputWebRptDyFmlNameDialog iDlg = new InputWebRptDyFmlNameDialog(parentContainer, scope,
                            JDesgResource.getMessage("INPUT_FORMULA_NAME"), JDesgResource.getMessage("FORMULA_NAME") + ": "
                            , JDesgResource.getMessage("CAT_TYPE_FORMULA"));
                    // The name dialog is shown first; cancelling it resets the combo to the blank
                    // item at index 0.
                    iDlg.show();
                    if (iDlg.isClickOK()) {
                        CreateWebRptDynamicFormulaDialog coObject = null;
                        String formulaName = iDlg.getName();
                        // The editor needs a dialog or frame owner; any other parent leaves
                        // coObject null, which is handled like a cancel.
                        if (parentContainer instanceof JDialog) {
                            coObject = new CreateWebRptDynamicFormulaDialog((JDialog) parentContainer, bLogic,
                                    DataInfo.getCurIReport(), scope, formulaName);
                            coObject.show();
                        } else if (parentContainer instanceof JFrame) {
                            coObject = new CreateWebRptDynamicFormulaDialog((JFrame) parentContainer, bLogic,
                                    DataInfo.getCurIReport(), scope, formulaName);
                            coObject.show();
                        }
                        // The new name is selected only after refreshItems reloads the list;
                        // cancelling or closing without saving selects the blank item. Resetting
                        // the selection raises another combo event, but the blank item is not the
                        // sentinel, so the flow does not repeat.
                        if (coObject == null || (!coObject.isSaved() && !coObject.isClickOK()))
                            valueComboBox.setSelectedItem("");
                        else {
                            refreshItems();
                            valueComboBox.setSelectedItem(formulaName);
                        }
                    } else
                        valueComboBox.setSelectedItem("");
                } else {
                    JetUFormula uFormula = null;
                    InputFormulaNameDialog iDlg = new InputFormulaNameDialog(this.parentContainer, database,
                            JDesgResource.getMessage("INPUT_FORMULA_NAME"), JDesgResource.getMessage("FORMULA_NAME") + ": "
                            , JDesgResource.getMessage("CAT_TYPE_FORMULA"));
                    iDlg.show();
                    if (iDlg.isClickOK()) {
                        EditFormulaDialog coObject = null;
                        String formulaName = iDlg.getName();
                        // In the non-BL path the formula is added to the database with empty text
                        // before its editor opens, so the editor works on an existing formula.
                        uFormula = (new DataBuilderImpl()).addFormula(database, formulaName, "", "");
                        if (parentContainer instanceof JDialog) {
                            coObject = new EditFormulaDialog((JDialog) parentContainer, uQuery, uFormula,
                                    false, true);
                            coObject.show();
                        } else if (parentContainer instanceof JFrame) {
                            coObject = new EditFormulaDialog((JFrame) parentContainer, uQuery, uFormula,
                                    false, true);
                            coObject.show();
                        }
                        if (coObject == null || (!coObject.isSaved() && !coObject.isClickOK()))
                            valueComboBox.setSelectedItem("");
                        else {
                            refreshItems();
                            // Selected in upper case, unlike the BL path, which selects the name
                            // as typed.
                            valueComboBox.setSelectedItem(formulaName.toUpperCase());
                        }
                    } else
                        valueComboBox.setSelectedItem("");
                }
            }
        }
    }

    /**
     * Get BL ColumnName.
     *
     * @return BL column name in column mode, otherwise null
     */
    public String getURLBlColumnName() {
        if (columnMode) {
            // Reads the qualify name at the selected combo index from the parallel list; it is
            // empty for non-BL values and is the sentinel text when the create item is selected.
            return blbvNames.get(valueComboBox.getSelectedIndex()).toString();
        }
        return null;
    }

    /**
     * Get HyperLink Text.
     *
     * @return hyperlink text when not in column mode, otherwise null
     */
    public String getHyperLinkText() {
        // Text mode only; column mode returns null, so callers can tell which mode applies.
        if (!columnMode)
            return hyperlinkTextField.getText();
        return null;
    }

    public Hashtable getPropertyValue() {
        // Charts fall through and get an empty table, leaving linkUrl unchanged.
        Hashtable result = new Hashtable();
        if (element instanceof JetRptField || element instanceof JetRptPicture || element instanceof JetRptArea) {
            JetLink link = new JetLink();
            link.setLinkType(1);
            //if set link to column
            if (columnMode) {
                // A combo with no selection is treated as index 0, the blank item, so an empty
                // column name is written.
                int selIndex = valueComboBox.getSelectedIndex() < 0 ? 0 : valueComboBox.getSelectedIndex();
                // Example: with items blank, create formula, A and B, and B selected, index 3
                // gives resourceNames[3] as the column name and blbvNames[3] as the BL name.
                link.setURLColumnName(resourceNames.get(selIndex).toString());
                link.setURLBlColumnName(blbvNames.get(selIndex).toString());
                linkUrl = link.toString();
            } else {
                link.setURLPrefix(hyperlinkTextField.getText());
                linkUrl = link.toString();
            }
            result.put("Link", linkUrl);
            if (element instanceof JetRptField) {
                // Keys are the element's own target frame property names, so the caller can apply
                // them to the element directly; the custom frame is an empty string unless a
                // custom value is typed.
                result.put(((JetRptField) element).linkURLTargetFrame.getName(), new Integer(getLinkTargetFrameValue()));
                result.put(((JetRptField) element).cusTargetFrame.getName(), getCusTargetFrameValue());
            } else if (element instanceof JetRptPicture) {
                result.put(((JetRptPicture) element).linkURLTargetFrame.getName(), new Integer(getLinkTargetFrameValue()));
                result.put(((JetRptPicture) element).cusTargetFrame.getName(), getCusTargetFrameValue());
            } else if (element instanceof JetRptArea) {
                result.put(((JetRptArea) element).linkURLTargetFrame.getName(), new Integer(getLinkTargetFrameValue()));
                result.put(((JetRptArea) element).cusTargetFrame.getName(), getCusTargetFrameValue());
            }
        }

        return result;
    }

    public String getLinkURLInfo() {
        return linkUrl;
    }

    /**
     * Populate items for column Name Combo Box.
     */
    private void populateItems() {
        // Fills three groups in order: BL view elements, dynamic formulas in the BL scope, then
        // database parameters; each item adds its display text, mapping name and qualify name to
        // the three parallel lists.
        JetUDatabase database = DesignerWrapAPI.getDatabaseByRptDataSet(dataSet);
        JBusinessLogic bLogic = BusinessLogicTools.getBLBVByDataSet(DesignerWrapAPI.getUQueriableByRptDataSet(dataSet), dataSet);
        // The business logic is cast to a business view, so this path needs the data set's logic
        // to be one.
        Vector leafNodes = BusinessLogicTools.getBVAllElements((JBusinessView) bLogic, null);
        DataElementInfo elementInfo = null;
        for (int i = 0; i < leafNodes.size(); i++) {
            elementInfo = (DataElementInfo) leafNodes.elementAt(i);
            this.valueComboBox.addItem(elementInfo.getDisplayName());
            this.resourceNames.addElement(elementInfo.getRefMappingName());
            this.blbvNames.addElement(elementInfo.getBLQualifyName());
        }
        //Fill dynamic formula items
        Scope scope = new Scope(DataInfo.getCurIReport(), database.getUniverse(),
                database.getResourceName(), DesignerWrapAPI.getUQueriableByRptDataSet(dataSet).getResourceName(), bLogic.getName(), 2);
        Vector onTheFlyVector = ObjectLogicFactory.getOnTheFlyFormulaMeasureLogic().getJetRptFlyFormulaList(scope);
        JetRptFlyFormula onTheFlyFormula = null;
        for (int i = 0; i < onTheFlyVector.size(); i++) {
            onTheFlyFormula = (JetRptFlyFormula) onTheFlyVector.elementAt(i);
            valueComboBox.addItem(onTheFlyFormula.getDisplayName());
            resourceNames.addElement(onTheFlyFormula.getRefMappingName());
            blbvNames.addElement(onTheFlyFormula.getBLQualifyName());
        }
        //Fill parameter items
        Vector parameters = database.getParameters();
        JetUParameter param = null;
        for (int i = 0; i < parameters.size(); i++) {
            param = (JetUParameter) parameters.elementAt(i);
            // Parameters use their resource name for all three lists.
            valueComboBox.addItem(param.getResourceName());
            resourceNames.addElement(param.getResourceName());
            blbvNames.addElement(param.getResourceName());
        }
    }

    /**
     * Refresh items for combo box. dataSet with bl or without bl
     */
    private void refreshItems() {
        // All three parallel lists are cleared and refilled together so indexes stay aligned;
        // index 0 is always the blank entry.
        valueComboBox.removeAllItems();
        resourceNames.removeAllElements();
        blbvNames.removeAllElements();
        customTargetFrames.removeAllElements();
        valueComboBox.addItem("");
        resourceNames.addElement("");
        blbvNames.addElement("");
        if (dataSet != null) {
            valueComboBox.addItem(createFormulaLabel);
            resourceNames.addElement(createFormulaLabel);
            blbvNames.addElement(createFormulaLabel);

            boolean useBL = dataSet.getBlName() != null && dataSet.getBlName().length() > 0;
            if (useBL) {
                populateItems();
            } else {
                //fill the resource type list
                if (qualifyIds.size() == 0) {
                    // The id list is filled only once, because qualifyIds lives as long as the
                    // panel.
                    qualifyIds.addElement(100);
                    qualifyIds.addElement(102);
                    qualifyIds.addElement(103);
                    qualifyIds.addElement(104);
                    qualifyIds.addElement(105);
                }
                customTargetFrames = ObjectLogicResourceAPI.getRNByDSLogic(dataSet, 0, qualifyIds,
                        true, false, false);

                // Names are sorted before being listed, so the combo order is the sorted resource
                // order.
                customTargetFrames = DesignerWrapAPI.getSortVector(customTargetFrames);
                for (int i = 0; i < customTargetFrames.size(); i++) {
                    String name = customTargetFrames.get(i).toString();
                    // Multiple value parameters are left out of all three lists and never take an
                    // index. Example: sorted names A, B, P, where P is a multiple value parameter,
                    // give combo items blank, create formula, A, B, with blank BL names for A and
                    // B.
                    Object resource = DataInfo.getCurUniverse().getAnyResourceByName(name);
                    //skip multiple value parameters
                    if (resource instanceof JetUParameter && ((JetUParameter) resource).isMultipleValue.get())
                        continue;
                    this.valueComboBox.addItem(customTargetFrames.get(i));
                    resourceNames.addElement(customTargetFrames.get(i));
                    blbvNames.addElement("");
                }
            }
        }
    }

    /**
     * Get link target frame value
     *
     * @return target frame value
     */
    public int getLinkTargetFrameValue() {
        // The selected combo index is the refTable key, and its stored value is returned; index
        // -1, meaning a typed custom frame, is looked up the same way, so refTable must hold a -1
        // key.
        Integer index = new Integer(targetComboBox.getSelectedIndex());
        if (index.intValue() == -1) {
            return ((Integer) LinkDialog.refTable.get(index)).intValue();
        } else {
            return ((Integer) LinkDialog.refTable.get(index)).intValue();
        }
    }

    /**
     * Get customize target frame value
     *
     * @return target frame value
     */
    protected String getCusTargetFrameValue() {
        // Custom frame text counts only when no listed item is selected; otherwise an empty string
        // is returned.
        if (targetComboBox.getSelectedIndex() == -1) {
            return targetComboBox.getCustomValue();
        }
        return "";
    }

    /**
     * Get present index of target frame from value
     *
     * @return present index of target frame from value
     */
    protected int getLinkRefValue(int lValue) {
        // Reverse lookup in refTable from stored value to combo index: an entry mapping key 2 to
        // value 5 makes getLinkRefValue(5) return 2. A value that is not found gives 0, the first
        // combo entry; if several keys share a value, Hashtable enumeration order decides which
        // one is returned.
        Enumeration e = LinkDialog.refTable.keys();
        while (e.hasMoreElements()) {
            Integer id = (Integer) e.nextElement();
            Integer value = (Integer) LinkDialog.refTable.get(id);
            if (value.intValue() == lValue)
                return id.intValue();
        }
        return 0;
    }
}
