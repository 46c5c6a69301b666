/*
 * Builds the map editor's menu bar of six menus whose items hold action-command strings rather
 * than behaviour of their own. All items share one listener that, on a click, looks the command up
 * in the bar's ActionMap and runs the action it finds, so a click whose command has no entry in
 * that map does nothing. configureActionItem installs the map and copies each action's enabled
 * state, selection, text, tooltip and icon onto the matching item. It also attaches a listener
 * that keeps the item in step with later changes to the action. The constructor builds the menus,
 * so configuration has to happen after construction.
 */
package com.mirevo.designer.ui.dialogs.map.rebuildMap;

import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.menu.CustomMenu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class JMapMenuBar extends JMenuBar {

	private static final long serialVersionUID = 1L;

	 /**
	  * These fields are package-private, so other code in this package can reach individual items
	  * after construction.
	  */
	 JMenuItem undoItem;
	 JMenuItem redoItem;
	 JMenuItem closeItem;
	 JMenuItem helpItem;
	 
	 JMenuItem cutItem;
	 JMenuItem copyItem;
	 JMenuItem pasteItem;
	 JMenuItem deleteItem;
	 
	 JMenuItem resetAllItem;
	 JMenuItem hideDupItem;
	 
	 JMenuItem openItem;
	 JMenuItem saveItem;
	 JMenuItem saveAsItem;
	 JMenuItem canvasItem;

	 JMenuItem backgroundImageItem;
	 JMenuItem conditionalFormattingItem;
	 JMenuItem showSummaryItem;
	 JMenuItem bindingDataItem;

	 JMenuItem showInspectorItem;
	 JMenuItem showLabelsItem;

	 JMenuItem insertLabelItem;
	 JMenuItem insertLineItem;
	 JMenuItem backwardItem;
	 JMenuItem backItem,forwardItem;
	 /**
	  * Alignment and text-style fields are declared as JMenuItem but createMenu fills them with
	  * check-box items, so each can show the selected state copied from its action.
	  */
	 JMenuItem frontItem,leftItem;
	 JMenuItem centerItem,rightItem;
	 JMenuItem justifyItem,boldItem;
	 JMenuItem italicItem,underlineItem;
	 JMenuItem matchBackgroundItem;
	 JCheckBoxMenuItem editModeItem;
	 
	 /**
	  * This array holds the items configureActionItem visits. An item left out of it keeps its
	  * initial label and enabled state and never tracks its action, though clicks on it still
	  * dispatch.
	  */
	 JMenuItem[] menuItems;
	 
	public JMapMenuBar() {
		super();
		setBorderPainted(false);
		// createMenu already sees the actionListener field below, because field initializers run
		// after super() and before the rest of the constructor body.
		createMenu();
	}	
	
	/**
	 * One listener is shared by all items. The action command is the key into the action map, and
	 * commands without an entry are ignored.
	 */
	ActionListener actionListener= new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			if(e == null || getActionMap() == null)
				return;
		       Action a = getActionMap().get(e.getActionCommand());
		     
		       if (a != null) {
		    	   a.actionPerformed(e);
		       }
		   } 
	  };
	  
	 /**
	  * The name and icon set here come from the resource bundle. configureActionItem later
	  * overwrites the text, and the icon too for non-toggle actions that have one.
	  */
	 protected JMenuItem createMenuItem(String name,Icon icon,String action){
		 JMenuItem item = new JMenuItem(name,icon);
		 item.setActionCommand(action);
		 item.addActionListener(actionListener);
		 return item;
	 }	 
	 
	 /**
	  * The check-box variant has no icon, and its checked state is later driven by the action's
	  * isSelected.
	  */
	 protected JCheckBoxMenuItem createCBMenuItem(String name,String action){
		 JCheckBoxMenuItem item = new JCheckBoxMenuItem(name);
		 item.setActionCommand(action);
		 item.addActionListener(actionListener);
		 return item;
	 }	 

	 protected void createMenu(){
			JMenu menu1 = new JMenu(JDesgResource.getLabel("mapFileMenu"));
			// The last argument of each factory call is the command the shared listener and
			// configureActionItem use as a key. It must match a key in the installed ActionMap.
			openItem = createMenuItem(JDesgResource.getLabel("open"),JDesgResource.getIcon("open"),"MAP_ACTION_IMPORT");
			saveItem = createMenuItem(JDesgResource.getLabel("save"),JDesgResource.getIcon("save"), "MAP_ACTION_SAVE");
			saveAsItem = createMenuItem(JDesgResource.getLabel("saveAs"), JDesgResource.getIcon("saveas_fe"), "MAP_ACTION_SAVE_TO");
			canvasItem = createMenuItem(JDesgResource.getLabel("canvas"), JDesgResource.getIcon("pagesetup"), "MAP_ACTION_CANVAS");
			closeItem = createMenuItem(JDesgResource.getLabel("closeItem"),null,"MAP_ACTION_EXIT");
			
			menu1.add(openItem);
			menu1.addSeparator();
			menu1.add(saveItem);
			menu1.add(saveAsItem);
			menu1.addSeparator();
			menu1.add(canvasItem);
			menu1.addSeparator();
			menu1.add(closeItem);
			add(menu1);
		
			
			JMenu menu2 = new JMenu(JDesgResource.getLabel("mapEditMenu"));
			undoItem = createMenuItem(JDesgResource.getLabel("undoItem"),JDesgResource.getIcon("undo"),"MAP_ACTION_UNDO");
			// Undo and redo start disabled and become enabled only through their configured
			// actions.
			undoItem.setEnabled(false);
			redoItem = createMenuItem(JDesgResource.getLabel("redoItem"),JDesgResource.getIcon("redo"),"MAP_ACTION_REDO");
			redoItem.setEnabled(false);
			cutItem = createMenuItem(JDesgResource.getLabel("Cut"), JDesgResource.getIcon("cut"), "MAP_ACTION_CUT");
			copyItem = createMenuItem(JDesgResource.getLabel("Copy"), JDesgResource.getIcon("copy"), "MAP_ACTION_COPY");
			pasteItem = createMenuItem( JDesgResource.getLabel("Paste"),JDesgResource.getIcon("paste"), "MAP_ACTION_PASTE");
			deleteItem = createMenuItem(JDesgResource.getLabel("deleteItem"),JDesgResource.getIcon("delete"),"MAP_ACTION_REMOVE_AREA");
			// The edit-mode toggle uses the add-area command, so its check box shows that action's
			// selected state.
			editModeItem = createCBMenuItem(JDesgResource.getLabel("editMode"), "MAP_ACTION_ADD_AREA");
			resetAllItem = createMenuItem(JDesgResource.getLabel("resetAllItem"),null,"MAP_ACTION_RESETALL");
			hideDupItem = createMenuItem(JDesgResource.getLabel("hideDupItem"),null,"MAP_ACTION_HIDE_DUP");
	
			menu2.add(undoItem);
			menu2.add(redoItem);
			menu2.addSeparator();
			
			menu2.add(cutItem);
			menu2.add(copyItem);
			menu2.add(pasteItem);
			menu2.add(deleteItem);
			menu2.addSeparator();
			menu2.add(editModeItem);
			menu2.addSeparator();
			menu2.add(resetAllItem);
			menu2.addSeparator();
			menu2.add(hideDupItem);
			add(menu2);			
		
			JMenu menu3 = new JMenu(JDesgResource.getLabel("mapViewMenu"));
			showInspectorItem = createCBMenuItem(JDesgResource.getLabel("showAreaInspectorItem"),"MAP_ACTION_ISSHOWINSP");
			showLabelsItem = createCBMenuItem(JDesgResource.getLabel("showAreaLabelsItem"),"MAP_ACTION_ISSHOW_LABELS");

			menu3.add(showInspectorItem);
			menu3.addSeparator();
			menu3.add(showLabelsItem);
			add(menu3);
			 
			JMenu menu4 = new JMenu(JDesgResource.getLabel("mapInsertMenu"));	
			backgroundImageItem = createMenuItem(JDesgResource.getLabel("backgroundImage"),null,"MAP_ACTION_IMAGE");
			matchBackgroundItem = createMenuItem(JDesgResource.getLabel("matchBackgroundImage"),null,"MAP_ACTION_MATCH");
		    insertLabelItem = createMenuItem(JDesgResource.getLabel("insertLabelItem"),JDesgResource.getIcon("label"),"MAP_ACTION_INSERT_LABEL");
		    insertLineItem = createMenuItem(JDesgResource.getLabel("insertLineItem"),JDesgResource.getIcon("linebtn"),"MAP_ACTION_INSERT_LINE");
			showSummaryItem = createMenuItem(JDesgResource.getLabel("showSummary"),null,"MAP_ACTION_SUMMSARIES");
			bindingDataItem = createMenuItem(JDesgResource.getLabel("bindingData"),JDesgResource.getIcon("binding_data"),"MAP_ACTION_BINDINGDATA");

			menu4.add(backgroundImageItem);
			menu4.addSeparator();

			menu4.add(matchBackgroundItem);
			menu4.addSeparator();
			
			menu4.add(insertLabelItem);
			menu4.add(insertLineItem);	
			menu4.addSeparator();
			menu4.add(bindingDataItem);
			add(menu4);
				
		 
			JMenu menu5 = new JMenu(JDesgResource.getLabel("mapFormatMenu"));
			conditionalFormattingItem = createMenuItem(JDesgResource.getLabel("conditionalFormatting"),null,"MAP_ACTION_CONDITION");

			menu5.add(conditionalFormattingItem);	
			menu5.addSeparator();
			JMenu layoutMenu = new CustomMenu(JDesgResource.getLabel("moveMenu"), JDesgResource.getLabel("moveMenu"), JDesgResource.getIcon("transparenct"), true,"");
			backwardItem = createMenuItem(JDesgResource.getLabel("backwardItem"), JDesgResource.getIcon("movetobackward"),"MAP_ACTION_BACKWARD");
			backItem = createMenuItem(JDesgResource.getLabel("backItem"), JDesgResource.getIcon("movetoback"), "MAP_ACTION_BACK");
			forwardItem = createMenuItem(JDesgResource.getLabel("forwardItem"), JDesgResource.getIcon("movetoforward"), "MAP_ACTION_FORWARD");
			frontItem = createMenuItem(JDesgResource.getLabel("frontItem"), JDesgResource.getIcon("movetofront"), "MAP_ACTION_FRONT");
			layoutMenu.add(backwardItem);
			layoutMenu.add(backItem);
			layoutMenu.add(forwardItem);
			layoutMenu.add(frontItem);
			
			JMenu jMenu = new CustomMenu(JDesgResource.getLabel("alignMenu"), JDesgResource.getLabel("alignMenu"), JDesgResource.getIcon("transparenct"), true,"");
			leftItem = createCBMenuItem(JDesgResource.getLabel("leftItem"), "MAP_ACTION_LEFT");
			centerItem = createCBMenuItem(JDesgResource.getLabel("centerItem"), "MAP_ACTION_CENTER");
			rightItem = createCBMenuItem(JDesgResource.getLabel("rightItem"), "MAP_ACTION_RIGHT");
			justifyItem = createCBMenuItem(JDesgResource.getLabel("justifyItem"), "MAP_ACTION_JUSTIFY");
			
			jMenu.add(leftItem);	
			jMenu.add(centerItem);	
			jMenu.add(rightItem);	
			jMenu.add(justifyItem);	

			JMenu styleMenu = new CustomMenu(JDesgResource.getLabel("textStyleMenu"), JDesgResource.getLabel("textStyleMenu"), JDesgResource.getIcon("transparenct"), true,"");
			boldItem = createCBMenuItem(JDesgResource.getLabel("boldItem"), "MAP_ACTION_BOLD");
			italicItem = createCBMenuItem(JDesgResource.getLabel("italicItem"), "MAP_ACTION_ITALIC");
			underlineItem = createCBMenuItem(JDesgResource.getLabel("underlineItem"), "MAP_ACTION_UNDERLINE");
			styleMenu.add(boldItem);
			styleMenu.add(italicItem);
			styleMenu.add(underlineItem);

			menu5.add(layoutMenu);
			menu5.addSeparator();
			menu5.add(jMenu);
			menu5.addSeparator();
			menu5.add(styleMenu);
			add(menu5);

			
			JMenu menu6 = new JMenu(JDesgResource.getLabel("mapHelpMenu"));
			helpItem = createMenuItem(JDesgResource.getLabel("helpItem"),null,"MAP_ACTION_HELP");
			menu6.add(helpItem);
			add(menu6);
			menuItems = new JMenuItem[]{undoItem,redoItem,closeItem,
			helpItem, cutItem, copyItem, pasteItem, deleteItem, editModeItem, resetAllItem,hideDupItem,
		 	openItem,saveItem,saveAsItem,canvasItem,
		 	backgroundImageItem,conditionalFormattingItem,showSummaryItem,
		 	showInspectorItem, showLabelsItem,
		 	insertLabelItem, insertLineItem,backwardItem,backItem,forwardItem,frontItem,
		 	leftItem,centerItem,rightItem,justifyItem,boldItem,italicItem,underlineItem,matchBackgroundItem,
		 	bindingDataItem
			};
	 }

	/**
	 * Configure each menu item with the matching action from the given map.
	 */
	public void configureActionItem(ActionMap results) {
		// A null map leaves the earlier action map and the item state as they were.
		if (results == null) {
			return;
		}
		// The shared listener reads this map at click time, so installing it here reroutes every
		// item, including any not listed in menuItems.
		setActionMap(results);
		
		for (int i = 0; i < menuItems.length; i++) {
			// The lookup result is cast to MapEditorAction, so every entry under these commands
			// must be of that type. A missing entry yields null, which the overload skips.
			// Example: the save item's command MAP_ACTION_SAVE selects
			// results.get("MAP_ACTION_SAVE").
			configureActionItem(menuItems[i], (MapEditorAction)results.get(menuItems[i].getActionCommand()));
		}
	}

	/**
	 * Configure the MenuItem with the Action.
	 */
	protected void configureActionItem(JMenuItem item, MapEditorAction action) {
		if (item == null || action == null)
			return;

		// State is copied once here; later changes arrive through the property-change listener
		// added at the end.
		item.setEnabled(action.isEnabled());
		item.setSelected(action.isSelected());
		item.setText(action.getText());
		item.setToolTipText(action.getToolTip());
		// Toggle actions never set an icon, so check-box items keep the look they were built with.
		// A null action icon leaves the resource icon in place.
		if (action.getIcon()!=null && !action.isToggleAction())
			item.setIcon(action.getIcon());

		// Each call registers a further listener on the action, so configuring the same item twice
		// leaves two listeners updating it.
		action.addPropertyChangeListener(createActionChangeListener(item));
	}
	
	/**
	 * Each call returns a new MapActionChangedListener bound to the given button.
	 */
	public PropertyChangeListener createActionChangeListener(AbstractButton b) {
		return new MapActionChangedListener(b);
	}

}
