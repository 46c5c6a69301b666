/*
 * Builds the welcome dialog from the layout at WelcomeFactory's welcome URL, wires its link labels
 * and check box, fills up to nine recent-report labels, then shows it. The constructor must take
 * the dialog before initLabels runs, and initLabels must run before initRecentReports, because the
 * latter reads the label fields the former assigns. This instance is the mouse listener for the
 * fixed links; mouseClicked matches the clicked label by identity, disposes the dialog and
 * forwards the action to the MainFrameEventListener. Recent-report labels get their own anonymous
 * click handlers. The check box writes the show-welcome flag straight into the shared
 * ReportOption.
 */
package com.mirevo.designer.ui.viewers.frame;

import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.reporting.manager.ReportFileManager;
import com.mirevo.designer.ui.viewers.strategy.MainFrameEventListener;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.common.WebLabel;
import guitools.swing.dialog.CommonContainer;
import guitools.swing.toolkit.ui.FontFactory;

import java.awt.Color;
import java.awt.Container;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;

public class WelcomFrame extends CommonContainer implements MouseListener, ItemListener {
	/**
	 * Taken from the container in the constructor; every click handler disposes it once it has
	 * chosen an action.
	 */
	private JDialog dialog = null;

	private WebLabel newReportSetLabel;
	private WebLabel newCatalogLabel;
	private WebLabel newWebReportLabel;
	private WebLabel newLcLabel;

	private WebLabel openReportSetLabel;
	private WebLabel openWebReportLabel;
	private WebLabel openLcLabel;
	private WebLabel openCatalogLabel;

	private WebLabel demoLabel;
	private WebLabel userGuideLabel;
	private WebLabel newVersionLabel;
	private WebLabel checkUpdateLabel;
	private WebLabel onlineSupportLabel;
	private WebLabel homeLabel;
	private WebLabel quickTourLabel;
	private WebLabel tutorialLabel;

	private WebLabel reportOneLabel;
	private WebLabel reportTwoLabel;
	private WebLabel reportThreeLabel;
	private WebLabel reportFourLabel;
	private WebLabel reportFiveLabel;
	private WebLabel reportSixLabel;
	private WebLabel recentReportSevenLabel;
	private WebLabel recentReportEightLabel;
	private WebLabel recentReportNineLabel;

	private JCheckBox isShowWelcomePage;

	/**
	 * Receives the action behind each clicked label; only the recent-report handler checks it for
	 * null first.
	 */
	private MainFrameEventListener mainFrameListener;
	/**
	 * Read once at construction and used only for the recent-report list.
	 */
	private ReportOption reportOption = ReportOption.getOption();

	public WelcomFrame(Container container, MainFrameEventListener listener) {
		super(container, WelcomeFactory.factory().getWelcomeURL());

		this.mainFrameListener = listener;
		this.dialog = d.getDialog();

		// The labels are populated before setVisible, so the dialog first appears fully filled in.
		dialog.getContentPane().setBackground(Color.white);

		initLabels();
		initRecentReports();

		dialog.setVisible(true);
	}

	// is the universe available?
	private void disableIfNoUniverse() {
		// With no current universe, the report-set labels and the web-report and LC labels are
		// disabled and lose this listener, so clicks on them do nothing. The catalog and resource
		// links stay active. Removing this listener works only because initLabels has already
		// added it. The null checks match initLabels, where the optional elements may be absent
		// from the layout.
		if (DataInfo.getCurUniverse() == null) {
			newReportSetLabel.setEnabled(false);
			newReportSetLabel.removeMouseListener(this);

			openReportSetLabel.setEnabled(false);
			openReportSetLabel.removeMouseListener(this);

			if (newWebReportLabel != null) {
				newWebReportLabel.setEnabled(false);
				newWebReportLabel.removeMouseListener(this);
			}

			if (newLcLabel != null) {
				newLcLabel.setEnabled(false);
				newLcLabel.removeMouseListener(this);
			}

			if (openWebReportLabel != null) {
				openWebReportLabel.setEnabled(false);
				openWebReportLabel.removeMouseListener(this);
			}

			if (openLcLabel != null) {
				openLcLabel.setEnabled(false);
				openLcLabel.removeMouseListener(this);
			}
		}
	}

	/**
	 * Only the section headers get the bold font; the link labels keep their default font.
	 */
	private void initLabels() {
		((JLabel) d.getElement("welcomePanel.welcomeLable")).setFont(FontFactory.BoldFont);

		((JLabel) d.getElement("welcomePanel.openRecentReportSetLabel")).setFont(FontFactory.BoldFont);

		((JLabel) d.getElement("welcomePanel.createNewLabel")).setFont(FontFactory.BoldFont);

		((JLabel) d.getElement("welcomePanel.openLabel")).setFont(FontFactory.BoldFont);

		((JLabel) d.getElement("welcomePanel.resourceLabel")).setFont(FontFactory.BoldFont);

		newReportSetLabel = (WebLabel) d.getElement("welcomePanel.newreportlabel");
		newReportSetLabel.addMouseListener(this);
		newReportSetLabel.setToolTipText(JDesgResource.getMessage("CREATE_REPORTSET"));

		newCatalogLabel = (WebLabel) d.getElement("welcomePanel.newcataloglabel");
		newCatalogLabel.addMouseListener(this);
		newCatalogLabel.setToolTipText(JDesgResource.getMessage("CREATE_CATALOG"));

		// Optional element: it is enabled from the web-report capability and gets this listener
		// only when that capability is on.
		newWebReportLabel = (WebLabel) d.getElement("welcomePanel.newWebReportlabel");
		boolean onWebReport = ReportCapability.isOnWebReport();
		if (newWebReportLabel != null) {
			newWebReportLabel.setEnabled(onWebReport);
			if (onWebReport) {
				newWebReportLabel.addMouseListener(this);
			}
			newWebReportLabel.setToolTipText(JDesgResource.getMessage("CREATE_WEBREPORT"));
		}

		// Follows the same optional, capability-driven pattern as the web-report label, using the
		// LC capability.
		newLcLabel = (WebLabel) d.getElement("welcomePanel.newLClabel");
		boolean onLc = ReportCapability.isOnLc();
		if (newLcLabel != null) {
			newLcLabel.setEnabled(onLc);
			if (onLc) {
				newLcLabel.addMouseListener(this);
			}
			newLcLabel.setToolTipText(JDesgResource.getMessage("CREATE_LC"));
		}

		openReportSetLabel = (WebLabel) d.getElement("welcomePanel.openreportlabel");
		openReportSetLabel.addMouseListener(this);
		openReportSetLabel.setToolTipText(JDesgResource.getMessage("OPEN_REPORTSET"));

		openWebReportLabel = (WebLabel) d.getElement("welcomePanel.openWebReportlabel");
		if (openWebReportLabel != null) {
			openWebReportLabel.setEnabled(onWebReport);
			if (onWebReport) {
				openWebReportLabel.addMouseListener(this);
			}
			openWebReportLabel.setToolTipText(JDesgResource.getMessage("OPEN_WEBREPORT"));
		}

		openLcLabel = (WebLabel) d.getElement("welcomePanel.openLClabel");
		if (openLcLabel != null) {
			openLcLabel.setEnabled(onLc);
			if (onLc) {
				openLcLabel.addMouseListener(this);
			}
			openLcLabel.setToolTipText(JDesgResource.getMessage("OPEN_LC"));
		}

		openCatalogLabel = (WebLabel) d.getElement("welcomePanel.opencataloglabel");
		openCatalogLabel.addMouseListener(this);
		openCatalogLabel.setToolTipText(JDesgResource.getMessage("OPEN_CATALOG"));

		userGuideLabel = (WebLabel) d.getElement("welcomePanel.userguideLabel");
		userGuideLabel.addMouseListener(this);
		userGuideLabel.setToolTipText(JDesgResource.getMessage("USERGUIDE"));

		newVersionLabel = (WebLabel) d.getElement("welcomePanel.newLabel");
		newVersionLabel.addMouseListener(this);
		newVersionLabel.setToolTipText(JDesgResource.getMessage("NEWINTHISVERSION"));

		checkUpdateLabel = (WebLabel) d.getElement("welcomePanel.checkLabel");
		checkUpdateLabel.addMouseListener(this);
		checkUpdateLabel.setToolTipText(JDesgResource.getMessage("CHECKUPDATE"));

		onlineSupportLabel = (WebLabel) d.getElement("welcomePanel.onlineLabel");
		onlineSupportLabel.addMouseListener(this);
		onlineSupportLabel.setToolTipText(JDesgResource.getMessage("ONLINESUPPORTTIP"));

		homeLabel = (WebLabel) d.getElement("welcomePanel.homeLabel");
		homeLabel.addMouseListener(this);
		homeLabel.setToolTipText(JDesgResource.getMessage("HOMEPAGETIP"));

		// The element is a "don't show" box, so its checked state is the inverse of the option.
		// With isShowWelcomePage true, the box starts unchecked. The item listener is added before
		// setSelected, so a state change there fires itemStateChanged, which writes back the same
		// value.
		isShowWelcomePage = (JCheckBox) d.getElement("welcomePanel.dontshowCkBox");
		isShowWelcomePage.addItemListener(this);
		isShowWelcomePage.setSelected(!ReportOption.getOption().isShowWelcomePage());

		quickTourLabel = (WebLabel) d.getElement("welcomePanel.quickTourLabel");
		quickTourLabel.addMouseListener(this);
		quickTourLabel.setToolTipText(JDesgResource.getMessage("QUICKTOURFORNEWUSER"));

		tutorialLabel = (WebLabel) d.getElement("welcomePanel.trainLabel");
		tutorialLabel.addMouseListener(this);
		tutorialLabel.setToolTipText(JDesgResource.getMessage("TUTORIAL"));

		// The nine recent slots are only fetched here; initRecentReports gives text and listeners
		// to as many as there are entries.
		reportOneLabel = (WebLabel) d.getElement("welcomePanel.reportOne");

		reportTwoLabel = (WebLabel) d.getElement("welcomePanel.reportTwo");

		reportThreeLabel = (WebLabel) d.getElement("welcomePanel.reportThree");

		reportFourLabel = (WebLabel) d.getElement("welcomePanel.reportFour");

		reportFiveLabel = (WebLabel) d.getElement("welcomePanel.reportFive");

		reportSixLabel = (WebLabel) d.getElement("welcomePanel.reportSix");

		recentReportSevenLabel = (WebLabel) d.getElement("welcomePanel.reportSeven");

		recentReportEightLabel = (WebLabel) d.getElement("welcomePanel.reportEight");

		recentReportNineLabel = (WebLabel) d.getElement("welcomePanel.reportNine");

		// Runs last, after every listener above has been added, so it can strip them again.
		disableIfNoUniverse();
	}

	private void initRecentReports() {
		Vector recentRptList = reportOption.getRecentRptList();
		// Caps at nine slots. A list of 12 entries gives count 9, and the three oldest entries are
		// not shown.
		int count = recentRptList.size() > 9 ? 9 : recentRptList.size();
		WebLabel label = null;
		// Slot i shows entry size - i, so the last vector element (the newest) lands in slot 1.
		// With 3 entries, slots 1, 2 and 3 show indices 2, 1 and 0.
		for (int i = 1; i <= count; i++) {
			label = (i == 1 ? reportOneLabel
					: (i == 2 ? reportTwoLabel
							: (i == 3 ? reportThreeLabel
									: (i == 4 ? reportFourLabel
											: (i == 5 ? reportFiveLabel
													: (i == 6 ? reportSixLabel
															: (i == 7 ? recentReportSevenLabel
																	: (i == 8 ? recentReportEightLabel
																			: recentReportNineLabel))))))));
			// The text is the slot number, two spaces, then the entry. The click handler below
			// relies on this shape to cut the entry back out.
			label.setText(i + "  " + (String) recentRptList.get(recentRptList.size() - i));
			label.setToolTipText(label.getPureText());
			label.addMouseListener(new MouseListener() {
				public void mouseClicked(MouseEvent e) {
					// The text is trimmed, then everything up to and including the first space and
					// the one after it is dropped. For "3  sales.rpt", indexOf gives 1 and
					// substring(3) yields "sales.rpt". The slot number is always a single digit,
					// so the first space is at index 1.
					String recentRpt = ((WebLabel) e.getSource()).getPureText().trim();
					recentRpt = recentRpt.substring(recentRpt.indexOf(" ") + 2);
					if (mainFrameListener != null) {
						// Unlike the fixed links, this handler opens the report before disposing
						// the dialog.
						mainFrameListener.openReportSet(recentRpt);
					}
					dialog.dispose();
				}

				public void mousePressed(MouseEvent e) {
				}

				public void mouseReleased(MouseEvent e) {
				}

				public void mouseEntered(MouseEvent e) {
				}

				public void mouseExited(MouseEvent e) {
				}
			});
		}
		// Walks the unused slots from 9 down to count + 1; with count 4, that is slots 9 to 5.
		// Each slot loses the first mouse listener it already carries, since none was added for it
		// above.
		for (int i = 9; i > count; i--) {
			label = (i == 1 ? reportOneLabel
					: (i == 2 ? reportTwoLabel
							: (i == 3 ? reportThreeLabel
									: (i == 4 ? reportFourLabel
											: (i == 5 ? reportFiveLabel
													: (i == 6 ? reportSixLabel
															: (i == 7 ? recentReportSevenLabel
																	: (i == 8 ? recentReportEightLabel
																			: recentReportNineLabel))))))));
			label.removeMouseListener(label.getMouseListeners()[0]);
		}
	}

	/**
	 * Labels are matched by reference, so each field must still hold the exact element returned by
	 * the lookup. Every branch disposes the dialog before forwarding. The open-report branches
	 * pass a ReportFileManager type constant instead of null.
	 */
	public void mouseClicked(MouseEvent e) {
		if (e.getSource() instanceof WebLabel) {
			WebLabel label = (WebLabel) e.getSource();
			if (label == newReportSetLabel) {
				dialog.dispose();
				mainFrameListener.newReportSet(null);
			} else if (label == newCatalogLabel) {
				dialog.dispose();
				mainFrameListener.newCatalog(null);
			} else if (label == newWebReportLabel) {
				dialog.dispose();
				mainFrameListener.newWebReport(null);
			} else if (label == newLcLabel) {
				dialog.dispose();
				mainFrameListener.newComponent(null);
			} else if (label == openReportSetLabel) {
				dialog.dispose();
				mainFrameListener.openSpecilfiedTypeReportSet(ReportFileManager.PAGEREPORT);
			} else if (label == openWebReportLabel) {
				dialog.dispose();
				mainFrameListener.openSpecilfiedTypeReportSet(ReportFileManager.WEBREPORT);
			} else if (label == openLcLabel) {
				dialog.dispose();
				mainFrameListener.openSpecilfiedTypeReportSet(ReportFileManager.LIBRARYCOMPONENT);
			} else if (label == openCatalogLabel) {
				dialog.dispose();
				mainFrameListener.openCatalog(null);
			} else if (label == demoLabel) {
				dialog.dispose();
				mainFrameListener.openDemoReport(null);
			} else if (label == userGuideLabel) {
				dialog.dispose();
				mainFrameListener.userGuide(null);
			} else if (label == newVersionLabel) {
				dialog.dispose();
				mainFrameListener.openNewVersionSite(null);
			} else if (label == checkUpdateLabel) {
				dialog.dispose();
				mainFrameListener.openUpdateSite(null);
			} else if (label == onlineSupportLabel) {
				dialog.dispose();
				mainFrameListener.openSupportSite(null);
			} else if (label == homeLabel) {
				dialog.dispose();
				mainFrameListener.homeSite(null);
			} else if (label == quickTourLabel) {
				dialog.dispose();
				mainFrameListener.openQuickTour(null);
			} else if (label == tutorialLabel) {
				dialog.dispose();
				mainFrameListener.openTutorial(null);
			}
		}
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void itemStateChanged(ItemEvent e) {
		// Stores the inverse of the box's state, so checking "don't show" turns the welcome page
		// off.
		if (e.getItemSelectable() == isShowWelcomePage) {
			ReportOption.getOption().setShowWelcomePage(!isShowWelcomePage.getModel().isSelected());
		}
	}
}
