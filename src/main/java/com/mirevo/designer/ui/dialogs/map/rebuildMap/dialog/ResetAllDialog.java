/*
 * A dialog for resetting map object properties to their defaults, one category at a time. In the
 * left list, row 0 stands for map areas, row 1 for area texts, and each later row for one map
 * summary; selecting a row fills the right list with one check box per resettable property. Check
 * boxes and the all-properties flag are cached per row, so choices survive switching rows. On OK,
 * every cached row becomes a batch of targets and property values passed to
 * DesignerAPI.resetMapAllProp. The caller must call show, because the constructor only builds the
 * contents.
 */
package com.mirevo.designer.ui.dialogs.map.rebuildMap.dialog;

import com.mirevo.designer.internal.action.DesignerAPI;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.CommonContainer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jet.controls.JetProperty;
import jet.report.JetRptArea;
import jet.report.JetRptAreaDBText;
import jet.report.JetRptAreaText;
import jet.report.JetRptMap;
import jet.reportLogic.objectLogic.MapLogic;
import jet.reportLogic.objectLogic.ObjectLogicFactory;

public class ResetAllDialog extends CommonContainer implements ActionListener, ListSelectionListener{
	private JButton okButton, cancelButton, helpButton;
	private JCheckBox allProperties;
	protected JList list;
	protected JList selProp;
	protected List propNames;
	protected DefaultListModel selPropModel;
	protected JetRptMap map;
	/**
	 * Maps a left-list row index to the Vector of JCheckBoxes created for it; rows that were never
	 * selected have no entry and are skipped on OK.
	 */
	private Hashtable checkBoxes = new Hashtable();
	/**
	 * Maps a row index to whether its all-properties box is ticked; it is filled alongside
	 * checkBoxes, so every cached row has a flag for OK to read.
	 */
	private Hashtable useDefault = new Hashtable();
	
	public ResetAllDialog(Container parent, List names, JetRptMap map){
		super(parent);
		propNames = names;
		this.map = map;
		init();
	}
	
	private void init(){
    	okButton = (JButton)simpleContainer.getElement("okBtn");
    	okButton.setMargin(new Insets(0, 0, 0, 0));
    	okButton.addActionListener(this);
    	
    	cancelButton = (JButton)simpleContainer.getElement("cBtn");
    	cancelButton.setMargin(new Insets(0, 0, 0, 0));
    	cancelButton.addActionListener(this);
    	
    	helpButton = (JButton)simpleContainer.getElement("hBtn");
    	helpButton.setMargin(new Insets(0, 0, 0, 0));
    	cancelButton.addActionListener(this);

    	
    	allProperties = (JCheckBox) simpleContainer.getElement("AllProperties");
    	allProperties.addActionListener(this);
    	allProperties.setSelected(false);
    	allProperties.setEnabled(false);
    	
    	list = (JList)simpleContainer.getElement("dataSPane.propNames");
    	list.addListSelectionListener(this);
    	list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);    	
        DefaultListModel model = (DefaultListModel)list.getModel();
        for(int i = 0;i < propNames.size();i++){
           model.addElement(propNames.get(i));
        }
        
        selProp = (JList)simpleContainer.getElement("groupSPane.selProp");	
        selPropModel = (DefaultListModel)selProp.getModel();
        
        selProp.setCellRenderer(new CheckBoxRenderer());
        // Clicking a row in the right list toggles its check box, since the list renders the
        // JCheckBox objects themselves and they receive no clicks of their own. Any click while
        // all-properties is ticked clears it and the row's flag, so the row falls back to its
        // individual boxes.
        selProp.addMouseListener(new MouseAdapter(){
        	 @Override
        	 public void mouseClicked(MouseEvent event) {
        		 int index = selProp.getSelectedIndex();
                 if (index > -1) {
                    JCheckBox check = (JCheckBox)selPropModel.get(index);
                    check.setSelected(!check.isSelected());
                    
                    if(allProperties.isSelected()){
                    	 allProperties.setSelected(false);
                     	 useDefault.put(list.getSelectedIndex(), new Boolean(false)) ;
                    }
                    
                    selProp.repaint();
                  }
        	 }
           });

	}
	
	 public void show(){
		 simpleContainer.getDialog().setVisible(true);
	    }
    
    public void dispose(){
    	okButton.removeActionListener(this);
    	cancelButton.removeActionListener(this);
    	simpleContainer.getDialog().dispose();
    }

	@Override
	public void actionPerformed(ActionEvent arg0) {
		Object obj = arg0.getSource();
		if (obj == okButton){
			MapLogic mapLogic = ObjectLogicFactory.getMapLogic();
			List activeAreas = null;
			List allObjects = new Vector();
			Hashtable ds = null;
			Hashtable props = null;
			Hashtable objectChangeByRelation = null;
			// Each cached row yields one batch; the row index picks the target objects and the
			// default-settings table that property values are read from.
			for(Iterator iterator = checkBoxes.entrySet().iterator();iterator.hasNext();){
				Map.Entry entry =(Map.Entry)iterator.next();
				Integer index = (Integer)entry.getKey();
				activeAreas = null;
				ds = null;
				props = new Hashtable();
				objectChangeByRelation = new Hashtable();
				if(index.intValue() == 0){
					activeAreas= mapLogic.getAllAreas(map, false);
					ds = map.getDefaultArea().getDefaultProperties();
				}else if(index.intValue()==1){
					activeAreas = mapLogic.getAreaTextsUsedInMap(map);
					ds = map.getLabel().getAreaTextDefSettings();
				}else if(index.intValue()>0){
					// Rows from 2 onward map to summaries offset by two, so row 3 uses
					// getSummaries()[1].
					activeAreas = mapLogic.getAreaDBTextsForSummary(map, map.getSummaries()[index.intValue() - 2]);
					ds = map.getSummaries()[index.intValue() - 2].getAreaDBTextDefSettings();
				}
				// With all-properties ticked, a single UseDefault entry replaces the individual
				// property values.
				if(((Boolean)useDefault.get(index)).booleanValue()){
					props.put("UseDefault", "true");
				}else{
					for(Iterator itor = ((List)entry.getValue()).listIterator();itor.hasNext();){
						JCheckBox checkBox = (JCheckBox)itor.next();
						if(!checkBox.isSelected()){
							continue;
						}else{
							// The check box name is the property name and serves as the key into
							// the default-settings table.
							JetProperty  property = (JetProperty )ds.get(checkBox.getName());
							// A property tied to another object is sent as that object's reference
							// and flagged in objectChangeByRelation; other properties are sent as
							// their unit string.
							if(property.isChangeByOther()){
								objectChangeByRelation.put(property.getName(), Boolean.TRUE);
								props.put(property.getName(), (String)property.getChangeByObject());
							}else{
								props.put(property.getName(), property.toUnitString());
							}
						}
					}
				}
				// Rows with no target objects or no chosen properties are dropped; each kept batch
				// is an array of targets, property values and relation flags.
				if(!(activeAreas == null || activeAreas.size() == 0 || props.size() == 0))
					 allObjects.add(new Object[] {activeAreas, props, objectChangeByRelation});
			}
			// The API is called once with all batches, and not at all when nothing was chosen.
			if( allObjects.size() != 0)
				DesignerAPI.resetMapAllProp(map, allObjects);
			dispose();
		}else if (obj == cancelButton)
            dispose();
		 else if (obj == helpButton){
		 }else if(obj == allProperties ){
			// Ticking or clearing all-properties sets every box of the current row the same way
			// and records that row's flag.
			Integer index = (Integer) list.getSelectedIndex();
			if(allProperties.isSelected()){
				 for(int i = 0;i < selPropModel.size();i++){
					 JCheckBox checkBox = (JCheckBox)selPropModel.get(i);
					 checkBox.setSelected(true);
				 }
				 useDefault.put(index, new Boolean(true));
			}else{
				 for(int i = 0;i < selPropModel.size();i++){
					JCheckBox checkBox = (JCheckBox)selPropModel.get(i);
					checkBox.setSelected(false);
				 }
				 useDefault.put(index, new Boolean(false));
			}
			selProp.repaint();
		 }
	}
	
	class CheckBoxRenderer implements ListCellRenderer {
        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
          if (value instanceof JCheckBox){
        	JCheckBox checkBox = (JCheckBox)value;
        	checkBox.setBackground(Color.white);
        	checkBox.setText(JDesgResource.getPropName(checkBox.getName()));
            return (Component)value;
          }
          return (Component)value;
        }
      }

	@Override
	public void valueChanged(ListSelectionEvent arg0) {
		List propNames = null;
		Vector checkBox = new Vector();
		// Row 0 uses area property names, row 1 area text names, and any higher row area DB text
		// names; with no selection, index -1 leaves propNames null and nothing changes.
		int index = list.getSelectedIndex();
		if(index == 0){
			propNames = JetRptArea.getUseDefaultCtrlPropNames();
		}else if(index == 1){
			propNames = JetRptAreaText.getUseDefaultCtrlPropNames();
		}else if(index > 0){
			propNames = JetRptAreaDBText.getUseDefaultCtrlPropNames();
		}
		if(propNames == null){
			return;
		}else{
			allProperties.setEnabled(true);
			selPropModel.removeAllElements();
			// The first visit to a row builds unchecked boxes and a false flag; later visits reuse
			// the cached boxes and restore the all-properties state.
			if(checkBoxes.get(index) == null){
				for(int i = 0;i < propNames.size();i++){
					JCheckBox check = new JCheckBox(propNames.get(i).toString(), null, false);
					check.setName(propNames.get(i).toString());
					checkBox.add(check);
					selPropModel.addElement(check);
				}
				checkBoxes.put(index, checkBox);
				useDefault.put(index, new Boolean(false));
				allProperties.setSelected(false);
			}else{
				Vector existCheckBoxNames = (Vector)checkBoxes.get(index);
				for(int i = 0;i < existCheckBoxNames.size();i++){
					selPropModel.addElement(existCheckBoxNames.get(i));
				}
				Boolean  def = (Boolean)useDefault.get(index);
				allProperties.setSelected(def.booleanValue());
			}
		}
	}	
}
