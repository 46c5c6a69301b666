/*
 * Builds the content of a filter control: a filter cell added to its EWebControl parent, an
 * optional title text field, and a value field showing placeholder text. Title text, fonts, colors
 * and border-adjusted geometry all come from the JetRptFilterControl model, with point sizes
 * converted to screen pixels.
 */
package com.mirevo.designer.convert.rbuilders;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.convert.tools.BusinessLogicTools;
import com.mirevo.designer.convert.tools.ConvertTools;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.jec.ecomponents.EFilterControlCell;
import com.mirevo.designer.jec.ecomponents.ETextField;
import com.mirevo.designer.jec.ecomponents.EWebControl;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.SwingUtilities;

import jet.controls.JetColor;
import jet.controls.JetFont;
import jet.report.JRObjectTemplate;
import jet.report.JetRptBorderStyle;
import jet.report.JetRptFilterControl;
import jet.report.OnScreenFilter;
import jet.universe.businesslogic.BLNode;
import jet.universe.businesslogic.JBusinessLogic;
import jet.util.FontSets;

public class BuilderEFilterControlCell extends AbstractBuilderEWebControlELayerContainer {

	private EFilterControlCell filterCell;

	public BuilderEFilterControlCell(Container parent, IModelToECompManager manager, JRObjectTemplate model) {
		super(parent, manager, model);
	}

	@Override
	public void build() {
		JetRptFilterControl filterControl = (JetRptFilterControl) model;
		// The parent must be the EWebControl passed in by BuilderEFilterControl; the cell is added
		// to it before its bounds are set.
		EWebControl control = (EWebControl) parent;

		filterCell = new EFilterControlCell(this);
		control.add(filterCell);
		Rectangle rectangle = getCellBounds();
		filterCell.setBounds(rectangle);

		if (filterControl.getIsShowTitleProperty().booleanValue()) {   // if isShowTitle
			ETextField title = new ETextField(filterCell, this);
			filterCell.setTitle(title);
			title.setInsets(new Insets(0, 2, 0, 0));
			convertTitleProperties(title);

			String titleText = null;
			boolean isMapped = filterControl.getIsTitleMappedName().booleanValue();
			// Mapped titles read the first filter entry, so the entry list must not be empty here.
			if (isMapped) {
				OnScreenFilter.OSFEntry entry = (OnScreenFilter.OSFEntry) filterControl.getFilterEntries().get(0);
				// For resource type 2 the business-logic column name is the fallback. If the
				// entry's data source and query resolve to business logic containing that node,
				// the node's display name replaces it.
				if (entry.getDataResourceType() == 2) {
					titleText = entry.getBLColumnName();
					JBusinessLogic bl = BusinessLogicTools.getBVByUQueriable(DesignerWrapAPI.getQueriableByResourceName(
							entry.getDataSourceName(), entry.getQueryName()));
					if (bl != null) {
						BLNode resNode = bl.get(titleText);
						if (resNode != null)
							titleText = resNode.getDisplayName();
					}
				} else
					titleText = entry.getColumnName();
			} else
				titleText = filterControl.getTitleTextProperty().toUnitString();

			// Every lookup path can yield null, which becomes an empty title.
			titleText = (titleText == null) ? "" : titleText;
			title.setText(titleText);
			int fontSizeInDot = filterControl.getTitleFontSizeProperty().get();
			// Points become pixels at the screen resolution, e.g. 10 points at 96 DPI gives 960 /
			// 72 = 13 after integer division.
			int fontSizeInPixel = fontSizeInDot * Toolkit.getDefaultToolkit().getScreenResolution() / 72;
			int maxRowCount = 1;
			JetRptBorderStyle[] borderStyles = filterControl.getBorderStyleProperties();
			int borderWidth = filterControl.getBorderWidthProperties()[0].get();
			// Border arrays are indexed here as 0 top, 1 right, 3 left; each side's width comes
			// from getBoderWidth with that side's style and the first border width.
			int leftBorder = getBoderWidth(borderStyles[3], borderWidth);
			int rightBorder = getBoderWidth(borderStyles[1], borderWidth);
			int titleLeft = leftBorder;
			int topBorder = getBoderWidth(borderStyles[0], borderWidth);
			int titleTop = topBorder;
			int cellWidth = filterControl.getWidth().get();
			// The title sits inside the top and left borders and spans the cell width minus both
			// side borders. It is one row high plus 4 pixels, e.g. 17 pixels for a 13-pixel font.
			title.setBounds(titleLeft, titleTop, cellWidth - leftBorder - rightBorder, maxRowCount * (fontSizeInPixel + 4));
			title.setBorder(BorderFactory.createLineBorder(
					filterControl.getTitleBackgroundClrProperty().get()));

			filterCell.addComponent(title);
			final ETextField finalTitle = title;
			// Marking the title is deferred to the event queue, so it runs after build has
			// returned and the title is already inside the cell.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					builderItemMark(finalTitle, modelManager);
				}
			});
		}

		ETextField value = new ETextField(filterCell, this);
		filterCell.addComponent(value);
		configureField(filterControl, value);
	}

	@Override
	public Component[] getEComponent() {
		return new Component[]{filterCell};
	}

	private void configureField(JetRptFilterControl filterControl, ETextField field) {
		JetColor jetBgColor = filterControl.getBackground();
		JetFont jetFont = filterControl.getFontFaceProperty();
		int pointSize = filterControl.getFontSizeProperty().get();
		Color fgColor = filterControl.getForegroundProperty().get();
		boolean bold = filterControl.getIsBoldProperty().get();
		boolean italic = filterControl.getIsItalicProperty().get();
		boolean underline = filterControl.getIsUnderlineProperty().get();

		ConvertTools.setBackground(field, jetBgColor.get());
		field.setText("XXXXXXXXX...");
		field.setIsBold(bold);
		field.setIsItalic(italic);
		field.setIsUnderline(underline);
		field.setForeground(fgColor);
		int controlHeight = filterControl.getHeight().get();
		int cellWidth = filterControl.getWidth().get();
		int pixelSize = pointSize * Toolkit.getDefaultToolkit().getScreenResolution() / 72;
		JetRptBorderStyle[] borderStyles = filterControl.getBorderStyleProperties();
		int borderWidth = filterControl.getBorderWidthProperties()[0].get();
		int leftBorder = getBoderWidth(borderStyles[3], borderWidth);
		int rightBorder = getBoderWidth(borderStyles[1], borderWidth);

		// The field is centered vertically in the control and is exactly one text line high, e.g.
		// a height of 30 with 13-pixel text gives y = 15 - 6 = 9.
		field.setBounds(leftBorder, (controlHeight / 2) - (pixelSize / 2), cellWidth - leftBorder - rightBorder,
				pixelSize);
		field.setBorder(null);

		// BOLD and ITALIC are distinct bits, so adding them yields BOLD | ITALIC; underline is not
		// a font style and is applied through setIsUnderline.
		int style = 0;
		if (bold)
			style += Font.BOLD;
		if (italic)
			style += Font.ITALIC;
		field.setFont(FontSets.getFont(jetFont.get(), style, pointSize));
	}

}
