/*
 * Lets the user edit a page's paper size, margins and orientation and pick a report template from
 * a list. Page edits go to a working PageInfo, which starts as a copy of the default page held in
 * the report options. The constructor loads that copy and the unit settings, then wires the fields
 * and buttons found by name in the container's layout, then fills the template list. Typed values
 * go through applyFieldValue, which keeps margins within the page. The paper combo and orientation
 * buttons go through itemStateChanged, which reloads or swaps sizes and refreshes the fields. Only
 * the Save button writes the working values back to the options.
 */
package com.mirevo.designer.ui.dialogs.wizard;

import com.mirevo.designer.options.PageInfo;
import com.mirevo.designer.options.PageOption;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.template.TemplateTools;

import guitools.swing.dialog.CommonContainer;
import guitools.toolkit.Unit;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DecimalFormat;
import java.text.ParsePosition;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jet.controls.JetUnitNumber;

public class StylePanel extends CommonContainer implements ActionListener, ItemListener, FocusListener, ListSelectionListener, WizardPanelListener {
    /**
     * Unit code read from the page options; it is used both to format values with
     * JetUnitNumber.getUnit and to parse text back with convertToUnit, so fields and stored
     * numbers use the same unit.
     */
    private int unitType;

    /**
     * Passed with unitType to every JetUnitNumber.getUnit call, so all six size and margin fields
     * are formatted alike.
     */
    private int fractionDigits;

    private JPanel paperPanel = null;

    private JPanel marginPanel = null;

    private JPanel orientationPanel = null;

    private JTextField widthField = null;

    private JTextField heightField = null;

    private JTextField topField = null;

    private JTextField leftField = null;

    private JTextField bottomField = null;

    private JTextField rightField = null;

    private JLabel imageLabel = null;

    private JRadioButton portraitButton = null;

    private JRadioButton landscapeButton = null;

    private ButtonGroup group = null;

    private JButton saveButton = null;

    /**
     * Two orientation pictures, index 0 for portrait and 1 for landscape; setOrientationImage
     * keeps exactly one of them visible.
     */
    private JLabel orientationImageLabels[] = new JLabel[2];

    private JList typeList = null;

    private JScrollPane typeScrollPane = null;

    private JComboBox paperNameCombo = null;

    /**
     * Working page edited by this panel. It is a separate object from pageOption.defPageInfo, so
     * edits reach the defaults only when Save copies them over.
     */
    private PageInfo pageInfo;

    /**
     * Set by a field initializer, so it already holds a value when the constructor body calls
     * initPageInfo.
     */
    private PageOption pageOption = ReportOption.getOption().getPageInfo();

    /**
     * Stays false until initComponents finishes. itemStateChanged ignores events until then, so
     * the setSelected calls made while wiring neither swap width and height nor reload a paper
     * size.
     */
    private boolean initialized = false;

    /**
     * Text a field held when it gained focus; focusLost puts it back when the new text does not
     * parse.
     */
    private String lastText;

    /**
     * The order matters: initComponents reads pageInfo, unitType and fractionDigits, and
     * initPageInfo is what sets them.
     */
    public StylePanel(Container owner) {
        super(owner);
        initPageInfo();
        initComponents();
        initTypeList();
    }

    private void initComponents() {
        paperPanel = (JPanel) simpleContainer.getElement("paperPanel");
        paperPanel.setBorder(new TitledBorder(" Paper "));
        marginPanel = (JPanel) simpleContainer.getElement("marginPanel");
        marginPanel.setBorder(new TitledBorder(" Margin "));
        orientationPanel = (JPanel) simpleContainer.getElement("oriPanel");
        orientationPanel.setBorder(new TitledBorder(" Orientation "));

        paperNameCombo = (JComboBox) simpleContainer.getElement("paperPanel.nameCbBox");
        paperNameCombo.setModel(new DefaultComboBoxModel(Unit.getPaperNames()));
        // pageInfo.name is an index into the list from Unit.getPaperNames; the listener is added
        // afterwards, so this selection is not handled.
        paperNameCombo.setSelectedIndex(pageInfo.name);
        paperNameCombo.addItemListener(this);
        widthField = (JTextField) simpleContainer.getElement("paperPanel.widthField");
        widthField.setText(JetUnitNumber.getUnit(pageInfo.width, unitType, fractionDigits));
        // Each size and margin field is applied both on Enter, through actionPerformed, and on
        // focus loss, through focusLost; both paths end in applyFieldValue.
        widthField.addActionListener(this);
        widthField.addFocusListener(this);
        heightField = (JTextField) simpleContainer.getElement("paperPanel.heightField");
        heightField.setText(JetUnitNumber.getUnit(pageInfo.height, unitType, fractionDigits));
        heightField.addActionListener(this);
        heightField.addFocusListener(this);
        topField = (JTextField) simpleContainer.getElement("marginPanel.topField");
        topField.setText(JetUnitNumber.getUnit(pageInfo.top, unitType, fractionDigits));
        topField.addActionListener(this);
        topField.addFocusListener(this);
        leftField = (JTextField) simpleContainer.getElement("marginPanel.leftField");
        leftField.setText(JetUnitNumber.getUnit(pageInfo.left, unitType, fractionDigits));
        leftField.addActionListener(this);
        leftField.addFocusListener(this);
        bottomField = (JTextField) simpleContainer.getElement("marginPanel.bottomField");
        bottomField.setText(JetUnitNumber.getUnit(pageInfo.bottom, unitType, fractionDigits));
        bottomField.addActionListener(this);
        bottomField.addFocusListener(this);
        rightField = (JTextField) simpleContainer.getElement("marginPanel.rightField");
        rightField.setText(JetUnitNumber.getUnit(pageInfo.right, unitType, fractionDigits));
        rightField.addActionListener(this);
        rightField.addFocusListener(this);
        updateUnitLabels();

        orientationImageLabels[0] = (JLabel) simpleContainer.getElement("oriPanel.image1Label");
        orientationImageLabels[1] = (JLabel) simpleContainer.getElement("oriPanel.image2Label");
        setOrientationImage(pageInfo.orientation);

        imageLabel = (JLabel) simpleContainer.getElement("image3Label");

        portraitButton = (JRadioButton) simpleContainer.getElement("oriPanel.portraitRBtn");
        landscapeButton = (JRadioButton) simpleContainer.getElement("oriPanel.landscapeRBtn");
        group = new ButtonGroup();
        group.add(portraitButton);
        group.add(landscapeButton);
        portraitButton.addItemListener(this);
        landscapeButton.addItemListener(this);
        // These calls fire itemStateChanged, which returns early because initialized is still
        // false. An orientation other than 0 or 1 leaves both buttons unselected.
        portraitButton.setSelected(pageInfo.orientation == 0);
        landscapeButton.setSelected(pageInfo.orientation == 1);

        saveButton = (JButton) simpleContainer.getElement("saveBtn");
        saveButton.addActionListener(this);

        initialized = true;
    }

    /**
     * Finds the six unit labels beside the size and margin fields by name and sets each to the
     * name of unitType.
     */
    private void updateUnitLabels() {
        JLabel unitLabel = (JLabel) simpleContainer.getElement("paperPanel.inch1Label");
        unitLabel.setText(Unit.getUnitName(unitType));
        unitLabel = (JLabel) simpleContainer.getElement("paperPanel.inch2Label");
        unitLabel.setText(Unit.getUnitName(unitType));
        unitLabel = (JLabel) simpleContainer.getElement("marginPanel.inch3Label");
        unitLabel.setText(Unit.getUnitName(unitType));
        unitLabel = (JLabel) simpleContainer.getElement("marginPanel.inch4Label");
        unitLabel.setText(Unit.getUnitName(unitType));
        unitLabel = (JLabel) simpleContainer.getElement("marginPanel.inch5Label");
        unitLabel.setText(Unit.getUnitName(unitType));
        unitLabel = (JLabel) simpleContainer.getElement("marginPanel.inch6Label");
        unitLabel.setText(Unit.getUnitName(unitType));
    }

    private void initTypeList() {
        typeScrollPane = (JScrollPane) simpleContainer.getElement("typeSPane");
        typeScrollPane.setBorder(BorderFactory.createLoweredBevelBorder());
        typeList = (JList) simpleContainer.getElement("typeSPane.typeList");
        // One row per template item, by its description; with no items no row is selected and no
        // template image is shown.
        DefaultListModel listModel = new DefaultListModel();
        Vector items = TemplateTools.getParseTemplate().getItemVec();
        for (int i = 0; i < items.size(); i++)
            listModel.addElement(TemplateTools.getDesByItem((String) items.get(i)));
        typeList.setModel(listModel);
        typeList.addListSelectionListener(this);
        // The listener is added first, so selecting the first row fires valueChanged and shows
        // that template's image.
        if (listModel.getSize() > 0)
            typeList.setSelectedIndex(0);
    }

    /**
     * Copies the unit settings and the default page from the options into this panel's own state;
     * this must run before initComponents.
     */
    private void initPageInfo() {
        this.unitType = pageOption.unit;
        this.fractionDigits = pageOption.fraction;
        pageInfo = new PageInfo();
        pageInfo.set(pageOption.defPageInfo);
    }

    /**
     * Returns the working object itself, not a copy, so callers see later edits made in the panel.
     */
    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public JPanel getPanel() {
        return simpleContainer.getPanel();
    }

    /**
     * A size or margin field reports here on Enter. The Save button copies all eight page values
     * into the options' default page and then stores the option back with setPageInfo.
     */
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        if (source == widthField || source == heightField || source == topField || source == leftField ||
                source == bottomField || source == rightField) {
            applyFieldValue(source);
        } else if (source == saveButton) {
            pageOption.defPageInfo.name = pageInfo.name;
            pageOption.defPageInfo.width = pageInfo.width;
            pageOption.defPageInfo.height = pageInfo.height;
            pageOption.defPageInfo.top = pageInfo.top;
            pageOption.defPageInfo.left = pageInfo.left;
            pageOption.defPageInfo.bottom = pageInfo.bottom;
            pageOption.defPageInfo.right = pageInfo.right;
            pageOption.defPageInfo.orientation = pageInfo.orientation;

            ReportOption.getOption().setPageInfo(pageOption);
        }
    }

    /**
     * Handles the orientation buttons and the paper combo. Only SELECTED events count, so the
     * DESELECTED event from the button that the group turns off is ignored and each switch swaps
     * only once.
     */
    public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() != ItemEvent.SELECTED || !initialized)
            return;

        Object source = e.getSource();
        if (source.equals(portraitButton)) {
            // The orientation is set before the swap because swapOrientation picks the direction
            // of the margin rotation from the new value.
            pageInfo.orientation = 0;
            swapOrientation();
        } else if (source.equals(landscapeButton)) {
            pageInfo.orientation = 1;
            swapOrientation();
        } else if (source.equals(paperNameCombo)) {
            pageInfo.name = paperNameCombo.getSelectedIndex();
            // Looks up the chosen paper's size for the current orientation. If the lookup returns
            // null, only the name changes.
            Dimension paperSize = Unit.getUnitPaperSize(pageInfo.name, pageInfo.orientation);
            if (paperSize != null) {
                pageInfo.width = paperSize.width;
                pageInfo.height = paperSize.height;
                // Margins that no longer fit are reset to 0 in pairs. For example, top 500 and
                // bottom 700 on a new height of 1100 give 1200 > 1100, so both become 0.
                if (pageInfo.top + pageInfo.bottom > pageInfo.height) {
                    pageInfo.top = 0;
                    pageInfo.bottom = 0;
                }
                if (pageInfo.left + pageInfo.right > pageInfo.width) {
                    pageInfo.left = 0;
                    pageInfo.right = 0;
                }
                refreshPaperSizeFields();
                refreshMarginFields();
            }
        }
    }

    /**
     * Shows the image for a template description in the preview label, shrunk by scaleIcon to fit;
     * a null image clears the icon.
     */
    private void showTemplateImage(String description) {
        imageLabel.setBorder(BorderFactory.createEtchedBorder());
        ImageIcon imageIcon = TemplateTools.getItemImageByDes(description);
        imageIcon = scaleIcon(imageIcon, imageLabel);
        imageLabel.setIcon(imageIcon);
    }

    /**
     * Swaps width and height and rotates the four margins. Going to portrait (0), margins top 1,
     * right 2, bottom 3, left 4 become top 2, right 3, bottom 4, left 1. Going to landscape
     * rotates the other way: top 4, left 3, bottom 2, right 1. Any other orientation value changes
     * nothing.
     */
    private void swapOrientation() {
        if ((pageInfo.orientation == 0) || (pageInfo.orientation == 1)) {
            int tmp = pageInfo.width;
            pageInfo.width = pageInfo.height;
            pageInfo.height = tmp;

            if (pageInfo.orientation == 0) {
                tmp = pageInfo.top;
                pageInfo.top = pageInfo.right;
                pageInfo.right = pageInfo.bottom;
                pageInfo.bottom = pageInfo.left;
                pageInfo.left = tmp;
            } else {
                tmp = pageInfo.top;
                pageInfo.top = pageInfo.left;
                pageInfo.left = pageInfo.bottom;
                pageInfo.bottom = pageInfo.right;
                pageInfo.right = tmp;
            }

            setOrientationImage(pageInfo.orientation);

            refreshPaperSizeFields();
            refreshMarginFields();
        }
    }

    /**
     * Any value other than 0 shows the second, landscape picture.
     */
    private void setOrientationImage(int orientation) {
        if (orientation == 0) {
            orientationImageLabels[0].setVisible(true);
            orientationImageLabels[1].setVisible(false);
        } else {
            orientationImageLabels[0].setVisible(false);
            orientationImageLabels[1].setVisible(true);
        }
    }

    /**
     * Both refresh methods only write text from pageInfo without parsing it. setText fires no
     * action event, so refreshing does not loop back into applyFieldValue.
     */
    private void refreshPaperSizeFields() {
        widthField.setText(JetUnitNumber.getUnit(pageInfo.width, unitType, fractionDigits));
        heightField.setText(JetUnitNumber.getUnit(pageInfo.height, unitType, fractionDigits));
    }

    private void refreshMarginFields() {
        topField.setText(JetUnitNumber.getUnit(pageInfo.top, unitType, fractionDigits));
        leftField.setText(JetUnitNumber.getUnit(pageInfo.left, unitType, fractionDigits));
        bottomField.setText(JetUnitNumber.getUnit(pageInfo.bottom, unitType, fractionDigits));
        rightField.setText(JetUnitNumber.getUnit(pageInfo.right, unitType, fractionDigits));
    }

    /**
     * Remembers the field's text on entry so that focusLost can restore it.
     */
    public void focusGained(FocusEvent e) {
        if (e.getSource() instanceof JTextField) {
            lastText = ((JTextField)e.getSource()).getText();      
        }
    }

    /**
     * Puts the old text back when the new text does not start with a number. DecimalFormat.parse
     * with a ParsePosition returns null instead of throwing, so the doubleValue call throws and
     * the catch restores lastText. The text, restored or not, is then applied; applyFieldValue
     * ignores sources that are not text fields.
     */
    public void focusLost(FocusEvent e) {
        if (e.getSource() instanceof JTextField) {
            try {
                new DecimalFormat().parse(((JTextField)e.getSource()).getText(), new ParsePosition(0)).doubleValue();
            } catch (Exception ex) {
                ((JTextField)e.getSource()).setText(lastText);
            }
        }

        applyFieldValue(e.getSource());
    }

    /**
     * Parses the field's text into the stored unit and updates the matching pageInfo value. A
     * negative result puts back the old value and returns focus to the field. Each margin is
     * clamped so that it plus the opposite margin stays within the page. For example, on a height
     * of 1100 with bottom 100, a top of 1050 is stored as 1000 and the field is rewritten.
     */
    private void applyFieldValue(Object source) {
        if (source instanceof JTextField) {
            int value = JetUnitNumber.convertToUnit(((JTextField) source).getText(), unitType);
            if (source == widthField) {
                if (value < 0) {
                    widthField.setText(JetUnitNumber.getUnit(pageInfo.width, unitType, fractionDigits));
                    widthField.requestFocus();
                } else {
                    // Compared against the new value before it is stored, so margins that would
                    // exceed the new width are cleared.
                    if (pageInfo.left + pageInfo.right > value) {
                        pageInfo.left = 0;
                        pageInfo.right = 0;
                        refreshMarginFields();
                    }
                    pageInfo.width = value;
                    // Width and height are passed to Unit.getPaperType in inches. Setting the
                    // combo to the result fires itemStateChanged when the index changes, which
                    // reloads width and height from the paper table if the table gives a size.
                    pageInfo.name = Unit.getPaperType(Unit.convertUnitToInch(pageInfo.width),
                                                      Unit.convertUnitToInch(pageInfo.height),
                                                      pageInfo.orientation, 0);
                    paperNameCombo.setSelectedIndex(pageInfo.name);
                }
            } else if (source == heightField) {
                if (value < 0) {
                    heightField.setText(JetUnitNumber.getUnit(pageInfo.height, unitType, fractionDigits));
                    heightField.requestFocus();
                } else {
                    if (pageInfo.top + pageInfo.bottom > value) {
                        pageInfo.top = 0;
                        pageInfo.bottom = 0;
                        refreshMarginFields();
                    }
                    pageInfo.height = value;
                    pageInfo.name = Unit.getPaperType(Unit.convertUnitToInch(pageInfo.width),
                                                      Unit.convertUnitToInch(pageInfo.height),
                                                      pageInfo.orientation, 0);
                    paperNameCombo.setSelectedIndex(pageInfo.name);
                }
            } else if (source == topField) {
                if (value < 0) {
                    topField.setText(JetUnitNumber.getUnit(pageInfo.top, unitType, fractionDigits));
                    topField.requestFocus();
                } else if (value + pageInfo.bottom > pageInfo.height) {
                    pageInfo.top = pageInfo.height - pageInfo.bottom;
                    topField.setText(JetUnitNumber.getUnit(pageInfo.top, unitType, fractionDigits));
                } else {
                    pageInfo.top = value;
                }
            } else if (source == leftField) {
                if (value < 0) {
                    leftField.setText(JetUnitNumber.getUnit(pageInfo.left, unitType, fractionDigits));
                    leftField.requestFocus();
                } else if (value + pageInfo.right > pageInfo.width) {
                    pageInfo.left = pageInfo.width - pageInfo.right;
                    leftField.setText(JetUnitNumber.getUnit(pageInfo.left, unitType, fractionDigits));
                } else {
                    pageInfo.left = value;
                }
            } else if (source == bottomField) {
                if (value < 0) {
                    bottomField.setText(JetUnitNumber.getUnit(pageInfo.bottom, unitType, fractionDigits));
                    bottomField.requestFocus();
                } else if (value + pageInfo.top > pageInfo.height) {
                    pageInfo.bottom = pageInfo.height - pageInfo.top;
                    bottomField.setText(JetUnitNumber.getUnit(pageInfo.bottom, unitType, fractionDigits));
                } else {
                    pageInfo.bottom = value;
                }
            } else if (source == rightField) {
                if (value < 0) {
                    rightField.setText(JetUnitNumber.getUnit(pageInfo.right, unitType, fractionDigits));
                    rightField.requestFocus();
                } else if (value + pageInfo.left > pageInfo.width) {
                    pageInfo.right = pageInfo.width - pageInfo.left;
                    rightField.setText(JetUnitNumber.getUnit(pageInfo.right, unitType, fractionDigits));
                } else {
                    pageInfo.right = value;
                }
            }
        }
    }

    /**
     * Maps the selected row's description back to its template item; returns null when no row is
     * selected.
     */
    public String getTplName() {
        if (typeList.getSelectedValue() != null) {
            return TemplateTools.getItemByDes(typeList.getSelectedValue().toString());
        }
        return null;
    }

    /**
     * Takes an item, not a description. It converts the item to its description, selects that row
     * and scrolls it into view.
     */
    public void setTplDes(String tplDes) {
        typeList.setSelectedValue(TemplateTools.getDesByItem(tplDes), true);
    }

    /**
     * Shows the preview for the newly selected row; clearing the selection leaves the last image
     * in place.
     */
    public void valueChanged(ListSelectionEvent e) {
        if (typeList != null && typeList.getSelectedValue() != null) {
            showTemplateImage(typeList.getSelectedValue().toString());
        }
    }

    public void leaveProcess() {
        if (getTplName() != null) {
        }
    }

    public void intoProcess() {
    }

    /**
     * 调整图像尺寸，使其可在提供的标签中显示。
     *
     * @param icon ImageIcon
     * @param label JLabel
     * @return ImageIcon
     */
    private ImageIcon scaleIcon(ImageIcon icon, JLabel label) {
        // With no image, the label gets no icon.
        if (icon == null)
            return null;

        // Width is set to the label's width with height -1, which keeps the aspect ratio. The
        // height check then runs on that result and shrinks the image again if it is still too
        // tall.
        if (icon.getIconWidth() > label.getWidth()) {
            icon = new ImageIcon(icon.getImage().getScaledInstance(label.getWidth(), -1, Image.SCALE_DEFAULT));
        }
        if (icon.getIconHeight() > label.getHeight()) {
            icon.setImage(icon.getImage().getScaledInstance(-1, label.getHeight(), Image.SCALE_DEFAULT));
        }
        return icon;
    }

    /**
     * Nothing on this page prevents moving to another wizard step.
     */
    public boolean canLeave() {
        return true;
    }

    public void updateSrcChanged() {
       intoProcess();
    }

    public int getHelpID() {
        return 165;
    }
}
