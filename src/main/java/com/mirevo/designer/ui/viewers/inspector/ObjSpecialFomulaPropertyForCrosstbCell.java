/*
 * Narrows the formula choices offered for crosstab cell properties. Each list request first lets
 * ObjProperty refresh its list and stores the result in superValuesList. For a formulaed property
 * that list is then filtered down to the create label plus the names of formulas valid for the
 * cell's data set: type 100 formulas, and type 104 as well for Width on aggregate fields.
 * TOC-related names get an empty list, and every other name gets the unfiltered list.
 * validFormulaNames is rebuilt on each filtering call.
 */
package com.mirevo.designer.ui.viewers.inspector;

import com.mirevo.designer.convert.tools.DesignerWrapAPI;

import java.util.Vector;

import jet.controls.JetObject;
import jet.report.JetRptCTAggField;
import jet.report.JetRptCTAggSpecialField;
import jet.report.JetRptCTHdDBTitleField;
import jet.report.JetRptCTHdLabelField;
import jet.report.JetRptCTHdTextField;
import jet.universe.JetUFormula;

public class ObjSpecialFomulaPropertyForCrosstbCell extends ObjProperty {
   /**
    * Names are compared exactly, case included, against getName() to choose a rule.
    */
   final String widthProperty = "Width";
   final String textProperty = "Text";
   final String tocAnchorProperty = "TOCAnchor";
   final String externalCssClassValueProperty = "ExternalCSSClassValue";
   final String transWhileToHtmlProperty = "TransWhileToHtml";
   final String suppressAggreateProperty = "SuppressAggreate";
   final String backgroundProperty = "Background";
   final String foregroundProperty = "Foreground";
   final String borderColorProperty = "BorderColor";
   final String shadowProperty = "Shadow";
   final String shadowColorProperty = "ShadowColor";
   final String patternColorProperty = "PatternColor";
   final String fontFaceProperty = "FontFace";
   final String boldProperty = "Bold";
   final String italicProperty = "Italic";
   final String strikeOutProperty = "StrikeOut";
   final String underlineProperty = "Underline";
   final String formatProperty = "Format";
   final String wordWrapProperty = "WordWrap";
   final String suppressedProperty = "Suppressed";
   final String suppressedIfNoRecordsProperty = "SuppressedIfNoRecords";
   final String exportToCsvProperty = "ExportToCSV";
   final String exportToXlsProperty = "ExportToXLS";
  
   final String enableHyperlinkOnHtmlProperty = "EnableHyperlinkOnHTML";
   final String enableHyperlinkOnPdfProperty = "EnableHyperlinkOnPDF";
   final String enableHyperlinkOnExcelProperty = "EnableHyperlinkOnExcel";
   
   final String suppressedIfNullProperty = "SuppressedIfNull";
   final String displayNullProperty = "DisplayNull";
   final String valueDelimiterProperty = "ValueDelimiter";

   /**
    * Always placed first among the allowed names; its text is already upper case, so it matches
    * list entries after they are uppercased.
    */
   final String createFormulaLabel = "<CREATE FORMULA>";
   Vector validFormulaNames = new Vector();
   /**
    * Written by both getters before resolveFormulaValues reads it, so that method must only run
    * after a superclass call.
    */
   Vector superValuesList = null;

   public ObjSpecialFomulaPropertyForCrosstbCell(String name, boolean bFomula) {
      super(name, bFomula);
   }

   public Vector getValuesList() {
      superValuesList = super.getValuesList();
      if (getDesc().isFormulaed())
         return resolveFormulaValues();
      else
         return superValuesList;
   }


   public Vector getNLSValuesList() {
      superValuesList = super.getNLSValuesList();
      if (getDesc().isFormulaed())
         return resolveFormulaValues();
      else
         return superValuesList;
   } 
   

   /**
    * The Width and Text rules also depend on the parent's type; Text on any other parent falls
    * through and, being neither a style nor a TOC name, keeps the unfiltered list.
    */
   private Vector resolveFormulaValues() {
      if (getName().equals(widthProperty)
            && ((getModelParent() instanceof JetRptCTAggField) || (getModelParent() instanceof JetRptCTAggSpecialField)))
         return buildWidthFormulaList();
      else if (getName().equals(textProperty)
            && ((getModelParent() instanceof JetRptCTHdTextField) || (getModelParent() instanceof JetRptCTHdDBTitleField) || (getModelParent() instanceof JetRptCTHdLabelField)))
         return buildCreateFormulaList();
      else if (isCrosstabStyleProperty(getName()))
         return buildCreateFormulaList();
      else if(isTocProperty(getName()))
    	  return new Vector();
      return superValuesList;
   }

   /**
    * Requires setModel to have been called; a null model fails here.
    */
   private Object getModelParent() {
      return getModel().getParent();
   }

   /**
    * Names are uppercased for case-insensitive matching; entries that are not JetUFormula objects
    * are skipped.
    */
   private Vector getFormulaNamesByType(int type) {
      Vector names = new Vector();
      Vector vFormulaList = DesignerWrapAPI.getFormulasValidToDataSetByType(
            DesignerWrapAPI.getRptDataSetByRptObject((JetObject) getModelParent()),
            type);
      for (int i = 0; i < vFormulaList.size(); i++) {
         Object formula = vFormulaList.get(i);
         if (formula instanceof JetUFormula)
            names.add(((JetUFormula) formula).name.get().toUpperCase());
      }
      return names;
   }

   private Vector buildCreateFormulaList() {
      validFormulaNames.clear();
      validFormulaNames.add(createFormulaLabel);
      validFormulaNames.addAll(getFormulaNamesByType(100));
      return filterByNames(superValuesList, validFormulaNames);
   }

   private Vector buildWidthFormulaList() {
      validFormulaNames.clear();
      validFormulaNames.add(createFormulaLabel);
      validFormulaNames.addAll(getFormulaNamesByType(100));
      validFormulaNames.addAll(getFormulaNamesByType(104));
      return filterByNames(superValuesList, validFormulaNames);
   }

   /**
    * Keeps the entries whose uppercased text is in fixedNames, preserving order and casing: Total,
    * ratio and <create formula> against TOTAL and <CREATE FORMULA> give Total and <create
    * formula>. Entries must be Strings.
    */
   private Vector filterByNames(Vector names, Vector fixedNames) {
      Vector validNames = new Vector();
      for (int i = 0; i < names.size(); i++) {
         String curName = (String) names.get(i);
         if (fixedNames.contains(curName.toUpperCase()))
            validNames.add(curName);
      }
      return validNames;
   }

   private boolean isCrosstabStyleProperty(String name) {
      return  backgroundProperty.equals(name) || foregroundProperty.equals(name) || borderColorProperty.equals(name)
            || shadowProperty.equals(name) || shadowColorProperty.equals(name) || patternColorProperty.equals(name)
            || fontFaceProperty.equals(name) || boldProperty.equals(name) || italicProperty.equals(name)
            || strikeOutProperty.equals(name) || underlineProperty.equals(name) || formatProperty.equals(name)
            || wordWrapProperty.equals(name) || suppressedProperty.equals(name)
            || suppressedIfNoRecordsProperty.equals(name) || exportToCsvProperty.equals(name)
            || exportToXlsProperty.equals(name) || enableHyperlinkOnHtmlProperty.equals(name)|| enableHyperlinkOnPdfProperty.equals(name)|| enableHyperlinkOnExcelProperty.equals(name)
            || suppressedIfNullProperty.equals(name) || displayNullProperty.equals(name)
            || valueDelimiterProperty.equals(name)
            || suppressAggreateProperty.equals(name);       
   }
   
   /**
    * These names are offered no formula choices at all.
    */
   private boolean isTocProperty(String name){
	   return tocAnchorProperty.equals(name) || externalCssClassValueProperty.equals(name)
       		|| transWhileToHtmlProperty.equals(name);
	   
   }

}
