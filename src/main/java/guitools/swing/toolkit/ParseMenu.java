/*
 * Builds a Swing menu bar and a list of tool bars from an XML definition held in the inherited
 * doc. Construction first walks the MenuBar element, creating each declared menu, item, button and
 * combo box and indexing it by id in the Hashtable fields. It then prepares the group-bar
 * combination buttons, arranges menus from the Menulist element and, when asked, fills one
 * JToolBar per ToolBarlist element. The id-keyed tables are the shared state that setEnabled,
 * setSelected, getMenuItem and the other queries use to find the widgets for an id, while
 * eventResource maps a source component back to its id for getComponentFromMenu. Every component
 * is built before any arranging pass places it, so the resource pass must run first.
 */
package guitools.swing.toolkit;

import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.viewers.frame.PopGroupBarButtonListener;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.common.JSortComboBox;
import guitools.swing.component.customtoolbar.ButtonInformation;
import guitools.swing.component.customtoolbar.CombinationButton;
import guitools.swing.component.customtoolbar.ControlToolBarButton;
import guitools.swing.component.customtoolbar.ToolBarComboBox;
import guitools.swing.component.customtoolbar.ToolBarIntegerComboBox;
import guitools.swing.component.customtoolbar.ToolBarSeparator;
import guitools.swing.component.icon.BackgroundIcon;
import guitools.swing.component.icon.ForegroundIcon;
import guitools.swing.component.menu.CustomCheckBoxMenuItem;
import guitools.swing.component.menu.CustomMenu;
import guitools.swing.component.menu.CustomMenuItem;
import guitools.swing.component.menu.StatusChangeListener;
import guitools.swing.component.menu.ToolBarButton;
import guitools.swing.component.menu.ToolBarToggleButton;
import guitools.util.ParseXML;

import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Hashtable;
import java.util.Set;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.JToolBar;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

//////////////////////////////////////////////////////////////////////////////////
// This class parses an XML menu definition and builds the menu bar and the
// tool bars from it.
//
// The "MenuBar" element declares the menus, menu items, buttons and combo boxes,
// the "Menulist" element arranges the menus, and each "ToolBarlist" element
// describes one tool bar.
//
// Usage: create the object passing in the definition URL, then call
// getMenuBar() to obtain the menubar and getToolBar() for the tool bars.
// Subclasses handle the actions of the created items.
//
/////////////////////////////////////////////////////////////////////////////////
public abstract class ParseMenu extends ParseXML implements ActionListener
{
    /**
     * Element names recognised in the definition: MenuBar children declare items with Menu,
     * MenuItem, CheckBoxMenuItem, ControlButton and the three combo box names, while Menulist,
     * ToolBarlist and GroupBar children only reference declared ids through idref.
     */
    protected final static String MENU          = "Menu";
    protected final static String MENUBAR       = "MenuBar";            
    protected final static String MENUITEM      = "MenuItem";    
    protected final static String MENULIST      = "Menulist";
    protected final static String CHECKBOXMENUITEM = "CheckBoxMenuItem";
    protected final static String EMPTY         = "Empty";
    protected final static String BUTTON        = "Button";
    protected final static String TOGGLEBTN     = "JToggleButton";
    protected final static String CONTROLBTN    = "ControlButton";
    protected final static String COMBOBOX      = "ComboBox";
    protected final static String INTEGERCOMBOBOX="IntegerComboBox";
    protected final static String GROUPCOMBOBOX = "GroupComboBox";
    protected final static String GROUPBAR      = "GroupBar";
    protected final static String TOOLBARLIST   = "ToolBarlist";
    
    /**
     * Attribute names read from elements; DOM getAttribute yields an empty string for a missing
     * attribute, so flag tests compare against "false" or "true" and a missing flag takes the
     * default, for example a missing enabled means enabled.
     */
    protected final static String ID       = "id";    
    protected final static String SHOW     = "show";
    protected final static String ENABLED  = "enabled";  
    protected final static String MENUITEMVISIBLE = "menuitemvisible";
    protected final static String SELECTED = "selected";
    protected final static String NAME     = "name";    
    protected final static String SMICON   = "smicon";    
    protected final static String ACCEL    = "accel";    
    protected final static String MNEMONIC = "mnemonic";
    protected final static String IDREF    = "idref";
    protected final static String IDREFCONTROL = "idrefControl";
    protected final static String IDREFSHOW    = "idrefShow";
    protected final static String EVENT    = "event";
    protected final static String TOOLTIP  = "tooltip";
    protected final static String FONTSIZECOMBOBOXID = "fontSize";
    
    protected final static String PARENTNAME = "parentName";
    protected final static String X  = "x";
    protected final static String Y  = "y";
     
    /**
     * Suffix appended to an icon name to find its disabled variant, for example icon "cut" is
     * paired with "cut_grey"; the factories look it up only when the normal icon was found.
     */
    protected final static String DISABLEICONFIX="_grey";
    
       
    /**
     * Menus keyed by id attribute, filled by buildMenuBarResources and later attached to the bar
     * or to a parent menu by createMenuItem.
     */
    protected Hashtable menuResource     = new Hashtable();
    /**
     * Menu items and check-box menu items keyed by id; when menus are filled, this table is tried
     * before menuResource.
     */
    protected Hashtable menuItemResource = new Hashtable();
    /**
     * Tool bar buttons keyed by id, including control buttons and, under the control id plus the
     * "COMBINATION" message text, the combination buttons built for group bars.
     */
    protected Hashtable buttonResource   = new Hashtable();
    /**
     * Toggle buttons keyed by id, created for check-box menu items that declare an icon, so both
     * share one id.
     */
    protected Hashtable toggleButtonResource = new Hashtable();
    protected Hashtable  comboBoxResource  = new Hashtable();
    /**
     * Maps each leaf item id placed in a menu to the id of the top-level menu it sits under.
     */
    protected Hashtable  menuGroup      = new Hashtable();
    /**
     * ButtonInformation for each element declared under MenuBar except the two list elements;
     * group bars read it to build fresh popup menu items.
     */
    protected Hashtable itemsResource  = new Hashtable();
    /**
     * Reverse map from source component to its id, read by getComponentFromMenu; a control button
     * with event="true" maps to an empty string.
     */
    protected Hashtable eventResource = new Hashtable();
    /**
     * Ids declared enabled="false" and not selected="true"; setEnabledAll changes exactly these.
     */
    protected Vector trigger    = new Vector();
    /**
     * Ids declared selected="true"; setEnabledSeletedAll changes their enabled state, not their
     * selection.
     */
    protected Vector selTrigger = new Vector();
    /**
     * Id of the top-level menu being filled; set only in createMenuBar, so items inside nested
     * submenus record the outer menu in menuGroup.
     */
    protected String groupId;
    protected StatusChangeListener statusListener;
    /**
     * Main group-bar button for each GroupBar idref, replaced each time createGroupBtns handles
     * that group.
     */
    protected Hashtable controlButtonResource = new Hashtable();
    /**
     * Combination buttons created so far, kept so setEnabled can pass each id change on to them.
     */
    protected Vector combinationBtnContainer  = new Vector();
    /**
     * The bar returned by getMenuBar, filled by createMenuBar with top-level menus in Menulist
     * order.
     */
    protected JMenuBar main    = new JMenuBar();
    /**
     * Tool bars returned by getToolBar; createDefaultToolBar clears and refills this same vector
     * rather than making a new one.
     */
    protected Vector tbVector = new Vector();

    // construct the parser, when URL object is known.
    public ParseMenu(URL url)
    {
        // The superclass receives the URL before the build reads the inherited doc; instance field
        // initialisers run after super returns, so the tables exist when createMenuBar starts.
        super(url);
        // Menus and all id-keyed resources must exist before the tool bars are built, because tool
        // bar elements only reference ids.
        createMenuBar();
        createDefaultToolBar();
    }
    
    // construct the parser, optionally creating the tool bars
    public ParseMenu(URL url,boolean isCreateToolBar)
    {
        super(url);
        createMenuBar();
        // Without tool bars the combination buttons still exist and still receive setEnabled
        // calls, because initControlBts runs during the menu build.
        if(isCreateToolBar)
        {
            createDefaultToolBar();            
        }
    }
    
    // get the menu bar.
    public JMenuBar getMenuBar()
    {
        return main;
    }

    /**
     * Returns the live vector, so a later createDefaultToolBar call changes what earlier callers
     * hold.
     */
    public Vector getToolBar()
    {
        return tbVector;
    }
    
    public void addStatusChangeListener(StatusChangeListener listener)
    {
        // Only one listener is kept; a second call replaces the first.
        statusListener = listener;
    }
    
    // build hierachy
    private void buildMenuBarResources()
    {
        // get "MenuBar" node
    	Element    ele= (Element)doc.getElementsByTagName(MENUBAR).item(0);
        // A MenuBar element is required; only the first one is read, and only its direct element
        // children are processed, in document order.
        NodeList    nl  = ele.getChildNodes();
        int         nlLen   = nl.getLength();        
        Element     item = null;
        for (int i = 0; i < nlLen; i++) 
        {
            Node nodeItem = nl.item(i);
            if (nodeItem instanceof Element) 
            {
                item = (Element)nodeItem;                
                String nodeName = nodeItem.getNodeName();
                String id       = item.getAttribute(ID);
                String nameStr  = item.getAttribute(NAME);
                String iconStr  = item.getAttribute(SMICON);
                String mnemStr  = item.getAttribute(MNEMONIC);
                String accelStr = item.getAttribute(ACCEL);
                String enableStr = item.getAttribute(ENABLED);
                String selectStr = item.getAttribute(SELECTED);
                String tooltipStr= item.getAttribute(TOOLTIP);
                String smicon    = item.getAttribute(SMICON);
                String showIten    = item.getAttribute(MENUITEMVISIBLE);
                String eventcatch = item.getAttribute(EVENT);
                
                // remember the ids that start disabled or selected.
                if (enableStr.equals("false") && !selectStr.equals("true"))
                {
                    // An id both disabled and selected goes only into selTrigger, so setEnabledAll
                    // never touches it; for example enabled="false" selected="true" lands in
                    // selTrigger alone.
                    trigger.add(id);
                }
                if (selectStr.equals("true"))
                {
                    selTrigger.add(id);
                }
                // add menu item resource to this hashtable.
                if (nodeName.equals(MENU)) 
                {
                   // Menus get no tool bar counterpart and no eventResource entry, so they are
                   // found only through menuResource.
                   menuResource.put(id,createMenu(id,nameStr,iconStr,enableStr,mnemStr));
                }
                else if(nodeName.equals(MENUITEM))         
                {
                    // A menu item that declares smicon also gets a twin tool bar button under the
                    // same id; both are then mapped to that id in eventResource, so either source
                    // reports the same action.
                    JMenuItem menuItem = createMenuItem(nameStr,iconStr,showIten,enableStr,mnemStr,accelStr);
                    menuItem.setName(id);
                    menuItemResource.put(id,menuItem);
                    if(!iconStr.equals(""))
                    {
                        ToolBarButton bt = createButton(id,iconStr,enableStr,tooltipStr);
                        bt.setName(id);
                        buttonResource.put(id,bt);
                        eventResource.put(bt,id);
                    }
                    eventResource.put(menuItem,id);
                }       
                else if(nodeName.equals(CONTROLBTN))
                {
                    // Control buttons are kept only in buttonResource; they reach a tool bar only
                    // as the idrefControl of a GroupBar.
                    ToolBarButton bt = createControlButton(smicon,enableStr,tooltipStr);
                    bt.setName(id);
                    buttonResource.put(id,bt);
                    // Without event="true" the control button has no eventResource entry, so
                    // getComponentFromMenu returns null for it.
                    if(eventcatch.equals("true"))
                    {
                        eventResource.put(bt,"");
                    }
                }
                else if(nodeName.equals(CHECKBOXMENUITEM))
                {
                    // The four-argument factory is used so the mnemonic attribute is applied as
                    // well as the accelerator.
                    JMenuItem checkBoxMenuItem = createCheckBoxMenuItem(nameStr,enableStr,accelStr,mnemStr);
                    checkBoxMenuItem.setName(id);
                    menuItemResource.put(id,checkBoxMenuItem);
                    eventResource.put(checkBoxMenuItem,id);
                    if(!iconStr.equals(""))
                    {
                        ToolBarToggleButton bt = createToggleButton(iconStr,enableStr,tooltipStr);
                        bt.setName(id);
                        toggleButtonResource.put(id,bt);
                        eventResource.put(bt,id);
                    }
                }
                else if(nodeName.equals(COMBOBOX))
                {
                    // The factory first sets the name as the tooltip; a non-empty tooltip
                    // attribute then replaces it.
                    ToolBarComboBox comboBox = createComboBox(id,enableStr,nameStr);
                    comboBox.setName(id);
                    if(!tooltipStr.equals(""))
                    {
                        comboBox.setToolTipstr(tooltipStr);
                    }                                       
                    comboBoxResource.put(id,comboBox);   
                    eventResource.put(comboBox,id);
                }                       
                else if(nodeName.equals(INTEGERCOMBOBOX))
                {
                    ToolBarIntegerComboBox comboBox = createIntegerComboBox(id,enableStr,nameStr);
                    comboBox.setName(id);
                    if(!tooltipStr.equals(""))
                    {
                        comboBox.setToolTipstr(tooltipStr);
                    }
                    comboBoxResource.put(id,comboBox);   
                    eventResource.put(comboBox,id);
                }                       
                else if(nodeName.equals(GROUPCOMBOBOX))
                {
                    JSortComboBox comboBox = createGroupComboBox(id,enableStr,nameStr);
                    comboBox.setName(id);
                    if(!tooltipStr.equals(""))
                    {
                        comboBox.setToolTipstr(tooltipStr);
                    }
                    comboBoxResource.put(id,comboBox);   
                    eventResource.put(comboBox,id);
                }
                // Only the two list elements are skipped; any other element, including an
                // unrecognised name, gets an entry, and a repeated id replaces the earlier one.
                if(!nodeName.equals(TOOLBARLIST) && !nodeName.equals(MENULIST))
                {
                    // save  resource in the hashtable.
                    ButtonInformation btnItem = new ButtonInformation(nodeName,id,nameStr,nameStr,
                                        iconStr,mnemStr,accelStr,enableStr,selectStr,tooltipStr);
                    if((iconStr==null || iconStr.length()<=0) && (smicon!=null &&smicon.length()>0))
                    {
                        btnItem.setIconStr(smicon);
                    }
                    itemsResource.put(id,btnItem);
                }
            }
        }    
        // Runs after the loop because group bars look up their main, shown and control buttons by
        // id, which must all be created by then.
        initControlBts();      
    }
    
    // create menubar hierachy and related items.
    protected void createMenuBar()
    {
        // Resources are built first because the loop below only resolves idref values against
        // them.
        buildMenuBarResources();
        
        // create the submenus and sub menu items.    
    	Element ele = (Element)doc.getElementsByTagName(MENULIST).item(0);
            
        // A Menulist element is required; only its Menu children become top-level menus, added to
        // the bar in document order.
        NodeList nl  = ele.getChildNodes();
        int  nlLen   = nl.getLength();
        Element item = null;
        String id    = null; 
        for (int i = 0; i < nlLen; i++) 
        {
            Node nodeItem = nl.item(i);
            if (nodeItem instanceof Element ) 
            {
                item   = (Element)nodeItem;
                String nodeName = nodeItem.getNodeName();
                if (nodeName.equals(MENU)) 
                {
                    id = item.getAttribute(IDREF);
                    // An idref that was not declared as a Menu yields null here.
                    JMenu newMenu = (JMenu)menuResource.get(id);
                    // Set before recursion so every leaf item placed under this menu, at any
                    // depth, is recorded against this top-level id.
                    groupId = id;
                    createMenuItem(item,newMenu);    
                    main.add(newMenu);                        
                }
            }
        }
    }
    
    // all kind of menu creation method is from here.
    protected JMenu createMenu(String id,String nameStr,String iconStr,String enableStr,String mnemStr)
    {
        // An icon is loaded only when smicon is non-empty; the menu is disabled only when enabled
        // is exactly "false".
        ImageIcon icon = null;
        if(!iconStr.equals(""))
        {
            icon = JDesgResource.getIcon(iconStr);
        }
        return new CustomMenu(id,nameStr,icon,!enableStr.equals("false"),mnemStr);
    }
    
    // follow the menuitem in the node.
    protected void createMenuItem(Element node,JMenu newMenu) 
    {
    	
        // MenuItem, Menu and CheckBoxMenuItem children are resolved the same way by idref, so the
        // table the id was stored in decides what is added, not the element name.
        NodeList nl    = node.getChildNodes();
        String idref   = null;
        int nlLen      = nl.getLength();
        Element item   = null;
        for (int i = 0; i < nlLen; i++) 
        {
            Node nodeItem = nl.item(i);
            if (nodeItem instanceof Element) 
            {
                item = (Element)nodeItem;
                if (nodeItem.getNodeName().equals(MENUITEM) || nodeItem.getNodeName().equals(MENU) || nodeItem.getNodeName().equals(CHECKBOXMENUITEM)) 
                {
                    idref = item.getAttribute(IDREF);
                    // JCheckBoxMenuItem extends JMenuItem, so check-box items also pass this first
                    // test; JMenu objects live in menuResource and reach the third test; an idref
                    // in no table is skipped because instanceof is false for null.
                    if(menuItemResource.get(idref) instanceof JMenuItem)
                    {
                        JMenuItem mi   = (JMenuItem)menuItemResource.get(idref);
                        // This object receives action events from each placed leaf item; a
                        // subclass maps the source back to its id through getComponentFromMenu.
                        mi.addActionListener(this);                        
                        newMenu.add(mi);
                        menuGroup.put(idref,groupId);
                    }
                    else if(menuItemResource.get(idref) instanceof JCheckBoxMenuItem)
                    {
                        JCheckBoxMenuItem mi = (JCheckBoxMenuItem)menuItemResource.get(idref);
                        mi.addActionListener(this);                        
                        newMenu.add(mi);
                        menuGroup.put(idref,groupId);
                    }
                    else if(menuResource.get(idref)instanceof JMenu)
                    {
                        // The submenu is filled recursively before being added; it gets no
                        // listener and no menuGroup entry, and since a Swing component has one
                        // parent, referencing the same menu twice leaves it only in the last
                        // place.
                        JMenu menu = (JMenu)menuResource.get(idref);
                        createMenuItem(item,menu);
                        newMenu.add(menu);
                    }
                }
                else if(nodeItem.getNodeName().equals(EMPTY))
                {
                     // An Empty child becomes a menu separator at that position.
                     newMenu.addSeparator();
                }
            }
        }
    }
        
    protected ToolBarToggleButton createToggleButton(String iconStr,String enableStr,String tooltipStr)
    {
        // The toggle button's image comes from the resource lookup; a missing image leaves the
        // button without icons.
        ImageIcon icon = JDesgResource.getIcon(iconStr);
        ImageIcon disIcon = null;
        if(icon!=null)
        {
            disIcon = JDesgResource.getIcon(iconStr+DISABLEICONFIX);
        }
        ToolBarToggleButton btn = new ToolBarToggleButton(icon,!enableStr.equals("false"),tooltipStr);
        if(disIcon!=null)
        {
            btn.setDisabledIcon(disIcon);
        }
        return btn;
    }
    
    
    protected ToolBarButton createButton(String id,String iconStr,String enableStr,String tooltipStr)
    {
        ToolBarButton btn;
        Icon icon = null;
        Icon disIcon = null;
        // These two ids, matched case-insensitively, get drawn colour icons instead of images, the
        // true instance serving as the normal icon and the false instance as the disabled icon;
        // smicon is then ignored.
        if(id.equalsIgnoreCase("setForegroundColor"))
        {
            icon = new ForegroundIcon(true);
            disIcon = new ForegroundIcon(false);
        }
        else if(id.equalsIgnoreCase("setBackgroundColor"))
        {
            icon = new BackgroundIcon(true);
            disIcon = new BackgroundIcon(false);
        }
        else
        {
            icon = JDesgResource.getIcon(iconStr);
            if(icon!=null)
            {
                disIcon = JDesgResource.getIcon(iconStr+DISABLEICONFIX);
            }
        }
        // Enabled unless the attribute is exactly "false"; the disabled icon is set only when one
        // was produced above.
        btn = new ToolBarButton(icon,!enableStr.equals("false"),tooltipStr);
        if(disIcon!=null)
        {
            btn.setDisabledIcon(disIcon);
        }
        return btn;
    }
    
    protected ToolBarButton createControlButton(String iconStr,String enableStr,String tooltipStr)
    {
        // Same icon pairing as the other factories, but the result is a ControlToolBarButton.
        ImageIcon icon = JDesgResource.getIcon(iconStr);
        ImageIcon disIcon = null;
        if(icon!=null)
        {
            disIcon = JDesgResource.getIcon(iconStr+DISABLEICONFIX);
        }
        ToolBarButton btn = new ControlToolBarButton(icon,!enableStr.equals("false"),tooltipStr,15,22);
        if(disIcon!=null)
        {
            btn.setDisabledIcon(disIcon);
        }
        return btn;
    }
    
    protected ToolBarComboBox createComboBox(String id,String enableStr,String nameStr)
    {          
    	// Enabled unless the attribute is exactly "false"; the name doubles as the default
    	// tooltip.
    	ToolBarComboBox comboBox = new ToolBarComboBox();
        comboBox.setName(id);
        comboBox.setEnabled(!enableStr.equals("false"));
        comboBox.setToolTipstr(nameStr);
        return comboBox;
    }

    protected ToolBarIntegerComboBox createIntegerComboBox(String id,String enableStr,String nameStr)
    {          
        ToolBarIntegerComboBox comboBox = new ToolBarIntegerComboBox();
        comboBox.setName(id);
        comboBox.setEnabled(!enableStr.equals("false"));
        comboBox.setToolTipstr(nameStr);
        return comboBox;
    }
    
    protected JSortComboBox createGroupComboBox(String id,String enableStr,String nameStr)
    {          
        JSortComboBox comboBox = new JSortComboBox();
        comboBox.setName(id);
        comboBox.setEnabled(!enableStr.equals("false"));
        comboBox.setToolTipstr(nameStr);
        return comboBox;
    }
    
    protected JMenuItem createMenuItem(String nameStr,String iconStr,String showIten,String enableStr,String mnemStr,String accelStr)
    {   
    	// Only a null name skips the lookup, so an empty smicon is still passed to getIcon.
    	ImageIcon iconItem = null;
    	ImageIcon disIcon = null;
    	if(iconStr!=null)
    	{
    	    iconItem = JDesgResource.getIcon(iconStr);
    	}    	
    	if(iconItem!=null)
    	{
    	    disIcon = JDesgResource.getIcon(iconStr+DISABLEICONFIX);
    	}
    	// A label of exactly "IE" is replaced by the browser name from the report options, so that
    	// entry shows the configured browser.
    	if(nameStr.equals("IE"))
		{
			nameStr=ReportOption.getOption().getBrowserInfo().browsername;
		}
    	CustomMenuItem menuItem  = new CustomMenuItem(nameStr,iconItem,!enableStr.equals("false"),mnemStr,accelStr);
    	if(disIcon!=null)
		{
			menuItem.setDisabledIcon(disIcon);
		}        
        // The item is hidden only when menuitemvisible is exactly "false"; a missing attribute
        // leaves it visible.
        menuItem.setVisible(!showIten.equals("false"));
        return menuItem;
    }
    
    protected JCheckBoxMenuItem createCheckBoxMenuItem(String nameStr,String enableStr)
    {
        // Check-box items are built without an icon; only the label and enabled flag are set here.
        return  new CustomCheckBoxMenuItem(nameStr,!enableStr.equals("false"));
    }
    
    protected JCheckBoxMenuItem createCheckBoxMenuItem(String nameStr,String enableStr,String accel)
    {
        return  new CustomCheckBoxMenuItem(nameStr,!enableStr.equals("false"),accel);
    }    
    
    protected JCheckBoxMenuItem createCheckBoxMenuItem(String nameStr,String enableStr,String accel,String mnemStr)
    {
        // Delegates to the accelerator overload and then applies only the first character of the
        // mnemonic, for example mnemonic "File" gives 'F'; an empty mnemonic sets none.
        JCheckBoxMenuItem checkBoxMenuItem = createCheckBoxMenuItem(nameStr,enableStr,accel);
        if(mnemStr.length()>0)
		{            
			checkBoxMenuItem.setMnemonic(mnemStr.charAt(0));
		}
        return checkBoxMenuItem;
    }
    public void setEnabledAll(boolean enable)
    {
        // Walks trigger in order and routes each id through setEnabled, so twin menu items,
        // buttons and combination buttons all change together.
        for(int i=0;i<trigger.size();i++)
        {
            setEnabled((String)trigger.get(i),enable);
        }
    }
    public void setEnabledSeletedAll(boolean select)
    {
        // Calls setEnabled, not setSelected, on each initially selected id.
        int len = selTrigger.size();
        for(int i=0;i<len;i++)
        {
            setEnabled((String)selTrigger.get(i),select);
        }
    }
    public Vector getAllId()
    {
    	Vector v=new Vector();
    	itemsResource.keySet().iterator();
    	// Collects every key of itemsResource; the order follows Hashtable iteration, not document
    	// order.
    	for(String key:(Set<String>)itemsResource.keySet())
    	{
    		v.add(key);
    	}
		return v;
    }
    public Vector getEnabledId()
    {
        // Returns the live vector, so changing it changes what setEnabledAll acts on.
        return trigger;
    }
    public Vector getSeletedId()
    {
        return selTrigger;
    }
    public void setEnabled(String id,boolean newVal)
    {
        // An id can live in several tables, such as a menu item and its twin button, so every
        // table is checked and each match is updated; a component's state is changed only when it
        // differs from the requested value.
        JComponent menu  = (JComponent)menuResource.get(id);
        if( menu!=null)
        {
            if(menu.isEnabled()!=newVal)
            {
                menu.setEnabled(newVal);
            }
        }
        JComponent menuItem  = (JComponent)menuItemResource.get(id);
        if( menuItem!=null)
        {
            if(menuItem.isEnabled()!=newVal)
            {
                menuItem.setEnabled(newVal);
            }
        }        
        JButton button =(JButton)buttonResource.get(id);
        if( button!=null)
        {
            if(button.isEnabled()!=newVal)
            {
                button.setEnabled(newVal);
            }
        }
        // The instanceof test also skips a missing entry, since it is false for null.
        Object comboBox = comboBoxResource.get(id);
        if(comboBox instanceof JComboBox)
        {
            if(((JComboBox)comboBox).isEnabled()!=newVal)
            {
                ((JComboBox)comboBox).setEnabled(newVal);
            }
        }
        ToolBarToggleButton checkBoxMenuItem = (ToolBarToggleButton)toggleButtonResource.get(id);
        if(checkBoxMenuItem!=null)
        {
            if(checkBoxMenuItem.isEnabled()!=newVal)
            {
                checkBoxMenuItem.setEnabled(newVal);
            }
        }        
        
        // The id is passed to each combination button whether or not that button holds it.
        int btnContainerSize = combinationBtnContainer.size();
        for(int i=0;i<btnContainerSize;i++)
        {
            CombinationButton combinationBtn = (CombinationButton)combinationBtnContainer.get(i);
            combinationBtn.setEnabled(id,newVal);
        }
    }
    public boolean getEnabled(String id)
    {
        // Goes through getMenuItem's lookup order, so for an id with both a menu item and a button
        // the menu item's state is reported; an unknown id gives false.
        JComponent comp = getMenuItem(id);
        if(comp!=null)
        {
            return comp.isEnabled();
        }
        else
        {
            return false;
        }
    }
    
    /**
     * Returns the live table of combo boxes keyed by id.
     */
    public Hashtable getComboBox()
    {
        return comboBoxResource;
    }
    public JButton getButton(String id)
    {
        // The table also holds combination buttons under their combined key, so those are
        // reachable here too.
        return (JButton)buttonResource.get(id);
    }
    public JComponent getMenuItem(String id)
    {
        // Tables are searched in the order menu, menu item, button, combo box, toggle button, and
        // the first match wins.
        JComponent menu  = (JComponent)menuResource.get(id);
        if( menu!=null)
        {
            return menu;
        }
        JComponent menuItem =(JComponent)menuItemResource.get(id);
        if(menuItem!=null)
        {
            return menuItem;
        }
        JComponent button =(JComponent)buttonResource.get(id);
        if( button!=null)
        {
            return button;
        }
        JComponent comboBox = (JComponent)comboBoxResource.get(id);
        if(comboBox!=null)
        {
            return comboBox;
        }
        ToolBarToggleButton  toggleButton = (ToolBarToggleButton) toggleButtonResource.get(id);
         if(toggleButton!=null)
         {
             // Returning a toggle button also turns off its focus painting as a side effect.
             toggleButton.setFocusPainted(false);
             return toggleButton;
         }
        return null;
    }
    public void setSelected(String id,boolean select)
    {
        // Both the check-box item and the toggle button sharing the id are set, keeping the menu
        // and tool bar in step; ids of other kinds are ignored.
        JComponent checkBoxMenuItem =(JComponent)menuItemResource.get(id);
        if(checkBoxMenuItem!=null)
        {
            if(checkBoxMenuItem instanceof JCheckBoxMenuItem)
            {
                ((JCheckBoxMenuItem)checkBoxMenuItem).setSelected(select);
            }

        }
        JComponent  toggleButton = (JComponent) toggleButtonResource.get(id);
        if(toggleButton!=null)
        {
            if(toggleButton instanceof ToolBarToggleButton)
            {
                ((ToolBarToggleButton)toggleButton).setSelected(select);
            }
        }
    }
    public Vector getSelectAllId()
    {
    	Vector v=new Vector();
    	// Collects ids of all check-box items whatever their current selection, in Hashtable
    	// iteration order.
    	for(String key:(Set<String>)menuItemResource.keySet())
    	{
    		Object  menuItem=menuItemResource.get(key);
	        if(menuItem!=null )
	        {
	            if((menuItem instanceof JCheckBoxMenuItem))
	            {
	            	v.add(key);	            
	            }
	        }
    	}    	
        return v;
    }

    public boolean getSelected(String id)
    {
        // When the id names a check-box item, its selection state is the answer.
        JComponent checkBoxMenuItem =(JComponent)menuItemResource.get(id);
        if(checkBoxMenuItem!=null)
        {
            if(checkBoxMenuItem instanceof JCheckBoxMenuItem)
            {
                return ((JCheckBoxMenuItem)checkBoxMenuItem).isSelected();
            }
        }
        JComponent toggleButton =(JComponent)toggleButtonResource.get(id);
        if(toggleButton!=null)
        {
            if(checkBoxMenuItem instanceof ToolBarToggleButton)
            {
                return ((ToolBarToggleButton)checkBoxMenuItem).isSelected();
            }
        }
        // Any id with no check-box item ends here with false.
        return false;
    }    
    protected void createDefaultToolBarElement(JToolBar tempToolBar,NodeList nl)
    {
    	// Each child element resolves its idref in the table chosen by the element name; a Button
    	// or JToggleButton idref must name a declared entry or the calls on it fail.
    	int nlLen    = nl.getLength();
        Element item = null;
        String id    = null;
        for (int j = 0; j < nlLen; j++) 
        {
            Node node = nl.item(j);
            if (node instanceof Element) 
            {
                item    = (Element)node;
                id = item.getAttribute(IDREF);
                if(node.getNodeName().equals(BUTTON))
                {
                    ToolBarButton b = (ToolBarButton)buttonResource.get(id);
                    // Removing before adding keeps this object registered once even when the tool
                    // bars are rebuilt around the same shared button.
                    b.removeActionListener(this);
                    b.addActionListener(this);
                    b.setFocusPainted(false);
                    b.setName(id);
                    // Container.add takes the shared button out of any earlier parent, so a
                    // rebuild moves it into the new tool bar.
                    tempToolBar.add(b);
                }
                else if(node.getNodeName().equals(EMPTY))
                {
                    // Each Empty gets its own separator, registered as a property change listener
                    // of the bar it is placed in.
                    ToolBarSeparator sep = createToolBarSeparator(tempToolBar);
                    sep.setName(id);
                    tempToolBar.addPropertyChangeListener(sep);
                    tempToolBar.add(sep);
                }
                else if(node.getNodeName().equals(COMBOBOX))
                {
                    JComboBox comboBox = (JComboBox)comboBoxResource.get(id);
                    tempToolBar.add(comboBox);
                }
                else if(node.getNodeName().equals(INTEGERCOMBOBOX))
                {
                    ToolBarIntegerComboBox comboBox = (ToolBarIntegerComboBox)comboBoxResource.get(id);
                    tempToolBar.add(comboBox);
                }
                else if(node.getNodeName().equals(GROUPCOMBOBOX))
                {
                    JSortComboBox comboBox = (JSortComboBox)comboBoxResource.get(id);
                    tempToolBar.add(comboBox);
                }
                else if(node.getNodeName().equals(TOGGLEBTN))
                {
                    ToolBarToggleButton b = (ToolBarToggleButton)toggleButtonResource.get(id);
                    b.removeActionListener(this);
                    b.addActionListener(this);
                    b.setFocusPainted(false);
                    b.setName(id);
                    tempToolBar.add(b);
                }
                else if(node.getNodeName().equals(GROUPBAR))
                {
                    // The combination button made during initControlBts is reused here; its popup
                    // is rebuilt and it is added only when the element is a GroupBar.
                    CombinationButton  combinationButtons = createGroupBtns(node);
                    if (combinationButtons != null)
                        tempToolBar.add(combinationButtons);
                }
            }
        }
    }
    
    protected ToolBarSeparator createToolBarSeparator(JToolBar toolBar)
    {
        return new ToolBarSeparator(toolBar);
    }
    protected Vector createDefaultToolBar()
    {
    	// Clearing first lets repeated calls rebuild the bars without piling up stale tool bars in
    	// the shared vector.
    	tbVector.removeAllElements();
    	NodeList nodeList = doc.getElementsByTagName(TOOLBARLIST);
     	int nodeListLen   = nodeList.getLength();  
    	for(int i=0;i<nodeListLen;i++)
    	{   		
    		Element  elem  = (Element)nodeList.item(i);
    		NodeList  nl = elem.getChildNodes();
    		String tbId = elem.getAttribute(ID);
    		JToolBar ltoolBar = new JToolBar();
    		ltoolBar.setName(tbId);
    		// A fixed 4 by 20 gap is placed before the first element of each bar.
    		ltoolBar.addSeparator(new Dimension(4,20));
    		createDefaultToolBarElement(ltoolBar,nl);
    		tbVector.add(ltoolBar);
    	}    	
    	return tbVector;
    }
        
    protected CombinationButton createCombinationButton(ToolBarButton mainbtn,ToolBarButton btn,ToolBarButton ctlbt,String id)
    {
        // The popup listener is given the shared buttonResource and eventResource tables together
        // with the main and shown buttons.
        CombinationButton combinationBtn = new CombinationButton(mainbtn,btn,ctlbt);
        combinationBtn.setPopGroupBarButtonListener(new PopGroupBarButtonListener(buttonResource,eventResource,mainbtn,btn));
        // The key is the control id plus the "COMBINATION" message text, the same key
        // createGroupBtns checks before creating another.
        buttonResource.put(id+JDesgResource.getMessage("COMBINATION"),combinationBtn);
        // Registered so setEnabled reaches this button.
        combinationBtnContainer.add(combinationBtn);        
        return combinationBtn;
    }
    protected CombinationButton createGroupBtns(Node node)
    {
        CombinationButton combinationBtn = null;
        // A node that is not a GroupBar returns null untouched, which lets initControlBts pass
        // every tool bar child here.
        String id = ((Element)node).getAttribute(IDREF);
        if(node.getNodeName().equals(GROUPBAR))
        {
            
            String showId = ((Element)node).getAttribute(IDREFSHOW);
            ToolBarButton mainBtn = (ToolBarButton)buttonResource.get(id);
            ToolBarButton defaultBtn = (ToolBarButton)buttonResource.get(showId);
            // The main button's event id is remapped to the shown button's name, which is its id;
            // for example idref "align" with idrefShow "alignLeft" makes the main button report
            // "alignLeft". The idref, idrefShow and idrefControl attributes must all name declared
            // buttons.
            eventResource.remove(mainBtn);
            eventResource.put(mainBtn,defaultBtn.getName());
            mainBtn.setCurrBtn(defaultBtn);
            mainBtn.removeActionListener(this);
            mainBtn.addActionListener(this);
            mainBtn.setFocusPainted(false);
            mainBtn.setHaveChildFlag(true);        
            String ctlbtId = ((Element)node).getAttribute(IDREFCONTROL);
            ToolBarButton ctlbt = (ToolBarButton)buttonResource.get(ctlbtId);
            mainBtn.setControl(ctlbt);
            ctlbt.setFocusPainted(false);
            ctlbt.setName(ctlbtId);
            // Only the first call per control id creates the combination button; the later call
            // from createDefaultToolBar reuses it.
            if(buttonResource.get(ctlbtId+JDesgResource.getMessage("COMBINATION"))==null)
            {
                createCombinationButton(mainBtn,defaultBtn,ctlbt,ctlbtId);              
            }
            combinationBtn  = (CombinationButton)buttonResource.get(ctlbtId+JDesgResource.getMessage("COMBINATION"));
            // The current button is reset to the shown one and the popup and child list are
            // cleared, so each call rebuilds the group from the definition without duplicate
            // entries.
            combinationBtn.setCurBtn(defaultBtn);  
            combinationBtn.clearPopMenu();     
            NodeList      nl       = node.getChildNodes();
            int           groupItemLength    = nl.getLength();    
            Element       item   = null;
            mainBtn.getVecChild().clear();
            for (int k = 0; k < groupItemLength; k++) 
            {
                Node nodeItem = nl.item(k);
                if (nodeItem instanceof Element) 
                {
                    item = (Element)nodeItem;
                    String itemId  = item.getAttribute(IDREF);
                    if(nodeItem.getNodeName().equals(MENUITEM))
                    {
                        // The idref must name an element declared under MenuBar, otherwise the
                        // lookup is null and the next calls fail.
                        ButtonInformation menuItem  = (ButtonInformation)itemsResource.get(itemId);
                        JMenuItem menuItem1 = null;
                        // A menu item already held for this id is reused, so a rebuild does not
                        // attach its listeners a second time.
                        if((menuItem1=combinationBtn.getMenuItem(menuItem.getID()))==null)
                        {
                            // New popup items are built visible and enabled whatever the declared
                            // attributes, then listened to by both this object and the popup
                            // listener.
                            menuItem1 = createMenuItem(menuItem.getName(), menuItem.getIconStr(), 
                            "true","true", menuItem.getMnemStr(), menuItem.getAccel());  
                            menuItem1.setName(menuItem.getID()); 
                            menuItem1.addActionListener(this);
                            menuItem1.addActionListener(combinationBtn.getPopGroupBarButtonListener());
                            eventResource.put(menuItem1,menuItem.getID());    
                        }
                        combinationBtn.addMenuItem(menuItem.getID(),menuItem1);
                        mainBtn.setVecChild(menuItem1);
                    }
                    if(nodeItem.getNodeName().equals(EMPTY))
                    {
                        // An Empty child adds a separator to both the popup and the main button's
                        // child list.
                        combinationBtn.addSepa();
                        mainBtn.setVecChild(new JSeparator());
                    }                    
                }
            }               
            // Either branch leaves the id mapped to this main button, replacing any earlier one.
            if(controlButtonResource.get(id)==null)
            {
                controlButtonResource.put(id,mainBtn);
            }
            else 
            {
                controlButtonResource.remove(id);
                controlButtonResource.put(id,mainBtn);
            }
        }
        return combinationBtn;
    }
    protected void initControlBts()
    {
        // Runs during the resource build, before any tool bar exists, so combination buttons are
        // created and registered in combinationBtnContainer even when tool bars are never built.
        NodeList nodeList = doc.getElementsByTagName(TOOLBARLIST);
    	int nodeListLen   = nodeList.getLength();  
    	for(int i=0;i<nodeListLen;i++)
    	{   		
    		Element  elem  = (Element)nodeList.item(i);
    		NodeList  nl = elem.getChildNodes();
    		for(int j=0;j<nl.getLength();j++)
    		{
    		    Node node = nl.item(j);
                if (node instanceof Element) 
                {
                    createGroupBtns(node);
                }
    		}
    	}    	        
    }
    public Object getComponentFromMenu(Object theEvent)
    {
        // The key is the component instance: the result is its id, an empty string for a control
        // button with event="true", or null for anything unregistered.
        return eventResource.get(theEvent);
    }
}
