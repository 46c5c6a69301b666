/*
 * Turns a report section object into one or more ESectionObj canvases, splitting its visible
 * sections across pages. collectObjects walks the model tree and fills pageMap, a table from page
 * ID to sections. The table starts with a bucket under initialParentId for the page already
 * holding the parent container, and page markers and version-7 page panels open new buckets. build
 * then creates an ESectionObj on the matching page for each bucket, lays out its parts through
 * buildSectionParts and BuilderESectionPart, and adds any section columns. The builder also
 * answers data-container queries for the sections it lays out.
 */
package com.mirevo.designer.convert.rbuilders;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.convert.tools.ConvertTools;
import com.mirevo.designer.events.DesignerDropTargetListener;
import com.mirevo.designer.events.DesignerEntityDropTargetListener;
import com.mirevo.designer.events.ESectionObjEditEvent;
import com.mirevo.designer.jec.EPeer;
import com.mirevo.designer.jec.IDataContainerPeer;
import com.mirevo.designer.jec.IVersionCompatibleSource;
import com.mirevo.designer.jec.Mediator;
import com.mirevo.designer.jec.ecomponents.ECompositeContainer;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;
import com.mirevo.designer.jec.ecomponents.EPage;
import com.mirevo.designer.jec.ecomponents.EPageViewPanel;
import com.mirevo.designer.jec.ecomponents.EReport;
import com.mirevo.designer.jec.ecomponents.ESectionObj;
import com.mirevo.designer.jec.ecomponents.ESectionPart;
import com.mirevo.designer.jec.markers.MLabel;
import com.mirevo.designer.jec.markers.MSelect;
import com.mirevo.designer.jec.markers.SelectState;
import com.mirevo.designer.jec.markers.SenceBlockState;
import com.mirevo.designer.options.ReportOption;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.dnd.DropTargetListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import jet.report.JetRptDataContainer;
import jet.report.JetRptDetailPanel;
import jet.report.JetRptGroupFooterPanel;
import jet.report.JetRptGroupHeaderPanel;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptObject;
import jet.report.JetRptPageBreaker;
import jet.report.JetRptPageEnd;
import jet.report.JetRptPageStart;
import jet.report.JetRptReportBody;
import jet.report.JetRptSection;
import jet.report.JetRptSectionHeader;
import jet.report.JetRptSectionObject;
import jet.report.JetRptSectionPageFooter;
import jet.report.JetRptSectionPageHeader;
import jet.report.JetRptSectionPagePanel;
import jet.util.HashVector;

public class BuilderESectionObj extends AbstractBuilderECompositeContainer implements IDataContainerPeer
{

	/**
	 * One ESectionObj per page bucket, in the order build creates them; getEComponent returns
	 * these and addHandgrip checks their count.
	 */
	private Vector components;
	private EReport report;


	/**
	 * Maps a page ID to a Vector of visible JetRptSection models; collectObjects fills it and
	 * build reads it.
	 */
	private HashVector pageMap;
	/**
	 * Bucket that collectObjects currently adds sections to; it starts equal to initialParentId
	 * and moves on as page markers are met.
	 */
	private String currentPageId;
	private Mediator mediator;
	/**
	 * Key of the bucket for sections that stay on the page already containing the parent
	 * container; keys are compared by equals, so the copy held in currentPageId matches it.
	 */
	private static String initialParentId = new String("Initial Parent ID");


	public BuilderESectionObj(EReport report, ELayerContainer parent, JetRptSectionObject sObj, IModelToECompManager modelManager, Mediator mediator)
	{
		super( parent, modelManager, sObj);

		this.report = report;
		this.mediator = mediator;

		components = new Vector();

		pageMap = new HashVector();
		currentPageId = new String(initialParentId);
		// Seeding the initial bucket lets collectObjects add to it and check its size before any
		// page marker is seen.
		pageMap.put(currentPageId, new Vector());
	}


	/**
	 * Recursively walks the model below the section object and adds each visible JetRptSection to
	 * the bucket of currentPageId. A page start, end or breaker opens a new bucket only when it
	 * ends a page and the initial bucket already holds a section. Example: section A, then a
	 * page-ending breaker, then section B puts A under initialParentId and B under the breaker's
	 * page ID.
	 */
	private void collectObjects(JetRptObject model)
	{
		boolean isVer7StructureReport = false;
		IVersionCompatibleSource versionCompatibleSource = (IVersionCompatibleSource)report.getAdapter(IVersionCompatibleSource.class);
		// Version-7 structure is read from the report's adapter; when the report has no such
		// adapter, the page-panel branch is skipped.
		if (versionCompatibleSource != null && versionCompatibleSource.isVer7StructureReport()) isVer7StructureReport = true;

		if ((model instanceof JetRptPageStart) || (model instanceof JetRptPageEnd) || (model instanceof JetRptPageBreaker))
		{
			if (BuilderEPages.isEndInPage((JetRptSectionObject)this.model, model))
			{
				// With an empty initial bucket, currentPageId is left as it is and put only swaps
				// in a new empty Vector, so markers met before any section split nothing off.
				if (((Vector)pageMap.get(initialParentId)).size() > 0)
					currentPageId = report.getPageID(model, nextSibling(model));
				pageMap.put(currentPageId, new Vector());
			}
		}
		else if (isVer7StructureReport && (model instanceof JetRptSectionPagePanel))
		{
			// Applies only when the section object sits directly in the report body; a page panel
			// whose page is the one already holding the parent container keeps filling the current
			// bucket.
			if (this.model.getParent() instanceof JetRptReportBody)
			{
				EPage ePage = (EPage)SwingUtilities.getAncestorOfClass(EPage.class, this.parent);
				String pageID = report.getPageID(model, nextSibling(model));
				if (report.getPage(pageID) != ePage)
				{
					currentPageId = pageID;
					pageMap.put(currentPageId, new Vector());
				}
			}
		}

		else if (model instanceof JetRptSection)
		{
			if (isVisible((JetRptSection)model))
				((Vector)pageMap.get(currentPageId)).add(model);

			// Sections are leaves for this walk, so their children are never searched for further
			// markers.
			return ;
		}

		// Markers, page panels and other containers fall through to here, so their children are
		// walked in order.
		Vector vec = model.getChildren();

		if (vec != null)
			for (int i=0; i<vec.size(); i++)
				collectObjects((JetRptObject)vec.get(i));
	}

	// Returns the sibling following the given object, or null if it is the last child.
	private JetRptObject nextSibling(JetRptObject model)
	{
		// Assumes the object has a parent whose children include it.
		Vector vec = ((JetRptObject)model.getParent()).getChildren();
		int loc = vec.indexOf(model);
		JetRptObject next = null;
		if ((loc+1) == vec.size())
			return null;
		next = (JetRptObject)vec.get(loc+1);
		return next;
	}


	/**
	 * One drop listener shared by the markers of every column that build creates.
	 */
	private DesignerDropTargetListener dropListener = new DesignerDropTargetListener();

	@SuppressWarnings("unchecked")
	public void build(){

	    // An invisible section object produces no canvases, so getEComponent then returns an empty
	    // array.
	    if(!isVisible()) return;

		JetRptSectionObject model =
		(JetRptSectionObject)this.model;


		//build all parts.
		collectObjects((JetRptObject)model);

		// Each bucket becomes its own ESectionObj; a bucket with no sections still gets one, along
		// with its columns.
		Enumeration enumPage = pageMap.keys();

		int count = 0;
		while (enumPage.hasMoreElements())
		{
			String pageId = (String)enumPage.nextElement();

			ELayerContainer ownPage = null;
			EPage ePage = null;

			Object parentPage = null, page = null;
			Vector secPart = (Vector)pageMap.get(pageId);

			// The initial bucket is placed in the parent container itself. Other buckets go into
			// the body of the page registered under their ID, falling back to the parent when the
			// report has no such page.
			if (pageId.equals(initialParentId))
			{
				ownPage = (ELayerContainer)this.parent;
				ePage = (EPage)SwingUtilities.getAncestorOfClass(EPage.class, ownPage);
			}
			else
			{
				{
					ePage = report.getPage(pageId);
					if (ePage != null)
						ownPage = (ELayerContainer)ePage.getPageBody();
					else
						ownPage = (ELayerContainer)this.parent;
				}
			}

			// Grid settings come from the global ReportOption; the layout strategy and float type
			// come from the section object model.
			ESectionObj sectObj = new ESectionObj(this);
			sectObj.setDotColor(ReportOption.getOption().getGridColor().get());
			sectObj.setGridSize(ReportOption.getOption().getGridPixel());
			sectObj.setShowGrid(ReportOption.getOption().isGridShow());
			sectObj.setSnapToGrid(ReportOption.getOption().isSnapToGridShow());
			sectObj.setFlowLayoutStrategy(model.position.intValue());
			sectObj.setFloatType(model.Float.intValue());

			// The canvas starts with zero width when horizontal and zero height otherwise; each
			// part built in buildSectionParts adds its size plus 4 along that axis.
			if (model.horizontal.get()) {
				java.awt.Rectangle bounds = getCompBounds(model.x.get(), model.y.get(), 0, model.height.get());
				sectObj.setBounds(bounds.x, bounds.y, bounds.width, bounds.height);
				// Marks the page found above as holding horizontal bands.
				ePage.setHaveHorizontalBanded(true);
			}
			else{
				Rectangle bounds = getCompBounds(model.x.get(), model.y.get(), model.width.get(), 0);
				sectObj.setBounds(bounds.x, bounds.y, bounds.width, bounds.height);
			}

			components.add(sectObj);

			sectObj.setEditingListener(new ESectionObjEditEvent(sectObj));

			sectObj.setLayerClass((EPageViewPanel.class));
			sectObj.builder();

			ConvertTools.setBackground(sectObj, model.backColor.get());

			// Parts are built after the canvas's own setup and before it joins the page, so it is
			// added already grown to its full size.
			buildSectionParts(sectObj, secPart);

			ownPage.addComponent(sectObj);

			// Every page layer except the one reached last in this loop is made read-only when it
			// has an editor; with a single bucket, nothing changes.
			if (count < (pageMap.size() - 1) && ownPage.getLayer().isEditor())
				ownPage.getLayer().getEditor().setEditable(false);

			count++;

			// Sums heights for the columns. Section headers go to bodyHeight, while page headers
			// and footers, detail panels and group headers and footers go to curBandedHeight, each
			// plus the 4-pixel gap used in buildSectionParts; other section types add nothing.
			// Example: a 20-pixel page header and a 30-pixel detail give 58, passed on as 54.
			int bodyHeight = 0;
			int curBandedHeight = 0;
			for (int j = 0; j < secPart.size(); j++ )
			{
				if (secPart.elementAt(j) instanceof JetRptSectionHeader)
					bodyHeight += ((JetRptSectionHeader)secPart.elementAt(j)).height.get() + 4;
				else if (secPart.elementAt(j) instanceof JetRptSectionPageHeader)
					curBandedHeight += ((JetRptSectionPageHeader)secPart.elementAt(j)).height.get() + 4;
				else if (secPart.elementAt(j) instanceof JetRptDetailPanel)
					curBandedHeight += ((JetRptDetailPanel)secPart.elementAt(j)).height.get() + 4;
				else if (secPart.elementAt(j) instanceof JetRptSectionPageFooter)
					curBandedHeight += ((JetRptSectionPageFooter)secPart.elementAt(j)).height.get() + 4;
				else if (secPart.elementAt(j) instanceof JetRptGroupHeaderPanel)
					curBandedHeight += ((JetRptGroupHeaderPanel)secPart.elementAt(j)).height.get() + 4;
				else if (secPart.elementAt(j) instanceof JetRptGroupFooterPanel)
					curBandedHeight += ((JetRptGroupFooterPanel)secPart.elementAt(j)).height.get() + 4;
			}


			// Columns are rebuilt for every page bucket, so each ESectionObj gets its own column
			// components.
			if (model.getSectionColumnInfo() != null) {
				int count1 = model.getSectionColumnInfo().getChildren().size();
				for (int k = 0; k < count1; k++) {
					BuilderEColumn builderC = new BuilderEColumn(sectObj,
																modelManager,
																model.getSectionColumnInfo().getColumn(k),
																bodyHeight,
																curBandedHeight - 4, // the gap after the last part was already added above
																model.getSectionColumnInfo().getColumn(k).backColor.get());
					builderC.build();
					JComponent comp = (JComponent)builderC.getEComponent()[0];
					// The marker is mapped to the column's model and the column component to its
					// marker in modelManager, so each can be reached from the other.
					MSelect mark = builderC.builderMark(comp, dropListener);

					if (comp instanceof EPeer && mark != null) {

						modelManager.put(mark, ((EPeer)comp).getModelPeer().getModel());
						modelManager.put((EPeer)comp, mark);
					}

					// Columns cannot be moved. Bit 8 is set on every column but the last, and 0x80
					// on every column but the first, so three columns get 8, 0x88 and 0x80, and a
					// lone column gets 0.
					if(comp instanceof SelectState){
						int state = 0;
						if(k != count1-1){
							state |= 8;
						}

						if(k != 0){
							state |= 0x80;
						}
						((SelectState)comp).setSenceBlockState(new SenceBlockState(state));
						((SelectState)comp).setMoveAble(false);
					}
				}
			}
		}
	}


	@SuppressWarnings("unchecked")
	private void buildSectionParts(ESectionObj sectObj, Vector sectionParts){

		Vector retVec = new Vector(sectionParts.size());

		// Only one of x and y ever advances, so parts line up along a single axis.
		int x = 0;
		int y = 0;

		// grid adjustment computed from the previous part
		int additionValue = 0;

		BuilderESectionPart builderSectionPart = null;

		for (int i = 0; i < sectionParts.size(); i++)
		{
			JetRptSection section = (JetRptSection)sectionParts.get(i);


			if(((JetRptSectionObject)model).horizontal.booleanValue()){
				// Must be set before the part is built, because BuilderESectionPart.build reads
				// isHBlank to pick its orientation.
				sectObj.setHBlank(true);
				builderSectionPart = new BuilderESectionPart(sectObj, modelManager,
																		section, x, y);

				if (builderSectionPart.isVisible()){

					builderSectionPart.build();


					MLabel label;

					// Group headers and footers show their group-by field in parentheses; detail
					// panels do not, even inside a group.
					String groupByName = "";
					if (section.getParent() instanceof JetRptGroupPanel
						&& !(section instanceof JetRptDetailPanel) )
						groupByName = "(" +
						((JetRptGroupPanel)section.getParent()).groupBy.get() +
						")";

					String sectionName = null;
					// The abbreviation option drops the group-by suffix from the tab text but not
					// from the tooltip.
					if (ReportOption.getOption().isAbbreviation())
						label = new MLabel(section.getInstancePrefix());
					else
						label = new MLabel(section.getInstancePrefix() + groupByName);

					label.setMediator(mediator);
					// The tooltip is the prefix plus the group-by suffix when the section's label
					// only repeats its prefix (ignoring case); otherwise it is the custom label.
					label.setToolTipText((section.label.get().equalsIgnoreCase(section.getInstancePrefix()) ? section.getInstancePrefix() + groupByName : section.label.get()));
					label.createDropTarget(new DesignerEntityDropTargetListener());
					// Tab and part are linked both ways; the part's selection marker later drives
					// this tab's selected state.
					label.setELayerContainer((ELayerContainer)builderSectionPart.getEComponent()[0]);
					((ESectionPart)builderSectionPart.getEComponent()[0]).setMLabel(label);
					// Horizontal tabs run along the top, 22 pixels high and as wide as the part.
					label.setBounds(x, 0,
										builderSectionPart.getEComponent()[0].getWidth(),
										22);

					retVec.addElement(label);

					x = builderSectionPart.getEComponent()[0].getBounds().x
							+ builderSectionPart.getEComponent()[0].getBounds().width + 4;

					((ESectionPart)builderSectionPart.getEComponent()[0]).setAdjustGridSize(additionValue);
					// Each part receives the value left by its predecessor, or 0 for the first.
					// The new value is the distance from the next start position to the following
					// grid line. Example: grid 8 and next x 54 give 54 % 8 = 6, so 2; a start
					// exactly on a grid line gives a full 8, not 0.
					additionValue = x % ReportOption.getOption().getGridPixel();

					additionValue = ReportOption.getOption().getGridPixel() - additionValue;
				}
			}
			else{
				sectObj.setHBlank(false);
				builderSectionPart = new BuilderESectionPart(sectObj, modelManager, section, x, y);

				if (builderSectionPart.isVisible()){

					builderSectionPart.build();

					MLabel label;

					String groupByName = "";
					if (section.getParent() instanceof JetRptGroupPanel
						&& !(section instanceof JetRptDetailPanel) )
						groupByName = "(" +
						((JetRptGroupPanel)section.getParent()).groupBy.get() +
						")";

					String sectionName = null;
					if (ReportOption.getOption().isAbbreviation())
						label = new MLabel(section.getInstancePrefix());
					else
						label = new MLabel(section.getInstancePrefix() + groupByName);

					label.setMediator(mediator);
					label.setToolTipText((section.label.get().equalsIgnoreCase(section.getInstancePrefix()) ? section.getInstancePrefix() + groupByName : section.label.get()));
					label.createDropTarget(new DesignerEntityDropTargetListener());
					label.setELayerContainer((ELayerContainer)builderSectionPart.getEComponent()[0]);
					((ESectionPart)builderSectionPart.getEComponent()[0]).setMLabel(label);
					// Vertical tabs run down the left edge, as tall as the part and at least 22
					// pixels wide.
					label.setBounds(0, y,
								22 > label.getPreferredSize().width ?
										22 :
										label.getPreferredSize().width,
										builderSectionPart.getEComponent()[0].getBounds().height);

					retVec.addElement(label);

					y = builderSectionPart.getEComponent()[0].getBounds().y
							+ builderSectionPart.getEComponent()[0].getBounds().height + 4;

					((ESectionPart)builderSectionPart.getEComponent()[0]).setAdjustGridSize(additionValue);
					additionValue = y % ReportOption.getOption().getGridPixel();

					additionValue = ReportOption.getOption().getGridPixel() - additionValue;
				}
			}

			if (builderSectionPart.isVisible()) {
				layerCBuilderVec.add(builderSectionPart);
			}
		}

		// The tabs go to the section object in the same order as the visible parts.
		sectObj.setShowObject(retVec);


	}

	/**
	 * Returns one ESectionObj per page bucket; the array is empty when build returned early or has
	 * not run.
	 */
	public Component[] getEComponent(){
		JComponent[] retComps = new JComponent[components.size()];

		for (int i = 0; i < components.size(); i++)
			retComps[i] = (JComponent)components.get(i);

 		return retComps;
	}

	private boolean handgripAdded = false;

	/**
	 * The handgrip is added only when the section object produced exactly one canvas; a section
	 * object split across pages gets none.
	 */
	protected void addHandgrip(ECompositeContainer eComp, ECompositeContainer eLayer)
	{
		if (components.size() != 1) return ;

		super.addHandgrip(eComp, eLayer);
	}

	protected Vector getELayerContainerBuilder()
	{
	   return layerCBuilderVec;
	}

	/**
	 * The handgripAdded flag ensures the inherited layer marks are built at most once for this
	 * builder, however often this is called.
	 */
	protected void builderLayerMark(DropTargetListener listener)
	{

		if (!handgripAdded) {
			super.builderLayerMark(listener);
			handgripAdded = true;
		}



	}

	public String getDataSet(){
		return getBindDataSetInstName((JetRptSectionObject)getModel());
	}

	/**
	 * The section object has no group-level entity or column; BuilderESectionPart returns those
	 * from its group panel.
	 */
	public String getDataEntity(){
		return null;
	}

	public String getDataBLName() {
		return null;
	}

	public boolean isInheritData()	{
		return isInheritData((JetRptSectionObject)getModel());
	}

	public Object getDataSetModel() {
		return getDataSetModel((JetRptSectionObject)getModel());
	}

	/**
	 * The JetRptSectionObject model is itself the data container.
	 */
	public JetRptDataContainer getDataContainer()	{
		return (JetRptSectionObject)getModel();
	}

}
