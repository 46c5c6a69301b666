/*
 * Shows a wizard page where the user sets the size of a mailing label cell and the horizontal and
 * vertical gaps between cells, with a live preview of how the cells tile a page. The constructor
 * takes four numeric fields from uiLoader and seeds each with a static inch default, converted and
 * rounded to the page unit. It then attaches listeners that turn edits into pixels and push them
 * into the inner preview panel, which repaints. The unit getters read the same fields back,
 * falling back to the defaults when the text does not parse. Width and height edits set the flag
 * returned by isUpdate, while gap edits do not.
 */
package com.mirevo.designer.ui.dialogs.wizard;

import com.mirevo.designer.options.PageInfo;
import com.mirevo.designer.options.PageOption;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.defwizard.IWizardType;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.common.NumbericUpDownField;
import guitools.toolkit.Unit;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import jet.controls.JetUnitNumber;
import jet.reportLogic.objectInfo.SectionObjectInfo;

public class ReportWizardMLayoutPanel extends AbstractWizardPagePanel implements IReportWizardPanelable {
    private JScrollPane previewScrollPane;
    private MLayoutPreviewPanel previewPanel = null;
    private NumbericUpDownField widthField;
    private NumbericUpDownField heightField;
    private NumbericUpDownField vGapField;
    private NumbericUpDownField hGapField;
    private boolean updated = false;
    private IWizardType wizardType;

    /**
     * Defaults in inches, used both to seed the fields and as fallback values in the getters; they
     * are static and nothing shown assigns them.
     */
    private static double widthInch = 1.04;
    private static double heightInch = 0.18;
    private static double hGapInch = 0.42;
    private static double vGapInch = 0.42;

    /**
     * Read once at construction; its unit selects how field text is shown and parsed, and its
     * fraction sets the number of decimals shown.
     */
    private PageOption pageOption = ReportOption.getOption().getPageInfo();

    public ReportWizardMLayoutPanel(Container parent, SectionObjectInfo sectionInfo, IWizardType wizardType) {
        super();

        this.wizardType = wizardType;

        // The element names must match the loaded UI definition, and each cast throws
        // ClassCastException if the element has another type.
        this.previewScrollPane = (JScrollPane) uiLoader.getElement("previewSPane");

        previewPanel = new MLayoutPreviewPanel();
        previewScrollPane.setViewportView(previewPanel);

        widthField = (NumbericUpDownField) uiLoader.getElement("labelSizePanel.widthNumUDField");
        setFieldValue(widthField, Unit.convertInchToPixel(widthInch));

        // Only changedUpdate is overridden, so insert and remove events fall into the empty
        // methods of DcoListerer and do not reach the preview.
        widthField.addValueChangeListener(new DcoListerer() {
            public void changedUpdate(DocumentEvent ev) {
                if (isNumeric(widthField.getValue())) {
                    // Text that does not parse is skipped, so the preview keeps its last width
                    // instead of dropping to zero.
                    int cw = JetUnitNumber.convertToPixel(widthField.getValue(), pageOption.unit);
                    previewPanel.setLwidth(cw);

                    // Only width and height edits mark the page as updated.
                    updated = true;
                }
            }
        });

        heightField = (NumbericUpDownField) uiLoader.getElement("labelSizePanel.heightNumUDField");
        setFieldValue(heightField, Unit.convertInchToPixel(heightInch));

        heightField.addValueChangeListener(new DcoListerer() {
            public void changedUpdate(DocumentEvent ev) {
                if (isNumeric(heightField.getValue())) {
                    int ch = JetUnitNumber.convertToPixel(heightField.getValue(), pageOption.unit);
                    previewPanel.setLheight(ch);

                    updated = true;
                }
            }
        });

        vGapField = (NumbericUpDownField) uiLoader.getElement("gapPanel.vgapNumUDField");
        setFieldValue(vGapField, Unit.convertInchToPixel(vGapInch));

        vGapField.addValueChangeListener(new DcoListerer() {
            public void changedUpdate(DocumentEvent ev) {
                if (isNumeric(vGapField.getValue())) {
                    int ch = JetUnitNumber.convertToPixel(vGapField.getValue(), pageOption.unit);
                    previewPanel.setVGap(ch);
                }
            }
        });

        hGapField = (NumbericUpDownField) uiLoader.getElement("gapPanel.hgapNumUDField");
        setFieldValue(hGapField, Unit.convertInchToPixel(hGapInch));

        hGapField.addValueChangeListener(new DcoListerer() {
            public void changedUpdate(DocumentEvent ev) {
                if (isNumeric(hGapField.getValue())) {
                    int ch = JetUnitNumber.convertToPixel(hGapField.getValue(), pageOption.unit);
                    previewPanel.setHGap(ch);
                }
            }
        });
    }

    /**
     * Starts from the default width in internal units and replaces it with the converted field
     * value when the text parses, so an empty or malformed field yields the default, not zero.
     */
    public int getWidthUnit() {
        int unit;
        unit = Unit.convertInchToUnit(widthInch);
        if (isNumeric(widthField.getValue())) {
            unit = JetUnitNumber.convertToUnit(widthField.getValue(), pageOption.unit);
        }

        return unit;
    }

    public int getHeightUnit() {
        int unit;
        unit = Unit.convertInchToUnit(heightInch);
        if (isNumeric(heightField.getValue())) {
            unit = JetUnitNumber.convertToUnit(heightField.getValue(), pageOption.unit);
        }

        return unit;
    }

    public int getVGapUnit() {
        int unit;
        unit = Unit.convertInchToUnit(vGapInch);
        if (isNumeric(vGapField.getValue())) {
            unit = JetUnitNumber.convertToUnit(vGapField.getValue(), pageOption.unit);
        }

        return unit;
    }

    public int getHGapUnit() {
        int unit;
        unit = Unit.convertInchToUnit(hGapInch);
        if (isNumeric(hGapField.getValue())) {
            unit = JetUnitNumber.convertToUnit(hGapField.getValue(), pageOption.unit);
        }

        return unit;
    }

    public boolean isUpdate() {
        return updated;
    }

    /**
     * No-op adapter, so each anonymous listener overrides just the event it handles; it declares
     * no abstract methods, but being abstract it can only be subclassed.
     */
    abstract class DcoListerer implements DocumentListener {
        public void changedUpdate(DocumentEvent ev) {

        }

        public void insertUpdate(DocumentEvent ev) {

        }

        public void removeUpdate(DocumentEvent ev) {

        }
    }

    /**
     * Accepts only digits, '.' and '-', with at most one '.' and at most one '-', which must be
     * first; for example "-1.5" passes, while "1-2" and "1.2.3" fail.
     */
    private boolean isNumeric(String str) {
        int len = str.length();
        if (len == 0) {
            return false;
        }
        // The first test rejects a second '-', the second rejects a single '-' that is not at
        // index 0, and the third rejects a second '.'.
        if (str.indexOf('-') != str.lastIndexOf('-') || (str.indexOf('-') != 0 && str.indexOf('-') != -1)
                || str.indexOf('.') != str.lastIndexOf('.')) {
            return false;
        }
        for (int i = 0; i < len; i++) {
            if (!Character.isDigit(str.charAt(i)) && str.charAt(i) != '.' && str.charAt(i) != '-') {
                return false;
            }
        }
        return true;
    }

    /**
     * Converts pixels to inches for unit 0, centimetres for unit 1, and otherwise keeps the pixel
     * count, then rounds half up to fraction decimals. For example, with fraction 2, 1.0416
     * becomes 104.16, then 104.66, truncated to 104, and divided back to 1.04.
     */
    private void setFieldValue(NumbericUpDownField field, int pixel) {
        double value = 0.0;
        if (pageOption.unit == 0)
            value = Unit.convertPixelToInch(pixel);
        else if (pageOption.unit == 1)
            value = Unit.convertPixelToCentimeter(pixel);
        else
            value = pixel;
        for (int i = 0; i < pageOption.fraction; i++) {
            value *= 10;
        }
        int newValueInt = (int) (value + 0.5);
        double newValue = newValueInt;

        for (int i = 0; i < pageOption.fraction; i++) {
            newValue /= 10;
        }
        // Dividing by 10 repeatedly can leave binary noise, as in "1.0400000000000001", so the
        // text is cut to fraction digits after the point. Here '.' is at 1, which is below 18 - 2
        // - 1, giving "1.04".
        String vStr = String.valueOf(newValue);
        if ((vStr.indexOf(".") != -1) && (vStr.indexOf(".") < (vStr.length() - pageOption.fraction - 1))) {
            vStr = vStr.substring(0, vStr.indexOf(".") + 1 + pageOption.fraction);
        }

        // Passes the rounded value together with the display name of the page unit, so the field
        // shows the same unit that the listeners parse with.
        field.setValue(2000, 0, Double.valueOf(vStr).doubleValue(), 0.01, Unit.getUnitName(pageOption.unit));
    }

    public JPanel getPanel() {
        return uiLoader.getPanel();
    }

    /**
     * Entering and leaving need no work, and canEnter and canLeave below always return true, so
     * this page never blocks navigation.
     */
    public void enterProcess() {

    }

    public void leaveProcess() {

    }

    public boolean canLeave() {
        return true;
    }

    public boolean canEnter() {
        return true;
    }

    public String getPanelDescription() {
        return JDesgResource.getLabel("WZD_MAILINGLAYOUT_DESCRIPTION");
    }

    public String getPanelTitle() {
        return JDesgResource.getLabel("WZD_LAYOUT_TITLE");
    }

    public void clearMem() {

    }

    /**
     * Holds the cell size and gaps in pixels, and each setter repaints; the cell height is stored
     * as twice the height it is given.
     */
    class MLayoutPreviewPanel extends JPanel {
        private static final long serialVersionUID = 1L;
        private int cellWidth;
        private int cellHeight;
        private int hGap;
        private int vGap;

        /**
         * These literals repeat the static inch defaults instead of reading them, so changing one
         * does not change the other.
         */
        public MLayoutPreviewPanel() {
            this(Unit.convertInchToPixel(1.04), Unit.convertInchToPixel(0.18), Unit.convertInchToPixel(0.42),
                    Unit.convertInchToPixel(0.42));
        }

        public MLayoutPreviewPanel(int width, int height, int hGap, int vGap) {
            super();

            setBackground(Color.white);
            setForeground(Color.black);
            setOpaque(true);

            this.cellWidth = width;
            this.cellHeight = 2 * height;
            this.hGap = hGap;
            this.vGap = vGap;
        }

        public void setLwidth(int width) {
            this.cellWidth = width;
            repaint();
        }

        public void setLheight(int height) {
            this.cellHeight = 2 * height;
            repaint();
        }

        public void setHGap(int hGap) {
            this.hGap = hGap;
            repaint();
        }

        public void setVGap(int vGap) {
            this.vGap = vGap;
            repaint();
        }

        /**
         * Uses the page info of the wizard type, or the default page when that is null, and zooms
         * it to fit the panel less 15 pixels on each side. For example, a page of 800x1000 pixels
         * in a 430x530 panel gives min(400/800, 500/1000) = 0.5, so the page is drawn at 400x500,
         * placed at x = 15 and y = 15.
         */
        public void paintComponent(Graphics g) {
            super.paintComponent(g);

            PageInfo simPage = wizardType.getPageInfo();
            if (simPage == null) {
                simPage = pageOption.defPageInfo;
            }

            double zoomRatio = Math.min(((double) (getWidth() - 30) / Unit.convertUnitToPixel(simPage.width)),
                    ((double) (getHeight() - 30) / Unit.convertUnitToPixel(simPage.height)));

            Dimension pageSize = new Dimension(
                    (int) (Unit.convertUnitToPixel(simPage.width) * zoomRatio),
                    (int) (Unit.convertUnitToPixel(simPage.height) * zoomRatio));

            Point pageLocation = new Point((int) ((getWidth() - pageSize.getWidth()) / 2), 15);
            g.drawLine(pageLocation.x, pageLocation.y, pageLocation.x, pageLocation.y + pageSize.height);
            g.drawLine(pageLocation.x, pageLocation.y, pageLocation.x + pageSize.width, pageLocation.y);
            g.drawLine(pageLocation.x, pageLocation.y + pageSize.height, pageLocation.x + pageSize.width,
                    pageLocation.y + pageSize.height);
            g.drawLine(pageLocation.x + pageSize.width, pageLocation.y, pageLocation.x + pageSize.width,
                    pageLocation.y + pageSize.height);

            int leftMargin = (int) (Unit.convertUnitToPixel(simPage.left) * zoomRatio);
            int topMargin = (int) (Unit.convertUnitToPixel(simPage.top) * zoomRatio);
            int rightMargin = (int) (Unit.convertUnitToPixel(simPage.right) * zoomRatio);
            int bottomMargin = (int) (Unit.convertUnitToPixel(simPage.bottom) * zoomRatio);

            // The drawn cell is twice the stored width and three times the stored height, which is
            // six times the entered height, all scaled by zoom.
            int cWidth = (int) (2 * cellWidth * zoomRatio);
            int cHeight = (int) (3 * cellHeight * zoomRatio);
            double rGap = hGap * zoomRatio;
            double cGap = vGap * zoomRatio;

            // Adding one gap to the usable width accounts for n cells needing only n - 1 gaps. For
            // example, with 300 pixels usable, cells 60 wide and gaps of 15, (300 + 15) / 75 = 4.2
            // gives 4 columns, using 4 * 60 + 3 * 15 = 285 pixels. Rows are counted the same way.
            int cCount = (int) ((pageSize.width - leftMargin - rightMargin + hGap * zoomRatio) / (cWidth + rGap));
            int rCount = (int) ((pageSize.height - topMargin - bottomMargin + vGap * zoomRatio) / (cHeight + cGap));

            for (int c = 0; c < cCount; c++) {
                for (int r = 0; r < rCount; r++) {
                    // Columns step by rGap, which is built from hGap, and rows step by cGap, which
                    // is built from vGap; each step starts inside the left and top margins.
                    drawCell(g, (int) (pageLocation.x + leftMargin + c * (rGap + cWidth)),
                            (int) (pageLocation.y + topMargin + r * (cGap + cHeight)), cWidth, cHeight);
                }
            }
        }

        /**
         * Fills the cell yellow and outlines it in black, leaving the colour black, then draws a 6
         * by 3 grid of crosses inset by 2 pixels. Column i spans from x + 2 + i*(w - 2)/6 to the
         * next boundary less 3, and with integer division the columns can differ in width by a
         * pixel.
         */
        private void drawCell(Graphics g, int x, int y, int w, int h) {
            g.setColor(Color.yellow);
            g.fillRect(x, y, w, h);
            g.setColor(Color.black);

            g.drawLine(x, y, x + w, y);
            g.drawLine(x, y, x, y + h);
            g.drawLine(x, y + h, x + w, y + h);
            g.drawLine(x + w, y, x + w, y + h);

            int controlCount = 6;

            int rCount = 3;
            int wGap = 2;
            int hGap = 2;
            for (int i = 0; i < controlCount; i++) {
                for (int j = 0; j < rCount; j++) {
                    drawCross(g, x + wGap + i * (w - wGap) / controlCount, y + h / rCount * j + hGap,
                            x + wGap + (i + 1) * (w - wGap) / controlCount - 3, y + h / rCount * (j + 1) - hGap);
                }
            }
        }

        /**
         * Draws both diagonals of the box from (x1, y1) to (x2, y2), which forms an X.
         */
        private void drawCross(Graphics g, int x1, int y1, int x2, int y2) {
            g.drawLine(x1, y1, x2, y2);
            g.drawLine(x1, y2, x2, y1);
        }
    }

}
