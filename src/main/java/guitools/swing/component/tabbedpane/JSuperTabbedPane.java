/*
 * Builds a wizard-style step pane with a card area below a white header. The header holds a row of
 * clickable step labels joined by arrow icons, a description text and an image on the right; the
 * card area shows one component per step. addTab appends a label, its arrow and a card. Selecting
 * a label, by click or setSelectedIndex, shows its card, marks the step visited, restyles every
 * label and notifies ChangeListeners. tabLabels, tabVisited and tabEnabled are parallel lists
 * indexed by tab position, and separators holds one arrow for each tab after the first.
 */
package guitools.swing.component.tabbedpane;

import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.common.JWordWarpLabel;
import guitools.swing.toolkit.ui.FontFactory;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class JSuperTabbedPane extends JPanel implements MouseListener {
	private static final long serialVersionUID = -6955877805806782614L;
	private JPanel titlePanel = new JPanel();
	private JPanel stepPanel = new JPanel();
	private JPanel imagePanel = new JPanel();
	private JLabel titleImageLabel = new JLabel("", null, JLabel.CENTER);
	private JPanel contentPanel = new JPanel();
	private JWordWarpLabel descriptionLabel = new JWordWarpLabel();

	/* array list for UnderLineLabels */
	private List tabLabels = new ArrayList();
	/* array list for Boolean: whether the label is visited or unvisited */
	private List tabVisited = new ArrayList();
	/* array list for Boolean: whether the label is enabled or not */
	private List tabEnabled = new ArrayList();

	/* array list for arrow icon label */
	private List separators = new ArrayList();
	/* selected index of the tab */
	private int selectedIndex = 0;

	private static final int DESCRIPTION_X = 13;
	private static final int DESCRIPTION_Y = 28;

	/**
	 * Card names are the tab titles, and selectLabel passes the label text back to show.
	 */
	private CardLayout cardLayout = new CardLayout();

	public JSuperTabbedPane() {
		super();
		setLayout(new BorderLayout());
		setTitlePanelHeight(58);
		add(titlePanel, BorderLayout.NORTH);
		titlePanel.setLayout(new BorderLayout());
		titlePanel.add(stepPanel, BorderLayout.CENTER);
		stepPanel.setBackground(Color.WHITE);
		stepPanel.setLayout(null);
		titlePanel.add(imagePanel, BorderLayout.EAST);
		imagePanel.setBackground(Color.WHITE);
		imagePanel.setLayout(new BorderLayout());
		imagePanel.add(titleImageLabel, BorderLayout.CENTER);
		setTitleImageWidth(200);
		add(contentPanel, BorderLayout.CENTER);
		contentPanel.setLayout(cardLayout);
		// The step panel has no layout manager, so the description and every step label are placed
		// by explicit bounds.
		stepPanel.add(descriptionLabel);
		descriptionLabel.setBounds(DESCRIPTION_X, DESCRIPTION_Y, 400, 60);
		descriptionLabel.setBackground(Color.WHITE);
	}

	public void setSelectedComponent(final Component component) {
		Component comps[] = contentPanel.getComponents();
		int index = -1;
		for (int i = 0; i < comps.length; i++) {
			if (component == comps[i]) {
				index = i;
				break;
			}
		}
		if (index != -1) {
			setSelectedIndex(index);
		}
	}

	public Component getSelectedComponent() {
		// Tabs and cards are added in the same order, so the tab index is also the child index.
		// With no tabs this throws.
		return contentPanel.getComponent(selectedIndex);
	}

	public Component getTabAt(final int index) {
		return contentPanel.getComponent(index);
	}

	public void setSelectedIndex(final int index) {
		// Indices past the last tab are ignored. Reselecting the current tab does nothing and
		// fires no event, so setSelectedIndex(0) on a fresh pane has no effect.
		if (index > tabLabels.size() - 1)
			return;
		if (index == selectedIndex)
			return;
		else {
			selectLabel((JLabel) tabLabels.get(index));
		}

	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public int getTabCount() {
		return tabLabels.size();
	}

	public void setDescriptionPosition(int x, int y) {
		// Moves the description but keeps its current size, which is 400 by 60 unless changed.
		descriptionLabel.setBounds(x, y, descriptionLabel.getBounds().width, descriptionLabel.getBounds().height);
	}

	public void setTitlePanelHeight(int height) {
		titlePanel.setPreferredSize(new Dimension(0, height));
	}

	public void setTitleImage(Icon icon) {
		titleImageLabel.setIcon(icon);
	}

	public void setDescription(String desc) {
		descriptionLabel.setText(desc);
	}

	public void setTitleImageWidth(int width) {
		imagePanel.setPreferredSize(new Dimension(width, 0));
	}

	public void addTab(String title, Component c) {
		addTab(title, c, "");
	}

	private static final Color UNSELECTED_COLOR = new Color(127, 127, 127);
	private static final int TAB_GAP = 10;

	public void addTab(String title, Component c, String tip) {
		UnderLineLabel label = new UnderLineLabel(title);
		label.setToolTipText(tip);
		// The first tab starts out selected and visited, in the active font. Later tabs start
		// grey, unvisited and without an underline.
		if (tabLabels.size() == 0) {
			label.setFont(activeFont());
			tabVisited.add(new Boolean(true));
		} else {
			label.setFont(visitedFont());
			label.setForeground(UNSELECTED_COLOR);
			label.setUnderLine(false);
			tabVisited.add(new Boolean(false));
		}
		tabEnabled.add(new Boolean(true));
		label.setToolTipText(null);
		tabLabels.add(label);
		stepPanel.add(label);
		// An arrow goes before each tab after the first, so separator i sits between tab i and tab
		// i+1.
		if (tabLabels.size() > 1) {
			JLabel arrowLabel = new JLabel(JDesgResource.getIcon("navarrow"));
			separators.add(arrowLabel);
			stepPanel.add(arrowLabel);
		}
		label.addMouseListener(this);
		contentPanel.add(title, c);
		updateTabLayout();
	}

	/**
	 * Lays out the labels left to right, starting at DESCRIPTION_X with y = TAB_GAP. Each label is
	 * as wide as its text in its current font, and there is a gap on both sides of each arrow.
	 * Example: label widths 50 and 60 with an 8 px arrow put label 0 at x 13, the arrow at 73 and
	 * label 1 at 91.
	 */
	private void updateTabLayout() {
		int x = 0;
		int width = 0;
		int arrowWidth = 0;
		if (separators.size() > 0)
			arrowWidth = ((JLabel) separators.get(0)).getIcon().getIconWidth();
		for (int i = 0; i < tabLabels.size(); i++) {
			JLabel label = (JLabel) tabLabels.get(i);
			width = measureTextWidth(label, label.getFont());
			label.setBounds(DESCRIPTION_X + x, TAB_GAP, width, 15);
			x = x + width + TAB_GAP;
			if (i < tabLabels.size() - 1) {
				((JLabel) separators.get(i)).setBounds(DESCRIPTION_X + x, TAB_GAP, arrowWidth, 15);
				x = x + arrowWidth + TAB_GAP;
			}
		}
	}

	private int measureTextWidth(JLabel label, Font font) {
		FontMetrics fontMetrics = (label.getFontMetrics(font));
		return fontMetrics.stringWidth(label.getText());
	}

	private Font activeFont() {
		return FontFactory.JSuperTab_StepFont;
	}

	private Font visitedFont() {
		return FontFactory.JSuperTab_UnvisitedFont;
	}

	private Font linkFont() {
		return FontFactory.JSuperTab_VisitedFont;
	}

	public boolean isEnabledAt(int index) {
		return ((Boolean) tabEnabled.get(index)).booleanValue();
	}

	public void setEnabledAt(int index, boolean enabled) {
		tabEnabled.set(index, new Boolean(enabled));
		// Only the layout is recomputed here; the label's colour, font and cursor change on the
		// next selection.
		updateTabLayout();
	}

	/**
	 * A disabled tab is neither shown nor reported. Otherwise its card is shown, it is marked
	 * visited, and each label is restyled. Visited, enabled labels are black and underlined in the
	 * link font with a hand cursor, except the selected one, which has no underline and the
	 * default cursor. Unvisited or disabled labels are grey in the font from visitedFont. The
	 * selected label then gets the active font, and layout is redone because font changes alter
	 * text widths.
	 */
	private void selectLabel(JLabel label) {
		// if the label disabled,return
		if (((Boolean) tabEnabled.get(tabLabels.indexOf(label))).booleanValue() == false)
			return;
		selectedIndex = tabLabels.indexOf(label);
		cardLayout.show(contentPanel, label.getText());
		if (!((Boolean) tabVisited.get(selectedIndex)).booleanValue()) {
			tabVisited.set(selectedIndex, new Boolean(true));
		}
		for (int i = 0; i < tabVisited.size(); i++) {
			UnderLineLabel visitedLabel = (UnderLineLabel) tabLabels.get(i);
			if (((Boolean) tabVisited.get(i)).booleanValue()) {
				if (isEnabledAt(i)) {
					visitedLabel.setForeground(Color.BLACK);
					visitedLabel.setFont(linkFont());
					visitedLabel.setUnderLine(true);
					if (label == visitedLabel) {
						visitedLabel.setCursor(Cursor.getDefaultCursor());
						visitedLabel.setUnderLine(false);
					} else
						visitedLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				} else {
					visitedLabel.setForeground(UNSELECTED_COLOR);
					visitedLabel.setFont(visitedFont());
					visitedLabel.setUnderLine(false);
					visitedLabel.setCursor(Cursor.getDefaultCursor());
				}
			} else {
				visitedLabel.setForeground(UNSELECTED_COLOR);
				visitedLabel.setFont(visitedFont());
				visitedLabel.setCursor(Cursor.getDefaultCursor());
			}
		}
		label.setFont(activeFont());
		updateTabLayout();
		fireStateChanged();
	}

	public void mouseClicked(MouseEvent e) {
		if (!(e.getComponent() instanceof JLabel))
			return;
		JLabel label = (JLabel) e.getComponent();
		// Only step labels register this listener. Clicking the current tab is ignored, and
		// selectLabel skips disabled tabs.
		if (selectedIndex != tabLabels.indexOf(label)) {
			selectLabel(label);
		}
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	class UnderLineLabel extends JLabel {
		private static final long serialVersionUID = 8292871288828986584L;
		private boolean underlined = false;

		public UnderLineLabel(String s) {
			super(s);
		}

		public void setUnderLine(boolean underline) {
			this.underlined = underline;
		}

		protected void paintComponent(Graphics g) {
			super.paintComponent(g);
			// Draws a line as wide as the text, centred horizontally and 7 px below the vertical
			// middle. In a 15 px high label it lands at y = 14.
			if (underlined) {
				Dimension d = this.getSize();
				FontMetrics fontMetrics = g.getFontMetrics();
				String tabTitle = this.getText();
				Point p = new Point();
				int width = fontMetrics.stringWidth(tabTitle);
				p.x = d.width / 2 - width / 2;
				p.y = d.height / 2 + 7;
				g.drawLine(p.x, p.y, p.x + width, p.y);
			}
		}
	}

	/**
	 * change listener
	 */
	public void addChangeListener(ChangeListener cl) {
		listenerList.add(ChangeListener.class, cl);
	}

	public void removeChangeListener(ChangeListener cl) {
		listenerList.remove(ChangeListener.class, cl);
	}

	/**
	 * One event with this pane as its source is created lazily and reused for every notification.
	 */
	protected transient ChangeEvent changeEvent = null;

	protected void fireStateChanged() {
		Object[] listeners = listenerList.getListenerList();

		// EventListenerList stores class/listener pairs, so the array is walked two entries at a
		// time from the end, calling listeners in reverse order of registration.
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == ChangeListener.class) {
				if (changeEvent == null) {
					changeEvent = new ChangeEvent(this);
				}

				((ChangeListener) listeners[i + 1]).stateChanged(changeEvent);
			}
		}
	}
}
