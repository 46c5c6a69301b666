/*
 * Edits the three fill patterns of a bullet series, indexed 0 for qualitative ranges, 1 for
 * comparative measure and 2 for main. Each pattern has a fill chooser, a transparency spinner and
 * a button that opens a pattern list dialog. initialization must run first because it finds the
 * controls and registers this object as their listener. setBulletPatternList and setSelectedIndex
 * must then supply the three pattern vectors and the index array before any change event, because
 * each edit writes the pattern into its vector at its given index. Changes also go to the
 * inherited properties object and are shown on the sample. getBulletPatternLists returns the
 * vectors with their trailing nulls removed.
 */
package com.mirevo.designer.ui.dialogs.chart;

import chart.graphics.ChartFillPattern;

import guitools.swing.component.common.Spinner;
import guitools.swing.component.fill.ChartFillChooser;
import guitools.swing.component.fill.PatternChangeListener;
import guitools.swing.component.fill.PatternChangedEvent;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * One object listens to all three choosers, spinners and buttons, and each handler picks the part
 * to change by comparing the event source.
 */
public class ChartFormatBulletFillPanel extends ChartFormatFillPanel implements ActionListener, ChangeListener,
      PatternChangeListener {

   /**
    * Kept so every pattern dialog opened from a button has this container as its parent.
    */
   private Container parentContainer;

   private ChartFillChooser compFillChooser;
   private ChartFillChooser qualFillChooser;

   private Spinner compTransparencySpinner;
   private Spinner qualTransparencySpinner;

   private JButton fillButton;
   private JButton compFillButton;
   private JButton qualFillButton;

   private JCheckBox varyColorCheckBox;

   private ChartFillPattern mainPattern;
   private ChartFillPattern comparativePattern;
   private ChartFillPattern qualitativePattern;

   /**
    * Pattern lists for the main, comparative and qualitative parts; each part reads and writes its
    * own list at the position patternIndexes gives for it.
    */
   private Vector fillPatterns;
   private Vector compPatterns;
   private Vector qualPatterns;

   private int[] patternIndexes;

   private boolean varyColorByValues = false;

   /**
    * These positions fix the order of the arrays passed to setSelectedSeriesPatterns,
    * setBulletPatternList and setSelectedIndex, and of the array getBulletPatternLists returns.
    */
   private final int qualitativeIndex = 0;
   private final int comparativeIndex = 1;
   private final int mainIndex = 2;

   public ChartFormatBulletFillPanel(Container parent) {
      super(parent);
      this.parentContainer = parent;
   }

   /**
    * Only finds the controls and sets the spinner ranges; initialization attaches the listeners
    * after this.
    */
   private void setupControls() {
      fill = (ChartFillChooser) simpleContainer.getElement("fillJPanel.fill");
      spiTransparency = (Spinner) simpleContainer.getElement("fillJPanel.spiTransparency");
      spiTransparency.setValue(100, 0, 0, 10, "%");

      compFillChooser = (ChartFillChooser) simpleContainer.getElement("compFillJPanel.compFill");
      compTransparencySpinner = (Spinner) simpleContainer.getElement("compFillJPanel.compSpiTransparency");
      compTransparencySpinner.setValue(100, 0, 0, 10, "%");

      qualFillChooser = (ChartFillChooser) simpleContainer.getElement("qualFillJPanel.qualFill");
      qualTransparencySpinner = (Spinner) simpleContainer.getElement("qualFillJPanel.qualSpiTransparency");
      qualTransparencySpinner.setValue(100, 0, 0, 10, "%");

      normalSample = (ChartSampleBoard) simpleContainer.getElement("Sample");
      normalSample.setSampleType(3);

      fillButton = (JButton) simpleContainer.getElement("fillJPanel.fFillBtn");
      compFillButton = (JButton) simpleContainer.getElement("compFillJPanel.cFillBtn");
      qualFillButton = (JButton) simpleContainer.getElement("qualFillJPanel.qFillBtn");

      varyColorCheckBox = (JCheckBox) simpleContainer.getElement("fillJPanel.CkBox2");
   }

   @Override
   public void initialization() {
      setupControls();

      fill.addPatternChangeListener(this);
      compFillChooser.addPatternChangeListener(this);
      qualFillChooser.addPatternChangeListener(this);
      spiTransparency.addChangeListener(this);
      compTransparencySpinner.addChangeListener(this);
      qualTransparencySpinner.addChangeListener(this);
      fillButton.addActionListener(this);
      compFillButton.addActionListener(this);
      qualFillButton.addActionListener(this);
      // The checkbox only updates the flag; it changes no pattern and does not repaint the sample.
      varyColorCheckBox.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            varyColorByValues = varyColorCheckBox.isSelected();
         }
      });
   }

   @Override
   public void actionPerformed(ActionEvent event) {
      Object source = event.getSource();
      ChartFillChooser selectedFillChooser = fill;
      Spinner selectedSpinner = spiTransparency;
      int index = -1;
      ChartFormatFillPatternListDialog patternDlg;

      patternDlg = new ChartFormatFillPatternListDialog(parentContainer, false, false);

      if (source == fillButton) {
         patternDlg.setPatternList(fillPatterns, patternIndexes[mainIndex]);
         patternDlg.setChartPlatform(jetPlatform);
         patternDlg.isShowAdvancedButton(true);

         selectedFillChooser = fill;
         selectedSpinner = spiTransparency;
         index = mainIndex;
      } else if (source == compFillButton) {
         patternDlg.setPatternList(compPatterns, patternIndexes[comparativeIndex]);
         patternDlg.isShowAdvancedButton(false);

         selectedFillChooser = compFillChooser;
         selectedSpinner = compTransparencySpinner;
         index = comparativeIndex;
      } else if (source == qualFillButton) {
         patternDlg.setPatternList(qualPatterns, patternIndexes[qualitativeIndex]);
         patternDlg.isShowAdvancedButton(false);

         selectedFillChooser = qualFillChooser;
         selectedSpinner = qualTransparencySpinner;
         index = qualitativeIndex;
      }

      patternDlg.show();
      // The pattern picked in the dialog is applied only when the dialog's isOk flag is set.
      if (patternDlg.isOk) {
         setChartFillPattern(patternDlg.getFillPattern(), selectedFillChooser, selectedSpinner, index);
      }
   }

   /**
    * Stores the pattern on properties for the given part; any index other than 0 or 1 goes to the
    * main pattern. Alpha is shown cut to a whole percent, e.g. 0.999 becomes "99 %". A null
    * pattern locks the spinner and leaves its old text. This method does not write the pattern
    * into the part's vector.
    */
   public void setChartFillPattern(ChartFillPattern fillPattern, ChartFillChooser fillChooser, Spinner spinner,
                                   int index) {
      switch (index) {
         case qualitativeIndex:
            properties.setBulletQualitativeRangesPattern(fillPattern);
            break;
         case comparativeIndex:
            properties.setBulletComparativeMeasurePattern(fillPattern);
            break;
         case mainIndex:
            properties.setPattern(fillPattern);
            break;
         default:
            properties.setPattern(fillPattern);
      }

      fillChooser.setFillPattern(fillPattern);
      if (fillPattern != null) {
         spinner.setValue(((int) (fillPattern.getAlpha() * 100)) + " %");
         spinner.setEditable(true);
      } else {
         spinner.setEditable(false);
      }

      normalSample.setBackground(properties);
      normalSample.repaint();
   }

   /**
    * Reads the part's current pattern from properties, not from the cached field, then sets its
    * alpha from the spinner, e.g. 60 gives 0.6. Because that object is shared, properties sees the
    * change directly; the chooser is refreshed and the vector updated. A null pattern skips
    * everything except the repaint.
    */
   public void stateChanged(ChangeEvent event) {
      Object source = event.getSource();

      if (source == spiTransparency) {
         mainPattern = properties.getPattern();

         if (mainPattern != null) {
            float alpha = (float) (Integer.parseInt(spiTransparency.getValue()) / 100.0);
            mainPattern.setAlpha(alpha);
            fill.setFillPattern(mainPattern);
            storeAt(fillPatterns, patternIndexes[mainIndex], mainPattern);
         }
      } else if (source == compTransparencySpinner) {
         comparativePattern = properties.getBulletComparativeMeasurePattern();

         if (comparativePattern != null) {
            float alpha = (float) (Integer.parseInt(compTransparencySpinner.getValue()) / 100.0);
            comparativePattern.setAlpha(alpha);
            compFillChooser.setFillPattern(comparativePattern);
            storeAt(compPatterns, patternIndexes[comparativeIndex], comparativePattern);
         }
      } else if (source == qualTransparencySpinner) {
         qualitativePattern = properties.getBulletQualitativeRangesPattern();

         if (qualitativePattern != null) {
            float alpha = (float) (Integer.parseInt(qualTransparencySpinner.getValue()) / 100.0);
            qualitativePattern.setAlpha(alpha);
            qualFillChooser.setFillPattern(qualitativePattern);
            storeAt(qualPatterns, patternIndexes[qualitativeIndex], qualitativePattern);
         }
      }

      normalSample.repaint();
   }

   /**
    * A newly chosen pattern takes the spinner's current transparency before it is stored, so
    * switching patterns keeps the percentage the user set. Choosing no pattern stores null in both
    * properties and the vector, and locks that part's spinner.
    */
   public void patternChanged(PatternChangedEvent event) {
      Object source = event.getSource();
      ChartFillPattern pattern = event.getPattern();

      if (source == fill) {
         if (pattern != null) {
            pattern.setAlpha((float) (Integer.parseInt(spiTransparency.getValue()) / 100.0));
         }
         mainPattern = pattern;
         properties.setPattern(pattern);
         storeAt(fillPatterns, patternIndexes[mainIndex], mainPattern);
         if (pattern == null) {
            spiTransparency.setEditable(false);
         } else {
            spiTransparency.setEditable(true);
         }
      } else if (source == compFillChooser) {
         if (pattern != null) {
            pattern.setAlpha((float) (Integer.parseInt(compTransparencySpinner.getValue()) / 100.0));
         }
         comparativePattern = pattern;
         properties.setBulletComparativeMeasurePattern(comparativePattern);
         storeAt(compPatterns, patternIndexes[comparativeIndex], comparativePattern);
         if (pattern == null) {
            compTransparencySpinner.setEditable(false);
         } else {
            compTransparencySpinner.setEditable(true);
         }
      } else if (source == qualFillChooser) {
         if (pattern != null) {
            pattern.setAlpha((float) (Integer.parseInt(qualTransparencySpinner.getValue()) / 100.0));
         }
         qualitativePattern = pattern;
         properties.setBulletQualitativeRangesPattern(qualitativePattern);
         storeAt(qualPatterns, patternIndexes[qualitativeIndex], qualitativePattern);
         if (pattern == null) {
            qualTransparencySpinner.setEditable(false);
         } else {
            qualTransparencySpinner.setEditable(true);
         }
      }
      normalSample.repaint();
   }

   @Override
   public JPanel getPanel() {
      return simpleContainer.getPanel();
   }

   /**
    * Applies the same image setting to all three choosers.
    */
   public void setCanFillImage(boolean canFillImage) {
      this.fill.setCanFillImage(canFillImage);
      this.compFillChooser.setCanFillImage(canFillImage);
      this.qualFillChooser.setCanFillImage(canFillImage);
   }

   /**
    * Keeps the caller's array itself, so later changes to it change which vector slots the
    * handlers write to.
    */
   public void setSelectedIndex(int[] patternListIndexes) {
      this.patternIndexes = patternListIndexes;
   }

   /**
    * Expects at least three entries in qualitative, comparative, main order, and loads each one
    * into properties, its chooser and its spinner. Any of them may be null.
    */
   public void setSelectedSeriesPatterns(ChartFillPattern[] patterns) {
      qualitativePattern = patterns[qualitativeIndex];
      comparativePattern = patterns[comparativeIndex];
      mainPattern = patterns[mainIndex];

      properties.setPattern(mainPattern);
      properties.setBulletComparativeMeasurePattern(comparativePattern);
      properties.setBulletQualitativeRangesPattern(qualitativePattern);

      fill.setFillPattern(mainPattern);
      if (mainPattern != null) {
         spiTransparency.setValue((int) (mainPattern.getAlpha() * 100) + " %");
         spiTransparency.setEditable(true);
      } else {
         spiTransparency.setEditable(false);
      }

      compFillChooser.setFillPattern(comparativePattern);
      if (comparativePattern != null) {
         compTransparencySpinner.setValue((int) (comparativePattern.getAlpha() * 100) + " %");
         compTransparencySpinner.setEditable(true);
      } else {
         compTransparencySpinner.setEditable(false);
      }

      qualFillChooser.setFillPattern(qualitativePattern);
      if (qualitativePattern != null) {
         qualTransparencySpinner.setValue((int) (qualitativePattern.getAlpha() * 100) + " %");
         qualTransparencySpinner.setEditable(true);
      } else {
         qualTransparencySpinner.setEditable(false);
      }

      normalSample.setBackground(properties);
      normalSample.repaint();
   }

   /**
    * Keeps the caller's vectors, not copies, so every storeAt edit appears in them directly.
    */
   public void setBulletPatternList(Vector[] bulletFillPatterns) {
      qualPatterns = bulletFillPatterns[qualitativeIndex];
      compPatterns = bulletFillPatterns[comparativeIndex];
      fillPatterns = bulletFillPatterns[mainIndex];
   }

   /**
    * Trims in place, so the vectors passed to setBulletPatternList are shortened as well. They are
    * returned in qualitative, comparative, main order.
    */
   public Vector[] getBulletPatternLists() {
      trimTrailingNulls(qualPatterns);
      trimTrailingNulls(compPatterns);
      trimTrailingNulls(fillPatterns);

      return new Vector[]{qualPatterns, compPatterns, fillPatterns};
   }

   public boolean isVaryColorByValues() {
      return varyColorByValues;
   }

   /**
    * The flag is set here directly because setSelected on the checkbox fires no action event to
    * update it.
    */
   public void setVaryColorByValues(boolean varyColor) {
      varyColorByValues = varyColor;
      varyColorCheckBox.setSelected(varyColorByValues);
   }

   /**
    * Removes nulls from the end only until the first non-null entry is reached. For example, [A,
    * null, B, null, null] becomes [A, null, B], and a vector of only nulls becomes empty.
    */
   private void trimTrailingNulls(Vector v) {
      for (int i = v.size() - 1; i >= 0; i--) {
         if ((ChartFillPattern) v.get(i) == null) {
            v.remove(i);
         } else {
            break;
         }
      }
   }

   /**
    * Adds the pattern at the index when it is past the end of the list, otherwise replaces the
    * entry there. This works only when the index equals the size; a larger index makes
    * Vector.add throw.
    */
   private static void storeAt(Vector list, int index, ChartFillPattern pattern) {
      // For example, with size 2, index 2 appends and index 1 replaces the second entry.
      if (index >= list.size()) {
         list.add(index, pattern);
      } else {
         list.setElementAt(pattern, index);
      }
   }
}
