package com.mirevo.designer.ui.viewers.frame;

import com.mirevo.designer.ui.viewers.strategy.MainStatusBarListener;

import guitools.swing.component.border.ToolBarButtonPressBorder;
import guitools.swing.component.menu.StatusChangeListener;
import guitools.util.UpdateThread;
import guitools.windows.lookandfeel.ICoolUI;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * This is the status bar for the main frame.  It displays all kinds of
 * information in the designer's main window.
 */
public class StatusBar extends JPanel implements ActionListener,
		MainStatusBarListener, StatusChangeListener, ICoolUI {
	/**
	 * Only the report-size, report-number, catalog and time labels are built; the CATALOG,
	 * REPORTNUM and REPORTSIZE prefixes are public so callers can match the label text.
	 */
	private static final long serialVersionUID = 6261181060412117637L;
	public final static String CATALOG = " Catalog : ";
	public final static String REPORTNUM = " Num : ";
	public final static String REPORTSIZE = " Report : ";
	private JLabel catalogLabel = new JLabel(" "), timeLabel = new JLabel(" ");
	private JLabel reportSizeLabel = new JLabel(" "), reportNumLabel = new JLabel(
			" ");
	private UpdateThread updateThread;
	private double processEnd = 0.0;
	JProgressBar progressBar = new JProgressBar();

	/**
	 * All cells sit on grid row 1, and the weightx values 46, 17, 15, 15 and 5 share spare width,
	 * so the report-size cell grows most when the frame widens.
	 */
	public StatusBar() {	
		installCoolUI(this, "Cool_StatusPanel");	
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.BOTH;
		ToolBarButtonPressBorder border = new ToolBarButtonPressBorder();

		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.weightx = 46;
		// This writes the REPORTSIZE prefix into reportNumLabel, and line 75 overwrites it;
		// reportSizeLabel keeps its initial single space until setStatusText or setStatus runs.
		reportNumLabel.setText(REPORTSIZE);
		gbl.setConstraints(reportSizeLabel, gbc);
		add(reportSizeLabel);

		// the progress bar, hidden until a process starts
		gbc.insets = new Insets(0, 1, 0, 0);
		gbc.gridx = 1;
		gbc.gridy = 1;
		// The bar is kept at 15 by 15 pixels, yet the weight still lets GridBagLayout stretch it
		// across its cell because fill is BOTH.
		gbc.weightx = 17;
		progressBar.setVisible(false);
		gbl.setConstraints(progressBar, gbc);
		add(progressBar);
		progressBar.setValue(progressBar.getMinimum());
		progressBar.setMaximumSize(new Dimension(15, 15));
		progressBar.setPreferredSize(new Dimension(15, 15));

		gbc.gridx = 2;
		gbc.gridy = 1;
		gbc.weightx = 15;
		reportNumLabel.setBorder(border);
		reportNumLabel.setText(REPORTNUM + "0");
		gbl.setConstraints(reportNumLabel, gbc);
		add(reportNumLabel);

		gbc.gridx = 3;
		gbc.gridy = 1;
		gbc.weightx = 15;
		catalogLabel.setBorder(border);
		catalogLabel.setText(CATALOG);
		gbl.setConstraints(catalogLabel, gbc);
		add(catalogLabel);

		gbc.gridx = 4;
		gbc.gridy = 1;
		gbc.weightx = 5;
		timeLabel.setBorder(border);
		gbl.setConstraints(timeLabel, gbc);
		add(timeLabel);

		// Constraints were stored in gbl before it was set as the layout; GridBagLayout looks them
		// up when laying out, so this order works.
		setLayout(gbl);
		setTimeLabel();
		// getSize is read before the panel has been laid out, so the preferred size fixed here is
		// whatever size the label has at this point.
		reportSizeLabel.setPreferredSize(reportSizeLabel.getSize());
		this.setBorder(BorderFactory.createEmptyBorder());
	}

	/**
	 * Shows the progress bar and starts a new update thread, stopping any
	 * running one.
	 */
	public synchronized void startProcess() {
		// Only one UpdateThread runs at a time; a new start stops the running one before it is
		// replaced.
		if (updateThread != null)
			updateThread.stop();
		progressBar.setVisible(true);
		// processEnd is read at this moment, so setStatus must assign it before calling
		// startProcess.
		updateThread = new UpdateThread(progressBar, processEnd);
		updateThread.start();
	}

	/**
	 * Lets the update thread finish on the event dispatch thread.
	 */
	public synchronized void endProcess() {
		// If startProcess was never called, updateThread is null and this throws a
		// NullPointerException; setStatus(-1) reaches this path.
		SwingUtilities.invokeLater(updateThread.finish);
	}

	/**
	 * Sets the report size in the status bar.
	 * 
	 * @param text
	 *            the report size in bytes, or an empty string to clear it.
	 */
	public void setStatusText(String text) {
		// text must be non-null and, unless empty, parseable as a float, or Float.parseFloat
		// throws NumberFormatException.
		if (text.equals(""))
			reportSizeLabel.setText("");
		else {
			// Bytes become kilobytes with one decimal at most, e.g. "1536" shows as " Report :
			// 1.5K" and "2048" as " Report : 2K".
			DecimalFormat df = new DecimalFormat();
			df.setMaximumFractionDigits(1);
			reportSizeLabel
					.setText(REPORTSIZE
							+ df.format(Float.parseFloat(text) / 1024) + "K");
		}
	}

	/**
	 * Sets the report number.
	 * 
	 * @param text
	 *            the number of reports.
	 */
	public void setReportNum(String text) {
		reportNumLabel.setText(REPORTNUM + text);
	}

	/**
	 * Sets the catalog text.
	 * 
	 * @param text
	 *            the path of the catalog including all sub catalogs.
	 */
	public void setCatalogLabel(String text) {
		catalogLabel.setText(CATALOG + text);
	}

	/**
	 * Sets the time, displays it in the status bar and refreshes it every
	 * minute.
	 */
	public void setTimeLabel() {
		// Every call creates and starts another Timer; the constructor calls this once, so further
		// calls add more minute refreshes.
		Timer timer = new Timer(60000, this);
		setTime();
		timer.start();
	}

	/**
	 * Sets the time.
	 */
	public void setTime() {
		// Calendar.getInstance is called once per field, so the hour, minute and AM/PM can come
		// from different instants if a minute boundary passes between calls.
		String ampm = Calendar.getInstance().get(Calendar.AM_PM) == 0 ? "AM" : "PM";
		// The minute is zero-padded, e.g. 9:05 PM shows as " 9:05 PM"; Calendar.HOUR is 0 for noon
		// and midnight, so those show as " 0:00".
		String m = Calendar.getInstance().get(Calendar.MINUTE) < 10 ? "0" : "";
		timeLabel.setText(" "
				+ Calendar.getInstance().get(Calendar.HOUR) + ":"
						+ m
						+ Calendar.getInstance().get(Calendar.MINUTE)
				+ " " + ampm);
	}

	/**
	 * Invoked by the timer to refresh the time.
	 * 
	 * @param e
	 *            the action event.
	 */
	public void actionPerformed(ActionEvent e) {
		setTime();
	}

	/**
	 * Sets the status bar visibility.
	 * 
	 * @param show
	 *            whether the status bar is shown in the main frame.
	 */
	public void setStatusBarShow(boolean show) {
		setVisible(show);
	}

	/**
	 * Set status discription
	 * 
	 * @param status
	 *            the status value
	 */
	public void setStatus(int status) {
		// Blank ends the process and clears the text; the other cases set a message and a
		// processEnd of 0.2 or 0.8 and then start the bar; any other value changes nothing.
		switch (status) {
		case Blank:
			endProcess();
			reportSizeLabel.setText("");
			break;
		case SaveReportSet:
			reportSizeLabel.setText("   Saving Report...   ");
			processEnd = 0.2;
			startProcess();
			break;
		case ExportToDHTML:
			reportSizeLabel.setText("   Exporting to DHTML...   ");
			processEnd = 0.2;
			startProcess();
			break;
		case ExportToHTML:
			reportSizeLabel.setText("   Exporting to HTML...   ");
			processEnd = 0.8;
			startProcess();
			break;
		case ExportToPDF:
			reportSizeLabel.setText("   Exporting to PDF...   ");
			processEnd = 0.8;
			startProcess();
			break;
		case ExportToExcel:
			reportSizeLabel.setText("   Exporting to Excel...   ");
			processEnd = 0.8;
			startProcess();
			break;
		case ExportToText:
			reportSizeLabel.setText("   Exporting to Text...   ");
			processEnd = 0.8;
			startProcess();
			break;
		case ExportToRTF:
			reportSizeLabel.setText("   Exporting to RTF...   ");
			processEnd = 0.8;
			startProcess();
			break;
		case ExportToXML:
			reportSizeLabel.setText("   Exporting to XML...   ");
			processEnd = 0.8;
			startProcess();
			break;
		case ExportToPostScript:
			reportSizeLabel.setText("   Exporting to PostScript...   ");
			processEnd = 0.8;
			startProcess();
			break;
		case ExportToMail:
			reportSizeLabel.setText("   Exporting to Mail...   ");
			processEnd = 0.8;
			startProcess();
			break;
		case ExportToApplet:
			reportSizeLabel.setText("   Exporting to Applet...   ");
			processEnd = 0.8;
			startProcess();
			break;
		case ExportToFax:
			reportSizeLabel.setText("   Exporting to Fax...   ");
			processEnd = 0.8;
			startProcess();
			break;
		case ExportToJReportResult:
			reportSizeLabel.setText("   Exporting to JReport Result...   ");
			processEnd = 0.8;
			startProcess();
			break;
		case SaveCatalog:
			// Unlike the other cases, the bar is started before the message is set; both happen in
			// the same call.
			processEnd = 0.8;
			startProcess();
			reportSizeLabel.setText("   Saving Catalog...   ");
			break;
		case ImportingReports:
			reportSizeLabel.setText("   Importing Reports...   ");
			processEnd = 0.8;
			startProcess();
			break;
		case PublishResources:
			reportSizeLabel.setText("   Publishing Resources...   ");
			processEnd = 0.8;
			startProcess();
			break;
		case OpeningReportSet:
			reportSizeLabel.setText("   Opening Report Set...   ");
			processEnd = 0.8;
			startProcess();
			break;
		case OpeningCalalog:
			reportSizeLabel.setText("   Opening Calalog...   ");
			processEnd = 0.8;
			startProcess();
			break;
		case RunReport:
			reportSizeLabel.setText("   Running Report...   ");
			processEnd = 0.2;
			startProcess();
			break;
		case ViewToDHTML:
			reportSizeLabel.setText("   Generating DHTML...   ");
			processEnd = 0.2;
			startProcess();
			break;
		case ViewToHTML:
			reportSizeLabel.setText("   Generating HTML...   ");
			processEnd = 0.8;
			startProcess();
			break;
		case ViewToPDF:
			reportSizeLabel.setText("   Generating PDF...   ");
			processEnd = 0.8;
			startProcess();
			break;
		case ViewToExcel:
			reportSizeLabel.setText("   Generating Excel...   ");
			processEnd = 0.8;
			startProcess();
			break;
		case ViewToText:
			reportSizeLabel.setText("   Generating Text...   ");
			processEnd = 0.8;
			startProcess();
			break;
		case ViewToRTF:
			reportSizeLabel.setText("   Generating RTF...   ");
			processEnd = 0.8;
			startProcess();
			break;
		case ViewToXML:
			reportSizeLabel.setText("   Generating XML...   ");
			processEnd = 0.8;
			startProcess();
			break;
		case ViewToPostScript:
			reportSizeLabel.setText("   Generating PostScript...   ");
			processEnd = 0.8;
			startProcess();
			break;
		case DownloadingResources:
			reportSizeLabel.setText("   Downloading Resources...   ");
			processEnd = 0.8;
			startProcess();
			break;
		case ViewWebReport:
			reportSizeLabel.setText("   Generating Web Report...   ");
			processEnd = 0.8;
			startProcess();
			break;
		case CreateCQR:
			reportSizeLabel.setText("   Creating Cached Query Result...   ");
			processEnd = 0.8;
			startProcess();
			break;
		default:
			break;
		}
	}

	/**
	 * Install a cool UI component.
	 * 
	 * @param ui
	 *            the UI component.
	 */
	public void installCoolUI(JComponent ui, String s) {
		// The name argument s is ignored; the key "Cool_StatusPanel" is always used.
		ui.putClientProperty("Cool_StatusPanel", new Boolean(true));
	}

	/**
	 * Uninstall a cool UI component.
	 * 
	 * @param ui
	 *            the UI component.
	 */
	public void uninstallCoolUI(JComponent ui, String s) {
		ui.putClientProperty("Cool_StatusPanel", new Boolean(false));
	}

}
