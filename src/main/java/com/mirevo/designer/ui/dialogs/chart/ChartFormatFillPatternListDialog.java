/*
 * Edits an ordered list of chart fill patterns in a dialog. setPatternList loads a caller's Vector
 * into a DynamicList and shows the chosen row in the fill chooser and transparency spinner.
 * patternHistory holds the patterns of the selected rows: rememberSelection fills it from the
 * list, the chooser and spinner change it through applyToHistory, and restoreSelection writes it
 * back into the same rows. The handlers detach the listeners while they change components and
 * reattach them afterwards, so their own changes don't fire the handlers again. OK copies the list
 * rows back into the caller's Vector in place and records one pattern as the result.
 */
package com.mirevo.designer.ui.dialogs.chart;

import chart.graphics.ChartColorPattern;
import chart.graphics.ChartFillPattern;
import chart.graphics.ChartGradientPattern;
import chart.graphics.ChartTexturePattern;

import com.mirevo.designer.ui.dialogs.chart.legend.PatternListRenderer;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.common.DynamicList;
import guitools.swing.component.common.Spinner;
import guitools.swing.component.fill.ChartFillChooser;
import guitools.swing.component.fill.PatternChangeListener;
import guitools.swing.component.fill.PatternChangedEvent;
import guitools.swing.component.help.JHelpButton;
import guitools.swing.dialog.CommonContainer;

import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jet.datastream.JetChartPropertyValues;
import jet.report.chart.JetRptChartPlatform;

public class ChartFormatFillPatternListDialog extends CommonContainer implements ActionListener,
			PatternChangeListener, ChangeListener, ListSelectionListener {
    private boolean allowTransparency;
    private boolean addMode;
    private ChartFillPattern selectedPattern;
    /**
     * Patterns of the currently selected rows, in the order of the selected indices;
     * restoreSelection relies on entry i belonging to the i-th selected index.
     */
    private Vector patternHistory = new Vector();
    private JetRptChartPlatform chartPlatform;
    ChartFillChooser fillChooser;
    Spinner transparencySpinner;
    /**
     * The caller's Vector; OK empties and refills this same object, so the caller sees the edited
     * list through its own reference.
     */
    private Vector patternList;


    private JButton advancedButton;
    private JButton okButton, cancelButton;
    public JHelpButton helpBtn = null;
    public boolean isOk = false;
    /**
     * Clamped from setPatternList's index and used by OK to pick selectedPattern; -1 until
     * setPatternList runs, which OK treats as 0.
     */
    private int currentIndex = -1;
    public ChartFormatFillPatternListAdvancedDialog patternListAdvacedDialog;
    private JPanel itemPanel;
    private DynamicList patternListBox;
    private JButton addButton;
    private JButton removeButton;
    private JButton upButton;
    private JButton downButton;
    /**
     * Automatic colours indexed by row; rows past the end wrap by modulo in updateDefaultColor.
     */
    private Vector defaultColors;
    /**
     * Type codes for applyToHistory: FILL_PATTERN replaces each entry, FILL_TRANSPARENCY sets each
     * entry's alpha.
     */
    public static final int FILL_PATTERN = 0;
    public static final int FILL_TRANSPARENCY = 1;

    /** Creates a new instance of ChartFormatFillPatternListDialog */
    public ChartFormatFillPatternListDialog(Container parent, boolean addMode,
                boolean allowTransparency) {

        super(parent);
        this.allowTransparency = allowTransparency;
        this.addMode = addMode;
        simpleContainer.getDialog().setTitle(JDesgResource.getLabel("Chart_Pattern_List_Title"));

        // chartPlatform is still null here in both constructors; the second one passes the
        // platform on afterwards through setChartPlatform.
        createAdvancedDialog(this.allowTransparency);

        // Must come before attachListeners and isShowAdvancedButton, which use the fields it looks
        // up.
        bindComponents();
        isShowAdvancedButton(this.addMode);

        attachListeners();

        setHelp("Pattern_List_dialog_box");

    }

    public ChartFormatFillPatternListDialog(Container parent,
                JetRptChartPlatform chartPlatform, boolean addMode,
                boolean allowTransparency) {

        super(parent);
        this.allowTransparency = allowTransparency;
        this.addMode = addMode;
        simpleContainer.getDialog().setTitle(JDesgResource.getLabel("Chart_Pattern_List_Title"));

        createAdvancedDialog(this.allowTransparency);

        // Comes after createAdvancedDialog because it also writes the platform into the advanced
        // dialog, which must already exist.
        setChartPlatform(chartPlatform);

        bindComponents();
        isShowAdvancedButton(this.addMode);

        attachListeners();

        setHelp("Pattern_List_dialog_box");

    }

    private void createAdvancedDialog(boolean allowTransparency) {

        patternListAdvacedDialog = new ChartFormatFillPatternListAdvancedDialog(
            simpleContainer.getDialog(), chartPlatform, allowTransparency);

    }

    private void bindComponents() {
        okButton = (JButton) simpleContainer.getElement("okBtn");
        cancelButton = (JButton) simpleContainer.getElement("cancelBtn");
        advancedButton = (JButton) simpleContainer.getElement("advancedBtn");

        helpBtn = (JHelpButton) simpleContainer.getElement("helpBtn");

        addButton = (JButton) simpleContainer.getElement("addBtn");
        removeButton = (JButton) simpleContainer.getElement("delBtn");
        upButton = (JButton) simpleContainer.getElement("upBtn");
        downButton = (JButton) simpleContainer.getElement("downBtn");

        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        advancedButton.addActionListener(this);
        addButton.addActionListener(this);
        removeButton.addActionListener(this);
        upButton.addActionListener(this);
        downButton.addActionListener(this);

		fillChooser = (ChartFillChooser)simpleContainer.getElement("fill");
		transparencySpinner = (Spinner)simpleContainer.getElement("spiTransparency");

		// Starts read-only, with no pattern in the chooser, until setPatternList or a selection
		// supplies one.
		transparencySpinner.setValue(100, 0, 0, 10, "%");
		fillChooser.setFillPattern(null);
		transparencySpinner.setEditable(false);

        patternListBox = new DynamicList();
        patternListBox.setCellRenderer(new PatternListRenderer());
        patternListBox.setScrollPaneBorder(new EmptyBorder(0, 0, 0, 0));
        patternListBox.setBounds(2, 4, 178, 285);
        patternListBox.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        itemPanel = (JPanel) simpleContainer.getElement("itemPanel");
        itemPanel.setBorder(new BevelBorder(BevelBorder.LOWERED));
        itemPanel.setLayout(null);

        itemPanel.add(patternListBox);
    }

    private void attachListeners() {

		transparencySpinner.addChangeListener(this);
		fillChooser.addPatternChangeListener(this);
        patternListBox.addListSelectionListener(this);
    }

    private void detachListeners() {
		transparencySpinner.removeChangeListener(this);
		fillChooser.removePatternChangeListener(this);
        patternListBox.removeListSelectionListener(this);
    }

    /**
     * Set pattern list
     * @param patternList
     * @param selectIndex
     */
    public void setPatternList(Vector patternList, int selectIndex) {
        detachListeners();
        // Clamps only the stored index: with 4 patterns, selectIndex 7 gives currentIndex 3, while
        // the list selection and the pattern lookup below still use 7.
        if ( selectIndex >= patternList.size() - 1 )
            currentIndex = patternList.size() - 1;
        else
            currentIndex = selectIndex;
        this.patternList = patternList;

        ChartFillPattern pattern = null;
        // Clears old rows so that a repeated call doesn't append to them.
        if ( patternListBox.getCount() > 0 )
            patternListBox.clear();


        for ( int i = 0; i < patternList.size(); i++ ) {
            pattern = (ChartFillPattern) patternList.get(i);
            patternListBox.addElement(pattern);
        }

        patternListBox.setSelectedIndex(selectIndex);

		// We need to enable the pattern controls and set pattern value toward
		// certain string value here.

		setControlsEnabled(true);

        // Up and down are enabled only when the selected row isn't already at that end of the
        // list.
        if ( selectIndex == patternListBox.getCount() - 1 )
            downButton.setEnabled(false);
        else
            downButton.setEnabled(true);

        if ( selectIndex == 0 )
            upButton.setEnabled(false);
        else
            upButton.setEnabled(true);


        ChartFillPattern[] defaultPatterns =
             JetChartPropertyValues.mapPatterns(JetChartPropertyValues.getDefaultPatternString());


		ChartFillPattern curPattern = null;

		// SELECT the current index in the pattern collection.
		if ( selectIndex < patternList.size() )
			curPattern = (ChartFillPattern) patternList.get(selectIndex);
		else
			curPattern = defaultPatterns[selectIndex % defaultPatterns.length];

		// Set the curPattern to the chooser.

		fillChooser.setFillPattern(curPattern);

		if (curPattern != null) {

			transparencySpinner.setEditable(true);
			// Alpha is stored as a fraction and shown as a whole percent, so 0.5 shows as "50 %".
			String strAlpha = "" + (int)(curPattern.getAlpha() * 100) + " %";
			transparencySpinner.setValue(strAlpha);
		} else {

			// A null pattern is an empty slot, shown as 0 % and not editable.
			transparencySpinner.setEditable(false);

			transparencySpinner.setValue("0" + " %");
		}

        // Initialize the item history.


        if ( patternHistory.size() < 1 )
            patternHistory.add(0, curPattern);
        else
            patternHistory.set(0, curPattern);

        updateDefaultColor(patternListBox.getSelectedIndexes());

        attachListeners();
    }

    /**
     * Get pattern list
     * @return the pattern list
     */
    public Vector getPatternList() {
        return this.patternList;
    }

    /**
     * Listeners are detached for the whole handler and reattached at its end. The early returns in
     * the add, remove, up and down branches reattach them themselves.
     */
    public void actionPerformed(ActionEvent ae) {
        Object source = ae.getSource();

        detachListeners();

        if ( source == okButton ) {
            isOk = true;

            // assign pattern list
            if ( patternListBox.getCount() > 0 ) {
                patternList.removeAllElements();

                for ( int i = 0; i < patternListBox.getCount(); i++ ) {
                    patternList.insertElementAt((ChartFillPattern)patternListBox.getElementAt(i), i);
                }

                // Vector.get throws ArrayIndexOutOfBoundsException when rows were removed after
                // setPatternList; the fallback wraps by modulo, so currentIndex 5 with 3 rows
                // takes row 2.
                currentIndex = (currentIndex == -1) ? 0 : currentIndex;
                try {
                    selectedPattern = (ChartFillPattern)patternList.get(currentIndex);
                } catch (ArrayIndexOutOfBoundsException e) {
                    selectedPattern = (ChartFillPattern)patternListBox.getElementAt(
                        currentIndex % patternListBox.getCount());
                }
                patternHistory.removeAllElements();
            }

            simpleContainer.getDialog().dispose();
        } else if ( source == cancelButton ) {
            // Cancel leaves isOk false and the caller's Vector unchanged.
            simpleContainer.getDialog().dispose();
        } else if ( source == advancedButton ) {
            // Loads the table before showing, so the advanced dialog reflects the current state.
            patternListAdvacedDialog.setTableData();

            patternListAdvacedDialog.show();
        } else if ( source == addButton ) {
            // Adding a new pattern before the first selected pattern.
            int[] indices = patternListBox.getSelectedIndexes();
            // A null entry is inserted before the first selected entry. The same index numbers are
            // then reselected, and they now include the new empty slot. With nothing selected,
            // nothing is added.
            if ( indices.length == 0 ) {
                attachListeners();
                return;
            }
            patternListBox.insertElementAt(null, indices[0]);

            patternListBox.setSelectedIndices(indices);

            // Selecting {2,4} inserts a null at 2 and reselects 2 and 4, so the history holds the
            // new empty slot and the row that moved from 3 to 4.
            rememberSelection(indices);

            refreshFillChooser();
        } else if ( source == removeButton ) {
            // Some rules for checking the remove button: At least one element must
            // be in the pattern list so if there's only one element in the list
            // then removing is not permit. If all the elements are selected
            // then removing is not permit.

            if ( (patternListBox.getCount() == 1) ||
                 (patternListBox.getSelectedIndexes().length ==
                  patternListBox.getCount()) ) {
                attachListeners();
                return;
            }

            // Storing the indexes information for the remove operation
            // Searching the first selected element to store so we can select
            // the element at that index after the remove operation.

            int[] indices = patternListBox.getSelectedIndexes();
            // selIndices holds the first selected index; the row that follows the removed block
            // moves into that position.
            int[] selIndices = new int[1];

            if ( indices[0] == 0 ) {
                selIndices[0] = 0;
            } else {
                selIndices[0] = indices[0];
            }

            // Remove those selected items in the pattern list box.
            patternListBox.removeElementsAt(indices);

            // If the index is at the tail of the list, we need to decrease
            // the selected index by 1.

            if ( selIndices[0] == patternListBox.getCount() )
                selIndices[0] = patternListBox.getCount() - 1;

            // With 5 rows and row 4 removed, 4 rows remain and index 4 equals the count, so the
            // check above moved the selection to row 3.
            patternListBox.setSelectedIndices(selIndices);

            rememberSelection(selIndices);

            refreshFillChooser();

            // Removing rows can leave a single empty slot, which must disable OK.
            updateOkButton();
        } else if ( source == upButton ) {
            if ( patternListBox.getCount() == 1 ) {
                attachListeners();
                return;
            }

            patternListBox.multiMoveUp();

            // The history is reloaded from whatever the list box reports selected after the move.
            rememberSelection(patternListBox.getSelectedIndexes());

            refreshFillChooser();
        } else if ( source == downButton ) {
            if ( patternListBox.getCount() == 1 ) {
                attachListeners();
                return;
            }

            patternListBox.mutilMoveDown();

            rememberSelection(patternListBox.getSelectedIndexes());

            refreshFillChooser();
        }

        int[] indices = patternListBox.getSelectedIndexes();

        // isFirstSelected and isLastSelected return false for any selection of two or more rows,
        // so both buttons stay enabled then.
        if ( isFirstSelected(indices) )
            upButton.setEnabled(false);
        else
            upButton.setEnabled(true);

        if ( isLastSelected(indices) )
            downButton.setEnabled(false);
        else
            downButton.setEnabled(true);

        attachListeners();
    }


    public void show() {
        simpleContainer.getDialog().setVisible(true);
    }

    public ChartFillPattern getFillPattern() {
        return selectedPattern;
    }

    public void setFillPattern( ChartFillPattern fillPattern ) {
        this.selectedPattern = fillPattern;
    }

    public void setHelp(String help) {
        helpBtn.setHelp(help);
    }

    public void setChartPlatform(JetRptChartPlatform chartPlatform) {
        this.chartPlatform = chartPlatform;
        patternListAdvacedDialog.platform = chartPlatform;
    }

    public void isShowAdvancedButton(boolean isOpen) {
        advancedButton.setVisible(isOpen);
    }

    /** Add a Vector of default Color Objects.
     */
    public void setDefaultAutomaticColors(Vector defaultColors) {
        this.defaultColors = defaultColors;
    }

    public void patternChanged(PatternChangedEvent ev) {
        detachListeners();

        int[] indices = patternListBox.getSelectedIndexes();

        ChartFillPattern fp = ev.getPattern();

		// The spinner value is read as a percent and divided by 100, so 50 becomes alpha 0.5 on
		// the chooser's new pattern.
		String strAlpha = transparencySpinner.getValue();
		Float alpha = Float.valueOf(strAlpha);
		if (fp != null)
		    fp.setAlpha(alpha.floatValue()/100f);

        // Puts the same pattern object into every selected slot, so those rows share one instance
        // afterwards.
        applyToHistory(fp, ChartFormatFillPatternListDialog.FILL_PATTERN);

        // Writes the history into the list rows, reselects them and refreshes the chooser and
        // spinner.
        restoreSelection(indices);

        patternListBox.repaint();

        attachListeners();

        // Setting the only row to an empty pattern disables OK here.
        updateOkButton();
    }

    public void stateChanged(ChangeEvent ev) {
        // Returns before detaching, so the listeners stay attached when nothing is selected.
        if ((patternHistory == null) ||
            (patternHistory.size() <= 0))
            return;

        detachListeners();

		Float tmpTransp = Float.valueOf(transparencySpinner.getValue());

        int[] indices = patternListBox.getSelectedIndexes();

        // Sets the alpha of each selected non-null pattern in place; empty slots keep no alpha.
        applyToHistory(new Float(new Float(tmpTransp/100)), ChartFormatFillPatternListDialog.FILL_TRANSPARENCY);

        restoreSelection(indices);

        // The chooser shows a pattern only when all selected rows agree; otherwise it is cleared.
        if (hasMixedPatterns(patternHistory))
            fillChooser.setFillPattern(null);
        else
			fillChooser.setFillPattern((ChartFillPattern)patternHistory.get(0));

        patternListBox.repaint();

		fillChooser.repaint();

        attachListeners();
    }

    public void valueChanged(ListSelectionEvent ev) {
        detachListeners();
        int[] indices = patternListBox.getSelectedIndexes();

		// With an empty selection all editing controls are disabled and the history keeps its last
		// contents.
		setControlsEnabled(indices.length != 0);

        if ( indices.length == 0 ) {
            attachListeners();
            return;
        }

        if ( isLastSelected(indices) )
            downButton.setEnabled(false);
        else
            downButton.setEnabled(true);

        if ( isFirstSelected(indices) )
            upButton.setEnabled(false);
        else
            upButton.setEnabled(true);

        rememberSelection(indices);

        refreshFillChooser();

        updateDefaultColor(indices);

        attachListeners();
    }

    /**
     * Rebuilds the history from the list rows at the given indices, in the order given.
     */
    private void rememberSelection(int[] indices) {
        if ( patternHistory.size() > 0 )
            patternHistory.removeAllElements();

        for ( int i = 0; i < indices.length; i++ )
            patternHistory.add(
                (ChartFillPattern) patternListBox.getElementAt(indices[i]));
    }


    /**
     * Needs a non-empty history: with none, get(0) throws ArrayIndexOutOfBoundsException.
     */
    private void refreshFillChooser() {
        Vector tmpPatterns = new Vector();
        for ( int i = 0; i < patternHistory.size(); i++ )
            tmpPatterns.add(patternHistory.get(i));

        if (hasMixedPatterns(tmpPatterns))
            fillChooser.setFillPattern(null);
        else
            fillChooser.setFillPattern((ChartFillPattern)tmpPatterns.get(0));

        // Set the alpha again.
        if (hasAlphaDifference(tmpPatterns))
			transparencySpinner.setValue("0" + " %");
        else
		{
			if (tmpPatterns.get(0) != null)
			{
				int curAlpha = (int)(((ChartFillPattern)tmpPatterns.get(0)).getAlpha() * 100);
				transparencySpinner.setValue((""+curAlpha) + " %");
			}
			else
				transparencySpinner.setValue("0" + " %");
		}
    }

    /**
     * Compares neighbouring pairs only; red, red, blue is mixed because the second pair differs. A
     * null next to a non-null counts as mixed, two nulls don't.
     */
    private boolean hasMixedPatterns(Vector vPat) {
        ChartFillPattern tmpPat0, tmpPat1;
        for (int i = 0; i < vPat.size()-1; i++)
            if (vPat.get(i) instanceof ChartColorPattern &&
                vPat.get(i+1) instanceof ChartColorPattern) {
                tmpPat0 = (ChartFillPattern)vPat.get(i);
                tmpPat1 = (ChartFillPattern)vPat.get(i+1);
                if (!((ChartColorPattern)tmpPat0).getColor().equals
                    (((ChartColorPattern)tmpPat1).getColor()))
                    return true;
            } else if (vPat.get(i) instanceof ChartGradientPattern &&
                       vPat.get(i+1) instanceof ChartGradientPattern) {
                tmpPat0 = (ChartFillPattern)vPat.get(i);
                tmpPat1 = (ChartFillPattern)vPat.get(i+1);
                if (!((ChartGradientPattern)tmpPat0).getStartColor().equals
                    (((ChartGradientPattern)tmpPat1).getStartColor()) ||
                    !((ChartGradientPattern)tmpPat0).getEndColor().equals
                    (((ChartGradientPattern)tmpPat1).getEndColor()) ||
                    !((ChartGradientPattern)tmpPat0).getStartPoint().equals
                    (((ChartGradientPattern)tmpPat1).getStartPoint()) ||
                    !((ChartGradientPattern)tmpPat0).getEndPoint().equals
                    (((ChartGradientPattern)tmpPat1).getEndPoint()) ||
                    ((ChartGradientPattern)tmpPat0).getPattern() !=
                    (((ChartGradientPattern)tmpPat1).getPattern()))
                    return true;
            } else if (vPat.get(i) instanceof ChartTexturePattern &&
                       vPat.get(i+1) instanceof ChartTexturePattern) {
                tmpPat0 = (ChartFillPattern)vPat.get(i);
                tmpPat1 = (ChartFillPattern)vPat.get(i+1);
                if (!((ChartTexturePattern)tmpPat0).getForeground().equals
                    (((ChartTexturePattern)tmpPat1).getForeground()) ||
                    !((ChartTexturePattern)tmpPat0).getBackground().equals
                    (((ChartTexturePattern)tmpPat1).getBackground()) ||
                    ((ChartTexturePattern)tmpPat0).getPattern() !=
                    ((ChartTexturePattern)tmpPat1).getPattern())
                    return true;
            } else if ((vPat.get(i) != null && vPat.get(i + 1) == null)
						|| (vPat.get(i) == null && vPat.get(i+1) != null))
                return true;

        return false;
    }

    /**
     * Neighbour checks cover the whole list: every pair either has two nulls or two equal alphas,
     * so 0.5, 0.5, 0.8 is different at the second pair. Alphas are compared as exact floats.
     */
    private boolean hasAlphaDifference(Vector vPat) {
        ChartFillPattern tmpPat0, tmpPat1;
        for (int i = 0; i < vPat.size()-1; i++) {
            tmpPat0 = (ChartFillPattern)vPat.get(i);
            tmpPat1 = (ChartFillPattern)vPat.get(i+1);

            if (tmpPat0 == null && tmpPat1 == null)
                continue;

            if ((tmpPat0 == null && tmpPat1 != null) ||
            	(tmpPat0 != null && tmpPat1 == null))
                return true;
            if (tmpPat0.getAlpha() != tmpPat1.getAlpha())
                return true;
        }

        return false;
    }

    /**
     * Entry i of the history replaces row indices[i], so the history must hold at least as many
     * entries as there are indices.
     */
    private void restoreSelection(int[] indices) {
        for ( int i = 0; i < indices.length; i++ ) {
            patternListBox.removeElementAt(indices[i]);
            patternListBox.insertElementAt(patternHistory.get(i), indices[i]);
        }

        patternListBox.setSelectedIndices(indices);

        refreshFillChooser();
    }

    /**
     * Any type other than the two constants leaves the history unchanged.
     */
    private void applyToHistory(Object value, int type) {
        for ( int i = 0; i < patternHistory.size(); i++ )
            switch ( type ) {
                case ChartFormatFillPatternListDialog.FILL_PATTERN :
                    patternHistory.set(i,
                                       (ChartFillPattern) value);
                    break;

                case ChartFormatFillPatternListDialog.FILL_TRANSPARENCY :
                    // Empty slots are skipped, since there is no pattern to carry an alpha.
                    if ( patternHistory.get(i) != null )
                        ((ChartFillPattern)patternHistory.get(i)).setAlpha(
                            ((Float) value).floatValue());
                    break;
            }
    }

    /**
     * True for an empty selection, or for a single selected row that is the last one; with 5 rows,
     * {4} is true and {3,4} is false.
     */
    private boolean isLastSelected(int[] indices) {
        if ( indices.length >= 1 &&
             ( indices.length != 1 ||
               indices[indices.length - 1] != patternListBox.getCount() - 1 ) )
            return false;
        return true;
    }

    /**
     * True for an empty selection, or for a single selected row at index 0.
     */
    private boolean isFirstSelected(int[] indices) {
        if ( indices.length >= 1 &&
             ( indices.length != 1 || indices[0] != 0 ) )
            return false;
        return true;
    }

	private void updateDefaultColor(int[] indices) {
		if (defaultColors != null) {
			// Check if it's a single selection
			if (indices.length == 1) {
				if (indices[0] < defaultColors.size() )
					fillChooser.setDefaultColor((Color) defaultColors.get(indices[0]));
				else
					fillChooser.setDefaultColor((Color) defaultColors.get(indices[0] % defaultColors.size()));
			} else
				fillChooser.setDefaultColor(null);
		}
	}


	/**
	 * Turns the chooser, the spinner and all four list buttons on or off together.
	 */
	private void setControlsEnabled(boolean isEnabled) {
		fillChooser.setEnabled(isEnabled);

		transparencySpinner.setEnable(isEnabled);

		addButton.setEnabled(isEnabled);

		removeButton.setEnabled(isEnabled);

		upButton.setEnabled(isEnabled);

		downButton.setEnabled(isEnabled);
    }

	private void updateOkButton() {
		// If at least one legend item needs to stay, so, disable Ok button if all
		// Legend items are about to be removed including the default one- the
		// transparent one.

		if (patternListBox.getCount() == 1) {
			// Only a one-row list whose row is empty disables OK; any longer list enables it.
			ChartFillPattern tmpPat = (ChartFillPattern)patternListBox.getElementAt(0);
			if (tmpPat == null)
				okButton.setEnabled(false);
			else
				okButton.setEnabled(true);
		} else
			okButton.setEnabled(true);
    }

}
