/*
 * Edits a JavaBean's properties on two sheet pages, one for groups and one for properties.
 * loadBean reads the BeanInfo into three parallel vectors of descriptors, default values and
 * editors, then passes the descriptors and editors to both pages. restoreState reloads saved
 * groups and flags instead. When the user switches to the property page, the current groups are
 * copied across first. The get methods read the results back out of the pages.
 */
package com.mirevo.udomaker;

import guitools.component.PageListener;
import guitools.component.sheetPanel;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.Panel;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.util.Hashtable;
import java.util.Vector;

public class UDOMakerSheet extends sheetPanel implements PageListener 
{
	private static final long serialVersionUID = 2183248120302553146L;

	GroupPagePanel groupPagePanel;
	PropertyPagePanel propertyPagePanel;
	/**
	 * descriptors, values and editors are parallel: index i in each refers to the same property,
	 * because collectProperties appends to all three together.
	 */
	Vector descriptors = new Vector();
	Vector values = new Vector();
	Vector editors = new Vector();
	BeanInfo beanInfo;
	String pageName;

	/**
	 * Registering itself as page listener makes beforePageChange run on every switch; the group
	 * page is shown first.
	 */
	public UDOMakerSheet() {
		groupPagePanel = new GroupPagePanel();
		addPage("Groups", groupPagePanel);
		propertyPagePanel = new PropertyPagePanel();
		addPage("Properties", propertyPagePanel);
		addPageListener(this);
		showPage(groupPagePanel);
	}

	/**
	 * collectProperties only appends, so clear() must run first if the vectors are to hold just
	 * this bean's properties.
	 */
	void loadBean(String className, java.beans.BeanInfo bi)		{
		pageName = className;
		beanInfo = bi;
		collectProperties();
		groupPagePanel.setProperties(descriptors);
		propertyPagePanel.setDescriptors(descriptors, editors);
	}

	void restoreState(Vector vProps, Vector vEditors, 
			Vector vFlags, Hashtable gProps) {
		groupPagePanel.setGroups(gProps);
		propertyPagePanel.setState(vProps, vEditors, vFlags);
		showPage(groupPagePanel);
	}

	/**
	 * Copies the group list and group table into the property page just before it appears, so it
	 * reflects group edits; b is always true, so no switch is refused.
	 */
	public boolean beforePageChange(Panel oldPanel, Panel newPanel)	{
		boolean b = true;
		if (newPanel == propertyPagePanel)
			propertyPagePanel.setGroupProperties(
					groupPagePanel.groupList.getItems(), 
					groupPagePanel.groupProperties);
		return b;
	}

	public void pageChanged(Panel oldPanel, Panel newPanel)	{
	}

	String getPageName()	{
		return pageName;
	}

	/**
	 * Names come back in descriptor order, so they match editors and values at the same index.
	 */
	Vector getPropertyNames()		{
		int size = descriptors.size();
		Vector vec = new Vector(size);
		for (int i=0; i<size; i++)	{
			PropertyDescriptor pd = 
				(PropertyDescriptor)descriptors.elementAt(i);
			vec.addElement(pd.getName());
		}
		return vec;
	}

	Vector getJetPropertyNames()		{
		String names[] = propertyPagePanel.getJetProps();
		Vector vec = new Vector(names.length);
		for (int i=0; i<names.length; i++)	
			vec.addElement(names[i]);
		return vec;
	}

	/**
	 * Each flag is boxed as a Boolean so it can be stored in a Vector.
	 */
	Vector getFlags()	{
		boolean temp[] = propertyPagePanel.flags;
		Vector vec = new Vector(temp.length);
		for (int i=0; i<temp.length; i++)	
			vec.addElement(new Boolean( temp[i]));
		return vec;
	}

	/**
	 * Returns the group page's own table rather than a copy, so the caller's changes show up in
	 * the page.
	 */
	Hashtable getGroups()	{
		return groupPagePanel.groupProperties;
	}

	void clear()	{
		groupPagePanel.clear();
		propertyPagePanel.clear();
		descriptors.removeAllElements();
		values.removeAllElements();
		editors.removeAllElements();
	}

	/**
	 * A bean built with the no-argument constructor supplies the getter values; if it can't be
	 * built, every value stays null but properties are still collected.
	 */
	void collectProperties()	{
		PropertyDescriptor[] pds = beanInfo.getPropertyDescriptors();
		BeanDescriptor bd = beanInfo.getBeanDescriptor();
		Class beanClass = bd.getBeanClass();
		Object beanInstance = null;
		try	{
			beanInstance = beanClass.newInstance();
		}	catch (Exception e)	{
			e.printStackTrace();
		}
		for (int i=0; i<pds.length; i++)	{
			PropertyDescriptor pd = pds[i];
			// Properties lacking a getter or a setter are skipped entirely.
			if (pd.getReadMethod() == null)	continue;
			if (pd.getWriteMethod() == null)	continue;
			PropertyEditor editor = null;
			Class propertyType = pd.getPropertyType();
			Class editorClass = pd.getPropertyEditorClass();
			Object args[] = {};
			Object value = null;
			try	{
				if (beanInstance != null)
					value = pd.getReadMethod().invoke(beanInstance, args);
			}	catch (Exception e)	{
				e.printStackTrace();
			}

			// The descriptor's own editor class is tried first, then PropertyEditorManager by
			// type; a failed instantiation falls through silently.
			if (editorClass != null)	{
				try	{
					editor = (PropertyEditor)editorClass.newInstance();
				}	catch (Exception e) {}
			}
			if (editor == null)
				editor = PropertyEditorManager.findEditor(propertyType);
			// With no editor, the property is kept with a null editor only if jetTypeName knows
			// its type: a Font property stays, while a property of an unlisted class is dropped.
			if (editor == null)	{
				System.out.println("PropName No Editor  : " + pd.getName());
				if (jetTypeName(propertyType) == null)	continue;
			}

			editors.addElement(editor);
			descriptors.addElement(pd);
			values.addElement(value);
		}
	}

	/**
	 * Matches exact classes only, so float and double share JetUnitNumber, and wrappers such as
	 * Integer get null.
	 */
	static String jetTypeName(Class cls)	{
		String result = null;
		if (cls == int.class)
			result = "JetNumber";
		else if (cls == boolean.class)
			result = "JetBoolean";
		else if (cls == float.class || cls == double.class)
			result = "JetUnitNumber";
		else if (cls == Color.class)
			result = "JetColor";
		else if (cls == Font.class)
			result = "JetFont";
		else if (cls == Image.class)
			result = "JetImgProperty";
		else if (cls == String.class)
			result = "JetString";
		return result;
	}

}
