/*
 * Builds the design-time preview of a slider filter control cell. build() puts an
 * EFilterControlCell into the parent EWebControl and fills it either with a Swing JSlider (slider
 * type 0) or with a drawn range bar that has min/max labels and an "All" check box. Mouse clicks
 * on either slider go to one shared EventUpListener, which hands them to the nearest enclosing
 * ECompositeContainer. build() must run before getEComponent(), and label styling must run before
 * the label panel is sized, because it can raise the shared labelHeight.
 */
package com.mirevo.designer.convert.rbuilders;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.convert.tools.ConvertTools;
import com.mirevo.designer.jec.EPeer;
import com.mirevo.designer.jec.ecomponents.ECompositeContainer;
import com.mirevo.designer.jec.ecomponents.EFilterControlCell;
import com.mirevo.designer.jec.ecomponents.EWebControl;
import com.mirevo.designer.util.JDesgResource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;

import jet.controls.JetColor;
import jet.controls.JetFont;
import jet.report.JRObjectTemplate;
import jet.report.JetRptSliderCtrl;
import jet.util.FontSets;

public class BuilderESliderControlCell extends AbstractBuilderEWebControlELayerContainer {

    /**
     * Created in build(); getEComponent() returns it, so it is null until build() has run.
     */
    private EFilterControlCell filterCell;
    /**
     * One instance serves both slider variants.
     */
    private EventUpListener upListener = new EventUpListener();
    /**
     * Minimum height in pixels of the min/max label row; applyLabelStyle only ever raises it.
     */
    private int labelHeight = 20;

    public BuilderESliderControlCell(Container parent, IModelToECompManager modelManager, JRObjectTemplate templ) {
        super(parent, modelManager, templ);
    }

    public void build() {
        JetRptSliderCtrl slider = (JetRptSliderCtrl) model;
        EWebControl webControl = (EWebControl) parent;

        filterCell = new EFilterControlCell(this);
        webControl.add(filterCell);
        Rectangle cellBounds = getCellBounds();
        // Inset by one pixel on each side: cell bounds (0,0,200,60) give (1,1,198,58).
        filterCell.setBounds(cellBounds.x + 1, cellBounds.y + 1, cellBounds.width - 2, cellBounds.height - 2);

        // Type 0 gives the plain JSlider; any other value gives the range bar.
        if (slider.getSliderType() == 0) {
            buildPlainSlider(cellBounds);
        } else {
            buildMultiSlider(slider, cellBounds);
        }
    }

    private void buildMultiSlider(JetRptSliderCtrl slider, Rectangle cellBounds) {
        // The bar strip is 14 px tall and centred vertically. For cell height 60 it sits at y 23,
        // the check box at y 37 and, with labelHeight 20, the labels at y 3.
        int sizeSlider = 14;
        MultiSlider multiSlider = new MultiSlider();
        multiSlider.addMouseListener(upListener);
        JLabel min = new JLabel("xxx...");
        // Can raise labelHeight, so both labels are styled before the panel bounds are computed
        // below.
        applyLabelStyle(slider, min);
        JLabel max = new JLabel("xxx...");
        applyLabelStyle(slider, max);

        JCheckBox checkBox = new JCheckBox("All");
        checkBox.setOpaque(false);
        checkBox.setBounds(0, cellBounds.height / 2 + sizeSlider / 2, 50, 20);
        multiSlider.setBounds(5, cellBounds.height / 2 - sizeSlider / 2, cellBounds.width - 10, sizeSlider);
        JPanel panel = new JPanel();
        panel.setOpaque(false);
        panel.setLayout(new BorderLayout());
        panel.add(min, BorderLayout.WEST);
        panel.add(max, BorderLayout.EAST);
        panel.setBounds(7, cellBounds.height / 2 - labelHeight - sizeSlider / 2, cellBounds.width - 10, labelHeight);
        filterCell.add(panel);
        filterCell.add(multiSlider);
        filterCell.add(checkBox);
    }

    private void buildPlainSlider(Rectangle cellBounds) {
        JSlider jSlider = new JSlider();
        jSlider.setPaintTicks(true);
        jSlider.setOpaque(false);
        jSlider.setValue(0);
        // With the look-and-feel's mouse listeners removed, the slider no longer reacts to the
        // mouse; only upListener sees clicks.
        MouseListener[] mouseListeners = jSlider.getMouseListeners();
        for (int i = 0; i < mouseListeners.length; i++) {
            jSlider.removeMouseListener(mouseListeners[i]);
        }
        jSlider.addMouseListener(upListener);

        JLabel label = new JLabel("(All)");
        // The label sits 20 px above the slider's top edge: for cell height 60 the label is at y
        // 10 and the slider at y 30.
        label.setBounds(3, cellBounds.height / 2 - 20, 25, 20);
        jSlider.setBounds(0, cellBounds.height / 2, cellBounds.width, 30);
        filterCell.add(jSlider);
        filterCell.add(label);
    }

    private void applyLabelStyle(JetRptSliderCtrl slider, JLabel label) {
        JetColor bacground = slider.getBackground();
        JetFont font = slider.getFontFaceProperty();
        int fontSize = slider.getFontSizeProperty().get();
        Color fontColor = slider.getForegroundProperty().get();
        boolean isBold = slider.getIsBoldProperty().get();
        boolean isItalic = slider.getIsItalicProperty().get();
        ConvertTools.setBackground(label, bacground.get());
        label.setForeground(fontColor);
        // Bold adds 1 and italic adds 2, the values of Font.BOLD and Font.ITALIC, so both together
        // give 3.
        int style = 0;
        if (isBold) {
            style++;
        }
        if (isItalic) {
            style += 2;
        }
        label.setFont(FontSets.getFont(font.get(), style, fontSize));
        // Converts points to pixels as size * dpi / 72. At 96 dpi, 12 pt gives 16 and the 20 px
        // minimum is kept, while 18 pt gives 24.
        labelHeight = Math.max(fontSize * Toolkit.getDefaultToolkit().getScreenResolution() / 72, labelHeight);
    }

    public Component[] getEComponent() {
        // Holds a null element if build() has not run.
        return new Component[]{this.filterCell};
    }

    class EventUpListener extends MouseAdapter {

        /**
         * Walks up the parent chain recursively; the component must be nested inside an
         * ECompositeContainer.
         */
        private ECompositeContainer findCompositeContainer(Component c) {
            if (c.getParent() instanceof ECompositeContainer) {
                return (ECompositeContainer) c.getParent();
            } else {
                return findCompositeContainer(c.getParent());
            }
        }

        public void mouseClicked(MouseEvent mouseEvent) {
            JComponent compo = (JComponent) mouseEvent.getSource();
            ECompositeContainer ec = findCompositeContainer(compo);
            // The source becomes the container's mark for the clicked component's direct parent,
            // which must be an EPeer, so the container treats the click as one on that cell.
            mouseEvent.setSource(ec.getMark((EPeer) compo.getParent()));
            ec.mouseClicked(mouseEvent);
        }
    }

    /**
     * A static picture of a range slider: a handle icon at each end with an orange bordered bar
     * between them.
     */
    class MultiSlider extends JPanel {
        private static final long serialVersionUID = 1L;
        JLabel leftIcon = new JLabel();
        JLabel rightIcon = new JLabel();
        JLabel bar = new JLabel();

        public MultiSlider() {
            initLayout();
        }

        private void initLayout() {
            setOpaque(false);
            leftIcon.setIcon(JDesgResource.getIcon("slider_left"));
            rightIcon.setIcon(JDesgResource.getIcon("slider_right"));
            bar.setBackground(new Color(255, 179, 7));
            bar.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
            bar.setOpaque(true);
            add(leftIcon);
            add(rightIcon);
            add(bar);
        }

        /**
         * After the default layout, children are placed by hand: 11 px handles at each end, with
         * the bar filling the gap. A width of 180 gives a bar at x 11, 158 wide.
         */
        public void doLayout() {
            super.doLayout();
            Rectangle bounds = getBounds();
            leftIcon.setBounds(0, 0, 11, 12);
            rightIcon.setBounds(bounds.width - 11, 0, 11, 12);
            bar.setBounds(11, 0, bounds.width - 22, 12);
        }
    }

}
