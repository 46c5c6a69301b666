package com.mirevo.designer.ui.dialogs.link;

import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.customcombobox.LinkCustomComboBox;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import jet.controls.JetObject;
import jet.report.JRObjectTemplate;
import jet.report.JetLink;
import jet.report.JetRptArea;
import jet.report.JetRptField;
import jet.report.JetRptPicture;
import jet.report.onTheFlyFormula.JetRptFlyFormula;
import jet.reportset.JetRptDataSet;
import jet.reportset.JetRptReport;
import jet.universe.JetUResourceEntity;
import jet.universe.businesslogic.DataElementInfo;

/**
 * Helpers of the link dialogs: the kind of link an object has, the property values that remove a
 * link, the target frame combo boxes and the entries of the link condition tables.
 */
public class LinkConditionTools {

	/** The target frames a link opens in, by their LinkURLTargetFrame value; the last one is custom. */
	public static final String[] TARGET_FRAMES = {"Link_Frame_Self", "Link_Frame_Blank", "Link_Frame_Parent",
			"Link_Frame_Top", "Link_Frame_Custom"};

	private LinkConditionTools() {
	}

	private static boolean notEmpty(String s) {
		return s != null && s.length() > 0;
	}

	/**
	 * Areas keep their link in a dedicated property, while fields and pictures keep it under
	 * "Link" in their property table. Any other object has no hyperlink.
	 */
	private static JetLink linkOf(JetObject obj) {
		if (obj instanceof JetRptArea)
			return ((JetRptArea) obj).getLinkProperty();
		if (obj instanceof JetRptField || obj instanceof JetRptPicture)
			return (JetLink) obj.getProperties().get("Link");
		return null;
	}

	/**
	 * 0 when the object has a hyperlink (report, URL or e-mail), 1 when it has a master-detail
	 * link, -1 when it has none.
	 */
	public static int getLinkType(JetObject obj) {
		JetLink link = linkOf(obj);
		// A hyperlink counts when any of the report name, URL prefix, URL postfix or column is
		// set. It is checked first, so an object that also has a detail report still gives 0.
		if (link != null && (notEmpty(link.getReportName()) || notEmpty(link.getURLPrefix())
				|| notEmpty(link.getURLPostfix()) || notEmpty(link.getColumnName())))
			return 0;
		// Only templates can carry a master-detail link, and only a non-empty detail report makes
		// one.
		if (obj instanceof JRObjectTemplate && notEmpty(((JRObjectTemplate) obj).detailRpt.get()))
			return 1;
		return -1;
	}

	/**
	 * The property values that remove a URL link of obj, its target frame included.
	 */
	public static Hashtable getDelLinkURL(JetObject obj) {
		// A URL link is removed like an e-mail link, by blanking "Link". The frame is also reset
		// to 0, the first of TARGET_FRAMES, and the custom frame name is cleared.
		Hashtable props = getDelLinkEmail();
		if (obj instanceof JRObjectTemplate) {
			JRObjectTemplate template = (JRObjectTemplate) obj;
			props.put(template.linkURLTargetFrame.getName(), new Integer(0));
			props.put(template.cusTargetFrame.getName(), "");
		}
		return props;
	}

	/**
	 * The property values that remove an e-mail link.
	 */
	public static Hashtable getDelLinkEmail() {
		Hashtable props = new Hashtable();
		props.put("Link", "");
		return props;
	}

	/**
	 * The property values that remove the master-detail link of obj.
	 */
	public static Hashtable getDelMasterDetail(JetObject obj) {
		// For an object that is not a template the table stays empty, so applying it changes
		// nothing.
		Hashtable props = new Hashtable();
		if (obj instanceof JRObjectTemplate) {
			JRObjectTemplate template = (JRObjectTemplate) obj;
			props.put(template.detailRpt.getName(), "");
			props.put(template.detailTargetCompInst.getName(), "");
			props.put(template.detailJoin.getName(), "");
			props.put(template.joinOp.getName(), "");
			props.put(template.masterJoin.getName(), "");
			props.put(template.masterCols.getName(), "");
			props.put(template.ops.getName(), "");
			props.put(template.detailCols.getName(), "");
			props.put(template.logics.getName(), "");
			props.put(template.paraInDetail.getName(), "");
			props.put(template.paraValInMaster.getName(), "");
		}
		return props;
	}

	private static void initTargetFrame(JRObjectTemplate obj, LinkCustomComboBox combo) {
		// A panel may have listed its frames already; the combo listens to itself, so listing
		// them again would reselect without end.
		if (combo.getItemCount() == 0)
			combo.setValues(TARGET_FRAMES);
		// A stored value outside the listed frames falls back to 0, the first frame.
		int frame = obj.linkURLTargetFrame.intValue();
		if (frame < 0 || frame >= combo.getItemCount())
			frame = 0;
		// The last item is the custom frame. Its typed name is shown rather than the item being
		// selected by index.
		if (frame == combo.getItemCount() - 1) {
			Object custom = obj.cusTargetFrame.get();
			combo.setCustomValue(custom == null ? "" : custom.toString());
		} else {
			combo.setSelectedIndex(frame);
		}
	}

	public static void initTargetFrame(JetRptField obj, LinkCustomComboBox combo) {
		initTargetFrame((JRObjectTemplate) obj, combo);
	}

	public static void initTargetFrame(JetRptPicture obj, LinkCustomComboBox combo) {
		initTargetFrame((JRObjectTemplate) obj, combo);
	}

	public static void initTargetFrame(JetRptArea obj, LinkCustomComboBox combo) {
		initTargetFrame((JRObjectTemplate) obj, combo);
	}

	/**
	 * Objects that are not templates only get the list, with no frame chosen.
	 */
	public static void initTargetFrame(JetObject obj, LinkCustomComboBox combo) {
		if (obj instanceof JRObjectTemplate)
			initTargetFrame((JRObjectTemplate) obj, combo);
		else if (combo.getItemCount() == 0)
			combo.setValues(TARGET_FRAMES);
	}

	/**
	 * The LinkURLTargetFrame value chosen in the combo box; a typed frame name gives the custom
	 * value.
	 */
	public static int getLinkTargetFrameValue(LinkCustomComboBox combo) {
		// An editable combo, or one with no selection, means a typed name, so the custom index is
		// returned; with the five TARGET_FRAMES that is 4.
		if (combo.isEditable() || combo.getSelectedIndex() < 0)
			return combo.getItemCount() - 1;
		return combo.getSelectedIndex();
	}

	/**
	 * The frame name typed in the combo box, "" when a listed frame is chosen.
	 */
	public static String getCusTargetFrameValue(LinkCustomComboBox combo) {
		return combo.getCustomValue();
	}

	/**
	 * The data set of the first component of report whose instance name is in instNames, or null.
	 */
	public static JetRptDataSet getSelCompsDataSet(Vector instNames, JetRptReport report) {
		if (instNames == null || report == null)
			return null;
		JetObject comp = findByInstName(report, instNames);
		return comp == null ? null : DesignerWrapAPI.getRptDataSetByRptObject(comp);
	}

	/**
	 * Depth-first in child order: a node is tested before its children, and the first match ends
	 * the search. Children that are not JetObjects are skipped.
	 */
	private static JetObject findByInstName(JetObject parent, Vector instNames) {
		Vector children = parent.getChildren();
		for (int i = 0; children != null && i < children.size(); i++) {
			Object child = children.get(i);
			if (!(child instanceof JetObject))
				continue;
			JetObject obj = (JetObject) child;
			if (obj.getInstName() != null && instNames.contains(obj.getInstName()))
				return obj;
			JetObject found = findByInstName(obj, instNames);
			if (found != null)
				return found;
		}
		return null;
	}

	/**
	 * The node of the relation tree whose element has the given qualified name, or null.
	 */
	public static DefaultMutableTreeNode getRelationNode(JTree tree, String name) {
		if (tree == null || name == null)
			return null;
		// depthFirstEnumeration is postorder, so children are tested before their parent. The root
		// must be a DefaultMutableTreeNode.
		Enumeration nodes = ((DefaultMutableTreeNode) tree.getModel().getRoot()).depthFirstEnumeration();
		while (nodes.hasMoreElements()) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
			ConditionTableCellMainInfo info = createMainInfo(node, false, null);
			// The match ignores case against either the real value or the condition format name.
			// Nodes without an element give no info and are passed over.
			if (info != null && (name.equalsIgnoreCase(info.getRealValue()) || name.equalsIgnoreCase(info.getFldOfConditionFormat())))
				return node;
		}
		return null;
	}

	/**
	 * The main info of a relation tree node, or null when the node holds no element.
	 */
	static ConditionTableCellMainInfo createMainInfo(DefaultMutableTreeNode node, boolean crosstab, Vector validResource) {
		Object obj = node.getUserObject();
		ConditionTableCellMainInfo info = new ConditionTableCellMainInfo();
		info.setIsCrosstab(crosstab);
		if (validResource != null)
			info.setLinkCBValidResource(validResource);
		// Any other user object gives null, and the node is then not selectable as an element.
		if (obj instanceof JetUResourceEntity)
			updateMainInfoByJetUResourceEntity((JetUResourceEntity) obj, info);
		else if (obj instanceof JetRptFlyFormula)
			updateMainInfoByJetRptFlyFormula((JetRptFlyFormula) obj, info);
		else if (obj instanceof DataElementInfo)
			updateMainInfoByDataElementInfo((DataElementInfo) obj, info);
		else if (obj instanceof CrosstabAggFldInfo)
			updateMainInfoByCrosstabAggFldInfo((CrosstabAggFldInfo) obj, info);
		else
			return null;
		info.setSelNode(node);
		return info;
	}

	public static void updateMainInfoByJetUResourceEntity(JetUResourceEntity entity, ConditionTableCellMainInfo info) {
		info.setDisplayValue(entity.getResourceNameString());
		// The real value of an entity is its upper-case name, which is why lookups by name ignore
		// case.
		info.setRealValue(entity.getResourceNameInUpperCase());
		info.setFldOfConditionFormat(entity.getResourceNameString());
		info.setIcon(JDesgResource.getIcon("field"));
	}

	public static void updateMainInfoByJetRptFlyFormula(JetRptFlyFormula formula, ConditionTableCellMainInfo info) {
		info.setDisplayValue(formula.getDisplayName());
		info.setRealValue(formula.getBLQualifyName());
		info.setFldOfConditionFormat(formula.getRefMappingName());
		info.setIcon(JDesgResource.getIcon("formula"));
	}

	public static void updateMainInfoByDataElementInfo(DataElementInfo element, ConditionTableCellMainInfo info) {
		info.setDisplayValue(element.getDisplayName());
		info.setRealValue(element.getBLQualifyName());
		info.setFldOfConditionFormat(element.getName());
		info.setIcon(JDesgResource.getIcon("detailinfo13"));
	}

	public static void updateMainInfoByCrosstabAggFldInfo(CrosstabAggFldInfo aggFld, ConditionTableCellMainInfo info) {
		info.setDisplayValue(aggFld.getShowValue());
		info.setRealValue(aggFld.getMappingName());
		info.setFldOfConditionFormat(aggFld.getConditionValue());
		info.setIcon(JDesgResource.getIcon("summary"));
	}

	/**
	 * Whether a condition row has both its sides chosen.
	 */
	public static boolean isValidCondition(ConditionTableCellMainInfo mainInfo, ConditionTableCellSubInfo subInfo) {
		// Only the real values are checked; an empty display value still makes a valid row.
		return mainInfo != null && subInfo != null && notEmpty(mainInfo.getRealValue()) && notEmpty(subInfo.getRealValue());
	}
}
