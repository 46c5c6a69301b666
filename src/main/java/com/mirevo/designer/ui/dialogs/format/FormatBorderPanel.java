/*
 * Runs the border tab of a format dialog. The user picks one of five line styles in a list, then
 * turns sides of a preview on or off in one of three ways: the four side buttons, a click near an
 * edge of the preview, or the None, Box and Custom thumbnails. The lineInfos array feeds the list,
 * its renderer and the preview, and the color combo edits the color of whichever entry is
 * selected. Each handler keeps the preview's per-side state and the buttons' select states in
 * step, because getNewProperties reads shown sides from the buttons but line styles from the
 * preview. initOldProperties loads an existing border from a table of report styles before the
 * user edits it.
 */
package com.mirevo.designer.ui.dialogs.format;

import com.mirevo.designer.jec.ecomponents.EComponentConstants;

import guitools.swing.component.border.BorderLineInfo;
import guitools.swing.component.border.FormatBorderPreview;
import guitools.swing.component.border.LightBorder;
import guitools.swing.component.border.LineListRenderer;
import guitools.swing.component.properties.ColorComboBoxPanel;
import guitools.swing.component.properties.ValueChangedListener;
import guitools.swing.dialog.CommonContainer;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jet.controls.JetColor;
import jet.controls.JetObject;
import jet.report.JetRptBorderStyle;

class FormatBorderPanel extends CommonContainer
        implements
        FormatComponentPanel,
        ActionListener,
        MouseListener,
        ItemListener,
        ListSelectionListener,
        ValueChangedListener,
        EComponentConstants {

    /**
     * Five style entries with style codes 1 to 5, all black and width 1, built once in
     * initLineList; every style lookup indexes this array with the list's selected index.
     */
    private BorderLineInfo[] lineInfos;
    /**
     * Large preview whose per-side line infos are returned by getNewProperties and whose edges are
     * also click targets.
     */
    private FormatBorderPreview previewPanel;
    /**
     * Preset thumbnails; each click handler leaves exactly one of their select flags set.
     */
    private FormatBorderPreview borderNonePanel;
    private FormatBorderPreview borderBoxPanel;
    private FormatBorderPreview borderCustomPanel;

    /**
     * Side buttons whose select states are the source of the show flags in getNewProperties.
     */
    private LightBorder topBorderBtn;
    private LightBorder bottomBorderBtn;
    private LightBorder leftBtn;
    private LightBorder rightBtn;

    private JList styleList;

    private ColorComboBoxPanel borderColorCbBox;

    private JetObject model = null;

    /**
     * Kept for getParentContainer and passed on to the color combo box as its parent.
     */
    private Container parent;

    public void setColorComboBoxModel(Vector v) {
        // A null or empty vector is ignored, so the combo keeps the formula values it already has;
        // borderColorCbBox must already exist, which the constructor guarantees.
        if (v != null && v.size() > 0) {
            borderColorCbBox.setFormulaBoxValues(v);
        }
    }

    public void setObj(Object obj) {
        borderColorCbBox.setObj(obj);
    }

    public Container getParentContainer() {
        return parent;
    }

    public FormatBorderPanel(Container parent) {
        this(parent, null);
    }

    public FormatBorderPanel(Container parent, JetObject model) {
        // parent is stored before initComponents because initComponents hands it to the color
        // combo box; initElementState runs only for a non-null model.
        super(parent);
        this.model = model;
        this.parent = parent;
        initComponents();
        if (this.model != null) {
            initElementState();
        }
    }

    private void initElementState() {

    }

    private void initComponents() {
        // Widgets are looked up by name in uiComponentLocator; styleList must be fetched first
        // because initLineList fills it, and initLineList must run before lineInfos[0] is used
        // below.
        styleList = (JList) uiComponentLocator.getElement("procsSPane.styleList");
        initLineList();

        previewPanel = (FormatBorderPreview) uiComponentLocator.getElement("previewPanel");
        previewPanel.addMouseListener(this);
        // Every side of the preview starts with the first style entry; which sides are drawn is
        // left to the preview's own initial state.
        previewPanel.setBorderInfo(4, lineInfos[0]);

        borderNonePanel = (FormatBorderPreview) uiComponentLocator.getElement("bordernonePanel");
        borderNonePanel.addMouseListener(this);
        borderNonePanel.setMagin(8);
        borderNonePanel.setShowPuad(false);
        borderNonePanel.setPrevFont(new Font("Monospaced", Font.PLAIN, 2));

        // Only the box thumbnail shows all sides, with its own black, width 2 line info outside
        // lineInfos, so list or color changes never restyle it.
        borderBoxPanel = (FormatBorderPreview) uiComponentLocator.getElement("borderboxPanel");
        borderBoxPanel.addMouseListener(this);
        borderBoxPanel.setMagin(6);
        borderBoxPanel.setShowPuad(false);
        borderBoxPanel.setShowBorder(4, true);
        borderBoxPanel.setPrevFont(new Font("Monospaced", Font.PLAIN, 2));
        borderBoxPanel.setBorderInfo(4,
                new BorderLineInfo(Color.black, 2f, 1));

        borderCustomPanel = (FormatBorderPreview) uiComponentLocator.getElement("borderCustomPanel");
        borderCustomPanel.addMouseListener(this);
        borderCustomPanel.setMagin(9);
        borderCustomPanel.setShowPuad(false);
        borderCustomPanel.setPrevFont(new Font("Monospaced", Font.PLAIN, 2));
        borderCustomPanel.setCustom(true);

        // setupBorderButton below registers this panel as each button's action listener and stores
        // the side index each button stands for.
        topBorderBtn = (LightBorder) uiComponentLocator.getElement("topborderBtn");
        bottomBorderBtn = (LightBorder) uiComponentLocator.getElement("bottomborderBtn");
        leftBtn = (LightBorder) uiComponentLocator.getElement("leftBtn");
        rightBtn = (LightBorder) uiComponentLocator.getElement("rightBtn");

        // border indexes: 0 top, 1 bottom, 2 left, 3 right, 4 all
        setupBorderButton(topBorderBtn, 0);
        setupBorderButton(bottomBorderBtn, 1);
        setupBorderButton(leftBtn, 2);
        setupBorderButton(rightBtn, 3);

        borderColorCbBox = (ColorComboBoxPanel) uiComponentLocator.getElement("borderColorCbBoxBtn");
        borderColorCbBox.setParent(parent);
        // Color changes arrive at valueChanged(JComponent), which writes them into the selected
        // style entry.
        borderColorCbBox.addValueChangedListener(this);
        initListeners();
    }

    private void initListeners() {
    }

    private void initLineList() {
        styleList.addListSelectionListener(this);
        // The third constructor argument is the style code, 1 to 5 by row; the renderer gets the
        // same array so each row is drawn with its own line.
        lineInfos = new BorderLineInfo[5];
        lineInfos[0] = new BorderLineInfo(Color.black, 1f, 1);
        lineInfos[1] = new BorderLineInfo(Color.black, 1f, 2);
        lineInfos[2] = new BorderLineInfo(Color.black, 1f, 3);
        lineInfos[3] = new BorderLineInfo(Color.black, 1f, 4);
        lineInfos[4] = new BorderLineInfo(Color.black, 1f, 5);
        styleList.setListData(lineInfos);
        styleList.setCellRenderer(new LineListRenderer(lineInfos));
    }

    private void setupBorderButton(LightBorder lb, int borderIdx) {
        // The side index stored by setShowBoder is read back through getShowBoder in toggleBorder,
        // so the preview side always matches the button pressed.
        lb.addActionListener(this);
        lb.setShowBoder(borderIdx);
    }

    @Override
    public void setModel(JetObject model) {
        // A null model is stored without touching the widgets; a non-null one reruns
        // initElementState.
        this.model = model;
        if (this.model != null) {
            initElementState();
        }
    }

    @Override
    public JetObject getModel() {
        return model;
    }

    @Override
    public JPanel getPanel() {
        // The JPanel comes from the CommonContainer's locator; the owning dialog passes it to
        // addFormatPanel.
        return uiComponentLocator.getPanel();
    }

    @Override
    public void apply(Hashtable params) {
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Only side buttons reach this branch; once a single side is flipped the selection no
        // longer matches None or Box, so the Custom thumbnail is marked instead.
        Object source = e.getSource();
        if (source instanceof LightBorder) {
            toggleBorder((LightBorder) source);
            borderBoxPanel.setSelect(false);
            borderNonePanel.setSelect(false);
            borderCustomPanel.setSelect(true);
        }
    }

    private void toggleBorder(LightBorder source) {
        // The button flips first and the preview copies its new state. The side takes the selected
        // style entry; getSelectedIndex returns -1 with no selection, so Math.max falls back to
        // entry 0. Example: nothing selected and the left button off, a press turns it on and side
        // 2 shows lineInfos[0].
        source.setSelectState(!(source.getSelectState()));
        previewPanel.setShowBorder(source.getShowBoder(), source.getSelectState());
        previewPanel.setBorderInfo(source.getShowBoder(),
                lineInfos[Math.max(0, styleList.getSelectedIndex())]);
        previewPanel.setBorderInfoColor(lineInfos[Math.max(0, styleList.getSelectedIndex())]);
        previewPanel.repaint();
    }

    @Override
    public void mouseClicked(java.awt.event.MouseEvent e) {
        Object source = e.getSource();
        if (source == previewPanel) { // click preview
            toggleBorderAt(e);
            borderBoxPanel.setSelect(false);
            borderNonePanel.setSelect(false);
        } else if (source == borderNonePanel) {
            selectBorderNone();
        } else if (source == borderBoxPanel) {
            selectBorderBox();
        } else if (source == borderCustomPanel) {
            selectCustomBorder();
        }
    }

    private void selectCustomBorder() {
        // Only the thumbnail flags change; the preview's sides and the side buttons keep their
        // state.
        borderBoxPanel.setSelect(false);
        borderNonePanel.setSelect(false);
        borderCustomPanel.setSelect(true);
        previewPanel.repaint();
    }

    private void selectBorderBox() {
        // Index 4 shows and styles all sides at once, and all four buttons are switched on so
        // getNewProperties reports every side as shown.
        previewPanel.setShowBorder(4, true);
        previewPanel.setBorderInfo(4,
                lineInfos[Math.max(0, styleList.getSelectedIndex())]);
        borderBoxPanel.setSelect(true);
        borderNonePanel.setSelect(false);
        borderCustomPanel.setSelect(false);

        topBorderBtn.setSelectState(true);
        leftBtn.setSelectState(true);
        bottomBorderBtn.setSelectState(true);
        rightBtn.setSelectState(true);

        previewPanel.repaint();
    }

    private void selectBorderNone() {
        // All sides are hidden and the buttons cleared; the per-side line infos are not reset.
        previewPanel.setShowBorder(4, false);
        borderBoxPanel.setSelect(false);
        borderNonePanel.setSelect(true);
        borderCustomPanel.setSelect(false);

        topBorderBtn.setSelectState(false);
        leftBtn.setSelectState(false);
        bottomBorderBtn.setSelectState(false);
        rightBtn.setSelectState(false);
        previewPanel.repaint();
    }

    private void toggleBorderAt(java.awt.event.MouseEvent e) {
        // Edge bands are marginLength pixels wide with exclusive bounds, tested in the order left,
        // right, top, bottom, so a corner click counts as left or right. Example: width 200 and
        // margin 8 give marginLength 18; x 5 hits left, x 190 hits right since 190 > 182, and x
        // 100 with y 10 hits top. A click in the middle changes no side.
        int marginLength = previewPanel.getMargin() + 10;
        Point originPoint = e.getPoint();
        int width = previewPanel.getWidth();
        int height = previewPanel.getHeight();

        // Set before hit-testing, so even a click that hits no edge marks the Custom thumbnail.
        borderCustomPanel.setSelect(true);

        if (originPoint.x > 0 && originPoint.x < marginLength) { // In Left line
            // A side whose line info is not equal to the selected entry is shown in the new style
            // rather than hidden; only a side already in that style toggles. Either way it then
            // takes the selected style, and the matching button mirrors its visibility; the other
            // three branches work the same way.
            if (!previewPanel.getBorderInfo(2)
                    .equals(lineInfos[Math.max(0, styleList.getSelectedIndex())])) {
                previewPanel.setShowBorder(2, true);
            } else {
                previewPanel.setShowBorder(2,
                        !previewPanel.getShowBorder(2));
            }
            previewPanel.setBorderInfo(2,
                    lineInfos[Math.max(0, styleList.getSelectedIndex())]);

            leftBtn.setSelectState(previewPanel.getShowBorder(2));
        } else if (originPoint.x > width - marginLength && originPoint.x < width) {// In Right
            // Line
            if (!previewPanel.getBorderInfo(3)
                    .equals(lineInfos[Math.max(0, styleList.getSelectedIndex())])) {
                previewPanel.setShowBorder(3, true);
            } else {
                previewPanel.setShowBorder(3,
                        !previewPanel.getShowBorder(3));
            }
            previewPanel.setBorderInfo(3,
                    lineInfos[Math.max(0, styleList.getSelectedIndex())]);

            rightBtn.setSelectState(previewPanel.getShowBorder(3));
        } else if (originPoint.y > 0 && originPoint.y < marginLength) { // In Top Line
            if (!previewPanel.getBorderInfo(0)
                    .equals(lineInfos[Math.max(0, styleList.getSelectedIndex())])) {
                previewPanel.setShowBorder(0, true);
            } else {
                previewPanel.setShowBorder(0,
                        !previewPanel.getShowBorder(0));
            }
            previewPanel.setBorderInfo(0,
                    lineInfos[Math.max(0, styleList.getSelectedIndex())]);

            topBorderBtn.setSelectState(previewPanel.getShowBorder(0));
        } else if (originPoint.y > height - marginLength && originPoint.y < height) { // In Bottom
            // Line
            if (!previewPanel.getBorderInfo(1)
                    .equals(lineInfos[Math.max(0, styleList.getSelectedIndex())])) {
                previewPanel.setShowBorder(1, true);
            } else {
                previewPanel.setShowBorder(1,
                        !previewPanel.getShowBorder(1));
            }
            previewPanel.setBorderInfo(1,
                    lineInfos[Math.max(0, styleList.getSelectedIndex())]);

            bottomBorderBtn.setSelectState(previewPanel
                    .getShowBorder(1));
        }

        // mouseClicked clears the box flag only after this method returns, so this check sees the
        // Box preset as it was before the click and recolors the preview from the selected entry.
        if (borderBoxPanel.getSelect()) {
            previewPanel.setBorderInfoColor(lineInfos[Math.max(0, styleList.getSelectedIndex())]);
        }

        previewPanel.repaint();
    }


    @Override
    public void mouseEntered(java.awt.event.MouseEvent e) {
    }


    @Override
    public void mouseExited(java.awt.event.MouseEvent e) {
    }


    @Override
    public void mousePressed(java.awt.event.MouseEvent e) {
    }


    @Override
    public void mouseReleased(java.awt.event.MouseEvent e) {
    }

    @Override
    public void itemStateChanged(java.awt.event.ItemEvent event) {
    }


    /**
     * Runs on each list selection change: the combo is loaded from the newly selected entry
     * according to its current state, any other state leaves the combo alone, and with the Box
     * preset selected all sides take the new style at once.
     */
    @Override
    public void valueChanged(ListSelectionEvent e) {
        // state 0: plain color, state 1: formula color
        if (borderColorCbBox.getCurrentState() == 0) {
            borderColorCbBox.setCurrentValue(
                    ((lineInfos[Math.max(0, styleList.getSelectedIndex())]).getColor()));
        } else if (borderColorCbBox.getCurrentState() == 1) {
            borderColorCbBox
                    .setCurrentValue(lineInfos[Math.max(0, styleList.getSelectedIndex())]
                            .getFormuColor());
        }
        if (borderBoxPanel.getSelect()) {
            previewPanel.setShowBorder(4, true);
            previewPanel.setBorderInfo(4,
                    lineInfos[Math.max(0, styleList.getSelectedIndex())]);
        }
    }

    /**
     * Writes the combo value into the selected entry, or entry 0 when none is selected. A plain
     * color also clears the entry's formula color and repaints the list so its row shows the new
     * color; a formula string is stored without clearing the plain color. With Box selected, the
     * preview restyles all sides from that entry.
     */
    @Override
    public void valueChanged(JComponent source) {
        if (borderColorCbBox.getCurrentState() == 0) {
            (lineInfos[Math.max(0, styleList.getSelectedIndex())])
                    .setColor((Color) borderColorCbBox.getCurrentValue());
            (lineInfos[Math.max(0, styleList.getSelectedIndex())]).setFormuColor(null);
            styleList.repaint();
        } else if (borderColorCbBox.getCurrentState() == 1) {
            (lineInfos[Math.max(0, styleList.getSelectedIndex())])
                    .setFormuColor(((String) borderColorCbBox.getCurrentValue()));
        }

        if (borderBoxPanel.getSelect()) {
            previewPanel.setShowBorder(4, true);
            previewPanel.setBorderInfo(4,
                    lineInfos[Math.max(0, styleList.getSelectedIndex())]);
        }
    }

    public Hashtable getNewProperties() {
        // Key "0" holds the four side flags taken from the buttons, key "1" whatever
        // getBorderInfo() returns from the preview.
        Hashtable ht = new Hashtable();
        boolean sBorder[] = new boolean[4]; // show
        // border's
        // state

        sBorder[0] = topBorderBtn.getSelectState();
        sBorder[1] = bottomBorderBtn.getSelectState();
        sBorder[2] = leftBtn.getSelectState();
        sBorder[3] = rightBtn.getSelectState();

        BorderLineInfo[] borderLineInfo = previewPanel.getBorderInfo();

        ht.put("0", sBorder);
        ht.put("1", borderLineInfo);
        return ht;
    }

    public void initOldProperties(Hashtable table) {
        // The table must hold "color" as a JetColor and "top", "bottom", "left" and "right" as
        // JetRptBorderStyle; a missing key fails with NullPointerException at getValue or
        // intValue.
        JetColor colorVal = ((JetColor) table.get("color"));
        Color color = (Color) colorVal.getValue();

        JetRptBorderStyle tableTop = (JetRptBorderStyle) table.get("top");
        JetRptBorderStyle tableBottom = (JetRptBorderStyle) table.get("bottom");
        JetRptBorderStyle tableLeft = (JetRptBorderStyle) table.get("left");
        JetRptBorderStyle tableRight = (JetRptBorderStyle) table.get("right");

        // Every side gets the shared color, width 1 and its stored style code, and all four are
        // set shown in the preview.
        BorderLineInfo[] borderLineInfo = new BorderLineInfo[4];
        borderLineInfo[0] = new BorderLineInfo(color, 1f, tableTop.intValue());
        borderLineInfo[1] = new BorderLineInfo(color, 1f, tableBottom.intValue());
        borderLineInfo[2] = new BorderLineInfo(color, 1f, tableLeft.intValue());
        borderLineInfo[3] = new BorderLineInfo(color, 1f, tableRight.intValue());

        for (int i = 0; i < 4; i++) {
            previewPanel.setShowBorder(i, true);
            previewPanel.setBorderInfo(i, borderLineInfo[i]);
        }

        // Buttons are only switched on here, never off, and only for a non-zero style code: with
        // top 0 and left 2, the top button keeps its prior state while the left one turns on. Only
        // the Custom flag is set; None and Box keep theirs.
        if (tableTop.intValue() != 0) {
            topBorderBtn.setSelectState(true);
        }
        if (tableBottom.intValue() != 0) {
            bottomBorderBtn.setSelectState(true);
        }
        if (tableLeft.intValue() != 0) {
            leftBtn.setSelectState(true);
        }
        if (tableRight.intValue() != 0) {
            rightBtn.setSelectState(true);
        }
        borderCustomPanel.setSelect(true);
    }
}
