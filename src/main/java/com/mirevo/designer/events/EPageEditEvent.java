/*
 * Applies dragged page margins to the report model. PageMarginsChange turns a drag type and offset
 * into either a four-margin edit or a header or footer height edit, chosen by the layer that
 * contains the target component. editMargins writes all four margins and resizes every header and
 * footer to the new content width in one DesignerAPI.editPagePropertys call. rightClicked brings a
 * deletable page into view before showing its popup menu.
 */
package com.mirevo.designer.events;

import com.mirevo.designer.events.page.PageInfoChangeListener;
import com.mirevo.designer.internal.action.DesignerAPI;
import com.mirevo.designer.jec.IVersionCompatibleSource;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;
import com.mirevo.designer.jec.ecomponents.EPage;
import com.mirevo.designer.jec.ecomponents.EPageBody;
import com.mirevo.designer.jec.ecomponents.EPageFooter;
import com.mirevo.designer.jec.ecomponents.EPageHeader;
import com.mirevo.designer.jec.ecomponents.EReport;

import guitools.toolkit.Unit;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.SwingUtilities;

import jet.report.JetRptFooterPanel;
import jet.report.JetRptHeaderPanel;
import jet.report.JetRptPagePanel;

/**
 * 页面的编辑事件：
 * 拖动页边距时，根据所在区块（页眉、表体、页脚）调整页边距或页眉/页脚的高度，
 * 并处理页面上的右键菜单。
 */
public class EPageEditEvent extends EDataContainerEditEvent implements PageInfoChangeListener
{

	public EPageEditEvent(EPage relier)
	{
		super(relier);
	}

	/**
	 * Builds parallel key, value and reference-flag arrays for the four margins, plus per-panel
	 * width maps for each header and footer, and submits them together.
	 */
	private void editMargins(Insets ins)
	{
		JetRptPagePanel pm = (JetRptPagePanel)relier.getModelPeer().getModel();

		String[] key = new String[4];
		String[] value = new String[4];
		boolean[] bKeyIsRef = new boolean[4];
		for(int i = 0; i < 4; i++)
		{
			bKeyIsRef[i] = false;
		}

		key[0] = pm.leftmargin.getName();
		// Negative margins are clamped to 0, so a left margin of 5 with offset -8 is stored as
		// "0".
		value[0] = String.valueOf(Math.max(0, ins.left));
		key[1] = pm.rightmargin.getName();
		value[1] = String.valueOf(Math.max(0, ins.right));
		key[2] = pm.topmargin.getName();
		value[2] = String.valueOf(Math.max(0, ins.top));
		key[3] = pm.bottommargin.getName();
		value[3] = String.valueOf(Math.max(0, ins.bottom));

		//调节表体以外的内容
		Vector headers = pm.getHeaders();
		Hashtable keymaps = new Hashtable();
		// For each panel, refmaps marks its width property as not a reference, as bKeyIsRef does
		// for the margins.
		Hashtable refmaps = new Hashtable();
		if (headers.size() > 0)
		{//有页眉
			for(int k = 0; k < headers.size(); k++)
			{
				JetRptHeaderPanel hp = (JetRptHeaderPanel)headers.get(k);
				Hashtable km = new Hashtable();
				Hashtable vm = new Hashtable();
				//修改页眉
				km.put(hp.width.getName(), String.valueOf(Unit.convertPixelToUnit(pm.width.get() - ins.left - ins.right)));
				vm.put(hp.width.getName(), new Boolean(false));
				keymaps.put(hp, km);
				refmaps.put(hp, vm);
			}
		}
		Vector footers = pm.getFooters();
		if (footers.size() > 0)
		{
			for(int k = 0; k < footers.size(); k++)
			{
				JetRptFooterPanel fp = (JetRptFooterPanel)footers.get(k);
				Hashtable km = new Hashtable();
				Hashtable vm = new Hashtable();
				//修改页脚
				km.put(fp.width.getName(), String.valueOf(Unit.convertPixelToUnit(pm.width.get() - ins.left - ins.right)));
				vm.put(fp.width.getName(), new Boolean(false));
				keymaps.put(fp, km);
				refmaps.put(fp, vm);
				keymaps.put(fp, km);
			}
        }
		DesignerAPI.editPagePropertys(keymaps, refmaps, pm, key, bKeyIsRef, value, true);
	}

	public void PageMarginsChange(EPage changed, Component target, int type, int offset)
	{
	    // Without a target the active editor is used, so the layer lookup in the top and bottom
	    // cases has a component to start from.
	    if (target == null) target = relier.getViewMediator().getActiveEditor();
        Insets margins = changed.getMargins();
		// type: 1 左, 2 右, 3 上, 4 下
		switch (type)
		{
		case 1 :
			// Left and right drags always edit the margins directly; top and bottom drags depend
			// on the layer.
			editMargins(new Insets(margins.top, margins.left + offset, margins.bottom, margins.right));
			break;
		case 2 :
			editMargins(new Insets(margins.top, margins.left, margins.bottom, margins.right - offset));
			break;
		case 3 :
			changeTopMargin(changed, target, offset);
			break;
		case 4 :
			changeBottomMargin(changed, target, offset);
			break;
		}
	}

	private void changeTopMargin(EPage changed, Component target, int offset)
	{
		// A top-edge drag in the header grows the top margin, and in the footer changes its height
		// by -offset. In the body it grows the first page header, or the top margin when there is
		// no header: a body drag of 10 on a 40-pixel header makes it 50.
		ELayerContainer layer = (ELayerContainer) SwingUtilities.getAncestorOfClass(ELayerContainer.class, target);
		if(layer instanceof EPageHeader)
		{
			addToTopMargin(offset);
		}
		else if(layer instanceof EPageFooter)
		{
			changeFooterHeight((EPageFooter)layer, -offset);
		}
		else if(layer instanceof EPageBody)
		{
			if(changed.getPageHeaders().size() > 0) {//有页眉
				changeHeaderHeight((EPageHeader)changed.getPageHeaders().get(0), offset);
			} else {
				addToTopMargin(offset);
			}
		}
		else
		{
			assert false : "adjust page margins error";
		}

	}

	private void changeBottomMargin(EPage changed, Component target, int offset)
	{
		// The bottom edge mirrors this. In the header it changes the header height by offset, and
		// in the footer it subtracts from the bottom margin. In the body it changes the first
		// footer's height by -offset, or the bottom margin when there is no footer.
		ELayerContainer layer = (ELayerContainer) SwingUtilities.getAncestorOfClass(ELayerContainer.class, target);
		if(layer instanceof EPageHeader)
		{
			changeHeaderHeight((EPageHeader)layer, offset);
		}
		else if(layer instanceof EPageFooter)
		{
			subtractFromBottomMargin(offset);
		}
		else if(layer instanceof EPageBody)
		{
			if(changed.getPageFooters().size() > 0) {//有页脚
				changeFooterHeight((EPageFooter)changed.getPageFooters().get(0), -offset);
			} else {
				subtractFromBottomMargin(offset);
			}
		}
		else
		{
			assert false : "adjust page margins error";
		}

	}

	private void changeHeaderHeight(EPageHeader layer, int offset)
	{
	    JetRptHeaderPanel hp = (JetRptHeaderPanel)layer.getModelPeer().getModel();
        String[] key = {hp.height.getName()};
        // Height never drops below 0: a height of 20 with offset -30 gives 0.
        String[] value = {String.valueOf(Math.max(0, hp.height.get() + offset))};
		boolean[] bKeyIsRef = {false};
        DesignerAPI.editPagePropertys(new Hashtable(1), new Hashtable(1), hp, key, bKeyIsRef, value, true);
	}

	private void changeFooterHeight(EPageFooter layer, int offset)
	{
	    JetRptFooterPanel fp = (JetRptFooterPanel)layer.getModelPeer().getModel();
        String[] key = {fp.height.getName()};
        String[] value = {String.valueOf(Math.max(0, fp.height.get() + offset))};
		boolean[] bKeyIsRef = {false};
        DesignerAPI.editPagePropertys(new Hashtable(1), new Hashtable(1), fp, key, bKeyIsRef, value, true);
	}

	private void addToTopMargin(int offset)
	{
        Insets margins = ((EPage) relier).getMargins();
        editMargins(new Insets(margins.top + offset, margins.left, margins.bottom, margins.right));
	}

	private void subtractFromBottomMargin(int offset)
	{
        Insets margins = ((EPage) relier).getMargins();
        editMargins(new Insets(margins.top, margins.left, margins.bottom - offset, margins.right));
	}

	protected void rightClicked(MouseEvent e)
	{
		super.rightClicked(e);
		// The popup appears only when the page itself was clicked, can be deleted and
		// isVer7StructureReport holds; every other case gets just the base handling.
		if(e.getSource() == relier && ((EPage)relier).isCanDelete())
		{
			IVersionCompatibleSource vc = (IVersionCompatibleSource)relier.getAdapter(IVersionCompatibleSource.class);
			if(vc != null && vc.isVer7StructureReport())
			{
				EReport r = (EReport)SwingUtilities.getAncestorOfClass(EReport.class, relier);
				if(r != null && r.getActivePage() != relier)
				{
					// pageSkip takes a relative step, so with the active page at index 1 and this
					// page at index 3 it moves 2 pages forward.
					r.pageSkip(r.getPages().indexOf(relier) - r.getPages().indexOf(r.getActivePage()));
				}
				relier.getViewMediator().showPopupMenu(relier, e, e.getX(), e.getY());
			}
		}
	}
}
