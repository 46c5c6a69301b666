package guitools.swing.component.ruler;

import guitools.swing.component.ruler.event.IGuideLineListener;
import guitools.swing.component.ruler.event.IMarginListener;
import guitools.swing.component.ruler.event.IRulerListener;

import javax.swing.JComponent;

/**
 * A ruler bound to a drawing component, forwarding margin, indent, tab and guide line edits to the
 * operate components and listeners set on it.
 */
public interface IRuler {
	
	/**
	 * Expects IRulerConstant.HORIZONTAL or VERTICAL.
	 */
	public void setOrientation(int orient);
	public int getOrientation();
	public void setTickSpacing(int tickSpacing);
	public int getTickSpacing();
	/**
	 * When true, dragged positions are expected to snap to multiples of the tick spacing.
	 */
	public boolean getSnapToTicks();
	public void setSnapToTicks(boolean snapToTicks);
	public boolean getShowGuideLine();
	public void setShowGuideLine(boolean isShow);
	public boolean getShowTab();
	public void setShowTab(boolean showTab);
	public boolean getMarginEnable();
	public void setMarginEnable(boolean marginEnable);
	public IRulerModel getModel();
	public void setModel(IRulerModel model);
	/**
	 * Expects IRulerConstant.INCH or CENTIMETER.
	 */
	public int getUnitType();
	public void setUnitType(int unitType);
	/**
	 * This method can make the IRuler instance watch the 
	 * components which will be redrawn with mouse action.
	 * Ruler will change the component events listener in order 
	 * to change the cursor position in ruler.
	 * @param component
	 */
	public void setDrawComponent(JComponent component);
	public JComponent getDrawComponent();
	
	
	public IEditOperateComp getEditOperateComp();
	public void setEditOperateComp(IEditOperateComp ruler2Dragion);
	public IGuideLineOperComp getIGuideLineOperComp();
	public void setGuideLineOperComp(IGuideLineOperComp ruler2DragGuideLine);
	public IMarginOperateComp getMarginOperateComp();
	public void setMarginOperateComp(IMarginOperateComp ruler2DragMargin);
	public void setGuideLineListener(IGuideLineListener guideLineListener);
	public IGuideLineListener getGuideLineListener();
	public void setRulerListener(IRulerListener rulerListener);
	public IRulerListener getRulerListener();
	public void setMarginListener(IMarginListener marginListener);
	public IMarginListener getMarginListener();
	
	/**
	 * Holds one of the IRulerConstant margin codes, with noneMargin for none.
	 */
	public int getMarginFlag();
	public void setMarginFlag(int flag);
	
	/**
	 * Margin type currently being adjusted, using the same margin codes.
	 */
	public int getAdjustMargin();
	public void setAdjustMargin(int marginType);
	/*  Every upper component and lower component can set cursor type to indentCursor.
	*   In Ruler, tab cursor can be drew by mouse drag and dialog set, so if 
	*   indent cursor is setted, tab can't be drew. 
	*   If you want to back to tab state, call removeIndentCursor.
	*/   
	public void setIndentCursor();
	/**
	 * Restores tab mode after setIndentCursor.
	 */
	public void removeIndentCursor();
}
