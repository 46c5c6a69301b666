package com.mirevo.designer.jec.tooltip;

import com.mirevo.designer.MFIManager;
import com.mirevo.designer.help.JDesignerHelp;
import com.mirevo.designer.ui.propertysheet.PropertyNameInCell;
import com.mirevo.designer.ui.viewers.catalogbrowser.CatalogBrowser;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.border.SpecialColorBorder;
import guitools.swing.component.help.JHelpButton;
import guitools.swing.toolkit.ui.FontFactory;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTMLDocument;

/**
 * Creates a JWindow with a title bar (title, help and close button) and a
 * JScrollPane containing a JTextPane, for use as a tooltip of the rows of a
 * JTable. The size of the window is computed from the text of the tooltip,
 * widening it to avoid a horizontal scrollbar where possible.
 */

public class ToolTipWindow extends JWindow implements MouseListener,
		MouseMotionListener, KeyListener, HyperlinkListener, ActionListener, FocusListener {
	private static final long serialVersionUID = 1L;

	// ---------
	// Constants
	// ---------
	/**
	 * Background color of the tooltip window, RGB components 250, 250, 200.
	 */
	private static final Color BACKGROUND_COLOR = new Color(250, 250, 200);

	/**
	 * Font of the tooltip text, taken from FontFactory.ToolTip_Font.
	 */
	private static final Font tipFont = FontFactory.ToolTip_Font;

	// -------------------------
	// The components of window:
	// -------------------------
	/**
	 * <p>
	 * Reference to the table on which mouse events takes place.
	 * </p>
	 */
	private JTable tipTable;

	/**
	 * Always refers to this window itself, so the anonymous timer listeners can reach it without a
	 * qualified this.
	 */
	private JWindow tipWindow;

	/**
	 * <p>
	 * The Point at which the mouse event occurred.
	 * </p>
	 */
	private Point mousePoint;

	/**
	 * <p>
	 * Maximum height of the tooltip window, 350 pixel by default.
	 * </p>
	 */
	private int maxHeight = 350;

	/**
	 * <p>
	 * Maximum width of the tooltip window, 300 pixel by default.
	 * </p>
	 */
	private int maxWidth = 300;

	/**
	 * <p>
	 * Minimum width of the tooltip window set to 150 pixel.
	 * </p>
	 */
	private int minWidth = 150;

	/**
	 * <p>
	 * Minimum height of the tooltip window set to 50 pixel.
	 * </p>
	 */
	private int minHeight = 50;

	/**
	 * <p>
	 * Integer storing a row on which a mouse event has occured.
	 * </p>
	 */
	private int hoverRow = 1000;

	/**
	 * A boolean value indicating that whether the cursor is inside the tooltip
	 * window.
	 */
	private boolean pointerInside = false;

	/**
	 * A boolean value indicating that whether the cursor is over the textPanel.
	 */
	private boolean overText = false;

	/**
	 * True while the pointer is over the title panel, title label, close button or help button.
	 */
	private boolean overButtons = false;

	/** Indicates that the position of the pointer over the scroller. */
	private boolean overScrollPane = false;

	/**
	 * <p>
	 * Title label on the title bar of the tooltip window.
	 * </p>
	 */
	private JLabel titleLabel;

	private JScrollPane scrollPane;

	private JPanel titlePanel;

	private JButton closeButton;

	private JHelpButton helpButton;

	/**
	 * <p>
	 * Reference to the object that provides the tooltip text.
	 * </p>
	 */
	private ITooltip tooltipProvider = null;

	/**
	 * Side length of the square help and close buttons in the title bar, also used to place the
	 * title label in doLayout.
	 */
	public static final int MINHIGH = 19;

	/** Help key for the Help Button. */
	private String helpKey = null;

	/**
	 * <p>
	 * Reference to the <code>FontMetrics</code> object of the font used in the
	 * text pane.
	 * </p>
	 */
	private FontMetrics fontMetrics = null;

	/**
	 * Variable to distinguish the type of the tooltip.
	 */
	private int helpType = 2;

	/**
	 * <p>
	 * The text pane of the tooltip.
	 * </p>
	 */
	private JTextPane textPane = null;

	/**
	 * timer to trigger showing the tooltip
	 */
	private Timer showTimer = new Timer(1000, new ActionListener() {
		// The show timer does not repeat, so the tooltip appears once, 1000 ms after the pointer
		// enters a new row.
		@Override
		public void actionPerformed(ActionEvent evt) {
			showTip();
		}
	});

	/**
	 * Timer to trigger hiding the tooltip
	 */
	private Timer hideTimer = new Timer(360000, new ActionListener() {
		// The hide timer does not repeat and closes the tooltip 360000 ms, that is six minutes,
		// after it was shown, unless the pointer enters the text or title panel.
		@Override
		public void actionPerformed(ActionEvent evt) {
			hideTipWindow();
		}
	});

	/** If the mouse point is out of the window and button then hide the window. */
	private Timer exitTimer = new Timer(200, new ActionListener() {
		// Fires 200 ms after the pointer leaves a part of the window or the table, which gives it
		// time to cross the gap into another part before the window is hidden.
		@Override
		public void actionPerformed(ActionEvent evt) {
			if (!overText && !overButtons && !overScrollPane) {
				// Only the window is hidden here; resetState is not called, so hoverRow keeps the
				// last row and moving within that row does not restart the show timer.
				if (tipWindow.isShowing()) {
					tipWindow.setVisible(false);
				}

				hideTimer.stop();
				exitTimer.stop();
			} else {
				exitTimer.stop();
			}
		}
	});

	// ------------
	// Constructors
	// ------------
	/**
	 * <p>
	 * Creates the tooltip as a child of a JDialog.
	 * </p>
	 *
	 * @param table
	 *          - The JTable component on which the mouse events occur.
	 * @param owner
	 *          - The JDialog that owns this tooltip.
	 */
	public ToolTipWindow(JTable table, JDialog owner, String helpKey) {
		// All three constructors share the same setup steps; initComponents must run last because
		// it reads helpKey for the help button.
		super(owner);

		tipTable = table;
		tipWindow = this;

		showTimer.setRepeats(false);
		hideTimer.setRepeats(false);
		this.helpKey = helpKey;

		initComponents();
	}

	/**
	 * <p>
	 * Used when creating a tooltip assigned to a JFrame
	 * </p>
	 *
	 * @param table
	 *          - The JTable component on which the mouse events occur.
	 * @param owner
	 *          - The JFrame that owns this tooltip.
	 */
	public ToolTipWindow(JTable table, JFrame owner, String helpKey) {
		super(owner);

		tipTable = table;
		tipWindow = this;

		showTimer.setRepeats(false);
		hideTimer.setRepeats(false);
		this.helpKey = helpKey;

		initComponents();
	}

	/**
	 * <p>
	 * Creates the tooltip without an owner.
	 * </p>
	 *
	 * @param table
	 *          - The JTable component on which the mouse events occur.
	 */
	public ToolTipWindow(JTable table, String helpKey) {
		tipTable = table;
		tipWindow = this;

		showTimer.setRepeats(false);
		hideTimer.setRepeats(false);
		this.helpKey = helpKey;

		initComponents();
	}

	private void initComponents() {
		// Removes earlier registrations first, so repeated calls do not add this window as a
		// listener twice; on the first call every component is still null and only the window's
		// own listeners are touched.
		removeListeners();

		setBackground(BACKGROUND_COLOR);
		setEnabled(true);

		titleLabel = new JLabel();
		titleLabel.setFont(FontFactory.ToolTip_BoldFont);
		titleLabel.setOpaque(true);
		titleLabel.setBackground(BACKGROUND_COLOR);
		titleLabel.setHorizontalAlignment(JLabel.LEFT);

		textPane = new ToolTipTextPanel();
		textPane.setContentType("text/html");
		textPane.setBackground(BACKGROUND_COLOR);
		textPane.setDoubleBuffered(true);
		textPane.setEditable(false);

		helpButton = new JHelpButton();
		helpButton.setRolloverIcon(JDesgResource.getIcon("tooltipQuestionMouseOver"));
		helpButton.setIcon(JDesgResource.getIcon("tooltipQuestionNormal"));
		helpButton.setHelp(helpKey);
		helpButton.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, BACKGROUND_COLOR));
		helpButton.setFocusable(false);

		closeButton = new JButton(JDesgResource.getIcon("tooltipCloseNormal"));
		closeButton.setRolloverIcon(JDesgResource.getIcon("tooltipCloseMouseOver"));
		closeButton.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, BACKGROUND_COLOR));
		closeButton.setFocusable(false);

		//@formatter:off
		scrollPane = new JScrollPane();
		scrollPane.setAutoscrolls(true);
		scrollPane.setBorder(new SpecialColorBorder(new Color(120, 120, 120), Color.BLACK, Color.BLACK, Color.BLACK));
		scrollPane.setAutoscrolls(true);
		scrollPane.getViewport().setOpaque(false);
		scrollPane.setOpaque(false);
		//@formatter:on

		titlePanel = new JPanel();
		titlePanel.setBackground(BACKGROUND_COLOR);
		titlePanel.setOpaque(true);
		// With a null layout, the label and buttons are placed by hand in doLayout.
		titlePanel.setLayout(null);
		titlePanel.setBorder(new SpecialColorBorder(Color.BLACK, null, Color.BLACK, Color.BLACK));
		titlePanel.add(titleLabel);
		titlePanel.add(helpButton);
		titlePanel.add(closeButton);
		//fix the size of titlePanel, preventing to be resized.
		titlePanel.setMaximumSize(new Dimension(getWidth() - 1, 20));
		// getWidth() is still 0 here, so this fixes the height at 20 while the width comes from
		// BorderLayout.
		titlePanel.setMinimumSize(new Dimension(getWidth() - 1, 20));
		titlePanel.setPreferredSize(new Dimension(getWidth() - 1, 20));

		// add the components to JScrollPane and JWindow
		scrollPane.setViewportView(textPane);
		scrollPane.setDoubleBuffered(true);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(titlePanel, BorderLayout.NORTH);
		getContentPane().add(scrollPane, BorderLayout.CENTER);

		//pack the window
		pack();
		//add listeners
		addListeners();

	}

	/**
	 * Removes all the listeners
	 */
	private void removeListeners() {
		if (textPane != null) {
			textPane.removeMouseListener(this);
			textPane.removeMouseMotionListener(this);
			textPane.removeKeyListener(this);
			textPane.removeFocusListener(this);
		}
		if (titlePanel != null) {
			titlePanel.removeMouseListener(this);
		}
		if (closeButton != null) {
			closeButton.removeActionListener(this);
		}
		if (helpButton != null) {
			helpButton.removeActionListener(this);
		}
		if (titleLabel != null) {
			titleLabel.removeMouseListener(this);
		}
		removeMouseListener(this);
		removeKeyListener(this);

		if (scrollPane != null) {
			scrollPane.getHorizontalScrollBar().removeMouseListener(this);
			// Index 0 and 1 are the arrow buttons of the scroll bar, which are registered too so
			// that hovering them keeps the window open.
			scrollPane.getHorizontalScrollBar().getComponents()[0]
					.removeMouseListener(this);
			scrollPane.getHorizontalScrollBar().getComponents()[1]
					.removeMouseListener(this);
			scrollPane.getVerticalScrollBar().removeMouseListener(this);
			scrollPane.getVerticalScrollBar().getComponents()[0]
					.removeMouseListener(this);
			scrollPane.getVerticalScrollBar().getComponents()[1]
					.removeMouseListener(this);
			scrollPane.removeMouseListener(this);
			scrollPane.getViewport().removeMouseListener(this);
		}
	}

	/**
	 * Adds all the listeners
	 */
	private void addListeners() {
		textPane.addMouseListener(this);
		textPane.addMouseMotionListener(this);
		textPane.addKeyListener(this);
		scrollPane.getHorizontalScrollBar().addMouseListener(this);
		scrollPane.getHorizontalScrollBar().getComponents()[0]
				.addMouseListener(this);
		scrollPane.getHorizontalScrollBar().getComponents()[1]
				.addMouseListener(this);
		scrollPane.getVerticalScrollBar().addMouseListener(this);
		scrollPane.getVerticalScrollBar().getComponents()[0].addMouseListener(this);
		scrollPane.getVerticalScrollBar().getComponents()[1].addMouseListener(this);
		scrollPane.addMouseListener(this);
		scrollPane.getViewport().addMouseListener(this);
		titlePanel.addMouseListener(this);
		closeButton.addActionListener(this);
		helpButton.addActionListener(this);
		titleLabel.addMouseListener(this);
		closeButton.addMouseListener(this);
		helpButton.addMouseListener(this);
		addMouseListener(this);
		addKeyListener(this);
	}

	private void resetState() {
		// Reset the fields so that it can appear again after hiding
		hoverRow = 1000;
		mousePoint = null;
		overText = false;
		pointerInside = false;
	}

	/**
	 * Computes the space taken by the insets of the window, the text pane, the
	 * scroll pane and by the title panel.
	 *
	 * @return a Dimension represents the size.
	 */
	private Dimension computeSize() {
		//@formatter:off
		return new Dimension(
				//width
				getInsets().left + getInsets().right + textPane.getInsets().left + textPane.getInsets().right + scrollPane.getInsets().left + scrollPane.getInsets().right,
				//height
				textPane.getInsets().top + textPane.getInsets().bottom + scrollPane.getInsets().top + scrollPane.getInsets().bottom + getInsets().top + getInsets().bottom + titlePanel.getPreferredSize().height + titlePanel.getInsets().top + titlePanel.getInsets().bottom
			);
		//@formatter:on
	}

	/**
	 * Collects the text of the run elements below the given element, used to
	 * calculate the required size of the scrollPane.
	 */
	private void collectText(final Element el, Vector dataStore) {
		// Walks the element tree depth first and keeps the text of each run element, one entry per
		// styled piece of text.
		int collect = el.getElementCount();
		for (int ii = 0; ii < collect; ii++) {
			Element tmpElement = el.getElement(ii);
			if (tmpElement != null) {
				if (tmpElement instanceof HTMLDocument.RunElement) {
					int changed = tmpElement.getStartOffset();
					int selection = tmpElement.getEndOffset();
					Object attr = null;
					try {
						dataStore.add(textPane.getText(changed, selection - changed));
					} catch (BadLocationException excep) {

					}
				}
				if (tmpElement.getElementCount() > 0) {
					collectText(tmpElement, dataStore);
				}
			}
		}
	}

	/**
	 * Computes the size of the tooltip window needed for its text.
	 *
	 * @return a dimension composed to the height plus width.
	 */
	private Dimension computeTextSize() {

		//@formatter:off
		Vector texts = new Vector();
		//------------------------------------------------------
		//The import information for further computation
		//------------------------------------------------------
		int lines = 0;
		// The space taken by borders and insets is subtracted, so maxWidth here is the room left
		// for the text itself.
		int overLines = 0;
		int maxLineWidth = 0;

		int maxWidth = this.maxWidth - computeSize().width;
		collectText(textPane.getDocument().getDefaultRootElement(), texts);

		for (int i = 0; i < texts.size(); i++) {

			//Don't calculate and thus don't count whitespace lines / empty lines
			if (!texts.get(i).toString().equals(" ")) {
				
				//Calculate the respective width and the width (maxLineWidth) of the longest line.
				int linePieceWidth = SwingUtilities.computeStringWidth(fontMetrics, texts.get(i).toString());
				//Set maxLineWidth of the longest line
				maxLineWidth = maxLineWidth < linePieceWidth ? linePieceWidth : maxLineWidth;
				
				// A piece wider than the room left is counted as wrapped; for example, a 500 px
				// piece with 270 px of room counts as 500/270 = 1 line plus 1 for the remainder, 2
				// lines.
				if (linePieceWidth > maxWidth) {
					//Width set to the maximum allowed width
					maxLineWidth = maxWidth;

					//Count the lines the wrapped text needs
					int modsToFill = (linePieceWidth / maxWidth);
					lines += modsToFill;
					if ((linePieceWidth % maxWidth) > 0) {
						++lines;
					}
				} else {
					//Only add line if the line width is greater then zero
					if (linePieceWidth > 0) {
						//Increment the line count
						lines++;
					}
				}
			}
		}
		
		//Set the minWidth, if maxLineWidth is smaller the the minWidth, else use the maxLineWidth
		int width = maxLineWidth < minWidth ? minWidth
				: maxLineWidth;
		int heightStart = 0;

		// The height assumes every counted piece sits on its own line, so pieces that share a line
		// make the estimate too tall, and showTip caps it at maxHeight.
		int height = lines * fontMetrics.getHeight();

		//@formatter:on

		return new Dimension(width + computeSize().width, height
				+ computeSize().height);
	}

	/**
	 * Shows the tooltip for the row under the mouse point, if there is some text
	 * to show: sets the text and font, computes the size and location of the
	 * window and grows it while the vertical scrollbar is visible and the maximum
	 * height is not reached.
	 **/

	private void showTip() {

		String tipText = buildTipText();
		if (tipText == null) {
			hideTipWindow();
			return;
		}

		textPane.setContentType("text/html");

		// The font family and size of tipFont are applied as paragraph attributes to the whole
		// HTML document, and fontMetrics is taken from the same style, so the measured width
		// matches the rendered text.
		Style style = textPane.getStyledDocument().addStyle(null, null);
		StyleConstants.setFontFamily(style, tipFont.getFamily());
		StyleConstants.setFontSize(style, tipFont.getSize());
		textPane.setText(tipText);
		textPane.setParagraphAttributes(style, true);
		((HTMLDocument) textPane.getDocument()).setParagraphAttributes(0,
				textPane.getText().length(), style, false);

		fontMetrics = getFontMetrics(((HTMLDocument) textPane.getDocument())
				.getFont(style));

		if (isShowing()) { // hide it if it's already showing
			setVisible(false);
		}

		Dimension tmpDim = computeTextSize();

		// The height is capped at maxHeight; the location set next replaces the 1,1 position given
		// here.
		setBounds(1, 1, tmpDim.width, Math.min(tmpDim.height, maxHeight));

		Point newPos = computeLocation(mousePoint);
		if (newPos != null) {
			setLocation(newPos);
		} else {
			// If no new position is computed - display it near the entered point
			Point pos = new Point(mousePoint);
			SwingUtilities.convertPointToScreen(pos, tipTable);

			setLocation(new Point(pos.x + 10, pos.y + tipTable.getRowHeight()));
		}
		// The window never takes focus, so keyboard focus stays on the table.
		setFocusableWindowState(false);
		setVisible(true);

		// The size estimate can fall short once the window shows; the window grows 3 px at a time
		// until the vertical scroll bar disappears or maxHeight is reached.
		while (scrollPane.getVerticalScrollBar().isVisible()
				&& (this.getHeight() < maxHeight)) {
			setSize(getWidth(), (this.getHeight() + 3));
			validate();
			repaint();
		}

		// Scrolls the text back to its start after setText.
		textPane.setCaretPosition(0);

		if (hideTimer.isRunning()) {
			hideTimer.stop();
		}

		// Restarts the six-minute hide timer from zero for each tooltip shown.
		hideTimer.start();
	}

	/**
	 * <p>
	 * Hides the tooltip window.
	 * </p>
	 * Called by MouseListeners to hide the window and stop running timers.
	 */
	public void hideTipWindow() {
		// Nothing happens if the window is not showing, so the state is reset and the timers are
		// stopped only for a visible window.
		if (isShowing()) {
			setVisible(false);

			resetState();
			showTimer.stop();
			hideTimer.stop();
		}
	}

	/** Sets the associated table component. */
	public void setTipTable(JTable tipTable) {
		this.tipTable = tipTable;
	}

	/** Returns the associated table component. */
	public JTable getTipTable() {
		return tipTable;
	}

	/** Returns whether the pointer is over the text, the title bar or the scroller. */
	public boolean isShowWindow() {
		return overText || overButtons || overScrollPane;
	}

	/**
	 * This method retrieves the tooltip text for the row under the mouse point
	 * from the provider and sets the title.
	 *
	 * @return the retrieved tooltip or null, if there is no.
	 */
	private String buildTipText() {
		if (tipTable == null || (mousePoint == null)) {
			return null;
		}

		// rowAtPoint returns -1 below the last row, where there is no tooltip.
		int row = tipTable.rowAtPoint(mousePoint);
		if (row < 0) {
			return null;
		}
		Object valObj = tipTable.getValueAt(row, 0);

		String propertyName = "";
		String propertyDisplayName = "";

		// The value object can be a String or a PropertyNameInCell
		if (valObj instanceof String) {
			propertyName = (String) valObj;
			propertyDisplayName = propertyName;
		} else if (valObj instanceof PropertyNameInCell) {
			PropertyNameInCell propertyInCell = (PropertyNameInCell) valObj;
			propertyName = propertyInCell.getObjectType() + "."
					+ propertyInCell.getNameKey();
			propertyDisplayName = propertyInCell.getDisplayName();
			if (propertyInCell.isExpandable()) {
				// Expandable properties pass a null name to the provider, and the provider decides
				// what that returns.
				propertyName = null;
			}
		}

		// Without a provider there are no tooltips
		if (tooltipProvider != null) {
			String tipText = tooltipProvider.getPropertiesTooltip(propertyName);
			if (tipText != null) {
				// The title changes only when text comes back, so a null result leaves the
				// previous title unchanged.
				setTitleName(propertyDisplayName);
			}
			return tipText;
		} else {
			return null;
		}
	}

	/**
	 * Calculate the position of the tooltip window, based on the given point.
	 *
	 * @param pos
	 *          The point at which the tooltip appears
	 *
	 * @return the computed point, or null if the tooltip fits at its default place
	 */
	private Point computeLocation(final Point pos) {
		int xPos = 0;
		int yPos = 0;
		boolean adjusted = false;

		Component parentFrame = tipTable;
		Dimension tipSize = getSize();

		// Search the parent JFrame
		while (parentFrame != null && !(parentFrame.getParent() instanceof JFrame)) {
			parentFrame = parentFrame.getParent();
		}
		if (parentFrame == null) {
			return null;
		}

		Dimension desktop = Toolkit.getDefaultToolkit().getScreenSize();
		Insets taskbar = Toolkit.getDefaultToolkit().getScreenInsets(
				((JFrame) parentFrame.getParent()).getGraphicsConfiguration());

		// Usable screen area without the taskbar; the width and height are compared against
		// absolute coordinates without adding taskbar.left or taskbar.top.
		Rectangle desktopDim = new Rectangle(taskbar.left, taskbar.top,
				desktop.width - taskbar.left - taskbar.right,
				desktop.height - taskbar.top - taskbar.bottom);

		// Use tableLocation to compute tip position.
		// The "pos" point is relative. tableLocation is absolute.
		Point tableLocation = new Point(pos);
		SwingUtilities.convertPointToScreen(tableLocation, tipTable);

		int tipWidth = tipSize.width;
		int tipHeight = tipSize.height;

		int tableLeftCornerX = tableLocation.x;
		int tableLeftCornerY = tableLocation.y;

		int heightCorrection = (desktopDim.height - tableLocation.y);

		// The position is changed only when the tooltip would overflow the right or bottom edge,
		// keeping a 5 px margin.
		if (tableLocation.x + tipWidth > desktopDim.width - 5
				|| tableLocation.y + tipHeight > desktopDim.height - 5) {
			// Move the window to the left, if there is enough space for it
			if (tableLeftCornerX > (tipWidth + 10)) {
				// The tooltip goes above the row if it fits there, otherwise below it, otherwise
				// at y = 30.
				if (tableLeftCornerY > (tipHeight + tipTable.getRowHeight())) {
					// Location tip on the top(using row height at)
					yPos = tableLocation.y - tipHeight - tipTable.getRowHeight();
				} else if (heightCorrection > tipHeight + tipTable.getRowHeight()) {
					yPos = tableLocation.y + tipTable.getRowHeight();
				} else {
					// In order not to hide Tooltip text first row
					yPos = 30;
				}

				// Location tip on the left(using x and width at)
				xPos = tableLocation.x - tipWidth - 10;
			} else {
				if (tableLeftCornerY > (tipHeight + tipTable.getRowHeight())) {
					yPos = tableLocation.y - tipHeight - tipTable.getRowHeight();
				} else if (heightCorrection > tipHeight + tipTable.getRowHeight()) {
					yPos = tableLocation.y + tipTable.getRowHeight();
				} else {
					// In order not to hide Tooltip text first row
					yPos = 30;
				}

				// Location tip on the right(using x and width at)
				xPos = tableLocation.x + 10;
			}

			adjusted = true;
		}

		if (adjusted) {
			return new Point(xPos, yPos);
		} else {
			return null;
		}
	}

	/**
	 * Retrieves the internal JLabel and sets the text.
	 *
	 * @param title
	 *          - Text to set.
	 */
	public void setTitleName(String title) {
		titleLabel.setText(" " + title);
	}

	/**
	 * <p>
	 * Sets the maximum height of the tooltip window, not less than the minimum
	 * height.
	 * </p>
	 *
	 * @param maxHeight
	 *          - Maximum desired height of the tooltip window.
	 */
	public void setMaxHeight(int maxHeight) {
		// The value is clamped to minHeight, 50, so the window is never set below that limit.
		this.maxHeight = maxHeight < minHeight ? minHeight : maxHeight;
		this.repaint();
	}

	/**
	 * <p>
	 * Sets the maximum width of the tooltip window, not less than the minimum
	 * width.
	 * </p>
	 *
	 * @param maxWidth
	 *          The maximum width for the tooltip.
	 */
	public void setMaxWidth(int maxWidth) {
		// The value is clamped to minWidth, 150.
		this.maxWidth = maxWidth < minWidth ? minWidth : maxWidth;
		this.repaint();
	}

	/**
	 * <p>
	 * Sets the provider that will be used for the tooltip texts.
	 * </p>
	 *
	 * @param provider
	 *          - The provider to set.
	 */
	public void setToolTip(ITooltip provider) {
		this.tooltipProvider = provider;
	}

	public void setHelpButton(String helpKey) {
		this.helpKey = helpKey;
		// The field and the button are both updated, so a later initComponents call reuses the new
		// key.
		helpButton.setHelp(helpKey);
	}

	@Override
	public void mouseClicked(MouseEvent e) {

	}

	@Override
	public void mousePressed(MouseEvent e) {
		if (e.getSource() == tipTable) {
			hideTipWindow();
			resetState();
		}
	}

	@Override
	public void mouseReleased(MouseEvent e) {

	}

	@Override
	public void mouseEntered(MouseEvent e) {
		// The pointer entering the table itself changes none of these flags.
		if (e.getSource() != tipTable) {
			if (e.getSource() instanceof ToolTipTextPanel) {
				// Entering the text or the title panel stops the six-minute hide timer, so the
				// tooltip stays while it is being read.
				hideTimer.stop();
				pointerInside = true;
				overText = true;
			} else if (e.getSource() == titlePanel) {
				hideTimer.stop();
				pointerInside = true;
				overButtons = true;
			} else if (e.getSource() == titleLabel) {
				overButtons = true;
			} else if (e.getSource() == closeButton) {
				overButtons = true;
			} else if (e.getSource() == helpButton) {
				overButtons = true;
			} else if (isScrollPaneEvent(e)) {
				overScrollPane = true;
			}
		}
	}

	@Override
	public void mouseExited(MouseEvent e) {
		// Hides the window when the pointer leaves it, but only after it was once inside the text
		// or title panel.
		if (e.getSource() instanceof JWindow) {
			if (pointerInside) {
				hideTipWindow();
				resetState();
			}
		} else if (e.getSource() == tipTable) {
			// Leaving the table cancels a pending show and clears all hover flags; the exit timer
			// hides the window unless the pointer reaches a part of it within 200 ms.
			showTimer.stop();
			overText = false;
			overButtons = false;
			overScrollPane = false;
			exitTimer.start();
		} else if (e.getSource() instanceof ToolTipTextPanel) {
			overText = false;
			exitTimer.start();
		} else if (e.getSource() == titleLabel) {
			overButtons = false;
			exitTimer.start();
		} else if (e.getSource() == closeButton) {
			overButtons = false;
			exitTimer.start();
		} else if (e.getSource() == helpButton) {
			overButtons = false;
			exitTimer.start();
		} else if (e.getSource() == titlePanel) {
			overButtons = false;
			exitTimer.start();
		} else if (isScrollPaneEvent(e)) {
			overScrollPane = false;
			exitTimer.start();
		}
	}

	private boolean isScrollPaneEvent(MouseEvent e) {
		return e.getSource() == scrollPane.getHorizontalScrollBar()
				|| e.getSource() == scrollPane.getVerticalScrollBar()
				|| e.getSource() == scrollPane || e.getSource() == scrollPane.getViewport()
				|| e.getSource() == scrollPane.getVerticalScrollBar().getComponents()[0]
				|| e.getSource() == scrollPane.getVerticalScrollBar().getComponents()[1]
				|| e.getSource() == scrollPane.getHorizontalScrollBar().getComponents()[0]
				|| e.getSource() == scrollPane.getHorizontalScrollBar().getComponents()[1];
	}

	@Override
	public void mouseDragged(MouseEvent e) {

	}

	@Override
	public void mouseMoved(MouseEvent e) {
		if (e.getSource() == tipTable) {
			mousePoint = e.getPoint();

			int newRow = tipTable.rowAtPoint(e.getPoint());
			// The show timer restarts only on a row change, so moving within one row does not
			// delay the tooltip again.
			boolean sameRow = hoverRow == newRow;

			hoverRow = newRow;
			if (!sameRow) {

				showTimer.stop();
				showTimer.start();
			}
		}
	}

	@Override
	public void keyTyped(KeyEvent e) {

	}

	@Override
	public void keyPressed(KeyEvent e) {

	}

	@Override
	public void keyReleased(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
			hideTipWindow();
			resetState();

			// Focus goes back to the table after Escape closes the tooltip.
			tipTable.requestFocus();
		}

	}

	@Override
	public void hyperlinkUpdate(HyperlinkEvent e) {

	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Only the close and help buttons register this action listener, so the cast holds.
		if ((JButton) e.getSource() == closeButton) {
			resetState();

			hideTipWindow();
		} else if ((JButton) e.getSource() == helpButton) {
			// helpType 0 prepares Inspector help and 1 Catalog Browser help; with the default of
			// 2, only the window is closed.
			if (helpType == 0) {// Only Inspector
				if (MFIManager.getInstance().getMainFrame().getInspectorResource() != null) {
					MFIManager.getInstance().getMainFrame().getInspectorResource()
							.setHelp();
				}
				// show the help
				JDesignerHelp.getIHelpSystem().displayHelp();
			} else if (helpType == 1) {// Only Catalog Browser
				if (CatalogBrowser.getHandler(null) != null) {
					CatalogBrowser.getHandler(null).setHelp();
				}
				JDesignerHelp.getIHelpSystem().displayHelp();
			}
			resetState();

			hideTipWindow();
		}
	}

	/**
	 * Set the value of the variable helpType
	 */
	public void setHelpLisType(int type) {
		helpType = type;
	}

	class ToolTipTextPanel extends JTextPane {
		private static final long serialVersionUID = 1L;

		@Override
		public Insets getInsets() {
			// A 3 px left inset keeps the text off the border, and computeSize counts it in the
			// window width.
			return new Insets(0, 3, 0, 0);
		}
	}

	@Override
	public void focusGained(FocusEvent e) {

	}

	@Override
	public void focusLost(FocusEvent e) {

	}

	@Override
	public Insets getInsets() {
		// Leaves 1 px at the bottom and right of the window, counted by computeSize.
		return new Insets(0, 0, 1, 1);
	}

	@Override
	public void doLayout() {
		super.doLayout();

		Dimension d = getSize();

		// From the right: the close button 2 px from the edge, the help button to its left, and
		// the label taking the rest of the width starting at x = 1.
		closeButton.setBounds(d.width - MINHIGH - 2, 2, MINHIGH, MINHIGH - 2);
		helpButton.setBounds(d.width - (2 * MINHIGH) - 2, 2, MINHIGH, MINHIGH - 2);
		titleLabel.setBounds(1, 1, d.width - (2 * MINHIGH) - 2 - 1, MINHIGH - 2);
	}
}
