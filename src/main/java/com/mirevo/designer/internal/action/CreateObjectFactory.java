package com.mirevo.designer.internal.action;

import com.mirevo.designer.convert.tools.BusinessLogicTools;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DesignerFormat;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.convert.tools.PropertiesManager;
import com.mirevo.designer.jec.ecomponents.ETreeNode;
import com.mirevo.designer.options.PageInfo;
import com.mirevo.designer.options.PageOption;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.reportinfo.AreaInfo;
import com.mirevo.designer.reportinfo.MapInfo;
import com.mirevo.designer.reportinfo.constants.CrosstabConstants;
import com.mirevo.designer.reportinfo.constants.IECrosstabSet;
import com.mirevo.designer.util.JDesgResource;

import guitools.api.DesignerResource;
import guitools.api.ObjectDefaultConstants;
import guitools.toolkit.Unit;

import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.sql.Types;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import jet.connect.DbColDesc;
import jet.controls.JetProperty;
import jet.report.JRObjectTemplate;
import jet.report.JetRptArea;
import jet.report.JetRptCTAggField;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptDBField;
import jet.report.JetRptDetailPanel;
import jet.report.JetRptField;
import jet.report.JetRptFooterPanel;
import jet.report.JetRptGroupControlImg;
import jet.report.JetRptHeaderPanel;
import jet.report.JetRptMap;
import jet.report.JetRptMapDBField;
import jet.report.JetRptMapTextField;
import jet.report.JetRptMultiValueContainer;
import jet.report.JetRptObject;
import jet.report.JetRptPageFooterPanel;
import jet.report.JetRptPageHeaderPanel;
import jet.report.JetRptPagePanel;
import jet.report.JetRptPicture;
import jet.report.JetRptSection;
import jet.report.JetRptSectionObject;
import jet.report.JetRptSubReport;
import jet.report.JetRptTextBox;
import jet.report.JetRptTextField;
import jet.report.ole.JetRptOLEObject;
import jet.report.table.JetRptNewTable;
import jet.report.tabular.JetRptTabular;
import jet.reportLogic.builder.ActionBuilderException;
import jet.reportLogic.builder.CreateCrossTabActionBuilder;
import jet.reportLogic.builder.CreateFieldActionBuilder;
import jet.reportLogic.builder.CreateFilterControlActionBuilder;
import jet.reportLogic.builder.CreateGroupPanelActionBuilder;
import jet.reportLogic.builder.CreateNavigationActionBuilder;
import jet.reportLogic.builder.CreateOtherObjectActionBuilder;
import jet.reportLogic.builder.CreatePagePanelActionBuilder;
import jet.reportLogic.builder.CreateParamFormActionBuilder;
import jet.reportLogic.builder.CreateSectionObjActionBuilder;
import jet.reportLogic.builder.CreateSubReportActionBuilder;
import jet.reportLogic.builder.CreateTableActionBuilder;
import jet.reportLogic.builder.CreateTabulaActionBuilder;
import jet.reportLogic.objectInfo.DetailInfo;
import jet.reportLogic.objectInfo.DisplayFieldInfo;
import jet.reportLogic.objectInfo.FilterControlInfo;
import jet.reportLogic.objectInfo.FooterInfo;
import jet.reportLogic.objectInfo.HeaderInfo;
import jet.reportLogic.objectInfo.ParamFormInfo;
import jet.reportLogic.objectInfo.SectionObjectInfo;
import jet.reportLogic.objectInfo.TableInfo;
import jet.reportLogic.objectInfo.TransferCTInfo;
import jet.reportLogic.objectInfo.TransferTableInfo;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.reportset.JetRptDataSet;
import jet.universe.JetUFormula;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUResourceField;
import jet.universe.JetUSummary;
import jet.universe.businesslogic.BLNode;
import jet.universe.businesslogic.JBusinessLogic;

/**
 * Static factory for designer report objects. Each creator builds through an action builder or
 * object logic, then applies fixed default sizes and formatting. Sizes go through setUnitValue or
 * set, so callers should keep to the same unit path when they change them.
 */
public class CreateObjectFactory implements ObjectDefaultConstants {

	/**
	 * Creates a section object with the default detail section and page header
	 * and footer.
	 * 
	 * @param iType
	 *            vertical, horizontal or tile
	 * @return JetRptSectionObject the object
	 */
	public static final JetRptSectionObject createDefaultSectionObject(int iType) {
		// create detail section info
		DetailInfo info = new DetailInfo(new Vector(), false, false, false);
		// With type 2 the detail is tiled horizontally. Type 1 is made horizontal after creation
		// instead, and any other value keeps the vertical layout. This is why both checks are
		// needed.
		if (iType == 2) {
			info.setTileDetail(true);
			info.setTileHorizontal(true);
		}
		
		// create section object info
		SectionObjectInfo objInfo = new SectionObjectInfo();
		// These are static fields, so they change the setting for every SectionObjectInfo built
		// later, not only this one. They are set before createSectionObject so the build sees
		// them.
		SectionObjectInfo.countInvisibleSection = ReportOption.getOption().isVisibleObjectsShow();
		SectionObjectInfo.separatorWidth = 240;
		objInfo.setHorizontal(false);
		// One report header and footer and one page header and footer are added before the detail
		// child. setSectionHeights and setSectionWidths size exactly these panel kinds.
		objInfo.addHeaderInfo(new HeaderInfo(new Vector()));
		objInfo.addFooterInfo(new FooterInfo(new Vector()));
		objInfo.addPageHeaderInfo(new HeaderInfo(new Vector()));
		objInfo.addPageFooterInfo(new FooterInfo(new Vector()));
		objInfo.setChildren(new Vector());
		objInfo.addChild(info);
		
		JetRptSectionObject object = createSectionObject(objInfo);
		// The horizontal flag is set on the built object, not on objInfo, whose horizontal flag
		// was set to false above.
		if (iType == 1) {
			object.horizontal.set(true);
		}
		// Type 0 sizes heights, type 1 sizes widths, and any other type, including 2, gets the
		// tall-detail heights.
		if (iType == 0) {
			setSectionHeights(object);
		} else if (iType == 1) {
			setSectionWidths(object);
		} else {
			setSectionHeightsWithTallDetail(object);
		}
		
		String style = ReportOption.getOption().getStyleGroup();
		// Any style group other than "<No Style>" is treated as a base name, so "Default" becomes
		// "Default.css". The "<No Style>" marker is stored unchanged. A null style group would
		// throw here.
		if (!style.equals("<No Style>")) {
			style += ".css";
		}
		// Inheritance is turned off so the explicit style file set next takes effect.
		object.styleInherit.set(false);
		object.styleFile.set(style);
		
		return object;
	}
		
	/**
	 * Sets the default height of every section.
	 * @param object section object
	 */
	private static final void setSectionHeights(JetRptSectionObject object) {
		// Every listed panel kind gets the same height of 1037. Any other section type keeps its
		// built height.
		Vector sections = object.getSections();
		for (int i = 0; i < sections.size(); i++) {
			JetRptSection section = (JetRptSection) sections.get(i);
			if (section instanceof JetRptPageHeaderPanel) {
				section.height.setUnitValue(1037);
			} else if (section instanceof JetRptPageFooterPanel) {
				section.height.setUnitValue(1037);
			} else if (section instanceof JetRptHeaderPanel) {
				section.height.setUnitValue(1037);
			} else if (section instanceof JetRptFooterPanel) {
				section.height.setUnitValue(1037);
			} else if (section instanceof JetRptDetailPanel) {
				section.height.setUnitValue(1037);
			}
		}
	}

	/**
	 * Sets the default width of every section.
	 * @param object section object
	 */
	private static final void setSectionWidths(JetRptSectionObject object) {
		// Widths are used instead of heights because this is only called for horizontal section
		// objects, where sections lie side by side.
		Vector sections = object.getSections();
		for (int i = 0; i < sections.size(); i++) {
			JetRptSection section = (JetRptSection) sections.get(i);
			if (section instanceof JetRptPageHeaderPanel) {
				section.width.setUnitValue(6600);
			} else if (section instanceof JetRptPageFooterPanel) {
				section.width.setUnitValue(6600);
			} else if (section instanceof JetRptHeaderPanel) {
				section.width.setUnitValue(6600);
			} else if (section instanceof JetRptFooterPanel) {
				section.width.setUnitValue(6600);
			} else if (section instanceof JetRptDetailPanel) {
				section.width.setUnitValue(6600);
			}
		}
	}

	/**
	 * Sets the default height of every section, with a taller detail section.
	 * @param object section object
	 */
	private static final void setSectionHeightsWithTallDetail(JetRptSectionObject object) {
		// Same as setSectionHeights, except the detail panel gets 14400 for the tiled layout.
		Vector sections = object.getSections();
		for (int i = 0; i < sections.size(); i++) {
			JetRptSection section = (JetRptSection) sections.get(i);
			if (section instanceof JetRptPageHeaderPanel) {
				section.height.setUnitValue(1037);
			} else if (section instanceof JetRptPageFooterPanel) {
				section.height.setUnitValue(1037);
			} else if (section instanceof JetRptHeaderPanel) {
				section.height.setUnitValue(1037);
			} else if (section instanceof JetRptFooterPanel) {
				section.height.setUnitValue(1037);
			} else if (section instanceof JetRptDetailPanel) {
				section.height.setUnitValue(14400);
			}
		}
	}
	
	/**
	 * Creates a page panel with the default page panel information. Adds a page header
	 * and page footer to the panel.
	 * 
	 * @param option the PageOption
	 * @return JetRptPagePanel the page panel
	 */
	public static JetRptPagePanel createPagePanel(PageOption option) {
		// The explicit page info wins, and the default page info is used only when it is null.
		PageInfo info = (option.pageInfo != null) ? option.pageInfo : option.defPageInfo;
		
		// create page panel - use empty panel since default are used
		CreatePagePanelActionBuilder builder = new CreatePagePanelActionBuilder(false, false);
		builder.build();
		// The builder returns a Vector of created objects. Only the first is the page panel.
		JetRptPagePanel panel = (JetRptPagePanel) builder.getAction().doAction().get(0);
		
		// format the page panel
		panel.width.setUnitValue(info.width);
		panel.height.setUnitValue(info.height);
		panel.topmargin.setUnitValue(info.top);
		panel.bottommargin.setUnitValue(info.bottom);
		panel.leftmargin.setUnitValue(info.left);
		panel.rightmargin.setUnitValue(info.right);
		// Only orientation 0 is portrait. Any other value maps to landscape.
		String orient = info.orientation == 0 ? "Portrait" : "Landscape";
		panel.pageOrient.setValue(orient);
		// info.name is used as an index into the paper-name table. A value outside the table
		// throws ArrayIndexOutOfBoundsException.
		String type = Unit.getPaperNames()[info.name];
		panel.pageType.setValue(type);
		
		// add a default page header and footer
		JetRptPageHeaderPanel header = new JetRptPageHeaderPanel();
		// The header is created invisible and suppressed, so the page carries the panel without
		// rendering it. Its width is the printable width: page width minus the left and right
		// margins. For example, 100 - 10 - 10 gives 80.
		header.height.set(40);
		header.invisible.set(true);
		header.suppressed.set(true);
		// These widths are read with get() after the margins were set above, so margin changes
		// must stay before this line.
		header.width.set(panel.width.get() - panel.leftmargin.get() - panel.rightmargin.get()); 
		DesignerAPI.addPageHeaderOrFooter(panel, header);
		
		// The footer follows the same rules as the header: invisible, suppressed, and the full
		// printable width.
		JetRptPageFooterPanel footer = new JetRptPageFooterPanel();
		footer.height.set(40);
		footer.invisible.set(true);
		footer.suppressed.set(true);
		footer.width.set(panel.width.get() - panel.leftmargin.get() - panel.rightmargin.get()); 
		DesignerAPI.addPageHeaderOrFooter(panel, footer);
		
		return panel;
	}
	
	/**
	 * Creates a page header to the panel.
	 * 
	 * @param panel the page panel
	 * @return JetRptPageHeaderPanel the page panel header
	 */
	public static JetRptPageHeaderPanel createAndAddPageHeader(JetRptPagePanel panel) {
		// This uses the same defaults as the header made in createPagePanel. The width comes from
		// the panel's current size and margins, so it does not follow later margin changes.
		JetRptPageHeaderPanel header = new JetRptPageHeaderPanel();
		header.height.set(40);
		header.invisible.set(true);
		header.suppressed.set(true);
		header.width.set(panel.width.get() - panel.leftmargin.get() - panel.rightmargin.get()); 
		DesignerAPI.addPageHeaderOrFooter(panel, header);
		return header;
	}
	
	/**
	 * Creates a page footer to the panel.
	 * 
	 * @param panel the page panel
	 * @return JetRptPageFooterPanel the page panel footer
	 */
	public static JetRptPageFooterPanel createAndAddPageFooter(JetRptPagePanel panel) {
		// This uses the same defaults as the footer made in createPagePanel.
		JetRptPageFooterPanel footer = new JetRptPageFooterPanel();
		footer.height.set(40);
		footer.invisible.set(true);
		footer.suppressed.set(true);
		footer.width.set(panel.width.get() - panel.leftmargin.get() - panel.rightmargin.get()); 
		DesignerAPI.addPageHeaderOrFooter(panel, footer);
		return footer;
	}
	
	/**
	 * Creates a simple report object.
	 * 
	 * @param type an OBJ_ type 
	 * @return JetRptObject the object created
	 */
	public static JetRptObject createOtherObject(int type) {
		CreateOtherObjectActionBuilder builder = new CreateOtherObjectActionBuilder(type);
		builder.build();
		// The result is the first element of the builder's action result. An action that returns
		// no objects throws here.
		return (JetRptObject) builder.getAction().doAction().get(0);
	}

	/**
	 * Creates a group panel.
	 * 
	 * @param name the name of the group panel
	 * @param expression the group panel expression
	 * @return doAction method of creating group panel.
	 */
	public static Vector createGroupPanel(String name, String expression) {
		return new CreateGroupPanelActionBuilder(name, expression).build().doAction();
	}

	/**
	 * Creates a crosstab from the values in the crosstab set.
	 * 
	 * @param set the set containing all data about created crosstab
	 * @return JetRptCTCrossTab the object created
	 */
	public static JetRptCTCrossTab createCrosstab(IECrosstabSet set) {
		// create the transfer info
		TransferCTInfo info = set.convert();
		// Attributes override the converted info. Crosstab info must be changed before the builder
		// is created, because the builder takes the info at construction.
		Map attrs = set.getAttributes();
		
		// attribute - dataset
		if (CrosstabConstants.isInheritDataSet(attrs)) {
			info.getCrosstableInfo().setInheritDataSet(true);
		} else {
			info.getCrosstableInfo().setInheritDataSet(false);
			// A null data set leaves the converted info's data set as it is.
			if (CrosstabConstants.getDataSet(attrs) != null) {
				info.getCrosstableInfo().setDataSet(CrosstabConstants.getDataSet(attrs));
			}
		}
		
		// attribute - use a style or legacy attributes
		if (CrosstabConstants.getStyle(attrs) != null) {
			// Style type 1 means the crosstab inherits its style. Any other type sets an explicit
			// style.
			if (CrosstabConstants.getStyle(attrs).getStyleType() == 1) {
				info.getCrosstableInfo().setStyleInherit(true);
			} else {
				info.getCrosstableInfo().setStyleInherit(false);
			}
			info.getCrosstableInfo().setStyle(CrosstabConstants.getStyle(attrs).toString());
		}
		
		// attribute - crosstab gaps
		info.getCrosstableInfo().setHGap(Unit.convertPixelToUnit(ReportOption.getOption().getHGapCrosstab()));
		info.getCrosstableInfo().setVGap(Unit.convertPixelToUnit(ReportOption.getOption().getVGapCrosstab()));
		CreateCrossTabActionBuilder builder = new CreateCrossTabActionBuilder(info);
		builder.build();
		JetRptCTCrossTab crosstab = (JetRptCTCrossTab) builder.getAction().doAction().get(0);
		
		// format the display and aggregate fields
		formatCrosstabFieldByCatalog(crosstab);
		
		// format the total placement - note style does not support
		if (CrosstabConstants.getStyle(attrs) == null) {
			crosstab.rowTotalOnTop.set(CrosstabConstants.isRowTotalOnTop(attrs));
			crosstab.columnTotalOnLeft.set(CrosstabConstants.isColumnTotalOnLeft(attrs));

			// layout gaps
			crosstab.hGap.set(ReportOption.getOption().getHGapCrosstab());
			crosstab.vGap.set(ReportOption.getOption().getVGapCrosstab());
		}
		return crosstab;
	}
	
	/**
	 * Formats the non-aggregate database fields of the crosstab from their catalog
	 * resources, skipping the fields whose instance names are in the map. The map
	 * is cleared afterwards.
	 * 
	 * @param crosstabobject the crosstab
	 * @param fieldmap instance names of fields to skip, or null
	 */
	public static void formatCrosstabFieldByCatalog(JetRptCTCrossTab crosstabobject, Map fieldmap) {		
		 // When the crosstab resolves to no dataset, no field is formatted, but the map is still
		 // cleared below.
		 Vector children = crosstabobject.getChildren();
		 String columnname=null;
		 JetRptDataSet dataset = DesignerWrapAPI.getRptDataSetByRptObject(crosstabobject);
		 if (null != dataset) {
			for (int i = 0; i < children.size(); i++) {
				Object object = children.get(i);	
				//set crosstab field
				if(object instanceof JetRptDBField) {									
					JetRptDBField dbField = (JetRptDBField)object;
						// Aggregate fields are never formatted from the catalog. Only plain
						// database fields are.
						if (!(dbField instanceof JetRptCTAggField)) {
							columnname = dbField.columnName.get();
							// A field without a column name cannot be looked up in the catalog, so
							// it is skipped.
							if (columnname == null) continue;
							if (null == fieldmap) {
								JetUResourceEntity resource = DesignerWrapAPI.getResourceField(DesignerWrapAPI.getUQueriableByRptDataSet(dataset), columnname);
								if (resource!=null)
								setFieldProByUResourceWithoutGeomtry(dbField, resource);
							} else {
								// Any non-null map entry marks the field's instance name as
								// already present, so its properties are kept.
								if (null != fieldmap.get(dbField.getInstName()))
									continue;
								JetUResourceEntity resource = DesignerWrapAPI.getResourceField(DesignerWrapAPI.getUQueriableByRptDataSet(dataset), columnname);
								if (resource != null)
								setFieldProByUResourceWithoutGeomtry(dbField, resource);
							}
						} 
					}
				
			}	
		 }
			// The caller's map is emptied once formatting is done, whether or not anything
			// matched. Setting the local reference to null does not affect the caller.
			if(fieldmap!=null){
				fieldmap.clear();
				fieldmap=null;
			}
	}	
	
	/**
	 * Collects the instance names of every database field, including aggregate ones, each mapped
	 * to "E". The result is meant to be passed to formatCrosstabFieldByCatalog as the skip set.
	 */
	public static Map getCrosstabFieldInstanceName(JetRptCTCrossTab crosstabobject)
	{
		Map retmap = new HashMap();
		Vector children = crosstabobject.getChildren();
		
		for (int i = 0; i < children.size(); i++) {
			Object object = children.get(i);
			if(object instanceof JetRptDBField) {							
				retmap.put(((JetRptDBField)object).getInstName(),"E");
			}
		}
		return retmap;
	}
	/**
	 * Formats all non-aggregate database fields of the crosstab from their catalog
	 * resources.
	 * 
	 * @param crosstabobject the crosstab
	 */
	public static void formatCrosstabFieldByCatalog(JetRptCTCrossTab crosstabobject) {	
		formatCrosstabFieldByCatalog(crosstabobject,null);
	}
	
	/**
	 * Sets the properties from the resource field object to the Field.
	 * @param field the field 
	 * @param resource the resource field object
	 */
	public static void setFieldProByUResourceWithoutGeomtry(JetRptField field, JetUResourceEntity resource) {
		// Copies the resource's initial properties without geometry, so the field keeps its
		// position and size. Nothing happens when the entity resolves to no resource field.
		JetUResourceField resField = DesignerWrapAPI.getResourceFieldByResourceEntity(resource);
		if (resField != null) {
			resField.copyInitNoGeomtryProperties(resField, field);
		}
	}

	/**
	 * Create an jetrptpicture object according to the name of image.
	 * 
	 * @param imageName the name of image
	 * @param layout the layout of picture
	 * @return JetRptPicture
	 */
	public static JetRptPicture creatImage(String imageName, Rectangle layout) {
		// Builds object type 45 and casts it to a picture. The layout rectangle sets position and
		// size directly with set, not setUnitValue.
		CreateOtherObjectActionBuilder builder = new CreateOtherObjectActionBuilder(45);
		builder.build();
		JetRptPicture picture = (JetRptPicture) builder.getAction().doAction().get(0);
		picture.x.set(layout.x);
		picture.y.set(layout.y);
		picture.width.set(layout.width);
		picture.height.set(layout.height);
		// The PictureName property is looked up by name. If the picture has no such property, this
		// throws a NullPointerException.
		JetProperty property = (JetProperty) picture.getPropertyByName("PictureName");
		property.set(imageName);
		return picture;
	}
		
	/**
	 * Creates a text field with "label" formatting with the mask as the displayed field string.
	 * 
	 * @param mask the mask to the display string
	 * @param renderType the render type of the field
	 * @return JetRptTextField the field 
	 */
	public static JetRptTextField createLabel(final String mask, int renderType) {
		// Places the label at the origin.
		return createLabel(new Point(0, 0), mask, renderType);
	}

	/**
	 * Creates a text field with "label" formatting with the mask as the displayed field string.
	 * 
	 * @param point the position of the field (unused)
	 * @param mask the mask to the display string
	 * @return JetRptTextField the field 
	 */
	public static JetRptTextField createLabel(final Point point, final String mask) {
		// Uses render type 0.
		return createLabel(point, mask, 0);
	}
	
	/**
	 * Creates a text field with "label" formatting with the mask as the displayed field string.
	 * 
	 * @param point the position of the field (unused)
	 * @param mask the mask to the display string
	 * @param renderType the render type of the field
	 * @return JetRptTextField the field 
	 */
	public static JetRptTextField createLabel(final Point point, final String mask, int renderType) {
		// Uses field type 37 when none is given.
		return createLabel(point, mask, renderType, 37);
	}
	
	/**
	 * Creates a text field with "label" formatting with the mask as the displayed field string.
	 * 
	 * @param point the position of the field (unused)
	 * @param mask the mask to the display string
	 * @param renderType the render type of the field
	 * @param fieldType the field type
	 * @return JetRptTextField the field 
	 */
	public static JetRptTextField createLabel(final Point point, final String mask, int renderType, int fieldType) {
		// The mask is passed as the field name, with no business-logic name. The point is not
		// used.
		DisplayFieldInfo info = new DisplayFieldInfo(null, mask, null, null);
		info.setFieldType(fieldType);
		info.setRenderType(renderType);
		// Passing a null dataset skips all catalog, binary and summary handling in createField.
		return (JetRptTextField) createField(info, null);
	}
	
	/**
	 * Creates an OLE object from a URL or path and positions the object.
	 * 
	 * @param path the URL or file path to the object
	 * @return JetRptOLEObject the object created
	 */
	public static JetRptOLEObject createOLEObject(String path) {
		// The OLE type argument is not used by the overload below, so this default has no effect
		// there.
		return createOLEObject(path, 2);
	}
	
	/**
	 * Creates an OLE object from a URL or path and positions the object.
	 * 
	 * @param path the URL or file path to the object
	 * @param oleType the type of the ole object
	 * @return JetRptOLEObject the object created
	 */
	public static JetRptOLEObject createOLEObject(String path, int oleType) {
		JetRptOLEObject object = ObjectLogicFactory.getOleObjectLogic().createOLEObject(path);
		// The OLE logic can return null, for example when it cannot create the object, and that
		// null is passed back to the caller.
		if (object == null) return null;
		
		// format the ole object
		object.alignment.set("CenterCenter");
		object.position.set(new Integer(2));
		return object;
	}
	
	/**
	 * Creates a tree collage group control.
	 * 
	 * @return JetRptGroupControlImg the object created
	 */
	public static JetRptGroupControlImg createGroupControl() {
		// Object type 53 is built and cast to a group control image, then given an 840 by 840 size
		// and the "TreeCollage" source.
		JetRptGroupControlImg group = (JetRptGroupControlImg) createOtherObject(53);
		group.width.setUnitValue(840);
		group.height.setUnitValue(840);
		group.src.set("TreeCollage");
		return group;
	}
	
	/**
	 * Creates a field using the DisplayFieldInfo including field's type, datafield 
	 * and name.
	 * 
	 * @param info the DisplayFieldInfo
	 * @return JetRptField the new field
	 */
	public static JetRptField createField(DisplayFieldInfo info, JetRptDataSet dataset) {
		return createField(info, dataset, true);
	}
	
	/**
	 * Creates a field using the DisplayFieldInfo including field's type, datafield 
	 * and name.
	 * 
	 * @param info the DisplayFieldInfo
	 * @param showBinary whether binary columns are rendered as images
	 * @return JetRptField the new field
	 */
	public static JetRptField createField(DisplayFieldInfo info, JetRptDataSet dataset, boolean showBinary) throws ActionBuilderException {
		// The render type from info can be overridden to 3 for binary columns or binary formula
		// results.
		int renderType = info.getRenderType();
		JetUResourceEntity entity = null;
		
		int level = 0;
		boolean levelSet = false;
		boolean formula = false;
		BLNode node = null;
		if (dataset != null) {
			String fieldName = info.getFieldName();
			String resName = info.getBLName();
			if (resName != null) {
				// The business-logic node is resolved only when a business-logic name is given. It
				// is passed later to the special-properties step, which may receive null.
				node = add(resName, dataset);
			}
			
			// check for binary fields
			entity = DesignerWrapAPI.getResourceField(DesignerWrapAPI.getUQueriableByRptDataSet(dataset), fieldName);
			if (entity != null) {
				DbColDesc colDesc = entity.getColDesc();
				// Long binary and BLOB columns are rendered as images, with render type 3, only
				// when showBinary is set.
				if (showBinary && (colDesc.getSqlType() == Types.LONGVARBINARY || colDesc.getSqlType() == Types.BLOB)) {
					renderType = 3;
				}
			}

			// summary information for formula fields
			if (entity instanceof JetUFormula) {
				formula = true;
				JetUFormula formulaX = (JetUFormula) entity;
				
				// check for binary formula results
				if (formulaX.getFormulaInfo().formulatype.getDataType() == 11) {
					renderType = 3;
				}
				
				// get the summary group level
				if (entity instanceof JetUSummary) {
					JetUSummary summary = (JetUSummary) entity;
					// Summaries always become field type 26. The info object passed in is changed.
					info.setFieldType(26);
					try {
						// A group-by value that is not numeric leaves the level unset instead of
						// failing. For example, "2" gives level 2, and a name gives no level.
						level = Integer.parseInt(summary.getGroupByFld());
						levelSet = true;
					} catch (Exception ex) {
						levelSet = false;
					}
				}
			}
		}
		try {
			// The field type is read here, after the summary override above, so that step must
			// stay before this one.
			CreateFieldActionBuilder builder = new CreateFieldActionBuilder(info.getFieldType(), info.getBLName(), info.getFieldName(), renderType, levelSet, level);
			builder.build();
			JetRptField field = (JetRptField) builder.getAction().doAction().get(0);
			
			// formula fields go to detail
			if (formula) {
				field.gotoDetail.set(true);
			}
			
			// copy the resource properties
			if (entity != null) {
				// Resource properties include the display width. Any width they set is kept by the
				// zero-unit check below.
				setFieldProByUResource(field, entity);
			}
			
			// Runs after the resource copy, so BL-node properties win over catalog ones.
			PropertiesManager.getManager().setBLNodeApecialProperties(dataset, DataInfo.getCurIReport(), node, field);
			
			// Width and height fall back to 6000 and 1037 only when their unit is still 0.
			if (field.width.getUnit() == 0) {	
				field.width.setUnitValue(6000);
			}
			if (field.height.getUnit() == 0) {	
				field.height.setUnitValue(1037);
			}
			field.position.set(new Integer(2));
			return field;
		} catch (ActionBuilderException abe) {
			// The builder exception is passed on to the caller unchanged.
			throw abe;
		}
	}
	
	/**
	 * Returns the BL node for the given business logic name and dataset.
	 * 
	 * @param field the business logic name
	 * @param dataset the dataset
	 * @return the BLNode for the field
	 */
	private static BLNode add(String field, JetRptDataSet dataset) {
		// The queriable comes from the dataset's query name. When no business logic matches, null
		// is returned.
		JBusinessLogic bv = BusinessLogicTools.getBLBVByDataSet(DesignerWrapAPI.getDatabaseByRptDataSet(dataset)
				.getQueriableByResourceName(dataset.getQueryName()), dataset);
		BLNode dropNode = null;
		if (bv != null) {
			dropNode = BusinessLogicTools.getBLNodebyBLName(bv, field, DataInfo.getCurIReport());
		} 
		return dropNode;
	}
		
	/**
	 * Sets the properties from the resource field object to the Field.
	 * @param field the field 
	 * @param resource the resource field object
	 */
	public static void setFieldProByUResource(JetRptField field, JetUResourceEntity resource) {
		JetUResourceField resField = DesignerWrapAPI.getResourceFieldByResourceEntity(resource);
		if (resField != null) {
			resField.copyInitProperties(resField, field);
			// Only a positive display width replaces the field width. Zero or a negative value
			// keeps the copied one.
			if (resField.displaywidth.get() > 0) {
				field.width.set(resField.displaywidth.get());
			}
		}
	}
	
	/**
	 * Creates fields using the DisplayFieldInfo vector including field's type, 
	 * datafields and names.
	 * 
	 * @param infos the vector of DisplayFieldInfo
	 * @return Vector the new fields
	 */
	public static Vector createFields(Vector infos, JetRptDataSet dataset) {
		Vector fields = new Vector();
		for (int i = 0; i < infos.size(); i++) {
			DisplayFieldInfo info = (DisplayFieldInfo) infos.get(i);
			// Fields are created in input order, so the result matches infos index for index.
			fields.add(createField(info, dataset));
		}
		return fields;	
	}
	
	/**
	 * Creates a field using the ETreeNode including node's business name and node's
	 * mapping name.
	 * 
	 * @param node 
	 * 			the ETreeNode
	 * @return JetRptField the field
	 */
	public static JetRptField createFields(ETreeNode node, JetRptDataSet dataset) {
		// The mapping name is used as both the field name and the mask.
		DisplayFieldInfo info = new DisplayFieldInfo(node.getNodeBLName(), node.getNodeMappingName(), node.getNodeMappingName(), null);
		// the field type depends on the node's data type
		switch(node.iDataType)
		{
		    case 40:
		    case 45:
			    info.setFieldType(26);
			    break;
		    case 43:
			    info.setFieldType(26);
				break;
		    case 47:
			    info.setFieldType(31);
				break;
		    default:
			    info.setFieldType(26);
		}
		Vector infos = new Vector();
		infos.add(info);
		return (JetRptField) createFields(infos, dataset).get(0);	
	}
	
	/**
	 * Creates a multivalue container object.  The actual type of Multivalue
	 * container depends on the container type.
	 * 
	 * @param type the container type
	 * @return JetRptMultiValueContainer new MValueContainer object
	 */
	public static JetRptMultiValueContainer createMultiValueContainer(int type) {
		// The container gets the same default size as fields in createField: 6000 by 1037.
		JetRptMultiValueContainer container = ObjectLogicFactory.getMultiValueContainerLogic().createMultiValueContainer(type);
		container.width.setUnitValue(6000);
		container.height.setUnitValue(1037);
		return container;	
	}
	
	/**
	 * Creates a tabular object at the specified location.
	 * 
	 * @param iType the tabular type
	 * @param fieldWidth the field width
	 * @param x the x location of the object
	 * @param y the y location of the object
	 * @return the tabular object
	 */
	public static JetRptTabular createRptTabular(int iType, int fieldWidth, int x, int y) {
		CreateTabulaActionBuilder builder = new CreateTabulaActionBuilder(iType, fieldWidth);
		builder.build();
		JetRptTabular tabula = (JetRptTabular) builder.getAction().doAction().get(0);
		tabula.x.set(x);
		tabula.y.set(y);
		return tabula;
	}
	
	/**
	 * Layout a Barcode field at the specified location,  with the proper width and height.
	 * 
	 * @param field the created barcode
	 * @param x the x location of the object
	 * @param y the y location of the object
	 */
	public static void layoutBarcode(JetRptField field, int x, int y) {
		field.x.set(x);
		field.y.set(y);
		field.width.setUnitValue(9000);
		field.height.setUnitValue(6000);
	}
	
	/**
	 * Layout a Text area field at the specified location,  with the proper width and height.
	 * 
	 * @param field the created text area
	 * @param x the x location of the object
	 * @param y the y location of the object
	 */
	public static void layoutTextArea(JetRptTextField field, int x, int y) {
		field.x.set(x);
		field.y.set(y);
		field.width.setUnitValue(6000);
		field.height.setUnitValue(2400);
	}
	
	/**
	 * Creates a section object.
	 * 
	 * @param sectionInfo the created section info 
	 * @return the created section object
	 */
	public static JetRptSectionObject createSectionObject(SectionObjectInfo sectionInfo) {
		return (JetRptSectionObject) new CreateSectionObjActionBuilder(sectionInfo).build().doAction().get(0);
	}
	
	/**
	 * Rounds the table width down to a multiple of the detail field count.
	 *
	 * @param info the TableInfo
	 */
	private static void addChild(TableInfo info) {
		// The width is converted to pixels and rounded down to a whole multiple of the number of
		// detail fields. For example, 1003 pixels with 4 fields becomes 1000, so each column gets
		// 250. If there are several detail infos, the last one is used.
		int w = Unit.convertUnitToPixel(info.getWidth());
		Vector children = info.getChildren();
		if (children == null) return; 
		
		// get the detail children
		DetailInfo detailInfo = null;
		for (int i = 0; i < children.size(); i++) {
			if (children.get(i) instanceof DetailInfo) {
				detailInfo = (DetailInfo) children.get(i);
			}
		}
			
		if (detailInfo != null) {
			int size = detailInfo.getDisplayInfos().size();
			// An empty detail skips rounding, but the width still goes through the pixel round
			// trip.
			if (size > 0) {
				w = w / size;
				w = w * size;
			}
			info.setWidth(Unit.convertPixelToUnit(w));
		}
	}
	
	/**
	 * Creates a new table based on the specified transfer table detail.
	 *
	 * @param transInfo the TransferTableInfo 
	 * @return the table
	 */
	public static JetRptNewTable createNewTable(TransferTableInfo transInfo) {	
		// check for the style file
		TableInfo info = transInfo.getTableInfo();
		// Rounding happens before the build, because the builder reads the width from info.
		addChild(info);
		if (info.getStyle() != null) {
			// A relative style name is prefixed with the style path. The info object passed in is
			// changed.
			info.setStyle(DesignerResource.stylePath + info.getStyle());
		}
		
		JetRptNewTable ctable = (JetRptNewTable) new CreateTableActionBuilder(transInfo).build().doAction().get(0);	
		// A table that does not inherit data is bound to the info's data set.
		if (info.isInheritDataSet()) {
			ctable.dataInherit.set(true);
        } else {
			ctable.dataInherit.set(false);
    	    ctable.dataSet.setObject(info.getDataSet());
    	}
		return ctable;	
	}
	
	/**
	 * Creates a new table based on the specified transfer table detail.
	 *
	 * @param transInfo the TransferTableInfo 
	 * @return table
	 */
	public static JetRptNewTable createDefaultTable(TransferTableInfo transInfo) {
		// check for the style file
		addChild(transInfo.getTableInfo());
	
		// if no style set to the default style
		transInfo.getTableInfo().setStyleInherit(false);
		String style = ReportOption.getOption().getStyleGroup();
		if (!style.equals("<No Style>")) {
			style += ".css";
		}
		
		// Only the size, orientation and title come from transInfo. The other table info fields
		// are not passed to this builder.
		CreateTableActionBuilder builder = new CreateTableActionBuilder(
			5, 
			transInfo.getTableInfo().getWidth(), transInfo.getTableInfo().getHeight(),
			transInfo.getTableInfo().isHorizontal(), transInfo.getTitleObjInfo());
		builder.build();
		JetRptNewTable table = (JetRptNewTable) builder.getAction().doAction().get(0);
		// The style and the non-inherited data are set after the build. The table is left without
		// a data set.
		table.styleInherit.set(false);
		table.styleFile.set(style);
		table.dataInherit.set(false);

		if (table.horizontal.get()) {
		}
		return table;
	}
	
	/**
	 * Creates the default textbox.
	 * 
	 * @return the textbox
	 */
	public static JetRptTextBox createTextBox() {
		// Object type 50 is built and cast to a text box.
		JetRptTextBox box = (JetRptTextBox) createOtherObject(50);
		box.width.setUnitValue(18000);
		box.height.setUnitValue(9000);
		return box;
	}
	
	/**
	 * Creates the default subreport.
	 * 
	 * @param repName the name of subreport
	 * @param path the file path of subreport file
	 * @param rptType the type of subreport
	 * @param parameter the parameters for subreport
	 * @param paramNameExpre the list of parameter name expressions
	 * @param psList the list of Map (ParameterSub info)
	 * @param dsList the list of Map (DataSetSub info)
	 * @return jetSubReport the jetSubReport contained subreport configuration.
	 */
	public static JetRptSubReport createSubReport(String repName, String path, String rptType, String parameter, List paramNameExpre, List psList, List dsList) {
		CreateSubReportActionBuilder builder = new CreateSubReportActionBuilder(repName, path, rptType, parameter, paramNameExpre, psList, dsList);
		builder.build();
		return (JetRptSubReport) builder.getAction().doAction().get(0);
	}
	
	/**
	 * Creates a navigation control.
	 * 
	 * @param types the JRNavigationControl types
	 * @return pageControl
	 */
	public static JRObjectTemplate createNavigationControl(int[] types) {
		return (JRObjectTemplate) new CreateNavigationActionBuilder(types).build().doAction().get(0);
	}
	
	/**
	 * Creates a filter control.
	 * 
	 * @param fcInfo the filter control info
	 * @return filterControlObject
	 */
	public static JetRptObject createFilterControl(FilterControlInfo fcInfo) {
		return (JetRptObject) new CreateFilterControlActionBuilder(fcInfo).build().doAction().get(0);
	}
	
	/**
	 * Creates a paramform.
	 * 
	 * @param info the parameter form info
	 * @return JRObjectTemplate
	 */
	public static JRObjectTemplate createParameterForm(ParamFormInfo info) {
		return (JRObjectTemplate) new CreateParamFormActionBuilder(info).build().doAction().get(0);
	}
	
	/**
	 * Creates a map object including a picture and the areas defined in the 
	 * MapInfo.
	 * 
	 * @param mapInfo
	 *            the MapInfo object with the definition information for map
	 * @return map the map object
	 */

	public static JetRptMap createMap(JetRptDataSet dataSet, MapInfo mapInfo) {
		JetRptMap map = new JetRptMap();

		String image = mapInfo.getImage();
		// A name ending in GIF, JPEG, JPG or BMP, in any case, is a static image. Anything else is
		// treated as a column name. A name with no dot is compared as a whole.
		if (image != null
				&& (image.substring(image.lastIndexOf(".") + 1)
						.equalsIgnoreCase("GIF")
						|| image.substring(image.lastIndexOf(".") + 1)
								.equalsIgnoreCase("JPEG")
						|| image.substring(image.lastIndexOf(".") + 1)
								.equalsIgnoreCase("JPG") || image.substring(
						image.lastIndexOf(".") + 1).equalsIgnoreCase("BMP")))
		{
			map.src.set(image);
			// In the image branch, columnName is replaced with null instead of being cleared.
			map.columnName = null;
		} else {
			// This also runs when image is null.
			map.columnName.set(image);
		}
		map.name.set(mapInfo.getName());
		map.inReportPosition.set(mapInfo.getPos());
		JetRptPicture pic = new JetRptPicture();
		pic.pictureName.set(mapInfo.getImage());
		// The image is resolved relative to the current universe file. A bundled "world" icon is
		// used if it cannot be loaded, and 60 by 60 only if that icon also fails.
		Image img = (Image) pic.pictureName.getResource(DataInfo.getCurUniverse().getFilePath());
		if(null  == img)
				img = JDesgResource.getIcon("world").getImage();				
		if (img != null) {

			// The map takes the image's pixel size through set. A getWidth of -1, returned while
			// the image is not yet loaded, is stored as it is.
			map.width.set(img.getWidth(null));
			map.height.set(img.getHeight(null));
		}
		else{
			map.width.set(60);
			map.height.set(60);
		}
		map.altContentType.set(new Integer(mapInfo.getAltType()));
		map.show.set(mapInfo.isShowFlag());
		map.name.setEditFlag(0);

		// Create Text Label
		CreateFieldActionBuilder builder = new CreateFieldActionBuilder(
				29, null, "Label",
				0);
		builder.build();
		
		JetRptMapTextField mapTextField = (JetRptMapTextField) builder.getAction().doAction().get(0);

		mapTextField.width.setUnitValue(6000);
		mapTextField.height.setUnitValue(1037);
		mapTextField.text.set("Label");
		// afterInit is called after the text is set and before the field is added to the map.
		mapTextField.afterInit();
		map.add(mapTextField);

		// Create sum information
		String[] summaries = mapInfo.getSum();
		// Summary fields are stacked at y values of 20, 40, 60 and so on. Their x stays at the
		// builder default.
		int curLabelPositionY = 20;
		for (int i = 0; i < summaries.length; i++) {
			builder = new CreateFieldActionBuilder(28, "",
					summaries[i], 0);
			builder.build();

			JetRptMapDBField field = (JetRptMapDBField) builder.getAction().doAction().get(0);
			field.columnName.set(summaries[i]);
			Vector formatList = DesignerFormat.getFormatList(field, dataSet);
			// The first format in the list becomes the current one. An empty list throws here.
			field.format.set((String) formatList.elementAt(0));
			field.format.setList(formatList);
			field.width.setUnitValue(6000);
			field.height.setUnitValue(1037);
			field.y.set(curLabelPositionY * (i + 1));
			map.add(field);
		}
		Vector areas = mapInfo.getAreas();
		map.isData.set(mapInfo.isDataArea());
		// A data map adds at most one area, built from the data area, and ignores the areas list.
		// A null data area adds none.
		if (mapInfo.isDataArea()) {
			
			AreaInfo ar = mapInfo.getDataArea();
			if (ar != null) {
				JetRptArea area = new JetRptArea();
				// Only non-empty values are set, and they are set with setChangeByObject, so empty
				// fields keep their defaults.
				if (ar.getName() != null && ar.getName().length() > 0)
					area.name.setChangeByObject(ar.getName());
				if (ar.getAlt() != null && ar.getAlt().length() > 0)
					area.alt.setChangeByObject(ar.getAlt());
				if (ar.getUrl() != null && ar.getUrl().length() > 0)
					area.getLinkProperty().setChangeByObject(ar.getUrl());
				if (ar.getColorString() != null
						&& ar.getColorString().length() > 0)
					area.fillColor.setChangeByObject(ar.getColorString());
				if (ar.getCoordsString() != null
						&& ar.getCoordsString().length() > 0)
					area.coords.setChangeByObject(ar.getCoordsString());
				if (ar.getForeColorString() != null
						&& ar.getForeColorString().length() > 0)
					area.boundaryColor.setChangeByObject(ar
							.getForeColorString());
				area.boundaryStyle.set(new Integer(ar.getBorderStyle()));
				area.boundaryWidth.setUnitValue(ar.getBorderidth());
				map.add(area);
			}
		} else {
			// Each static area copies every property, including null ones. Unlike the data area,
			// it also sets the shape type.
			for (int i = 0; i < areas.size(); i++) {
				AreaInfo ar = (AreaInfo) areas.elementAt(i);
				JetRptArea area = new JetRptArea();
				area.name.set(ar.getName());
				area.alt.set(ar.getAlt());
				area.getLinkProperty().set(ar.getUrl());
				area.type.set(new Integer(ar.getShapeType()));
				area.fillColor.set(ar.getFillColor());
				area.coords.set(ar.getCoordsString());
				area.boundaryColor.set(ar.getForeColor());
				area.boundaryStyle.set(new Integer(ar.getBorderStyle()));
				area.boundaryWidth.setUnitValue(ar.getBorderidth());
				map.add(area);
			}
		}
		return map;
	}
}
