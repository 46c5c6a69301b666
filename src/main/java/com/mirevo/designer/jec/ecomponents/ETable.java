/*
 * Builds and shows the margin labels of a designer report table. buildShowObjects gives each
 * ETableRow child an MLabel and each ETableColumn child an MColumnLabel, installs the label on the
 * child and files it in a side list or a header list. getShowObjects builds those lists on demand
 * for the two MToolTip strips. showToolTip shows one strip, widens the other to fit its widest
 * label, then registers both strips with the enclosing EReport.
 */
package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.events.DesignerEntityDropTargetListener;
import com.mirevo.designer.jec.DataPeer;
import com.mirevo.designer.jec.markers.DrawMToolTip;
import com.mirevo.designer.jec.markers.MColumnLabel;
import com.mirevo.designer.jec.markers.MLabel;
import com.mirevo.designer.jec.markers.MToolTip;
import com.mirevo.designer.jec.markers.SenceBlockState;
import com.mirevo.designer.options.ReportOption;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.SwingUtilities;

import jet.report.JetRptGroupPanel;
import jet.report.table.JetRptTableDetail;
import jet.report.table.JetRptTableRowObject;

public class ETable extends EGridContainer implements DrawMToolTip {
	private static final long serialVersionUID = -474650209019809659L;
	/**
	 * Highlight kinds for ETableCell.setHighLight; HIGHLIGHT_DIMENSION is the thickness in pixels
	 * of the marker strip.
	 */
	public static int HIGHLIGHT_NULL = 0;
	public static int HIGHLIGHT_HORIZONTAL = 1;
	public static int HIGHLIGHT_VERTICAL = 2;
	public static int HIGHLIGHT_DIMENSION = 7;
	private MToolTip commonToolTip, groupToolTip;
	private Class layerClass;
	private Vector sideLabels;
	private Vector headerLabels;
	/**
	 * True puts inline-row and column labels in the 30-pixel left strip and other row labels in
	 * the 20-pixel top strip; false reverses this.
	 */
	private boolean hBlank;

	public ETable(DataPeer peer) {
		super(peer);
		setLayout(null);
		this.peer = peer;
		bMovetable = true;
		bShowmark = false;
		senceblockState = new SenceBlockState();
		senceblockState.setState(true, 511);
		commonToolTip = new MToolTip(this);
		groupToolTip = new MToolTip(this);
		commonToolTip.setSpacing(0);
		groupToolTip.setSpacing(0);
	}

	/**
	 * Rebuilds both lists from scratch on each call; one drop listener is created lazily and
	 * shared by every label.
	 */
	public void buildShowObjects() {
		sideLabels = new Vector();
		headerLabels = new Vector();
		Component components[] = this.getComponents();
		boolean bAbbreviation = ReportOption.getOption().isAbbreviation();
		MLabel m_label;
		DesignerEntityDropTargetListener l = null;
		JetRptTableRowObject obj;
		int i = components.length;
		// Walking backwards and inserting at index 0 keeps child order: non-inline rows rowA and
		// rowB around column col1 give sideLabels [rowA, rowB] and headerLabels [col1].
		while (--i >= 0) {
			if (components[i] instanceof ETableRow) {
				ETableRow etr = (ETableRow) components[i];
				String index = "";
				obj = (JetRptTableRowObject) etr.getModelPeer().getModel();
				// Group rows other than details get the group-by value appended in parentheses.
				if (obj.getParent() instanceof JetRptGroupPanel && !(obj instanceof JetRptTableDetail)) {
					index = "(" + ((JetRptGroupPanel) obj.getParent()).groupBy.get() + ")";
				}

				// With abbreviation on, the label text drops that group suffix.
				if (bAbbreviation && obj.isInline()) {
					m_label = new MLabel(obj.getInstancePrefix(), true);
				} else if (bAbbreviation) {
					m_label = new MLabel(obj.getInstancePrefix());
				} else {
					m_label = new MLabel(obj.getInstancePrefix() + index);
				}

				m_label.setMediator(mediator);
				String ss = (String) obj.nameToProperty("Label").getInspValue();
				// The tooltip uses prefix plus suffix when the Label property matches the prefix
				// ignoring case, and otherwise the property value.
				if (ss.equalsIgnoreCase(obj.getInstancePrefix())) {
					ss = obj.getInstancePrefix() + index;
				} else {
					ss = (String) obj.nameToProperty("Label").getInspValue();
				}
				m_label.setToolTipText(ss);

				if (l == null) {
					l = new DesignerEntityDropTargetListener();
				}

				m_label.createDropTarget(l);
				m_label.setELayerContainer(etr);
				etr.setMLabel(m_label);
				if (obj.isInline()) {
					if (!hBlank) {
						m_label.setBounds(etr.getX(), 0, etr.getWidth(), 20);
					} else {
						m_label.setBounds(0, etr.getY(), 30, etr.getHeight());
					}

					headerLabels.insertElementAt(m_label, 0);
				} else {
					if (!hBlank) {
						m_label.setBounds(0, etr.getY(), 30, etr.getHeight());
					} else {
						m_label.setBounds(etr.getX(), 0, etr.getWidth(), 20);
					}

					sideLabels.insertElementAt(m_label, 0);
				}
			} else if (components[i] instanceof ETableColumn) {
				ETableColumn etc = (ETableColumn) components[i];
				MColumnLabel c_label = new MColumnLabel(etc.getLabel());
				c_label.setMediator(mediator);
				c_label.setToolTipText(etc.getLabel());
				c_label.setNotifyParent(this);
				if (l == null) {
					l = new DesignerEntityDropTargetListener();
				}

				c_label.createDropTarget(l);
				c_label.setELayerContainer(etc);
				etc.setMLabel(c_label);
				// Called after setMLabel so that paintDataMatch can reach the new label.
				etc.paintDataMatch();
				if (hBlank) {
					c_label.setBounds(0, etc.getY(), 30, etc.getHeight());
				} else {
					c_label.setBounds(etc.getX(), 0, etc.getWidth(), 20);
				}

				headerLabels.insertElementAt(c_label, 0);
			}
		}

	}

	/**
	 * commonToolTip maps to sideLabels and any other tooltip to headerLabels; a null list triggers
	 * a full build, and later calls return the cached vectors.
	 */
	public Vector getShowObjects(MToolTip mTT) {
		if (mTT == commonToolTip) {
			if (sideLabels == null) {
				buildShowObjects();
			}

			return sideLabels;
		} else {
			if (headerLabels == null) {
				buildShowObjects();
			}

			return headerLabels;
		}
	}

	public void showToolTip(MouseEvent e, boolean showToolTip) {
		if (!showToolTip) {
			commonToolTip.setVisible(false);
			groupToolTip.setVisible(false);
		} else {

			// The sub strip always gets the labels placed in the 30-pixel left strip: sideLabels
			// when hBlank is false, headerLabels when it is true.
			MToolTip mTT, subTip;
			if (hBlank) {
				mTT = commonToolTip;
				subTip = groupToolTip;
			} else {
				mTT = groupToolTip;
				subTip = commonToolTip;
			}

			mTT.show((byte) 4, 20);
			Vector v = getShowObjects(subTip);
			int i = v.size();
			int max = -1, tempw;
			// The widest preferred width plus 5 sets the sub strip width, so widths 40, 62 and 55
			// give 67. With no labels, or only zero widths, the sub strip is left untouched.
			while (--i >= 0) {
				tempw = ((MLabel) v.get(i)).getPreferredSize().width;
				if (max == -1 || max < tempw) {
					max = tempw;
				}

			}

			if (max > 0) {
				Rectangle r = subTip.getBounds();
				subTip.setBounds(r.x, r.y, max + 5, r.height);
				subTip.show((byte) 2, max + 5);
				adjustToolTips(subTip);

			}
		}
	}

	public Class getLayerClass() {
		return layerClass;
	}

	public void setLayerClass(Class layerClass) {
		this.layerClass = layerClass;
		if (commonToolTip != null) {
			commonToolTip.setLayerClass(layerClass);
		}

		if (groupToolTip != null) {
			groupToolTip.setLayerClass(layerClass);
		}
	}

	public void setHBlank(boolean hBlank) {
		this.hBlank = hBlank;
	}

	public MToolTip getCommomToolTip() {
		return commonToolTip;
	}

	public MToolTip getVGroupToolTip() {
		return groupToolTip;
	}

	private EReport findReport() {
		return (EReport) SwingUtilities.getAncestorOfClass(EReport.class, this);
	}

	/**
	 * Outside an EReport nothing happens. Otherwise both strips are registered with the report,
	 * and justifyVGap is called when the table's x in the enclosing EPageViewPanel (e.g. 50) is at
	 * most the strip width (e.g. 67).
	 */
	private void adjustToolTips(MToolTip currentToolTip) {
		EReport report = findReport();
		if (report != null) {
			report.setToolTips(new MToolTip[] { commonToolTip, groupToolTip });
			Point pt = SwingUtilities.convertPoint(this, 0, 0, (EPageViewPanel) SwingUtilities.getAncestorOfClass(
					EPageViewPanel.class, this));

			if (pt.x <= currentToolTip.getWidth()) {
				report.justifyVGap(currentToolTip);
			}

		}
	}

	public boolean canbeRemoveChildren() {
		return false;
	}
}
