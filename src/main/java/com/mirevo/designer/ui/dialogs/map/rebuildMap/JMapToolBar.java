/*
 * Builds the map editor's toolbar of buttons, toggle buttons and two font combo boxes, all of
 * which report clicks through one shared listener. That listener looks up an Action in the
 * toolbar's ActionMap by the component's action command. configureActionItem installs that map
 * and, for each component in toolComponents, syncs selection and attaches a
 * MapActionChangedListener, so the action's enabled and selected changes flow back to the
 * component. The ...ChangeTo methods let editor code push the current text style into the boxes
 * and colour icons without firing actions back.
 */
package com.mirevo.designer.ui.dialogs.map.rebuildMap;

import com.mirevo.designer.ui.dialogs.map.rebuildMap.labelsview.ITextChangeListener;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.common.FlowToolbar;
import guitools.swing.component.customtoolbar.ToolBarComboBox;
import guitools.swing.component.customtoolbar.ToolBarIntegerComboBox;
import guitools.swing.component.customtoolbar.ToolBarSeparator;
import guitools.swing.component.icon.BackgroundIcon;
import guitools.swing.component.icon.CustomColorIcon;
import guitools.swing.component.icon.ForegroundIcon;
import guitools.swing.component.menu.ToolBarButton;
import guitools.swing.component.menu.ToolBarToggleButton;
import guitools.swing.toolkit.ui.FontFactory;

import java.awt.Color;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JSeparator;

import jet.util.FontSets;

public class JMapToolBar extends FlowToolbar implements ITextChangeListener {
	private static final long serialVersionUID = 1L;
	
	@SuppressWarnings("unchecked")
	public JMapToolBar() {
		// Asks the look and feel to draw buttons with rollover borders; createToolBar then fills
		// the bar during construction.
		this.putClientProperty("JToolBar.isRollover", Boolean.TRUE);
		createToolBar();
	}
	
	/**
	 * Instance field initializers run before the constructor body, so this listener already exists
	 * when createToolBar wires it to every component. It resolves the event's action command
	 * against the current ActionMap; until configureActionItem installs a map, Swing supplies an
	 * empty one, the lookup yields null and clicks do nothing.
	 */
	ActionListener actionListener = new ActionListener() {
		public void actionPerformed(ActionEvent ae) {
			if (ae != null && getActionMap() != null) {
				Action action = getActionMap().get(ae.getActionCommand());
				if (action != null) {
					action.actionPerformed(ae);
				}
			}
		}
	};
	
	/**
	 * The command string must match a key in the ActionMap later passed to configureActionItem, or
	 * the button never finds an action and stays unbound.
	 */
	protected ToolBarButton createButton(Icon icon, String toolTipText, String actionCommand){
		ToolBarButton button = new ToolBarButton(icon, true, toolTipText);
		button.setActionCommand(actionCommand);
		button.addActionListener(actionListener);
		return button;
	}
	
	/**
	 * Same wiring as createButton, for buttons that keep a pressed state, which
	 * configureActionItem and MapActionChangedListener keep in step with the action's selected
	 * property.
	 */
	protected ToolBarToggleButton createToggleButton(Icon icon, String toolTipText, String actionCommand){
		ToolBarToggleButton button = new ToolBarToggleButton(icon, true, toolTipText);
		button.setActionCommand(actionCommand);
		button.addActionListener(actionListener);
		return button;
	}
	
	protected JSeparator createSeparator() {
		return new ToolBarSeparator(this);
	}
	
	protected void createToolBar() {
		setFloatable(false);
		setMargin(new Insets(0, 0, 0, 0));
		
		openButton = createButton(JDesgResource.getIcon("open"), "open", "MAP_ACTION_IMPORT");
		saveButton = createButton(JDesgResource.getIcon("save"),
				JDesgResource.getLabel("save"), "MAP_ACTION_SAVE");
		canvasButton = createButton(JDesgResource.getIcon("pagesetup"),
				"Canvas Setup" ,"MAP_ACTION_CANVAS");
		deleteButton = createButton(JDesgResource.getIcon("delete"),
				JDesgResource.getLabel("deleteBtnTip"), "MAP_ACTION_REMOVE_AREA");
		cutButton = createButton(JDesgResource.getIcon("cut"),
				JDesgResource.getLabel("Cut"), "MAP_ACTION_CUT");
		copyButton = createButton(JDesgResource.getIcon("copy"),
				JDesgResource.getLabel("Copy"), "MAP_ACTION_COPY");
		pasteButton = createButton(JDesgResource.getIcon("paste"),
				JDesgResource.getLabel("Paste"), "MAP_ACTION_PASTE");
		undoButton = createButton(JDesgResource.getIcon("undo"),
				JDesgResource.getLabel("undoBtnTip"), "MAP_ACTION_UNDO");
		// Undo and redo start disabled and change only when a bound action fires an enabled
		// property change.
		undoButton.setEnabled(false);
		redoButton = createButton(JDesgResource.getIcon("redo"),
				JDesgResource.getLabel("redoBtnTip"), "MAP_ACTION_REDO");
		redoButton.setEnabled(false);
		conditionalFormattingButton  = createButton(JDesgResource.getIcon("conditional-formatting2"),
				"Conditional Formatting", "MAP_ACTION_CONDITION");
		summariesButton = createButton(JDesgResource.getIcon("polyhotspotsum"),
				JDesgResource.getLabel("showSummary"), "MAP_ACTION_SUMMSARIES");
		insertLineButton = createButton(JDesgResource.getIcon("linebtn"),
				JDesgResource.getLabel("insertLineItem"), "MAP_ACTION_INSERT_LINE");
		editModeButton = createToggleButton(JDesgResource.getIcon("Polygon-edit-mode"),
				JDesgResource.getLabel("EditModeBtnTip"), "MAP_ACTION_ADD_AREA");
		bindingDataButton = createButton(JDesgResource.getIcon("binding_data"),
				JDesgResource.getLabel("bindingDataTip"), "MAP_ACTION_BINDINGDATA");

		// Both combo boxes must exist before the add calls below place them in the bar.
		createFontFaceBox();
		createFontSizeBox();
		boldButton = createToggleButton(JDesgResource.getIcon("fbold"),
				JDesgResource.getLabel("boldItem"), "MAP_ACTION_BOLD");
		italicButton = createToggleButton(JDesgResource.getIcon("fitalic"),
				JDesgResource.getLabel("italicItem"), "MAP_ACTION_ITALIC");
		underlineButton = createToggleButton(JDesgResource.getIcon("funderln"),
				JDesgResource.getLabel("underlineItem"), "MAP_ACTION_UNDERLINE");
		justifyButton = createToggleButton(JDesgResource.getIcon("ajustify"),
				JDesgResource.getLabel("justifyItem"), "MAP_ACTION_JUSTIFY");
		leftButton = createToggleButton(JDesgResource.getIcon("aleft"),
				JDesgResource.getLabel("leftItem"), "MAP_ACTION_LEFT");
		centerButton = createToggleButton(JDesgResource.getIcon("acenter"),
				JDesgResource.getLabel("centerItem"), "MAP_ACTION_CENTER");
		rightButton = createToggleButton(JDesgResource.getIcon("aright"),
				JDesgResource.getLabel("rightItem"), "MAP_ACTION_RIGHT");
		// Each colour button gets one colour icon for the enabled state and a separate one for the
		// disabled state, so backgroundChangeTo and foregroundChangeTo, which recolour the default
		// icon, change only the enabled look.
		backgroundButton = createButton(new BackgroundIcon(true),
				JDesgResource.getLabel("backgroundcolor"), "MAP_ACTION_BACKGROUND");
		backgroundButton.setDisabledIcon(new BackgroundIcon(false));
		foregroundButton = createButton(new ForegroundIcon(true),
				JDesgResource.getLabel("foregroundcolor"), "MAP_ACTION_FOREGROUND");
		foregroundButton.setDisabledIcon(new ForegroundIcon(false));

		// The order of these add calls is the left-to-right order on the bar, with separators
		// grouping related commands.
		this.add(openButton);
		this.add(saveButton);
		this.add(createSeparator());
		this.add(canvasButton);
		this.add(createSeparator());
		this.add(cutButton);
		this.add(copyButton);
		this.add(pasteButton);
		this.add(deleteButton);
		this.add(createSeparator());
		this.add(undoButton);
		this.add(redoButton);
		this.add(createSeparator());
		this.add(editModeButton);
		this.add(createSeparator());
		this.add(insertLineButton);
		this.add(createSeparator());
		this.add(bindingDataButton);
		this.add(createSeparator());
		this.add(conditionalFormattingButton);
		this.add(createSeparator());
		this.add(fontFaceBox);
		this.add(fontSizeBox);
		this.add(boldButton);
		this.add(italicButton);
		this.add(underlineButton);
		this.add(createSeparator());
		this.add(justifyButton);
		this.add(leftButton);
		this.add(centerButton);
		this.add(rightButton);
		this.add(createSeparator());
		this.add(backgroundButton);
		this.add(foregroundButton);
		
		// Only components in this array are bound by configureActionItem; a component added to the
		// bar but left out here still dispatches clicks, yet never tracks its action's enabled or
		// selected state.
		toolComponents = new JComponent[]{undoButton, redoButton, cutButton, copyButton, pasteButton,
				deleteButton, openButton, saveButton, canvasButton, conditionalFormattingButton,
				insertLineButton, bindingDataButton, editModeButton, boldButton, italicButton, underlineButton,
				justifyButton, leftButton, centerButton, rightButton, backgroundButton,
				foregroundButton, fontSizeBox, fontFaceBox};
	}
	
	/**
	 * Lists every family from FontSets and preselects the default font's family. The maximum size
	 * is pinned to the preferred size so the toolbar layout cannot stretch the box.
	 */
	private void createFontFaceBox() {
		fontFaceBox = new ToolBarComboBox();
		String[] fontFamilies = FontSets.getAllFonts();
		for(int i=0;i<fontFamilies.length;i++){
			fontFaceBox.addItem(fontFamilies[i]);
		}
		// The selection is set before the listener is added, so this initial choice dispatches no
		// action.
		fontFaceBox.setSelectedItem(FontFactory.DefaultFont.getFamily());
		fontFaceBox.setMaximumSize(fontFaceBox.getPreferredSize());
		fontFaceBox.setActionCommand("MAP_ACTION_FONTFAMILY");
		fontFaceBox.addActionListener(actionListener);
		fontFaceBox.setToolTipText("Font Face Box");
	}
	
	/**
	 * Offers sizes as strings: 5 to 11 in steps of one, then 12 to 28 in steps of two (12 + 2 * 8
	 * = 28), then 36, 48 and 72, nineteen entries in all.
	 */
	private void createFontSizeBox() {
		fontSizeBox = new ToolBarIntegerComboBox();
		for (int i = 5; i < 12; i++) {
			fontSizeBox.addItem(String.valueOf(i));
		}

		for (int i = 0; i < 9; i++) {
			fontSizeBox.addItem(String.valueOf(12 + 2 * i));
		}

		fontSizeBox.addItem(String.valueOf(36));
		fontSizeBox.addItem(String.valueOf(48));
		fontSizeBox.addItem(String.valueOf(72));

		fontSizeBox.setMaximumSize(fontSizeBox.getPreferredSize());
		fontSizeBox.setActionCommand("MAP_ACTION_FONTSIZE");
		fontSizeBox.addActionListener(actionListener);
		fontSizeBox.setToolTipText("Font Size Box");
	}
	
	/**
	 * A null map is ignored and leaves any earlier map in place; otherwise the map serves both
	 * click dispatch and binding. Each component's command, or the empty string if it is neither a
	 * button nor a combo box, is looked up and cast to MapEditorAction, so every action stored
	 * under these commands must be of that type. A missing action makes the two-argument overload
	 * return without binding.
	 */
	public void configureActionItem(ActionMap map){
		if(map == null)
			return;
		setActionMap(map);
		for(int i=0;i<toolComponents.length;i++){
			String actionCommand = "";
			if(toolComponents[i] instanceof AbstractButton)
				actionCommand = ((AbstractButton)toolComponents[i]).getActionCommand();
			else if(toolComponents[i] instanceof JComboBox)
				actionCommand = ((JComboBox)toolComponents[i]).getActionCommand();
			
			configureActionItem(toolComponents[i],(MapEditorAction)getActionMap().get(actionCommand));
		}
	}
	
	/**
	 * Copies the action's selected state onto buttons once, then listens for later changes; combo
	 * boxes get only the listener. Calling this twice for the same pair adds a second listener.
	 */
	public void configureActionItem(JComponent item, MapEditorAction action) {
		if (item == null || action == null)
			return;

		if (item instanceof AbstractButton) {
			((AbstractButton) item).setSelected(action.isSelected());
		} 
		
		action.addPropertyChangeListener(createActionChangeListener(item));
	}
	
	/**
	 * Factory for the per-component listener; overriding it changes how action state is shown on
	 * every bound component.
	 */
	public PropertyChangeListener createActionChangeListener(JComponent item) {
		return new MapActionChangedListener(item);
	}
	
	/**
	 * Detaches the dispatcher while changing the selection, because setSelectedItem fires an
	 * action event that would otherwise run the font-size action and feed the displayed value back
	 * into the editor.
	 */
	public void fontSizeChangeTo(String size) {
		fontSizeBox.removeActionListener(actionListener);
		fontSizeBox.setSelectedItem(size);
		fontSizeBox.addActionListener(actionListener);
	}
	
	/**
	 * Same guard as fontSizeChangeTo, for the family box.
	 */
	public void fontFaceChangeTo(String face) {
		fontFaceBox.removeActionListener(actionListener);
		fontFaceBox.setSelectedItem(face);
		fontFaceBox.addActionListener(actionListener);
	}
	
	/**
	 * Recolours the icon in place, which requires the button's icon to be a CustomColorIcon, then
	 * repaints so the swatch updates.
	 */
	public void backgroundChangeTo(Color color) {
		((CustomColorIcon)backgroundButton.getIcon()).setColor(color);
		backgroundButton.revalidate();
		backgroundButton.repaint();
	}
	
	/**
	 * Same as backgroundChangeTo, for the text colour button.
	 */
	public void foregroundChangeTo(Color color) {
		((CustomColorIcon)foregroundButton.getIcon()).setColor(color);
		foregroundButton.revalidate();
		foregroundButton.repaint();
	}

	/**
	 * These fields have no initializers, so the values createToolBar stores in them during
	 * construction are kept.
	 */
	ToolBarToggleButton editModeButton;
	ToolBarToggleButton boldButton;
	ToolBarToggleButton italicButton;
	ToolBarToggleButton underlineButton;

	ToolBarToggleButton justifyButton;
	ToolBarToggleButton leftButton;
	ToolBarToggleButton centerButton;
	ToolBarToggleButton rightButton;

	ToolBarButton undoButton;
	ToolBarButton redoButton;
	ToolBarButton cutButton;
	ToolBarButton copyButton;
	ToolBarButton pasteButton;
	ToolBarButton deleteButton;

	ToolBarButton openButton;
	ToolBarButton saveButton;
	ToolBarButton canvasButton;
	
	ToolBarButton insertLineButton;
	ToolBarButton conditionalFormattingButton;
	ToolBarButton summariesButton;
	ToolBarButton backgroundButton;
	ToolBarButton foregroundButton;
	
	ToolBarButton bindingDataButton;//binding map data;

	private ToolBarComboBox fontFaceBox;
	private ToolBarIntegerComboBox fontSizeBox;

	JComponent toolComponents[];
}
