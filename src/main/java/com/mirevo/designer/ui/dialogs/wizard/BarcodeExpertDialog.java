/*
 * Runs a barcode setup dialog. It takes Swing controls from its container by element name and
 * keeps them in two-way sync with a BarcodeConstraints bean, which is also the live preview inside
 * the sample pane. It also lets the user pick a field from a data-set tree or fall back to the
 * typed message. The JetRptBarcode constructor edits an existing barcode with the tree locked, so
 * Insert or Cancel decides the result; the DataSet constructor starts a new Code 128 barcode.
 * Control events write into the bean, and bean property changes write back into the controls.
 * After the dialog closes, callers read isOK, getBarcode or getNameValue, and getSelectedNodes,
 * while setRenderProperties copies a bean onto a renderer.
 */
package com.mirevo.designer.ui.dialogs.wizard;

import barcode.linearBarcode.BarcodeConstraints;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.convert.tools.EDataSetModel;
import com.mirevo.designer.jec.ecomponents.ETreeNode;
import com.mirevo.designer.ui.viewers.dataset.DataSetBarcodePanel;
import com.mirevo.util.JWLog;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.toolkit.ExpandTree;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import jet.report.JetRptBarcode;
import jet.report.mode.renderer.JetRptBarCodeRender;
import jet.reportset.DataSet;
import jet.reportset.JetRptDataSet;
import jet.universe.JetUQuery;
import jet.universe.JetUTable;

public class BarcodeExpertDialog extends CommonContainer implements
    ItemListener,
    PropertyChangeListener,
    ActionListener,
    KeyListener,
    TreeSelectionListener,
    MouseListener,
    WindowListener {

  private JComboBox symbologyComboBox = null, scaleModeComboBox = null;
  private JTextField quietZoneField = null, narrowWidthField = null,
      supplementField = null, heightField = null, ratioField = null,
      messageField = null;
  private JCheckBox checkEnableBox = null;
  private JCheckBox hrDisplayCheckBox = null;
  private JButton insertButton = null, cancelButton = null;

  private JTree dataSetTree = null;
  private DataSetBarcodePanel barcodePanel;
  /**
   * Set by the buttons and true only after Insert; isOK reports it only when resultFromDialog is
   * set.
   */
  private boolean okPressed = false;

  // store the sample value according to the specified symbology
  private static final String sampleMessages[] = {"012345678912", "0123456",
          "012345678912", "0123456", "12345", "1234567890", "123456"};

  /**
   * Indices 0 to 6 match the bean's base symbology codes. Indices 7 to 9 exist only in the combo
   * and stand for Code 128 with subtype 1 to 3, so combo index i above 6 means symbology 5 with
   * subtype i - 6.
   */
  public static final String symbologyNames[] = {"UPC A", "UPC E", "EAN 13",
      "EAN 8", "Code 39", "Code 128", "Codabar", "Code 128A","Code 128B", "Code 128C"};
  /**
   * Indexed by the Code 128 subtype, where 0 is the automatic choice.
   */
  private static final String bar128Types[] = {"Code 128Auto", "Code 128A", "Code 128B",
     "Code 128C"};
  /**
   * Indexed by the bean's scale mode; initControls adds the same three labels to the scale combo
   * in this order, so the combo index and the scale mode coincide.
   */
  private static final String scaleModeNames[] = {"Mils(0.001 inch)",
      "Metric(0.01 millimeter)", "Points(1/72 inch)"};

  private static final int errorIndex = 7;
  private static final int expandTreeIndex = 8;
  private static final int getIndex = 9;

  /**
   * Holds every setting and is also the component placed in the sample pane, so changing it
   * changes the preview.
   */
  private BarcodeConstraints barcodeConstraints;

  /**
   * True while the selected tree node is a resource entity; it gates double-click insertion and is
   * what isOK returns in the data-set flow.
   */
  private boolean resourceEntitySelected = false;
  private SampleBarcodePane samplePane;
  private javax.swing.JDialog dialog = null;

  /**
   * Decides what isOK reports. It is set by the barcode constructor, or by collectSelection when
   * no tree row is selected, and then the Insert/Cancel outcome counts instead of the tree
   * selection.
   */
  private boolean resultFromDialog = false;
  private boolean nodeSelected = false;
  private String labelText = "";
  private String treeSelectionName = "";
  private Container parentContainer;

  /**
   * Edit flow: the column name, or the parameter name when the column is empty, names the tree row
   * to highlight. The bean is filled before initControls because initControls pushes the bean's
   * values into the controls, and selectTreeNode must follow initControls because the tree is
   * expanded there.
   */
  public BarcodeExpertDialog(Container parent, JetRptBarcode barcode) {
    super(parent);
    this.parentContainer = parent;
    this.treeSelectionName = barcode.columnName.get();
    if (treeSelectionName.equals("")) {
      treeSelectionName = barcode.param.get();
    }
    barcodeConstraints = new BarcodeConstraints();
    updataBarcode(barcode);
    initControls();
    selectTreeNode(treeSelectionName);
    // Locks the tree so the bound field cannot be changed while an existing barcode is edited.
    dataSetTree.setEnabled(false);
    insertButton.setEnabled(true);
    resultFromDialog = true;
    // Only this constructor registers the window listener, so only the edit flow detaches the
    // data-set observer on close.
    simpleContainer.getDialog().addWindowListener(this);
    simpleContainer.showDialog();
  }

  /**
   * New-barcode flow: the bean starts from its defaults apart from the symbology, and the given
   * data set, if any, is handed to the panel as a report data set.
   */
  public BarcodeExpertDialog(Container parent, DataSet dataSet) {
    super(parent);
    this.parentContainer = parent;
    barcodeConstraints = new BarcodeConstraints();
    // set default symbology as Code 128
    barcodeConstraints.setBarSymbology(5);
    initControls();
    if (dataSet != null) {
      barcodePanel.setRptDataSet((JetRptDataSet) dataSet);
    }
    barcodePanel.setChooseBoxEnabled(false);
    simpleContainer.showDialog();    
  }

  /**
   * Builds name/value pairs from the bean. Symbology gets only the base name (index 0 to 6), and
   * the Code 128 subtype goes separately into Bar128Type; for example, Code 128B is stored as
   * Symbology "Code 128" and Bar128Type "Code 128B". An index outside a table throws
   * ArrayIndexOutOfBoundsException.
   */
  public String[][] getNameValue() {
    return new String[][]{
        {"Bar128Type", bar128Types[barcodeConstraints.getBar128Type()]},
        {"CheckEnable", String.valueOf(barcodeConstraints.getBarCheckEnable())},
        {"NarrowWidth", String.valueOf(barcodeConstraints.getBarNarrowWidth())},
        {"Message", "" + barcodeConstraints.getBarMessage()},
        {"QuietZone", String.valueOf(barcodeConstraints.getBarQuietZone())},
        {"Ratio", String.valueOf(barcodeConstraints.getBarRatio())},
        {"ScaleMode", scaleModeNames[barcodeConstraints.getBarScaleMode()]},
        {"Supplement", "" + barcodeConstraints.getBarSupplement()},
        {"Symbology", symbologyNames[barcodeConstraints.getBarSymbology()]},
        {"BarHeight", String.valueOf(barcodeConstraints.getBarHeight())},
        {"HRDisplay", String.valueOf(barcodeConstraints.getBarHRDisplay())}};
  }

  /**
   * Looks up each control by its element name, so a renamed element ends in a null or a failed
   * cast. The fixed defaults written here are afterwards replaced by applyConstraints with the
   * bean's values.
   */
  private void initControls() {

    this.dialog = super.simpleContainer.getDialog();
    this.insertButton = (javax.swing.JButton) simpleContainer.getElement("insertBtn");
    this.insertButton.addActionListener(this);
    this.cancelButton = (javax.swing.JButton) simpleContainer.getElement("cancelBtn");
    this.cancelButton.addActionListener(this);

    this.symbologyComboBox = (javax.swing.JComboBox) this.simpleContainer.getElement("symbologyCbBox");

    for (int i = 0; i < symbologyNames.length; i++)
      this.symbologyComboBox.addItem(symbologyNames[i]);

    // The listener is attached after the items are added, so the first item being selected while
    // the list fills does not write into the bean.
    this.symbologyComboBox.addItemListener(this);

    this.scaleModeComboBox = (JComboBox) simpleContainer.getElement("scalemodeCbBox");
    this.scaleModeComboBox.addItem("Mils(0.001 inch)");
    this.scaleModeComboBox.addItem("Metric(0.01 millimeter)");
    this.scaleModeComboBox.addItem("Points(1/72 inch)");
    this.scaleModeComboBox.addItemListener(this);

    this.quietZoneField = (JTextField) simpleContainer.getElement("quietzoonTField");
    this.quietZoneField.setText("0");
    this.quietZoneField.addKeyListener(this);

    this.narrowWidthField = (JTextField) simpleContainer.getElement("narrowwidthTField");
    this.narrowWidthField.setText("1");
    this.narrowWidthField.addKeyListener(this);

    this.supplementField = (JTextField) simpleContainer.getElement("supplementTField");
    this.supplementField.addKeyListener(this);

    this.heightField = (JTextField) simpleContainer.getElement("heightTField");
    this.heightField.setText("72");
    this.heightField.addKeyListener(this);

    this.ratioField = (JTextField) simpleContainer.getElement("ratioTField");
    this.ratioField.setText("2.0"); 
    ratioField.addKeyListener(this);

    this.messageField = (JTextField) simpleContainer.getElement("defaultmessageTField");
    this.messageField.setText(sampleMessages[0]);
    messageField.addKeyListener(this);

    this.checkEnableBox = (javax.swing.JCheckBox) simpleContainer.getElement("digitsenableCkBox");
    this.checkEnableBox.setSelected(true);
    this.checkEnableBox.addItemListener(this);

    this.hrDisplayCheckBox = (javax.swing.JCheckBox) simpleContainer.getElement("hrdisplayCkBox");
    this.hrDisplayCheckBox.setSelected(true);
    this.hrDisplayCheckBox.addItemListener(this);

    this.barcodeConstraints.setType(this.barcodeConstraints.getBarSymbology());
    // Registered before the message is set, so bean change events reach the controls from here on;
    // isOK removes it again in the data-set flow.
    this.barcodeConstraints.addPropertyChangeListener(this);

    // An empty message is replaced by the sample for the bean's symbology; for example, symbology
    // 5 gives "1234567890". Otherwise the existing message is set again.
    if (barcodeConstraints.getBarMessage().length() == 0)
      this.barcodeConstraints.setBarMessage(sampleMessages[this.barcodeConstraints.getBarSymbology()]);
    else
      this.barcodeConstraints.setBarMessage(barcodeConstraints.getBarMessage());

    samplePane = (SampleBarcodePane) simpleContainer.getElement("samplePanel");
    samplePane.setPaper(this.barcodeConstraints);
    // Selecting combo entries inside applyConstraints fires itemStateChanged, which writes the
    // symbology and scale mode back into the bean.
    applyConstraints();
    // Centres the barcode on half the pane's size; for example, a 400 by 200 pane gives 200, 100.
    barcodeConstraints.setCenterXY(samplePane.getBounds().width / 2, samplePane.getBounds().height / 2);
    samplePane.setCentre(samplePane.getBounds().width / 2, samplePane.getBounds().height / 2);

    // The preview takes the combo index (0 to 9) as its type, not the bean's symbology code.
    samplePane.setBarcodeType(this.symbologyComboBox.getSelectedIndex());
    samplePane.setBarcodeData(sampleMessages[this.symbologyComboBox.getSelectedIndex()]);

    samplePane.setBackground(Color.white);
    samplePane.add(barcodeConstraints, BorderLayout.CENTER);

    dialog.getContentPane().add(samplePane);

    barcodePanel = (DataSetBarcodePanel) simpleContainer.getElement("pagePanel");
    barcodePanel.setDataSetModel(new EDataSetModel(DataInfo.getCurDataSets()));
    barcodePanel.setDialogContainer(this.parentContainer);
    dataSetTree = barcodePanel.getDataSetTree();
    dataSetTree.addMouseListener(this);
    dataSetTree.getSelectionModel().addTreeSelectionListener(this);
    // With single selection, valueChanged and collectSelection only ever deal with one path.
    dataSetTree.getSelectionModel().setSelectionMode(javax.swing.tree.TreeSelectionModel.SINGLE_TREE_SELECTION);
    // Expanding everything makes every node a visible row, which selectTreeNode relies on because
    // it walks rows.
    ExpandTree.expandTree(dataSetTree, (DefaultMutableTreeNode)dataSetTree.getModel().getRoot());

  }

  /**
   * Copies every bean value into the controls, then sets which controls apply to the symbology and
   * updates the preview from the resulting combo index and message text.
   */
  private void applyConstraints() {
    this.checkEnableBox.setSelected(this.barcodeConstraints.getBarCheckEnable());
    this.narrowWidthField.setText("" + this.barcodeConstraints.getBarNarrowWidth());
    this.quietZoneField.setText("" + this.barcodeConstraints.getBarQuietZone());
    this.ratioField.setText("" + this.barcodeConstraints.getBarRatio());
    this.scaleModeComboBox.setSelectedIndex(this.barcodeConstraints.getBarScaleMode());
    this.supplementField.setText(this.barcodeConstraints.getBarSupplement());
    this.heightField.setText("" + this.barcodeConstraints.getBarHeight());
    this.hrDisplayCheckBox.setSelected(this.barcodeConstraints.getBarHRDisplay());
    this.messageField.setText(this.barcodeConstraints.getBarMessage());

    int selSymbology = this.barcodeConstraints.getBarSymbology();
    int bar128Type = this.barcodeConstraints.getBar128Type();
    // Folds the Code 128 subtype into the combo index; for example, symbology 5 with subtype 2
    // selects 6 + 2 = 8, "Code 128B", while subtype 0 keeps index 5.
    this.symbologyComboBox.setSelectedIndex(selSymbology == 5 && bar128Type > 0 ? 6 + bar128Type : selSymbology);
    // Resets to the general case (no supplement, HR display and ratio editable) before the switch
    // narrows it for the symbology.
    supplementField.setEnabled(false);
    hrDisplayCheckBox.setEnabled(true);
    ratioField.setEnabled(true);
    // UPC and EAN allow a supplement and force human-readable text on with the checkbox locked;
    // through the item listener, that setSelected(true) also writes true into the bean. Code 128
    // has no ratio, while Code 39 and Codabar keep the bean's HR setting.
    switch (selSymbology) {
      case 0 :
        // UPC_A
      case 1 :
        // UPC_E
      case 2 :
        // EAN_13
      case 3 :
        // EAN_8
        supplementField.setEnabled(true);
        hrDisplayCheckBox.setSelected(true);
        hrDisplayCheckBox.setEnabled(false);
        ratioField.setEnabled(false);
        break;
      case 4 :
      case 6 :
        // CODE_39 CODA_BAR
        hrDisplayCheckBox.setSelected(barcodeConstraints.getBarHRDisplay());
        break;
      case 5 :
        // CODE_128
        ratioField.setEnabled(false);
        hrDisplayCheckBox.setSelected(barcodeConstraints.getBarHRDisplay());
        break;
    }
    samplePane.setBackground(barcodeConstraints.getBackground());
    samplePane.setBarcodeType(symbologyComboBox.getSelectedIndex());
    samplePane.setBarcodeData(messageField.getText());
  }

  /**
   * Mirrors one changed bean property into its control. Setting field text fires no key events, so
   * nothing loops back through keyReleased, but a combo index change does fire itemStateChanged,
   * which writes the same value back into the bean.
   */
  @Override
  public void propertyChange(PropertyChangeEvent evt) {
    String propertyName = evt.getPropertyName();
    if (propertyName.equals("BarHeight")) {
      this.heightField.setText(String.valueOf(barcodeConstraints.getBarHeight()));
    }
    else if (propertyName.equals("BarNarrowWidth")) {
      this.narrowWidthField.setText(String.valueOf(barcodeConstraints.getBarNarrowWidth()));
    }
    else if (propertyName.equals("BarQuietZone")) {
      this.quietZoneField.setText(String.valueOf(barcodeConstraints.getBarQuietZone()));
    }
     else if (propertyName.equals("BarMessage")) {
      this.messageField.setText(barcodeConstraints.getBarMessage());
    }
    else if (propertyName.equals("BarScaleMode")) {
      this.scaleModeComboBox.setSelectedIndex(barcodeConstraints.getBarScaleMode());
    }
     else if (propertyName.equals("BarCheckEnable")) {
      this.checkEnableBox.setSelected(barcodeConstraints.getBarCheckEnable());
    } else if (propertyName.equals("BarSymbology")) {
      // A new symbology resets the message field to that symbology's sample; the bean's own
      // message is not changed by this.
      int selSymbology = barcodeConstraints.getBarSymbology();
      this.symbologyComboBox.setSelectedIndex(selSymbology);
      this.messageField.setText(sampleMessages[selSymbology]);
      supplementField.setEnabled(false);
    }
    // Runs for every property name, keeping the HR checkbox in step with the bean.
    this.hrDisplayCheckBox.setSelected(barcodeConstraints.getBarHRDisplay());
    // Marks the bean component invalid so the preview is laid out again.
    barcodeConstraints.invalidate();
  }

  /**
   * Copies all settings from another bean and adjusts the supplement, ratio and HR controls for
   * the copied symbology. HR display is copied after the switch, so the checkbox ends on the
   * source bean's value even for UPC and EAN, where the switch first forced it on.
   */
  public void copyBeanValue(BarcodeConstraints bar) {

    this.barcodeConstraints.setBar128Type(bar.getBar128Type());
    this.barcodeConstraints.setBarCheckEnable(bar.getBarCheckEnable());
    this.barcodeConstraints.setBarNarrowWidth(bar.getBarNarrowWidth());
    this.barcodeConstraints.setBarMessage(bar.getBarMessage());
    this.barcodeConstraints.setBarQuietZone(bar.getBarQuietZone());
    this.barcodeConstraints.setBarRatio(bar.getBarRatio());
    this.barcodeConstraints.setBarScaleMode(bar.getBarScaleMode());
    this.barcodeConstraints.setBarSupplement(bar.getBarSupplement());

    int selSymbology = bar.getBarSymbology();
    this.barcodeConstraints.setBarSymbology(selSymbology);
    supplementField.setEnabled(false);
    ratioField.setEnabled(true);
    switch (selSymbology) {
      case 0 :
        // UPC_A
      case 1 :
        // UPC_E
      case 2 :
        // EAN_13
      case 3 :
        // EAN_8
        supplementField.setEnabled(true);
        hrDisplayCheckBox.setSelected(true);
        hrDisplayCheckBox.setEnabled(false);
        ratioField.setEnabled(false);
        break;
      case 4 :
      case 6 :
        // CODE_39 CODA_BAR
        hrDisplayCheckBox.setSelected(barcodeConstraints.getBarHRDisplay());
        break;
      case 5 :
       // CODE_128
        ratioField.setEnabled(false);
        hrDisplayCheckBox.setSelected(barcodeConstraints.getBarHRDisplay());
        break;
    }
    this.barcodeConstraints.setBarHeight(bar.getBarHeight());
    this.barcodeConstraints.setBarHRDisplay(bar.getBarHRDisplay());
    hrDisplayCheckBox.setSelected(bar.getBarHRDisplay());
  }

  public BarcodeConstraints getBarcode() {
    return barcodeConstraints;
  }

  /**
   * Insert gathers the tree or message selection before closing; Cancel only records that the
   * result was declined.
   */
  @Override
  public void actionPerformed(ActionEvent e) {
    Object source = e.getSource();

    if (source == this.insertButton){
      collectSelection();
      okPressed = true;
      dialog.dispose();      
    }
    else if (source == this.cancelButton) {
        okPressed = false;
        dialog.dispose();
    }
  }

  /**
   * A combo change maps the index back to bean codes; for example, 7 gives symbology 5 with
   * subtype 1 (Code 128A), 5 gives subtype 0, and 0 to 4 and 6 pass through unchanged. Because the
   * handler ignores the event's state, a combo change runs it for both the deselect and the select
   * event.
   */
  @Override
  public void itemStateChanged(ItemEvent e) {
    Object source = e.getSource();

    if (source == this.symbologyComboBox) {

      int selSymbology = this.symbologyComboBox.getSelectedIndex();
      // Code 128A/B/C entries map to Code 128 with a subtype
      if(selSymbology > 6){
        barcodeConstraints.setBarSymbology(5);
        barcodeConstraints.setBar128Type(selSymbology - 6);

      }
      else if (selSymbology == 5){
        barcodeConstraints.setBarSymbology(selSymbology);
        barcodeConstraints.setBar128Type(0);
      }
      else{
        barcodeConstraints.setBarSymbology(selSymbology);
      }
      
      // The preview keeps the raw combo index so it can draw the chosen Code 128 subtype.
      samplePane.setBarcodeType(selSymbology);
      supplementField.setEnabled(false);
      hrDisplayCheckBox.setEnabled(true);
      ratioField.setEnabled(true);
      switch (selSymbology) {
        case 0 : // UPC_A
        case 1 : // UPC_E
        case 2 : // EAN_13
        case 3 : // EAN_8
          supplementField.setEnabled(true);
          hrDisplayCheckBox.setSelected(true);
          hrDisplayCheckBox.setEnabled(false);
          ratioField.setEnabled(false);
          break;
        case 4 : // code 39
        case 6 : // code bar
          hrDisplayCheckBox.setSelected(barcodeConstraints.getBarHRDisplay());
          break;
        case 5 : // code 128
          ratioField.setEnabled(false);
          hrDisplayCheckBox.setSelected(barcodeConstraints.getBarHRDisplay());
          break;
        // Code 128 subtypes disable the ratio like Code 128, but the HR checkbox keeps whatever
        // state it had.
        case 7:
        case 8:
        case 9:
          ratioField.setEnabled(false);
          break;
      }
    }
    else if (source == this.scaleModeComboBox) {
      int selScaleMode = this.scaleModeComboBox.getSelectedIndex();
      this.barcodeConstraints.setBarScaleMode(selScaleMode);
    }
    else if (source == this.hrDisplayCheckBox) {
      this.barcodeConstraints.setBarHRDisplay(this.hrDisplayCheckBox.isSelected());
    }
    else if (source == this.checkEnableBox) {
      this.barcodeConstraints.setBarCheckEnable(this.checkEnableBox.isSelected());
    }
    // Revalidates and repaints so the preview shows the new setting.
    samplePane.validate();
    samplePane.repaint();
  }

  @Override
  public void keyTyped(KeyEvent e) {}

  @Override
  public void keyPressed(KeyEvent e) {}

  /**
   * Parses the field on every key release, so partial text such as "" or "-" only logs the
   * NumberFormatException and leaves the bean's last value in place. The short casts keep the low
   * 16 bits; for example, 70000 becomes 4464. Supplement and message text go in unparsed.
   */
  @Override
  public void keyReleased(KeyEvent e) {
    Object source = e.getSource();

    if (source == this.quietZoneField) {
      try {
        this.barcodeConstraints.setBarQuietZone((short) Integer.parseInt(quietZoneField.getText()));
      } catch (NumberFormatException ex) {
        if (JWLog.isError(2)) {
          JWLog.error(2, ex);
        }
      }
    } else if (source == this.narrowWidthField) {
      try {
        this.barcodeConstraints.setBarNarrowWidth((short) Integer.parseInt(narrowWidthField.getText()));
      } catch (NumberFormatException ex) {
        if (JWLog.isError(2)) {
          JWLog.error(2, ex);
        }
      }
    } else if (source == this.supplementField) {
      this.barcodeConstraints.setBarSupplement(this.supplementField.getText());
    } else if (source == this.heightField) {
      try {
        this.barcodeConstraints.setBarHeight((short) Integer.parseInt(heightField.getText()));
      } catch (NumberFormatException ex) {
        if (JWLog.isError(2)) {
          JWLog.error(2, ex);
        }
      }
    } else if (source == this.messageField) {
      this.barcodeConstraints.setBarMessage(this.messageField.getText());
      // The message is also sent straight to the preview, because the sample pane keeps its own
      // copy of the data.
      samplePane.setBarcodeData(this.messageField.getText());
    }
     else if (source == this.ratioField) {
      try {
        this.barcodeConstraints.setBarRatio(Float.parseFloat(this.ratioField.getText()));
      } catch (NumberFormatException ex) {
        if (JWLog.isError(2)) {
          JWLog.error(2, ex);
        }
      }
    }
    samplePane.validate();
    samplePane.repaint();
       
  }

  /**
   * Tracks whether any node and whether a resource entity is selected. The cast assumes every tree
   * node is an ETreeNode.
   */
  @Override
  public void valueChanged(TreeSelectionEvent e) {

    DefaultMutableTreeNode node = (DefaultMutableTreeNode) dataSetTree.getLastSelectedPathComponent();
    if (node != null) {
      nodeSelected = true;
      if (((ETreeNode) node).bIsResourceEntity) {
       
        // Only a resource entity enables Insert, and selecting another node does not disable it
        // again here.
        insertButton.setEnabled(true);
        resourceEntitySelected = true;
        return;
      }
      else {
        resourceEntitySelected = false;
      }
    }
    else {
      nodeSelected = false;
      resourceEntitySelected = false;
    }
  }

  /**
   * Returns null whenever a tree node is selected. labelText is private, starts empty and is never
   * reassigned in this class, so otherwise the result is "".
   */
  public String getLabelText() {
    if (nodeSelected) {
      return null;
    }
    else {
      return labelText;
    }
  }

  /**
   * A double click on a resource entity inserts at once, like Insert but without setting
   * okPressed; in the data-set flow isOK then reports resourceEntitySelected, which is true.
   */
  @Override
  public void mouseClicked(MouseEvent e) {

    if ((e.getClickCount() == 2) && resourceEntitySelected) {
      collectSelection();
      dialog.dispose();
    }
  }

  @Override
  public void mousePressed(MouseEvent e) {}

  @Override
  public void mouseReleased(MouseEvent e) {}

  @Override
  public void mouseEntered(MouseEvent e) {}

  @Override
  public void mouseExited(MouseEvent e) {}

  /**
   * In the data-set flow, each call also detaches the bean listener, so the controls stop
   * mirroring bean changes.
   */
  public boolean isOK() {
    if (resultFromDialog) {
      return okPressed;
    }
    else {
      barcodeConstraints.removePropertyChangeListener(this);
      return resourceEntitySelected;
    }
  }
  /**
   * Loads every report-barcode property into the bean; the casts assume the 128 type, scale mode
   * and symbology are stored as Integer.
   */
  public void updataBarcode(JetRptBarcode jrbarcode){
    this.barcodeConstraints.setBar128Type((Integer)jrbarcode.bar128.get());
    this.barcodeConstraints.setBarCheckEnable(jrbarcode.checkenable.get());
    this.barcodeConstraints.setBarNarrowWidth((short)jrbarcode.narrowwidth.get());
    this.barcodeConstraints.setBarMessage(jrbarcode.message.get());
    this.barcodeConstraints.setBarQuietZone((short)jrbarcode.quietzone.get());
    this.barcodeConstraints.setBarRatio(jrbarcode.ratio.get());
    this.barcodeConstraints.setBarScaleMode((Integer)jrbarcode.scalemode.get());
    this.barcodeConstraints.setBarSupplement(jrbarcode.supplement.get());
    this.barcodeConstraints.setBarSymbology((Integer)jrbarcode.symbology.get());
    this.barcodeConstraints.setBarHeight((short)jrbarcode.barheight.get());
    this.barcodeConstraints.setBarHRDisplay(jrbarcode.hrdisplay.get());
  }

  /**
   * Writes the bean onto a renderer, turning the scale mode and symbology into their display
   * names, with the Code 128 subtype folded into the symbology name.
   */
  public void setRenderProperties(BarcodeConstraints constraints, JetRptBarCodeRender render) {
    render.checkenable.set(constraints.getBarCheckEnable());
    render.narrowwidth.set(constraints.getBarNarrowWidth());
    render.message.set(constraints.getBarMessage());
    render.quietzone.set(constraints.getBarQuietZone());
    render.ratio.set(constraints.getBarRatio());
    render.scalemode.set(scaleModeNames[constraints.getBarScaleMode()]);
    render.supplement.set(constraints.getBarSupplement());
    if(constraints.getBarSymbology() == 5) {
      int sel1 = constraints.getBarSymbology();
      int sel2 = 0;
      // subtypes 1..3 map to the "Code 128A".."Code 128C" entries
      if(constraints.getBar128Type() == 0)
        sel2 = 0 ;
      else
        sel2 = 1+constraints.getBar128Type();
      // For example, subtype 2 gives sel2 = 3 and index 5 + 3 = 8, "Code 128B", while subtype 0
      // stays at index 5, "Code 128".
      render.symbology.set(symbologyNames[sel2+sel1]);
    }
    else
      render.symbology.set(symbologyNames[constraints.getBarSymbology()]);
    render.barheight.set(constraints.getBarHeight());
    render.hrdisplay.set(constraints.getBarHRDisplay());
  }

  /**
   * Selects the first visible row whose item name equals the label, ignoring case, and only
   * visible rows are compared.
   */
  public void selectTreeNode(String label) {
    int i, iMax;
    TreePath path = null;
    iMax = dataSetTree.getRowCount();
    String strName;
    for (i = 0; i < iMax; i++) {
      path = dataSetTree.getPathForRow(i);
      strName = DesignerWrapAPI.getItemName(((DefaultMutableTreeNode)path.getLastPathComponent()).getUserObject());
      if (strName.equalsIgnoreCase(label)) {
        dataSetTree.setSelectionRow(i);        
        break;
      }
    }
    // path holds the last row examined: the match, or the last row when nothing matched, which is
    // still scrolled into view. It is null only for a tree with no rows.
    if (path != null) {
      dataSetTree.scrollPathToVisible(path);
    }
  }

  // This will be true only when the result of the
  // Barcode Wizard has to be inserted in a text area
  private boolean insertTextRequested = false;
  /**
   * Rebuilt by each collectSelection call; it holds either the typed message as a String or the
   * chosen leaf node, and is null before the first call.
   */
  private Vector selectedNodes = null;
  /**
   * Holds the names of chosen tree nodes in step with selectedNodes; it stays empty when the typed
   * message is used.
   */
  private Vector selectedNodeNames = null;

  /**
   * Records what Insert or a double click should insert: the selected leaf field, or the message
   * text when nothing is selected.
   */
  private void collectSelection() {
    selectedNodes = new Vector();
    selectedNodeNames = new Vector();

    TreePath selectedPath = dataSetTree.getSelectionPath();
    DefaultMutableTreeNode node = null;

    // With no selection, the message text becomes the result, and the flags make isOK use the
    // button outcome and make isInsertTextField true.
    if (selectedPath == null) {
      resultFromDialog = true;
      insertTextRequested = true;
      selectedNodes.add(messageField.getText());
      return;
    }
    else {
      node = (DefaultMutableTreeNode) selectedPath.getLastPathComponent();
    }

    // Query, table, plain-string and non-leaf nodes are rejected, leaving both vectors empty.
    if (node.getUserObject() instanceof JetUQuery
            || node.getUserObject() instanceof String) {
      return;
    }
    else if (node.getUserObject() instanceof JetUTable) {
      return;
    }
    else if (node.getChildCount() > 0) {
      return;
    }

    selectedNodes.add(node);
    // Only leaf nodes reach here, and each is assumed to be an ETreeNode that provides its name.
    selectedNodeNames.add(((ETreeNode) node).getNodeBLName());
  }

  public Vector getSelectedNodes() {
    return selectedNodes;
  }

  /**
   * Returns "" when the panel has no report data set.
   */
  public String getRptDataSetName() {
    if (barcodePanel.getRptDataSet() != null)
      return barcodePanel.getRptDataSet().getName();
    else
      return "";
  }

  public boolean isInsertTextField() {
    return this.insertTextRequested;
  }

  @Override
  public void windowActivated(WindowEvent e) {    
  }

  /**
   * Closing and closed events both detach the observer, so one close may reach it twice.
   */
  @Override
  public void windowClosed(WindowEvent e) {
    barcodePanel.detachDataSetEntityObserver();
  }

  @Override
  public void windowClosing(WindowEvent e) {
    barcodePanel.detachDataSetEntityObserver();
  }

  @Override
  public void windowDeactivated(WindowEvent e) {    
  }

  @Override
  public void windowDeiconified(WindowEvent e) {    
  }

  @Override
  public void windowIconified(WindowEvent e) {    
  }

  @Override
  public void windowOpened(WindowEvent e) {    
  }
}
