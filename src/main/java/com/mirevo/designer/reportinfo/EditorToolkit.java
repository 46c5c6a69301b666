/*
 * Static rules the designer applies before placing things. One overload checks a component against
 * a report section and returns null when insertion is allowed, or a localized message when it is
 * not. The other decides whether a formula fits a group, given an ordered list of group names. A
 * message comes only from a query-component conflict or from type 0x47 under a break container;
 * every other path returns null.
 */
package com.mirevo.designer.reportinfo;

import java.util.Vector;

import jet.JResource;
import jet.controls.JetContainable;
import jet.controls.JetObject;
import jet.report.JRObjectTemplate;
import jet.report.JetRptBreakContainer;
import jet.report.JetRptCompDetailPanel;
import jet.report.JetRptDataContainer;
import jet.report.JetRptDetailPanel;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptPagePanel;
import jet.report.JetRptQueryComponent;
import jet.report.JetRptReportPanel;
import jet.report.JetRptSection;
import jet.universe.JetUFormula;
import jet.universe.JetUResourceEntity;

public class EditorToolkit {
	
	public final static String canInsertToSection(JetRptSection section, JRObjectTemplate comp) {
		int compType;
		String error;
		// Runs first for every section, since it applies whenever the section sits anywhere inside
		// a query component.
		if ((error = getQueryComponentConflict(section, comp)) != null)
			return error;
		
		compType = comp.getObjectType();
		JetContainable parent1 = section.getParent();
		if (parent1 instanceof JetRptBreakContainer) {
			JetRptBreakContainer parent = (JetRptBreakContainer)parent1; 
			// For type 0x47, the first CatGroup element decides the rule. With "1", the target
			// must be in a group panel whose next break container (skipping a page panel) has a
			// GroupBy equal, ignoring case, to the component's Section. Alternatively, if no
			// container follows, Section must be "Detail" and the target must not be a detail
			// panel. Otherwise any non-detail section of a group or report panel is accepted.
			if (compType == 0x47) {
				comp.getParent();
				String type = ((Vector)comp.nameToProperty("CatGroup").getObject()).elementAt(0).toString();
				if (type.equals("1")) {
					if (parent instanceof JetRptGroupPanel) {
						String sectionType2 = (String)comp.nameToProperty("Section").getObject();
						JetRptBreakContainer parent2 = parent.nextBreakContainer();
						if (parent2 != null && parent2 instanceof JetRptPagePanel)
							parent2 = parent2.nextBreakContainer();
						if (parent2 != null) {
							String sectionType1 = parent2.nameToProperty("GroupBy").toString();
							if (sectionType1.equalsIgnoreCase(sectionType2))
								return null;
						} else if (sectionType2.equals("Detail") && !(section instanceof JetRptDetailPanel))
							return null;
					}
				} else if (parent instanceof JetRptGroupPanel || parent instanceof JetRptReportPanel)
					if (!(section instanceof JetRptDetailPanel))
						return null;
				return cannotInsertMessage(section, comp);
			} else if ((compType & 0x1000) != 0)
				return null;
		} else if (parent1 instanceof JetRptQueryComponent) {
			if (compType == 0x102 && section instanceof JetRptCompDetailPanel)
				return null;

			return null;
		}
		return null;
	}

	private final static String cannotInsertMessage(JetRptDataContainer section, JRObjectTemplate comp) {
		return JResource.getMessage("RPT_CANNOT_INSERT", new Object[] { comp.getPrefix(), section.getPrefix()});
	}

	private final static String cannotInsertMoreThanOneMessage(JetRptDataContainer section, JRObjectTemplate comp) {
		return JResource.getMessage("RPT_CANNOT_INSERT_MORETHENONE", new Object[] { comp.getPrefix(), section.getPrefix()});
	}

	/**
	 * Finds the deepest of the formula's groups in the list and allows only that facet. Example:
	 * with groups [A,B,C] and formula groups [A,C], the indexes are 0 and 2, so nGroup is 2 and
	 * only facet "C" passes. A formula with no groups, or none found in the list, passes anywhere;
	 * a non-formula entity never does.
	 */
	public final static boolean canInsertToSection(JetUResourceEntity entity, String facetID, Vector groups) {
		if (entity instanceof JetUFormula) {
			Vector fGroups = ((JetUFormula)entity).getGroupByVector();

			int nGroup = -1;
			for (int i = 0; i < fGroups.size(); ++i) {
				int idx = groups.indexOf((String)fGroups.elementAt(i));

				nGroup = idx < nGroup ? nGroup : idx;
			}
			if (nGroup == -1 || fGroups.size() == 0)
				return true;

			return groups.indexOf(facetID) == nGroup ? true: false;
		}
		return false;
	}

	/**
	 * Inside a query component, types 0x21, 0x24 and 0x1000 are always refused. Types 0x22, 0x47,
	 * 0x48 and 0x4a are refused only if a descendant of the same class already exists, so one of
	 * each is allowed. The message names the query component rather than the section.
	 */
	private static String getQueryComponentConflict(JetRptSection section, JRObjectTemplate comp) {
		String text = null;
		JetObject object = JetObject.getAncestor(section, JetRptQueryComponent.class);
		if (object != null) {
			JetRptQueryComponent queryComponent = (JetRptQueryComponent)object;
			switch(comp.getObjectType()) {
				case 0x21:
				case 0x24:
				case 0x1000:
					text = cannotInsertMessage(queryComponent, comp);
					break;
				case 0x22:
				case 0x47:
				case 0x48:
				case 0x4a:
					if (JetObject.getDescendant(queryComponent, comp.getClass()) != null)
						text = cannotInsertMoreThanOneMessage(queryComponent, comp);
					break;
			}
		}
		return text;
	}
}
