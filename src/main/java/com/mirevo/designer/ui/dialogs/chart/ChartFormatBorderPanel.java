/*
 * Edits the border of a chart background: setProperties copies the background's transparency, pen
 * width, border style, end caps, line join, dash pattern, color, outline mode and dash mode into
 * the controls. Each control's listener then writes its new value straight back to that same
 * background or its pen and repaints the sample board. The constructor runs setupControls first,
 * which finds every control by name in the superclass's simpleContainer and attaches the
 * listeners. Because those listeners use the background field, they assume setProperties has
 * already stored a background before the user touches a control.
 */
package com.mirevo.designer.ui.dialogs.chart;

import chart.graphics.ChartBackground;

import com.mirevo.designer.ui.dialogs.chart.component.ChartPenStyleList;
import com.mirevo.designer.ui.viewers.inspector.CompProperty;

import guitools.swing.component.color.popup.ChartColorChooser;
import guitools.swing.component.color.popup.ColorChangeListener;
import guitools.swing.component.color.popup.ColorChangedEvent;
import guitools.swing.component.common.Spinner;
import guitools.swing.dialog.CommonContainer;
import guitools.toolkit.Unit;

import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ChartFormatBorderPanel extends CommonContainer {
   /**
    * Conversion helpers: setupControls passes the line-join, end-cap and border-style combos and
    * the pen-style list through these, one control per helper, and keeps the control each call
    * returns.
    */
   private CompProperty lineJointProperty = new CompProperty();
   private CompProperty endCapProperty = new CompProperty();
   private CompProperty borderStyleProperty = new CompProperty();
   private CompProperty penStyleProperty = new CompProperty();

   /**
    * Radius spinner bounds set as 0.05 and 0.5 inch, turned into whole pixels by Unit, so the
    * pixel range depends on Unit's screen resolution.
    */
   private static final int MIN_RADIUS_PIXEL = Unit.convertInchToPixel(0.05);
   private static final int MAX_RADIUS_PIXEL = Unit.convertInchToPixel(0.5);

   private ChartBackground background;
   private JRadioButton fixDashButton;
   private JRadioButton autoDashButton;
   private ChartColorChooser borderColorChooser;
   private Spinner weightSpinner;
   private JComboBox lineJointCombo;
   private JRadioButton fillPathButton;
   private Spinner transparencySpinner;
   private JRadioButton outPathButton;
   private JComboBox endCapCombo;
   /**
    * Border-style combo; its entry index is the style number stored with setBorderStyle and read
    * back with getBorderStyle.
    */
   public JComboBox cbBorder;
   private Spinner radiusSpinner;
   private JPanel radiusPanel;
   private JList penStyleList;
   private ChartSampleBoard sampleBoard;

   public ChartFormatBorderPanel(Container container) {
      super(container);
      setupControls();
   }

   /**
    * Loads the controls from the background and keeps it for the listeners. Selecting an entry in
    * a JComboBox or JList fires its listener when the selection changes, so some of these steps
    * write the value just read straight back to the background.
    */
   public void setProperties(ChartBackground background, boolean isSeriesBackground) {
      this.background = background;
      sampleBoard.setBackground(this.background);
      float alpha = background.getBorderColor().getAlpha();
      // Alpha runs from 0 to 1 and is shown as a percentage, e.g. 0.25 becomes "25 %".
      transparencySpinner.setValue(String.valueOf(Math.round(alpha * 100.0f)) + " %");
      // The pen width is cut down to whole pixels, e.g. 2.7 is shown as "2 px".
      weightSpinner.setValue(String.valueOf((int) background.getPen().getPenWidth()) + " px");
      cbBorder.setSelectedIndex(background.getBorderStyle());
      endCapCombo.setSelectedIndex(background.getPen().getEndCaps());
      // A non-series background offers no join at index 3, which is the join that uses the radius
      // spinner.
      if (!isSeriesBackground)
         lineJointCombo.removeItemAt(3);
      // This runs after the removal, so a stored join of 3 has no matching entry on a non-series
      // background and the combo box keeps its current entry.
      if (background.getPen().getLineJoints() < lineJointCombo.getItemCount())
         lineJointCombo.setSelectedIndex(background.getPen().getLineJoints());
      penStyleList.setSelectedIndex(background.getPen().getDashPattern());
      borderColorChooser.setColor(background.getPen().getPenColor().getColor());
      // With no pen color there is nothing to make transparent, so the transparency spinner is
      // locked until a color is chosen.
      if (background.getPen().getPenColor().getColor() == null) {
         transparencySpinner.setEditable(false);
         transparencySpinner.setEnable(false);
         borderColorChooser.setColor(null);
      }
      // The two buttons in each pair share a ButtonGroup, so one boolean picks which button is on,
      // for both the outline/fill pair and the auto/fixed dash pair.
      boolean b = background.getPen().isOutlined();
      outPathButton.setSelected(b);
      fillPathButton.setSelected(!b);
      b = background.getPen().isVariabledDash();
      autoDashButton.setSelected(b);
      fixDashButton.setSelected(!b);
      // Only join 3 uses a radius; the stored radius is cut to whole pixels for the spinner, e.g.
      // 7.8 becomes "7".
      if (background.getPen().getLineJoints() == 3) {
         float pixel = background.getPen().getJointRadiusPixel();
         radiusSpinner.setValue(String.valueOf((Float.valueOf(pixel)).intValue()));
      }
   }

   /**
    * Lets callers outside the panel redraw the sample after they change the background themselves.
    */
   public void repaintSample() {
      sampleBoard.repaint();
   }

   /**
    * Finds each control by its dotted name in the container the superclass built. For the combos
    * and the list, the field is then replaced by the control the CompProperty conversion returns,
    * so the listeners are attached to the returned control.
    */
   private void setupControls() {
      borderColorChooser = (ChartColorChooser) simpleContainer.getElement("borderColor");
      borderColorChooser.addColorChangeListener(new ColorChangeListener() {
         public void colorChanged(ColorChangedEvent colorChangedEvent) {
            Object source = colorChangedEvent.getSource();
            Color color = colorChangedEvent.getColor();
            // The new color is applied only when this chooser raised the event, but the
            // transparency spinner is enabled or locked for any event.
            if (source == borderColorChooser) {
               background.getBorderColor().setColor(color);
               sampleBoard.repaint();
            }
            if (color == null) {
               transparencySpinner.setEditable(false);
               transparencySpinner.setEnable(false);
            } else {
               transparencySpinner.setEditable(true);
               transparencySpinner.setEnable(true);
            }
         }
      });
      sampleBoard = (ChartSampleBoard) simpleContainer.getElement("Sample");
      sampleBoard.setSampleType(3);
      outPathButton = (JRadioButton) simpleContainer.getElement("path.outPath");
      outPathButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            background.getPen().setOutlined(outPathButton.isSelected());
            sampleBoard.repaint();
         }
      });
      fillPathButton = (JRadioButton) simpleContainer.getElement("path.fillPath");
      fillPathButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            // Both path buttons read outPathButton; since they share a ButtonGroup, clicking fill
            // clears outPath first, so the pen gets setOutlined(false).
            background.getPen().setOutlined(outPathButton.isSelected());
            sampleBoard.repaint();
         }
      });
      ButtonGroup group = new ButtonGroup();
      group.add(outPathButton);
      group.add(fillPathButton);

      weightSpinner = (Spinner) simpleContainer.getElement("spiWeight");
      weightSpinner.setValue(Integer.MAX_VALUE, 0, 0, 1, "px");
      weightSpinner.addChangeListener(new ChangeListener() {
         public void stateChanged(ChangeEvent changeEvent) {
            // The pen width is always set to a whole number of pixels.
            int value = Integer.parseInt(weightSpinner.getValue());
            background.getPen().setPenWidth(value);
            sampleBoard.repaint();
         }
      });

      lineJointCombo = (JComboBox) simpleContainer.getElement("cbLineJoint");
      lineJointCombo = lineJointProperty.covertComboBoxWithObjectItem(lineJointCombo);
      lineJointCombo.addItemListener(new ItemListener() {
         public void itemStateChanged(ItemEvent e) {
            int value = lineJointCombo.getSelectedIndex();
            // Index 3 shows the radius panel and preloads its spinner from the pen's joint radius;
            // every other index hides the panel. The join is stored afterwards in both cases.
            if (value == 3) {
               float pixel = background.getPen().getJointRadiusPixel();
               radiusSpinner.setValue(String.valueOf((Float.valueOf(pixel)).intValue()));
               radiusPanel.setVisible(true);
            } else {
               radiusPanel.setVisible(false);
            }
            background.getPen().setLineJoints(value);
            sampleBoard.repaint();
         }
      });

      transparencySpinner = (Spinner) simpleContainer.getElement("spiTansparency");
      transparencySpinner.setValue(100, 0, 0, 10, "%");
      transparencySpinner.addChangeListener(new ChangeListener() {
         public void stateChanged(ChangeEvent e) {
            // Percent to alpha, e.g. a spinner value of 40 gives 0.4 on the pen color.
            float f = (float) (Integer.parseInt(transparencySpinner.getValue()) / 100d);
            background.getPen().getPenColor().setAlpha(f);
            sampleBoard.repaint();
         }
      });

      radiusSpinner = (Spinner) simpleContainer.getElement("radius.radiusNumUDField");
      radiusSpinner.setValue(MAX_RADIUS_PIXEL, MIN_RADIUS_PIXEL, MIN_RADIUS_PIXEL, 1);
      radiusSpinner.addChangeListener(new ChangeListener() {
         public void stateChanged(ChangeEvent e) {
            // The radius is stored twice, as pixels on the background and as Unit units on the
            // pen, so the two values move together.
            int value = Integer.valueOf(radiusSpinner.getValue()).intValue();
            background.setRadiusPixel(value);
            background.getPen().setJointRadiusUnit(Unit.convertPixelToUnit(value));
            sampleBoard.repaint();
         }
      });
      radiusPanel = (JPanel) simpleContainer.getElement("radius");

      endCapCombo = (JComboBox) simpleContainer.getElement("cbEndCap");
      endCapCombo = endCapProperty.covertComboBoxWithObjectItem(endCapCombo);
      endCapCombo.addItemListener(new ItemListener() {
         public void itemStateChanged(ItemEvent e) {
            int value = endCapCombo.getSelectedIndex();
            background.getPen().setEndCaps(value);
            sampleBoard.repaint();
         }
      });

      cbBorder = (JComboBox) simpleContainer.getElement("cbBorder");
      // The built-in styles are added before the conversion, so each entry's position matches the
      // style number that setProperties selects.
      String[] buitinBorderStyles = ChartBackground.getBuiltinBorderStyles();
      for (int i = 0; i < buitinBorderStyles.length; i++) {
         cbBorder.addItem(buitinBorderStyles[i]);
      }
      cbBorder = borderStyleProperty.covertComboBoxWithObjectItem(cbBorder);
      cbBorder.addItemListener(new ItemListener() {
         public void itemStateChanged(ItemEvent e) {
            int value = cbBorder.getSelectedIndex();
            background.setBorderStyle(value);
            sampleBoard.repaint();
         }
      });

      // The list must be a ChartPenStyleList; its entries are filled before the list is converted.
      penStyleList = (JList) simpleContainer.getElement("list.listStyle");
      ((ChartPenStyleList) penStyleList).setListData();
      penStyleList = penStyleProperty.convertList(penStyleList);
      penStyleList.addListSelectionListener(new ListSelectionListener() {
         public void valueChanged(ListSelectionEvent e) {
            int value = penStyleList.getSelectedIndex();
            // The selected index is used as the dash pattern number; when the selection is
            // cleared, JList returns -1 and that value is passed on unchanged.
            background.getPen().setDashPattern(value);
            sampleBoard.repaint();
         }
      });

      fixDashButton = (JRadioButton) simpleContainer.getElement("dash.fixDash");
      autoDashButton = (JRadioButton) simpleContainer.getElement("dash.autoDash");
      ButtonGroup dashButtonGroup = new ButtonGroup();
      dashButtonGroup.add(fixDashButton);
      dashButtonGroup.add(autoDashButton);
      // Both dash buttons use the same rule: variable dash is on exactly when autoDash is the
      // selected button of the group.
      fixDashButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            background.getPen().setVariabledDash(autoDashButton.isSelected());
            sampleBoard.repaint();
         }
      });
      autoDashButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            background.getPen().setVariabledDash(autoDashButton.isSelected());
            sampleBoard.repaint();
         }
      });
   }

   /**
    * Returns the panel built by the superclass's container, for the enclosing dialog to add.
    */
   public JPanel getPanel() {
      return simpleContainer.getPanel();
   }

}
