/*
 * Wizard page where the user sets rows, columns, border width and table width for a tabular
 * report, with a scaled live preview of the grid on the page. The controls are looked up by name
 * from UiComponentLocator, and the inner preview panel is installed in the scroll pane. Each
 * numeric field updates the preview two ways: its value-change listener defers a checked update to
 * the event thread, and its action event goes through actionPerformed to handleFieldAction. The
 * page unit, fraction digits and default page geometry all come from the pageOption snapshot taken
 * when the panel is built. getTabularPros reads the fields into a table, with a fallback for each
 * key.
 */
package com.mirevo.designer.ui.dialogs.wizard;

import com.mirevo.designer.options.PageInfo;
import com.mirevo.designer.options.PageOption;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.dialogs.common.PageSetupDialog;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.common.IValueChangeListener;
import guitools.swing.component.common.NumbericUpDownField;
import guitools.toolkit.Unit;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.geom.Line2D;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import jet.controls.JetUnitNumber;

/**
 * The panel is its own listener: the page-setup button and the four numeric fields send action
 * events here, and the "don't show" check box sends item events.
 */
public class ReportWizardTabLayoutPanel extends AbstractWizardPagePanel implements IReportWizardPanelable, ActionListener, ItemListener {
    private Container parentContainer;
    private JButton pageSetupButton = null;
    private TabularPreviewPanel previewPanel = null;
    private NumbericUpDownField rowsField;
    private NumbericUpDownField columnsField;
    private NumbericUpDownField borderField;
    private NumbericUpDownField widthField;
    private JScrollPane previewScrollPane;
    private JCheckBox dontShowCheckBox;
    /**
     * Read once when the panel is created; its unit and fraction govern every conversion between
     * the displayed text and internal or pixel values.
     */
    private PageOption pageOption = ReportOption.getOption().getPageInfo();

    private static int rowsDefault = 2;
    private static int columnsDefault = 2;
    private static int borderDefault = 0;
    /**
     * Upper bound for the border field in internal units; configureUnitField converts it into the
     * page unit before it reaches the field.
     */
    private static int borderMax = 5760;
    private static int rowsMax = 20;
    private static int columnsMax = 20;

    /**
     * The container is kept only as the owner of the page-setup dialog.
     */
    public ReportWizardTabLayoutPanel(Container parentContainer) {
        this.parentContainer = parentContainer;
        initComponents();
    }

    @Override
    public JPanel getPanel() {
        // Returns the locator's panel that holds the named controls, not this object.
        return UiComponentLocator.getPanel();
    }

    @Override
    public void enterProcess() {
    }

    @Override
    public void leaveProcess() {
    }

    @Override
    public boolean canLeave() {
        return true;
    }

    @Override
    public boolean canEnter() {
        return true;
    }

    @Override
    public String getPanelDescription() {
        return JDesgResource.getLabel("WZD_TABULARLAYOUT_DESCRIPTION");
    }

    @Override
    public String getPanelTitle() {
        return JDesgResource.getLabel("WZD_LAYOUT_TITLE");
    }

    @Override
    public void clearMem() {
    }

    /**
     * The preview panel is created and installed before any field gets a listener, because every
     * listener writes into previewPanel.
     */
    private void initComponents() {
        dontShowCheckBox = (JCheckBox) UiComponentLocator.getElement("dontshowCkBox");
        dontShowCheckBox.addItemListener(this);

        previewScrollPane = (JScrollPane) UiComponentLocator.getElement("previewSPane");
        previewPanel = new TabularPreviewPanel();
        previewScrollPane.setViewportView(previewPanel);

        pageSetupButton = (JButton) UiComponentLocator.getElement("pageSetupBtn");
        pageSetupButton.addActionListener(this);


        rowsField = (NumbericUpDownField) UiComponentLocator.getElement("rowsNumUDField");
        rowsField.setImmeChange(true);
        rowsField.setValue(rowsMax, 1, rowsDefault, 1, "");
        rowsField.setText(String.valueOf(rowsDefault));
        rowsField.addActionListener(this);
        rowsField.setValueChangeListener(new IValueChangeListener() {
            @Override
            public void fieldValueChanged(Object field) {
                // invokeLater runs the update on the event dispatch thread after the current event
                // has finished, and the field's value is read at that point.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        // The regex accepts only an optional minus sign followed by digits, and
                        // the positive check drops 0 and negative counts, so the preview only gets
                        // row counts of at least 1.
                        if (rowsField.getValue().matches("-?\\d+") && Integer.parseInt(rowsField.getValue()) > 0) {
                            int rows = Integer.parseInt(rowsField.getValue());
                            previewPanel.setRows(rows);
                        }
                    }

                });
            }

        });

        columnsField = (NumbericUpDownField) UiComponentLocator.getElement("columnsNumUDField");
        columnsField.setImmeChange(true);
        columnsField.setValue(columnsMax, 1, columnsDefault, 1, "");
        columnsField.setText(String.valueOf(columnsDefault));
        columnsField.addActionListener(this);
        columnsField.setValueChangeListener(new IValueChangeListener() {
            @Override
            public void fieldValueChanged(Object field) {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        // Same rule as rows: only whole numbers above zero reach the preview.
                        if (columnsField.getValue().matches("-?\\d+") && Integer.parseInt(columnsField.getValue()) > 0) {
                            int columns = Integer.parseInt(columnsField.getValue());
                            previewPanel.setColumns(columns);
                        }
                    }

                });
            }

        });

        borderField = (NumbericUpDownField) UiComponentLocator.getElement("borderNumUDField");
        borderField.setImmeChange(true);
        // A smallest step of 0.01 in the page unit; the border field's bounds run from
        // borderDefault up to borderMax.
        configureUnitField(borderField, 0.01, borderDefault, borderMax);
        borderField.addActionListener(this);
        borderField.setValueChangeListener(new IValueChangeListener() {
            @Override
            public void fieldValueChanged(Object field) {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        if (isValidNumber(borderField.getValue())) {
                            // The text is in the page unit, so it is converted to pixels before
                            // the preview stores it.
                            int borderWidth = JetUnitNumber.convertToPixel(borderField.getValue(), pageOption.unit);
                            previewPanel.setBorders(borderWidth);
                        }
                    }

                });
            }

        });

        widthField = (NumbericUpDownField) UiComponentLocator.getElement("widthNumUDField");
        widthField.setImmeChange(true);
        // Width of the printable area in internal units: page width minus the left and right
        // margins, e.g. 1000 - 100 - 100 = 800. It is passed as both bounds.
        int defaultWidth = pageOption.defPageInfo.width - pageOption.defPageInfo.left - pageOption.defPageInfo.right;
        configureUnitField(widthField, 0.1, defaultWidth, defaultWidth);
        widthField.addActionListener(this);
        widthField.setValueChangeListener(new IValueChangeListener() {
            @Override
            public void fieldValueChanged(Object field) {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        if (isValidNumber(widthField.getValue())) {
                            int width = JetUnitNumber.convertToPixel(widthField.getValue(), pageOption.unit);
                            previewPanel.setTabularWidth(width);
                        }
                    }

                });
            }

        });
    }

    /**
     * Checks the text character by character instead of parsing. For example, "-1.5" and "12"
     * pass, while "", "1-2", "--1" and "1.2.3" fail.
     */
    private boolean isValidNumber(final String strNum) {
        final int len = strNum.length();

        if (len == 0) { return false; }

        // Two different indexes for the first and last '-' mean more than one minus; a single '-'
        // anywhere but index 0 is also rejected.
        if ((strNum.indexOf('-') != strNum.lastIndexOf('-')) || ((strNum.indexOf('-') != 0) && (strNum.indexOf('-') != -1))) { return false; }

        if (strNum.indexOf('.') != strNum.lastIndexOf('.')) { return false; }

        for (int i = 0; i < len; i++) {
            if (!Character.isDigit(strNum.charAt(i)) && strNum.charAt(i) != '.' && strNum.charAt(i) != '-') { return false; }
        }

        return true;
    }

    // Converts the bounds to the page unit, rounded to the page's fraction digits.
    private void configureUnitField(NumbericUpDownField field, double smallInc, int min, int max) {
        // Both bounds are converted the same way so they stay in the same unit.
        double fmin = 0.0, fmax = 0.0;

        // The unit code picks the conversion: 0 converts to inches, 1 to centimeters, and any
        // other value to pixels.
        if (pageOption.unit == 0) {
            fmin = Unit.convertUnitToInch(min);
            fmax = Unit.convertUnitToInch(max);
        } else if (pageOption.unit == 1) {
            fmin = Unit.convertUnitToCentimeter(min);
            fmax = Unit.convertUnitToCentimeter(max);
        } else {
            fmin = Unit.convertUnitToPixel(min);
            fmax = Unit.convertUnitToPixel(max);
        }


        // Rounds half up to pageOption.fraction decimals. With fraction 2, 1.23456 becomes
        // 123.456, then (int)(123.956) = 123, then 1.23.
        for (int i = 0; i < pageOption.fraction; i++) {
            fmin *= 10;
            fmax *= 10;
        }

        fmin = (int) (fmin + 0.5);
        fmax = (int) (fmax + 0.5);

        for (int i = 0; i < pageOption.fraction; i++) {
            fmin /= 10;
            fmax /= 10;
        }

        // Dividing by 10 can leave binary noise such as 1.2300000000000002 in the string form.
        String strMin = String.valueOf(fmin) , strMax = String.valueOf(fmax);

        // If more than fraction digits follow the point, the string is cut after fraction digits.
        // With fraction 2, "1.2300000000000002" becomes "1.23", while "1.2" is kept.
        if ((strMin.indexOf(".") != -1)) if (strMin.indexOf(".") < (strMin.length() - pageOption.fraction - 1)) strMin = strMin.substring(0, strMin.indexOf(".") + pageOption.fraction + 1);
        if ((strMax.indexOf(".") != -1)) if (strMax.indexOf(".") < (strMax.length() - pageOption.fraction - 1)) strMax = strMax.substring(0, strMax.indexOf(".") + pageOption.fraction + 1);

        // Arguments follow the same order as the rows and columns calls: maximum, then 0.0, then
        // the minimum, the step, and the unit name shown with the value.
        field.setValue(Double.valueOf(strMax).doubleValue(), 0.0, Double.valueOf(strMin).doubleValue(), smallInc, Unit.getUnitName(pageOption.unit));
    }

    /**
     * Supplies empty bodies for all three DocumentListener callbacks, so a subclass overrides only
     * the ones it needs.
     */
    abstract class DcoListerer implements DocumentListener {
        @Override
        public void changedUpdate(DocumentEvent e) {
        }

        @Override
        public void insertUpdate(DocumentEvent e) {
        }

        @Override
        public void removeUpdate(DocumentEvent e) {
        }
    }

    /**
     * Draws the page outline and a grid inside the top, bottom and left margins. Rows, columns and
     * the border and table widths are held in pixels, and each setter stores its value and
     * repaints.
     */
    class TabularPreviewPanel extends JPanel {

        private static final long serialVersionUID = 1L;

        private int rows;

        private int columns;

        private int borderWidth;

        private int tabularWidth;

        private PageInfo pageInfo;

        /**
         * TabularPreviewPanel default constructor
         */
        public TabularPreviewPanel() {
            // Starts as a 2 by 2 grid with no border, as wide as the printable width converted to
            // pixels, matching the field defaults.
            this(pageOption.defPageInfo, 2, 2, 0, Unit.convertUnitToPixel(pageOption.defPageInfo.width - pageOption.defPageInfo.left - pageOption.defPageInfo.right));
        }

        public TabularPreviewPanel(PageInfo pageInfo, int rows, int columns, int borderWidth, int tabularWidth) {
            super();
            setBackground(Color.white);
            setForeground(Color.black);
            setOpaque(true);

            this.pageInfo = pageInfo;
            this.rows = rows;
            this.columns = columns;
            this.borderWidth = borderWidth;
            this.tabularWidth = tabularWidth;
        }

        public void setInfo(PageInfo pageInfo) {
            this.pageInfo = pageInfo;
            repaint();
        }

        public void setRows(int rows) {
            this.rows = rows;
            repaint();
        }

        public void setColumns(int columns) {
            this.columns = columns;
            repaint();
        }

        public void setBorders(int borderWidth) {
            this.borderWidth = borderWidth;
            repaint();
        }

        public void setTabularWidth(int tabularWidth) {
            this.tabularWidth = tabularWidth;
            repaint();
        }

        @Override
        public void paintComponent(Graphics g) {
            super.paintComponent(g);

            // With zero rows or columns only the cleared background is painted, which also avoids
            // dividing by zero below.
            if (rows != 0 && columns != 0) {

                BasicStroke borderStroke;
                // Leaves 15 pixels of space on each side, and the smaller ratio is used so the
                // whole page fits. For a 330x430 panel and a 600x800-pixel page, hRate = 0.5 and
                // vRate = 0.5, so rate = 0.5.
                double hRate = (double) (this.getWidth() - 30) / Unit.convertUnitToPixel(pageInfo.width);
                double vRate = (double) (this.getHeight() - 30) / Unit.convertUnitToPixel(pageInfo.height);
                double rate = Math.min(hRate, vRate);

                Dimension pageSize = new Dimension((int) (Unit.convertUnitToPixel(pageInfo.width) * rate), (int) (Unit.convertUnitToPixel(pageInfo.height) * rate));
                // The page is centered horizontally and starts 15 pixels from the top.
                Point pageLeftPoint = new Point((int) ((this.getWidth() - pageSize.getWidth()) / 2), 15);

                // These four 1-pixel lines are the left, top, bottom and right edges of the page.
                drawLine(g, pageLeftPoint.x, pageLeftPoint.y, pageLeftPoint.x, pageLeftPoint.y + pageSize.height, SystemColor.BLACK, new BasicStroke((float) 1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
                drawLine(g, pageLeftPoint.x, pageLeftPoint.y, pageLeftPoint.x + pageSize.width, pageLeftPoint.y, SystemColor.BLACK, new BasicStroke((float) 1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
                drawLine(g, pageLeftPoint.x, pageLeftPoint.y + pageSize.height, pageLeftPoint.x + pageSize.width, pageLeftPoint.y + pageSize.height, SystemColor.BLACK, new BasicStroke((float) 1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));
                drawLine(g, pageLeftPoint.x + pageSize.width, pageLeftPoint.y, pageLeftPoint.x + pageSize.width, pageLeftPoint.y + pageSize.height, SystemColor.BLACK, new BasicStroke((float) 1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER));

                int leftGap = (int) (Unit.convertUnitToPixel(pageInfo.left) * rate);
                int topGap = (int) (Unit.convertUnitToPixel(pageInfo.top) * rate);
                int bottomGap = (int) (Unit.convertUnitToPixel(pageInfo.bottom) * rate);
                // Rows fill the height between the top and bottom margins. The table's horizontal
                // extent comes from tabularWidth, not from the right margin.
                int tabularHeight = pageSize.height - topGap - bottomGap;

                int rowNum1 = rows + 1;
                // Integer division: a height of 400 with 3 rows gives 133, so the last line is
                // drawn at 399 and the leftover pixel stays empty.
                int rowInterval = tabularHeight / rows;

                // With no border, a dotted 1-pixel line (1 on, 2 off) keeps the grid visible.
                // Otherwise a solid line is drawn at the scaled border width; truncation can give
                // width 0, which Java2D draws as the thinnest line.
                borderStroke = new BasicStroke((float) 1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, new float[]{1, 2}, 0);
                if (borderWidth != 0) {
                    borderStroke = new BasicStroke((int) (borderWidth * rate), BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);
                }

                // Draws rows + 1 horizontal lines, each starting at the left margin and as long as
                // the scaled table width.
                for (int rowInx = 0; rowInx < rowNum1; rowInx++)
                    drawLine(g, leftGap + pageLeftPoint.x, pageLeftPoint.y + topGap + rowInx * rowInterval, (float) (leftGap + pageLeftPoint.x + tabularWidth * rate), pageLeftPoint.y + topGap + rowInx * rowInterval, SystemColor.BLACK, borderStroke);

                int columnNum1 = columns + 1;

                // Draws columns + 1 vertical lines, spaced in floating point by scaled width /
                // columns. Each ends at rows * rowInterval, so it meets the last horizontal line
                // and not the bottom margin.
                for (int colInx = 0; colInx < columnNum1; colInx++)
                    drawLine(g, (float) (leftGap + pageLeftPoint.x + colInx * tabularWidth * rate / columns), pageLeftPoint.y + topGap, (float) ((float) leftGap + pageLeftPoint.x + colInx * tabularWidth * rate / columns), pageLeftPoint.y + topGap + rows * rowInterval, SystemColor.BLACK, borderStroke);
            }
        }

        /**
         * The stroke and rendering hints are saved and restored around the draw, but the colour
         * set here stays on the Graphics object.
         */
        public void drawLine(Graphics g, float p_x, float p_y, float p_x1, float p_y1, Color p_color, BasicStroke p_strk) {
            Graphics2D g2 = (Graphics2D) g;
            Stroke oldStroke = g2.getStroke();
            RenderingHints saveHints = g2.getRenderingHints();
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_ON);
            g2.setColor(p_color);
            g2.setStroke(p_strk);
            g2.draw(new Line2D.Float(p_x, p_y, p_x1, p_y1));
            g2.setRenderingHints(saveHints);
            g2.setStroke(oldStroke);
        }
    }

    /**
     * The literal "MAX", in any case, maps to Integer.MAX_VALUE; any other text is converted from
     * the page unit to internal units. Rows and columns ignore that value and parse the field
     * directly.
     */
    private void handleFieldAction(Object source) {
        int value;

        if (((JTextField) source).getText().equalsIgnoreCase("MAX"))
            value = Integer.MAX_VALUE;
        else
            value = JetUnitNumber.convertToUnit(((JTextField) source).getText(), pageOption.unit);

        if (source == rowsField) {
            int rows = Integer.parseInt(rowsField.getValue());
            previewPanel.setRows(rows);
        } else if (source == columnsField) {
            int columns = Integer.parseInt(columnsField.getValue());
            previewPanel.setColumns(columns);
        } else if (source == borderField) {
            // The internal value is converted to pixels, the unit the preview works in.
            previewPanel.setBorders(Unit.convertUnitToPixel(value));
        } else if (source == widthField) {
            previewPanel.setTabularWidth(Unit.convertUnitToPixel(value));
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        final Object source = e.getSource();

        if (source == pageSetupButton) {
            // The dialog gets the default page info object itself. On OK the preview is given that
            // same object and repaints with whatever state it then holds.
            PageInfo sampleInfo = pageOption.defPageInfo;

            // Unit and fraction are read again from the global option here, not from the
            // pageOption snapshot.
            PageSetupDialog psd = new PageSetupDialog(parentContainer, ReportOption.getOption().getPageInfo().unit, ReportOption.getOption().getPageInfo().fraction, sampleInfo);
            psd.show();

            if (psd.isOk())
                previewPanel.setInfo(sampleInfo);
        } else if (source instanceof NumbericUpDownField) handleFieldAction(source);
    }

    /**
     * Returns "rows" and "columns" as Strings, and "width" and "border" as Integers in internal
     * units. Bad input falls back to defaults, so all four keys are always present.
     */
    public Hashtable getTabularPros() {
        Hashtable tabularPros = new Hashtable(4);

        String rowsValue = rowsField.getValue();

        if (rowsValue.matches("-?\\d+")) {
            int rows = Integer.parseInt(rowsValue);
            // Counts of 1 or less become 1, so "0" and "-3" both give 1, while non-integer text
            // gives the default 2.
            if (rows <= 1)
                rows = 1;
            tabularPros.put("rows", String.valueOf(rows));
        } else {
            tabularPros.put("rows", String.valueOf(rowsDefault));
        }

        String columnsValue = columnsField.getValue();

        if (columnsValue.matches("-?\\d+")) {
            int columns = Integer.parseInt(columnsValue);
            if (columns <= 1)
                columns = 1;
            tabularPros.put("columns", String.valueOf(columns));
        } else {
            tabularPros.put("columns", String.valueOf(columnsDefault));
        }

        if (isValidNumber(widthField.getValue())) {
            tabularPros.put("width", new Integer(JetUnitNumber.convertToUnit(widthField.getValue(), pageOption.unit)));
        } else {
            // A width that fails the check falls back to the printable width of the default page.
            tabularPros.put("width", new Integer(pageOption.defPageInfo.width - pageOption.defPageInfo.left - pageOption.defPageInfo.right));
        }

        if (isValidNumber(borderField.getValue())) {
            tabularPros.put("border", new Integer(JetUnitNumber.convertToUnit(borderField.getValue(), pageOption.unit)));
        }
        else {
            // Border text that fails the check gives the default of 0, which means no border.
            tabularPros.put("border", new Integer(borderDefault));
        }

        return tabularPros;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        // The box is phrased negatively, so checking it stores false for showing the tabular
        // report message.
        if (e.getItemSelectable() == dontShowCheckBox)
            ReportOption.getOption().setShowMsgTabularReport(!this.dontShowCheckBox.getModel().isSelected());
    }
}
