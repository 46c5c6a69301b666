/*
 * Keeps a single shared factory that tracks the default export format chosen for a report and that
 * format's option table. setInitInfo, and later setInfo on combo changes, set the format and
 * reload the options from the report or from toolkit defaults. actionPerformed opens the dialog
 * matching the format and, when it reports both OK and a change, stores its data and applies it to
 * the report through DesignerAPI. The option table is static, so getDefaultForamtProperties reads
 * the current one without an instance.
 */
package com.mirevo.designer.ui.dialogs.defaultformat;

import com.mirevo.designer.internal.action.DesignerAPI;
import com.mirevo.designer.ui.viewers.inspector.ObjProperty;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.properties.CustomComboBoxButton;

import java.awt.Container;
import java.awt.event.ItemEvent;
import java.util.Hashtable;

import jet.controls.JetObject;
import jet.reportset.JetRptReport;

public class PropertyDefaultFormatFactory{
    CustomComboBoxButton comboButton = null;

    Container parentContainer = null;
    
    DefaultForamtDialog currentDialog = null;
    
    /**
     * Holds the options in UI form; loadProperties replaces it and actionPerformed sets it from
     * the dialog.
     */
    private static Hashtable exportProperties = new Hashtable();
    
    private String defaultFormat = null;
    
    static PropertyDefaultFormatFactory instance;
    
    /**
     * The last displayed value passed to setInitInfo or setInfo; itemStateChanged skips reloading
     * when the combo shows it again.
     */
    private String previousValue = null;
    
    private ObjProperty objProperty;
    
    
    private PropertyDefaultFormatFactory() {
    }
    
    /**
     * Lazily created singleton without synchronization, so it relies on being used from one
     * thread.
     */
    public static PropertyDefaultFormatFactory getInstance(){
        if(instance==null){
            instance = new PropertyDefaultFormatFactory();
        }
        return instance;
    }
    
    public void setCustomComboBoxButton(CustomComboBoxButton button){
        this.comboButton = button;
    }
    
    public void setParent(Container parent){
        this.parentContainer = parent;
    }
    /**
     * When user change the defaultForamt,load the old Properties form report.
     */
    private void loadProperties(JetObject obj){
        
       // defaultFormat must already be set, so setInitInfo has to run before setInfo or
       // actionPerformed. The none value clears the options.
       if(defaultFormat.equals(DefaultForamtToolkit.NONEVAL)){
           exportProperties = new Hashtable();
           return;
       }
        
        // Reuses the report's stored options only when its export format equals the chosen one;
        // otherwise the toolkit defaults for that type apply.
        if(((JetRptReport)obj).getExportFormat()==DefaultForamtToolkit.getTypeFromStr(defaultFormat) &&
            ((JetRptReport)obj).getExportOption()!=null){
            exportProperties =  ((JetRptReport)obj).getExportOption().getProperties();
        }else{
            exportProperties = DefaultForamtToolkit.getDefaultForamtValue(DefaultForamtToolkit.getTypeFromStr(defaultFormat));
        }
        // Both sources are converted to the UI form the dialogs read.
        exportProperties=DefaultForamtToolkit.changeDataHashToUIHash(exportProperties);
    }
    
    public void actionPerformed(JetObject obj){
        int t = DefaultForamtToolkit.getTypeFromStr(defaultFormat);
        
        // The dialog is built with visual true; okPressed and itemChanged are read from it right
        // after this call returns.
        createDialog(t,true,exportProperties);
        if(currentDialog.okPressed==true && currentDialog.itemChanged){
            exportProperties = currentDialog.getDataMode();
            // The data is converted to string form before being applied; non-report objects keep
            // the new options here but are not changed.
            Hashtable strHash = DefaultForamtToolkit.changeUIHashToStrHash(currentDialog.getDataMode());
            if (!(obj instanceof JetRptReport))
                return;
            DesignerAPI.changeDefaultForamt(obj,obj,t,
                                            strHash,null,null);
        }
    }
    
    public void itemStateChanged(ItemEvent ie,JetObject obj){
        // Events from sources other than this combo are ignored.
        if(ie.getSource()!=comboButton.getComboBox())
            return;
        // Only deselection events are handled, so each selection change runs this block once and
        // not twice.
        if(ie.getStateChange()==ItemEvent.DESELECTED){
            String itemCon = (String)comboButton.getSelectedValue();
	    if (itemCon == null)
		return;
            // Picking the value already loaded does nothing.
            if(previousValue!=null && previousValue.equals(itemCon))
                return;
            setInfo(itemCon,obj);
            // The none format has no options dialog, so its button is hidden.
            if(defaultFormat.equals(DefaultForamtToolkit.NONEVAL))
                comboButton.getButton().setVisible(false);
            else
                comboButton.getButton().setVisible(true);
            comboButton.validate();
        }
    }
    
    /**
     * Init the exportOption info of report.
     */
    public void setInitInfo(String info, JetObject obj,ObjProperty objProperty){
        // The displayed value is converted to the real format name, while previousValue keeps the
        // displayed form.
        this.defaultFormat = objProperty.convertToRealValue(info);
        this.objProperty = objProperty;
        loadProperties(obj);
        previousValue = info;
    }
    
    public void setInfo(String info, JetObject obj){
        // Without an objProperty from setInitInfo, the format stays unchanged and only the options
        // are reloaded.
        if(objProperty!=null)
            this.defaultFormat = objProperty.convertToRealValue(info);
        loadProperties(obj);
        previousValue = info;
    }
   
    /**
     * According the export property,create corresponding dialog.
     */
        private void createDialog(int type,boolean visual,Hashtable dataHash){
            // Any type outside 1 to 10 leaves currentDialog null.
            currentDialog = null;
        switch (type) {
        // Types 1 and 10 both use the DHTML dialog; type 10 passes a different title and an extra
        // resource name.
        case 1: {
            currentDialog =
                    new DefaultForamtDHTMLDialog(parentContainer, visual,
                            dataHash, JDesgResource.getLabel("DHTMLOptionTitle"));
            break; 
        }
        case 2: {
            currentDialog =
                    new DefaultForamtHTMLDialog(parentContainer, visual,
                            dataHash);
            break;
        }
        case 3: {
            currentDialog =
                    new DefaultForamtPDFDialog(parentContainer, visual,
                            dataHash);
            break;
        }
        case 4: {
            currentDialog =
                    new DefaultForamtXLSDialog(parentContainer, visual,
                            dataHash);
            break;
        }
        case 5: {
            currentDialog =
                    new DefaultForamtTextDialog(parentContainer, visual,
                            dataHash);
            break;
        }
        case 6: {
            currentDialog =
                    new DefaultForamtRTFDialog(parentContainer, visual,
                            dataHash);
            break;
        }
                case 8:
                       {
            currentDialog =
                    new DefaultForamtPostscriptDialog(parentContainer, visual,
                            dataHash);
            break;
        }       case 7:
                       {
            currentDialog =
                    new DefaultForamtXMLDialog(parentContainer, visual,
                            dataHash);
            break;
        }
                case 9: {
            currentDialog =
                    new DefaultForamtAppletDialog(parentContainer, visual,
                            dataHash);
                    
            break;
                }
                case 10:
                    currentDialog =
                            new DefaultForamtDHTMLDialog(parentContainer, visual,
                                                         dataHash,
                                                         JDesgResource.getLabel("StudioReportOptionTitle"),
                                                         "DefaultFormatStudioRptDialog");
            break;
        }
    }
  
    public static Hashtable getDefaultForamtProperties(){
        // Returns the current static options converted to string form.
        return DefaultForamtToolkit.changeUIHashToStrHash(exportProperties);
    }
}
