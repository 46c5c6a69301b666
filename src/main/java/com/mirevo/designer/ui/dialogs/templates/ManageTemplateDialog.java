/*
 * Provides a dialog for editing the report template catalogue: named groups, each with an image, a
 * description and an ordered list of item names, plus the item definitions themselves. At
 * construction it copies items and groups out of a ParseTemplate into string-array rows, a
 * name-to-members table and two list models, then shows the dialog. Button, key, selection and
 * drag-and-drop callbacks edit only those copies. Apply, Save and the closing prompt first record
 * the selected group's members and fields, then validate. Only if validation passes and something
 * changed do they rebuild the template's items and groups and write template.xml.
 */
package com.mirevo.designer.ui.dialogs.templates;

import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.template.ParseTemplate;
import com.mirevo.designer.template.TemplateTools;
import com.mirevo.designer.ui.dialogs.share.AddGroupDialog;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.api.DesignerResource;
import guitools.swing.component.dnd.DnDListener;
import guitools.swing.component.dnd.DnDScrollPane;
import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.CustomFileChooser;
import guitools.swing.dialog.ShowMessageDialog;
import guitools.toolkit.JDebug;

import java.awt.Container;
import java.awt.Point;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jet.JResource;
import jet.ReportEnv;

/**
 * Acts as the listener for every callback it registers. The group list, groupRows and the selected
 * index all share one index space, so every group edit must change groupModel and groupRows at the
 * same position.
 */
public class ManageTemplateDialog extends CommonContainer implements ActionListener, KeyListener, ListSelectionListener, DnDListener, WindowListener {
	/**
	 * Dialog taken from the shared container after construction; it is the parent of every child
	 * dialog and the one disposed on Save or Exit.
	 */
	private JDialog dialog = null;

	//panels
	private JPanel groupsPanel = null;
	private JPanel membersPanel = null;

	//the group scroll pane
	private DnDScrollPane groupsScrollPane = null;
	//the member scroll pane
	private DnDScrollPane membersScrollPane = null;

	//member panel buttons
	private JButton addMemberButton,removeMemberButton,moveMemberUpButton,moveMemberDownButton;
	//group panel buttons
	private JButton addGroupButton,removeGroupButton,moveGroupUpButton,moveGroupDownButton;

	//dialog buttons
	private JButton browseButton,saveButton,exitButton,itemButton,applyButton;

	private JTextField groupNameField;	//name field
	private JTextField groupDescriptionField;	//description field
	private JTextField groupImageField;	//image field
	private JList groupList;	//group list
	private JList memberList;	//members list
	private DefaultListModel groupModel;	//group list model
	private DefaultListModel memberModel;	//member list model

	/**
	 * Set by any edit; saveItems writes nothing while it is false, and windowClosing only prompts
	 * when it is true.
	 */
	private boolean changed = false;

	/**
	 * Holds the template both for reading at load time and for the delete, add and saveXML calls
	 * at save time.
	 */
	private ParseTemplate parseTemplate;	//template parser

	//Constants
	//Group Fields
	public static final int GNAME = 0;
	/**
	 * Column indices into a group row, which is a String[3]; the order differs from the argument
	 * order of ParseTemplate.addGroup (name, description, image).
	 */
	public static final int GIMAGE = 1;
	public static final int GDES = 2;
	//Item Fields
	public static final int INAME = 0;
	/**
	 * Column indices into an item row, which is a String[5]; saveItemsToTemplate reorders them
	 * into addItem's order of name, description, icon, image and template.
	 */
	public static final int IDES = 1;
	public static final int IIMAGE = 2;
	public static final int ITPL = 3;
	public static final int IICON = 4;

	/**
	 * Set as the two lists' component names, and compared case-insensitively with the drag and
	 * drop type strings in transactDnD and canDrag.
	 */
	public static final String GROUP = "group";	//group for dnd
	public static final String MEMBER = "member";	//member for dnd

	//group data
	private Vector groupRows;
	//item data
	private Vector itemRows;
	//group name data
	private Vector groupNames;
	//item name data
	private Vector itemNames;
	//members in group
	private Hashtable groupMembers;

	/**
	 * Index of the group whose fields and members are on screen. It starts at the int default 0,
	 * and it is the row that storeGroupMembers and valueChanged write back into.
	 */
	private int selectedGroupIndex; //current selected group index

	/**
	 * Filled by validateTemplate; a non-blank value stops Apply, Save and the closing prompt from
	 * saving.
	 */
	private String warningMessage = ""; //store warning message

	/**
	 * initComponents must run before loadTemplate, because loading fills the lists and text fields
	 * that it looks up. The window listener is attached before the dialog is shown.
	 */
	public ManageTemplateDialog(Container container) {
		super(container);
		initComponents();
		loadTemplate();

		dialog = simpleContainer.getDialog();
		dialog.addWindowListener(this);
		//display this dialog
		simpleContainer.showDialog();
	}

	/**
	 * Falls back to an empty ParseTemplate when TemplateTools has none. initMemberList must run
	 * before initGroupList, because initGroupList adds the first group's members to memberModel.
	 */
	private void loadTemplate() {
		parseTemplate = TemplateTools.getParseTemplate();
		if (parseTemplate == null)
			parseTemplate = new ParseTemplate();

		loadItems();
		loadGroups();
		initMemberList();
		initGroupList();
	}

	/**
	 * Load Items from template file
	 */
	private void loadItems() {
		// Cloned so the sorted copy, and its later replacement at save time, never alter the
		// parser's own vector.
		itemNames = (Vector)parseTemplate.getItemVec().clone(); //get items name in template
		itemNames = DesignerWrapAPI.getSortVector(itemNames); //sort items
		int len = itemNames.size();
		itemRows = new Vector(len);
		for (int i = 0;i < len; i++) {
			// One row per sorted item name; each column is read from the template by that name, so
			// the rows stay in sorted name order.
			String[] iName = new String[5];
			iName[INAME] = (String)itemNames.elementAt(i);
			iName[IDES] = parseTemplate.getDesByItem(iName[INAME]); //des
			iName [IICON] = parseTemplate.getItemIcon(iName[INAME]); //icon
			iName [IIMAGE] = parseTemplate.getItemImage(iName[INAME]); //image
			iName[ITPL] = parseTemplate.getFileByItem(iName[INAME]); //template
			itemRows.add(iName);
		}
	}

	/**
	 * Simple container init components.
	 */
	private void initComponents() {
		//panels
		groupsPanel = (JPanel)simpleContainer.getElement("groupsPanel");
		// Looks up each named element of the shared container, casts it to its Swing type and
		// wires this object as its listener. The lookups fail with a cast or null error if the
		// layout lacks a name.
		groupsPanel.setBorder(new TitledBorder(" "+JDesgResource.getMessage("GROUPS")+": "));
		//group scroll pane
		groupsScrollPane = (DnDScrollPane)simpleContainer.getElement("groupsPanel.groupsSPane");
		groupsScrollPane.addDnDListener(this);
		groupsScrollPane.setBorder(BorderFactory.createLoweredBevelBorder());

		//group list
		groupList = (JList)simpleContainer.getElement("groupsPanel.groupsSPane.groupsList");
		groupList.setName(GROUP);

		//group buttons
		addGroupButton = (JButton)simpleContainer.getElement("groupsPanel.addBtn");
		addGroupButton.addActionListener(this);
		removeGroupButton = (JButton)simpleContainer.getElement("groupsPanel.removeBtn");
		removeGroupButton.addActionListener(this);
		moveGroupUpButton = (JButton)simpleContainer.getElement("groupsPanel.upBtn");
		moveGroupUpButton.addActionListener(this);
		// The group up button starts disabled, and so do the member remove, up and down buttons;
		// updateGroupButtons and updateMemberButtons enable them later from the selection.
		moveGroupUpButton.setEnabled(false);
		moveGroupDownButton = (JButton)simpleContainer.getElement("groupsPanel.downBtn");
		moveGroupDownButton.addActionListener(this);

		//members panel
		membersPanel = (JPanel)simpleContainer.getElement("membersPanel");
		membersPanel.setBorder(new TitledBorder(" "+JDesgResource.getMessage("ITEMS")+": "));
		//members scroll pane
		membersScrollPane = (DnDScrollPane)simpleContainer.getElement("membersPanel.memberSPane");
		membersScrollPane.addDnDListener(this);
		membersScrollPane.setBorder(BorderFactory.createLoweredBevelBorder());

		//members list
		memberList = (JList)simpleContainer.getElement("membersPanel.memberSPane.memberList");
		memberList.setName(MEMBER);

		//members buttons
		addMemberButton = (JButton)simpleContainer.getElement("membersPanel.add1Btn");
		addMemberButton.addActionListener(this);
		removeMemberButton = (JButton)simpleContainer.getElement("membersPanel.remove1Btn");
		removeMemberButton.addActionListener(this);
		removeMemberButton.setEnabled(false);
		moveMemberUpButton = (JButton)simpleContainer.getElement("membersPanel.up1Btn");
		moveMemberUpButton.addActionListener(this);
		moveMemberUpButton.setEnabled(false);
		moveMemberDownButton = (JButton)simpleContainer.getElement("membersPanel.down1Btn");
		moveMemberDownButton.addActionListener(this);
		moveMemberDownButton.setEnabled(false);

		//dialog buttons and fields
		saveButton = (JButton)simpleContainer.getElement("saveBtn");
		saveButton.addActionListener(this);
		exitButton = (JButton)simpleContainer.getElement("exitBtn");
		exitButton.addActionListener(this);
		itemButton = (JButton)simpleContainer.getElement("itemBtn");
		itemButton.addActionListener(this);
		applyButton = (JButton)simpleContainer.getElement("applyBtn");
		applyButton.addActionListener(this);
		browseButton = (JButton)simpleContainer.getElement("browseBtn");
		browseButton.addActionListener(this);
		groupNameField = (JTextField)simpleContainer.getElement("grpnameField");
		groupDescriptionField = (JTextField)simpleContainer.getElement("grpdescriptionField");
		// Only the description and image fields get the key listener, so typing in the name field
		// never sets changed.
		groupDescriptionField.addKeyListener(this);
		groupImageField = (JTextField)simpleContainer.getElement("grpimageField");
		groupImageField.addKeyListener(this);
	}

	/**
	 * load groups from template
	 */
	private void loadGroups() {
		// Maps a group name to a Vector of member item names; groups without a member vector get
		// no entry.
		groupMembers = new Hashtable();	//stored group member
		groupNames = (Vector)parseTemplate.getGroupVec().clone();	//group names
		int len = groupNames.size();
		// groupRows stays index-aligned with groupModel from here on; every move or remove later
		// edits both at the same position.
		groupRows = new Vector(len);
		for (int i = 0; i < len; i++) {
			String[] iName = new String[3];	//column data
			iName[GNAME] = (String)groupNames.elementAt(i);
			iName[GIMAGE] = parseTemplate.getGroupImage(iName[GNAME]);
			iName[GDES] = parseTemplate.getGroupDes(iName[GNAME]);
			groupRows.add(iName);
			//load group data
			Vector groupVec = parseTemplate.getMemberByGroup(iName[GNAME]);
			// The parser's member vector is stored directly rather than copied. storeGroupMembers
			// later replaces entries with new vectors instead of editing them.
			if (groupVec != null)
				groupMembers.put(iName[GNAME],groupVec);
		}
	}

	/**
	 * Init members list
	 */
	private void initMemberList() {
		// The model is still empty when it is checked, so the listener below is what keeps the
		// member buttons matched to the selection afterwards.
		memberModel = new DefaultListModel();
		memberList.setModel(memberModel);	//set model
		if (memberModel.getSize() > 0) {
			memberList.setSelectedIndex(0);
		}
		memberList.addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					updateMemberButtons();
				}
			});
	}
	/**
	 * init group list
	 */
	private void initGroupList() {
		// Builds the group list from groupRows, preselects row 0 and shows that row's fields and
		// members. The members are read from the template, and a name that repeats is added only
		// once.
		groupModel = new DefaultListModel();
		for (int i = 0; i < groupRows.size(); i++) {
			String groupName = ((String[])groupRows.elementAt(i))[GNAME];
			groupModel.addElement(groupName);
		}
		//set model
		groupList.setModel(groupModel);
		if (groupModel.getSize() > 0) {
			groupList.setSelectedIndex(0);
			//check group exist
			if (groupModel.getElementAt(0) != null) {
				String groupName = (String)groupModel.getElementAt(0);
				groupNameField.setText(groupName);
				groupImageField.setText(((String[])groupRows.elementAt(0))[GIMAGE]);
				groupDescriptionField.setText(((String[])groupRows.elementAt(0))[GDES]);
				Vector groupVec = parseTemplate.getMemberByGroup(groupName);
				if (groupVec != null) {
					for (int i = 0;i < groupVec.size(); i++) {
						String itemName = (String)groupVec.elementAt(i);
						// Repeated names are skipped, so [a, b, a] shows as [a, b].
						if (memberModel.contains(itemName)) {
							continue;
						}
						memberModel.addElement(itemName);
					}
				}
			}
		}
		//add list selection listener to group list
		groupList.addListSelectionListener(this);
	}

	/**
	 * Save group members of last selected group
	 */
	private void storeGroupMembers() {
		// Snapshots memberModel into a new vector stored under the name at selectedGroupIndex. It
		// is called after each member edit so the table always holds the visible order.
		Vector vec = new Vector();
		try {
			// When no group exists, getElementAt throws ArrayIndexOutOfBoundsException; that is
			// caught and logged, so the member edit itself still stands.
			String groupName = groupModel.getElementAt(selectedGroupIndex).toString();
			int len = memberModel.size();
			for (int i = 0;i < len; i++) {
				vec.addElement((String)memberModel.elementAt(i));
			}
			groupMembers.put(groupName,vec);
		} catch (ArrayIndexOutOfBoundsException e) {
			JDebug.WARNING(e);
		}
	}

	/**
	 * Refresh data when another group name is selected
	 * @param index int index of selected group
	 */
	protected void refreshData(int index) {
		// Copies a group row's name, image and description into the text fields. A null list entry
		// clears them, and then disables the description and image fields, the browse button and
		// the remove button.
		String rootAxisName = (String)groupModel.getElementAt(index);
		if (rootAxisName == null) {
			groupNameField.setText("");
			groupDescriptionField.setText("");
			groupImageField.setText("");
		} else {
			groupNameField.setText(((String[])groupRows.elementAt(index))[GNAME]);
			groupImageField.setText(((String[])groupRows.elementAt(index))[GIMAGE]);
			groupDescriptionField.setText(((String[])groupRows.elementAt(index))[GDES]);
		}
		boolean flag = rootAxisName != null;
		groupDescriptionField.setEnabled(flag);
		groupImageField.setEnabled(flag);
		browseButton.setEnabled(flag);
		removeGroupButton.setEnabled(flag);
	}

	/**
	 * Dispatches on the source button. Apply and Save share the same store, commit and validate
	 * path, and a non-blank warning stops both before anything is written; Save then also disposes
	 * the dialog.
	 */
	public void actionPerformed(ActionEvent event) {
		Object obj = event.getSource();
		if (obj == addGroupButton) {	//group operation
			addNewGroup();
		} else if (obj == removeGroupButton) {
			removeGroup();
		} else if (obj == moveGroupUpButton) {
			moveGroupUp();
		} else if (obj == moveGroupDownButton) {
			moveGroupDown();
		} else if (obj == addMemberButton) {	//member operation
			// Each member operation is followed by storeGroupMembers, so groupMembers matches the
			// list before another group can be selected.
			selectMembers();
			storeGroupMembers();
		} else if (obj == removeMemberButton) {
			removeMember();
			storeGroupMembers();
		} else if (obj == moveMemberUpButton) {
			moveMemberUp();
			storeGroupMembers();
		} else if (obj == moveMemberDownButton) {
			moveMemberDown();
			storeGroupMembers();
		} else if (obj == itemButton) {	//items properties button
			// The result is read back once the constructor returns. changed is ORed so earlier
			// edits are not lost, and the returned vector replaces itemRows as the source for
			// saving.
			ItemsPropertiesDialog itemsDes = new ItemsPropertiesDialog(dialog,groupMembers,itemRows,groupRows,memberModel);
			changed = changed || itemsDes.isChanged();
			itemRows = itemsDes.getItemVector();
		} else if (obj == browseButton) {	//group image button
			browseImage();
		} else if (obj == applyButton) {
			storeGroupMembers();
			commitCurrentGroup();
			if (warningMessage.trim().length() != 0) {
				ShowMessageDialog.showMessageDialog(dialog, warningMessage, JDesgResource.getMessage("WARNING"), JOptionPane.WARNING_MESSAGE);
				return;
			}
			saveItems();
		} else if (obj == saveButton) {	//save button
			storeGroupMembers();
			commitCurrentGroup();
			if (warningMessage.trim().length() != 0) {
				ShowMessageDialog.showMessageDialog(dialog, warningMessage, JDesgResource.getMessage("WARNING"), JOptionPane.WARNING_MESSAGE);
				return;
			}
			saveItems();
			dialog.dispose();	//dispose dialog
		} else if (obj == exitButton) {	//exit button
			// dispose does not raise windowClosing, so Exit closes without the unsaved-changes
			// prompt.
			dialog.dispose();	//dispose dialog
		}
	}

	/**
	 * Save template items and groups data
	 */
	private void saveItems() {
		// Returns before touching any field or file when nothing changed, so an Apply with no
		// edits leaves template.xml untouched.
		if (!changed) { //no change has occurred
			return;
		}

		// Copies the visible image and description back into the selected row once more, so text
		// typed after commitCurrentGroup is included.
		int index = groupList.getSelectedIndex();
		if (index >= 0) {	//group selected
			((String[])groupRows.elementAt(index))[GIMAGE] = groupImageField.getText();
			((String[])groupRows.elementAt(index))[GDES] = groupDescriptionField.getText();
		}
		//save items
		saveItemsToTemplate();
		//save groups
		saveGroups();
		// Both saveItemsToTemplate and saveGroups call saveXML, so the file is written twice;
		// changed resets only after both have run.
		changed = false;
	}

	/**
	 * Save item data to template
	 */
	private void saveItemsToTemplate() {
		//remove all items from template
		int len = itemNames.size();
		// Every item known at load time or written by the last save is deleted and the current rows are added again, so items
		// removed in the items dialog drop out of the template.
		for (int i = 0; i < len; i++) {
			// Deletes the names in itemNames, which holds what was loaded or last saved, so the
			// next save deletes exactly what this one adds.
			parseTemplate.deleteItem((String)itemNames.elementAt(i));
		}
		//save to template
		int len1 = itemRows.size();
		// itemNames is rebuilt in the same loop that re-adds the rows, so it lists the names this
		// save added.
		itemNames = new Vector(len1);
		for (int i = 0;i < len1; i++) {
			String iName = ((String[])itemRows.elementAt(i))[INAME];
			itemNames.addElement(iName);
			String iDes = ((String[])itemRows.elementAt(i))[IDES];
			String iIcon = ((String[])itemRows.elementAt(i))[IICON];
			String iImage = ((String[])itemRows.elementAt(i))[IIMAGE];
			String iTpl = ((String[])itemRows.elementAt(i))[ITPL];
			// Argument order here is name, description, icon, image, template, which is not the
			// column order of the row.
			parseTemplate.addItem(iName,iDes,iIcon,iImage,iTpl);	//add to template
		}

		//save template xml
		parseTemplate.saveXML(DesignerResource.templatePath + "template.xml");
	}

	/**
	 * Save group data to template
	 */
	private void saveGroups() {
		// The groups are rebuilt in the same way. Deleting all names loaded or last saved first lets removed and
		// reordered groups be saved in list order.
		for (int i = 0; i < groupNames.size(); i++) {
			// The names come from groupNames, not groupRows, so a group removed from the list is
			// deleted here and then not re-added.
			parseTemplate.deleteGroup((String)groupNames.elementAt(i));
		}

		int len = groupRows.size();
		// Each group row is added and then its members are added in list order. The entry a
		// removed group leaves in groupMembers is never read, because only groupRows is walked.
		groupNames = new Vector(len);
		for (int i = 0;i < len; i++) {
			String gName = ((String[])groupRows.elementAt(i))[GNAME];
			groupNames.addElement(gName);
			String gImage = ((String[])groupRows.elementAt(i))[GIMAGE];
			String gDes = ((String[])groupRows.elementAt(i))[GDES];
			parseTemplate.addGroup(gName,gDes,gImage);
			// A group with no entry in groupMembers is saved with no members.
			Vector groupVec = (Vector)groupMembers.get(gName);
			if (groupVec != null) {
				for (int j = 0; j < groupVec.size(); j++) {
					parseTemplate.addMember(gName,(String)groupVec.get(j));
				}
			}
		}

		//save template xml
		parseTemplate.saveXML(DesignerResource.templatePath + "template.xml");
	}

	/**
	 * Record current changed group
	 */
	private void commitCurrentGroup() {
		// The fields are stored only when a group is selected, because a template may have no
		// groups.
		int index = groupList.getSelectedIndex();
		//store the fields of the selected group
		if (index >= 0) {
			((String[])groupRows.elementAt(index))[GIMAGE] = groupImageField.getText();
			((String[])groupRows.elementAt(index))[GDES] = groupDescriptionField.getText();
		}

		//validate template
		validateTemplate();
	}

	/**
	 * Builds warningMessage from two checks: every group must have at least one member, and every
	 * non-blank image must exist. For example, with groups A holding [x] and B holding [], the
	 * message gets one TEMPLATE_15 text naming B.
	 */
	private void validateTemplate() {
		warningMessage = "";	//clear warning message
		int len = groupRows.size();	//number of groups
		for (int i = 0; i < len; i++) {
			String gName = ((String[])groupRows.elementAt(i))[GNAME];
			Vector groupVec = (Vector)groupMembers.get(gName);
			// Both a missing entry and an empty vector count as an empty group.
			if (groupVec == null || groupVec.size() <= 0) {	//empty group
				warningMessage += JDesgResource.getMessage("TEMPLATE_15", gName);
			}
		}

		int len1 = groupRows.size();
		for (int i = 0; i < len1; i++) {
			int nField = ((String[])groupRows.elementAt(i)).length;
			// Starts at GIMAGE, so with a 3-column row only columns 1 and 2 are checked.
			// checkField ignores every column but the image.
			for (int j = GIMAGE; j < nField; j++) {
				checkField(i, j, ((String[])groupRows.elementAt(i))[j]);
			}
		}
	}

	/**
	 * Only the image column is validated. A blank value passes; otherwise the name is resolved
	 * against ReportEnv.templatePath, so "a.gif" must be an existing regular file at templatePath
	 * + "a.gif" or a TEMPLATE_5 warning naming the group is added.
	 */
	private void checkField(int rowIndex, int colIndex, String value) {
		switch (colIndex) {
			case GIMAGE: {
				if (value == null || value.trim().length() <= 0)
					break;
				File f =  new File(ReportEnv.templatePath + value);
				if (f.exists() && f.isFile() && value != null) {
					// imageOk
				} else {
					warningMessage += JDesgResource.getMessage("TEMPLATE_5", ((String[])groupRows.elementAt(rowIndex))[GNAME]);
				}
				} break;
			default:
				break;
		}
	}

	/**
	 * Opens a file chooser for .gif files that starts in the designer's template directory. A pick
	 * is accepted only when its directory matches ReportEnv.templatePath.
	 */
	private void browseImage() {
		//declare a file chooser
		CustomFileChooser fc = new CustomFileChooser();
		fc.FileChooserWithEvent(
			dialog,
			JDesgResource.getMessage("FILE_SELECT_IMAGE"),
			JDesgResource.getMessage("MNC_OPEN").charAt(0),
			CustomFileChooser.OPEN_DIALOG,
			new File("*.gif"),
			".gif",
			JDesgResource.getMessage("FILE_OPERATION_GIF"),
			new File(DesignerResource.templatePath),
			true);
		String path = fc.getPathName();
		String fName = fc.getFileName();
		if (fc.isOk() && path!=null && fName != null) {
			// Rejects an image from any other directory with an error dialog, so the field never
			// holds a file that the relative check in checkField cannot resolve.
			if (!isSavePath(path, ReportEnv.templatePath)) {
				ShowMessageDialog.showMessageDialog(dialog, JResource.getMessage("Tmpl_1", ReportEnv.templatePath), JDesgResource.getMessage("WARNING"), JOptionPane.ERROR_MESSAGE);
				return;
			}
			// Only the bare file name is stored, because checkField resolves images relative to
			// the template directory.
			groupImageField.setText(fName);	//set name
			changed = true;
		}
	}

	/** 判断是否为文件转储路径 */
	public static boolean isSavePath(String s, String s1)
	{
		// Compares two directory paths as File objects after lower-casing both on Windows. On
		// Windows, "C:\Tmpl" and "c:\tmpl" count as the same path.
		boolean flag = System.getProperty("os.name").indexOf("Windows") >= 0;
		if (flag)
		{
			s = s.toLowerCase();
			s1 = s1.toLowerCase();
		}
		return(new File(s)).equals(new File(s1));
	}

	/**
	 * move selected member down
	 */
	private void moveMemberDown() {
		// Requires a selection that is not the last row, as updateMemberButtons enforces. With [a,
		// b, c] and index 0, removing a gives [b, c], inserting at 1 gives [b, a, c], and index 1
		// is selected.
		int selectedIndex = this.memberList.getSelectedIndex();
		String moveValue = (String)memberModel.getElementAt(selectedIndex);
		memberModel.remove(selectedIndex);
		memberModel.add(selectedIndex+1,moveValue);
		this.memberList.setSelectedIndex(selectedIndex+1);
		updateMemberButtons();
		changed = true;
	}

	/**
	 * move selected member up
	 */
	private void moveMemberUp() {
		// Requires a selection above row 0. Each call moves the item one row and keeps it
		// selected, so repeated calls from transactDnD keep moving the same item.
		int selectedIndex = this.memberList.getSelectedIndex();
		String moveValue = (String)memberModel.getElementAt(selectedIndex);
		memberModel.remove(selectedIndex);
		memberModel.add(selectedIndex-1,moveValue);
		this.memberList.setSelectedIndex(selectedIndex-1);
		updateMemberButtons();
		changed = true;
	}

	/**
	 * After removal the selection stays at the same index, clamped to the new end. Removing index
	 * 2 from [a, b, c] leaves [a, b] with index 1 selected; an emptied list selects nothing.
	 */
	private void removeMember() {
		int index = memberList.getSelectedIndex();
		if (index != -1) {
			memberModel.removeElementAt(index);
		}
		if (index >= memberModel.getSize()) {
			index = memberModel.getSize() - 1;
		}
		if (index >= 0)
			memberList.setSelectedIndex(index);

		updateMemberButtons();
		changed = true;
	}

	/**
	 * Enables remove for any selection, up above row 0 and down above the last row; a single-item
	 * list therefore allows remove only.
	 */
	void updateMemberButtons() {
		int index = memberList.getSelectedIndex();
		//-- remove button --
		removeMemberButton.setEnabled(index >= 0);
		//-- move up button --
		moveMemberUpButton.setEnabled(index > 0);
		//-- move down button --
		moveMemberDownButton.setEnabled(index >= 0 && index < memberModel.getSize() - 1);
	}

	/**
	 * Passes the current members and all item rows to AddTemplateDialog, then appends each
	 * returned name not already listed, keeping the returned order.
	 */
	private void selectMembers() {
		Vector members = new Vector(memberModel.size());
		int len = memberModel.size();
		for (int i = 0; i < len; i++) {
			members.addElement(memberModel.elementAt(i));
		}
		Vector moveLeft = new AddTemplateDialog(dialog,itemRows,members).getSelectList();
		if (moveLeft != null && moveLeft.size() > 0) {
			for (int i = 0; i < moveLeft.size(); i++) {
				if (!memberModel.contains(moveLeft.elementAt(i))) {
					memberModel.addElement(moveLeft.elementAt(i));
				}
			}
		}
		// changed is set even when nothing was picked.
		changed = true;
	}

	/**
	 * Update Group buttons
	 */
	private void updateGroupButtons() {
		// Uses the same enabling rules as the member buttons, but for the group list.
		int index = groupList.getSelectedIndex();
		//-- remove button --
		removeGroupButton.setEnabled(index >= 0);
		//-- move up button --
		moveGroupUpButton.setEnabled(index > 0);
		//-- move down button --
		moveGroupDownButton.setEnabled(index >= 0 && index < groupModel.size() - 1);
	}

	/**
	 * Move group down
	 */
	private void moveGroupDown() {
		// Moves the group's name and row together so groupModel and groupRows stay aligned.
		// selectedGroupIndex is moved before setSelectedIndex, so valueChanged saves the fields
		// into the moved row at its new position.
		int index = groupList.getSelectedIndex();
		String value = (String)groupModel.getElementAt(index);
		String[] group = (String[])groupRows.elementAt(index);
		groupModel.remove(index);
		groupRows.removeElementAt(index);
		groupModel.add(index+1,value);
		groupRows.add(index+1,group);
		//set new selected index
		if (index <= groupModel.getSize() - 1) {
			selectedGroupIndex = index + 1;
			groupList.setSelectedIndex(index + 1);
		}
		updateGroupButtons();
		changed = true;
	}

	/**
	 * Move group up
	 */
	private void moveGroupUp() {
		// Mirror of moveGroupDown for one row up; it requires a selection above row 0, as
		// updateGroupButtons enforces.
		int index = groupList.getSelectedIndex();
		String value = (String)groupModel.getElementAt(index);
		String[] group = (String[])groupRows.elementAt(index);
		groupModel.remove(index);
		groupRows.removeElementAt(index);
		groupModel.add(index-1,value);
		groupRows.add(index-1,group);
		//set new selected index
		if (index >= 0) {
			selectedGroupIndex = index - 1;
			groupList.setSelectedIndex(index - 1);
		}
		updateGroupButtons();
		changed = true;
	}

	/**
	 * Remove selected group
	 */
	private void removeGroup() {
		//have one group at least
		if (groupModel.size() <= 1)
			return;
		//get selected group
		int index = groupList.getSelectedIndex();
		// The group to show next is picked before removal: the previous one when the last row is
		// removed, otherwise the next one. Its members are read from groupMembers.
		String nextGroupName;
		if (index >= groupModel.getSize() - 1) {
			nextGroupName = (String)groupModel.get(index - 1);
		} else {
			nextGroupName = (String)groupModel.get(index + 1);
		}
		Vector vec = (Vector)groupMembers.get(nextGroupName);
		try {
			groupModel.removeElementAt(index);
			groupRows.removeElementAt(index);
		} catch (ArrayIndexOutOfBoundsException e) {
			if (JWLog.isError(2))
				JWLog.error(2,e);
		}
		// Clamps the index after removal. Removing C from [A, B, C] gives index 2, clamped to 1,
		// which is B; removing A gives index 0, which is B. Both match nextGroupName.
		if (index >= groupModel.getSize()) {
			index = groupModel.getSize() - 1;
		}
		if (index >= 0) {
			refreshData(index);
			// Set before setSelectedIndex, so the selection event writes the fields that
			// refreshData just loaded back into the same row.
			selectedGroupIndex = index; //set selectedGroupIndex
			//set memberList
			memberModel.removeAllElements();	//remove all last group elements
			if (vec != null) {
				for (int i = 0; i < vec.size(); i++) {
					String name = (String)vec.elementAt(i);
					if (memberModel.contains(name)) {
						continue;
					}
					memberModel.addElement(name);
				}
			}
			groupList.setSelectedIndex(index);
		}
		updateGroupButtons();	//update buttons
		changed = true;
	}

	/**
	 * Add new group, can't use same group name simultaneously
	 */
	private void addNewGroup() {
		// Prompts until a new name is accepted or the prompt is cancelled. A name that matches an
		// existing group, ignoring case, shows a message and prompts again.
		AddGroupDialog addGroup = null;
		String groupID = null, groupName = null;
		boolean flag = false;
		do {
			addGroup = new AddGroupDialog(dialog);
			if (addGroup.isOK()) {
				groupID = addGroup.getGroupID();
				groupID = groupID.trim();
				// continue jumps to the loop condition, so a blank name prompts again only if an
				// earlier try set flag.
				if (groupID == null || groupID.trim().equals(""))
					continue;
				if(!groupExists(groupID)) {
					int index = 0;
					groupModel.addElement(groupID);	//add to group model
					// A new group gets empty image and description and no entry in groupMembers
					// until a member edit stores one.
					groupRows.addElement(new String[]{groupID,"",""});
					groupList.setSelectedValue(groupID,true);	//select current group
					groupNameField.setText(groupID);	//set name text
					groupImageField.setText("");
					groupDescriptionField.setText("");
					selectedGroupIndex = groupList.getSelectedIndex();
					memberModel.removeAllElements();	//clear member model
					changed = true;
					return;
				}
				// Marks that a duplicate was entered, which keeps the loop running while the user
				// confirms the prompt.
				flag = true;
				//group already existed
				ShowMessageDialog.showMessageDialog(dialog,JResource.getMessage("Tmpl_5",groupID),JDesgResource.getMessage("WARNING"), JOptionPane.INFORMATION_MESSAGE);
			}
		} while (addGroup.isOK() && flag);
	}

	/**
	 * Linear, case-insensitive scan of the list model, so "Sales" and "sales" count as the same
	 * group.
	 */
	private boolean groupExists(String groupID) {
		for (int i = 0; i < groupModel.size(); i++) {
			if (groupID.equalsIgnoreCase((String)groupModel.get(i))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * All three key callbacks mark the dialog changed for a keystroke in a group field, even one
	 * such as an arrow key that edits nothing.
	 */
	public void keyPressed(KeyEvent e) {
		Object obj = e.getSource();
		if (obj == groupNameField || obj == groupDescriptionField || obj == groupImageField) {
			changed = true;
		}
	}

	public void keyReleased(KeyEvent e) {
		Object obj = e.getSource();
		if (obj == groupNameField || obj == groupDescriptionField || obj == groupImageField) {
			changed = true;
		}
	}

	public void keyTyped(KeyEvent e) {
		Object obj = e.getSource();
		if (obj == groupNameField || obj == groupDescriptionField || obj == groupImageField) {
			changed = true;
		}
	}

	/**
	 * On a settled selection change, saves the image and description of the previously shown group
	 * into its row, then loads the new group's fields and its members from groupMembers, skipping
	 * repeated names.
	 */
	public void valueChanged(ListSelectionEvent event) {
		if (event.getSource() == groupList) {
			updateGroupButtons();	//update group button
			// Only the final selection event of a change reloads the fields and members; a mouse
			// change fires adjusting events before it.
			if (!event.getValueIsAdjusting()) {	//can refresh group members
				int index = groupList.getSelectedIndex();
				if (index == -1)
					return;
				String groupName = groupModel.getElementAt(groupList.getSelectedIndex()).toString();
				// selectedGroupIndex still points at the old group here, which is why it is read
				// before being reassigned below.
				if (selectedGroupIndex != -1) {	//new group selected, then save fields of last selected group
					((String[])groupRows.elementAt(selectedGroupIndex))[GIMAGE] = groupImageField.getText();
					((String[])groupRows.elementAt(selectedGroupIndex))[GDES] = groupDescriptionField.getText();
				}
				selectedGroupIndex = index;
				refreshData(index); //refresh data
				memberModel.removeAllElements();	//first remove all elements
				// Members come from the edited table, not the template, so edits made under other
				// groups are kept.
				Vector vec = (Vector)groupMembers.get(groupName);
				if (vec != null) {
					for (int i = 0;i < vec.size(); i++) {
						String itemName = (String)vec.elementAt(i);
						if (memberModel.contains(itemName)) {
							continue;
						}
						memberModel.addElement(itemName);
					}
				}
			}
		}
	}

	/**
	 * Handles a drop only inside the list it came from. The target row is the drop's y divided by
	 * the first cell's height; y = 50 with 18-pixel rows gives 2, clamped to the last row. The
	 * item is then moved there one step at a time.
	 */
	public void transactDnD(String dragType, String dropType, Point location) {
		if (dragType.equals(dropType)) {
			int y = (int)location.getY();
			if (dragType.equalsIgnoreCase(GROUP)){
				int index = y/(int)groupList.getCellBounds(0,0).getHeight();
				if (index > groupModel.getSize() - 1)
					index = groupModel.getSize() - 1;
				int selectedInd = groupList.getSelectedIndex();
				if (selectedInd > index) {
					// Runs selectedInd - index single steps; each step reselects the moved row, so
					// the next step moves the same entry.
					for(int i = index; i < selectedInd; i++){
						moveGroupUp();
					}
				} else if (selectedInd < index) {
					for(int i = selectedInd; i < index; i++){
						moveGroupDown();
					}
				}
			} else if (dragType.equalsIgnoreCase(MEMBER)) {
				int index = y/(int)memberList.getCellBounds(0,0).getHeight();
				if (index > memberModel.getSize() - 1)
					index = memberModel.getSize() - 1;
				int selectedInd = memberList.getSelectedIndex();
				if (selectedInd > index) {
					for(int i = index; i < selectedInd; i++){
						moveMemberUp();
					}
				} else if (selectedInd < index) {
					for(int i = selectedInd; i < index; i++){
						moveMemberDown();
					}
				}
				// Member reorders are stored afterwards, as with the buttons; group moves need
				// nothing more because groupRows is moved with the model.
				storeGroupMembers();
			}
		}
	}

	/**
	 * Dragging is allowed only while an up or down button is enabled, which means a row is
	 * selected and the list has more than one row.
	 */
	public boolean canDrag(String str) {
		if (str.equalsIgnoreCase(GROUP)) {
			return moveGroupUpButton.isEnabled() || moveGroupDownButton.isEnabled();
		} else if (str.equalsIgnoreCase(MEMBER)) {
			return moveMemberDownButton.isEnabled() || moveMemberUpButton.isEnabled();
		}
		return false;
	}

	/**
	 * On a Yes answer it runs the same store, validate and save path as Apply. If warnings remain,
	 * they are shown, parseTemplate.initItem() is called and nothing is saved.
	 */
	public void windowClosing(WindowEvent e){		//when dialog closing, before dispose method
		if (!changed) {	//no change has occurred
			return;
		}
		int ret = ShowMessageDialog.showConfirmDialog(dialog, JDesgResource.getMessage("TEMPLATE_TMPL_21"), JDesgResource.getMessage("INFORMATION"), JOptionPane.YES_NO_OPTION);
		if (ret == JOptionPane.YES_OPTION) {
			storeGroupMembers();
			commitCurrentGroup();
			if (warningMessage.trim().length() != 0) {
				ShowMessageDialog.showMessageDialog(dialog, warningMessage, JDesgResource.getMessage("WARNING"), JOptionPane.WARNING_MESSAGE);
				parseTemplate.initItem();
				return;
			}
			saveItems();
		}
	}

	/**
	 * The other window events need no handling.
	 */
	public void windowOpened(WindowEvent e) {
	}

	/**
	 * Called after the dialog has closed.
	 */
	public void windowClosed(WindowEvent e) {
	}

	public void windowIconified(WindowEvent e) {
	}

	public void windowDeiconified(WindowEvent e) {
	}

	public void windowActivated(WindowEvent e) {
	}

	public void windowDeactivated(WindowEvent e) {
	}

	/**
	 * Hands the drop to the scroll pane under it, passing this object as the listener for the drag
	 * and drop outcome.
	 */
	public void drop(DropTargetDropEvent e){
		DnDScrollPane scrollPane = DnDScrollPane.getDnDScrollPane(e);
		scrollPane.analyseDnD(e,this);	//set this class as dnd listener class
	}
}
