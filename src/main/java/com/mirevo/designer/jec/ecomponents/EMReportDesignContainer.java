package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.jec.IMemento;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * Design container of one report sheet of a report set: holds the sheet's EReport and the
 * memento of its design status.
 */
public class EMReportDesignContainer extends JPanel {
	private static final long serialVersionUID = 2006431162063853358L;

	private String reportName;

	private IMemento memento;

	public EMReportDesignContainer(String reportName) {
		// BorderLayout lets the single report view fill the container.
		super(new BorderLayout());
		this.reportName = reportName;
	}

	/**
	 * The name of the report shown in this container, which is the ID of its sheet.
	 */
	public String getReportName() {
		return reportName;
	}

	public void setIMemento(IMemento memento) {
		this.memento = memento;
	}

	public IMemento retrieveMemento() {
		return memento;
	}

	/**
	 * Drops the report view and the memento.
	 */
	public void clearMem() {
		// After this, retrieveMemento returns null until a new memento is set.
		removeAll();
		memento = null;
	}
}
