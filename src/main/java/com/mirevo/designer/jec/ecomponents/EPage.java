package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.events.page.IPageControl;
import com.mirevo.designer.events.page.PageInfoChangeListener;
import com.mirevo.designer.jec.ModelPeer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.util.Vector;

/**
 * One page of a report on the canvas: page headers at the top and page footers at the bottom
 * inside the page margins, the page body between them.
 */
public class EPage extends EDataContainer {
	private static final long serialVersionUID = 1903650286611442367L;

	protected Insets margins;

	protected Vector pageHeaders = new Vector();

	protected Vector pageFooters = new Vector();

	protected EPageBody pageBody;

	private String id;

	private IPageControl pageControler;

	private PageInfoChangeListener pageInfoChangeListener;

	private Dimension bodyMinSize = new Dimension(0, 0);

	private Dimension customSize;

	private Dimension originalSize;

	/**
	 * A flow page grows with its body instead of keeping the paper size.
	 */
	private boolean flow;

	private boolean haveHorizontalBanded;

	private boolean activeSign;

	private boolean showMargins;

	private Color marginLineColor = Color.lightGray;

	public EPage(Insets pageInsets, Dimension size, ModelPeer peer) {
		super(peer);
		setLayout(null);
		// pageInsets must not be null, because setMargins reads its fields at once.
		setCustomSize(size);
		setMargins(pageInsets);
		setOpaque(true);
		setBackground(Color.white);
	}

	public void setMargins(Insets margins) {
		this.margins = margins;
		// The inherited call takes top, left, bottom, right, unlike setCellPadding's order.
		setMargin(margins.top, margins.left, margins.bottom, margins.right);
		revalidate();
	}

	public Insets getMargins() {
		return margins;
	}

	public void addEPageHeader(EPageHeader header) {
		pageHeaders.add(header);
		addPageSection(header);
	}

	public void addEPageFooter(EPageFooter footer) {
		pageFooters.add(footer);
		addPageSection(footer);
	}

	public void addEPageBody(EPageBody body) {
		// The old body leaves both the children and the layer containers, so getPageSection no
		// longer finds it.
		if (pageBody != null) {
			remove(pageBody);
			removeLayerContainer(pageBody);
		}
		pageBody = body;
		addPageSection(body);
	}

	private void addPageSection(EPageSection section) {
		add(section, DEFAULT_LAYER);
		addLayerContainer(section);
		// The page is laid out at once so the new section gets its bounds immediately.
		doLayout();
	}

	public Vector getPageHeaders() {
		return pageHeaders;
	}

	public Vector getPageFooters() {
		return pageFooters;
	}

	public EPageBody getPageBody() {
		return pageBody;
	}

	/**
	 * The section of this page that stands for the model object, or null.
	 */
	public EPageSection getPageSection(Object model) {
		for (int i = 0; i < layerContainers.size(); i++) {
			Object section = layerContainers.get(i);
			if (section instanceof EPageSection && ((EPageSection) section).getModelPeer() != null
					&& ((EPageSection) section).getModelPeer().getModel() == model) {
				return (EPageSection) section;
			}
		}
		return null;
	}

	public int getHeaderHeith() {
		return sectionsHeight(pageHeaders);
	}

	public int getFooterHeith() {
		return sectionsHeight(pageFooters);
	}

	/**
	 * This sums the current heights; an empty list gives 0.
	 */
	private static int sectionsHeight(Vector sections) {
		int height = 0;
		for (int i = 0; i < sections.size(); i++) {
			height += ((EPageSection) sections.get(i)).getHeight();
		}
		return height;
	}

	public void setID(String id) {
		this.id = id;
	}

	public String getID() {
		return id;
	}

	public void setPageControler(IPageControl pageControler) {
		this.pageControler = pageControler;
	}

	/**
	 * A page without page controller cannot be deleted.
	 */
	public boolean isCanDelete() {
		return pageControler != null && pageControler.isCanDelete();
	}

	public void deletePageControler() {
		if (pageControler != null) {
			pageControler.deletePageControler();
		}
	}

	public void setPageInfoChangeListener(PageInfoChangeListener listener) {
		pageInfoChangeListener = listener;
	}

	public void setBodyMinSize(Dimension size) {
		bodyMinSize = size;
	}

	public void setCustomSize(Dimension size) {
		customSize = size;
		// The size takes effect immediately; customSize keeps the requested value for
		// getCustomSize.
		setSize(size);
	}

	public Dimension getCustomSize() {
		return customSize;
	}

	public void setOriginalSize(Dimension size) {
		originalSize = size;
	}

	public void setFlaow(boolean flow) {
		this.flow = flow;
	}

	public boolean isFlow() {
		return flow;
	}

	public void setHaveHorizontalBanded(boolean have) {
		haveHorizontalBanded = have;
	}

	/**
	 * Marks this page as the active page of its report; the other pages of the report lose the
	 * mark.
	 */
	public void setActiveSign(boolean active) {
		// Only turning the mark on touches the sibling pages. They are called with false, so the
		// recursion stops there. Turning it off changes only this page.
		if (active && getParent() != null) {
			java.awt.Component[] pages = getParent().getComponents();
			for (int i = 0; i < pages.length; i++) {
				if (pages[i] instanceof EPage && pages[i] != this) {
					((EPage) pages[i]).setActiveSign(false);
				}
			}
		}
		// It repaints only when the mark really changes.
		if (activeSign != active) {
			activeSign = active;
			repaint();
		}
	}

	public void setShowMargins(boolean show) {
		showMargins = show;
		repaint();
	}

	public void setMarginLineColor(Color color) {
		marginLineColor = color;
	}

	/**
	 * Page headers from the top margin down, page footers from the bottom margin up and the body
	 * between them, never smaller than the body's minimum height.
	 */
	public void doLayout() {
		// A null margin lays out as zero on every side.
		Insets m = margins == null ? new Insets(0, 0, 0, 0) : margins;
		int width = getWidth() - m.left - m.right;
		int y = m.top;
		for (int i = 0; i < pageHeaders.size(); i++) {
			EPageSection header = (EPageSection) pageHeaders.get(i);
			header.setBounds(m.left, y, width, header.getHeight());
			y += header.getHeight();
		}
		int bottom = getHeight() - m.bottom;
		// Footers stack upward from the last one, so the last footer sits on the bottom margin and
		// the list reads top to bottom.
		for (int i = pageFooters.size() - 1; i >= 0; i--) {
			EPageSection footer = (EPageSection) pageFooters.get(i);
			bottom -= footer.getHeight();
			footer.setBounds(m.left, bottom, width, footer.getHeight());
		}
		if (pageBody != null) {
			// For example, a height of 1000, top and bottom margins of 50, headers of 100 and
			// footers of 80 give the body y 150 and height 720. The minimum height can push the
			// body over the footers.
			pageBody.setBounds(m.left, y, width, Math.max(bottom - y, bodyMinSize.height));
		}
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		// The background is filled here so the white page covers whatever super painted.
		if (isOpaque()) {
			g.setColor(getBackground());
			g.fillRect(0, 0, getWidth(), getHeight());
		}
		if (showMargins && margins != null) {
			g.setColor(marginLineColor);
			// The margin lines span the whole page in both directions.
			g.drawLine(margins.left, 0, margins.left, getHeight());
			g.drawLine(getWidth() - margins.right, 0, getWidth() - margins.right, getHeight());
			g.drawLine(0, margins.top, getWidth(), margins.top);
			g.drawLine(0, getHeight() - margins.bottom, getWidth(), getHeight() - margins.bottom);
		}
		if (activeSign) {
			g.setColor(Color.blue);
			// The minus 1 keeps the right and bottom edges of the frame inside the page.
			g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
		}
	}
}
