/*
 * Edits the options of a chart category or series. It works on two objects the caller owns: an
 * AdvanceOption, which holds the All / Top N / Bottom N selection, the N value or an integer
 * parameter name, the skip count and the name for the remaining group, and a GroupInfo, which
 * holds the group sort type and one "based on" sort field. The constructor looks up each widget by
 * its layout key through the inherited simpleContainer, wires them all to actionPerformed, and
 * then copies the AdvanceOption into the widgets. Clicks on the order radio buttons write the
 * GroupInfo sort type at once. Every other choice is written back only when OK runs
 * saveSelectOptions, so callers should check isClickOk before they rely on getAdvanceOption.
 */
package com.mirevo.designer.ui.dialogs.chart.wizard;

import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.help.JHelpButton;
import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import jet.reportLogic.objectInfo.AdvanceOption;
import jet.reportLogic.objectInfo.GroupInfo;
import jet.reportLogic.objectInfo.SortInfo;
import jet.universe.JetUDatabase;
import jet.universe.JetUParameter;
import jet.universe.JetUResourceEntity;
import jet.universe.businesslogic.BLNode;

public class ChartCategoryOrSeriesOptionsDialog extends CommonContainer implements ActionListener {
	private JTextField selectNField;

	private String selectionText = null;

	private JDialog dialog;
	private JPanel orderPane;
	private JRadioButton ascendOrderButton;
	private JRadioButton descendOrderButton;
	private JRadioButton noSortOrderButton;

	private JPanel selectionPanel;

	private JComboBox selectTypeCombo;
	private JLabel colonLabel;
	private JComboBox topNCombo;
	
	private JCheckBox basedOnCheckBox;
	private JComboBox basedOnCombo;
	/**
	 * Resource name of the last entry added to basedOnCombo. A null or empty value means there are
	 * no based-on fields, and applySelectOption and updateSelectType then keep the remaining-group
	 * controls disabled.
	 */
	private String lastBasedOnName = null;
	private GroupInfo groupInfo;
	private JRadioButton ascendSelectButton;
	private JRadioButton descendSelectButton;
	
	private JCheckBox remainCheckBox;
	private JTextField remainTextField;
	private AdvanceOption advanceOption;
	
	private JCheckBox skipCheckBox;
	private JTextField skipTextField;
	
	private JButton okButton;
	private JButton cancelButton;

	private JHelpButton helpButton;
	
	private boolean okClicked = false;

	protected Container parent;
	/**
	 * Entries are read as BLNode in web-report or LC environments and as JetUResourceEntity
	 * otherwise. A null or empty list leaves the based-on check box unticked and disabled.
	 */
	private List /* BLNode or JetUResourceEntity */ basedOnList;

	/**
	 * These labels are what selectTypeCombo shows and compares against, while AdvanceOption stores
	 * the separate codes "ALL", "TOP_N" and "BOTTOM_N", so the code maps between the two in both
	 * directions.
	 */
	private static final String SELECT_ALL = "All";
	private static final String TOP_N_LABEL = "Top N";
	private static final String BOTTOM_N_LABEL = "Bottom N";
	
	private static final String ASCEND_LABEL = "Ascend";
	private static final String DESCEND_LABEL = "Descend";
	private static final String NO_SORT_LABEL = "No Sort";

	/**
	 * The N placed in the editor when the selection switches to Top or Bottom N while the N combo
	 * is still disabled.
	 */
	private static final int DEFAULT_SELECT_N = 12;
	private static final String OTHER_NAME = "other";
	/**
	 * Compared against the sort types of GroupInfo and SortInfo; the literal 3 is used alongside
	 * these for no sort.
	 */
	private final int sortAscend = 0;
	private final int sortDescend = 1;
	private final int sortSource = 2;
	private String optionName;


	/**
	 * The calls must stay in this order: initControls creates the widget fields and sets
	 * lastBasedOnName, addListener needs those fields, and applySelectOption reads both.
	 * advanceOption is dereferenced right away.
	 */
	public ChartCategoryOrSeriesOptionsDialog(Container parent, AdvanceOption advanceOption, GroupInfo groupInfo, List /* BLNode or JetUResourceEntity */ basedOnList, String optionName) {
		super(parent);
		this.parent = parent;
		this.advanceOption = advanceOption;
		this.groupInfo = groupInfo;
		this.basedOnList = basedOnList;
		this.optionName = optionName;
		initControls();	
		addListener();
		applySelectOption(advanceOption);
	}

	public void initControls() {
		dialog = simpleContainer.getDialog();
		dialog.setTitle(optionName + " Options");

		orderPane = (JPanel) simpleContainer.getElement("orderPane");
		orderPane.setBorder(BorderFactory.createTitledBorder(optionName + " Order"));
		ascendOrderButton = (JRadioButton) simpleContainer.getElement("orderPane.ascendRBtn");
		ascendOrderButton.setSelected(true);
		descendOrderButton = (JRadioButton) simpleContainer.getElement("orderPane.descendRBtn");
		noSortOrderButton = (JRadioButton) simpleContainer.getElement("orderPane.noSortRBtn");
		
		ButtonGroup group = new ButtonGroup();
		group.add(ascendOrderButton);
		group.add(descendOrderButton);
		group.add(noSortOrderButton);
		
		// For example, a group sort type of 1 selects Descend. A null groupInfo gives -1, which
		// matches no branch, so Ascend stays selected from the line above.
		int sortType = groupInfo == null ? -1 : groupInfo.getSortType();
		if (sortType == sortAscend) {
			ascendOrderButton.setSelected(true);
		} else if (sortType == sortDescend) {
			descendOrderButton.setSelected(true);
		} else if (sortType == 3) { // 3: no sort
			noSortOrderButton.setSelected(true);
		}
		
		selectionPanel = (JPanel) simpleContainer.getElement("selectionPanel");
		selectionPanel.setBorder(BorderFactory.createTitledBorder(optionName + " Selection"));
		selectTypeCombo = (JComboBox) simpleContainer.getElement("selectionPanel.selTypeCbBox");
		selectTypeCombo.addItem(SELECT_ALL);
		selectTypeCombo.addItem(TOP_N_LABEL);
		selectTypeCombo.addItem(BOTTOM_N_LABEL);
		
		colonLabel = (JLabel) simpleContainer.getElement("selectionPanel.colon");
		
		topNCombo = (JComboBox)simpleContainer.getElement("selectionPanel.topnCbBox");
		topNCombo.setEditable(true);
		topNCombo.setEnabled(false);
		// Must run after topNCombo is fetched, because the parameter names are added as its items.
		loadParameters();
		
		basedOnCheckBox = (JCheckBox) simpleContainer.getElement("selectionPanel.baseonCkBox");
		basedOnCombo = (JComboBox) simpleContainer.getElement("selectionPanel.basedOnCMB");
		// The environment check picks the entry type. Only BLNode entries can have a display name
		// that differs from the resource name, which is their qualified name. When the loop ends,
		// lastBasedOnName holds the name of the final entry.
		for(int i = 0; i < (basedOnList == null ? 0 : basedOnList.size()); i++) {
		    String displayName;
		    String rName;
		    BasedOnValue basedOnValue;
		    if (ReportCapability.isWebReport() || ReportCapability.isLcEnv()) {
		    	BLNode basedOnNode = (BLNode) basedOnList.get(i);
		    	displayName = basedOnNode.getDisplayName();
		    	rName = basedOnNode.getBLQualifyName();
		    	basedOnValue = new BasedOnValue(displayName, rName);
		    	basedOnCombo.addItem(basedOnValue);		    
		    	lastBasedOnName = basedOnNode.getBLQualifyName();
	        } else {
		    	JetUResourceEntity basedOn = (JetUResourceEntity) basedOnList.get(i);
		    	basedOnValue = new BasedOnValue(basedOn.getResourceName(), basedOn.getResourceName());
		    	basedOnCombo.addItem(basedOnValue);
		    	lastBasedOnName = basedOn.getResourceName();
		    }
		}

		ascendSelectButton = (JRadioButton) simpleContainer.getElement("selectionPanel.ascendRBtn");
		descendSelectButton = (JRadioButton) simpleContainer.getElement("selectionPanel.descendRBtn");
		
		ButtonGroup group1 = new ButtonGroup();
		group1.add(ascendSelectButton);
		group1.add(descendSelectButton);

		remainCheckBox = (JCheckBox) simpleContainer.getElement("selectionPanel.remainCkBox");
		remainTextField = (JTextField) simpleContainer.getElement("selectionPanel.remainTField");
		remainTextField.setText(OTHER_NAME);
		
		skipCheckBox = (JCheckBox) simpleContainer.getElement("selectionPanel.skipCkBox");
		// Skip stays off until Top or Bottom N is chosen; updateSelectType enables the box at that
		// point.
		skipCheckBox.setEnabled(false);			
		skipTextField = (JTextField) simpleContainer.getElement("selectionPanel.skipTextField");
		skipTextField.setEditable(true);
		skipTextField.setEnabled(false);
		
		okButton = (JButton) simpleContainer.getElement("okBtn");
		cancelButton = (JButton) simpleContainer.getElement("cancelBtn");
		
		helpButton = (JHelpButton) simpleContainer.getElement("helpBtn");
		// The help topic is chosen by comparing optionName with the localized labels; any other
		// name gets an empty topic.
		if (optionName.equals(JDesgResource.getLabel("Category"))) {
			helpButton.setHelp("CategoryOptionsDialog");
		} else if (optionName.equals(JDesgResource.getLabel("Series"))) {
			helpButton.setHelp("SeriesOptionsDialog");
		} else {
			helpButton.setHelp("");
		}
	}
	
	/**
	 * The combos other than selectTypeCombo, and all text fields, get no listener; their values
	 * are read only when OK is pressed.
	 */
	public void addListener() {
		ascendOrderButton.addActionListener(this);
		descendOrderButton.addActionListener(this);
		noSortOrderButton.addActionListener(this);
		selectTypeCombo.addActionListener(this);
		remainCheckBox.addActionListener(this);
		basedOnCheckBox.addActionListener(this);
		skipCheckBox.addActionListener(this);
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
	}
	
	/**
	 * Reads the selection codes from the AdvanceOption. For example, TOP_N with selectN 5 and no
	 * parameter name shows "5" in the editor, while a selectN of -1 shows the parameter name
	 * instead.
	 */
	private void applySelectOption(AdvanceOption option) {
       
		if(option.getSelectType().equals("ALL")){
        	skipTextField.setEnabled(false);
        	colonLabel.setVisible(Boolean.FALSE);
        	topNCombo.getEditor().setItem("");
        	topNCombo.setEnabled(false);
        	topNCombo.setVisible(false);
        } else {
            // Listeners are already attached, so setSelectedItem fires actionPerformed and
            // therefore updateSelectType. That call enables the N combo with the default value and
            // enables the skip box, and the lines below then overwrite the editor with the stored
            // value.
            if(option.getSelectType().equals("TOP_N")) {
 				selectTypeCombo.setSelectedItem(TOP_N_LABEL);
 				descendSelectButton.setSelected(true);
            } else {
				selectTypeCombo.setSelectedItem(BOTTOM_N_LABEL);
				ascendSelectButton.setSelected(true);
            }
             colonLabel.setVisible(Boolean.TRUE);
 			topNCombo.setEnabled(true);
 			topNCombo.setVisible(true);
 			String parameterName = option.getParameterNameForSelectN();
 			if(option.getSelectN() != -1) {
 				if(parameterName == null || parameterName.trim().length() == 0) {
 					topNCombo.getEditor().setItem("" + option.getSelectN());
 				} else {
 					topNCombo.getEditor().setItem(option.getParameterNameForSelectN());						
 				}
 			} else {
 				topNCombo.getEditor().setItem(option.getParameterNameForSelectN());
 			}
        	// A stored skip greater than 0 ticks the skip box and fills the field; otherwise the
        	// field keeps its designer text and stays disabled.
        	if(advanceOption.getSelectSkip() > 0) {
        		skipTextField.setText("" + advanceOption.getSelectSkip());
                skipCheckBox.setSelected(true);
                skipTextField.setEnabled(true);
        	}
        }
        
        // The remaining-group box needs both a non-All selection and at least one based-on field.
        // A non-blank stored other name ticks the box in advance.
        if(option.getSelectType().equals("ALL") || lastBasedOnName == null || lastBasedOnName.equals("")) {         	
        	remainCheckBox.setEnabled(false);
        	remainTextField.setEnabled(false);
        	remainTextField.setText(OTHER_NAME);
        } else {        	
        	remainCheckBox.setEnabled(true);
        	if(option.getOtherName() != null && !option.getOtherName().trim().equals("")) {
        		remainCheckBox.setSelected(true);
        		remainTextField.setText(option.getOtherName());
        		remainTextField.setEnabled(true);
        	} else {
        		remainCheckBox.setSelected(false);
        		remainTextField.setEnabled(false);
        	}
        
        }
        
		if(basedOnList != null && basedOnList.size() > 0) {// for no categories
            if(groupInfo != null && groupInfo.getSortInfos() != null && groupInfo.getSortInfos().size() > 0) {
                // Only the first sort info is used. It selects the combo item whose resource name
                // equals the field name, and if none matches, the combo keeps its default item. A
                // sort type other than ascend or descend leaves the radio button set by the
                // selection type above.
                SortInfo sortInfo = (SortInfo) groupInfo.getSortInfo(0);                    
                // The combo holds BasedOnValue objects, so the stored field name is matched against
                // their resource names.
                for (int k = 0; k < basedOnCombo.getItemCount(); k++) {
                    if (((BasedOnValue) basedOnCombo.getItemAt(k)).getResourcName().equals(sortInfo.getFieldName())) {
                        basedOnCombo.setSelectedIndex(k);
                        break;
                    }
                }
                // set the sort for based on field
                if(sortInfo.getSortType() == sortAscend) {
                    ascendSelectButton.setSelected(true);
                } else if(sortInfo.getSortType() == sortDescend) {
                    descendSelectButton.setSelected(true);
                }
                basedOnCheckBox.setSelected(true);
            } else {
                basedOnCheckBox.setSelected(false);
            }        	
		} else {
			basedOnCheckBox.setSelected(false);
			basedOnCheckBox.setEnabled(false);
		}
		
		// The same four widgets follow the based-on box here and in actionPerformed, so both
		// places must change together.
		ascendSelectButton.setEnabled(basedOnCheckBox.isSelected());
		descendSelectButton.setEnabled(basedOnCheckBox.isSelected());
		basedOnCombo.setEditable(basedOnCheckBox.isSelected());
		basedOnCombo.setEnabled(basedOnCheckBox.isSelected());
        
	}
		
    /**
     * Offers every single-valued Integer parameter from every database of the current universe as
     * a named choice for N. saveSelectOptions later matches typed text against these items.
     */
    private void loadParameters() {
        Vector<JetUDatabase> dbList = DataInfo.getCurUniverse().getAllDatabases();
        for(int i = 0; i < dbList.size(); i++) {
        	Vector<JetUParameter> parameters = dbList.get(i).getParameters();
        	for(int j = 0; j < parameters.size(); j++) {
        		JetUParameter parameter = parameters.get(j);
        		if(parameter.getType().equals("Integer") && !parameter.isMultipleValue.get()) {
        			topNCombo.addItem(parameter.getResourceName()); 
        		}
        	}
        }
    }

	public void show() {		
		simpleContainer.showDialog();	
	}

	public AdvanceOption getAdvanceOption() {
		return advanceOption;
	}
	
	/**
	 * The order radio buttons write into groupInfo as soon as they are clicked, so that change
	 * stays even if Cancel is pressed. The other widgets only change the display until OK.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		if (source == ascendOrderButton) {
			if (ascendOrderButton.isSelected()) {
				groupInfo.setSortType(sortAscend);
			}
		} else if (source == descendOrderButton) {
			if (descendOrderButton.isSelected()) {
				groupInfo.setSortType(sortDescend);
			}
		} else if (source == noSortOrderButton) {
			if (noSortOrderButton.isSelected()) {
				groupInfo.setSortType(3);
			}
		} else if (source == cancelButton) {
			// Closes without saving the selection options, leaving okClicked false.
			simpleContainer.getDialog().dispose();
		} else if (source == okButton) {
			okClicked = true;
			saveSelectOptions();
			simpleContainer.getDialog().dispose();
		} else if (source == selectTypeCombo) {
			updateSelectType();			
		} else if (source == remainCheckBox) {
			updateRemainField();
		} else if (source == skipCheckBox) {
			updateSkipField();
		} else if (source == basedOnCheckBox) {			
			ascendSelectButton.setEnabled(basedOnCheckBox.isSelected());
			descendSelectButton.setEnabled(basedOnCheckBox.isSelected());
			basedOnCombo.setEditable(basedOnCheckBox.isSelected());
			basedOnCombo.setEnabled(basedOnCheckBox.isSelected());
		}
	}

	/**
	 * Skip examples: "3" saves 3, "-2" saves 0 and resets the field to "0", "abc" saves 0, and an
	 * unticked box saves 0.
	 */
	private void saveSelectOptions() {
		
		int value = 0;
		if(skipCheckBox.isSelected()) {
			String text = skipTextField.getText();
			try {
				value = Integer.parseInt(text);
				if(value <= 0) {					
					value = 0;
					skipTextField.setText("0");
				}
			} catch(Exception e) {
				value = 0;
			}	
			advanceOption.setSelectSkip(value);
		} else {
			advanceOption.setSelectSkip(value);
		}
		// The items of selectTypeCombo are the three label Strings, so the cast holds.
		if (!((String)selectTypeCombo.getSelectedItem()).equals(SELECT_ALL)) {

			try {
				// A numeric entry below 1 is raised to 1, so "0" saves N = 1, and any numeric
				// entry clears the parameter name. Text that is not a number is stored as the
				// parameter name when it equals one of the loaded parameter items.
				value = Integer.parseInt((String)topNCombo.getEditor().getItem());
				if(value < 1) {
					value = 1;
				}
				advanceOption.setSelectN(value);
				advanceOption.setParameterNameForSelectN(null);
			} catch (Exception e) {
				int itemCount = topNCombo.getItemCount();
				for(int k = 0; k < itemCount; k++) {
					String param = (String) topNCombo.getItemAt(k);
					if(param.equals(topNCombo.getEditor().getItem())) {
						advanceOption.setParameterNameForSelectN(param);
						break;
					}
				}
			}		
			
			if (((String)selectTypeCombo.getSelectedItem()).equals(TOP_N_LABEL)) {
				advanceOption.setSelectType("TOP_N");
			} else {
				advanceOption.setSelectType("BOTTOM_N");
			}
		} else {
			advanceOption.setSelectN(-1);
			advanceOption.setParameterNameForSelectN(null);
			advanceOption.setSelectType("ALL");
		}
		
		// The remaining-group name is trimmed before it is stored. An unticked box stores
		// keepOthers false and an empty name.
		if (remainCheckBox.isSelected()) {
			advanceOption.setKeepOthers(true);
			advanceOption.setOtherName(remainTextField.getText().trim());
		} else {
			advanceOption.setKeepOthers(false);
			advanceOption.setOtherName("");
		}
		
		// The early return means the code below runs only when based-on fields exist and the box
		// is ticked.
		if (basedOnList == null || basedOnList.size() == 0 || !basedOnCheckBox.isSelected())  {
			// for no categories
			// or there is no basedOn selected
			groupInfo.clearSortInfos();
			return;
		}
		
		// The based-on box is known to be ticked at this point, so the radio buttons alone decide
		// the sort type, with 3 when neither is selected.
		int sortType = -1;
		if (ascendSelectButton.isSelected() && basedOnCheckBox.isSelected()) {
			sortType = sortAscend;
		} else if (descendSelectButton.isSelected() && basedOnCheckBox.isSelected()) {
			sortType = sortDescend;
		} else {
			sortType = 3;
		}
		
		SortInfo sortInfo = null;
		int basedColumn = -1;
		String resourceName = null;

		// If the combo holds typed text instead of a BasedOnValue, the text is matched against the
		// shown names and otherwise used as the field name.
		try {
			BasedOnValue bv = (BasedOnValue)basedOnCombo.getSelectedItem();
			resourceName = bv.getResourcName();
		} catch (ClassCastException cce) {
			resourceName = String.valueOf(basedOnCombo.getSelectedItem());
			for (int k = 0; k < basedOnCombo.getItemCount(); k++) {
				BasedOnValue item = (BasedOnValue) basedOnCombo.getItemAt(k);
				if (item.getDisplayName().equals(resourceName)) {
					resourceName = item.getResourcName();
					break;
				}
			}
		}
		
		// The first existing SortInfo is updated in place and reused; only when there is none is a
		// new one created.
		if (!(groupInfo.getSortInfos() == null || groupInfo.getSortInfos().size() <= 0)) {
			sortInfo = groupInfo.getSortInfo(0);
			sortInfo.setSortType(sortType);
			sortInfo.setFieldName(resourceName);
		} else {
			sortInfo = new SortInfo(resourceName, sortType);				
		}
		
		// Either way groupInfo ends up with this single sort info, and any further sort infos it
		// held are dropped.
		Vector<SortInfo> newSortInfos = new Vector<SortInfo>();
		newSortInfos.add(sortInfo);
		groupInfo.setSortInfos(newSortInfos);
		return;

	}

	/**
	 * Unticking the box resets the field to the localized default skip text and disables it.
	 */
	private void updateSkipField() {
		if(skipCheckBox.isSelected()) {
			skipTextField.setEnabled(true);
		} else {
			skipTextField.setEnabled(false);
			skipTextField.setText(JDesgResource.getLabel("Default_SelectN_Skip_Value"));
		}
	}

	/**
	 * Example of switching from All to Top N: the colon and N combo are shown and enabled with
	 * "12", the skip box is enabled, the remaining-group box is enabled when based-on fields
	 * exist, and Descend is selected if the based-on box is unticked. Switching from Top N to
	 * Bottom N leaves N unchanged, because the combo is already enabled.
	 */
	private void updateSelectType() {
		if (((String)selectTypeCombo.getSelectedItem()).equals(SELECT_ALL)) {
			colonLabel.setVisible(Boolean.FALSE);
			topNCombo.setEnabled(false);
			topNCombo.getEditor().setItem("");
			topNCombo.setVisible(false);
			skipCheckBox.setEnabled(false);
			skipCheckBox.setSelected(false);
			skipTextField.setText(JDesgResource.getLabel("Default_SelectN_Skip_Value"));
			skipTextField.setEnabled(false); //skip is only supported for top and bottom selections

			// With no based-on fields the remaining-group controls are skipped, since no code path
			// enables them in that case.
			if (lastBasedOnName == null || lastBasedOnName.equals("")) {
				// for no categories
				return;
			}

			remainCheckBox.setEnabled(false);
			remainCheckBox.setSelected(false);
			remainTextField.setEnabled(false);
			remainTextField.setText(OTHER_NAME);
			return;
		}
		
		if (!topNCombo.isVisible()) {

			colonLabel.setVisible(true);
			topNCombo.setVisible(true);
			
		}

		if (!topNCombo.isEnabled()) {
			topNCombo.setEnabled(true);
			topNCombo.getEditor().setItem(DEFAULT_SELECT_N + "");
		}
		
		if(!skipCheckBox.isEnabled()) {
			skipCheckBox.setEnabled(true);
		}

		if (!(lastBasedOnName == null || lastBasedOnName.equals(""))) {
			remainCheckBox.setEnabled(true);
		}
		
		// Picks a radio default to match the selection type only while the based-on box is
		// unticked, so an explicit based-on sort is kept.
		if (((String)selectTypeCombo.getSelectedItem()).equals(TOP_N_LABEL) && !basedOnCheckBox.isSelected()) {
			descendSelectButton.setSelected(true);
		} else if (((String)selectTypeCombo.getSelectedItem()).equals(BOTTOM_N_LABEL) && !basedOnCheckBox.isSelected()) {
			ascendSelectButton.setSelected(true);
		}
		
	}

	/**
	 * Ticking the box restores the other name last saved in advanceOption, or "other" if there is
	 * none; unticking resets the field to "other".
	 */
	private void updateRemainField() {
		if (remainCheckBox.isSelected()) {
			remainTextField.setEnabled(true);
			if (advanceOption.getOtherName() != null && !advanceOption.getOtherName().equals("")) {
				remainTextField.setText(advanceOption.getOtherName());
			} else {
				remainTextField.setText(OTHER_NAME);
			}
		} else {
			remainTextField.setEnabled(false);
			remainTextField.setText(OTHER_NAME);
		}
	}

	/**
	 * Becomes true only after OK has run saveSelectOptions.
	 */
	public boolean isClickOk() {
		return okClicked;
	}
	
	/**
	 * A combo item that pairs the shown name with the resource name stored as the sort field;
	 * toString returns the shown name, so the combo displays it.
	 */
	class BasedOnValue {
		private static final long serialVersionUID = -7847822526723583285L;
		private String displayName = "";
		private String resourceName = "";
		public BasedOnValue(String dName, String rName) {
			displayName = dName;
			resourceName = rName;
		}
		protected String getDisplayName() {
			return displayName;
		}
		protected String getResourcName() {
			return resourceName;
		}
        @Override
        public String toString() {
            return displayName;
        }
	}
	
}
