/*
 * Builds the designer's toolbars and toolbars menu, and routes menu and toolbar actions to a
 * MainFrameEvent by reflection. On construction, if toolbarSettings.xml exists under the binary
 * path, ParserMainToolBar reads the saved layout and toolbars are built from it. Otherwise, or
 * when that yields no toolbar or throws, default toolbars are built from the ToolBarlist elements
 * of the menu document. Components come from resource tables inherited from ParseMenu, and
 * eventResource maps each source component to the name of the MainFrameEvent method that
 * actionPerformed invokes with that source as its only argument.
 */
package com.mirevo.designer.ui.viewers.frame;

import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.api.DesignerResource;
import guitools.swing.component.common.JSortComboBox;
import guitools.swing.component.customtoolbar.ButtonInformation;
import guitools.swing.component.customtoolbar.CombinationButton;
import guitools.swing.component.customtoolbar.CustomToolBar;
import guitools.swing.component.customtoolbar.CustomToolBarLayout;
import guitools.swing.component.customtoolbar.ToolBarComboBox;
import guitools.swing.component.customtoolbar.ToolBarIntegerComboBox;
import guitools.swing.component.customtoolbar.ToolBarSeparator;
import guitools.swing.component.customtoolbar.ToolbarInfo;
import guitools.swing.component.menu.GroupBarInfo;
import guitools.swing.component.menu.ToolBarButton;
import guitools.swing.component.menu.ToolBarToggleButton;
import guitools.swing.toolkit.ParseMenu;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ParseMainMenu extends ParseMenu
{
	/**
	 * Key of the toolbars menu in menuResource; both build methods empty and refill that menu.
	 */
	public static final String TOOLBARS = "toolbars";
	
	private MainFrameEvent mainFrameEvent;
	/**
	 * Reads and writes the toolbar settings file; set in initToolbarsByFile and needed non-null by
	 * saveToolbarChange.
	 */
	ParserMainToolBar mainToolBar = null;
	
	protected final String EMPTY="Empty";
	
	public ParseMainMenu(URL url)
	{
		super(url, false);
		initToolbarsByFile();
	}
	
	public void initToolbarsByFile()
	{
	    try
	    {
	      
	    	// Built by plain concatenation, so binPath must end with a separator for the file to
	    	// be found.
	    	String toolBarSettingsPath = DesignerResource.binPath+"toolbarSettings.xml";
	    	File toolBarSettingsFile = new File(toolBarSettingsPath);
	    	if(toolBarSettingsFile.exists())
	    	{
		    	// With an existing settings file, the toolbars come from the user's saved layout;
		    	// if that layout yields no toolbar, the defaults are used instead.
		    	mainToolBar = new ParserMainToolBar(this,toolBarSettingsPath,true);
		    	tbVector = buildToolBars(mainToolBar.getTBarsInfoFromUserXML());	 	  
		    	if(tbVector.size() == 0)
		    	{
		    		createDefaultToolBar();
		    		
		    	}
		    	
	    	}
	    	else
	    	{
	   		 	// Without a settings file the parser is still created, so saveToolbarChange has
	   		 	// something to save through.
	   		 	mainToolBar = new ParserMainToolBar(this,toolBarSettingsPath);
	   		 	// The return value is not needed: createDefaultToolBar fills tbVector in place.
	   		 	createDefaultToolBar();
	    	}
	    }
	    catch(Exception ex)
	    {
	    	 // Any exception while building from the settings file, such as a missing resource or
	    	 // a cast failure, falls back to the default toolbars.
	    	 tbVector = createDefaultToolBar();
	    }
	}
	
	public ParserMainToolBar getMainToolBar()
	{
		return mainToolBar;
	}
	
	
	public void setMenuEvent(final MainFrameEvent event)
	{
		mainFrameEvent = event;
	}
		
	public MainFrameEvent getMainFrameEvent()
	{
		return mainFrameEvent;
	}
	
	/**
	 * Flattens the menus held in main into a list of each top-level menu, followed depth first by
	 * its nested submenus; plain items are left out. Example: File holding submenu Recent holding
	 * submenu More gives [File, Recent, More].
	 */
	public Vector getMenuInfoAll()
	{
		int menuCount = main.getMenuCount();
		final Vector menuInfo = new Vector();
		JMenu menu;
		Vector temp = null;
		
		for(int i=0; i<menuCount; i++)
		{
			menu = main.getMenu(i);
			menuInfo.add(menu);
			temp = getSubMenus(menu);
			menuInfo.addAll(temp);
		}
		
		return menuInfo;
	}
	
	/**
	 * Collects the toggle buttons whose key has no entry in menuItemResource; their order follows
	 * the Hashtable enumeration, so it is unspecified.
	 */
	public Vector getTogglButtonsAll()
	{
		final Vector temp = new Vector();
		Object key;
		
		Enumeration keys = toggleButtonResource.keys();
		
		while(keys.hasMoreElements())
		{
			key = keys.nextElement();
			String sKey = key.toString();
			
			if(menuItemResource.get(sKey) == null && toggleButtonResource.get(sKey) != null)
			{
				temp.add(toggleButtonResource.get(sKey));
			}
		}
		
		return temp;
	}
	
	/**
	 * Returns the inherited table itself, so changes made by callers show up in this parser.
	 */
	public Hashtable getControlButtonAll()
	{
		return controlButtonResource;
	}
	
	/**
	 * Recurses only into items that are JMenus; getItem returns null for separators, which the
	 * instanceof test skips.
	 */
	private Vector getSubMenus(JMenu menu)
	{
		final Vector temp = new Vector();
		int count = menu.getItemCount();
		JMenuItem menuItem = null;
		Vector subMenuInfo = null;
		for(int i=0; i<count; i++)
		{
			menuItem = menu.getItem(i);
			if(menuItem != null && (menuItem instanceof JMenu))
			{
				temp.add(menuItem);
				subMenuInfo = getSubMenus((JMenu)menuItem);
				temp.addAll(subMenuInfo);
			}
		}
		
		return temp;
	}
	
	/**
	 * Describes the default toolbars as ToolbarInfo records, without touching tbVector or the
	 * toolbars menu, unlike createDefaultToolBar. The x and y attributes must be integers, or
	 * parseInt throws NumberFormatException.
	 */
	public Vector getDefaultToolBarInfo()
	{
		Vector tbsInfo = new Vector();
		
		NodeList toolbarList = doc.getElementsByTagName( "ToolBarlist" );

	    int leng = toolbarList.getLength();
	    
	
	      for(int i = 0; i < leng; i++) 
	      {
	        NodeList itemsList =
	          ((Element)toolbarList.item(i)).getChildNodes(); 

	        String id = ((Element)toolbarList.item(i)).getAttribute( "id" );	
	        String show = ((Element)toolbarList.item(i)).getAttribute( "show" );     
	        String parentName = ((Element)toolbarList.item(i)).getAttribute( "parentName" );
	        int x = Integer.parseInt((((Element)toolbarList.item(i)).getAttribute( "x" )));     
	        int y = Integer.parseInt((((Element)toolbarList.item(i)).getAttribute( "y" )));   
	        
	        CustomToolBar ctb = new CustomToolBar();
	        // Only the exact string "false" hides a toolbar; any other value, including the empty
	        // string of a missing attribute, keeps it visible.
	        if(show.equals("false"))
	        	ctb.setVisible(false);
	        ctb.setName(id);
	        
	        if(parentName != null)
	        	ctb.setParentPanelName(parentName);
	        else
	        	ctb.setParentPanelName("H.North."+i);
	        
	        ctb.setFloatLocation(x,y);
	        ctb.setStyle(1);

	        ToolbarInfo tbarInfo = new ToolbarInfo(ctb.getName());
		    tbarInfo.setParentName(ctb.getParentPanelName());
		    tbarInfo.setLocation(ctb.getFloatingX(),ctb.getFloatingY());
		    tbarInfo.setStyle(ctb.getParentPanelName());
		    
		    if(show.equals("false"))
		   	   tbarInfo.setToolbarShow(false);
			
		    // Fills ctb from the child nodes of this ToolBarlist; those elements then become the
		    // record's children.
		    super.createDefaultToolBarElement(ctb , itemsList);
		    
		  
		       
		    tbarInfo.setChilds(ctb.getToolBarElements());
		    tbsInfo.add(tbarInfo);
	      }
		
		return tbsInfo;
	}
	
	/**
	 * Rebuilds tbVector in place from the ToolBarlist elements, with horizontal layouts, and
	 * refills the toolbars menu with one check box item per toolbar, then a separator and the
	 * customize item. The toolbars menu must exist in menuResource, because items are added to it
	 * even when the lookup returns null.
	 */
	@Override
	protected Vector createDefaultToolBar()
	{
		tbVector.removeAllElements();
		NodeList toolbarList = doc.getElementsByTagName( "ToolBarlist" );
		 
	    int leng = toolbarList.getLength();
	    
	    JMenu menu = (JMenu)menuResource.get(TOOLBARS);
	    JCheckBoxMenuItem menuItem;
	    if(menu != null)
	    	menu.removeAll();
	    
	      for(int i = 0; i < leng; i++) 
	      {
	        NodeList itemsList =
	          ((Element)toolbarList.item(i)).getChildNodes();  
	            
	        String id = ((Element)toolbarList.item(i)).getAttribute( "id" );	
	        String show = ((Element)toolbarList.item(i)).getAttribute( "show" );
	        String parentName = ((Element)toolbarList.item(i)).getAttribute( "parentName" );
	        
	        int x = Integer.parseInt((((Element)toolbarList.item(i)).getAttribute( "x" )));
	        int y = Integer.parseInt((((Element)toolbarList.item(i)).getAttribute( "y" ))); 
	        
	        CustomToolBar ctb = new CustomToolBar();
	        CustomToolBarLayout layout = new CustomToolBarLayout(SwingConstants.HORIZONTAL);
	        
	        if(show.equals("false"))
	           ctb.setVisible(false);
	        ctb.setLayout(layout);
	        ctb.setName(id);
	        
	       
	        if(parentName != null)
	        	ctb.setParentPanelName(parentName);
	        else
	        	ctb.setParentPanelName("H.North."+i);
	        
	        

	        Vector vec = new Vector();
	        vec.copyInto(ctb.getToolBarElements());
	        
	        ctb.setStyle(1);
	        // Each toolbar starts with a 6 by 16 separator; buildToolBars adds the same one, so
	        // both ways of building begin alike.
	        ctb.addSeparator(new Dimension(6,16));
	        
	        ctb.setFloatLocation(x, y);
	        
	        super.createDefaultToolBarElement(ctb , itemsList);
	        
	        
	        tbVector.add(ctb);
	        // The item is stored in menuItemResource under the toolbar name plus "*", and
	        // eventResource maps it to toolbarShow, the MainFrameEvent method that actionPerformed
	        // calls when it is clicked.
	        menuItem = createCheckBoxMenuItem(ctb.getName(),"true",show);
	        menuItem.setName(ctb.getName()+"*");
	        menuItem.setSelected(true);
	        menuItem.addActionListener(this);
	        eventResource.put(menuItem,"toolbarShow");
	        menuItemResource.put(ctb.getName()+"*",menuItem);
	        menu.add(menuItem);	
	      }
	      
	    addCustomizeItem(menu);
		return tbVector;
	}
	
	/**
	 * Rebuilds tbVector from saved ToolbarInfo records, reusing components already registered by
	 * name and creating missing Menu, MenuItem and CheckBoxMenuItem buttons on demand. Orientation
	 * and layout follow each parent panel name. Each toolbar's check box item is inserted at index
	 * i, which matches its position because the menu was emptied first.
	 */
	Vector buildToolBars(Vector vToolBarsInformation)
	{
		
		tbVector.removeAllElements();
		JMenu menu = (JMenu)menuResource.get(TOOLBARS);
		JCheckBoxMenuItem menuItem;
	    if(menu != null)
	    	menu.removeAll();
		
		int iSize = vToolBarsInformation.size();
		for(int i=0; i<iSize; i++)
		{
			ToolbarInfo toolbarInfo = (ToolbarInfo)vToolBarsInformation.get(i);
			int count = toolbarInfo.getChilds().size();
					
		    String sName = toolbarInfo.getName();
		    
		    CustomToolBar toolBar = new CustomToolBar(CustomToolBar.getOrientationByName(toolbarInfo.getParentName()));
		    
	       
		    int orientation = CustomToolBar.getOrientationByName(toolbarInfo.getParentName());
	        CustomToolBarLayout layout = new CustomToolBarLayout(orientation);
	        toolBar.setLayout(layout);
	        
	        toolBar.setName(sName);
			toolBar.setParentPanelName(toolbarInfo.getParentName());
			toolBar.setFloatLocation(toolbarInfo.x, toolbarInfo.y);
		    toolBar.setStyle(toolbarInfo.getStyle());
		    toolBar.setVisible(toolbarInfo.isToolbarShow());
		    toolBar.addSeparator(new Dimension(6,16));
			
			
			//1. element == GroupBarInfo
			for(int j=0; j<count; j++)
		    {
		    	// A group entry joins three registered buttons: the main button (idref), the
		    	// button currently shown (idrefShow), whose name becomes the main button's event
		    	// method, and the control button (idrefControl). All three must exist, or the
		    	// calls that follow throw NullPointerException.
		    	if(toolbarInfo.getChilds().get(j) instanceof GroupBarInfo)
		    	{
		    		GroupBarInfo groupBarInfo = ((GroupBarInfo)toolbarInfo.getChilds().get(j));
		    		String idref = groupBarInfo.getidref();
		    		ToolBarButton mainBtn = (ToolBarButton)buttonResource.get(idref);
		    		ToolBarButton currBtn = (ToolBarButton)buttonResource.get(groupBarInfo.getIdrefShow());
		    		eventResource.remove(mainBtn);
			    	eventResource.put(mainBtn, currBtn.getName());
			    	mainBtn.setCurrBtn(currBtn);
			    	// Removing before adding keeps this parser registered once, so repeated
			    	// rebuilds do not fire actionPerformed several times per click.
			    	mainBtn.removeActionListener(this);
			    	mainBtn.addActionListener(this);
			    	mainBtn.setFocusPainted(false);
			    	mainBtn.setHaveChildFlag(true);
			    	
			    	String idrefC = groupBarInfo.getidrefControl();
			    	ToolBarButton controlBtn = (ToolBarButton)buttonResource.get(idrefC);
			    	mainBtn.setControl(controlBtn);
			    	controlBtn.setFocusPainted(false);
			    	controlBtn.setName(idrefC);
			    	// The CombinationButton is cached under the control id plus the localized
			    	// COMBINATION message, so it is created once and only its current button is
			    	// updated on later rebuilds.
			    	if(buttonResource.get(idrefC+JDesgResource.getMessage("COMBINATION")) == null)
				    	createCombinationButton(mainBtn, currBtn, controlBtn, idrefC);
					CombinationButton commButton = (CombinationButton)buttonResource
						.get(idrefC+JDesgResource.getMessage("COMBINATION"));
					commButton.setCurBtn(currBtn);
		
					toolBar.add(commButton);
		    	}
		    	else
		    	{
		    		sName = ((Component)toolbarInfo.getChilds().get(j)).getName();
		    		
		    		// Only named children known to itemsResource are built; the class type in
		    		// their ButtonInformation picks which resource table supplies the component,
		    		// and combo boxes are added as they are.
		    		if(sName != null && sName.length()>0 && itemsResource.get(sName) != null)
		    		{
		    			ButtonInformation buttonInformation = 
		    				(ButtonInformation)itemsResource.get(sName);
		    			
			    		if(buttonInformation.getClassType().equals("Button"))
				    	{
			    			ToolBarButton button = (ToolBarButton)buttonResource.get(sName);
			    			button.removeActionListener(this);
					    	button.addActionListener(this);
					    	button.setFocusPainted(false);
					    	button.setName(sName);
				    		toolBar.add(button);
				    	}
				    	else if(buttonInformation.getClassType().equals("ComboBox"))
				    	{
				    		toolBar.add((ToolBarComboBox)comboBoxResource.get(sName));
				    	}
				    	else if(buttonInformation.getClassType().equals("IntegerComboBox"))
				    	{
				    		
				    		toolBar.add((ToolBarIntegerComboBox)comboBoxResource.get(sName));
				    	}
				    	else if(buttonInformation.getClassType().equals("GroupComboBox"))
				    	{
				    		toolBar.add((JSortComboBox)comboBoxResource.get(sName));
				    	}
				    	else if(buttonInformation.getClassType().equals("JToggleButton"))
				    	{
				    		ToolBarToggleButton button = (ToolBarToggleButton)toggleButtonResource.get(sName);
				    		button.removeActionListener(this);
					    	button.addActionListener(this);
					    	button.setFocusPainted(false);
					    	button.setName(sName);
					    	// The selection comes from getSelected, and actionPerformed stores
					    	// each new toggle state under the component name through setSelected.
					    	button.setSelected(getSelected(sName));
				    		toolBar.add(button);
				    	}else if(buttonInformation.getClassType().equals("Menu"))
				    	{
				    		ToolBarButton button = (ToolBarButton)buttonResource.get(sName);
				    		if(button == null)
				    		{
				    			// A missing Menu button is created as a DownButton control button
				    			// and registered in buttonResource and eventResource under its
				    			// name, so later rebuilds reuse it.
				    			button = createControlButton("DownButton",String.valueOf(getEnabled(sName)),buttonInformation.getName());
				    			button.removeActionListener(this);
			    		    	button.addActionListener(this);
			    		    	button.setName(sName);
			    		    	buttonResource.put(sName, button);
			    		    	eventResource.put(button, sName);	
				    		}
				    		toolBar.add(button);
			    		}
				    	else if(buttonInformation.getClassType().equals("MenuItem"))
				    	{
				    		
				    		ToolBarButton button = (ToolBarButton)buttonResource.get(sName);
				    		if(button == null)
				    		{
				    		   button = createMenuItemButton(sName,buttonInformation);
				    		   buttonResource.put(sName, button);
				    		}
				    		else
				    		{
				    			// A reused button with no configured tooltip shows its display
				    			// name as the tooltip.
				    			if(buttonInformation.tooltip == null || buttonInformation.tooltip.length()<=0)
				    				button.setToolTipText(buttonInformation.getName());
				    		}
				    		button.removeActionListener(this);
			    	    	button.addActionListener(this);
			    	    	button.setFocusPainted(false);
			    	    	button.setName(sName);
				    		toolBar.add(button);
				    	}		    		
						else if(buttonInformation.getClassType().equals("CheckBoxMenuItem"))
				    	{
							
				    		ToolBarToggleButton button = (ToolBarToggleButton)toggleButtonResource.get(sName);
				    		if(button == null)
				    		{
				    			button = createCheckBoxButton(sName,buttonInformation);
				    		
				    		}
				    		else
				    		{
				    			if(buttonInformation.tooltip == null || buttonInformation.tooltip.length()<=0)
				    				button.setToolTipText(buttonInformation.getName());
				    		}
			    			button.removeActionListener(this);
			    	    	button.addActionListener(this);
			    	    	button.setFocusPainted(false);
			    	    	button.setName(sName);
			    	    	toggleButtonResource.put(sName, button);
			    	    	button.setSelected(getSelected(sName));
				    		toolBar.add(button);	
				    	}
			    		
		    		}
		    		
		    		else
		    		{
		    			// The element count includes the leading separator, so a saved separator
		    			// is added only after at least one other element, and never right after
		    			// another separator. Example: with only the leading separator present,
		    			// size is 1 and the separator is dropped.
		    			Component com[] = toolBar.getToolBarElements();
		    			int size = com.length;
		    			if(size>1)
		    			{
			    			if(toolbarInfo.getChilds().get(j) instanceof JSeparator)
			    			{
			    				if(!(com[size-1] instanceof JToolBar.Separator))
			    				{
					    		   ToolBarSeparator toolbarSeparator = createToolBarSeparator(toolBar);
								   toolBar.addPropertyChangeListener(toolbarSeparator);
								   toolBar.add(toolbarSeparator);
			    				}
			    			}
		    			}
		    		}
		    	}
		    	
		    }
			menuItem = createCheckBoxMenuItem(toolBar.getName(),"true");
	        menuItem.setName(toolBar.getName()+"*");
	        menuItem.setSelected(toolbarInfo.isToolbarShow());
	        menuItem.addActionListener(this);
	        eventResource.put(menuItem,"toolbarShow");
	        menuItemResource.put(toolBar.getName()+"*",menuItem);
	        menu.add(menuItem, i);	
			tbVector.add(toolBar);
		}
		
		addCustomizeItem(menu);
		return tbVector;
	}
	
	/**
	 * Ends the toolbars menu with a separator and the shared customizeToolbar item; both build
	 * methods empty the menu first, so the item appears only once.
	 */
	private void addCustomizeItem(final JMenu menu)
	{
		menu.addSeparator();
		JMenuItem item = (JMenuItem) getMenuItem("customizeToolbar");
		menu.add(item);
	}
	
	/**
	 * With an icon string, builds an icon button; otherwise builds a text button showing the
	 * display name, widened by 3 pixels and fixed at 22 pixels high through equal preferred,
	 * minimum and maximum sizes. Example: a text button preferring 40 pixels becomes 43 by 22. The
	 * tooltip is the explicit tooltip, or else the name. The button is registered so that a click
	 * calls the MainFrameEvent method named like it.
	 */
	private ToolBarButton createMenuItemButton(String name, ButtonInformation buttonInformation) 
	{	 
		ToolBarButton button;
		
		if(buttonInformation.getIconStr() != null && 
				!buttonInformation.getIconStr().equals(""))
    	{		
			button = createButton(name, buttonInformation.getIconStr(),String.valueOf(getEnabled(name)),buttonInformation.getName());
	    	if(buttonInformation.tooltip != null && buttonInformation.tooltip.length()>0)
	    		button.setToolTipText(buttonInformation.tooltip);
	    	else
	    		button.setToolTipText(buttonInformation.name);
    	}		    		
		else
    	{
    		String tooltipText = null;
    		if(buttonInformation.tooltip != null && buttonInformation.tooltip.length()>0)
	    		tooltipText = buttonInformation.tooltip;
	    	else
	    		tooltipText = buttonInformation.name;
	    	button = new ToolBarButton(buttonInformation.getName(),getEnabled(name),tooltipText);
	    	
    		Dimension dimension = new Dimension(button.getPreferredSize().width+3,22);
    		button.setPreferredSize(dimension);
    		button.setMinimumSize(dimension);
    		button.setMaximumSize(dimension);
    	}
		button.setName(name);
		buttonResource.put(name, button);
		eventResource.put(button, name);	
	    
		return button;
	}
	
	/**
	 * Toggle counterpart of createMenuItemButton: same icon or text choice, same 3-pixel widening
	 * and 22-pixel height, same tooltip rule, registered in toggleButtonResource and eventResource
	 * under name.
	 */
	private ToolBarToggleButton createCheckBoxButton(String name, ButtonInformation buttonInformation) 
	{	 
		ToolBarToggleButton button;
		
		if(buttonInformation.getIconStr() != null && 
				!buttonInformation.getIconStr().equals(""))
    	{		
			button = createToggleButton(buttonInformation.getIconStr(),String.valueOf(getEnabled(name)),buttonInformation.getName());
	    	if(buttonInformation.tooltip != null && buttonInformation.tooltip.length()>0)
	    		button.setToolTipText(buttonInformation.tooltip);
	    	else
	    		button.setToolTipText(buttonInformation.name);
    	}		    		
		else if(buttonInformation.getIconStr() != null && 
				!buttonInformation.getIconStr().equals(""))
    	{		
			button = createToggleButton(buttonInformation.getIconStr(),String.valueOf(getEnabled(name)),buttonInformation.getName());
	    	if(buttonInformation.tooltip != null && buttonInformation.tooltip.length()>0)
	    		button.setToolTipText(buttonInformation.tooltip);
	    	else
	    		button.setToolTipText(buttonInformation.name);
    	}
    	else
    	{
    		String tooltipText = null;
    		if(buttonInformation.tooltip != null && buttonInformation.tooltip.length()>0)
	    		tooltipText = buttonInformation.tooltip;
	    	else
	    		tooltipText = buttonInformation.name;
    		button = new ToolBarToggleButton(buttonInformation.getName(),getEnabled(name),tooltipText);
	    	
    		Dimension dimension = new Dimension(button.getPreferredSize().width+3,22);
    		button.setPreferredSize(dimension);
    		button.setMinimumSize(dimension);
    		button.setMaximumSize(dimension);
    	}
		button.setName(name);
		toggleButtonResource.put(name, button);
		eventResource.put(button, name);	
	    
		return button;
	}

	
	/**
	 * Writes the current tbVector layout through the settings parser; mainToolBar must have been
	 * set by initToolbarsByFile.
	 */
	public void saveToolbarChange()
	{
		
		mainToolBar.saveTBarSettingsToFile(tbVector);
	}
	
	
	/**
	 * Dispatches by reflection. eventResource gives the method name for the source, which is
	 * looked up on MainFrameEvent with one Object parameter and invoked with the source as its
	 * argument. Example: a toolbar check box item mapped to toolbarShow calls
	 * mainFrameEvent.toolbarShow(item). A source with no entry, or a name with no such method,
	 * gives a null method, and invoke then throws an uncaught NullPointerException. Checked
	 * reflection errors are logged and printed, not rethrown.
	 */
	@Override
	public void actionPerformed(ActionEvent e)
	{
		
		// Events arriving before setMenuEvent are ignored.
		if(mainFrameEvent == null)
			return;

			
		final String sMethod = (String)eventResource.get(e.getSource());

		
		Class paraType[] = new Class[1];
		
		Method method = null;
		try
		{
			paraType[0] = Class.forName("java.lang.Object");
		}
		catch(ClassNotFoundException ee)
		{
			if(JWLog.isError(2))
				JWLog.error(2, ee);
		}
		
		
		method = getMethod(sMethod, paraType);
		
		
		
		final Object args[] = new Object[1];
		
		Object source = e.getSource();
		args[0] = source;
		
		// Check box items and toggle buttons store their new state under their component name
		// before the handler is invoked.
		if(source instanceof JCheckBoxMenuItem)
		{
			String name = ((Component)source).getName();		
			setSelected(name,((JCheckBoxMenuItem)source).isSelected());
		}
		else if(source instanceof ToolBarToggleButton)
		{
			String name = ((Component)source).getName();		
			setSelected(name,((ToolBarToggleButton)source).isSelected());
		}
			
		try
		{		
			method.invoke(mainFrameEvent, args);
		}
		catch(IllegalArgumentException ee)
		{
			if(JWLog.isError(2))
				JWLog.error(2, ee);
			ee.printStackTrace();
		}
		catch(IllegalAccessException ee)
		{
			if(JWLog.isError(2))
				JWLog.error(2, ee);
			ee.printStackTrace();
		}
		catch(InvocationTargetException ee)
		{
			if(JWLog.isError(2))
				JWLog.error(2, ee);
			ee.printStackTrace();
		}
		
		
	}
	
	/**
	 * Class.getMethod finds only public methods, inherited ones included; a missing method is
	 * logged through JWLog and null is returned.
	 */
	public Method getMethod(String method,Class paraType[])
	{
		Method methodObject = null;
		final Class mClass = MainFrameEvent.class;
		try
		{
			methodObject = mClass.getMethod(method,paraType);	
		}
		catch(NoSuchMethodException ex)
		{
			if(JWLog.isError(2))
				JWLog.error(2, ex);
		}
		
		return methodObject;
	}
}
