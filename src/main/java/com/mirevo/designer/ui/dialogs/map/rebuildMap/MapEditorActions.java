/*
 * Builds and holds the Swing actions behind the map editor's menus and toolbars, one per
 * MAP_ACTION_* key, in a single ActionMap. The constructor takes the model, editor manager, canvas
 * and status bar from a JMap and registers the actions. Each getter returns the registered
 * instance when there is one and otherwise creates it, so after construction a key keeps mapping
 * to the same action object. The actions read the shared fields (currentMap, editorManager,
 * shapeEditor, owner) only when they fire, so later calls to setMapEditorManager and setOwner
 * change what they act on. Many edits end by handing objects to MapAPI's toolkit with an editor
 * type, marking the map modified and refreshing the view, while save and exit leave their results
 * in savedInfo and okPressed for getTempInfo and isOK.
 */
package com.mirevo.designer.ui.dialogs.map.rebuildMap;

import com.mirevo.dataservice.map.MapConditionFormat;
import com.mirevo.dataservice.map.shape.ShapeFileManager;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.convert.tools.PointToImageSource;
import com.mirevo.designer.help.JDesignerHelp;
import com.mirevo.designer.internal.action.DesignerAPI;
import com.mirevo.designer.ui.defwizard.IWizardType;
import com.mirevo.designer.ui.defwizard.WizardTypeFactory;
import com.mirevo.designer.ui.dialogs.map.StatusBar;
import com.mirevo.designer.ui.dialogs.map.jmap.JMap;
import com.mirevo.designer.ui.dialogs.map.jmap.map.MapModel;
import com.mirevo.designer.ui.dialogs.map.rebuildMap.dialog.AreaColorConditionDlg;
import com.mirevo.designer.ui.dialogs.map.rebuildMap.dialog.AreaColorConditionInfo;
import com.mirevo.designer.ui.dialogs.map.rebuildMap.dialog.ImportMapAreaDlg;
import com.mirevo.designer.ui.dialogs.map.rebuildMap.dialog.MapCanvasSetupDlg;
import com.mirevo.designer.ui.dialogs.map.rebuildMap.dialog.MapImageDlg;
import com.mirevo.designer.ui.dialogs.map.rebuildMap.dialog.ResetAllDialog;
import com.mirevo.designer.ui.dialogs.map.rebuildMap.dialog.SelectSummariesDlg;
import com.mirevo.designer.ui.dialogs.share.ResourceSelectDialog;
import com.mirevo.designer.ui.dialogs.wizard.ReportWizardMap;
import com.mirevo.designer.ui.propertysheet.referchange.ColorChange;
import com.mirevo.designer.ui.transfers.TransferTool;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.swing.component.color.chooser.CustomColorChooser;
import guitools.swing.component.common.shape.JShape;
import guitools.swing.component.editing.SelectedPanel;
import guitools.swing.dialog.ShowMessageDialog;
import guitools.swing.toolkit.ColorManager;
import guitools.swing.toolkit.editor.JIntegerComboBoxEditor;
import guitools.toolkit.Unit;
import guitools.util.FilePathManager;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;

import jet.controls.JetContainable;
import jet.controls.JetObject;
import jet.dataengine.api.expression.ConditionException;
import jet.dataengine.api.expression.IExpression;
import jet.export.xml.LoadXSDException;
import jet.jetc.ReadFailureException;
import jet.jetc.WriteFailureException;
import jet.naming.EnumerationConstant;
import jet.report.JRObjectTemplate;
import jet.report.JetRptArea;
import jet.report.JetRptAreaDBText;
import jet.report.JetRptAreaText;
import jet.report.JetRptMap;
import jet.report.JetRptMapDBField;
import jet.report.JetRptObject;
import jet.reportLogic.builder.MultiObjsEditPropertyActionBuilder;
import jet.reportLogic.objectInfo.DisplayFieldInfo;
import jet.reportLogic.objectInfo.MapInfo;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.reportset.JetRptDataSet;
import jet.universe.JetUUniverse;
import jet.util.HashVector;
import jet.util.MapUtil;

/**
 * 初始化所有map菜单项,工具条
 */
public class MapEditorActions {
	/**
	 * The constants are the ActionMap keys: callers pass them to getActionMap().get,
	 * setEnabledForAction and setSelectedForAction, and each value equals its constant's name.
	 */
	public static final String MAP_ACTION_IMPORT = "MAP_ACTION_IMPORT";

	public static final String MAP_ACTION_ADD_AREA = "MAP_ACTION_ADD_AREA";

	public static final String MAP_ACTION_REMOVE_AREA = "MAP_ACTION_REMOVE_AREA";

	public static final String MAP_ACTION_UNDO = "MAP_ACTION_UNDO";

	public static final String MAP_ACTION_REDO = "MAP_ACTION_REDO";

	public static final String MAP_ACTION_EXIT = "MAP_ACTION_EXIT";

	public static final String MAP_ACTION_HELP = "MAP_ACTION_HELP";

	public static final String MAP_ACTION_SAVE = "MAP_ACTION_SAVE";

	public static final String MAP_ACTION_SAVE_TO = "MAP_ACTION_SAVE_TO";

	public static final String MAP_ACTION_CANVAS = "MAP_ACTION_CANVAS";

	public static final String MAP_ACTION_IMAGE = "MAP_ACTION_IMAGE";

	public static final String MAP_ACTION_CONDITION = "MAP_ACTION_CONDITION";

	public static final String MAP_ACTION_SUMMSARIES = "MAP_ACTION_SUMMSARIES";

	public static final String MAP_ACTION_ISMODIFY = "MAP_ACTION_ISMODIFY";

	public static final String MAP_ACTION_BINDINGDATA = "MAP_ACTION_BINDINGDATA";

	public static final String MAP_ACTION_ISSHOWINSP = "MAP_ACTION_ISSHOWINSP";

	public static final String MAP_ACTION_ISSHOW_LABELS = "MAP_ACTION_ISSHOW_LABELS";

	public static final String MAP_ACTION_CUT = "MAP_ACTION_CUT";

	public static final String MAP_ACTION_PASTE = "MAP_ACTION_PASTE";

	public static final String MAP_ACTION_COPY = "MAP_ACTION_COPY";

	public static final String MAP_ACTION_RESETALL = "MAP_ACTION_RESETALL";

	public static final String MAP_ACTION_HIDE_DUP = "MAP_ACTION_HIDE_DUP";

	public static final String MAP_ACTION_INSERT_LABEL = "MAP_ACTION_INSERT_LABEL";

	public static final String MAP_ACTION_INSERT_LINE = "MAP_ACTION_INSERT_LINE";

	public static final String MAP_ACTION_BACKWARD = "MAP_ACTION_BACKWARD";

	public static final String MAP_ACTION_BACK = "MAP_ACTION_BACK";

	public static final String MAP_ACTION_FORWARD = "MAP_ACTION_FORWARD";

	public static final String MAP_ACTION_FRONT = "MAP_ACTION_FRONT";

	public static final String MAP_ACTION_LEFT = "MAP_ACTION_LEFT";

	public static final String MAP_ACTION_CENTER = "MAP_ACTION_CENTER";

	public static final String MAP_ACTION_RIGHT = "MAP_ACTION_RIGHT";

	public static final String MAP_ACTION_JUSTIFY = "MAP_ACTION_JUSTIFY";

	public static final String MAP_ACTION_BOLD= "MAP_ACTION_BOLD";

	public static final String MAP_ACTION_ITALIC= "MAP_ACTION_ITALIC";

	public static final String MAP_ACTION_UNDERLINE= "MAP_ACTION_UNDERLINE";

	public static final String MAP_ACTION_FONTFAMILY= "MAP_ACTION_FONTFAMILY";

	public static final String MAP_ACTION_FONTSIZE= "MAP_ACTION_FONTSIZE";

	public static final String MAP_ACTION_BACKGROUND = "MAP_ACTION_BACKGROUND";

	public static final String MAP_ACTION_FOREGROUND = "MAP_ACTION_FOREGROUND";

	public static final String MAP_ACTION_MATCH = "MAP_ACTION_MATCH";

	// 存储map action 的action
	private ActionMap actions;

	/**
	 * Map taken from the model's real-map accessor; it is the first place the condition action
	 * looks for a data set, and it is handed to the summaries dialog.
	 */
	private JetRptMap rptMap;

	/**
	 * Map that the import, save, canvas, image, condition, reset, match and binding actions read
	 * or edit; set from the model in the constructor, or from the manager in setMapEditorManager.
	 */
	private JetRptMap currentMap;

	// 编辑器管理类
	private MapEditorManager editorManager;

	/**
	 * Canvas whose active selection drives the z-order actions and which the import, canvas and
	 * match actions resize to the map.
	 */
	private ShapeEditor shapeEditor;

	private Container owner;

	private boolean okPressed = false;

	/**
	 * Fallback used to find a data set when rptMap yields none; also handed to the summaries
	 * dialog.
	 */
	private JetObject parentObject;

	/**
	 * Status bar of the JMap, rewritten each time the add-area action switches modes.
	 */
	private StatusBar statusBar;

	/**
	 * The JMap given to the constructor: source of the model, manager, canvas and status bar, and
	 * told about changes through changed().
	 */
	protected JMap map;

	/**
	 * Copies the model's real map, the editor manager together with the model's current map, and
	 * the canvas, each only when the JMap supplies a non-null value, then takes the parent object
	 * from the model's resource support info.
	 */
	public MapEditorActions(JMap m) {
		map = m;
		statusBar = map.getStatusBar();
		// On a fresh instance actions is null, so a new ActionMap is created here before any
		// getter runs; every getter calls actions.get and needs it non-null.
		if (actions == null)
			actions = new ActionMap();
		// Registration runs before editorManager, currentMap and shapeEditor are assigned; this
		// works because the anonymous actions read those fields only when performed, not when
		// created.
		putActions(actions);
		MapModel mapModel = map.getModel();
		if (mapModel.getRealJetRptMap() != null
				&& rptMap != mapModel.getRealJetRptMap())
			rptMap = mapModel.getRealJetRptMap();
		if (map.getMapEditorManager() != null
				&& editorManager != map.getMapEditorManager()) {
			editorManager = map.getMapEditorManager();
			currentMap = mapModel.getCurrentlyJetRptMap();
		}
		if (map.getCanvas() != null && shapeEditor != map.getCanvas()) {
			shapeEditor = map.getCanvas();
		}
		parentObject = mapModel.getMapResourceSupportInfo().getParent();
	}

	/**
	 * 在actionMap中存储所有的action
	 * <p/>
	 * 
	 * @param actions
	 */
	private void putActions(ActionMap actions) {
		// Each getter first looks its key up in this map; on this first pass every lookup is null,
		// so each builds a new action that is then stored under that key, and later calls to the
		// public getters return the stored instance.
		actions.put(MAP_ACTION_ADD_AREA, getAddAreaAction());

		actions.put(MAP_ACTION_REMOVE_AREA, getRemoveAreaAction());

		actions.put(MAP_ACTION_IMPORT, getImportAction());

		actions.put(MAP_ACTION_UNDO, getUndoAction());

		actions.put(MAP_ACTION_REDO, getRedoAction());

		actions.put(MAP_ACTION_EXIT, getExitAction());

		actions.put(MAP_ACTION_HELP, getHelpAction());

		actions.put(MAP_ACTION_SAVE, getSaveAction());

		actions.put(MAP_ACTION_SAVE_TO, getSaveToAction());

		actions.put(MAP_ACTION_CANVAS, getCanvasAction());

		actions.put(MAP_ACTION_IMAGE, getImageAction());

		actions.put(MAP_ACTION_CONDITION, getConditionAction());

		actions.put(MAP_ACTION_SUMMSARIES, getSummsariesAction());

		actions.put(MAP_ACTION_ISSHOWINSP, getShowInspAction());

		actions.put(MAP_ACTION_ISSHOW_LABELS, getShowLabelsAction());

		actions.put(MAP_ACTION_CUT, getCutAction());

		actions.put(MAP_ACTION_PASTE, getPasteAction());

		actions.put(MAP_ACTION_COPY, getCopyAction());

		actions.put(MAP_ACTION_RESETALL, getResetAllAction());

		actions.put(MAP_ACTION_HIDE_DUP, getHideDupAction());

		actions.put(MAP_ACTION_INSERT_LABEL, getInsetLabelAction());

		actions.put(MAP_ACTION_INSERT_LINE, getInsetLineAction());

		actions.put(MAP_ACTION_BINDINGDATA, getNewDataSet());
		actions.put(MAP_ACTION_MATCH, getMatchImageAction());

		actions.put(MAP_ACTION_BACKWARD, backwardAction());

		actions.put(MAP_ACTION_BACK, backAction());

		actions.put(MAP_ACTION_FORWARD, forwardAction());

		actions.put(MAP_ACTION_FRONT, frontAction());

		actions.put(MAP_ACTION_LEFT, leftAction());

		actions.put(MAP_ACTION_CENTER, centerAction());

		actions.put(MAP_ACTION_RIGHT, rightAction());

		actions.put(MAP_ACTION_JUSTIFY, justifyAction());

		actions.put(MAP_ACTION_BOLD, boldAction());

		actions.put(MAP_ACTION_ITALIC, italicAction());

		actions.put(MAP_ACTION_UNDERLINE, underlineAction());
		
		actions.put(MAP_ACTION_FONTFAMILY, fontFamilyAction());
		
		actions.put(MAP_ACTION_FONTSIZE, fontSizeAction());
		
		actions.put(MAP_ACTION_BACKGROUND, backgroundAction());
		
		actions.put(MAP_ACTION_FOREGROUND, foregroundAction());
	}
	
	/**
	 * Opens a color chooser tied to the canvas, shows it for the component that fired the event,
	 * and binds its result to the current selection through a ColorChange built with argument 1;
	 * the background action below differs only in passing 2.
	 */
	private Action foregroundAction() {
		Action action = actions.get(MAP_ACTION_FOREGROUND);
		if (action == null) {
			action = new MapEditorAction(JDesgResource
					.getLabel("backwardItem"), JDesgResource
					.getLabel("backwardItem"), null) {

				private static final long serialVersionUID = 1L;

				public void actionPerformed(ActionEvent e) {
					CustomColorChooser chooser = new CustomColorChooser(shapeEditor, null);
					// The cast assumes the event source is a JComponent, such as the button that
					// was pressed.
					chooser.show((JComponent) e.getSource());
					chooser.setColorChange(new ColorChange(editorManager.getSelectModels() , 1));
				}
			};
		}
		return action;
	}
	
	private Action backgroundAction() {
		Action action = actions.get(MAP_ACTION_BACKGROUND);
		if (action == null) {
			action = new MapEditorAction(JDesgResource
					.getLabel("backwardItem"), JDesgResource
					.getLabel("backwardItem"), null) {

				private static final long serialVersionUID = 1L;

				public void actionPerformed(ActionEvent e) {
					CustomColorChooser chooser = new CustomColorChooser(shapeEditor, null);
					chooser.show((JComponent) e.getSource());
					chooser.setColorChange(new ColorChange(editorManager.getSelectModels() , 2));
				}
			};
		}
		return action;
	}
	
	private Action fontSizeAction() {
		Action action = actions.get(MAP_ACTION_FONTSIZE);
		if (action == null) {
			action = new MapEditorAction(JDesgResource
					.getLabel("backwardItem"), JDesgResource
					.getLabel("backwardItem"), null) {

				private static final long serialVersionUID = 1L;
				private String selectedSize = null;
				
				// The combo's selected item is parsed as an int and range-checked before anything
				// is applied to the models.
				public void actionPerformed(ActionEvent e) {
					JComboBox comboBox = (JComboBox)e.getSource();
					int fontSize = Integer.valueOf(String.valueOf(comboBox.getSelectedItem().toString())).intValue();
					// Zero or less, or any value above 1638, is rejected. The combo is then reset
					// to the last accepted size, if there was one, and the selected models are
					// left as they are.
					if ( !( (fontSize > 0) && (fontSize <= 1638) ) ){
						ShowMessageDialog.showMessageDialog(shapeEditor, JDesgResource.getMessage("FONTSIZEERROR"), JDesgResource.getMessage("DEFAULT_TITLE"));
						if (selectedSize != null) {
							map.getTextChangeListener().fontSizeChangeTo(selectedSize);
						}
						return;
					}else {
						// Only an accepted size is remembered, so a later rejection restores the
						// most recent good value. Example: 12 is accepted, then 0 is chosen; the
						// message is shown and the combo is set back to "12".
						this.selectedSize =comboBox.getSelectedItem().toString();
					}
					// The size actually applied comes from getFontSizeText, which reads the typed
					// editor text when there was key input and can return null; that value is
					// passed on as is.
					DesignerAPI.setFontSize(editorManager.getSelectModels(), getFontSizeText(comboBox));
				}

				// Accepts only text that parses to a whole number from 4 to 720 inclusive; "3",
				// "721" and "abc" all return false.
				private boolean isValidFontSize(String fontText) {
					try {
						int size = Integer.parseInt(fontText);
						if ((size < 4) || (size > 720))
							return false;
					} catch (NumberFormatException e) {
						return false;
					}
					return true;
				}
				
				// Typed text wins over the list selection: if the editor recorded key input, its
				// current item text is used and validated, and the key-input flag is reset so the
				// next event reads the selected item again. Example: typed "18" gives "18", typed
				// "2" gives null. Without typing, the selected item's text is returned unchecked;
				// a null combo gives null.
				private String getFontSizeText(JComboBox cmbFontSize) {
					String fontSizeText = null;
					if (cmbFontSize != null) {
						JIntegerComboBoxEditor cmbEditor = (JIntegerComboBoxEditor) cmbFontSize
								.getEditor();
						if (cmbEditor.isHaskeyInput()) {
							fontSizeText = cmbFontSize.getEditor().getItem()
									.toString();
							if (!isValidFontSize(fontSizeText)) {
								fontSizeText = null;
							}
							cmbEditor.setHasKeyInput(false);
						} else {
							fontSizeText = cmbFontSize.getSelectedItem()
									.toString();
						}
					}
					return fontSizeText;
				}
			};
		}
		return action;
	}
	
	/**
	 * Applies the combo's selected item text as the font face of every selected model.
	 */
	private Action fontFamilyAction() {
		Action action = actions.get(MAP_ACTION_FONTFAMILY);
		if (action == null) {
			action = new MapEditorAction(JDesgResource
					.getLabel("backwardItem"), JDesgResource
					.getLabel("backwardItem"), null) {

				private static final long serialVersionUID = 1L;

				public void actionPerformed(ActionEvent e) {
					JComboBox comboBox = (JComboBox)e.getSource();
					DesignerAPI.setFontFace(editorManager.getSelectModels(), comboBox.getSelectedItem().toString());
				}
			};
		}
		return action;
	}
	
	/**
	 * Z-order action: maps the canvas's active selection panel back to its report object and, if
	 * one is found, passes it to DesignerAPI.changeZOrder with a fixed code (97 here; the next
	 * three actions pass 94, 96 and 95). Nothing happens when no object matches.
	 */
	private Action backwardAction() {
		Action action = actions.get(MAP_ACTION_BACKWARD);
		if (action == null) {
			action = new MapEditorAction(JDesgResource
					.getLabel("backwardItem"), JDesgResource
					.getLabel("backwardItem"), null) {

				private static final long serialVersionUID = 1L;

				public void actionPerformed(ActionEvent e) {
					// The active selection is cast to SelectedPanel; a non-null selection of any
					// other type throws ClassCastException here.
					JetRptObject rptObj=editorManager.getObject((SelectedPanel)shapeEditor.getActiveMsel());
					if(rptObj!=null){
						DesignerAPI.changeZOrder(rptObj,97);
					}
				}
			};
		}
		return action;
	}
	
	

	/**
	 * Same steps as the action above, with code 94.
	 */
	private Action backAction() {
		Action action = actions.get(MAP_ACTION_BACK);
		if (action == null) {
			action = new MapEditorAction(JDesgResource.getLabel("backItem"),
					JDesgResource.getLabel("backItem"), null) {

				private static final long serialVersionUID = 1L;

				public void actionPerformed(ActionEvent e) {
					JetRptObject rptObj=editorManager.getObject((SelectedPanel)shapeEditor.getActiveMsel());
					if(rptObj!=null){
						DesignerAPI.changeZOrder(rptObj,94);
					}
				}
			};
		}
		return action;
	}

	/**
	 * Same steps as the backward action, with code 96.
	 */
	private Action forwardAction() {
		Action action = actions.get(MAP_ACTION_FORWARD);
		if (action == null) {
			action = new MapEditorAction(JDesgResource
					.getLabel("forwardItem"), JDesgResource
					.getLabel("forwardItem"), null) {

				private static final long serialVersionUID = 1L;

				public void actionPerformed(ActionEvent e) {
					JetRptObject rptObj=editorManager.getObject((SelectedPanel)shapeEditor.getActiveMsel());
					if(rptObj!=null){
						DesignerAPI.changeZOrder(rptObj,96);
					}
				}
			};
		}
		return action;
	}

	/**
	 * Same steps as the backward action, with code 95.
	 */
	private Action frontAction() {
		Action action = actions.get(MAP_ACTION_FRONT);
		if (action == null) {
			action = new MapEditorAction(JDesgResource
					.getLabel("frontItem"), JDesgResource
					.getLabel("frontItem"), null) {

				private static final long serialVersionUID = 1L;

				public void actionPerformed(ActionEvent e) {
					JetRptObject rptObj=editorManager.getObject((SelectedPanel)shapeEditor.getActiveMsel());
					if(rptObj!=null){
						DesignerAPI.changeZOrder(rptObj,95);
					}
				}
			};
		}
		return action;
	}

	/**
	 * Alignment action: passes one entry of EnumerationConstant.ALIGNMENT_HOR_STR_NAMES to all
	 * selected models, index 0 here, 2 for center, 1 for right and 3 for justify.
	 */
	private Action leftAction() {
		Action action = actions.get(MAP_ACTION_LEFT);
		if (action == null) {
			action = new MapEditorAction(JDesgResource
					.getLabel("leftItem"), JDesgResource
					.getLabel("leftItem"), null, true) {

				private static final long serialVersionUID = 1L;

				public void actionPerformed(ActionEvent e) {
					DesignerAPI.setTextAlignment(editorManager.getSelectModels(), EnumerationConstant.ALIGNMENT_HOR_STR_NAMES[0]);
				}
			};
		}
		return action;
	}
	
	private Action centerAction() {
		Action action = actions.get(MAP_ACTION_CENTER);
		if (action == null) {
			action = new MapEditorAction(JDesgResource
					.getLabel("centerItem"), JDesgResource
					.getLabel("centerItem"), null, true) {

				private static final long serialVersionUID = 1L;

				public void actionPerformed(ActionEvent e) {
					DesignerAPI.setTextAlignment(editorManager.getSelectModels(), EnumerationConstant.ALIGNMENT_HOR_STR_NAMES[2]);
				}
			};
		}
		return action;
	}
	
	private Action rightAction() {
		Action action = actions.get(MAP_ACTION_RIGHT);
		if (action == null) {
			action = new MapEditorAction(JDesgResource
					.getLabel("rightItem"), JDesgResource
					.getLabel("rightItem"), null, true) {

				private static final long serialVersionUID = 1L;

				public void actionPerformed(ActionEvent e) {
					DesignerAPI.setTextAlignment(editorManager.getSelectModels(), EnumerationConstant.ALIGNMENT_HOR_STR_NAMES[1]);
				}
			};
		}
		return action;
	}
	
	private Action justifyAction() {
		Action action = actions.get(MAP_ACTION_JUSTIFY);
		if (action == null) {
			action = new MapEditorAction(JDesgResource
					.getLabel("justifyItem"), JDesgResource
					.getLabel("justifyItem"), JDesgResource.getIcon("ajustify"), true) {

				private static final long serialVersionUID = 1L;

				public void actionPerformed(ActionEvent e) {
					DesignerAPI.setTextAlignment(editorManager.getSelectModels(), EnumerationConstant.ALIGNMENT_HOR_STR_NAMES[3]);
				}
			};
		}
		return action;
	}
	
	/**
	 * Flips the action's own selected state first and then applies the new state, so the toolbar
	 * state and the models' bold setting move together.
	 */
	private Action boldAction() {
		Action action = actions.get(MAP_ACTION_BOLD);
		if (action == null) {
			action = new MapEditorAction(JDesgResource
					.getLabel("boldItem"), JDesgResource
					.getLabel("boldItem"), null) {

				private static final long serialVersionUID = 1L;

				public void actionPerformed(ActionEvent e) {
					setSelected(!isSelected());
					DesignerAPI.setTextBold(editorManager.getSelectModels(), isSelected());
				}
			};
		}
		return action;
	}
	
	private Action italicAction() {
		Action action = actions.get(MAP_ACTION_ITALIC);
		if (action == null) {
			action = new MapEditorAction(JDesgResource
					.getLabel("italicItem"), JDesgResource
					.getLabel("italicItem"), null, true) {

				private static final long serialVersionUID = 1L;

				public void actionPerformed(ActionEvent e) {
					// The state flips before the empty-selection check, so with nothing selected
					// the button state still changes but no model is touched.
					setSelected(!isSelected());
					if(editorManager.getSelectModels().size() == 0) {
						return;
					}
					DesignerAPI.setTextItalic(editorManager.getSelectModels(), isSelected());
				}
			};
		}
		return action;
	}
	
	/**
	 * Same toggle as bold; an empty selection is passed straight to DesignerAPI.
	 */
	private Action underlineAction() {
		Action action = actions.get(MAP_ACTION_UNDERLINE);
		if (action == null) {
			action = new MapEditorAction(JDesgResource
					.getLabel("underlineItem"), JDesgResource
					.getLabel("underlineItem"), null, true) {

				private static final long serialVersionUID = 1L;

				public void actionPerformed(ActionEvent e) {
					setSelected(!isSelected());
					DesignerAPI.setTextUnderline(editorManager.getSelectModels(), isSelected());
				}
			};
		}
		return action;
	}

	/**
	 * Only sets the manager's insert type; this action itself adds nothing to the map.
	 */
	public Action getInsetLineAction() {
		Action action = actions.get(MAP_ACTION_INSERT_LINE);
		if (action == null) {
			action = new MapEditorAction(JDesgResource
					.getLabel("insertLineItem"), JDesgResource
					.getLabel("insertLineItem"), null) {

				private static final long serialVersionUID = 1L;

				public void actionPerformed(ActionEvent e) {
					editorManager.setInsertType(MapEditorManager.INSERT_LINE);
				}
			};
		}
		return action;
	}

	public Action getInsetLabelAction() {
		Action action = actions.get(MAP_ACTION_INSERT_LABEL);
		if (action == null) {
			action = new MapEditorAction(JDesgResource
					.getLabel("insertLabelItem"), JDesgResource
					.getLabel("insertLabelItem"), null) {

				private static final long serialVersionUID = 1L;

				public void actionPerformed(ActionEvent e) {
					// The label action also raises the manager's insert sign before setting the
					// type; the line action leaves that sign as it is.
					editorManager.setInsertSign(true);
					editorManager.setInsertType(MapEditorManager.INSERT_LABEL);
				}
			};
		}
		return action;
	}

	/**
	 * Hides the children of same-named areas except those of the largest area in each name group,
	 * as one toolkit action. Two property builders are queued, Invisible=true for the losing
	 * areas' objects and Invisible=false for the winners', so a winner hidden earlier is shown
	 * again.
	 */
	public Action getHideDupAction() {
		Action action = actions.get(MAP_ACTION_HIDE_DUP);
		if (action == null) {
			action = new MapEditorAction(JDesgResource
					.getLabel("hideDupItem"), JDesgResource
					.getLabel("hideDupItem"), null) {

				private static final long serialVersionUID = 1L;

				public void actionPerformed(ActionEvent e) {
					// The selection is captured before the work so it can be restored on the
					// toolkit once all objects are re-inserted.
					Vector selectModel = editorManager.getSelectModels();
					// 调用分数组工具
					Vector[] vcList = splitDuplicateObjects();
					Vector actionBuilders = new Vector();
					actionBuilders
							.add(new MultiObjsEditPropertyActionBuilder(
									editorManager.getMap(),
									vcList[0], "Invisible", "true",
									-1));
					actionBuilders
							.add(new MultiObjsEditPropertyActionBuilder(
									editorManager.getMap(),
									vcList[1], "Invisible", "false",
									-1));
					// The builders are registered with editor type 7; then every descendant object
					// of the map is inserted into the toolkit and the saved selection restored
					// before doAction runs them.
					MapAPI.getToolKit().registerActionBuilders(
							actionBuilders, 7);
					Vector vc = new Vector();
					collectObjects(editorManager.getMap()
							.getChildren(), vc);
					MapAPI.getToolKit().insertObjects(vc);
					((MapToolKit) MapAPI.getToolKit())
							.setSelectObjects(selectModel);
					MapAPI.getToolKit().doAction();
				}
			};
		}
		return action;
	}

	/**
	 * 将容易混淆的area分开
	 * 
	 * @return Vector[] 分别是Invisible为True的，另外一组为Invisible为False 的数组
	 */
	private Vector[] splitDuplicateObjects() {
		JetRptArea[] areas = editorManager.getMap().getAreas();
		Vector vc = new Vector();
		for (int i = 0; i < areas.length; i++) {
			// Names are compared in upper case, so "Ohio" and "OHIO" fall into one group.
			String areaName = areas[i].name.get();
			Vector tmpVec = new Vector();
			// The scan covers every area, including the area at index i itself.
			for (int j = 0; j < areas.length; j++) {
				if (areaName.toUpperCase().equals(
						areas[j].name.get().toUpperCase()))
					tmpVec.add(areas[j]);
			}
			// Only names shared by two or more areas form a group. A name shared by n areas is
			// added n times, once per member; the repeats give the same split, and collectObjects
			// skips objects already collected, so each list holds each object once.
			if (tmpVec.size() > 1)
				vc.add(tmpVec);
		}
		Vector objsToSetInVisible = new Vector();
		Vector objsToSetVisible = new Vector();
		for (int i = 0; i < vc.size(); i++) {
			Vector v = (Vector) vc.get(i);
			// The largest area by shape size wins. When a larger area appears, the previous
			// winner's children move to the invisible list; otherwise the current area's children
			// go there, and ties keep the earlier area. Example: sizes [10, 30, 30]; 10 loses to
			// the first 30, the second 30 is not larger and loses, so the first 30's children stay
			// visible.
			JetRptArea maxArea = (JetRptArea) v.get(0);
			for (int j = 1; j < v.size(); j++) {
				JetRptArea theArea = (JetRptArea) v.get(j);
				if (getShapeArea(theArea) > getShapeArea(maxArea)) {
					collectObjects(maxArea.getChildren(), objsToSetInVisible);
					maxArea = theArea;
				} else {
					collectObjects(theArea.getChildren(), objsToSetInVisible);
				}
			}
			// Only children are collected, not the areas themselves, so the area shapes keep their
			// own visibility.
			collectObjects(maxArea.getChildren(), objsToSetVisible);
		}
		return new Vector[] { objsToSetInVisible, objsToSetVisible };
	}

	/**
	 * Depth-first walk that appends each JRObjectTemplate of the list to vc, parent before
	 * children, descending into any JetContainable. Entries of other types are skipped together
	 * with their subtrees. vc also acts as the visited set: an object already present is not added
	 * again, though its children are still walked.
	 */
	private void collectObjects(Vector selectModel, Vector vc) {
		int size = selectModel.size();
		for (int i = 0; i < size; i++) {
			if (selectModel.get(i) instanceof JRObjectTemplate) {
				JRObjectTemplate theObj = (JRObjectTemplate) selectModel.get(i);
				if (!vc.contains(theObj))
					vc.add(theObj);
				if (theObj instanceof JetContainable)
					collectObjects(((JetContainable) theObj).getChildren(), vc);
			}
		}
	}

	/**
	 * 获得shape区域大小
	 * 
	 * @param theArea
	 */
	private double getShapeArea(JetRptArea theArea) {
		// Returns 0.0 when the area has no editor component or its first component is not a
		// JShape, so such an area never wins a size comparison against a shape with positive area.
		double d = 0.0;
		if (editorManager.getEComponet(theArea) != null) {
			JComponent jsh = editorManager.getEComponet(theArea)[0];
			if (jsh instanceof JShape) {
				d = ((JShape) jsh).area();
			}
		}
		return d;
	}

	/**
	 * When true, reset-all shows its dialog before refreshing; nothing in this class assigns it
	 * false.
	 */
	private boolean showResetDialog = true; // 重置成默认的reset action

	public Action getResetAllAction() {
		Action action = actions.get(MAP_ACTION_RESETALL);
		if (action == null) {
			action = new MapEditorAction(JDesgResource
					.getLabel("resetAllItem"), JDesgResource
					.getLabel("resetAllItem"), null) {

				private static final long serialVersionUID = 1L;

				public void actionPerformed(ActionEvent e) {
					// The dialog lists the default area's display name, then the label's, then one
					// entry per summary field column, in that order.
					if (showResetDialog) {
						List vc = new Vector();
						vc.add(currentMap.getDefaultArea().getDisplayName());
						vc.add(currentMap.getLabel().getDisplayName());
						JetRptMapDBField[] fields = currentMap.getSummaries();
						for (int i = 0; i < fields.length; i++)
							vc.add(fields[i].columnName.getDispName());
						ResetAllDialog rdlg = new ResetAllDialog(owner, vc,
								currentMap);
						JetRptArea.getUseDefaultCtrlPropNames();
						JetRptAreaText.getUseDefaultCtrlPropNames();
						JetRptAreaDBText.getUseDefaultCtrlPropNames();
						rdlg.show();
					}

					// After the dialog the whole map goes back through the toolkit: modified flag
					// set, editor type 7, all descendant objects inserted, the selection as it
					// stands now restored, and the view refreshed.
					Vector selectModels = editorManager.getSelectModels();

					new Vector();

					MapAPI.getToolKit().setModifiedTrue();
					MapAPI.getToolKit().setEditorType(7);
					Vector vector = new Vector();
					collectObjects(editorManager.getMap()
							.getChildren(), vector);
					MapAPI.getToolKit().insertObjects(vector);
					((MapToolKit) MapAPI.getToolKit())
							.setSelectObjects(selectModels);
					MapAPI.refresh();
				}
			};
		}
		return action;
	}

	public Action getCopyAction() {
		Action action = actions.get(MAP_ACTION_COPY);
		if (action == null) {
			action = new MapEditorAction(JDesgResource
					.getLabel("Copy"), JDesgResource
					.getLabel("Copy"), null) {

				private static final long serialVersionUID = 1L;

				public void actionPerformed(ActionEvent e) {
					// After copy, the paste action is enabled exactly when MapAPI.pasteObjects
					// holds something.
					MapAPI.copy(editorManager.getSelectModels());
					updatePasteEnabled();
				}
			};
		}
		return action;
	}

	public Action getPasteAction() {
		Action action = actions.get(MAP_ACTION_PASTE);
		if (action == null) {
			action = new MapEditorAction(JDesgResource
					.getLabel("Paste"), JDesgResource
					.getLabel("Paste"), null) {

				private static final long serialVersionUID = 1L;

				public void actionPerformed(ActionEvent e) {
					// Pastes into the editor manager's map and passes the manager along as well.
					MapAPI.paste(editorManager.getMap(),
							editorManager);
				}
			};
		}
		return action;
	}

	public Action getCutAction() {
		Action action = actions.get(MAP_ACTION_CUT);
		if (action == null) {
			action = new MapEditorAction(JDesgResource
					.getLabel("Cut"), JDesgResource
					.getLabel("Cut"), null) {

				private static final long serialVersionUID = 1L;

				public void actionPerformed(ActionEvent e) {
					// Only objects the manager reports as removable are cut, and the list is
					// handed to MapAPI.cut even when it ends up empty. Each selected model must be
					// a JetRptObject, or the cast throws.
					Vector selectModels = editorManager.getSelectModels();
					Vector vc = new Vector(1);
					for (int i = 0; i < selectModels.size(); i++) {
						Object obj = selectModels.get(i);
						JetRptObject rptObj = (JetRptObject) obj;
						if (editorManager.isCanbeRemove(rptObj))
							vc.add(rptObj);
					}
					MapAPI.cut(vc);
					updatePasteEnabled();
				}
			};
		}
		return action;
	}

	public Action getShowLabelsAction() {
		Action action = actions.get(MAP_ACTION_ISSHOW_LABELS);
		if (action == null) {
			action = new MapEditorAction(JDesgResource
					.getLabel("showAreaLabelsItem"), JDesgResource
					.getLabel("showAreaLabelsItem"), null) {

				private static final long serialVersionUID = -3663295992428075353L;

				public void actionPerformed(ActionEvent e) {
					// Starts selected (set right after creation) and each trigger flips that
					// state; the new state is pushed to the manager and the map is redrawn through
					// the toolkit with editor type 7.
					setSelected(!isSelected());
					editorManager.setShowLabels(isSelected());
					MapAPI.getToolKit().setEditorType(7);
					MapAPI.refresh();

				}
			};
			((MapEditorAction) action).setSelected(true);
		}
		return action;
	}

	public Action getShowInspAction() {
		Action action = actions.get(MAP_ACTION_ISSHOWINSP);
		if (action == null) {
			action = new MapEditorAction(JDesgResource
					.getLabel("showAreaInspectorItem"), JDesgResource
					.getLabel("showAreaInspectorItem"), null) {

				private static final long serialVersionUID = -3663295992428075353L;

				public void actionPerformed(ActionEvent e) {
					// Starts selected like the labels action and only toggles the inspector pane's
					// visibility; no model or toolkit state changes.
					setSelected(!isSelected());
					map.setInspectorPaneVisible(isSelected());
				}
			};
			((MapEditorAction) action).setSelected(true);
		}
		return action;
	}

	/**
	 * Ignores null and the manager already held. A new manager also replaces currentMap with that
	 * manager's map, so the actions that edit currentMap follow the manager.
	 */
	public void setMapEditorManager(MapEditorManager editorManager) {
		if (editorManager != null && this.editorManager != editorManager) {
			this.editorManager = editorManager;
			this.currentMap = editorManager.getMap();
		}
	}

	/**
	 * Null is ignored. owner is the parent of every dialog opened here and the window that exit
	 * disposes; until it is set, dialogs receive null.
	 */
	public void setOwner(Container owner) {
		if (owner != null && this.owner != owner) {
			this.owner = owner;
		}
	}

	/**
	 * The map filled by the constructor; menu items and buttons are bound to its entries through
	 * the MAP_ACTION_* keys.
	 */
	public final ActionMap getActionMap() {
		return actions;
	}

	public Action getAddAreaAction() {
		Action action = actions.get(MAP_ACTION_ADD_AREA);
		if (action == null) {
			action = new MapEditorAction(JDesgResource
					.getLabel("editMode"), JDesgResource
					.getLabel("EditModeBtnTip"),
					JDesgResource.getIcon("Polygon-edit-mode2"), true) {

				private static final long serialVersionUID = -4454740196212941404L;

				public void actionPerformed(ActionEvent e) {
					// Selected means INSERT_MODE. Cleared means MODIFY_MODE, shown as edit mode.
					// The status bar text follows the same flag.
					setSelected(!isSelected());
					shapeEditor.setMode(isSelected() ? ShapeEditor.INSERT_MODE
							: ShapeEditor.MODIFY_MODE);
					statusBar.setStatus(isSelected() ? " Insert Mode"
							: " Edit Mode");
					// Runs after both the canvas mode and the status text have been updated, so
					// the JMap is notified of the final state.
					map.changed();
				}
			};
		}
		return action;
	}

	/**
	 * Uses the same removable filter as cut, but MapAPI.removeMapObjects runs only when at least
	 * one object passed it.
	 */
	public Action getRemoveAreaAction() {
		Action action = actions.get(MAP_ACTION_REMOVE_AREA);
		if (action == null) {
			action = new MapEditorAction(JDesgResource
					.getLabel("deleteItem"), JDesgResource
					.getLabel("deleteBtnTip"), JDesgResource
					.getIcon("delete")) {

				private static final long serialVersionUID = -3663295992428075353L;

				public void actionPerformed(ActionEvent e) {
					Vector selectModels = editorManager.getSelectModels();
					Vector vc = new Vector(1);
					for (int i = 0; i < selectModels.size(); i++) {
						Object obj = selectModels.get(i);
						JetRptObject rptObj = (JetRptObject) obj;
						if (editorManager.isCanbeRemove(rptObj))
							vc.add(rptObj);
					}
					if (vc.size() > 0)
						MapAPI.removeMapObjects(vc);
				}
			};
		}
		return action;
	}

	/**
	 * Replaces the map's areas from a chosen file. The branch is picked by a case-sensitive
	 * substring test on the file name: ".xml" anywhere is tested first, so "zones.xml.shp" takes
	 * the XML branch, and ".shp" is tried next. A name with neither still reaches editMap and the
	 * canvas resize below.
	 */
	public Action getImportAction() {
		Action action = actions.get(MAP_ACTION_IMPORT);
		if (action == null) {
			action = new MapEditorAction(JDesgResource
					.getLabel("open"), JDesgResource
					.getLabel("open"), JDesgResource.getIcon("open")) {

				private static final long serialVersionUID = 5134634506418334770L;

				public void actionPerformed(ActionEvent e) {
					// Opens the resource dialog with kind 6, giving the folder of the current
					// catalog file for both path arguments.
					ResourceSelectDialog dlg = new ResourceSelectDialog(owner,
									JDesgResource
											.getMessage("FILE_SELECT_MAP"),
									6,
									FilePathManager.getFilePath(DataInfo
											.getCurCatFile()),
									FilePathManager.getFilePath(DataInfo
											.getCurCatFile()), false);

					if (dlg.isOK()) {
						List tips = new ArrayList();
						File file = dlg.getFile();
						if (file.getName().indexOf(".xml") != -1) {
							// 加载文件
							// 加载的一些字段属性到map上
							JetRptMapDBField[] fields = currentMap
									.getSummaries();
							List fs = new Vector(fields.length);
							for (int i = 0; i < fields.length; i++) {
								fs.add(fields[i].columnName.getDispName());
							}
							// 1.加载文件
							Object[] objs = null;
							try {
								objs = MapUtil.loadAreaObjsFromXML(file, false,
										fs);
							} catch (ReadFailureException e1) {
								JWLog.error(2, e1);
								return;
							} catch (LoadXSDException e1) {
								JWLog.error(2, e1);
								return;
							}
							// The loader returns an array: index 0 is the area list, 1 the width
							// and 2 the height, both as Integer.
							List areaList = (List) objs[0];
							int wid = ((Integer) objs[1]).intValue();
							int hei = ((Integer) objs[2]).intValue();
							// 2removeAllAreas
							ObjectLogicFactory.getMapLogic().removeAllAreas(
									currentMap, false);
							// Existing areas are removed before the loaded list is appended, so
							// the import replaces the areas rather than merging with them.
							ObjectLogicFactory.getMapLogic().appendAllAreas(
									currentMap, areaList);
							// A width or height of zero or less keeps the map's current value for
							// that side; for example, loaded 800 and 0 change only the width, to
							// 800.
							if (wid > 0)
								currentMap.actWidth.setUnitValue(wid);
							if (hei > 0)
								currentMap.actHeight.setUnitValue(hei);
							MapAPI.getToolKit().setModifiedTrue();
						} else if (file.getName().indexOf(".shp") != -1) {
							// Reads the shape file's metadata and lets the user choose tips and a
							// key field in ImportMapAreaDlg; only on OK are the areas cleared and
							// rebuilt from the file, so cancelling leaves the map as it was.
							String[] strFileName = new String[1];
							strFileName[0] = file.getPath();
							ShapeFileManager shpFileManager = new ShapeFileManager();
							// A failure while opening the shape file is logged and nothing is
							// imported.
							try {
								shpFileManager.setFileName(strFileName);
							} catch (Exception e1) {
								JWLog.error(2, e1);
								return;
							}

							Hashtable shpFileInfo = shpFileManager
									.getMatadata();
							ImportMapAreaDlg dlg2 = new ImportMapAreaDlg(
									owner, shpFileInfo);
							if (dlg2.isOK()) {
								ObjectLogicFactory.getMapLogic()
										.removeAllAreas(currentMap, false);
								shpFileManager.setTips(dlg2.getTips());
								shpFileManager.setkeyName(dlg2.getFieldName());
								shpFileManager.createMapInfo(currentMap);
								MapAPI.getToolKit().setModifiedTrue();
							}
						}
						// Both branches end here: the map is re-edited, the canvas is resized to
						// the map's actual size converted from units to pixels, and the match
						// action is enabled only if map.isMatch() allows it. Without a canvas the
						// action stops after editMap.
						MapAPI.editMap(currentMap);
						if (shapeEditor == null) {
							return;
						}
						Dimension dimension = new Dimension(Unit
								.convertUnitToPixel(currentMap
										.getActualWidth()), Unit
								.convertUnitToPixel(currentMap
										.getActualHeight()));
						shapeEditor.setPreferredSize(dimension);
						shapeEditor.setSize(dimension);
	
						setEnabledForAction(MAP_ACTION_MATCH, map.isMatch());
					}
				}
			};
		}
		return action;
	}

	/**
	 * 取消 action
	 * 
	 * @return
	 */
	public Action getUndoAction() {
		Action action = actions.get(MAP_ACTION_UNDO);
		if (action == null) {
			action = new MapEditorAction(JDesgResource
					.getLabel("undo"), JDesgResource.getLabel("undoBtnTip"),
					JDesgResource.getIcon("undo")) {

				private static final long serialVersionUID = 2086303889968425358L;

				public void actionPerformed(ActionEvent e) {
					MapAPI.undo();
				}
			};
			// Undo starts disabled; setEnabledForAction with MAP_ACTION_UNDO is how this class's
			// callers turn it on.
			action.setEnabled(false);
		}
		return action;
	}

	/**
	 * 恢复action
	 * 
	 * @return
	 */
	public Action getRedoAction() {
		Action action = actions.get(MAP_ACTION_REDO);
		if (action == null) {
			action = new MapEditorAction(JDesgResource
					.getLabel("redoItem"), JDesgResource
					.getLabel("redoBtnTip"), JDesgResource.getIcon("redo")) {

				private static final long serialVersionUID = 1392000001194454713L;

				public void actionPerformed(ActionEvent e) {
					MapAPI.redo();
				}
			};
			// Redo likewise starts disabled until enabled through setEnabledForAction.
			action.setEnabled(false);
		}
		return action;
	}

	public Action getExitAction() {
		Action action = actions.get(MAP_ACTION_EXIT);
		if (action == null) {
			action = new MapEditorAction(JDesgResource
					.getLabel("closeItem"), JDesgResource
					.getLabel("closeItem"), null) {

				private static final long serialVersionUID = 4783613678153560521L;

				public void actionPerformed(ActionEvent e) {
					// When MapAPI reports the map modified, the user gets Yes/No/Cancel: Yes sets
					// okPressed and closes, No closes without it, Cancel keeps the editor open. An
					// unmodified map closes at once with okPressed left as it was.
					if (MapAPI.isModified()) {
						String msgText = JDesgResource
								.getMessage("SAVEMAPWORING");

						int value = ShowMessageDialog.showConfirmDialog(owner,
								msgText, JDesgResource
										.getLabel("editorDialogTitle"),
								JOptionPane.YES_NO_CANCEL_OPTION);

						if (value == JOptionPane.YES_OPTION) {
							// okPressed is what isOK reports to the caller once the window is
							// gone.
							okPressed = true;
							if (currentMap.getAreas().length > 0
									&& currentMap.src.get() != null
									&& currentMap.src.get().trim().length() == 0) {
								
							}
							if (owner instanceof Window) {
								((Window) owner).dispose();
							}
						} else if (value == JOptionPane.NO_OPTION) {
							((Window) owner).dispose();
						}
					} else {
						if (owner instanceof Window) {
							((Window) owner).dispose();
						}
					}
				}
			};
		}
		return action;
	}

	/**
	 * Returns the MapInfo captured by the last save, or null if save was never performed.
	 */
	public MapInfo getTempInfo() {
		return savedInfo;
	}

	/**
	 * True only after the user answered Yes in the exit prompt; this class never sets it back to
	 * false.
	 */
	public boolean isOK() {
		return okPressed;
	}

	public Action getHelpAction() {
		Action action = actions.get(MAP_ACTION_HELP);
		if (action == null) {
			action = new MapEditorAction(JDesgResource
					.getLabel("mapHelpMenu"), JDesgResource
					.getLabel("mapHelpMenu"), null) {

				private static final long serialVersionUID = -8759731780753574813L;

				public void actionPerformed(ActionEvent e) {
					JDesignerHelp.getIHelpSystem().setHelp("MapEditorwindow");
					JDesignerHelp.getIHelpSystem().displayHelp();
				}
			};
		}
		return action;
	}

	/**
	 * Snapshot written by the save action and read back through getTempInfo.
	 */
	private MapInfo savedInfo = null;

	public Action getSaveAction() {
		Action action = actions.get(MAP_ACTION_SAVE);
		if (action == null) {
			action = new MapEditorAction(JDesgResource
					.getLabel("save"), JDesgResource
					.getLabel("save"), JDesgResource
					.getIcon("save")) {

				private static final long serialVersionUID = 8891314856174009291L;

				public void actionPerformed(ActionEvent e) {
					// Save writes no file: it snapshots currentMap's MapInfo into savedInfo,
					// disables itself, clears MapAPI's modified flag, which the exit action
					// checks, and notifies the JMap.
					savedInfo = ObjectLogicFactory.getMapLogic().getMapInfo(
							currentMap);
					setEnabledForAction(MapEditorActions.MAP_ACTION_SAVE, false);
					MapAPI.clearModified();
					map.changed();
				}
			};
		}
		return action;
	}

	public Action getSaveToAction() {
		Action action = actions.get(MAP_ACTION_SAVE_TO);
		if (action == null) {
			action = new MapEditorAction(JDesgResource
					.getLabel("saveAs"), JDesgResource
					.getLabel("saveAs"), JDesgResource
					.getIcon("saveas_fe")) {

				private static final long serialVersionUID = 4792822068447590870L;

				public void actionPerformed(ActionEvent e) {
					ResourceSelectDialog dlg = new ResourceSelectDialog(owner,
									JDesgResource
											.getMessage("FILE_SAVE_MAP"),
									7,
									FilePathManager.getFilePath(DataInfo
											.getCurCatFile()),
									FilePathManager.getFilePath(DataInfo
											.getCurCatFile()), false);
					if (dlg.isOK()) {
						try {
							// Every area of currentMap is copied into a Vector and written to the
							// chosen file together with the map's actual width and height. Write
							// and schema failures are logged only if level-2 error logging is on,
							// and the user is shown nothing.
							Vector vc = new Vector(currentMap.getAreas().length);
							for (int i = 0; i < currentMap.getAreas().length; i++) {
								vc.add(currentMap.getAreas()[i]);
							}
							MapUtil.saveAreaObjsToXML(vc, true, currentMap
									.getActualWidth(), currentMap
									.getActualHeight(), dlg.getFile());
						} catch (WriteFailureException e1) {
							if (JWLog.isError(2))
								JWLog.error(2, e1);
						} catch (LoadXSDException e1) {
							if (JWLog.isError(2))
								JWLog.error(2, e1);
						}
					}
				}
			};
		}
		return action;
	}

	public Action getCanvasAction() {
		Action action = actions.get(MAP_ACTION_CANVAS);
		if (action == null) {
			action = new MapEditorAction(JDesgResource
					.getLabel("canvas"), JDesgResource
					.getLabel("canvas"), JDesgResource.getIcon("pagesetup")) {

				private static final long serialVersionUID = -5805564436492206169L;

				public void actionPerformed(ActionEvent e) {
					// The dialog starts from the current size; on OK the map size and the dialog's
					// auto-filling choice go through MapAPI, and the canvas is resized to the new
					// size in pixels.
					int width = currentMap.getActualWidth();
					int height = currentMap.getActualHeight();
					MapCanvasSetupDlg dlg = new MapCanvasSetupDlg(owner,
							width, height);
					if (dlg.isOk()) {
						MapAPI.editMapActualSize(currentMap, dlg.getWidth(),
								dlg.getHeight(), dlg.isAutoFilling());
						if (shapeEditor == null) {
							return;
						}
						Dimension dimension = new Dimension(Unit
								.convertUnitToPixel(dlg.getWidth()), Unit
								.convertUnitToPixel(dlg.getHeight()));
						shapeEditor.setPreferredSize(dimension);
						shapeEditor.setSize(dimension);

						setEnabledForAction(MAP_ACTION_MATCH, map.isMatch());
					}
				}
			};
		}
		return action;
	}

	public Action getImageAction() {
		Action action = actions.get(MAP_ACTION_IMAGE);
		if (action == null) {
			action = new MapEditorAction(JDesgResource
					.getLabel("backgroundImage"), JDesgResource
					.getLabel("backgroundImage"), null) {

				private static final long serialVersionUID = 3382861034195485921L;

				public void actionPerformed(ActionEvent e) {
					// The match action is enabled as soon as a non-blank image name comes back,
					// then recomputed from map.isMatch() if the source changes.
					String imageOld = currentMap.src.get();
					MapImageDlg dlg = new MapImageDlg(owner, imageOld,
							FilePathManager
									.getFilePath(DataInfo.getCurCatFile()));
					if (dlg.isClickOK()) {
						String absolutePath = FilePathManager
								.getFilePath(DataInfo.getCurCatFile());
						String imgFileName = dlg.getImage();
						setEnabledForAction(MAP_ACTION_MATCH, imgFileName != null && imgFileName.trim().length() != 0);
						Image image = null;
						try {
							// Loading errors are swallowed, so image stays null for a missing or
							// unreadable file, the same as for a blank name.
							if(imgFileName != null && imgFileName.trim().length() > 0)
								image = PointToImageSource.getImageIcon(
									absolutePath, imgFileName).getImage();
						} catch (MalformedURLException e1) {

						} catch (IOException e1) {

						}
						// Nothing changes when the chosen name equals the current source.
						// Otherwise a loaded image becomes the new source and background, and a
						// blank or unloadable choice clears the source to an empty string and
						// removes the background. Example: src is "a.png" and the user picks a
						// missing "b.png"; src becomes "".
						if (!currentMap.src.get().equals(dlg.getImage())) {
							if(image != null) {
								currentMap.src.set(dlg.getImage());
								// Without a canvas the new source is stored, but the background,
								// the match state and the modified flag are left as they were.
								if (shapeEditor == null) {
									return;
								}
								map.setBackgroundImage(image);								
							}else {
								currentMap.src.set("");
								map.setBackgroundImage(image);
							}
							setEnabledForAction(MAP_ACTION_MATCH, map.isMatch());
							MapAPI.getToolKit().setModifiedTrue();
						}
					}
				}
			};
		}
		return action;
	}

	/**
	 * 条件颜色格式化
	 * 
	 * @return
	 */
	public Action getConditionAction() {
		// Lets the user define area colors by condition and stores them as the map's conditional
		// settings, generating per-area column names and a formula from the current universe.
		Action action = actions.get(MAP_ACTION_CONDITION);
		if (action == null) {
			action = new MapEditorAction(JDesgResource
					.getLabel("conditionalFormatting"), JDesgResource
					.getLabel("conditional-formatting2"), JDesgResource
					.getIcon("conditional-formatting2")) {

				private static final long serialVersionUID = 8606026150690539343L;
				Vector usedNames;

				public void actionPerformed(ActionEvent e) {
					// Summary field names are upper-cased. fields2 has one extra last slot, filled
					// below with AreaColorConditionInfo.Map_Area_Name, so the area name is offered
					// beside the fields; for summaries sales and qty, fields2 holds SALES, QTY,
					// then that entry.
					ArrayList number = new ArrayList();
					JetRptMapDBField[] fields = currentMap.getSummaries();
					for (int i = 0; i < fields.length; i++) {
						number.add(fields[i].getFldName().toUpperCase());
					}
					int num = 0;
					if (number != null) {
						num = number.size();
					}
					String[] fields1 = new String[num];
					String[] fields2 = new String[num + 1];
					if (number != null)
						for (int i = 0; i < num; i++) {
							fields1[i] = number.get(i).toString();
							fields2[i] = number.get(i).toString();
						}

					// Area names are taken with name.toString(), one per area in map order, and
					// walked later to give each area its own generated names.
					JetRptArea[] area = currentMap.getAreas();
					List areaname = new ArrayList();
					for (int i = 0; i < area.length; i++) {
						JetRptArea areainfo = area[i];
						if (areainfo instanceof JetRptArea) {
							areaname.add(areainfo.name
									.toString());
						}
					}
					ListIterator listIt = areaname.listIterator();
					fields2[num] = AreaColorConditionInfo.Map_Area_Name;
					AreaColorConditionDlg dlgColor = null;
					try {
						// The data set comes from rptMap, or from parentObject when none is found;
						// its database is what the dialog receives.
						JetRptDataSet dataSet = DesignerWrapAPI
								.getRptDataSetByRptObject(rptMap);
						if (dataSet == null) {
							dataSet = DesignerWrapAPI
									.getRptDataSetByRptObject(parentObject);
						}
						// The dialog is seeded with element 0 of the map's current conditional
						// settings. A ConditionException while preparing it is logged and ends the
						// action.
						dlgColor = new AreaColorConditionDlg(
								owner,
								(HashVector) ObjectLogicFactory
										.getMapLogic()
										.getConditionalSettings(
												currentMap)[0], fields2,
								currentMap, DesignerWrapAPI
										.getDatabaseByRptDataSet(dataSet));
					} catch (ConditionException e1) {
						JWLog.error(2, e1);
						return;
					}

					if (dlgColor.isOK()) {
						Object[] conditionInfo = dlgColor.getConditionInfos();
						// usedNames is created fresh before any generateUniqueName call, which
						// reads and appends to it; the four calls per area below all share it.
						usedNames = new Vector();
						HashVector hv_condition = new HashVector();
						Hashtable otherCols = new Hashtable();
						for (int i = 0; i < conditionInfo.length; i++) {
							IExpression key = ((AreaColorConditionInfo) conditionInfo[i])
									.getIExpression();
							String fill = ColorManager
									.mapColorToString(((AreaColorConditionInfo) conditionInfo[i])
											.getFillColor());
							String border = ColorManager
									.mapColorToString(((AreaColorConditionInfo) conditionInfo[i])
											.getBorderColor());
							String borderStyle = ((AreaColorConditionInfo) conditionInfo[i])
									.getBorderStyle();
							String width = ((AreaColorConditionInfo) conditionInfo[i])
									.getBorderWidth()
									+ "";
							Hashtable value = new Hashtable();
							value.put(AreaColorConditionInfo.Fill_Color, fill);
							value
									.put(AreaColorConditionInfo.Border_Color,
											border);
							value.put(AreaColorConditionInfo.Border_Style,
									borderStyle);
							value.put(AreaColorConditionInfo.Border_Width,
									width);
							// Each condition stores fill color, border color, border style and
							// border width as strings under its expression; if two conditions
							// share an expression key, the first one is kept.
							if (hv_condition.get(key) == null) {
								hv_condition.put(key, value);
							}
						}
						// Every area gets four distinct names, one per style slot, drawn from
						// Map1, Map2 and so on. Example: with areas A and B and every name
						// accepted by the universe, A gets Map1 to Map4 and B gets Map5 to Map8.
						while (listIt.hasNext()) {
							String Group = listIt.next().toString();
							Hashtable value = new Hashtable();
							value.put(AreaColorConditionInfo.Fill_Color,
									generateUniqueName());
							value.put(AreaColorConditionInfo.Border_Color,
									generateUniqueName());
							value.put(AreaColorConditionInfo.Border_Style,
									generateUniqueName());
							value.put(AreaColorConditionInfo.Border_Width,
									generateUniqueName());
							otherCols.put(Group, value);
						}
						// The formula is built against the current universe and the source name of
						// the map's data set; the assert checks that data set only when assertions
						// are enabled.
						JetUUniverse universe = DataInfo.getCurUniverse();
						assert currentMap.getDataSet() != null;
						String DataSetName = currentMap.getDataSet()
								.getDataSourceName();
						// Fallback style used by the formula for areas no condition matches, taken
						// from AreaColorConditionInfo's defaults.
						Hashtable defaultCols = new Hashtable();
						defaultCols.put(AreaColorConditionInfo.Fill_Color,
								AreaColorConditionInfo.DefFillColor);
						defaultCols.put(AreaColorConditionInfo.Border_Color,
								AreaColorConditionInfo.DefBorderColor);
						defaultCols.put(AreaColorConditionInfo.Border_Style,
								AreaColorConditionInfo.DefBorderStyle);
						defaultCols.put(AreaColorConditionInfo.Border_Width,
								String
										.valueOf(AreaColorConditionInfo.DefBorderWidth));
						MapConditionFormat mcDatabase = new MapConditionFormat();
						Hashtable resultCol = null;
						// createFormula receives the existing settings (elements 0 and 1), the new
						// conditions, the per-area names and the defaults. Any exception is logged
						// and resultCol stays null, and that null is then passed to
						// setConditionalSettings.
						try {
							resultCol = mcDatabase
									.createFormula(
											universe,
											DataSetName,
											(HashVector) ObjectLogicFactory
													.getMapLogic()
													.getConditionalSettings(
															currentMap)[0],
											(Hashtable) ObjectLogicFactory
													.getMapLogic()
													.getConditionalSettings(
															currentMap)[1],
											hv_condition, otherCols,
											defaultCols);
						} catch (Exception e1) {
							JWLog.error(2, e1);
						}
						try {
							ObjectLogicFactory.getMapLogic()
									.setConditionalSettings(currentMap,
											hv_condition, resultCol);
						} catch (ConditionException e1) {
							JWLog.error(2, e1);
						}
						// The selection is re-inserted into the toolkit with editor type 11, the
						// view refreshed, and usedNames emptied once every name is assigned.
						Vector selectModels = editorManager.getSelectModels();
						MapAPI.getToolKit().setModifiedTrue();
						MapAPI.getToolKit().setEditorType(11);
						MapAPI.getToolKit().insertObjects(selectModels);
						MapAPI.refresh();
						usedNames.clear();
					}

				}

				// Counts up from Map1 and returns the first name the current universe accepts as a
				// mapping name and that no earlier call in this run returned, ignoring case; the
				// result is recorded in usedNames. Each call restarts at 1, so the k-th call of a
				// run steps past the k-1 names already taken.
				private String generateUniqueName() {
					int i = 1;
					String uniqueName = "Map" + i;
					StringBuffer errorMsg = new StringBuffer();

					while (true) {
						uniqueName = "Map" + i++;
						if (DataInfo.getCurUniverse().IsMappingNameOK(
								uniqueName, errorMsg)) {
							if (isUniqueName(uniqueName, usedNames)) {
								break;
							}
						}
					}

					usedNames.add(uniqueName);
					return uniqueName;
				}

				// Linear, case-insensitive membership test; true when colName matches no entry.
				private boolean isUniqueName(String colName, Vector usedNames) {
					int size = usedNames.size();
					for (int i = 0; i < size; i++) {
						if (colName.equalsIgnoreCase(usedNames.get(i)
								.toString()))
							return false;
					}
					return true;
				}
			};
		}
		return action;
	}

	/**
	 * 统计action
	 * <p/>
	 * 
	 * @return
	 */
	public Action getSummsariesAction() {
		Action action = actions.get(MAP_ACTION_SUMMSARIES);
		if (action == null) {
			action = new MapEditorAction(JDesgResource
					.getLabel("showSummary"), JDesgResource
					.getLabel("showSummary"), JDesgResource
					.getIcon("polyhotspotsum")) {

				private static final long serialVersionUID = -5735673144573611743L;

				public void actionPerformed(ActionEvent e) {
					// Opens the summary selection dialog with the real map, the edited map and the
					// parent object.
					SelectSummariesDlg selectSummariesDlg = new SelectSummariesDlg(
							owner, rptMap, currentMap, parentObject);
					selectSummariesDlg.showDlg();
					if (selectSummariesDlg.isOk()) {
						
					}
				}
			};
		}
		return action;
	}

	class SummsariesAction extends AbstractAction {

		private static final long serialVersionUID = 3592854082545271743L;

		public void actionPerformed(ActionEvent e) {
		}
	}

	/**
	 * Unknown keys are ignored. The actions here use it on themselves too, for example save
	 * disabling MAP_ACTION_SAVE and the size actions updating MAP_ACTION_MATCH.
	 */
	public void setEnabledForAction(String key, boolean b) {
		Action action = actions.get(key);
		if (action != null) {
			action.setEnabled(b);
		}
	}

	/**
	 * Only MapEditorAction entries carry a selected state; a missing key or a plain Action is
	 * ignored.
	 */
	public void setSelectedForAction(String key, boolean b) {
		Action action = actions.get(key);
		if (action instanceof MapEditorAction) {
			((MapEditorAction) action).setSelected(b);
		}
	}

	/**
	 * Reads MapAPI.pasteObjects, so the paste state follows whatever the last copy or cut left
	 * there.
	 */
	private void updatePasteEnabled() {
		Action action = actions.get(MAP_ACTION_PASTE);
		action.setEnabled(MapAPI.pasteObjects.size() > 0);
	}

	/**
	 * 数据绑定
	 * <p/>
	 * 
	 * @return
	 */
	public Action getNewDataSet() {
		// Runs the map report wizard over currentMap's MapInfo and, on OK, records the chosen
		// summaries, corrects the areas and rebinds the map to the result.
		Action action = actions.get(MAP_ACTION_BINDINGDATA);
		if (action == null) {
			action = new MapEditorAction(JDesgResource
					.getLabel("bindingData"), JDesgResource
					.getLabel("bindingDataTip"), JDesgResource
					.getIcon("binding_data"), true) {

				private static final long serialVersionUID = -4454740196212941404L;

				protected IWizardType iWizardType = null;

				@SuppressWarnings("unchecked")
				public void actionPerformed(ActionEvent e) {
					// The wizard type (27, level 2) is created on the first run and reused by
					// later runs of this action.
					if (iWizardType == null) {
						iWizardType = WizardTypeFactory.getInstance()
								.getWizardType(27);
						iWizardType.setWizardLevel(2);
					}
					MapInfo mapInfo = ObjectLogicFactory.getMapLogic()
							.getMapInfo(currentMap);

					// The summary names held before the wizard are kept so the selected summaries
					// can be worked out against the wizard's choices.
					Vector old = getSummaryFieldNames(mapInfo);
					iWizardType.setBasedModel(DataInfo.getCurIReport());

					ReportWizardMap rpgMapWizard = new ReportWizardMap(owner,
							iWizardType, DesignerWrapAPI
									.getRptDataSetByRptObject((JetObject) currentMap.getParent()),
							currentMap.getParent(), mapInfo);
					rpgMapWizard.show();

					if (rpgMapWizard.isClickOk()) {

						TransferTool
								.parseSummaryAddCatalog(TransferTool
										.createSelectedSummaryNoParse(old,
												rpgMapWizard,
												new HashMap()),
										rpgMapWizard.getDatabase());

						// Read again after the wizard, so the areas are corrected against the
						// summary list that mapInfo holds now.
						Vector newVec = getSummaryFieldNames(mapInfo);
						MapTools.correctAreas(mapInfo.getAreaInfos(), newVec);

						MapAPI.bindBata(currentMap, mapInfo);

						// Conditional formatting is enabled only when the map ends up with a data
						// set.
						setEnabledForAction(
								MapEditorActions.MAP_ACTION_CONDITION,
								currentMap.getDataSet() != null);
					}
				}
			};
		}
		return action;
	}

	/**
	 * Returns the field names of the group's summary infos in order, or an empty Vector when the
	 * MapInfo has no group.
	 */
	private Vector getSummaryFieldNames(MapInfo info) {
		DisplayFieldInfo[] sMV = null;
		Vector vector;
		if (info.getGroupInfo() != null) {
			Vector summaryInfos = info.getGroupInfo().getSummaryInfos();
			vector = new Vector(summaryInfos.size());
			for (int i = 0; i < summaryInfos.size(); i++) {
				vector
						.add(((DisplayFieldInfo) summaryInfos
								.get(i)).getFieldName());
			}
		} else
			vector = new Vector();
		return vector;
	}

	/**
	 * Sizes the map to its background image: the map's actual size becomes the image's pixel width
	 * and height converted to units, with auto-filling off, while the canvas takes the pixel size
	 * directly. Example: a 400 by 300 image makes the canvas 400 by 300 pixels.
	 */
	public Action getMatchImageAction() {
		Action action = actions.get(MAP_ACTION_MATCH);

		if (action == null) {
			action = new MapEditorAction(JDesgResource
					.getLabel("matchBackgroundImage"), JDesgResource
					.getLabel("matchBackgroundImage"), null) {

				private static final long serialVersionUID = 1L;

				public void actionPerformed(ActionEvent e) {
					Image image = currentMap.getImage();
					// With no background image nothing is resized and the match state is left
					// alone.
					if (image == null) {
						return;
					}
					MapAPI.editMapActualSize(currentMap, Unit
							.convertPixelToUnit(image.getWidth(null)), Unit
							.convertPixelToUnit(image.getHeight(null)), false);
					if (shapeEditor == null) {
						return;
					}
					Dimension dimension = new Dimension(image.getWidth(null),
							image.getHeight(null));
					shapeEditor.setPreferredSize(dimension);
					shapeEditor.setSize(dimension);

					// Recomputed from map.isMatch() once the map and canvas have been resized.
					setEnabledForAction(MapEditorActions.MAP_ACTION_MATCH, map.isMatch());
				}
			};
		}
		return action;
	}
}
