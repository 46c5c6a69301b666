/*
 * Loads and saves the toolbar layout as an XML file whose root holds a ToolBars element of ToolBar
 * entries. Loading goes through the ParseXML superclass into doc; if no document results,
 * initDocument builds an empty ToolBarSetting root with one ToolBars child.
 * getTBarsInfoFromUserXML turns each ToolBar element into a ToolbarInfo whose children are
 * resolved through the menu parser. saveTBarSettingsToFile replaces the ToolBars element with one
 * built from the live toolbars, maps every component back to a menu id through the same parser,
 * and writes the file. The element and attribute names used on both sides must stay in step, or
 * saved layouts read back wrong.
 */
package com.mirevo.designer.ui.viewers.frame;

import guitools.swing.component.common.IntegerComboBox;
import guitools.swing.component.common.JSortComboBox;
import guitools.swing.component.customtoolbar.CombinationButton;
import guitools.swing.component.customtoolbar.ControlToolBarButton;
import guitools.swing.component.customtoolbar.CustomToolBar;
import guitools.swing.component.customtoolbar.ToolbarInfo;
import guitools.swing.component.menu.GroupBarInfo;
import guitools.swing.component.menu.ToolBarButton;
import guitools.swing.component.menu.ToolBarToggleButton;
import guitools.util.ParseXML;
import guitools.windows.lookandfeel.DockingToolBarUI;

import java.awt.Component;
import java.awt.Point;
import java.io.File;
import java.net.MalformedURLException;
import java.util.Vector;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;

import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ParserMainToolBar extends ParseXML {

    /*-------TAGS METATAG-----*/
    public final String TOOLBARSETTING = "ToolBarSetting";
    public final String TOOLBARS = "ToolBars";
    public final String TOOLBAR = "ToolBar";
    private static final String NAME_ATTR = "name";
    private static final String SHOW_ATTR = "Show";
    private static final String PARENT_NAME_ATTR = "parentName";
    private static final String STYLE_ATTR = "Style";
    private static final String X_ATTR = "x";	//floatX
    private static final String Y_ATTR = "y";	//floatY
    private static final String IDREF_ATTR = "idref";
    private static final String EMPTY_TAG = "Empty";
    private static final String BUTTON_TAG = "Button";
    private static final String TOGGLE_BUTTON_TAG = "JToggleButton";
    private static final String COMBO_BOX_TAG = "ComboBox";
    private static final String MENU_ITEM_TAG = "MenuItem";
    private final String GROUP_BAR_TAG = "GroupBar";
    private final String IDREF_CONTROL_ATTR = "idrefControl";
    private final String IDREF_SHOW_ATTR = "idrefShow";
    protected final String INTEGERCOMBOBOX = "IntegerComboBox";
    protected final String GROUPCOMBOBOX = "GroupComboBox";
    /*-------TAGS METATAG-----*/
    protected String tbarFileName;
    /**
     * Resolves idref values to menu items on load and resolves components back to menu ids on
     * save.
     */
    ParseMainMenu menuParser;
    boolean settingFlag = false;

    /**
     * The path is converted to a file URL so the superclass can parse it before initDocument
     * checks doc.
     */
    protected ParserMainToolBar(ParseMainMenu menuParser, String fileName,
                                boolean settingFlag) throws MalformedURLException {
        super(new File(fileName).toURL());
        this.tbarFileName = fileName;
        this.menuParser = menuParser;
        this.settingFlag = settingFlag;
        initDocument();
    }

    /**
     * Nothing is passed to the superclass to load here. When doc is null, initDocument supplies an
     * empty document, and fileName is still the save target.
     */
    protected ParserMainToolBar(ParseMainMenu menuParser, String fileName)
            throws MalformedURLException {
        this.tbarFileName = fileName;
        this.menuParser = menuParser;
        initDocument();
    }

    /**
     * Leaves an existing document untouched. A new one gets the same root and ToolBars layout that
     * saving later replaces.
     */
    private void initDocument() {
        if (doc == null) {
            doc = getBuilder().getDOMImplementation().createDocument(
                    null, TOOLBARSETTING, null);
            Element toolBar = doc.createElement(TOOLBARS);
            doc.getDocumentElement().appendChild(toolBar);
        }
    }

    /**
     * getElementsByTagName searches the whole document in order, so toolbars come back in the
     * order they were saved: north, south, east, west, then floating.
     */
    public Vector getTBarsInfoFromUserXML() {
        Vector retVal = new Vector();
        NodeList nodes = doc.getElementsByTagName(TOOLBAR);
        for (int i = 0; i < nodes.getLength(); i++) {
            if (!(nodes.item(i) instanceof Element)) {
                continue;
            }
            Element tBarElement = (Element) nodes.item(i);
            String name = tBarElement.getAttribute(NAME_ATTR);
            // Only the exact text "false" hides a toolbar; a missing Show attribute reads as an
            // empty string and counts as shown.
            boolean show = (tBarElement.getAttribute(SHOW_ATTR).equals("false")) ? false : true;
            ToolbarInfo tbi = new ToolbarInfo(name, show);
            tbi.parentName = tBarElement.getAttribute(PARENT_NAME_ATTR);
            // Style, x and y must be numeric. An absent attribute reads as an empty string, and
            // Integer.parseInt then throws NumberFormatException.
            tbi.style = Integer.parseInt(tBarElement.getAttribute(STYLE_ATTR));
            tbi.x = Integer.parseInt(tBarElement.getAttribute(X_ATTR));
            tbi.y = Integer.parseInt(tBarElement.getAttribute(Y_ATTR));
            NodeList childs = tBarElement.getChildNodes();
            Vector vecChilds = new Vector();
            for (int j = 0; j < childs.getLength(); j++) {
                if (!(childs.item(j) instanceof Element)) {
                    continue;
                }
                Element childElement = (Element) childs.item(j);
                String idref = childElement.getAttribute(IDREF_ATTR);

                // A child with an idref becomes a group or a menu item; a child without one, such
                // as an Empty element, becomes a JSeparator.
                if (idref != null && !idref.equals("")) {
                    if (childs.item(j).getNodeName().equals(GROUP_BAR_TAG)) {

                        GroupBarInfo gbi = new GroupBarInfo();
                        gbi.setidref(idref);
                        gbi.setidrefControl(childElement
                                .getAttribute(IDREF_CONTROL_ATTR));
                        gbi.setidrefShow(childElement
                                .getAttribute(IDREF_SHOW_ATTR));
                        /** -----gbi has childs------ */
                        NodeList groupchilds = childs.item(j).getChildNodes();
                        int size = groupchilds.getLength();
                        // Only MenuItem children add their idref, and Empty children add the
                        // literal marker "Empty"; other child tags are ignored.
                        for (int k = 0; k < size; k++) {
                            Node node = groupchilds.item(k);
                            if (!(node instanceof Element)) {
                                continue;
                            }

                            String id = ((Element) node).getAttribute(IDREF_ATTR);
                            if (node.getNodeName().equals(MENU_ITEM_TAG)) {
                                gbi.addChild(id);
                            }
                            if (node.getNodeName().equals(EMPTY_TAG)) {
                                gbi.addChild("Empty");
                            }
                        }
                        /** -----gbi has childs------ */
                        vecChilds.add(gbi);
                    } else {
                        // Any non-group tag with an idref, whether Button, ComboBox or MenuItem,
                        // is resolved by id through the menu parser, so the element's tag is not
                        // used here.
                        vecChilds.add(this.menuParser.getMenuItem(idref));
                    }
                } else {
                    vecChilds.add(new JSeparator());
                }
            }
            tbi.setChilds(vecChilds);
            retVal.add(tbi);
        }
        return retVal;
    }

    /**
     * Insertion sort on the number after the last dot of each parent panel name, such as
     * "H.North.2". Each input goes before the first placed toolbar with a larger number, or at the
     * end if none is larger, so equal numbers keep input order. Tracing 3, 1, 2: [3], then 1 goes
     * before 3, then 2 goes before 3, giving [1, 2, 3]. Placed entries are read from character 8,
     * just past the 8-character "H.North." or "H.South." prefix, so this only fits those two
     * groups; the first input is never parsed.
     */
    private Vector sortByParentName(Vector vecIn) {
        Vector vecRet = new Vector();

        if (vecIn.size() <= 0) {
            return vecRet;
        }

        vecRet.add(vecIn.get(0));

        for (int i = 1; i < vecIn.size(); i++) {
            String parentName = ((CustomToolBar) vecIn.get(i))
                    .getParentPanelName();
            int next = Integer.parseInt(parentName.substring(parentName.lastIndexOf(".") + 1));

            int nRetVecSize = vecRet.size();
            for (int j = 0; j < nRetVecSize; j++) {
                int cmp = Integer.parseInt(((CustomToolBar) vecRet.get(j))
                        .getParentPanelName().substring(8));
                if (next < cmp) {
                    vecRet.add(j, vecIn.get(i));
                    // Setting j to the captured size ends the scan after an insert. The loop bound
                    // is that captured size, so the growing vector is not rescanned.
                    j = nRetVecSize;
                } else if (j == vecRet.size() - 1) {
                    vecRet.add(vecIn.get(i));
                }
            }
        }
        return vecRet;
    }

    public void saveTBarSettingsToFile(Vector vecTbars) throws DOMException {

        NodeList oldToolBars = doc.getElementsByTagName(TOOLBARS);
        // All old ToolBars elements are removed, even for an empty list, so the file holds exactly
        // one ToolBars element after saving.
        if (oldToolBars != null) {
            // getElementsByTagName gives a live list, so items are removed counting down from the
            // end to avoid skipping any.
            for (int k = oldToolBars.getLength() - 1; k >= 0; k--) {
                doc.getDocumentElement().removeChild(oldToolBars.item(k));
            }
        }

        Vector vecEastTbars = new Vector();
        Vector vecFloatingTbars = new Vector();
        Vector vecNorthTbars = new Vector();
        Vector vecSouthTbars = new Vector();
        Vector vecWestTbars = new Vector();
        // Toolbars are grouped by the prefix of their parent panel name; any name outside the four
        // docking prefixes counts as floating.
        for (int i = 0; i < vecTbars.size(); i++) {

            CustomToolBar customToolBar = (CustomToolBar) vecTbars.get(i);
            if (customToolBar.getParentPanelName().startsWith("H.North")) {
                vecNorthTbars.add(vecTbars.get(i));
            } else if (customToolBar.getParentPanelName().startsWith("H.South")) {
                vecSouthTbars.add(vecTbars.get(i));
            } else if (customToolBar.getParentPanelName().startsWith("V.East")) {
                vecEastTbars.add(vecTbars.get(i));
            } else if (customToolBar.getParentPanelName().startsWith("V.West")) {
                vecWestTbars.add(vecTbars.get(i));
            } else {
                vecFloatingTbars.add(vecTbars.get(i));
            }
        }

        // Only the north and south rows are sorted by row number; east, west and floating toolbars
        // keep the order they have in vecTbars.
        vecNorthTbars = sortByParentName(vecNorthTbars);
        vecSouthTbars = sortByParentName(vecSouthTbars);

        Element toolBars = doc.createElement(TOOLBARS);
        doc.getDocumentElement().appendChild(toolBars);

        for (int i = 0; i < vecNorthTbars.size(); i++) {
            Element element = null;
            element = createToolBarElement((CustomToolBar) vecNorthTbars.get(i));
            toolBars.appendChild(element);
        }
        for (int i = 0; i < vecSouthTbars.size(); i++) {
            Element element = null;
            element = createToolBarElement((CustomToolBar) vecSouthTbars.get(i));
            toolBars.appendChild(element);
        }
        for (int i = 0; i < vecEastTbars.size(); i++) {
            Element element = null;
            element = createToolBarElement((CustomToolBar) vecEastTbars.get(i));
            toolBars.appendChild(element);
        }
        for (int i = 0; i < vecWestTbars.size(); i++) {
            Element element = null;
            element = createToolBarElement((CustomToolBar) vecWestTbars.get(i));
            toolBars.appendChild(element);
        }
        for (int i = 0; i < vecFloatingTbars.size(); i++) {
            CustomToolBar tbar = (CustomToolBar) vecFloatingTbars.get(i);
            Element element = null;
            // For a floating toolbar on screen, the stored floating position is refreshed from the
            // float dialog's location before writing, which needs the toolbar's UI to be a
            // DockingToolBarUI. A toolbar that is not showing keeps its last floating X and Y.
            if (tbar.isShowing()) {
                Point adjustPoi = ((DockingToolBarUI) tbar.getUI()).getFloatDialog().getLocation();
                tbar.setFloatingX(adjustPoi.x);
                tbar.setFloatingY(adjustPoi.y);
            }
            element = createToolBarElement(tbar);
            toolBars.appendChild(element);
        }
        // Writes the whole document, including the new ToolBars element, to tbarFileName.
        this.save();
    }

    /**
     * Show is written from isShowing, so a toolbar that is not on screen at save time reads back
     * as hidden.
     */
    private Element createToolBarElement(CustomToolBar cTBarToParse) {
        Element element = doc.createElement(TOOLBAR);
        element.setAttribute(NAME_ATTR, cTBarToParse.getName());
        element.setAttribute(PARENT_NAME_ATTR, cTBarToParse.getParentPanelName());
        element.setAttribute(SHOW_ATTR, String.valueOf(cTBarToParse.isShowing()));
        element.setAttribute(STYLE_ATTR, String.valueOf(cTBarToParse.getStyle()));
        element.setAttribute(X_ATTR, String.valueOf(cTBarToParse.getFloatingX()));
        element.setAttribute(Y_ATTR, String.valueOf(cTBarToParse.getFloatingY()));
        Component[] elements = cTBarToParse.getToolBarElements();
        int size = elements.length;
        for (int i = 0; i < size; i++) {
            Element elementChild = null;
            Component comp = elements[i];
            // A combination button is saved as the button it currently shows.
            if (comp instanceof CombinationButton) {
                comp = ((CombinationButton) comp).getShowBtn();
            }
            if (comp instanceof ToolBarButton) {
                // A control button with no counterpart in the menu is left out of the file.
                if (comp instanceof ControlToolBarButton) {
                    Component c = (Component) this.menuParser.getComponentFromMenu(comp);
                    if (c == null) {
                        continue;
                    }
                }
                boolean bFlag = ((ToolBarButton) comp).getHaveChildFlag();
                Vector vecChild = ((ToolBarButton) comp).getVecChild();
                // A button flagged as having children, with at least one child, is written as a
                // GroupBar; otherwise it is saved as a plain item.
                if (bFlag && vecChild.size() > 0) {
                    elementChild = createGroupBarElement((ToolBarButton) comp);
                } else {
                    elementChild = createItemElement(comp);
                }
            } else {
                elementChild = createItemElement(comp);
            }

            if (elementChild != null) {
                element.appendChild(elementChild);
            }
        }
        return element;
    }

    /**
     * The GroupBar keeps the button name as idref plus the names of its control and currently
     * shown button, matching the attributes getTBarsInfoFromUserXML reads back. Children go
     * through createItemElement, and null results are dropped.
     */
    private Element createGroupBarElement(ToolBarButton groupButton) {
        Element element = doc.createElement(GROUP_BAR_TAG);
        element.setAttribute(IDREF_ATTR, groupButton.getName());
        element.setAttribute(IDREF_CONTROL_ATTR,
                groupButton.getControl().getName());
        element.setAttribute(IDREF_SHOW_ATTR,
                groupButton.getCurrBtn().getName());
        Vector vecChild = groupButton.getVecChild();
        for (int j = 0; j < vecChild.size(); j++) {
            Element chEle = createItemElement(vecChild.get(j));
            if (chEle != null) {
                element.appendChild(chEle);
            }
        }
        return element;
    }

    //todo return directly.
    private Element createItemElement(Object c) {
        Element element = null;
        if (c instanceof IntegerComboBox) {
            element = doc.createElement(INTEGERCOMBOBOX);
            element.setAttribute(IDREF_ATTR, this.menuParser.getComponentFromMenu(c).toString());
            element.setAttribute(NAME_ATTR, ((IntegerComboBox) c).getToolTipText());
        } else if (c instanceof JSortComboBox) {
            element = doc.createElement(GROUPCOMBOBOX);
            element.setAttribute(IDREF_ATTR, this.menuParser.getComponentFromMenu(c).toString());
            element.setAttribute(NAME_ATTR, ((JSortComboBox) c).getToolTipText());
        } else if (c instanceof JComboBox) {
            element = doc.createElement(COMBO_BOX_TAG);
            element.setAttribute(IDREF_ATTR, this.menuParser.getComponentFromMenu(c).toString());
            element.setAttribute(NAME_ATTR, ((JComboBox) c).getToolTipText());
        } else if (c instanceof ToolBarButton) {
            element = doc.createElement(BUTTON_TAG);
            element.setAttribute(IDREF_ATTR, this.menuParser.getComponentFromMenu(c).toString());
            element.setAttribute(NAME_ATTR, ((ToolBarButton) c).getToolTipText());
        } else if (c instanceof ToolBarToggleButton) {
            element = doc.createElement(TOGGLE_BUTTON_TAG);
            element.setAttribute(IDREF_ATTR, this.menuParser.getComponentFromMenu(c).toString());
            element.setAttribute(NAME_ATTR, ((ToolBarToggleButton) c).getToolTipText());
        } else if (c instanceof JMenu) {
            element = doc.createElement(TOGGLE_BUTTON_TAG);
            element.setAttribute(IDREF_ATTR, this.menuParser.getComponentFromMenu(c).toString());
            element.setAttribute(NAME_ATTR, ((JMenu) c).getToolTipText());
        } else if (c instanceof JCheckBoxMenuItem) {
            element = doc.createElement(TOGGLE_BUTTON_TAG);
            element.setAttribute(IDREF_ATTR, this.menuParser.getComponentFromMenu(c).toString());
            element.setAttribute(NAME_ATTR, ((JCheckBoxMenuItem) c).getText());
        } else if (c instanceof JMenuItem) {
            element = doc.createElement(MENU_ITEM_TAG);
            element.setAttribute(IDREF_ATTR, this.menuParser.getComponentFromMenu(c).toString());
            element.setAttribute(NAME_ATTR, ((JMenuItem) c).getText());
        } else if (c instanceof JSeparator) {
            element = doc.createElement(EMPTY_TAG);
        }
        return element;
    }

    /**
     * Writes doc through the superclass to the path given at construction.
     */
    public void save() {
        this.saveXML(tbarFileName);
    }
}
