/*
 * Creates a new CSS style rule and, when asked, stores it in a style sheet file. The user picks a
 * selector kind (class, tag or advanced), a selector name, and a target sheet: either the
 * NEW_STYLE_SHEET_FILE entry at index 0 or one of the sheets listed from stylePath. Radio changes
 * refill the name list through itemStateChanged, and OK runs saveStyle. saveStyle reads
 * getStyleName and getStyleSheetFile, opens EditCSSStyleDialog for the properties, and, only when
 * setIsSave(true) was called beforehand, appends the rule to the sheet and writes the file.
 * Afterwards callers check isOK and read getStyleModel.
 */
package com.mirevo.designer.ui.dialogs.style;

import com.mirevo.css.regularlib.SelectorKeyWord;
import com.mirevo.designer.ui.dialogs.files.SaveReportAs;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.designer.util.StyleManageTool;
import com.mirevo.dom.css.JCSSRuleFactory;
import com.mirevo.dom.css.JCSSRuleList;
import com.mirevo.dom.css.JCSSStyleRule;
import com.mirevo.dom.css.JCSSStyleSheet;
import com.mirevo.util.JWLog;

import guitools.api.DesignerResource;
import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ComboBoxEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import jet.css.CssStyleSheetManager;

import org.w3c.dom.css.CSSRule;

public class NewCSSStyleDialog extends CommonContainer implements ActionListener, ItemListener {
    /**
     * Label of the first entry of the sheet combo; index 0 means "create a new sheet" in
     * saveStyle, getStyleSheetFile and isNewSheetFile.
     */
    public static String NEW_STYLE_SHEET_FILE = JDesgResource.getMessage("NEW_STYLE_SHEET_FILE");
    /**
     * Directory prefix joined directly to a sheet name and ".css" with no separator added, so it
     * must already end with one.
     */
    private String stylePath;

    private JLabel nameLabel;
    private JComboBox nameComboBox;
    private JComboBox defineComboBox;

    private JRadioButton classRadio;
    private JRadioButton tagRadio;
    private JRadioButton advancedRadio;

    private JButton okButton;
    private JButton cancelButton;

    /**
     * Becomes true only when the edit dialog reports a save and, in saving mode, the file was
     * written without an exception.
     */
    public boolean isOK = false;
    /**
     * Property set handed to EditCSSStyleDialog.setProperty, and only when isSave is true.
     */
    private Hashtable saveProperty = null;
    /**
     * When false, saveStyle only collects the edited model and writes no file.
     */
    private boolean isSave = false;

    /**
     * Sorted copy of the selector keywords, used to fill the name list in tag mode.
     */
    private String[] selectorKeywords = null;

    public NewCSSStyleDialog(Container parent) {
        this(parent, DesignerResource.stylePath);
    }

    public NewCSSStyleDialog(Container parent, String stylePath) {
        super(parent);
        this.stylePath = stylePath;
        // The keywords are copied before sorting, so the array passed to arraycopy keeps its own
        // order.
        int len = SelectorKeyWord.getSelectorKwdArray().length;
        selectorKeywords = new String[len];
        System.arraycopy(SelectorKeyWord.getSelectorKwdArray(), 0, selectorKeywords, 0, len);
        Arrays.sort(selectorKeywords);
        initComponents();
    }

    private void initComponents() {
        nameLabel = (JLabel) d.getElement("nameLabel");
        nameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        ((JLabel) d.getElement("typeLabel")).setHorizontalAlignment(SwingConstants.RIGHT);
        ((JLabel) d.getElement("DifineLabel")).setHorizontalAlignment(SwingConstants.RIGHT);
        nameComboBox = (JComboBox) d.getElement("cboxname");
        // Editable so a class or advanced selector can be typed; itemStateChanged makes it
        // read-only in tag mode.
        nameComboBox.setEditable(true);

        defineComboBox = (JComboBox) d.getElement("cbdifine");

        classRadio = (JRadioButton) d.getElement("rbclass");
        classRadio.addItemListener(this);
        tagRadio = (JRadioButton) d.getElement("rbtag");
        tagRadio.addItemListener(this);
        advancedRadio = (JRadioButton) d.getElement("rbadv");
        advancedRadio.addItemListener(this);
        ButtonGroup group = new ButtonGroup();
        group.add(classRadio);
        group.add(tagRadio);
        group.add(advancedRadio);
        // The listener is already attached, so this fires itemStateChanged; the sheet combo is
        // still empty (index -1), so the name list gets ".unnamed1".
        classRadio.setSelected(true);

        okButton = (JButton) d.getElement("btnOK");
        okButton.addActionListener(this);
        cancelButton = (JButton) d.getElement("btnCancel");
        cancelButton.addActionListener(this);

        // The new-sheet entry is added before the files so it always sits at index 0.
        Vector files = StyleManageTool.getCssStyle(stylePath);
        defineComboBox.addItem(NEW_STYLE_SHEET_FILE);
        for (int i = 0; i < files.size(); i++) {
            defineComboBox.addItem(files.get(i));
        }
    }

    public void showDialog() {
        d.showDialog();
    }

    public void setSaveProperty(Hashtable saveProperty) {
        this.saveProperty = saveProperty;
    }

    /**
     * Selecting the tag radio first triggers itemStateChanged, which fills the list with the
     * sorted keywords, so id_name is then chosen from that list.
     */
    public void setTag(String id_name) {
        this.tagRadio.setSelected(true);
        this.nameComboBox.setSelectedItem(id_name);
    }

    public void setIsSave(boolean issvae) {
        this.isSave = issvae;
    }


    /**
     * Adds fileName to the sheet list if it is absent, then selects it; passing enable=false makes
     * isNewSheetFile return false, so saveStyle appends to that file rather than asking for a new
     * name.
     */
    public void setCSSStyleFile(String fileName, boolean enable) {
        if (defineComboBox == null || fileName == null || fileName.trim().length() == 0) {
            return;
        }
        boolean isContain = false;
        for (int i = 0; i < defineComboBox.getItemCount(); i++) {

            Object item = defineComboBox.getItemAt(i);
            if (item.equals(fileName)) {
                isContain = true;
                break;
            }
        }
        if (!isContain) {
            defineComboBox.addItem(fileName);
        }


        defineComboBox.setSelectedItem(fileName);
        defineComboBox.setEnabled(enable);
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        if (ae.getSource().equals(okButton)) {
            saveStyle();
        } else if (ae.getSource().equals(cancelButton)) {
            d.getDialog().dispose();
        }
    }


    DefaultTableModel styleModel = null;
    private String styleSheetName;

    /**
     * Rewrites column 1 in place, turning a leading "0x" into "#", e.g. "0xFF0000" becomes
     * "#FF0000"; call it only after isOK is true, because styleModel stays null until the edit
     * dialog saves.
     */
    public DefaultTableModel getStyleModel() {
        for (int i = 0; i < styleModel.getRowCount(); i++) {
            if (styleModel.getValueAt(i, 1) != null) {
                String str = styleModel.getValueAt(i, 1).toString();
                if (str.indexOf("0x") == 0) {
                    str = str.replaceFirst("0x", "#");
                }
                styleModel.setValueAt(str, i, 1);
            }
        }
        return styleModel;
    }

    private void saveStyle() {

        // The new-sheet entry is chosen and unlocked, so a file name is asked for through
        // SaveReportAs.
        if (defineComboBox.getSelectedIndex() == 0 && defineComboBox.isEnabled()) {
            String[] extensions = {".css"};
            String[] descs = {JDesgResource.getMessage("FILE_OPERATION_CSS")};

            SaveReportAs dgSaveRpt = new SaveReportAs(d.getDialog(), JDesgResource.getMessage("RPT_TITLE_SAVE"), JDesgResource.getMessage("CSS_FILE_INFO1"),
                    stylePath,
                    extensions, descs, false, JDesgResource.getIcon("rptpanel"),
                    JDesgResource.readComponent("SaveWebReportAs"),
                    "Save_CSS_dialog_box");
            dgSaveRpt.setFileInfo(JDesgResource.getMessage("CSS_FILE_INFO2"),
                    JDesgResource.getMessage("CSS_FILE_INFO3"),
                    JDesgResource.getMessage("CSS_FILE_INFO4"),
                    JDesgResource.getMessage("CSS_FILE_INFO5"));
            dgSaveRpt.d.getDialog().setTitle(JDesgResource.getMessage("NEW_CSS_DLG_TITLE"));
            dgSaveRpt.show();
            styleSheetName = dgSaveRpt.getRptName();
            // A blank or cancelled name returns without closing this dialog, so the user can try
            // again.
            if (styleSheetName == null || styleSheetName.trim().equals("")) {
                return;
            }
        } else if (defineComboBox.getSelectedIndex() > 0) {
            String fileName = this.getStyleSheetFile();
            File f = new File(stylePath + fileName + ".css");
            if (f.exists() && !f.canWrite()) {
                ShowMessageDialog.showMessageDialog(d.getDialog(), JDesgResource.getMessage("FILE_OPERATION_MODIFY_READONLY", (fileName + ".css")));
                return;
            }
        }
        String styleName = this.getStyleName();

        // The selector name is fixed before the editor opens, and its name combo is disabled so
        // the editor cannot change it.
        EditCSSStyleDialog dialog = new EditCSSStyleDialog(d.getDialog(), styleName, null);

        if (isSave)
            dialog.setProperty(saveProperty);

        dialog.styleNameCmb.setEnabled(false);
        dialog.showDialog();
        if (dialog.isSave()) {
            styleModel = dialog.getStyleModel();

            if (isSave) {
                // Builds the rule text from the rows (name, value, important flag); e.g. the row
                // ("color", "0xFF0000", "true") for ".unnamed1" gives ".unnamed1{color:#FF0000 !
                // important;}".
                String cssText = styleName + "{";
                for (int i = 0; i < styleModel.getRowCount(); i++) {
                    String value = styleModel.getValueAt(i, 1) == null ? "" : styleModel.getValueAt(i, 1).toString();
                    if (value.indexOf("0x") == 0) {
                        value = value.replaceFirst("0x", "#");
                    }
                    cssText = cssText + styleModel.getValueAt(i, 0).toString() + ":" + value;
                    if (styleModel.getValueAt(i, 2).toString().equalsIgnoreCase("true")) {
                        cssText = cssText + " ! important";
                    }
                    cssText = cssText + ";";
                }

                JCSSStyleRule rule = JCSSRuleFactory.createCSSStyleRule(cssText + "}");

                // getStyleSheetFile strips a trailing ".css" from a typed name, so the paths below
                // carry exactly one extension.
                String styleSheetName = this.getStyleSheetFile();

                JCSSStyleSheet sheet = null;
                JCSSRuleList ruleList = null;

                try {
                    // A new sheet holds only this rule; otherwise the existing file is parsed and
                    // the rule is appended after its current rules.
                    if (isNewSheetFile()) {
                        ruleList = JCSSRuleFactory.createCSSRuleList();
                        ruleList.add(rule);

                        sheet = JCSSRuleFactory.createCSSStyleSheet();
                        sheet.setRuleList(ruleList);
                    } else {
                        String path = stylePath + styleSheetName + ".css";
                        sheet = JCSSRuleFactory.createCSSStyleSheet(new FileReader(path));

                        JCSSRuleList ruleList1 = (JCSSRuleList) sheet.getCssRules();
                        ruleList1.add(rule);
                    }
                    // FileOutputStream truncates the file, so the whole sheet is rewritten; the
                    // refresh lets CssStyleSheetManager pick up the new contents.
                    File f = new File(stylePath + styleSheetName + ".css");
                    PrintWriter pw = new PrintWriter(new FileOutputStream(f), true);
                    sheet.saveStyleSheet(pw);
                    CssStyleSheetManager.getCSSStyleSheetManager().refreshCSSStyleSheet(f);
                    pw.close();
                } catch (Exception e) {
                    if (JWLog.isError(4)) {
                        JWLog.error(4, e);
                    }
                    this.d.getDialog().dispose();
                    return;
                }
            }

            isOK = true;
        }
        // Reached also when the editor was cancelled, in which case isOK stays false.
        this.d.getDialog().dispose();
    }

    @Override
    public void itemStateChanged(ItemEvent e) {

        // Switching radios fires DESELECTED for the old button and SELECTED for the new one;
        // handling only SELECTED refills the list once per switch.
        if (e.getStateChange() == ItemEvent.DESELECTED) {
            return;
        }

        // Read before removeAllItems so the typed text can be restored afterwards.
        String inputName = null;  //记录输入的文本内容
        if (nameComboBox.getEditor().getItem() != null) {
            inputName = nameComboBox.getEditor().getItem().toString();
        }

        nameComboBox.removeAllItems();

        if (e.getSource().equals(classRadio)) {
            nameComboBox.setEditable(true);
            // With no sheet or the new-sheet entry selected, ".unnamed1" is offered; otherwise the
            // selected sheet is scanned for the first unused number.
            if (defineComboBox.getSelectedIndex() <= 0)
                nameComboBox.addItem(".unnamed1");
            else
                nameComboBox.addItem(nextUnnamedName(stylePath + defineComboBox.getSelectedItem()));
        } else if (e.getSource().equals(tagRadio)) {
            int len = selectorKeywords.length;
            for (int i = 0; i < len; i++) {
                nameComboBox.addItem(selectorKeywords[i]);
            }
            if (inputName != null) {
                nameComboBox.setSelectedItem(inputName);
            }

            // Tag mode is read-only; if the typed text is not a keyword, the selected index is -1
            // and the first keyword is chosen.
            nameComboBox.setEditable(false);
            int index = nameComboBox.getSelectedIndex();
            if (index < 0) {
                nameComboBox.setSelectedIndex(0);
            }
        } else if (e.getSource().equals(advancedRadio)) {
            nameComboBox.setEditable(true);
        }
        // Puts non-blank typed text back in the editor in every mode, so switching kinds keeps the
        // user's input; blank input leaves the new default shown.
        if (inputName != null && !inputName.trim().equals("")) {
            nameComboBox.getEditor().setItem(inputName);
        }
    }

    /**
     * Parses the sheet and collects the selector text of its style rules; e.g. a sheet with
     * ".unnamed1" and ".unnamed2" yields ".unnamed3". A read failure gives ".unnamed1". Matching
     * is exact, so a grouped selector such as ".unnamed1, p" does not block ".unnamed1".
     */
    private String nextUnnamedName(String styleSheetPath) {

        int i = 1;
        String defaultName = ".unnamed";

        String tempName = defaultName + 1;

        JCSSRuleList rules = null;

        try {
            rules = (JCSSRuleList) JCSSRuleFactory.createCSSStyleSheet(new FileReader(styleSheetPath)).getCssRules();
        } catch (IOException ex) {
            if (JWLog.isError(2)) {
                JWLog.error(2, ex);
            }
        }

        if (rules == null) {
            return tempName;
        }

        int length = rules.getLength();
        Vector ruleVector = new Vector();
        for (int j = 0; j < length; j++) {
            CSSRule rule = (CSSRule) rules.item(j);
            if (rule instanceof JCSSStyleRule) {
                ruleVector.addElement(((JCSSStyleRule) rule).getSelectorText());
            }
        }

        // find the first ".unnamedN" not used by an existing selector
        while (ruleVector.contains(tempName)) {
            i++;
            tempName = defaultName + i;
        }
        return tempName;
    }

    /**
     * Tag mode returns the selected keyword; other modes use the trimmed editor text, or "*" if it
     * is blank. Class mode then forces exactly one leading dot: "..x" becomes ".x", "x" becomes
     * ".x" and "*" becomes ".*".
     */
    public String getStyleName() {
        String styleName = "*";

        if (tagRadio.isSelected()) {
            styleName = nameComboBox.getSelectedItem().toString();
        } else {
            ComboBoxEditor editor = nameComboBox.getEditor();
            if (editor != null) {
                if (editor.getItem() != null && !editor.getItem().toString().trim().equals("")) {
                    styleName = editor.getItem().toString().trim();
                }
                if (classRadio.isSelected()) {
                    if (styleName.startsWith(".")) {
                        while (styleName.startsWith("..")) {
                            styleName = styleName.substring(1);
                        }
                    } else {
                        styleName = "." + styleName;
                    }
                }
            }
        }
        return styleName;
    }


    /**
     * For the new-sheet entry, returns the name from the save dialog with a trailing ".css"
     * removed and stores it back, e.g. "report.css" becomes "report"; otherwise returns the
     * selected list item.
     */
    public String getStyleSheetFile() {
        if (defineComboBox.getSelectedIndex() == 0) {
            if (styleSheetName.endsWith(".css")) {
                int index = styleSheetName.lastIndexOf(".css");
                styleSheetName = styleSheetName.substring(0, index);
            }
            return styleSheetName;
        } else {
            return defineComboBox.getSelectedItem().toString();
        }
    }

    /**
     * True only when the sheet combo is enabled and its new-sheet entry at index 0 is selected.
     */
    public boolean isNewSheetFile() {
        if (!defineComboBox.isEnabled()) {
            return false;
        }

        if (defineComboBox.getSelectedIndex() == 0) {
            return true;
        } else {
            return false;
        }
    }
}
