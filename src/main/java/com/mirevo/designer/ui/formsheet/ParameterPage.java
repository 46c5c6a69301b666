/*
 * Builds a Swing panel where the user picks or types a value for one report parameter, or for a
 * cascading family of parameters, and turns the widgets' state back into strings or UserInput
 * objects. The constructors fill valueList (display strings) and, in the list constructor,
 * userInputs (UserInput objects at matching indexes). They then decide whether a single-value
 * parameter is hidden and build the layout. Single parameters go through buildLayout and a family
 * through layoutParams. Every layout places components by hand with a running y coordinate and
 * ends by setting the preferred size. Selection events from the combo box, the calendar button or
 * Enter in a quick-search box are turned into a UserInput and passed to ParamTabChangeListener.
 * getValue and getParameterValue read the current choice back.
 */
package com.mirevo.designer.ui.formsheet;

import com.mirevo.designer.ui.dialogs.catalogresource.parameter.ParameterDateExpressionDialog;
import com.mirevo.designer.ui.dialogs.catalogresource.parameter.ParameterStaticValueInfo;
import com.mirevo.designer.ui.dialogs.catalogresource.parameter.ParameterTools;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.swing.component.common.IQuickSearchEnterPerformed;
import guitools.swing.component.common.JWordWarpLabel;
import guitools.swing.component.common.QuickSearchComboBox;
import guitools.swing.component.common.WideComboBox;
import guitools.swing.dialog.ShowMessageDialog;
import guitools.swing.toolkit.render.ListHighLighterItemInfo;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;

import jet.exception.InvalidParameterException;
import jet.exception.ParseFormulaFailedException;
import jet.formula.ParamDesc;
import jet.formula.formulaExecutor.ExecFormulaFailedException;
import jet.formula.formulaExecutor.FormulaContainerImpl;
import jet.parameter.UserInput;
import jet.parameter.definition.valuelist.UnevaluatedValueListItem;

/**
 * Listens to its own combo box and calendar button as an ActionListener. It is also the
 * IQuickSearchEnterPerformed callback that quick-search combo boxes call through doEnterPerformed
 * when Enter is pressed.
 */
public class ParameterPage extends JPanel implements ActionListener, IQuickSearchEnterPerformed {

  private static final long serialVersionUID = 6484565027317142430L;

  /**
   * The parameter edited in single mode. In cascading mode the list constructor never assigns it,
   * so it stays null there.
   */
  private ParamDesc paramDesc; //param
  /**
   * The editor for single mode. It starts as a WideComboBox or a QuickSearchComboBox, and
   * actionPerformed may remove it and put a new QuickSearchComboBox in its place, so do not keep
   * references to the old instance.
   */
  private JComboBox paramComboBox; //paramValue
  /**
   * Display strings shown in the combo box. In the list constructor, index i here names the same
   * entry as index i of userInputs; getParameterValue and doEnterPerformed rely on that when they
   * map typed text to a UserInput.
   */
  private Vector valueList; //paramValueList
  private String initialValue = null;
  private Locale locale;
  private ParamTabChangeListener tabChangeListener;
  /**
   * Formatted current-date value for parameters that use the current date, or "" otherwise. A
   * formatted value that reads NULL in any case is also stored as "".
   */
  private String appendText = "";

  /**
   * Set by the constructors when the parameter asks to be hidden, is not linked to other
   * parameters in either direction, and has exactly one value.
   */
  private boolean singleValueHidden = false;
  /**
   * Created only by buildBooleanLayout; getValue and getParameterValue read it for Boolean
   * parameters.
   */
  private JCheckBox booleanBox; //display a checkbox for boolean param
  /**
   * Parent used for message dialogs. actionPerformed casts it to JDialog for the date-expression
   * dialog, so the calendar button needs a JDialog owner.
   */
  private Container owner = null;
  /**
   * Parameters given to the list constructor. getParams overwrites its entries in place with the
   * ParamDesc held by matching multi-value panels.
   */
  private Vector paramDescList;
  /**
   * Copied from the first parameter in the list. When true, the page lays out the whole family and
   * getParameterValue searches child components instead of paramComboBox.
   */
  private boolean cascading = false;
  /**
   * Preferred width in pixels, used by every layout path.
   */
  private final int maxWidth = 500;

  /**
   * UserInput objects parallel to valueList. The date-expression branch of actionPerformed appends
   * a new entry or overwrites an existing one.
   */
  private Vector userInputs = new Vector();
  /**
   * Calendar button placed beside the combo box. It is added on every combo layout but visible
   * only for type-in date or time parameters.
   */
  private JButton dateExpressionButton = new JButton();

  /**
   * Evaluator used to tell datetime constants apart from expressions in typed text. In
   * doEnterPerformed it also test-runs an expression before the expression is accepted.
   */
  private FormulaContainerImpl formulaContainer;

  /**
   * Single-parameter constructor. It fills valueList only and leaves userInputs empty, then builds
   * the layout at once.
   */
  ParameterPage(Container owner, ParamDesc paramDesc, Locale locale) {
    this.owner = owner;
    this.setLayout(null);
    this.paramDesc = paramDesc;
    this.locale = locale;
    this.formulaContainer = new FormulaContainerImpl();

    // A current-date parameter gets a list of exactly one entry: the value computed for the
    // current time and formatted for the locale.
    if(paramDesc.isUseCurrentDate() || paramDesc.isUseCurrentDateWhenBlank()) {
      appendText = paramDesc.getDisplayValue(paramDesc.getDynamicValue(System.currentTimeMillis(), locale), locale);
      appendText = (appendText.equalsIgnoreCase("NULL") ? "" : appendText);
      valueList = new Vector();
      valueList.addElement(appendText);
    } else {
      valueList = (paramDesc.getBeColumn() == 4 ? paramDesc.getShowValues() : paramDesc.getDisplayValues(locale));
      // Vector.clone makes a shallow copy, so entries added to valueList later do not change the
      // Vector returned by paramDesc.
      valueList = (Vector) valueList.clone();
    }

    // For example, a current-date parameter with no links to other parameters always has one
    // entry, so it is hidden when it asks for that.
    if(paramDesc.isHideParameterWhenSingleValueReturn() && !paramDesc.isReferedBy() && !paramDesc.isReferOther() && valueList.size() == 1) {
      singleValueHidden = true;
    }

    this.buildLayout();
  }

  /**
   * List constructor. Unlike the single constructor, it keeps the listener and builds userInputs
   * in step with valueList.
   */
  ParameterPage(Container owner, Vector paramDescList, Locale locale, ParamTabChangeListener tabChangeListener) {
    this.owner = owner;
    this.setLayout(null);
    this.locale = locale;
    this.paramDescList = paramDescList;
    this.tabChangeListener = tabChangeListener;
    this.formulaContainer = new FormulaContainerImpl();

    // Only the first entry of the list decides whether the page works in cascading mode.
    cascading = ((ParamDesc) paramDescList.elementAt(0)).isCascading();
    if(!cascading) {
      paramDesc = (ParamDesc) paramDescList.elementAt(0);

      if(paramDesc.isUseCurrentDate() || paramDesc.isUseCurrentDateWhenBlank()) {
        appendText = paramDesc.getDisplayValue(paramDesc.getDynamicValue(System.currentTimeMillis(), locale), locale);
        appendText = (appendText.equalsIgnoreCase("NULL") ? "" : appendText);
        valueList = new Vector();
        valueList.addElement(appendText);
        // Keeps userInputs the same length as valueList: one unevaluated item for the one date
        // string.
        userInputs.addElement(new UnevaluatedValueListItem(appendText));
      } else {
        // Read before the values are fetched; the check after fetching tells whether this call
        // caused the list to load.
        boolean needLoadValueList = paramDesc.needLoadValueList();

        valueList = new Vector();
        if(paramDesc.getBeColumn() == 4) {
          // Each show value also becomes an UnevaluatedValueListItem with the same text, so index
          // k means the same entry in both lists.
          valueList = paramDesc.getShowValues();
          for(int k = 0; k < valueList.size(); k++) {
            userInputs.addElement(new UnevaluatedValueListItem(valueList.elementAt(k).toString()));
          }
        } else {
          // Otherwise each UserInput supplies both the display text (getUserInput) and, through
          // the clone, the matching userInputs entry.
          Vector inputList = paramDesc.getValues(locale);
          for(int j = 0; j < inputList.size(); j++) {
            valueList.addElement(((UserInput) inputList.elementAt(j)).getUserInput());
          }
          userInputs = (Vector) inputList.clone();
        }

        // If fetching the values loaded the list, the default index is reset to 0. An empty result
        // also sets the value to "", and a rejection of that is only logged at trace level 4.
        if(needLoadValueList && !paramDesc.needLoadValueList()) {
          paramDesc.setDefaultIndex(0);
          if(valueList.size() == 0) {
            try {
              paramDesc.setValue("", locale);
            } catch(InvalidParameterException ex1) {
              if(JWLog.isTrace(4)) {
                JWLog.trace(4, ex1);
              }
            }
          }
        }
        // Detaches valueList from the Vector returned by getShowValues, so the appends below stay
        // local.
        valueList = (Vector) valueList.clone();
      }

      // if this is a single list, user may input his own value
      try {
        // For a single-value parameter where getBeColumn() returns 4, a non-null current value
        // missing from the list is appended. It is added to displayValues, valueList and
        // userInputs, so it stays selectable and the lists stay aligned.
        if(!paramDesc.isMultipleValue() && paramDesc.getBeColumn() == 4) {
          Vector displayValues = paramDesc.getDisplayValues(locale);
          int index = displayValues.indexOf(paramDesc.getDisplayValue(paramDesc.getValue(), locale));
          if(!paramDesc.getValue().isNull()) {
            if(index == -1) {
              displayValues.addElement(paramDesc.getValue().toString());
              valueList.addElement(paramDesc.getValue().toString());
              userInputs.addElement(new UnevaluatedValueListItem(paramDesc.getValue().toString()));
            } else if(index >= valueList.size()) {
              if(paramDesc.getValue() instanceof UserInput) {
                valueList.addElement(((UserInput) paramDesc.getValue()).getUserInput());
                userInputs.addElement(((UserInput) paramDesc.getValue()));
              } else {
                valueList.addElement(paramDesc.getValue().toString());
                userInputs.addElement(new UnevaluatedValueListItem(paramDesc.getValue().toString()));
              }
            }
          }
          // Stores the display values back on paramDesc, including any value appended above.
          paramDesc.setValueList(displayValues);
        }
      } catch(InvalidParameterException e) {
        e.printStackTrace();
      }

      // Same hiding rule as the single constructor, applied after any current value has been
      // appended.
      if(paramDesc.isHideParameterWhenSingleValueReturn() && !paramDesc.isReferedBy() && !paramDesc.isReferOther() && valueList.size() == 1) {
        singleValueHidden = true;
      }

      this.buildLayout();
    } else {
      // In cascading mode buildLayout is not called, so paramComboBox is never created.
      this.layoutParams(paramDescList);
    }
  }

  /**
   * for parameter family.
   * @param paramDescList
   */
  private void layoutParams(Vector paramDescList) {
    String paramList = "";
    // Names of the parameters set as parameters are joined with "/". For example, A and B give
    // "A/B".
    for(int i = 0; i < paramDescList.size(); i++) {
      ParamDesc pdesc = (ParamDesc) paramDescList.elementAt(i);
      if(pdesc.isSetAsParameter()) {
        if(i == paramDescList.size() - 1) {
          paramList += pdesc.getName();
        } else {
          paramList += (pdesc.getName() + "/");
        }
      }
    }

    JWordWarpLabel wl = new JWordWarpLabel();
    wl.setText(paramList);
    int wrapLen = 455;
    int fontHeight = 17;
    // Estimated label height. Text width divided by the wrap width gives the extra lines. For
    // example, a width of 1000 px gives 1000/455 = 2, plus 1 makes 3 lines, and 3 × 17 + 3 = 54
    // px.
    int height = (wl.getFontMetrics(wl.getFont()).stringWidth(paramList) / wrapLen + 1) * fontHeight + 3;
    wl.setBounds(10, 0, wrapLen, height);
    add(wl);
    int y = height + 5;
    JSeparator sep = new JSeparator();
    sep.setBounds(5, y, 455, 5);
    add(sep);
    y = y + 8;

    for(int i = 0; i < paramDescList.size(); i++) {
      ParamDesc pdesc = (ParamDesc) paramDescList.elementAt(i);

      String prompt = pdesc.promptText;
      if(prompt.length() > 0) {
        wl = new JWordWarpLabel();
        wl.setText(prompt);
        height = (wl.getFontMetrics(wl.getFont()).stringWidth(prompt) / wrapLen + 1) * fontHeight + 3;
        wl.setBounds(10, y, wrapLen, height);
        add(wl);
        y = y + height + 3;
      }

      // Recorded before the values are fetched, to detect whether the fetch below loaded the list.
      boolean needLoadValueList = pdesc.needLoadValueList();

      // This local shadows the valueList field, which stays untouched in cascading mode. Unlike in
      // the constructors, the returned Vector is not cloned here.
      Vector valueList = (pdesc.getBeColumn() == 4 ? pdesc.getShowValues() : pdesc.getDisplayValues(locale));

      // Same post-load reset as in the list constructor: default index 0, and value "" when
      // nothing came back.
      if(needLoadValueList && !pdesc.needLoadValueList()) {
        pdesc.setDefaultIndex(0);
        if(valueList.size() == 0) {
          try {
            pdesc.setValue("", locale);
          } catch(InvalidParameterException ex1) {
            if(JWLog.isTrace(4)) {
              JWLog.trace(4, ex1);
            }
          }
        }
      }

      // A multi-value parameter gets a panel 23 px high, and y moves down 33 px.
      if(pdesc.isMultipleValue()) {
        MultipleValueParameterPanel mvp = new MultipleValueParameterPanel(owner, pdesc, locale, tabChangeListener);
        mvp.setBounds(10, y, 440, 23);
        add(mvp);
        y = y + 33;
      } else {
        // The current value is the raw text of a UserInput, otherwise the formatted display value.
        // An empty result falls back to the parameter's default value, but only when the list has
        // entries.
        String curValue = "";
        if(pdesc.getValue() instanceof UserInput) {
          curValue = ((UserInput) pdesc.getValue()).getUserInput();
        } else {
          curValue = pdesc.getDisplayValue(pdesc.getValue(), locale);
        }

        if(curValue == null || curValue == "" || curValue.length() == 0) {
          if(valueList.size() > 0) {
            curValue = pdesc.getDefaultValue();
          }
        }

        // if this is a single list, user may input his own value
        try {
          // Appends a non-null current value missing from the list, as the list constructor does.
          // Here it applies to every single-value member, and no userInputs are kept.
          Vector displayValues = pdesc.getDisplayValues(locale);
          int index = displayValues.indexOf(pdesc.getDisplayValue(pdesc.getValue(), locale));
          if(!pdesc.getValue().isNull()) {
            if(index == -1) {
              displayValues.addElement(pdesc.getValue().toString());
              valueList.addElement(pdesc.getValue().toString());
            } else if(index >= valueList.size()) {
              if(pdesc.getValue() instanceof UserInput) {
                valueList.addElement(((UserInput) pdesc.getValue()).getUserInput());
              } else {
                valueList.addElement(pdesc.getValue().toString());
              }
            }
          }
          pdesc.setValueList(displayValues);
        }
        catch(InvalidParameterException ex1) {
          if(JWLog.isTrace(4)) {
            JWLog.trace(4, ex1);
          }
        }

        //Checks to see if it's OK to use QuickSearchComboBox instead of Java's Jcombobox.
        boolean useQuickSearch = pdesc.isAllowTypeIn();
        // Type-in parameters get the quick-search widget. Unlike buildComboLayout, this path does
        // not check getBeColumn().
        if(useQuickSearch) {
          createQuickSearchBox(valueList, pdesc, y);
          y += 33;
        } else {
          createComboBox(valueList, pdesc, curValue, y);
          y += 33;
        }
      }
    }

    //set the panel to its desired size.
    Dimension paramPanelSize = new Dimension(maxWidth, y + 20);
    this.setPreferredSize(paramPanelSize);
  }

  /**
   * for parameter family
   * @param valueList
   * @param pdesc
   * @param y
   */
  private void createQuickSearchBox(Vector valueList, ParamDesc pdesc, int y) {
    // Wraps each value string in ListHighLighterItemInfo with a null second argument. The box is
    // placed 480 px wide at the given y, and the caller moves y down.
    Vector qsList = new Vector(); //Quick Search List to display

    for(int j = 0; j < valueList.size(); j++) {
      qsList.addElement(new ListHighLighterItemInfo(valueList.elementAt(j).toString(), null));
    }

    ParameterValueQSComboBox pvqs = new ParameterValueQSComboBox(owner, pdesc, qsList, tabChangeListener, formulaContainer, locale);
    pvqs.setBounds(10, y, 480, 23);
    add(pvqs);
  }

  /**
   * for parameter family
   * @param valueList
   * @param pdesc
   * @param curValue
   * @param y
   */
  private void createComboBox(Vector valueList, ParamDesc pdesc, String curValue, int y) {
    // Builds the combo box for a non-type-in family member.
    ParameterValueComboBox pvc = new ParameterValueComboBox(valueList);
    pvc.setParam(pdesc);

    // An empty curValue selects index 0. Otherwise the index of curValue among the parameter's
    // display values is used, or 0 when it is missing. That index is applied to a combo box built
    // from valueList, so both lists must share one order.
    if(valueList.size() > 0) {
      if(curValue.trim().length() == 0) {
        pvc.setSelectedIndex(0);
      } else {
        int i = pdesc.getDisplayValues(locale).indexOf(curValue);
        if(i == -1) {
          pvc.setSelectedIndex(0);
        } else {
          pvc.setSelectedIndex(i);
        }
      }
      pvc.requestFocus();
    }

    // The listener looks up the selected show value and swaps in the display value at the same
    // index. An unlisted choice in an editable box uses the editor text. Only parameters referred
    // to by others notify tabChangeListener.
    pvc.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        ParameterValueComboBox combox = (ParameterValueComboBox) e.getSource();
        ParamDesc pdesc = combox.getParam();
        Object varValue = combox.getSelectedItem();
        int varIndex = combox.getShowValues().indexOf(varValue);
        if(varIndex == -1) {
          if(combox.isEditable()) {
            varValue = combox.getEditor().getItem() == null ? "" : combox.getEditor().getItem().toString();
          }
        } else {
          if(pdesc.getDisplayValues(locale).size() > 0) {
            varValue = pdesc.getDisplayValues(locale).elementAt(varIndex).toString();
          } else {
            varValue = combox.getSelectedItem();
          }
        }

        if(tabChangeListener != null && pdesc.isReferedBy()) {
          tabChangeListener.ParamChange(pdesc, varValue);
        }
      }
    });

    pvc.setBounds(10, y, 440, 23);
    add(pvc);
    y += 33;
  }

  /**
   * Picks one of three layouts. Multi-value is checked first, so a multi-value Boolean gets the
   * multi-value panel. The Boolean test is case-insensitive and skipped when getBeColumn() returns
   * 4.
   */
  void buildLayout() {
    if(paramDesc.isMultipleValue()) {
      buildMultipleLayout();
    } else if(paramDesc.getBeColumn() != 4 && paramDesc.type.equalsIgnoreCase("Boolean")) {
      buildBooleanLayout();
    } else {
      buildComboLayout();
    }
  }

  // display a checkbox and a prompt label for Boolean param
  private void buildBooleanLayout() {
    // Title, separator, then a checkbox with the wrapped prompt to its right.
    int y = 0;
    String title = paramDesc.getName();
    JLabel titleLabel = new JLabel(title);
    FontMetrics fm = titleLabel.getFontMetrics(titleLabel.getFont());
    int titleLen = fm.stringWidth(title);
    titleLabel.setBounds(10, y, titleLen, 20);
    add(titleLabel);
    y += 21;
    JSeparator sep = new JSeparator();
    sep.setBounds(5, y, 455, 5);
    add(sep);
    y += 7;

    booleanBox = new JCheckBox();
    booleanBox.setBounds(10, y, 20, 23);
    booleanBox.setFocusable(false);

    boolean sel = false;
    // The default value decides the checkbox. "TRUE" in any case checks it; "", "FALSE" and any
    // other text leave it unchecked.
    if(paramDesc.getDefaultValue().equalsIgnoreCase("") ||
        paramDesc.getDefaultValue().equalsIgnoreCase("FALSE")) {
      sel = false;
    } else if(paramDesc.getDefaultValue().equalsIgnoreCase("TRUE")) {
      sel = true;
    }

    booleanBox.setSelected(sel);
    add(booleanBox);

    JWordWarpLabel promptLabel = new JWordWarpLabel();
    promptLabel.setText(paramDesc.getPrompt());

    fm = booleanBox.getFontMetrics(booleanBox.getFont());
    int wrapLen = 400, fontHeight = 17;
    // The label shows getPrompt(), but its height is measured from promptText in the checkbox's
    // font, with a 400 px wrap width.
    int height = (fm.stringWidth(paramDesc.promptText) / wrapLen + 1) * fontHeight + 3;
    promptLabel.setBounds(35, y, wrapLen, height);
    add(promptLabel);
    y += height;

    // set the panel to its desired size.
    Dimension paramPanelSize = new Dimension(maxWidth, height + 50);
    // Preferred height ignores y: it is the prompt height plus 50 px, covering the 21 px title and
    // 7 px separator plus a margin.
    this.setPreferredSize(paramPanelSize);

  }

  /**
   * Stacks a title, separator, optional prompt and optional format hint, then the combo box with
   * the calendar button on the same row.
   */
  private void buildComboLayout() {
    FontMetrics fm;
    int y = 0;

    // param name label
    int fontHeight = 17;
    String titleStr = paramDesc.getName();
    JLabel titleLabel = new JLabel(titleStr);
    fm = titleLabel.getFontMetrics(titleLabel.getFont());
    int labelLen = fm.stringWidth(titleStr);
    titleLabel.setBounds(10, y, labelLen, 20);
    add(titleLabel);
    y = y + 21;
    JSeparator sep = new JSeparator();
    sep.setBounds(5, y, 455, 5);
    add(sep);
    y = y + 7;

    // prompt label
    String prompt = paramDesc.getPrompt();
    if(prompt.length() > 0) {
      JWordWarpLabel promptLabel = new JWordWarpLabel();
      promptLabel.setText(prompt);

      fm = promptLabel.getFontMetrics(promptLabel.getFont());
      int wrapLen = 455;
      int height = (fm.stringWidth(prompt) / wrapLen + 1) * fontHeight + 3;
      promptLabel.setBounds(10, y, wrapLen, height);
      add(promptLabel);
      y = y + height + 5;
    }

    // String parameters show stringFormat as it stands. Other types show the localized user
    // format, but only when getFormat() is not empty.
    if(paramDesc.type.equals("String")) {
      if(paramDesc.stringFormat.length() > 0) {
        JLabel formatLabel = new JLabel(JDesgResource.getDlgText("ParamInputDialog", "Format") + paramDesc.stringFormat);
        formatLabel.setBounds(10, y, formatLabel.getFontMetrics(formatLabel.getFont()).stringWidth(formatLabel.getText()), 20);
        add(formatLabel);
        y = y + 23;
      }
    } else {
      // format label
      if(paramDesc.getFormat().length() > 0) {
        String fmt = paramDesc.getLocalizedUserFormat(locale);
        JLabel formatLabel = new JLabel(JDesgResource.getDlgText("ParamInputDialog", "Format") + fmt);
        formatLabel.setBounds(10, y, formatLabel.getFontMetrics(formatLabel.getFont()).stringWidth(formatLabel.getText()), 20);
        add(formatLabel);
        y = y + 23;
      }
    }

    // combo box
    String curValue = "";
    // Same current-value rule as layoutParams: raw UserInput text, else the display value, else
    // the default when the list has entries.
    if(paramDesc.getValue() instanceof UserInput) {
      curValue = ((UserInput) paramDesc.getValue()).getUserInput();
    } else {
      curValue = paramDesc.getDisplayValue(paramDesc.getValue(), locale);
    }

    if(curValue == null || curValue == "" || curValue.length() == 0) {
      if(valueList.size() > 0) {
        curValue = paramDesc.getDefaultValue();
      }
    }

    // Created from valueList first, then replaced below when quick search applies.
    paramComboBox = new WideComboBox(valueList);

    // Quick search needs type-in to be allowed and getBeColumn() not to be 3.
    boolean useQuickSearch = paramDesc.isAllowTypeIn() && paramDesc.getBeColumn() != 3;

    if(useQuickSearch) {
      Vector qsList = new Vector(); //Quick Search List to display
      for(int j = 0; j < valueList.size(); j++) {
        qsList.addElement(new ListHighLighterItemInfo(valueList.elementAt(j).toString(), null));
      }
      paramComboBox = new QuickSearchComboBox(qsList);

      if(qsList.size() > 0) {
        // Current-date parameters always select entry 0, which the constructors set to the current
        // date string.
        if(curValue.trim().length() == 0 || paramDesc.isUseCurrentDate() || paramDesc.isUseCurrentDateWhenBlank()) {
          ((QuickSearchComboBox) paramComboBox).setSelectedIndex(0);
        } else {
          int i = paramDesc.getDisplayValues(locale).indexOf(curValue);
          // A value not in the list is still shown in the quick-search box as a new item. The
          // plain combo box falls back to index 0 instead.
          if(i == -1) {
            ((QuickSearchComboBox) paramComboBox).setSelectedItem(new ListHighLighterItemInfo(curValue, curValue));
          } else {
            ((QuickSearchComboBox) paramComboBox).setSelectedIndex(i);
          }
        }
      }
      paramComboBox.setBounds(10, y, 440, 23);
      ((QuickSearchComboBox) paramComboBox).updateUI();
      ((QuickSearchComboBox) paramComboBox).setEnterPerformed(this);
    } else {
      if(valueList.size() > 0) {
        if(curValue.trim().length() == 0 || paramDesc.isUseCurrentDate() || paramDesc.isUseCurrentDateWhenBlank()) {
          paramComboBox.setSelectedIndex(0);
        } else {
          int i = paramDesc.getDisplayValues(locale).indexOf(curValue);
          if(i == -1) {
            paramComboBox.setSelectedIndex(0);
          } else {
            paramComboBox.setSelectedIndex(i);
          }
        }
        paramComboBox.requestFocus();
      }
      paramComboBox.setBounds(10, y, 440, 23);
      paramComboBox.addActionListener(this);
    }
    add(paramComboBox);

    // Sits right after the 440 px combo box, which starts at x 10. It is added even when hidden.
    dateExpressionButton.setBounds(450, y, 23, 23);
    dateExpressionButton.addActionListener(this);
    // Visible under the same quick-search condition as above, and only for date or time types.
    dateExpressionButton.setVisible(paramDesc.isAllowTypeIn() && paramDesc.getBeColumn() != 3 && ParameterTools.isDateTimeParam(paramDesc.type));
    dateExpressionButton.setIcon(JDesgResource.getIcon("calendar16"));
    add(dateExpressionButton);

    y += 33;
    // set the panel to its desired size.
    Dimension paramPanelSize = new Dimension(maxWidth, y + 20);
    this.setPreferredSize(paramPanelSize);

  }

  // display a multiple value panel for a multi-value param
  private void buildMultipleLayout() {
    // Same header as buildComboLayout, but it reads promptText directly instead of getPrompt(),
    // and it puts a multi-value panel where the combo box would go.
    FontMetrics fm;
    int y = 0;

    // param name label
    int fontHeight = 17;
    String titleStr = paramDesc.getName();
    JLabel titleLabel = new JLabel(titleStr);
    fm = titleLabel.getFontMetrics(titleLabel.getFont());
    int labelLen = fm.stringWidth(titleStr);
    titleLabel.setBounds(10, y, labelLen, 20);
    add(titleLabel);
    y = y + 21;
    JSeparator sep = new JSeparator();
    sep.setBounds(5, y, 455, 5);
    add(sep);
    y = y + 7;

    // prompt label
    String prompt = paramDesc.promptText;
    if(prompt.length() > 0) {
      JWordWarpLabel promptLabel = new JWordWarpLabel();
      promptLabel.setText(prompt);

      fm = promptLabel.getFontMetrics(promptLabel.getFont());
      int wrapLen = 455;
      int height = (fm.stringWidth(prompt) / wrapLen + 1) * fontHeight + 3;
      promptLabel.setBounds(10, y, wrapLen, height);
      add(promptLabel);
      y = y + height + 5;
    }

    if(paramDesc.type.equals("String")) {
      if(paramDesc.stringFormat.length() > 0) {
        JLabel formatLabel = new JLabel(JDesgResource.getDlgText("ParamInputDialog", "Format") + paramDesc.stringFormat);
        formatLabel.setBounds(10, y, formatLabel.getFontMetrics(formatLabel.getFont()).stringWidth(formatLabel.getText()), 20);
        add(formatLabel);
        y = y + 23;
      }
    } else {
      // format label
      if(paramDesc.getFormat().length() > 0) {
        String fmt = paramDesc.getLocalizedUserFormat(locale);
        JLabel formatLabel = new JLabel(JDesgResource.getDlgText("ParamInputDialog", "Format") + fmt);
        formatLabel.setBounds(10, y, formatLabel.getFontMetrics(formatLabel.getFont()).stringWidth(formatLabel.getText()), 20);
        add(formatLabel);
        y = y + 23;
      }
    }

    MultipleValueParameterPanel mvp = new MultipleValueParameterPanel(owner, paramDesc, locale, tabChangeListener);
    mvp.setBounds(10, y, 440, 23);
    add(mvp);

    y += 33;
    // set the panel to its desired size.
    Dimension paramPanelSize = new Dimension(maxWidth, y + 20);
    this.setPreferredSize(paramPanelSize);
  }

  /**
   * Returns the current choice as text in single mode. Boolean format "Y/N" is split at the first
   * "/": checked gives "Y" and unchecked gives "N"; without a "/" the results are "true" and
   * "false".
   */
  public String getValue() {
    if(paramDesc.getBeColumn() != 4 && paramDesc.type.equalsIgnoreCase("Boolean")) {
      String boolFmt = paramDesc.getFormat();

      String trueString = "true", falseString = "false";
      if(!boolFmt.equalsIgnoreCase("") && boolFmt.indexOf("/") != -1) {
        trueString = boolFmt.substring(0, boolFmt.indexOf("/"));
        falseString = boolFmt.substring(boolFmt.indexOf("/") + 1);
      }
      return (booleanBox.isSelected() ? trueString : falseString);
    } else if(paramDesc.getBeColumn() == 4) {
      // When getBeColumn() returns 4, the selected index points into the display values, which
      // must line up with the combo items.
      int index = paramComboBox.getSelectedIndex();
      if(index == -1) {
        return ((paramComboBox.getSelectedIndex() > 0) ?
            paramDesc.getDisplayValue(paramDesc.getValue(), Locale.getDefault())
            : paramDesc.getDisplayValue(null, Locale.getDefault()));
      } else {
        return (String) paramDesc.getDisplayValues(locale).elementAt(index);
      }

    } else {
      // An editable box returns the typed text, or "" for a null editor item. A non-editable box
      // returns the selected item's text.
      if(paramComboBox.isEditable()) {
        if(paramComboBox.getEditor().getItem() == null) {
          return "";
        } else {
          return paramComboBox.getEditor().getItem().toString();
        }
      } else {
        return paramComboBox.getSelectedItem().toString();
      }
    }
  }

  /**
   * Turns the widget state for pdesc into a UserInput. There are three paths: cascading pages
   * search their children by name, getBeColumn() 4 uses the combo box and userInputs, and other
   * types check the Boolean or combo state.
   */
  public UserInput getParameterValue(ParamDesc pdesc) {
    UserInput varValue = null;

    if(cascading) {
      // The first child editor whose parameter name equals pdesc.name, ignoring case, supplies the
      // value; the loop stops there.
      for(int i = 0; i < this.getComponentCount(); i++) {
        Component c = this.getComponent(i);
        if(c instanceof ParameterValueComboBox) {
          ParameterValueComboBox combox = (ParameterValueComboBox) c;
          if(combox.getParam().name.equalsIgnoreCase(pdesc.name)) {
            int varIndex = ((ParameterValueComboBox) c).getSelectedIndex();

            // With nothing selected, an editable box yields its typed text, or "" when the editor
            // item is null.
            if(varIndex == -1) {
              if(combox.isEditable()) {
                if(combox.getEditor().getItem() == null) {
                  return new UnevaluatedValueListItem("");
                } else {
                  varValue = new UnevaluatedValueListItem(combox.getEditor().getItem().toString());
                }
              }
            } else {
              // A selected index maps to the display value at that index, or to the item text when
              // the parameter has no display values.
              if(pdesc.getDisplayValues(locale).size() > 0) {
                varValue = new UnevaluatedValueListItem(pdesc.getDisplayValues(locale).elementAt(varIndex).toString());
              } else {
                varValue = new UnevaluatedValueListItem(((ParameterValueComboBox) c).getSelectedItem().toString());
              }
            }
            break;
          }
        } else if(c instanceof ParameterValueQSComboBox) {
          if(((ParameterValueQSComboBox) c).getParam().name.equalsIgnoreCase(pdesc.name)) {
            // The quick-search box's own UserInput for the typed text wins. Otherwise the typed
            // text is returned, swapped for the matching display value when it is among the show
            // values.
            String inputStr = ((ParameterValueQSComboBox) c).getComboBox().getEditor().getItem().toString();
            UserInput selecteditem = ((ParameterValueQSComboBox) c).getSelUserInput(inputStr);
            if(selecteditem != null) {
              return selecteditem;
            }
            varValue = new UnevaluatedValueListItem(inputStr);
            int index = ((ParameterValueQSComboBox) c).getShowValues().indexOf(varValue);
            if(index != -1 && pdesc.getDisplayValues(locale).size() > 0) {
              varValue = new UnevaluatedValueListItem(pdesc.getDisplayValues(locale).elementAt(index).toString());
            }
            return varValue;
          }
        }
      }
      return varValue;
    } else if(pdesc.getBeColumn() == 4) {

      // First looks for an expression entry in userInputs whose text equals the typed text,
      // ignoring case, so that chosen date expressions keep their flags.
      if(paramComboBox instanceof QuickSearchComboBox) {
        String inputStr = paramComboBox.getEditor().getItem().toString();
        for(int i = 0; i < userInputs.size(); i++) {
          UserInput ui = (UserInput) userInputs.elementAt(i);
          if(ui.getUserInput().equalsIgnoreCase(inputStr) && ui.isExpression()) {
            return ui;
          }
        }

        // Exact text found in valueList returns paramDesc.getValues at the same index, wrapping a
        // non-UserInput in an unevaluated item.
        int index = valueList.indexOf(inputStr);
        if(index != -1 && paramDesc.getValues(locale).size() > 0) {
          Object obj = paramDesc.getValues(locale).elementAt(index);
          if(obj instanceof UserInput) {
            return (UserInput) obj;
          } else {
            return new UnevaluatedValueListItem(obj.toString());
          }
        } else if(index == -1 && ParameterTools.isDateTimeParam(pdesc.type)) {
          if(formulaContainer.isDatetimeConstant(inputStr)) {
            return new UnevaluatedValueListItem(inputStr);
          } else {
            return new UnevaluatedValueListItem(inputStr, true, "", new Date());
          }
        } else {
          return new UnevaluatedValueListItem(inputStr);
        }
      }

      // With a plain combo box, the same index or editor-text rules as the cascading path apply.
      int index = paramComboBox.getSelectedIndex();
      if(index == -1) {
        if(paramComboBox.isEditable()) {
          if(paramComboBox.getEditor().getItem() == null) {
            return null;
          } else {
            return new UnevaluatedValueListItem(paramComboBox.getEditor().getItem().toString());
          }
        } else {
          return varValue;
        }
      } else {
        if(pdesc.getDisplayValues(locale).size() > 0) {
          return new UnevaluatedValueListItem(pdesc.getDisplayValues(locale).elementAt(index).toString());
        } else {
          return new UnevaluatedValueListItem(paramComboBox.getSelectedItem().toString());
        }
      }
    } else {
      // Same "Y/N" splitting as getValue, but the defaults here are "1" and "0" instead of "true"
      // and "false".
      if(pdesc.type.equalsIgnoreCase("Boolean")) {
        String boolFmt = pdesc.getFormat();

        String trueString = "1", falseString = "0";
        if(!boolFmt.equalsIgnoreCase("") && boolFmt.indexOf("/") != -1) {
          trueString = boolFmt.substring(0, boolFmt.indexOf("/"));
          falseString = boolFmt.substring(boolFmt.indexOf("/") + 1);
        }
        varValue = new UnevaluatedValueListItem(booleanBox.isSelected() ? trueString : falseString);
      } else {
        if(paramComboBox.isEditable()) {
          if(paramComboBox.getEditor().getItem() == null) {
            return null;
          } else {
            String inputStr = paramComboBox.getEditor().getItem().toString();

            // Case-insensitive search of the combo items. A hit returns the userInputs entry at
            // that index, which relies on both lists sharing one order.
            int index = -1;
            for(int j = 0; j < paramComboBox.getItemCount(); j++) {
              if(paramComboBox.getItemAt(j).toString().equalsIgnoreCase(inputStr)) {
                index = j;
                break;
              }
            }

            if(index == -1) {
              if(ParameterTools.isDateTimeParam(pdesc.type)) {
                if(formulaContainer.isDatetimeConstant(inputStr)) {
                  return new UnevaluatedValueListItem(inputStr);
                } else {
                  return new UnevaluatedValueListItem(inputStr, true, "", new Date());
                }
              } else {
                return new UnevaluatedValueListItem(inputStr);
              }
            } else {
              varValue = (UserInput) userInputs.elementAt(index);
            }
          }

        } else {
          // A non-editable box uses the selected index directly into userInputs.
          varValue = (UserInput) userInputs.elementAt(paramComboBox.getSelectedIndex());
        }

        return varValue;
      }
    }

    return varValue;
  }

  public ParamDesc getParameter() {
    return paramDesc;
  }

  /**
   * Called when this page becomes active; sets the focus.
   */
  public void gotActive() {
    paramComboBox.requestFocus();
  }

  /*returns true if the selected value differs from the initial value*/
  public boolean isModified() {
    // The comparison ignores case, so "Abc" against "ABC" counts as unchanged.
    if(getValue().equalsIgnoreCase(initialValue))
      return false;
    else
      return true;
  }

  public void setValue(String s) {
    paramComboBox.setSelectedItem(s);
  }

  public void setParamTabChangeListener(ParamTabChangeListener tabChangeListener) {
    this.tabChangeListener = tabChangeListener;
  }

  @Override
  public void actionPerformed(ActionEvent ae) {
    Object source = ae.getSource();
    // By default the selected item's text is sent. When getBeColumn() returns 4, its index in
    // valueList picks the matching paramDesc.getValues entry; an unlisted value in an editable box
    // uses the editor text instead.
    if(source.equals(paramComboBox)) {
      UserInput varValue = new UnevaluatedValueListItem(paramComboBox.getSelectedItem().toString());

      Object obj = paramComboBox.getSelectedItem();
      if(paramDesc.getBeColumn() == 4) {
        int index = valueList.indexOf(obj);
        if(index == -1) {
          if(paramComboBox.isEditable()) {
            if(paramComboBox.getEditor().getItem() == null) {
              varValue = new UnevaluatedValueListItem("");
            } else {
              varValue = new UnevaluatedValueListItem(paramComboBox.getEditor().getItem().toString());
            }
          }
        } else {
          if(paramDesc.getValues(locale).size() > 0) {
            varValue = (UserInput) paramDesc.getValues(locale).elementAt(index);
          } else {
            varValue = new UnevaluatedValueListItem(paramComboBox.getSelectedItem().toString());
          }
        }
      }

      // Notifies the listener when the parameter is referred to by others or IsParameters() is
      // true.
      if(tabChangeListener != null && (paramDesc.isReferedBy() || paramDesc.IsParameters())) {
        tabChangeListener.ParamChange(paramDesc, varValue);
      }
    } else if(source == dateExpressionButton) {
      // The item strings are collected to find the typed text's index, whose userInputs entry is
      // the current choice. If that entry is an expression, the dialog opens with its expression
      // and name, with value type 1.
      Vector sValues = new Vector();
      for(int l = 0; l < paramComboBox.getItemCount(); l++) {
        sValues.addElement(paramComboBox.getItemAt(l).toString());
      }
      String sUserInput = paramComboBox.getEditor().getItem().toString();
      ParameterStaticValueInfo sValueInfo = new ParameterStaticValueInfo(sUserInput, paramDesc.type, paramDesc.getFormat(), false);
      UserInput input = null;
      if(sValues.indexOf(paramComboBox.getEditor().getItem().toString()) != -1) {
        input = (UserInput) userInputs.elementAt(sValues.indexOf(paramComboBox.getEditor().getItem().toString()));
      }
      if(input != null && input.isExpression()) {
        sValueInfo.setExpression(input.getUserInput());
        sValueInfo.setExpName(input.getExpressionName());
        sValueInfo.setValueType(1);
      }

      URL url = JDesgResource.readComponent("ParameterDateExpressionDialog");
      // Time parameters load a different dialog resource; Date and DateTime share one.
      if(paramDesc.type.equals("Time")) {
        url = JDesgResource.readComponent("ParameterTimeExpressionDialog");
      }
      ParameterDateExpressionDialog sDiag = new ParameterDateExpressionDialog((JDialog) owner, url, sValueInfo, paramDesc.type, paramComboBox.getEditor().getItem().toString(), locale);
      // Places the dialog just below the button with its right edge at the button's right edge: x
      // = buttonX − dialogWidth + buttonWidth.
      sDiag.showDialog((int) dateExpressionButton.getLocationOnScreen().getX() - sDiag.getDialog().getWidth() + dateExpressionButton.getWidth(), (int) dateExpressionButton.getLocationOnScreen().getY() + dateExpressionButton.getHeight());
      if(sDiag.isOk()) {
        // Value type 1 builds an expression item. Value type 2 formats the chosen date with the
        // user format, or with the locale's MEDIUM style when there is none (date only for
        // "Date").
        if(sValueInfo.getValueType() == 1) {
          input = new UnevaluatedValueListItem(sValueInfo.getExpression(), true, sValueInfo.getExpName(), sValueInfo.getSelectedDate());
        } else if(sValueInfo.getValueType() == 2) {
          String fa = paramDesc.getLocalizedUserFormat(locale);
          if(fa == null || fa.length() == 0) {
            if(paramDesc.getType().equals("Date")) {
              SimpleDateFormat dateTimeInstance = (SimpleDateFormat) SimpleDateFormat.getDateInstance(SimpleDateFormat.MEDIUM, locale);
              input = new UnevaluatedValueListItem(dateTimeInstance.format(sValueInfo.getSelectedDate()), false, sValueInfo.getExpName(), sValueInfo.getSelectedDate());
            } else {
              SimpleDateFormat dateTimeInstance = (SimpleDateFormat) SimpleDateFormat.getDateTimeInstance(SimpleDateFormat.MEDIUM, SimpleDateFormat.MEDIUM, locale);
              input = new UnevaluatedValueListItem(dateTimeInstance.format(sValueInfo.getSelectedDate()), false, sValueInfo.getExpName(), sValueInfo.getSelectedDate());
            }
          } else {
            try {
              SimpleDateFormat dateTimeInstance = new SimpleDateFormat(fa, locale);
              input = new UnevaluatedValueListItem(dateTimeInstance.format(sValueInfo.getSelectedDate()), false, sValueInfo.getExpName(), sValueInfo.getSelectedDate());
            } catch(Exception ee) {
              SimpleDateFormat dateTimeInstance = (SimpleDateFormat) SimpleDateFormat.getDateTimeInstance(SimpleDateFormat.MEDIUM, SimpleDateFormat.MEDIUM, locale);
              if(paramDesc.getType().equals("Date")) {
                dateTimeInstance = (SimpleDateFormat) SimpleDateFormat.getDateInstance(SimpleDateFormat.MEDIUM, locale);
              }
              String dateTimeExample = dateTimeInstance.format(sValueInfo.getSelectedDate());
              String msg = JDesgResource.getMessage("PARAMETER_EXPRESSION_ERROR1", new Object[]{dateTimeExample, fa});
              ShowMessageDialog.showMessageDialog(owner, msg);
              return;
            }
          }
        }

        // Finds an item with the same text, ignoring case. With no break, the last match wins. A
        // new text is appended to both lists; an existing one has its userInputs entry replaced.
        int index = -1;
        Vector tmpValueList = new Vector();
        for(int ci = 0; ci < paramComboBox.getItemCount(); ci++) {
          if(paramComboBox.getItemAt(ci).toString().equalsIgnoreCase(input.getUserInput())) {
            index = ci;
          }
          tmpValueList.addElement(new ListHighLighterItemInfo(paramComboBox.getItemAt(ci).toString(), null));
        }

        if(index == -1) {
          userInputs.addElement(input);
          tmpValueList.addElement(new ListHighLighterItemInfo(input.getUserInput(), null));
          index = tmpValueList.size() - 1;
        } else {
          userInputs.set(index, input);
        }

        // The combo box is rebuilt rather than updated. It keeps the old bounds, selects the
        // entry, and registers Enter handling again; from here on it is always a
        // QuickSearchComboBox.
        Rectangle rect = paramComboBox.getBounds();
        remove(paramComboBox);
        paramComboBox = new QuickSearchComboBox(tmpValueList);
        paramComboBox.setBounds(rect);
        paramComboBox.setSelectedIndex(index);
        add(paramComboBox);
        ((QuickSearchComboBox) paramComboBox).updateUI();
        ((QuickSearchComboBox) paramComboBox).setEnterPerformed(this);
        if(tabChangeListener != null && (paramDesc.isReferedBy() || paramDesc.IsParameters())) {
          tabChangeListener.ParamChange(paramDesc, input);
        }
      }
    }
  }

  String getAppendText() {
    return appendText;
  }

  boolean isSingleValueHidden() {
    return singleValueHidden;
  }

  /**
   * Returns the values of the first multi-value panel whose parameter name matches pdesc ignoring
   * case, or null when none matches.
   */
  String[] getMultipleValues2(ParamDesc pdesc) {
    String[] varValues = null;
    for(int i = 0; i < this.getComponentCount(); i++) {
      Component c = this.getComponent(i);
      if(c instanceof MultipleValueParameterPanel) {
        if(((MultipleValueParameterPanel) c).getParam().name.equalsIgnoreCase(pdesc.name)) {
          varValues = ((MultipleValueParameterPanel) c).getMultipleValues();
          break;
        }
      }
    }
    return varValues;
  }

  /**
   * Writes each multi-value panel's ParamDesc back into paramDescList by name, ignoring case.
   * Entries without a panel stay as they were. The same Vector is returned, changed in place.
   */
  public Vector getParams() {
    for(int i = 0; i < paramDescList.size(); i++) {
      ParamDesc pd = (ParamDesc) paramDescList.elementAt(i);

      for(int j = 0; j < this.getComponentCount(); j++) {
        Component c = this.getComponent(j);
        if(c instanceof MultipleValueParameterPanel) {
          ParamDesc info = ((MultipleValueParameterPanel) c).getParam();
          if(pd.getName().equalsIgnoreCase(info.getName())) {
            pd = info;
            break;
          }
        }
      }

      paramDescList.setElementAt(pd, i);
    }
    return paramDescList;
  }

  public Vector getValueList() {
    return valueList;
  }

  @Override
  public void doEnterPerformed() {
    if(paramComboBox instanceof QuickSearchComboBox) {
      String inputStr = paramComboBox.getEditor().getItem().toString();
      UserInput input = null;
      if(ParameterTools.isDateTimeParam(paramDesc.type)) {
        if(formulaContainer.isDatetimeConstant(inputStr)) {
          input = new UnevaluatedValueListItem(inputStr);
        } else {
          try {
            formulaContainer.executeFormulaByExp(inputStr);
          } catch(ExecFormulaFailedException ex) {
            if(JWLog.isError(2)) {
              JWLog.error(2, ex);
            }
            String errorMessage = JDesgResource.getMessage("PARAMETER_EXPRESSION_ERROR2");
            ShowMessageDialog.showMessageDialog(owner, errorMessage);
            return;
          } catch(ParseFormulaFailedException ex) {
            if(JWLog.isError(2)) {
              JWLog.error(2, ex);
            }
            String errorMessage = JDesgResource.getMessage("PARAMETER_EXPRESSION_ERROR2");
            ShowMessageDialog.showMessageDialog(owner, errorMessage);
            return;
          }
          Object o = null;
          input = new UnevaluatedValueListItem(inputStr, true, "", new Date());
        }
      } else {
        input = new UnevaluatedValueListItem(inputStr);
      }

      // Text exactly in valueList takes its userInputs entry, so a listed expression keeps its
      // flags.
      if(valueList.indexOf(paramComboBox.getEditor().getItem().toString()) != -1) {
        input = (UserInput) userInputs.elementAt(valueList.indexOf(paramComboBox.getEditor().getItem().toString()));
      }

      // When getBeColumn() returns 4, a listed text is replaced by the display value at the same
      // index.
      if(paramDesc.getBeColumn() == 4) {
        int index = valueList.indexOf(inputStr);
        if(index != -1) {
          input = new UnevaluatedValueListItem(paramDesc.getDisplayValues(locale).elementAt(index).toString());
        }
      }

      // For type-in parameters referred to by others, the text is checked with
      // detectInvalidValues. If any value is invalid and getWhenOutOfRange() returns 3, a warning
      // is shown and the listener is not told.
      if(paramDesc.isAllowTypeIn()) {
        if(paramDesc.isReferedBy()) {
          if(inputStr == null) {
            return;
          }
          
          String[] invalidValues = null;
          try {
            invalidValues = paramDesc.detectInvalidValues(new String[]{inputStr.toString()}, locale);
          } catch(InvalidParameterException e) {
            if(JWLog.isTrace(4)) {
              JWLog.trace(4, e);
            }
						
          }
          if(invalidValues != null && invalidValues.length > 0 && paramDesc.getWhenOutOfRange() == 3) {
						String varName = paramDesc.getName();
						// A cascading parameter not set as a parameter is named in the warning by
						// its chain ID instead of its name.
						if(paramDesc.isCascading() && !paramDesc.isSetAsParameter()) {
							varName = paramDesc.getChainID();
						}
						ShowMessageDialog.showMessageDialog(owner.getParent(), JDesgResource.getMessage("PARAMETER_VALIDATE", new Object[]{varName, inputStr.toString()}), JDesgResource.getMessage("WARNING"), JOptionPane.WARNING_MESSAGE);
						return;
					}
        }
      }

      // Same notification rule as actionPerformed: referred to by others or IsParameters().
      if(tabChangeListener != null && (paramDesc.isReferedBy() || paramDesc.IsParameters())) {
        tabChangeListener.ParamChange(paramDesc, input);
      }
    }
  }

  /**
   * Wraps a UserInput so that list rendering through toString shows its raw input text.
   */
  class ParameterItemInfo {

    private UserInput userInput;

    public ParameterItemInfo(UserInput userInput) {
      this.userInput = userInput;
    }

    public UserInput getUserInput() {
      return userInput;
    }

    @Override
    public String toString() {
      return userInput.getUserInput();
    }
  }
}
