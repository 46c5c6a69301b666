/*
 * Loads a template XML document through the superclass and mirrors its Item and Group elements
 * into lookup tables keyed by name, so descriptions, icons, images and template files can be read
 * without walking the DOM. The constructor fills these tables with initItem and initGroup once the
 * document exists. The item and group edit methods then change the DOM element and the matching
 * tables together, so both stay in step. Group membership is never cached: member lookups and
 * edits walk the Group element's children each time. Root-level defaults are read and written
 * directly on the first Template element.
 */
package com.mirevo.designer.template;

import com.mirevo.designer.util.JDesgResource;

import guitools.api.DesignerResource;
import guitools.swing.component.multiList.CustomLabel;
import guitools.util.ParseXML;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ParseTemplate extends ParseXML {
    public final static String ROOT = "Template";
    public final static String ITEM = "Item";
    public final static String GROUP = "Group";
    public final static String MEMBER = "member";
    public final static String NAME = "name";
    public final static String DES = "description";
    public final static String ICON = "icon";
    public final static String IMAGE = "image";
    public final static String TEMPLATE = "template";
    public final static String ITEM_DEFAULT_ICON = "item_default_icon";
    public final static String ITEM_DEFAULT_IMAGE = "item_default_image";
    public final static String GROUP_DEFAULT_IMAGE = "group_default_image";
    /**
     * Item tables keyed by the name attribute; descriptionToItem is the reverse of
     * itemDescriptions and maps each description back to its name. An item with no description is
     * mapped to and from its own name, so both tables get an entry for every parsed or added item.
     */
    private Hashtable itemDescriptions, descriptionToItem, itemImages, itemIcons, itemTemplates;
    /**
     * Group tables hold only non-empty icon and description attributes, so a missing key means the
     * attribute was blank or absent.
     */
    private Hashtable groupIcons, groupDescriptions;
    /**
     * Names in document order when parsed; renames move a name to the end of its list.
     */
    private Vector groupNames = new Vector(), itemNames = new Vector();

    public ParseTemplate() {
        // Reads template.xml from the designer's template directory.
        this(DesignerResource.templatePath + "template.xml");
    }

    public ParseTemplate(String xmlName) {
        super(xmlName);
        // initItem and initGroup read the inherited doc field, so they must come after
        // super(xmlName).
        initItem();
        initGroup();
    }

    /**
     * Rebuilds every item table from scratch, so calling it again discards table edits and
     * re-reads the DOM. getElementsByTagName finds Item elements at any depth. Example: an Item
     * with name a, empty description and icon x.png gives itemDescriptions a->a, descriptionToItem
     * a->a, itemIcons a->x.png, and nothing in itemImages or itemTemplates.
     */
    public void initItem() {
        itemDescriptions = new Hashtable();
        descriptionToItem = new Hashtable();
        itemImages = new Hashtable();
        itemIcons = new Hashtable();
        itemTemplates = new Hashtable();
        itemNames = new Vector();

        NodeList list = doc.getElementsByTagName(ITEM);
        Element e;
        for (int j = 0; j < list.getLength(); j++) {
            e = (Element) list.item(j);
            itemNames.add(e.getAttribute(NAME));
            // getAttribute returns an empty string for a missing attribute, so empty and absent
            // are treated alike.
            if (!e.getAttribute(DES).equals("")) {
                itemDescriptions.put(e.getAttribute(NAME), e.getAttribute(DES));
                // When two items share a description, the later one wins in descriptionToItem.
                descriptionToItem.put(e.getAttribute(DES), e.getAttribute(NAME));
            } else {
                itemDescriptions.put(e.getAttribute(NAME), e.getAttribute(NAME));
                descriptionToItem.put(e.getAttribute(NAME), e.getAttribute(NAME));
            }
            if (!e.getAttribute(IMAGE).equals(""))
                itemImages.put(e.getAttribute(NAME), e.getAttribute(IMAGE));
            if (!e.getAttribute(ICON).equals(""))
                itemIcons.put(e.getAttribute(NAME), e.getAttribute(ICON));
            if (!e.getAttribute(TEMPLATE).equals(""))
                itemTemplates.put(e.getAttribute(NAME), e.getAttribute(TEMPLATE));
        }
    }

    /**
     * Same rebuild pattern for groups, but a group with no description gets no table entry, and
     * getGroupDes then returns an empty string.
     */
    public void initGroup() {
        groupIcons = new Hashtable();
        groupDescriptions = new Hashtable();
        groupNames = new Vector();

        NodeList list = doc.getElementsByTagName(GROUP);
        Element e;
        for (int j = 0; j < list.getLength(); j++) {
            e = (Element) list.item(j);
            groupNames.add(e.getAttribute(NAME));
            if (!e.getAttribute(ICON).equals(""))
                groupIcons.put(e.getAttribute(NAME), e.getAttribute(ICON));
            if (!e.getAttribute(DES).equals(""))
                groupDescriptions.put(e.getAttribute(NAME), e.getAttribute(DES));
        }
    }

    /**
     * Reads the root's item_default_icon attribute and resolves it against the template directory;
     * null when it is unset. getGroupIcon falls back to this.
     */
    public ImageIcon getDefaultIcon() {
        NodeList list = doc.getElementsByTagName(ROOT); // first and only one.
        Element e = (Element) list.item(0);
        String templateName = e.getAttribute(ITEM_DEFAULT_ICON);
        if (!templateName.equals(""))
            return new ImageIcon(DesignerResource.templatePath + templateName);
        else return null;
    }

    /**
     * Same attribute as getDefaultIcon, returned as the bare file name.
     */
    public String getDefaultItemIcon() {
        NodeList list = doc.getElementsByTagName(ROOT); // first and only one.
        Element e = (Element) list.item(0);
        String defaultName = e.getAttribute(ITEM_DEFAULT_ICON);
        if (!defaultName.equals(""))
            return defaultName;
        else return null;
    }

    /**
     * Only the DOM attribute changes; no table caches root defaults, so the getters see the new
     * value at once.
     */
    public void setDefaultItemIcon(String newValue) {
        NodeList list = doc.getElementsByTagName(ROOT); // first and only one.
        Element e = (Element) list.item(0);
        e.setAttribute(ITEM_DEFAULT_ICON, newValue);
    }

    public String getDefaultItemImage() {
        NodeList list = doc.getElementsByTagName(ROOT); // first and only one.
        Element e = (Element) list.item(0);
        String imageName = e.getAttribute(ITEM_DEFAULT_IMAGE);
        if (!imageName.equals(""))
            return imageName;
        else return null;
    }

    public void setDefaultItemImage(String newValue) {
        NodeList list = doc.getElementsByTagName(ROOT); // first and only one.
        Element e = (Element) list.item(0);
        e.setAttribute(ITEM_DEFAULT_IMAGE, newValue);
    }

    public String getDefaultGroupImage() {
        NodeList list = doc.getElementsByTagName(ROOT); // first and only one.
        Element e = (Element) list.item(0);
        String imageName = e.getAttribute(GROUP_DEFAULT_IMAGE);
        if (!imageName.equals(""))
            return imageName;
        else return null;
    }

    public void setDefaultGroupImage(String newValue) {
        NodeList list = doc.getElementsByTagName(ROOT); // first and only one.
        Element e = (Element) list.item(0);
        e.setAttribute(GROUP_DEFAULT_IMAGE, newValue);
    }

    /**
     * Expects at least one Group element. Reads the DOM rather than groupNames, so it follows
     * document order even after renames.
     */
    public String getDefaultGroupName() {
        NodeList list = doc.getElementsByTagName(GROUP); // the first group is the default
        Element e = (Element) list.item(0);
        String groupName = e.getAttribute(NAME);
        if (!groupName.equals(""))
            return groupName;
        else return null;
    }

    /**
     * Bare file name from the table, or null when the item had no image attribute.
     */
    public String getItemImage(String name) {
        String fileName = (String) itemImages.get(name);
        if (fileName != null)
            return fileName;
        else
            return null;
    }

    public String getItemIcon(String name) {
        String fileName = (String) itemIcons.get(name);
        if (fileName != null)
            return fileName;
        else
            return null;
    }

    /**
     * Uses the group's own icon file, else falls back to the root's default item icon, which may
     * itself be null.
     */
    public ImageIcon getGroupIcon(String groupName) {
        String fileName = (String) groupIcons.get(groupName);
        if (fileName != null)
            return new ImageIcon(DesignerResource.templatePath + fileName);
        else return getDefaultIcon();
    }

    /**
     * get group image name
     */
    public String getGroupImage(String groupName) {
        // Reads groupIcons, so the group image name is the group's icon attribute.
        String fileName = (String) groupIcons.get(groupName);
        if (fileName != null)
            return fileName;
        else return null;
    }

    /**
     * Empty string, not null, when the group has no description.
     */
    public String getGroupDes(String groupName) {
        String des = (String) groupDescriptions.get(groupName);
        if (des != null)
            return des;
        else return "";
    }

    /**
     * Updates the first Group with that name in both the DOM and the table; an unknown name
     * changes nothing.
     */
    public void setDesByGroup(String groupName, String newDes) {
        if (groupName == null || groupName.equals(""))
            return;
        Element e;
        NodeList list = doc.getElementsByTagName(GROUP);
        for (int j = 0; j < list.getLength(); j++) {
            e = (Element) list.item(j);
            if (e.getAttribute(NAME).equals(groupName)) {
                e.setAttribute(DES, newDes);
                groupDescriptions.put(groupName, newDes);
                return;
            }
        }
    }

    /**
     * Renames the first matching group in the DOM and re-keys the name list and both group tables.
     * Member elements are children of the Group element, so they follow the rename. Example:
     * renaming A to B with icon a.png leaves groupIcons B->a.png and no A key.
     */
    public void setGroupNameByGroup(String orgGroupName, String newName) {
        if (orgGroupName == null || orgGroupName.equals(""))
            return;
        Element e;
        Object object = null;
        NodeList list = doc.getElementsByTagName(GROUP);
        for (int j = 0; j < list.getLength(); j++) {
            e = (Element) list.item(j);
            if (e.getAttribute(NAME).equals(orgGroupName)) {
                e.setAttribute(NAME, newName);
                // Vector.remove(Object) drops the first equal entry and the new name goes to the
                // end, so list order changes.
                groupNames.remove(orgGroupName);
                groupNames.add(newName);

                object = groupIcons.get(orgGroupName);
                groupIcons.remove(orgGroupName);
                // Only a value that existed is re-added, so a group without an icon stays absent
                // from the table.
                if (object != null)
                    groupIcons.put(newName, object);

                object = groupDescriptions.get(orgGroupName);
                groupDescriptions.remove(orgGroupName);
                if (object != null)
                    groupDescriptions.put(newName, object);
                return;
            }
        }
    }

    /**
     * Renames the first matching item and moves its entry in each item table to the new key. Group
     * members that carry the old name are not touched; setMemberName renames those separately.
     */
    public void setItemNameByItem(String orgItem, String newName) {
        if (orgItem == null || orgItem.equals(""))
            return;
        Element e;
        Object object = null;
        NodeList list = doc.getElementsByTagName(ITEM);
        for (int j = 0; j < list.getLength(); j++) {
            e = (Element) list.item(j);
            if (e.getAttribute(NAME).equals(orgItem)) {
                e.setAttribute(NAME, newName);
                itemNames.remove(orgItem);
                itemNames.add(newName);

                object = itemDescriptions.get(orgItem);
                itemDescriptions.remove(orgItem);
                if (object != null) {
                    itemDescriptions.put(newName, object);
                    // The description keeps its reverse key, and putting over it replaces the old
                    // name with newName.
                    descriptionToItem.put(object, newName);
                }

                object = itemImages.get(orgItem);
                itemImages.remove(orgItem);
                if (object != null)
                    itemImages.put(newName, object);

                object = itemIcons.get(orgItem);
                itemIcons.remove(orgItem);
                if (object != null)
                    itemIcons.put(newName, object);

                object = itemTemplates.get(orgItem);
                itemTemplates.remove(orgItem);
                if (object != null)
                    itemTemplates.put(newName, object);
                return;
            }
        }
    }

    /**
     * @return Vector -class is CustomLabel
     */
    public Vector getGroupLabel(int style) {
        Vector group = new Vector();
        for (int i = 0; i < groupNames.size(); i++) {
            String groupName = (String) groupNames.get(i);
            CustomLabel cl = null;
            // style 1 uses the group's own icon, any other style the report panel icon
            if (style == 1) {
                cl = new CustomLabel(groupName, getGroupIcon(groupName));
                cl.setStyle(1);
            } else {
                // Any style other than 1, such as 0 or 3, gets the report panel icon and style 2.
                cl = new CustomLabel(groupName, JDesgResource.getIcon("rptpanel"));
                cl.setStyle(2);
            }
            group.add(cl);
        }
        return group;
    }

    /**
     * @return Vector -include member of groupName
     */
    public Vector getMemberByGroup(String groupName) {
        // Only the first group with that name is read. Child nodes include whitespace text, so
        // only Element children count, each adding its name attribute. An unknown group yields an
        // empty Vector.
        NodeList list = doc.getElementsByTagName(GROUP);
        Element e;
        Node n;
        Vector member = new Vector();
        for (int i = 0; i < list.getLength(); i++) {
            e = (Element) list.item(i);
            if (e.getAttribute(NAME).equals(groupName)) {
                NodeList memberList = e.getChildNodes();
                for (int j = 0; j < memberList.getLength(); j++) {
                    n = memberList.item(j);
                    if (n instanceof Element)
                        member.add(((Element) n).getAttribute(NAME));
                }
                break;
            }
        }
        return member;
    }

    /**
     * @return String -members of groupName, separated by two spaces
     */
    public String getMemberByGroupString(String groupName) {
        // Example: members x and y give "x  y  " with a trailing separator; no members give an
        // empty string.
        Vector v = getMemberByGroup(groupName);
        Object[] arr = v.toArray();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < arr.length; i++) {
            sb.append(arr[i]).append("  ");
        }
        return sb.length() != 0 ? sb.toString() : "";
    }

    /**
     * @return String -Item name
     */
    public String getItemByDes(String description) {
        // Null when no item has that description; items without one are found by their name.
        return (String) descriptionToItem.get(description);
    }

    /**
     * @return String -Item description
     */
    public String getDesByItem(String item) {
        return (String) itemDescriptions.get(item);
    }

    /**
     * @return String -Item template
     */
    public String getTemplateFileNameByItem(String item) {
        return (String) itemTemplates.get(item);
    }

    /**
     * Changes the description when des is non-null, otherwise the template file when fineName is
     * non-null; one call never changes both.
     */
    public void setDesTemplateFileNameByItem(String item, String des, String fineName) {
        if (item == null || item.equals(""))
            return;
        Element e;
        String temp;
        NodeList list = doc.getElementsByTagName(ITEM);
        for (int j = 0; j < list.getLength(); j++) {
            e = (Element) list.item(j);
            if (e.getAttribute(NAME).equals(item)) {
                if (des != null) {
                    e.setAttribute(DES, des);
                    temp = (String) itemDescriptions.get(item);
                    // The old description's reverse entry is dropped first so it no longer
                    // resolves to this item.
                    descriptionToItem.remove(temp);
                    itemDescriptions.put(item, des);
                    descriptionToItem.put(des, item);
                } else if (fineName != null) {
                    e.setAttribute(TEMPLATE, fineName);
                    itemTemplates.put(item, fineName);
                }
                break;
            }
        }
    }

    /**
     * Matches the name case-insensitively in the DOM and returns its template attribute, which is
     * empty if the item has none. With no match it derives a file name: "report" becomes
     * "report.tpl", while "report.tpl" is returned unchanged.
     */
    public String getFileByItem(String item) {
        NodeList nl = doc.getElementsByTagName(ITEM);
        Element el;
        for (int i = 0; i < nl.getLength(); i++) {
            el = (Element) nl.item(i);
            if (el instanceof Element && item.equalsIgnoreCase(el.getAttribute(NAME)))
                return el.getAttribute(TEMPLATE);
        }
        String item2 = item;
        if (!item2.endsWith(".tpl"))
            item2 += ".tpl";
        return item2;
    }

    /**
     * @return String -get group name by it's memeber_tpl file name
     */
    public String getGroupByFile(String memeber_tpl) {
        // Compares each member name plus ".tpl" exactly, case included, and returns the first
        // group containing it, or null. Example: "sales.tpl" matches a member named sales.
        NodeList nl = doc.getElementsByTagName(GROUP);
        Element el;
        NodeList memberList;
        Node n;
        for (int i = 0; i < nl.getLength(); i++) {
            el = (Element) nl.item(i);
            memberList = el.getChildNodes();
            for (int j = 0; j < memberList.getLength(); j++) {
                n = memberList.item(j);
                if (n instanceof Element && (((Element) n).getAttribute(NAME) + ".tpl").equals(memeber_tpl))
                    return el.getAttribute(NAME);
            }
        }
        return null;
    }

    /**
     * @return boolean -is Group Exist
     */
    public boolean isGroupExist(String group) {
        // Case-insensitive over the cached names, so "Main" and "main" count as the same; null is
        // never found.
        for (int i = 0; i < groupNames.size(); i++)
            if (group != null && group.equalsIgnoreCase((String) groupNames.get(i)))
                return true;
        return false;
    }

    /**
     * @return boolean -is Item Exist
     */
    public boolean isItemExist(String item) {
        // Same case-insensitive check over item names.
        for (int i = 0; i < itemNames.size(); i++)
            if (item != null && item.equalsIgnoreCase((String) itemNames.get(i)))
                return true;
        return false;
    }

    public boolean isMemExist(String group, String member) {
        // Unlike the two checks above, compares case-sensitively and only within the first group
        // of that name.
        Vector v = getMemberByGroup(group);
        for (int i = 0; i < v.size(); i++)
            if (((String) v.get(i)).equals(member))
                return true;
        return false;
    }

    /**
     * @return ImageIcon
     */
    public ImageIcon getItemImageByDes(String des) {
        String imageName = null;
        // Chains description to item name to image file to template-directory path; null if either
        // lookup misses.
        if (descriptionToItem.get(des) != null && itemImages.get(descriptionToItem.get(des)) != null)
            imageName = DesignerResource.templatePath + itemImages.get(descriptionToItem.get(des));
        if (imageName != null)
            return new ImageIcon(imageName);
        return null;
    }

    /**
     * @return groupVec
     */
    public Vector getGroupVec() {
        // Returns the field itself, so callers see later edits and their own changes affect
        // isGroupExist and getGroupLabel.
        return groupNames;
    }

    /**
     * @return itemVec
     */
    public Vector getItemVec() {
        return itemNames;
    }

    /**
     * Appends a Group as the last child of the document element and registers it without checking
     * for an existing name; with duplicates, lookups that stop at the first match find the older
     * group. Blank description or image gives no table entry.
     */
    public void addGroup(String oldGroup, String groupDesc, String groupImage) {
        Element group = doc.createElement(GROUP);
        doc.getDocumentElement().appendChild(group);
        group.setAttribute(NAME, oldGroup);
        group.setAttribute(DES, groupDesc);
        group.setAttribute(ICON, groupImage);
        groupNames.add(oldGroup);
        if (!group.getAttribute(ICON).equals(""))
            groupIcons.put(group.getAttribute(NAME), group.getAttribute(ICON));
        if (!group.getAttribute(DES).equals(""))
            groupDescriptions.put(group.getAttribute(NAME), group.getAttribute(DES));
    }

    /**
     * Appends an Item under the document element; the five arguments are written in order to name,
     * description, icon, image and template, and the tables are then filled from those attributes.
     */
    public void addItem(String oldItem, String itemDesc, String itemTpl, String itemIcon, String itemImage) {
        Element item = doc.createElement(ITEM);
        doc.getDocumentElement().appendChild(item);
        item.setAttribute(NAME, oldItem);
        item.setAttribute(DES, itemDesc);
        item.setAttribute(ICON, itemTpl);
        item.setAttribute(IMAGE, itemIcon);
        item.setAttribute(TEMPLATE, itemImage);
        itemNames.add(oldItem);
        if (!item.getAttribute(DES).equals("")) {
            itemDescriptions.put(item.getAttribute(NAME), item.getAttribute(DES));
            descriptionToItem.put(item.getAttribute(DES), item.getAttribute(NAME));
        } else {
            itemDescriptions.put(item.getAttribute(NAME), item.getAttribute(NAME));
            descriptionToItem.put(item.getAttribute(NAME), item.getAttribute(NAME));
        }
        if (!item.getAttribute(IMAGE).equals(""))
            itemImages.put(item.getAttribute(NAME), item.getAttribute(IMAGE));
        if (!item.getAttribute(ICON).equals(""))
            itemIcons.put(item.getAttribute(NAME), item.getAttribute(ICON));
    }

    /**
     * Adds the member to every Group with that name, not only the first, and does not check for
     * duplicates.
     */
    public void addMember(String group, String member) {
        NodeList list = doc.getElementsByTagName(GROUP);
        Node n;
        Element e;
        for (int i = 0; i < list.getLength(); i++) {
            n = list.item(i);
            if (n instanceof Element && ((Element) n).getAttribute(NAME).equals(group)) {
                e = doc.createElement(MEMBER);
                e.setAttribute(NAME, member);
                ((Element) n).appendChild(e);
            }
        }
    }

    /**
     * Changes the DOM and the cached icon and description tables.
     */
    public void modifyGroup(String group, String groupDesc, String groupImage) {
        // A blank description or image removes the table entry through putOrRemove, so getGroupDes
        // and getGroupIcon fall back to their defaults.
        NodeList list = doc.getElementsByTagName(GROUP);
        Node n;
        for (int i = 0; i < list.getLength(); i++) {
            n = list.item(i);
            if (n instanceof Element && ((Element) n).getAttribute(NAME).equals(group)) {
                ((Element) n).setAttribute(NAME, group);
                ((Element) n).setAttribute(DES, groupDesc);
                ((Element) n).setAttribute(ICON, groupImage);
                putOrRemove(groupIcons, group, ((Element) n).getAttribute(ICON));
                putOrRemove(groupDescriptions, group, ((Element) n).getAttribute(DES));
                break;
            }
        }
    }

    /**
     * Rewrites the first item named oldItem, taking description, icon, image and template in that
     * order from the last four arguments, then rebuilds its table entries.
     */
    public void modifyItem(String oldItem, String itemDesc, String itemTpl, String itemIcon, String itemImage) {
        NodeList list = doc.getElementsByTagName(ITEM);
        Node n;
        for (int i = 0; i < list.getLength(); i++) {
            n = list.item(i);
            if (n instanceof Element && ((Element) n).getAttribute(NAME).equals(oldItem)) {
                ((Element) n).setAttribute(NAME, oldItem);
                ((Element) n).setAttribute(DES, itemDesc);
                ((Element) n).setAttribute(ICON, itemTpl);
                ((Element) n).setAttribute(IMAGE, itemIcon);
                ((Element) n).setAttribute(TEMPLATE, itemImage);
                Element e = (Element) n;
                Object o = itemDescriptions.get(oldItem);
                if (o != null)
                    descriptionToItem.remove(o);
                // An empty description falls back to the item's name, as in initItem, so the
                // reverse lookup keeps working.
                String des = e.getAttribute(DES).equals("") ? oldItem : e.getAttribute(DES);
                itemDescriptions.put(oldItem, des);
                descriptionToItem.put(des, oldItem);
                putOrRemove(itemImages, oldItem, e.getAttribute(IMAGE));
                putOrRemove(itemIcons, oldItem, e.getAttribute(ICON));
                putOrRemove(itemTemplates, oldItem, e.getAttribute(TEMPLATE));
                break;
            }
        }
    }

    /**
     * Keeps the rule that tables hold only non-empty values: "" removes the key, anything else
     * replaces it; value must not be null.
     */
    private void putOrRemove(Hashtable table, String key, String value) {
        if (value.equals(""))
            table.remove(key);
        else
            table.put(key, value);
    }

    public void deleteGroup(String group) {
        // Removes the matching Group from the first Template element, so the Group must be its
        // direct child; member children go with it.
        Element root = (Element) doc.getElementsByTagName(ROOT).item(0);
        NodeList list = doc.getElementsByTagName(GROUP);
        Element e;
        for (int i = 0; i < list.getLength(); i++) {
            e = (Element) list.item(i);
            if (e.getAttribute(NAME).equals(group)) {
                root.removeChild(e);
                groupNames.remove(group);
                groupIcons.remove(group);
                groupDescriptions.remove(group);
                break;
            }
        }
    }

    public void deleteItem(String item) {
        Element root = (Element) doc.getElementsByTagName(ROOT).item(0);
        NodeList list = doc.getElementsByTagName(ITEM);
        Element e;
        for (int i = 0; i < list.getLength(); i++) {
            e = (Element) list.item(i);
            if (e.getAttribute(NAME).equals(item)) {
                root.removeChild(e);
                itemNames.remove(item);
                // Read before itemDescriptions loses the entry, otherwise the reverse key could
                // not be found.
                Object o = itemDescriptions.get(item);
                descriptionToItem.remove(o);
                itemDescriptions.remove(item);
                itemImages.remove(item);
                itemIcons.remove(item);
                itemTemplates.remove(item);
                break;
            }
        }
    }

    /**
     * Removes the first matching member within groups named group, then stops; other groups are
     * untouched.
     */
    public void deleteMember(String group, String member) {
        NodeList list = doc.getElementsByTagName(GROUP);
        Node n;
        NodeList memberList;
        Element e;
        for (int i = 0; i < list.getLength(); i++) {
            e = (Element) list.item(i);
            if (e.getAttribute(NAME).equals(group)) {
                memberList = e.getChildNodes(); // have PCDATA
                for (int j = 0; j < memberList.getLength(); j++) {
                    n = memberList.item(j);
                    if (n instanceof Element && ((Element) n).getAttribute(NAME).equals(member)) {
                        e.removeChild(n);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Renames only the first member with oldName in document order across all groups; later ones
     * keep the old name.
     */
    public void setMemberName(String oldName, String newName) {
        NodeList list = doc.getElementsByTagName(GROUP);
        Element e;
        Node n;
        NodeList memberList;
        for (int i = 0; i < list.getLength(); i++) {
            e = (Element) list.item(i);
            memberList = e.getChildNodes(); // have PCDATA
            for (int j = 0; j < memberList.getLength(); j++) {
                n = memberList.item(j);
                if (n instanceof Element && ((Element) n).getAttribute(NAME).equals(oldName)) {
                    ((Element) n).setAttribute(NAME, newName);
                    return;
                }
            }
        }
    }
}
