/*
 * Shows an HTML tooltip for the row under the pointer in a property table, inside an undecorated
 * window owned by a frame or dialog, with a title label, help button and close button above a
 * scrollable text pane. Mouse moves whose source is the table record the event and restart a
 * one-second delay timer whenever the row changes. When it fires, showTip asks the ITooltip
 * provider for text keyed by the row's first-column value, sizes the window from the parsed
 * document, places it near the pointer and starts a long hide timer. Enter and exit events on the
 * tip's parts keep three flags, and a short poll timer hides the window once none of them is set.
 */
package com.mirevo.designer.jec.tooltip;

import com.mirevo.designer.help.IHelpListener;
import com.mirevo.designer.help.JDesignerHelp;
import com.mirevo.designer.ui.propertysheet.PropertyNameInCell;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.border.SpecialColorBorder;
import guitools.swing.component.common.CustomHTMLDocument;
import guitools.swing.component.common.CustomHTMLEditorKit;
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
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Enumeration;
import java.util.Vector;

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
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.html.HTML;

/**
 * Use to display complex tooltips including documentation help request buttons
 */
public class ToolTipTextPanel extends JTextPane implements MouseListener, MouseMotionListener, KeyListener,
 HyperlinkListener, ActionListener, FocusListener {
  
  private static final long serialVersionUID = 1L;
  /**
   * Shared by the window, text pane, title label and header so the whole tip reads as one surface.
   */
  private static final Color TIP_BACKGROUND = new Color(250, 250, 200);
  private static final Font TIP_FONT = FontFactory.ToolTip_Font;

  /**
   * Created by buildTip only when an owner frame or dialog was given; otherwise it stays null and
   * showTip stops before sizing or showing anything.
   */
  private JWindow tipWindow;
  /**
   * Latest move over the table; getTooltipText reads its row and showTip and computeTipLocation
   * place the window from its coordinates.
   */
  private MouseEvent lastMouseEvent;
  private JTable table;

  /**
   * maxHeight caps the window height and maxWidth bounds the text width used for wrapping; the
   * setters clamp them to minHeight and minWidth, and minWidth is also the narrowest content
   * width.
   */
  private int maxHeight = 350;
  private int maxWidth = 300;
  private int minWidth = 150;
  private int minHeight = 50;

  /**
   * Reset value: unless the pointer is on row 1000, the next mouseMoved sees a different row and
   * restarts the show delay.
   */
  private int currentRow = 1000;

  /**
   * mouseInTip lets a window exit hide the tip; the other three flags record whether the pointer
   * is in the text, on the header parts or on the scroll parts, and the poll timer keeps the tip
   * while any is set.
   */
  private boolean mouseInTip = false;
  private boolean mouseInTextPanel = false;
  private boolean mouseOnButtons = false;
  private boolean mouseOnScrollBars = false;

  private JLabel titleLabel;
  private JScrollPane scrollPane;
  private JPanel headerPanel;

  private JFrame ownerFrame;
  private JButton closeButton;

  private JHelpButton helpButton;

  private JDialog ownerDialog;

  private ITooltip tooltipProvider = null;

  /**
   * Side length used for header layout: each header button is MINHIGH wide and MINHIGH - 2 tall.
   */
  public static final int MINHIGH = 19;
  private String helpKey = null;
  private IHelpListener helpListener = null;

  /**
   * The timer fields below are instance initializers, which run before this body, so the
   * setRepeats calls already see the timers.
   */
  public ToolTipTextPanel(JTable table, JDialog ownerDialog, String help) {
    this.table = table;
    ownerFrame = null;
    this.ownerDialog = ownerDialog;
    showDelayTimer.setRepeats(false);
    hideTimer.setRepeats(false);
    helpKey = help;
    buildTip();
  }

  public ToolTipTextPanel(JTable table, JFrame ownerFrame, String help) {
    this.table = table;
    this.ownerFrame = ownerFrame;
    ownerDialog = null;
    showDelayTimer.setRepeats(false);
    hideTimer.setRepeats(false);

    helpKey = help;

    buildTip();
  }

  /**
   * Made one-shot in the constructors; it fires 1000 ms after the last row change seen by
   * mouseMoved.
   */
  private Timer showDelayTimer = new Timer(1000, new ActionListener() {
    public void actionPerformed(ActionEvent e) {
      showTip();
    }
  });

  /**
   * Hides a shown tip after 360000 ms (six minutes) unless the pointer enters the text pane or
   * header, which stops it.
   */
  private Timer hideTimer = new Timer(360000, new ActionListener() {
    public void actionPerformed(ActionEvent e) {
      hideTipWindow();
    }
  });

  /**
   * Stops itself on its first tick, so it acts once, 200 ms after an exit. The gap lets the
   * pointer reach a neighbouring part of the tip, whose mouseEntered sets a flag again and keeps
   * the window open.
   */
  private Timer pollTimer = new Timer(200, new ActionListener() {
    public void actionPerformed(ActionEvent e) {
      if (mouseInTextPanel || mouseOnButtons || mouseOnScrollBars) {
        pollTimer.stop();
      } else {
        if (tipWindow != null && tipWindow.isShowing()) {
          tipWindow.setVisible(false);
        }
        hideTimer.stop();
        pollTimer.stop();
      }
    }
  });

  /**
   * The header panel has no layout manager, so its children are placed here each time the window
   * lays out.
   */
  class TooltipWindow extends JWindow {

    private static final long serialVersionUID = 1L;

    public TooltipWindow(Window w) {
      super(w);
    }

    /**
     * Places the buttons from the right edge. For a width of 300, close goes at x 279 and help at
     * x 260, each 17 tall. The label fills the rest, 300 - 38 - 3 = 259 wide.
     */
    public void doLayout() {
      super.doLayout();
      Dimension contentPaneSize = getSize();

      closeButton.setBounds(contentPaneSize.width - ToolTipTextPanel.MINHIGH - 2, 1, ToolTipTextPanel.MINHIGH,
       ToolTipTextPanel.MINHIGH - 2);
      helpButton.setBounds(contentPaneSize.width - 2 * ToolTipTextPanel.MINHIGH - 2, 1, ToolTipTextPanel.MINHIGH,
       ToolTipTextPanel.MINHIGH - 2);

      int labelWidth = contentPaneSize.width - 2 * ToolTipTextPanel.MINHIGH - 1 - 2;
      titleLabel.setBounds(1, 1, labelWidth, ToolTipTextPanel.MINHIGH - 2);

    }

    /**
     * Leaves one pixel on the right and bottom; getChromeSize counts it in the window size.
     */
    public Insets getInsets() {
      return new Insets(0, 0, 1, 1);
    }
  }

  /**
   * Also rerun by setMaxHeight and setMaxWidth, which builds a new window, header and scroll pane
   * around this same pane. Without an owner it returns before creating any child component or
   * registering listeners.
   */
  private void buildTip() {
    setEditorKit(new CustomHTMLEditorKit());
    setDocument(new CustomHTMLDocument());

    if (ownerFrame != null) {
      tipWindow = new TooltipWindow(ownerFrame);
      tipWindow.setBackground(TIP_BACKGROUND);
      tipWindow.setEnabled(true);
    } else if (ownerDialog != null) {
      tipWindow = new TooltipWindow(ownerDialog);
      tipWindow.setBackground(TIP_BACKGROUND);
      tipWindow.setEnabled(true);
    } else {
      return;
    }
    setBackground(TIP_BACKGROUND);
    setDoubleBuffered(true);
    setEditable(false);

    titleLabel = new JLabel("position");
    titleLabel.setFont(FontFactory.ToolTip_BoldFont);
    titleLabel.setOpaque(true);
    titleLabel.setBackground(TIP_BACKGROUND);
    titleLabel.setHorizontalAlignment(JLabel.LEFT);

    // Set after the HTML kit and document so later setText calls are parsed as HTML.
    setContentType("text/html");

    helpButton = new JHelpButton();
    helpButton.setRolloverIcon(JDesgResource.getIcon("tooltipQuestionMouseOver"));
    helpButton.setIcon(JDesgResource.getIcon("tooltipQuestionNormal"));
    helpButton.setHelp(helpKey);
    helpButton.setFocusable(false);

    closeButton = new JButton(JDesgResource.getIcon("tooltipCloseNormal"));
    closeButton.setRolloverIcon(JDesgResource.getIcon("tooltipCloseMouseOver"));
    closeButton.setFocusable(false);

    scrollPane = new JScrollPane();
    scrollPane.setAutoscrolls(true);
    scrollPane.setBorder(new SpecialColorBorder(new Color(120, 120, 120), Color.BLACK, Color.BLACK, Color.BLACK));
    scrollPane.setBackground(Color.green);
    scrollPane.setOpaque(true);

    headerPanel = new JPanel();
    headerPanel.setBackground(TIP_BACKGROUND);
    headerPanel.setOpaque(true);
    headerPanel.setLayout(null);
    headerPanel.setBorder(new SpecialColorBorder(Color.BLACK, null, Color.BLACK, Color.BLACK));

    headerPanel.add(titleLabel);
    headerPanel.add(helpButton);
    headerPanel.add(closeButton);
    // Fixes the header at 20 pixels high; getChromeSize adds this height to every tip.
    headerPanel.setMaximumSize(new Dimension(maxWidth, 20));
    headerPanel.setMinimumSize(new Dimension(maxWidth, 20));
    headerPanel.setPreferredSize(new Dimension(maxWidth, 20));

    scrollPane.setViewportView(this);
    scrollPane.setDoubleBuffered(true);

    tipWindow.getContentPane().setLayout(new BorderLayout());
    tipWindow.getContentPane().add(headerPanel, BorderLayout.NORTH);
    tipWindow.getContentPane().add(scrollPane, BorderLayout.CENTER);
    tipWindow.pack();

    // This pane survives each rebuild, so its old listeners are removed first to keep events from
    // being delivered twice.
    unregisterListeners();
    registerListeners();
  }

  private void registerListeners() {
    addMouseListener(this);
    addMouseMotionListener(this);
    addKeyListener(this);

    scrollPane.getHorizontalScrollBar().addMouseListener(this);
    // The scroll bars' first two child components also report to this listener, so hovering them
    // counts as being on the scroll bars.
    scrollPane.getHorizontalScrollBar().getComponents()[0].addMouseListener(this);
    scrollPane.getHorizontalScrollBar().getComponents()[1].addMouseListener(this);

    scrollPane.getVerticalScrollBar().addMouseListener(this);
    scrollPane.getVerticalScrollBar().getComponents()[0].addMouseListener(this);
    scrollPane.getVerticalScrollBar().getComponents()[1].addMouseListener(this);

    scrollPane.addMouseListener(this);
    scrollPane.getViewport().addMouseListener(this);

    headerPanel.addMouseListener(this);

    closeButton.addActionListener(this);
    helpButton.addActionListener(this);

    titleLabel.addMouseListener(this);
    closeButton.addMouseListener(this);
    helpButton.addMouseListener(this);

    tipWindow.addMouseListener(this);
    tipWindow.addKeyListener(this);
  }

  private void unregisterListeners() {
    removeMouseListener(this);
    removeMouseMotionListener(this);
    removeKeyListener(this);
    removeFocusListener(this);

    headerPanel.removeMouseListener(this);

    closeButton.removeActionListener(this);
    helpButton.removeActionListener(this);

    titleLabel.removeMouseListener(this);
    tipWindow.removeMouseListener(this);
    tipWindow.removeKeyListener(this);

    scrollPane.getHorizontalScrollBar().removeMouseListener(this);
    scrollPane.getHorizontalScrollBar().getComponents()[0].removeMouseListener(this);
    scrollPane.getHorizontalScrollBar().getComponents()[1].removeMouseListener(this);

    scrollPane.getVerticalScrollBar().removeMouseListener(this);
    scrollPane.getVerticalScrollBar().getComponents()[0].removeMouseListener(this);
    scrollPane.getVerticalScrollBar().getComponents()[1].removeMouseListener(this);

    scrollPane.removeMouseListener(this);
    scrollPane.getViewport().removeMouseListener(this);
  }

  /**
   * Leaves mouseOnButtons and mouseOnScrollBars as they are; only the text-pane state and the row
   * sentinel are cleared.
   */
  private void resetTipState() {
    currentRow = 1000;
    lastMouseEvent = null;
    mouseInTextPanel = false;
    mouseInTip = false;
  }

  /**
   * Scans the spec's attribute names for StyleConstants keys whose value is an HTML.Tag with the
   * given lowercase name, such as "br". Returns false if there are no attributes or no match.
   */
  private boolean hasTag(DefaultStyledDocument.ElementSpec tempElementSpec, String tag) {
    Enumeration tempEnum = tempElementSpec.getAttributes().getAttributeNames();
    boolean hasElements = tempEnum.hasMoreElements();
    Object tempObject = null;

    while (hasElements) {
      tempObject = tempEnum.nextElement();

      if (tempObject instanceof StyleConstants) {
        Object h = tempElementSpec.getAttributes().getAttribute((StyleConstants) tempObject);

        if (h instanceof HTML.Tag) {
          if (((HTML.Tag) tempElementSpec.getAttributes().getAttribute((StyleConstants) tempObject)).toString()
           .toLowerCase().equals(tag)) {
            return true;
          }
        }
      }
      hasElements = tempEnum.hasMoreElements();
    }
    return false;
  }

  /**
   * Width sums the left and right insets of the window, this pane and the scroll pane. Height sums
   * their top and bottom insets plus the header's preferred height and insets. computeContentSize
   * subtracts this from maxWidth and adds it back to its result.
   */
  private Dimension getChromeSize() {
    return new Dimension(tipWindow.getInsets().left + tipWindow.getInsets().right + getInsets().left
     + getInsets().right + scrollPane.getInsets().left + scrollPane.getInsets().right, /* width */
    getInsets().top + getInsets().bottom + scrollPane.getInsets().top + scrollPane.getInsets().bottom
     + tipWindow.getInsets().top + tipWindow.getInsets().bottom + headerPanel.getPreferredSize().height
     + headerPanel.getInsets().top + headerPanel.getInsets().bottom); /* height */
  }

  /**
   * Joins each run of consecutive non-empty text specs into one line, stopping at a "\n" spec, a
   * br spec or an empty spec, and measures it with TIP_FONT. A line wider than the available width
   * w counts as ceil(width / w) lines, and the width is capped at w. For example, with w 280, a
   * 700-pixel line gives 700 / 280 = 2 with 140 left over, so 3 lines.
   */
  private Dimension computeContentSize(Vector vec) {
    Vector v = new Vector();
    DefaultStyledDocument.ElementSpec tempSpec;
    StringBuffer txt;
    int lines = 0, mw = 0, max = 0;
    int w = maxWidth - getChromeSize().width;

    FontMetrics fm = getFontMetrics(TIP_FONT);

    for (int i = 0; i < vec.size(); i++) {
      txt = new StringBuffer();
      tempSpec = ((DefaultStyledDocument.ElementSpec) vec.get(i));

      if (tempSpec.getLength() > 0) {
        txt.append(tempSpec.getArray(), tempSpec.getOffset(), tempSpec.getLength());
        // Newline and br specs end a line and are not measured themselves.
        if (!txt.toString().equals("\n") && !hasTag(tempSpec, "br")) {
          for (int j = i; j + 1 < vec.size(); j++) {
            StringBuffer txt1 = new StringBuffer();
            DefaultStyledDocument.ElementSpec tempSpec1;
            tempSpec1 = ((DefaultStyledDocument.ElementSpec) vec.get(j + 1));
            if (tempSpec1.getLength() > 0) {
              txt1.append(tempSpec1.getArray(), tempSpec1.getOffset(), tempSpec1.getLength());
              if (!txt1.toString().equals("\n") && !hasTag(tempSpec1, "br")) {
                txt.append(txt1);
                // Moves the outer index past the merged spec so it is not measured again as its
                // own line.
                i = j + 1;
              } else {
                // Pushing j to the end stops the inner loop at the first break or empty spec.
                j = vec.size() - 1;
              }
            } else {
              j = vec.size() - 1;
            }
          }

          v.add(txt.toString());
          int width = SwingUtilities.computeStringWidth(fm, txt.toString());
          max = max < width ? width : max;
          if (width > w) {
            max = w;
            lines += width / w;
            if (width % w > 0) {
              lines++;
            }
          } else {
            lines++;
          }
        }
      }
    }

    // Content is never narrower than minWidth, even for very short text or an empty document.
    mw = max < minWidth ? minWidth : max;

    int height = fm.getHeight();

    // Height is lines times the font's line height plus the chrome. For example, 3 lines at 16
    // pixels with 30 pixels of chrome gives 78.
    return new Dimension(mw + getChromeSize().width, (lines * height) + getChromeSize().height);
  }

  /**
   * The 3-pixel left inset gives the text a small margin and is part of the chrome width.
   */
  public Insets getInsets() {
    return new Insets(0, 3, 0, 0);
  }

  /**
   * Runs from the show-delay timer. In order, it fetches the text, renders it, sizes and places
   * the window, grows it until the text fits, then arms the hide timer.
   */
  private void showTip() {
    String tipText = getTooltipText();
    if (tipText == null) {
      hideTipWindow();
      return;
    }

    setContentType("text/html");

    // this set text using guitools.swing.component.common.CustomHTMLEditorKit
    setText(tipText);

    // Applies TIP_FONT to every paragraph so the rendered text matches the font computeContentSize
    // measures with.
    Style style = getStyledDocument().addStyle(null, null);
    StyleConstants.setFontFamily(style, TIP_FONT.getFamily());
    StyleConstants.setFontSize(style, TIP_FONT.getSize());
    setParagraphAttributes(style, true);

    if (tipWindow == null)
      return;
    if (tipWindow.isShowing()) {
      tipWindow.setVisible(false);
    }

    // Compute the text width and adjust the visibility of the JScrollPane
    Dimension dim = computeContentSize(((CustomHTMLDocument) getDocument()).vecData);
    // The origin is temporary and is replaced below; only the size matters here, with the height
    // capped at maxHeight.
    tipWindow.setBounds(1, 1, dim.width, Math.min(dim.height, maxHeight));
    // A null result means the tip fits on screen, so the default spot applies: 10 pixels right of
    // the pointer and one row height below it.
    Point computeTipLocation = computeTipLocation(lastMouseEvent);

    if (computeTipLocation != null) {
      tipWindow.setLocation(computeTipLocation);
    } else {
      Point l = new Point(lastMouseEvent.getX(), lastMouseEvent.getY());
      SwingUtilities.convertPointToScreen(l, table);
      l = new Point(l.x + 10, l.y + table.getRowHeight());
      tipWindow.setLocation(l);
    }
    tipWindow.setFocusableWindowState(false);
    tipWindow.setVisible(true);

    // Grows the window one font line at a time while the vertical bar shows and the height is
    // under maxHeight. validate makes the scroll pane lay out again, so the bar's visibility is
    // current for the next check.
    while (scrollPane.getVerticalScrollBar().isVisible() && tipWindow.getHeight() < maxHeight) {
      int height = getFontMetrics(TIP_FONT).getHeight();
      tipWindow.setSize(tipWindow.getWidth(), tipWindow.getHeight() + height);
      tipWindow.validate();
      tipWindow.repaint();
    }
    
    // When the text still overflows, moving the caret to the start scrolls the pane back to the
    // top.
    if(scrollPane.getVerticalScrollBar().isVisible())
      setCaretPosition(0);

    // Restarts the long hide timer for each newly shown tip.
    if (hideTimer.isRunning()) {
      hideTimer.stop();
    }
    hideTimer.start();
  }

  /**
   * Timers are stopped only when the window is showing; a pending show delay survives a call made
   * while the tip is hidden.
   */
  public void hideTipWindow() {
    if (tipWindow != null && tipWindow.isShowing()) {
      tipWindow.setVisible(false);
      showDelayTimer.stop();
      hideTimer.stop();
    }
  }

  /**
   * True while the pointer is in the text pane, on a header part or on a scroll part.
   */
  public boolean isShowWindow() {
    return mouseInTextPanel || mouseOnButtons || mouseOnScrollBars;
  }

  /**
   * Keys are chosen by the first-column value. A String is used as is. A PropertyNameInCell gives
   * "type.name" and its display name for the title, or a null key when it is expandable. Any other
   * value gives an empty key. The title changes only when the provider returns text, and with no
   * table, event or provider the result is null.
   */
  private String getTooltipText() {
    String curProperty = "";
    String displayProperty = "";
    if (table != null && lastMouseEvent != null) {
      int row = table.rowAtPoint(lastMouseEvent.getPoint());
      // rowAtPoint returns -1 when the point is below the last row, and then there is no tip.
      if (row < 0) {
        return null;
      }
      Object cellValue = table.getValueAt(row, 0);

      if (cellValue instanceof String) {
        curProperty = (String) cellValue;
        displayProperty = curProperty;
      } else if (cellValue instanceof PropertyNameInCell) {
        PropertyNameInCell propertyName = (PropertyNameInCell) cellValue;
        String typeName = propertyName.getObjectType();
        String name = propertyName.getName();
        curProperty = typeName + "." + name;
        displayProperty = propertyName.getDisplayName();
        if (propertyName.isExpandable()) {
          curProperty = null;
        }
      }

      if (tooltipProvider != null) {
        String tip = tooltipProvider.getPropertiesTooltip(curProperty);
        if (tip != null) {
          setTitleName(displayProperty);
        }
        return tip;
      }
    }
    return null;
  }

  /**
   * Walks up from the table to the component whose parent is a JFrame; with no such ancestor it
   * returns null and showTip uses the default spot. Otherwise it checks the tip against the screen
   * minus its insets. Only if the right or bottom edge would come within 5 pixels of that area
   * does it return a new point: left of the pointer when there is room, else to its right; above
   * the row when there is room, else below it, else at y 30.
   */
  private Point computeTipLocation(MouseEvent event) {
    boolean adjust = false;
    Component c = table;
    Dimension tipSize = tipWindow.getSize();
    while (c != null) {
      if (c.getParent() instanceof JFrame) {
        break;
      }
      c = c.getParent();
    }
    if (c == null) {
      return null;
    }

    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Insets screenInsets = Toolkit.getDefaultToolkit().getScreenInsets(
     ((JFrame) c.getParent()).getGraphicsConfiguration());
    Rectangle window = new Rectangle(screenInsets.left, screenInsets.top, screenSize.width - screenInsets.left
     - screenInsets.right, screenSize.height - screenInsets.top - screenInsets.bottom);
    Point lowerMost = new Point(event.getX(), event.getY());
    SwingUtilities.convertPointToScreen(lowerMost, table);

    int w = tipSize.width;
    int h = tipSize.height;
    int sx = lowerMost.x;
    int sy = lowerMost.y;
    int remy = window.height - lowerMost.y;
    // Example: a 1920x1080 screen with no insets, the pointer at (1800, 500), a 300x200 tip and
    // 16-pixel rows. Since 2100 > 1915, sx becomes 1800 - 310 = 1490 and sy becomes 500 - 216 =
    // 284.
    if (lowerMost.x + w > window.width - 5 || lowerMost.y + h > window.height - 5) {
      adjust = true;
      if (sx > w + 10) {
        if (sy > h + table.getRowHeight()) {
          sy = lowerMost.y - h - table.getRowHeight();
        } else if (remy > h + table.getRowHeight()) {
          sy = lowerMost.y + table.getRowHeight();
        } else {
          sy = 30;
        }
        sx = lowerMost.x - w - 10;
      } else {
        if (sy > h + table.getRowHeight()) {
          sy = lowerMost.y - h - table.getRowHeight();
        } else if (remy > h + table.getRowHeight()) {
          sy = lowerMost.y + table.getRowHeight();
        } else {
          sy = 30;
        }
        sx = lowerMost.x + 10;
      }
    }

    if (adjust) {
      return new Point(sx, sy);
    }
    return null;
  }

  /**
   * The leading space pads the title away from the header's left border.
   */
  public void setTitleName(String title) {
    titleLabel.setText(" " + title);
  }

  /**
   * Clamped to minHeight, then the window is rebuilt so the new limit applies.
   */
  public void setMaxHeight(int max) {
    this.maxHeight = max < minHeight ? minHeight : max;
    buildTip();
  }

  /**
   * Clamped to minWidth, then the window is rebuilt so the header's fixed sizes pick up the new
   * width.
   */
  public void setMaxWidth(int max) {
    this.maxWidth = max < minWidth ? minWidth : max;
    buildTip();
  }

  public void setToolTip(ITooltip tooltip) {
    tooltipProvider = tooltip;
  }

  /**
   * Needs a built tip, since helpButton is only created in buildTip.
   */
  public void setHelpButton(String help) {
    helpKey = help;
    helpButton.setHelp(helpKey);
  }

  public void mouseClicked(MouseEvent e) {
  }

  /**
   * Pressing on the table dismisses the tip and forgets the row, so the next move starts a fresh
   * delay.
   */
  public void mousePressed(MouseEvent e) {
    if (e.getSource() == table) {
      hideTipWindow();
      resetTipState();
    }
  }

  public void mouseReleased(MouseEvent e) {
  }

  /**
   * Entering the text pane or header stops the hide timer. The title, buttons and header count as
   * being on the buttons, and the scroll bars, their first two children, the scroll pane and its
   * viewport count as being on the scroll bars.
   */
  public void mouseEntered(MouseEvent e) {
    if (e.getSource() == table) {
      return;
    } else if (e.getSource() instanceof ToolTipTextPanel) {
      hideTimer.stop();
      mouseInTip = true;
      mouseInTextPanel = true;
    } else {
      if (e.getSource() == headerPanel) {
        hideTimer.stop();
        mouseInTip = true;
        mouseOnButtons = true;
      } else if (e.getSource() == titleLabel) {
        mouseOnButtons = true;
      } else if (e.getSource() == closeButton) {
        mouseOnButtons = true;
      } else if (e.getSource() == helpButton) {
        mouseOnButtons = true;
      } else if (e.getSource() == scrollPane.getHorizontalScrollBar()
       || e.getSource() == scrollPane.getVerticalScrollBar() || e.getSource() == scrollPane
       || e.getSource() == scrollPane.getViewport()
       || e.getSource() == scrollPane.getVerticalScrollBar().getComponents()[0]
       || e.getSource() == scrollPane.getVerticalScrollBar().getComponents()[1]
       || e.getSource() == scrollPane.getHorizontalScrollBar().getComponents()[0]
       || e.getSource() == scrollPane.getHorizontalScrollBar().getComponents()[1]) {
        mouseOnScrollBars = true;
      }
    }
  }

  /**
   * Leaving the window hides it only after the pointer has been inside the tip. Leaving the table
   * cancels a pending show. Leaving any part of the tip clears its flag and starts the poll, which
   * hides the tip unless another part is entered within 200 ms.
   */
  public void mouseExited(MouseEvent e) {
    if (e.getSource() instanceof JWindow) {
      if (mouseInTip) {
        hideTipWindow();
        resetTipState();
      }
    } else if (e.getSource() == table) {
      showDelayTimer.stop();
    } else if (e.getSource() instanceof ToolTipTextPanel) {
      mouseInTextPanel = false;
      pollTimer.start();
    } else if (e.getSource() == titleLabel) {
      mouseOnButtons = false;
      pollTimer.start();
    } else if (e.getSource() == closeButton) {
      mouseOnButtons = false;
      pollTimer.start();
    } else if (e.getSource() == helpButton) {
      mouseOnButtons = false;
      pollTimer.start();
    } else if (e.getSource() == headerPanel) {
      mouseOnButtons = false;
      pollTimer.start();
    } else if (e.getSource() == scrollPane.getHorizontalScrollBar() || e.getSource() == scrollPane.getVerticalScrollBar()
     || e.getSource() == scrollPane || e.getSource() == scrollPane.getViewport()
     || e.getSource() == scrollPane.getVerticalScrollBar().getComponents()[0]
     || e.getSource() == scrollPane.getVerticalScrollBar().getComponents()[1]
     || e.getSource() == scrollPane.getHorizontalScrollBar().getComponents()[0]
     || e.getSource() == scrollPane.getHorizontalScrollBar().getComponents()[1]) {
      mouseOnScrollBars = false;
      pollTimer.start();
    }
  }

  public void mouseDragged(MouseEvent e) {
  }

  /**
   * Restarts the delay only on a row change, so moving within row 3 keeps counting, while moving
   * to row 4 restarts the full second.
   */
  public void mouseMoved(MouseEvent e) {
    if (e.getSource() == table) {
      lastMouseEvent = e;
      int row = table.rowAtPoint(e.getPoint());
      boolean rowSame = currentRow == row;
      currentRow = row;

      if (!rowSame) {
        showDelayTimer.stop();
        showDelayTimer.start();
      }
    }
  }

  public void keyTyped(KeyEvent e) {
  }

  public void keyPressed(KeyEvent e) {
  }

  /**
   * Escape hides the tip, clears its state and returns keyboard focus to the table.
   */
  public void keyReleased(KeyEvent e) {
    if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
      hideTipWindow();
      resetTipState();
      table.requestFocus();
    }
  }

  public void hyperlinkUpdate(HyperlinkEvent e) {
  }

  /**
   * Action events come only from the close and help buttons. The help button asks the listener to
   * set its topic and opens the help system only when a listener was given; both buttons then hide
   * the tip.
   */
  public void actionPerformed(ActionEvent e) {
    if ((JButton) e.getSource() == closeButton) {
      resetTipState();
      hideTipWindow();
    } else if ((JButton) e.getSource() == helpButton) {
      if (helpListener != null) {
        helpListener.setHelp();
        JDesignerHelp.getIHelpSystem().displayHelp();
      }
      resetTipState();
      hideTipWindow();
    }
  }

  /**
   * Without a listener, the help button only closes the tip.
   */
  public void setIHelpListener(IHelpListener l) {
    helpListener = l;
  }

  public void focusGained(FocusEvent e) {
  }

  public void focusLost(FocusEvent e) {
  }
}
