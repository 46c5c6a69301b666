/*
 * Puts an InsertSubreportPanel, built for subreport use, into a dialog and forwards the panel's
 * results through getters. The constructor wires the buttons, embeds the panel, registers itself
 * as the panel's subreport listener and shows the dialog. OK marks the dialog as accepted. If the
 * panel holds sub-link containers, OK also replaces the selected one with a formatted container
 * before closing. Cancel only disposes the dialog, so isOK stays false.
 */
package com.mirevo.designer.ui.dialogs.link;

import com.mirevo.designer.convert.tools.LinkTools;

import guitools.swing.dialog.CommonContainer;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import jet.controls.JetObject;
import jet.report.JetRptPagePanel;
import jet.report.JetRptSubLinkContainer;
import jet.reportLogic.objectLogic.ObjectLogicFactory;

public class SubreportDialog extends CommonContainer implements ActionListener, ISubreportListener {
	private JDialog dialog = null;
	private InsertSubreportPanel insertSubreportPanel = null;

	private JButton okBtn = null;
	private JButton cancelBtn = null;

	private JetObject jetObject;
	private boolean ok = false;
	private JPanel sublinkPanel = null;

	/**
	 * The components are created before showDialog, so the buttons and panel exist when the dialog
	 * appears.
	 */
	public SubreportDialog(Container panel, JetObject jetObject) {
		super(panel);
		this.jetObject = jetObject;
		dialog = simpleContainer.getDialog();
		initComponents();
		simpleContainer.showDialog();
	}

	private void initComponents() {
		okBtn = (JButton) simpleContainer.getElement("okBtn");
		okBtn.addActionListener(this);

		cancelBtn = (JButton) simpleContainer.getElement("cancelBtn");
		cancelBtn.addActionListener(this);

		sublinkPanel = (JPanel) simpleContainer.getElement("sublinkPanel");
		sublinkPanel.setLayout(new BorderLayout());

		insertSubreportPanel = new InsertSubreportPanel(dialog, false, false, LinkTools.UESFORSUBREPORT, jetObject);
		insertSubreportPanel.addSubreportListener(this);
		sublinkPanel.add(insertSubreportPanel.getPanel(), BorderLayout.CENTER);

		// OK starts enabled only if the panel already reports a non-empty report name.
		okBtn.setEnabled(getReportName() != null && getReportName().length() > 0);
	}

	public void actionPerformed(ActionEvent evt) {
		Object obj = evt.getSource();
		if (obj == okBtn) {
			confirmSelection();
		} else if (obj == cancelBtn) {
			dialog.dispose();
		}
	}

	/**
	 * ok is set before formatting. The selected container is rebuilt by the subreport logic from
	 * the panel's chosen sub-link info and the container's current target component. The result is
	 * stored at the same index through getSubLinkContainers.
	 */
	private void confirmSelection() {
		ok = true;
		if (insertSubreportPanel.getSubLinkContainers().size() > 0) {
			int index = insertSubreportPanel.getSelSubLinkContainerIndex();
			JetRptSubLinkContainer subLinkCont = (JetRptSubLinkContainer) getSubLinkContainers().get(index);
			JetRptSubLinkContainer linkCont =
					ObjectLogicFactory.getSubReportLogic().formatSubLinkContainer(subLinkCont,
							insertSubreportPanel.getSelSubLinkInfo(), subLinkCont.targetCompInst.get());
			getSubLinkContainers().set(index, linkCont);

		}
		dialog.dispose();
	}

	public boolean isOK() {
		return ok;
	}

	public String getReportSetName() {
		return insertSubreportPanel.getReportSetName();
	}

	public String getReportName() {
		return insertSubreportPanel.getReportName();
	}

	public String getViewName() {
		return insertSubreportPanel.getViewName();
	}

	public String getSubDispName() {
		return insertSubreportPanel.getSubDispName();
	}

	public List getParamLinks() {
		return insertSubreportPanel.getParamLink();
	}

	public List getReturnValueContainers() {
		return insertSubreportPanel.getReturnValueContainers();
	}

	public List getSubLinkContainers() {
		return insertSubreportPanel.getSubLinkContainers();
	}

	public boolean getParamListAuto() {
		return insertSubreportPanel.getParamListAuto();
	}

	public String getImportParamValues() {
		return insertSubreportPanel.getImportParamValues();
	}

	public Vector getAvlGroupFields() {
		return insertSubreportPanel.getAvlGroupFields();
	}

	public Hashtable getSubreportGroupFieldMapping() {
		return insertSubreportPanel.getSubreportGroupFieldMapping();
	}

	/**
	 * Caching is allowed only when there are no parameter links and no return-value containers.
	 * For example, a single parameter link makes this false.
	 */
	public boolean isCache() {
		return !(insertSubreportPanel.getParamLink().size() > 0 || insertSubreportPanel.getReturnValueContainers().size() > 0);
	}

	public void setOKBtnEnable(boolean enabled) {
		okBtn.setEnabled(enabled);
	}

	/**
	 * Printable width is the page width minus the left and right margins: 600, 50 and 50 give 500.
	 * It is -1 when the panel's report has no page panel.
	 */
	public int getReportPrintWidth() {
		int value = -1;
		JetRptPagePanel jetRptPagePanel = insertSubreportPanel.report.getPage();
		if (jetRptPagePanel != null) {
			value =
					jetRptPagePanel.width.get() - jetRptPagePanel.leftmargin.get() - jetRptPagePanel.rightmargin.get();

		}
		return value;
	}
}
