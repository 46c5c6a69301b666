/*
 * Gives static access to one shared ParseTemplate, created once when the class loads, which holds
 * the template list's groups, items and members along with their descriptions, file names and
 * icons. Nearly every method forwards to it unchanged, so all callers read and edit the same
 * in-memory data. save writes that data to template.xml in DesignerResource.templatePath. addItem
 * and addGroup follow each add with initItem or initGroup on the parser, and addMembers replaces a
 * group's member list in two passes.
 */
package com.mirevo.designer.template;

import guitools.api.DesignerResource;

import java.io.File;
import java.util.Vector;

import javax.swing.ImageIcon;

/**
 * The TemplateTools class is used to provide methods for manipulating the
 * XML configuration file that contains a list of templates and their
 * descriptions.
 */
public class TemplateTools{

    /**
     * Shared by every caller; getParseTemplate hands out this same instance, so changes made
     * through it are also seen by the static methods here.
     */
    private static ParseTemplate parseTemplate;
    static{
      parseTemplate=new ParseTemplate();
    }

    public static ParseTemplate getParseTemplate(){
	return parseTemplate;
    }

    public static Vector getMemberByGroup(String des){
	return parseTemplate.getMemberByGroup(des);
    }

    public static String getItemByDes(String des){
	return parseTemplate.getItemByDes(des);
    }

    public static String getDesByItem(String item){
	return parseTemplate.getDesByItem(item);
    }

    public static String getTemplateFileNameByItem(String item){
	return parseTemplate.getTemplateFileNameByItem(item);
    }

    public static void setDesTemplateFileNameByItem(String item, String des,
						    String fileName){
	parseTemplate.setDesTemplateFileNameByItem(item,des,fileName);
    }
    public static String getDesByGroup(String item){
	return parseTemplate.getGroupDes(item);
    }

    public static void setDesByGroup(String item, String des){
	parseTemplate.setDesByGroup(item,des);
    }
    public static void setGroupNameByGroup(String group, String gName){
	parseTemplate.setGroupNameByGroup(group,gName);
    }
    public static void setItemNameByItem(String item, String iName){
	parseTemplate.setItemNameByItem(item,iName);
    }
    public static String getGroupIconByGroup(String item){
	return parseTemplate.getGroupImage(item);
    }

    public static String getFileByItem(String item){
	return parseTemplate.getFileByItem(item);
    }

    public static String getGroupByFile(String fileName){
	return parseTemplate.getGroupByFile(fileName);
    }

    public static boolean isGroupExist(String des){
	return parseTemplate.isGroupExist(des);
    }

    public static boolean isItemExist(String item){
	return parseTemplate.isItemExist(item);
    }

    public static boolean isMemExist(String group, String mem){
	return parseTemplate.isMemExist(group, mem);
    }

    public static ImageIcon getItemImageByDes(String des){
	return parseTemplate.getItemImageByDes(des);
    }

    public static String getDefaultGroupName(){
	return parseTemplate.getDefaultGroupName();
    }

    public static String getDefaultGroupIcon(){
	return parseTemplate.getDefaultGroupImage();
    }

    /**
     * Checks only the disk, not the parsed list: the result is true when a file of that name
     * exists under the template path.
     */
    public static boolean isItemForFileExist(String fileName){
	boolean b=false;
	// The path is built by plain concatenation, so templatePath must end with a separator; with
	// "templates/" and "a.xml" the file tested is templates/a.xml.
	File file=new File(DesignerResource.templatePath+fileName);
	if(file.exists())
	    b=true;
	return b;
    }

    public static void addItem(String itemName, String des, String fileName,
			       String group, String icon){
	// The add comes before initItem; addGroup keeps the same add-then-init order with initGroup.
	parseTemplate.addItem(itemName, des, fileName, group, icon);
	parseTemplate.initItem();
    }

    public static void addGroup(String name, String des, String icon){
	parseTemplate.addGroup(name, des, icon);
	parseTemplate.initGroup();
    }

    public static void save(){
	// The target file name is fixed; as in isItemForFileExist, templatePath must end with a
	// separator.
	String fileName=DesignerResource.templatePath+"template.xml";
	parseTemplate.saveXML(fileName);
    }

    public static void deleteItem(String item){
	parseTemplate.deleteItem(item);
    }

    public static void deleteGroup(String group){
	parseTemplate.deleteGroup(group);
    }

    public static Vector getGroups(){
	return parseTemplate.getGroupVec();
    }

    public static String getMemberByGroupString(String group){
	return parseTemplate.getMemberByGroupString(group);
    }

    /**
     * Replaces rather than merges: every current member of the group is deleted, then mems is
     * added in its own order, so an empty mems leaves the group with no members. For example,
     * current members a and b with mems [b, c] end with members b and c.
     */
    public static void addMembers(Vector mems, String group){
	Vector alreadyMems=getMemberByGroup(group);
	int size=alreadyMems.size();
	for(int i=0;i<size;i++){
	    parseTemplate.deleteMember(group,(String)alreadyMems.get(i));
	}


	for(int i=0;i<mems.size();i++)
	    parseTemplate.addMember(group,(String)mems.get(i));
    }
    /**
     * The argument order differs from the parser's: this method takes member then group, while the
     * parser call takes group then member.
     */
    public static void deleteMember(String mem, String group){
	parseTemplate.deleteMember(group, mem);
    }
    public static void setMemberName(String mem, String newMem){
	parseTemplate.setMemberName(mem, newMem);
    }
}
