/*
 * Builds the chart editor's context menu. The selected chart object's own items come first, then
 * items for every other chart object, then any axis, wall and gridline submenus not yet placed.
 * After those come a rotation toggle for a non-zero coordinate type and a legend toggle unless
 * every data set's primary type is 10. Add label and save style always come last. createItemsFor
 * picks the items for one object by its runtime class. Axis, wall and gridline entries go into
 * submenus that are created on first need and shared across all objects, and flags keep the shared
 * X1 and wall entries from being added twice.
 */
package com.mirevo.designer.ui.dialogs.chart.popupmenu;

import chart.ChartLabel;
import chart.ChartLegend;
import chart.ChartObject;
import chart.ChartPlatform;
import chart.ChartWall;
import chart.GridLine;
import chart.axis.ChartAxis;
import chart.axis.ChartCategoryAxis;
import chart.axis.ChartNumericAxis;
import chart.chart2d.Chart2DPaper;
import chart.chart2d.Graph2DArea;
import chart.chart2d.Graph2DBar;
import chart.chart2d.Graph2DBubble;
import chart.chart2d.Graph2DBullet;
import chart.chart2d.Graph2DGuageBalls;
import chart.chart2d.Graph2DGuageBars;
import chart.chart2d.Graph2DGuageDials;
import chart.chart2d.Graph2DLine;
import chart.chart2d.Graph2DPie;
import chart.chart2d.Graph2DRadar;
import chart.chart2d.Graph2DScatter;
import chart.chart2d.Graph2DStock;
import chart.chart3d.Chart3DPaper;
import chart.chart3d.Graph3DAreaA;
import chart.chart3d.Graph3DAreaP;
import chart.chart3d.Graph3DAreaSt;
import chart.chart3d.Graph3DBarA;
import chart.chart3d.Graph3DBarP;
import chart.chart3d.Graph3DBarSi;
import chart.chart3d.Graph3DBarSt;
import chart.chart3d.Graph3DLineA;
import chart.chart3d.Graph3DSurface;
import chart.data.ChartDataSetInfo;
import chart.data.ChartTypeInfo;

import com.mirevo.designer.util.JDesgResource;

import guitools.api.DesignerResource;
import guitools.swing.component.menu.CustomMenu;
import guitools.swing.component.menu.CustomMenuItem;

import java.util.Vector;

import jet.controls.JetObject;
import jet.report.chart.JetRptChartLabel;

public class BuildChartCommonPopMenu extends AbstractChartPopMenu {

	/**
	 * Created on the first numeric or category axis and holds entries for both kinds.
	 */
	private CustomMenu axisMenu;

	private CustomMenu wallMenu;

	private CustomMenu gridlineMenu;

	/**
	 * Created once per builder and relabelled on each build from the platform's current rotate
	 * mode.
	 */
	private CustomMenuItem rotationItem;

	private CustomMenuItem legendItem;

	/**
	 * These three flags record that the axis, wall and gridline submenus were already added next
	 * to the selected object's items, so the later pass does not add them a second time.
	 */
	private boolean perspectiveAdded = false;
	private boolean addMenuAdded = false;
	private boolean separatorMenuAdded = false;

	/**
	 * x1 and x2 axes or gridlines open the same X1 dialog, so these flags allow one X1 entry per
	 * submenu; wallAdded does the same for xy and yz walls.
	 */
	private boolean categoryX1Added = false;
	private boolean numericX1Added = false;
	private boolean gridlineX1Added = false;
	private boolean wallAdded = false;

	@Override
	void builderMenu() {
		ChartObject currObj = null;
		
		boolean addSeparator = false;
		
		Vector chartObjects = platform.getChartObjects();
		ChartObject selectedObject = platform.getSelectedObject();
		
		// On true, the selected object's submenus and items lead the menu, followed by a separator
		// and Format Chart. Otherwise Format Chart leads. A legend returns true even when its item
		// is suppressed, and a null or unknown object returns false.
		if (createItemsFor(selectedObject)) {
			
			//Added For axis menu
			if(axisMenu!=null&&axisMenu.getMenuComponentCount()>0)
			{
				popupMenu.add(axisMenu);
				
				// The extra link item is added only for an x1 numeric or category axis when the
				// data resource type is 2. It lands at the top level after the axis submenu.
				if(platform.getTemplate().getDataSet().getDataResourceType() ==2
						&&((selectedObject instanceof ChartNumericAxis||selectedObject instanceof ChartCategoryAxis)
								&&((ChartAxis)selectedObject).getType().equals("x1")))
				{
					createMenuItem("ChartLinkTo", "chartXLinkTo");
				}
				perspectiveAdded = true;
				 
			}
			
			//Added For Wall Menu
			if(wallMenu!=null&&wallMenu.getMenuComponentCount()>0)
			{
				popupMenu.add(wallMenu);
				addMenuAdded = true;
			}
			
			//Added For Gridlines
			if(gridlineMenu!=null&&gridlineMenu.getMenuComponentCount()>0)
			{
				popupMenu.add(gridlineMenu);
				separatorMenuAdded = true;
			}
			
			popupMenu.addSeparator();
			createMenuItem("CHART_FORMAT_CHART","showFormatChartDialog");
			
		} else {
			createMenuItem("CHART_FORMAT_CHART","showFormatChartDialog");
			popupMenu.addSeparator();
		}

		// Every other object adds its items in list order, and the selected object is skipped by
		// identity. Entries for a submenu that was already placed still appear in it, because it
		// is the same shared menu object.
		if (chartObjects != null) {
			for (int i = 0; i < chartObjects.size(); i++) {
				currObj = (ChartObject) chartObjects.get(i);
				if (currObj == selectedObject)
					continue;
				if (createItemsFor(currObj)) {
					addSeparator = true;
				}
			}
		}
		
		// The separator is added only if some other object produced items, and the flag is reset
		// for the next group.
		if (addSeparator) {
			popupMenu.addSeparator();
			addSeparator = false;
		}
		
		//Added For axis menu
		if(axisMenu!=null&&axisMenu.getMenuComponentCount()>0&&!perspectiveAdded)
		{
			popupMenu.add(axisMenu);
			 addSeparator = true;
		}
		
		//Added For Wall Menu
		if(wallMenu!=null&&wallMenu.getMenuComponentCount()>0&&!addMenuAdded)
		{
			popupMenu.add(wallMenu);
			 addSeparator = true;
		}
		
		//Added For Gridlines
		if(gridlineMenu!=null&&gridlineMenu.getMenuComponentCount()>0&&!separatorMenuAdded)
		{
			popupMenu.add(gridlineMenu);
			 addSeparator = true;
		}


		if (addSeparator) {
			popupMenu.addSeparator();
			addSeparator = false;
		}

		//Added for rotation mode
		if (platform.getCoordinateType() != 0) {
			popupMenu.add(createRotationMenuItem());
			addSeparator = true;
		}
		
		if ( addSeparator )
			popupMenu.addSeparator();
		
		// The legend toggle is left out when every data set has primary type 10.
		if ( !hasOnlyType10DataSets() ){
			createLegendMenuItem();
			popupMenu.add( legendItem );
		}
		
		createMenuItem("CHART_ADD_LABEL", "addLabel");

		createMenuItem("PM_SaveStyle", "saveStyle");
	}

	/**
	 * Returns true for an empty data set array as well. For example, primary types 10 and 10 give
	 * true, while 10 and 3 stop at the second set and give false.
	 */
	private boolean hasOnlyType10DataSets() {
		ChartDataSetInfo[] chartDataSetInfos = platform.getChartPlatform().getChartDefinition().getChartDataSetInfos();
		for ( ChartDataSetInfo chartDataSetInfo : chartDataSetInfos ) {
			if ( ChartTypeInfo.getPrimType(chartDataSetInfo.getChartType()) != 10 )
				return false;
		}
		return true;

	}

	/**
	 * Branch order matters: the first matching instanceof wins, so a class that matches two tests
	 * gets only the earlier branch's items.
	 */
	private boolean createItemsFor(ChartObject selectedChartObject) {
		if (selectedChartObject instanceof ChartLegend) {
			// Legend formatting is offered only when some data set has a primary type other than
			// 10, yet the legend still counts as handled.
			if ( !hasOnlyType10DataSets() ) {
				createMenuItem("CHART_ChartLegend", "showFormatLegendDialog");
			}
			return true;
		}

		else if (selectedChartObject instanceof ChartPlatform) {

			createMenuItem("Chart_Platform", "showFormatPlatformDialog");

			return true;
		}

		else if (selectedChartObject instanceof Chart3DPaper) {
			createMenuItem("CHART_FORMAT_PAPER", "showFormat3DPaperDialog");

			return true;
		}

		else if (selectedChartObject instanceof Chart2DPaper) {
			createMenuItem("CHART_FORMAT_PAPER", "showFormat2DPaperDialog");

			return true;
		}

		else if (selectedChartObject instanceof GridLine) {
			if(gridlineMenu==null)
			{
				gridlineMenu = createMenu("CHART_FORMAT_GRIDLINES");
			}
			addGridlineItem(selectedChartObject);
			return true;
		}

		else if (selectedChartObject instanceof ChartNumericAxis) {
			if(axisMenu==null)
			{
				axisMenu = createMenu("CHART_FORMAT_AXIS");
			}
			addNumericAxisItem(selectedChartObject);

			return true;
		}

		else if (selectedChartObject instanceof ChartCategoryAxis) {
			if(axisMenu==null)
			{
				axisMenu = createMenu("CHART_FORMAT_AXIS");
			}
			addCategoryAxisItem(selectedChartObject);
			return true;
		}

		else if (selectedChartObject instanceof ChartWall) {
			if(wallMenu==null)
			{
				wallMenu = createMenu("CHART_FORMAT_WALLS");
			}
			addWallItem(selectedChartObject);
			return true;
		}

		else if (selectedChartObject instanceof Graph2DBar
				&& !(selectedChartObject instanceof Graph2DBullet)) {

			createMenuItem("CHART_Graph2DBar", "showFormatGraph2DBarDialog");
			addLinkToMenuItem();

			return true;
		}

		else if (selectedChartObject instanceof Graph3DBarA
				|| selectedChartObject instanceof Graph3DBarP
				|| selectedChartObject instanceof Graph3DBarSi
				|| selectedChartObject instanceof Graph3DBarSt) {

			createMenuItem("CHART_Graph3DBarA", "showFormatGraph3DBarDialog");
			addLinkToMenuItem();

			return true;
		}

		else if (selectedChartObject instanceof Graph2DLine) {

			createMenuItem("CHART_Graph2DLine", "showFormatGraph2DLineDialog");
			addLinkToMenuItem();

			return true;
		}

		else if (selectedChartObject instanceof Graph3DLineA) {

			createMenuItem("CHART_Graph3DLineA", "showFormatGraph3DLineDialog");
			addLinkToMenuItem();

			return true;
		}

		else if (selectedChartObject instanceof Graph2DArea) {
			createMenuItem("CHART_Graph2DArea", "showFormatGraph2DAreaDialog");
			addLinkToMenuItem();

			return true;
		}

		else if (selectedChartObject instanceof Graph3DAreaA
				|| selectedChartObject instanceof Graph3DAreaP
				|| selectedChartObject instanceof Graph3DAreaSt) {

			createMenuItem("CHART_Graph3DAreaA", "showFormatGraph3DAreaDialog");
			addLinkToMenuItem();

			return true;
		}

		else if (selectedChartObject instanceof Graph2DBubble) {

			createMenuItem("CHART_Graph2DBubble",
					"showFormatGraph2DBubbleDialog");
			addLinkToMenuItem();

			return true;
		}

		else if (selectedChartObject instanceof Graph2DGuageBalls) {

			createMenuItem("CHART_Graph2DGuageBalls",
					"showFormatGraph2DGuageBalls");
			addLinkToMenuItem();

			return true;
		}

		else if (selectedChartObject instanceof Graph2DGuageBars) {

			createMenuItem("CHART_Graph2DGuageBars",
					"showFormatGraph2DGuageBars");
			addLinkToMenuItem();

			return true;
		}

		else if (selectedChartObject instanceof Graph2DGuageDials) {

			createMenuItem("CHART_Graph2DGuageDials",
					"showFormatGraph2DGuageDials");
			addLinkToMenuItem();

			return true;
		}

		else if (selectedChartObject instanceof Graph2DPie) {

	
			// Pie and donut share one dialog action; only the label key differs.
			boolean donut = ((Graph2DPie) selectedChartObject).isDonut();
			if (donut)
				createMenuItem("CHART_Graph2DDount",
						"showFormatGraph2DPieDialog");
			else
				createMenuItem("CHART_Graph2DPie",
						"showFormatGraph2DPieDialog");

			addLinkToMenuItem();

			return true;
		}

		else if (selectedChartObject instanceof Graph2DScatter) {

			createMenuItem("CHART_Graph2DScatter",
					"showFormatGraph2DScatterDialog");
			addLinkToMenuItem();

			return true;
		}

		else if (selectedChartObject instanceof Graph2DStock) {

			createMenuItem("CHART_Graph2DStock",
					"showFormatGraph2DStockDialog");
			addLinkToMenuItem();

			return true;
		}

		else if (selectedChartObject instanceof Graph2DRadar) {

			createMenuItem("CHART_Graph2DRadar",
					"showFormatGraph2DRadarDialog");
			addLinkToMenuItem();

			return true;
		}

		else if (selectedChartObject instanceof Graph3DSurface) {

			createMenuItem("CHART_Graph3DSurface",
					"showFormatSurfaceDialog");
			addLinkToMenuItem();

			return true;
		}

		else if (selectedChartObject instanceof Graph2DBullet) {

			createMenuItem("CHART_Graph2DBullet",
					"showformatBulletDialog");
			addLinkToMenuItem();

			// The items are added, but false is returned. As the selected object, this puts Format
			// Chart first, and in the loop it requests no separator.
			return false;
		} else if (selectedChartObject instanceof ChartLabel) {
			// Binds the selected label to the platform and then finds its report counterpart: the
			// first template child whose hashCode equals the label's ID. If no child matches, the
			// jet label is left unchanged.
			int id;

			Vector children = platform.getTemplate().getChildren();
			platform.setLabel((ChartLabel) selectedChartObject);
			id = platform.getLabel().getID();
			for (int i = 0; i < children.size(); ++i) {
				if (((JetObject) children.get(i)).hashCode() == id) {
					platform.setJetLabel((JetRptChartLabel) children.get(i));
					break;
				}
			}

			createMenuItem("CHART_FORMAT_LABEL", "showFormatLabelDialog");
			createMenuItem("CHART_REMOVE_LABEL", "removeLabel");

			return true;
		}

		else
			return false;
	}

	/**
	 * Offers the link item only when the designer perspective is 3 and the data resource type is
	 * 2.
	 */
	private void addLinkToMenuItem() {
		
		if(DesignerResource.Perspective==3&&platform.getTemplate().getDataSet().getDataResourceType()==2)
		{
			createMenuItem("ChartLinkTo", "chartLinkTo");
		}
	}

	/**
	 * x1 and x2 share one X1 entry. y1, y2 and z add an entry every time they are seen, and any
	 * other type adds nothing.
	 */
	private void addCategoryAxisItem(ChartObject selectedChartObject) {
		String type = ((ChartAxis) selectedChartObject).getType();
		if (type.equals("x1")) {
			if(!categoryX1Added)
			{
				createMenuItemIn(axisMenu, "CHART_FORMAT_CATEGORY_AXIS_X1", "showFormatCategoryAxesX1Dialog");
				categoryX1Added = true;
			}
			
		} else if (type.equals("y1")) {
			createMenuItemIn(axisMenu, "CHART_FORMAT_CATEGORY_AXIS_Y1", "showFormatCategoryAxesY1Dialog");
		} else if (type.equals("y2")) {
			createMenuItemIn(axisMenu, "CHART_FORMAT_CATEGORY_AXIS_Y2", "showFormatCategoryAxesY2Dialog");
		} else if (type.equals("z")) {
			createMenuItemIn(axisMenu, "CHART_FORMAT_CATEGORY_AXIS_Z", "showFormatCategoryAxesZDialog");
		}else if(type.equals("x2"))
		{
			if(!categoryX1Added)
			{
				createMenuItemIn(axisMenu, "CHART_FORMAT_CATEGORY_AXIS_X1", "showFormatCategoryAxesX1Dialog");
				categoryX1Added = true;
			}
		}
	}

	/**
	 * Same as the category axis, but numeric axes have no z entry.
	 */
	private void addNumericAxisItem(ChartObject selectedChartObject) {
		String type = ((ChartAxis) selectedChartObject).getType();
		if (type.equals("x1")) {
			if(!numericX1Added)
			{
				createMenuItemIn(axisMenu, "CHART_FORMAT_NUMERIC_AXIS_X1", "showFormatNumericAxesX1Dialog");
				numericX1Added = true;
			}
			
		} else if (type.equals("y1")) {
			createMenuItemIn(axisMenu, "CHART_FORMAT_NUMERIC_AXIS_Y1", "showFormatNumericAxesY1Dialog");
		} else if (type.equals("y2")) {
			createMenuItemIn(axisMenu, "CHART_FORMAT_NUMERIC_AXIS_Y2", "showFormatNumericAxesY2Dialog");
		}else if(type.equals("x2"))
		{
			if(!numericX1Added)
			{
				createMenuItemIn(axisMenu, "CHART_FORMAT_NUMERIC_AXIS_X1", "showFormatNumericAxesX1Dialog");
				numericX1Added = true;
			}
		}
	}

	/**
	 * Same rules as the category axis: one shared X1 entry, unguarded y1, y2 and z entries, other
	 * types ignored.
	 */
	private void addGridlineItem(ChartObject selectedChartObject) {
		String type = ((GridLine) selectedChartObject).getType();
		if (type.equals("x1")) {
			
			if(!gridlineX1Added)
			{
				createMenuItemIn(gridlineMenu, 
						"CHART_FORMAT_GRIDLINE_X1", "showFormatGridlineDialogX1");
				gridlineX1Added = true;
			}
			
		} else if (type.equals("y1")) {
			createMenuItemIn(gridlineMenu, 
					"CHART_FORMAT_GRIDLINE_Y1", "showFormatGridlineDialogY1");
		}  else if (type.equals("y2")) {
			createMenuItemIn(gridlineMenu, 
					"CHART_FORMAT_GRIDLINE_Y2", "showFormatGridlineDialogY2");
		} else if (type.equals("z")) {
			createMenuItemIn(gridlineMenu, 
					"CHART_FORMAT_GRIDLINE_Z", "showFormatGridlineDialogZ");
		}else if(type.equals("x2"))
		{
			if(!gridlineX1Added)
			{
				createMenuItemIn(gridlineMenu, 
						"CHART_FORMAT_GRIDLINE_X1", "showFormatGridlineDialogX1");
				gridlineX1Added = true;
			}
		}
			

	}

	/**
	 * xy and yz walls share one Format Wall entry. The floor adds its own entry each time, and
	 * other types add nothing.
	 */
	private void addWallItem(ChartObject selectedChartObject) {
		String type = ((ChartWall) selectedChartObject).getType();
		if (type.equals("xy")) {
			if(!wallAdded)
			{
				createMenuItemIn(wallMenu, "CHART_FORMAT_WALL", "showFormatWallDialog");
				wallAdded = true;
			}
			
		} else if (type.equals("yz")) {
			
			if(!wallAdded)
			{
				createMenuItemIn(wallMenu, "CHART_FORMAT_WALL", "showFormatWallDialog");
				wallAdded = true;
			}
			
		} else if (type.equals("floor")) {
			createMenuItemIn(wallMenu, "CHART_FORMAT_FLOOR", "showFormatFloorDialog");
		}
	}
	
	/**
	 * The item offers the opposite of the template's current legend state: hide while the legend
	 * is shown, show otherwise. It is built once per builder and relabelled on each call.
	 */
	private void createLegendMenuItem() {
		if ( legendItem == null ) {
			legendItem = new CustomMenuItem("", null, true, "", "");
			legendItem.addActionListener(this);
			commandMap.put(legendItem, "handleShowLegend");
		}
		if ( platform.getTemplate().getChartPlatformProperties().isShowLegend() )
			legendItem.setText(JDesgResource.getLabel("PM_hideLegend"));
		else
			legendItem.setText(JDesgResource.getLabel("PM_ShowLegend"));
	}
	
	private CustomMenuItem createRotationMenuItem() {
		if (rotationItem == null) {
			rotationItem = new CustomMenuItem("", null, true, "", "");
			rotationItem.addActionListener(this);
			commandMap.put(rotationItem, "handleRotationEditMode");
		}
		// The label names the mode the click switches to, so Editing Mode is shown while rotate
		// mode is on.
		if (platform.isRotateMode())
			rotationItem.setText("Editing Mode");
		else
			rotationItem.setText("Rotation Mode");
		return rotationItem;
	}

}
