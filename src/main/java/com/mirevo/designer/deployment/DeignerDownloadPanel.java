/*
 * Designer download panel that surrounds submit with status bar updates, opens the designer's own
 * help topic, and treats .wls reports as live. The report home directory is read from the
 * reporthome system property.
 */
package com.mirevo.designer.deployment;

import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.help.JDesignerHelp;
import com.mirevo.designer.ui.viewers.strategy.MainStatusBarListener;
import com.mirevo.designer.util.JDesgResource;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.JDialog;

import jet.client.api.misc.DownloadPanel;

public class DeignerDownloadPanel extends DownloadPanel

{
	private MainStatusBarListener statusListener;

	public DeignerDownloadPanel(JDialog owner, Frame parent, String serverURL, String catName, String userName, String password,
			MainStatusBarListener statusListener, boolean exportAll) {
		super(owner, parent, serverURL, catName, userName, true, System.getProperty("reporthome"), exportAll);
		this.statusListener = statusListener;
	}

	@Override
	protected void onBtnHelp() {
		JDesignerHelp.helpLink(Integer.valueOf(JDesgResource.getHelpLinkId("DesignerDownloadDialog")));
	}

	boolean submitEnabled = true;

	@Override
	protected boolean onBtnSubmit(ActionEvent e) {
		if (statusListener != null) {
			statusListener.setStatus(27);
		}
		boolean ret = super.onBtnSubmit(e);
		if (statusListener != null) {
			statusListener.setStatus(-1);
		}
		return ret;
	}

	private boolean submitWithoutStatus(ActionEvent e) {
		return super.onBtnSubmit(e);
	}

	@Override
	protected boolean isLive() {
		// Live mode follows whether the designer runs for web reports.
		return ReportCapability.isOnWebReport();
	}

	@Override
	protected boolean isLiveReport(String reportFile) {
		// The match is case-sensitive and null-safe: "a.wls" is live, while "a.WLS" and null are
		// not.
		if (reportFile != null && reportFile.endsWith(".wls")) {
			return true;
		}
		return false;
	}
}
