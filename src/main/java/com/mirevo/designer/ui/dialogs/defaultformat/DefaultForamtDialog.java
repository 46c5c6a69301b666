/*
 * Keeps its own table of DefaultForamtData entries, keyed by string, and gives subclasses helpers
 * that copy entry values into check boxes and text fields and write control values back into the
 * entries. A subclass fills its controls in setComponet. The write helpers change only entries the
 * table already holds, so an absent key is skipped silently.
 */
package com.mirevo.designer.ui.dialogs.defaultformat;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.util.Hashtable;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

public abstract class DefaultForamtDialog extends CommonContainer implements DefaultForamtConstant {
/**
 * Filled by putAll, so it holds the caller's value objects rather than copies, and the setters
 * below change entries that the caller's table shares.
 */
Hashtable dataMap =new Hashtable();
	
	boolean okPressed = false;
	boolean itemChanged = false;

	Container parentContainer;

    public DefaultForamtDialog(Container parent,Hashtable htable){
        super(parent);
        setDataMode(htable);
    }

    public void setDataMode(Hashtable htable){
    	// Adds to the entries already present instead of replacing the table; a repeated key takes
    	// the newer value.
    	dataMap.putAll(htable);
   }

    public Hashtable getDataMode(){
    	return dataMap;
   }
    

    protected abstract void setComponet();

    /**
     * Leaves the box untouched and returns false when the key is absent.
     */
    protected boolean setCheckBox(String key,JCheckBox cb){
    	if(dataMap.get(key)!=null){
    		boolean b=((DefaultForamtData)dataMap.get(key)).getBoolean();
    		cb.setSelected( b );
    		return b;
    	}
    	return false;
    }

    protected String setTextField(String key,JTextField tf){
    	if(dataMap.get(key)!=null){
    		String str=((DefaultForamtData)dataMap.get(key)).getValueStr();
    		tf.setText( str);
    		return str;
    	}
    	return "";
    }
    
    protected void setDataBooleanVal(String key,boolean b){
    	if(dataMap.get(key)!=null){
    		((DefaultForamtData)dataMap.get(key)).setBoolean(b);
    	}
    }

    protected void setDataStringVal(String key,String str){
    	if(dataMap.get(key)!=null){
    		((DefaultForamtData)dataMap.get(key)).setString(str);
    	}
    }


    protected void setDataIntVal(String key,int i){
    	if(dataMap.get(key)!=null){
    		((DefaultForamtData)dataMap.get(key)).setInt(i);
    	}
    }

    protected void setDataDoubleVal(String key,double d){
    	if(dataMap.get(key)!=null){
    		((DefaultForamtData)dataMap.get(key)).setDouble(d);
    	}
    }
    protected void setDataEnumerationVal(String key,int ivalue,String str){
    	if(dataMap.get(key)!=null){
    		((DefaultForamtData)dataMap.get(key)).setEnumeration(ivalue,str);
    	}
    }

}
