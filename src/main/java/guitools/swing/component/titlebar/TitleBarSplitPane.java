/*
 * Limits how far the divider of nested split panes holding title bars can move, and records the
 * heights of expanded bars, measuring everything by height. The pane listens to itself. A change
 * of the last divider location first constrains the divider against the expanded sizes on each
 * side, recursing into nested panes on the left. It then stores the current heights of expanded
 * bars and panels. Resizing the pane reapplies the constraint.
 */
package guitools.swing.component.titlebar;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JSplitPane;

/**
 * Default JSplitPane implementation for title bars
 * */
public class TitleBarSplitPane extends JSplitPane implements
		ComponentListener, PropertyChangeListener, TitleBarConstant{
	private static final long serialVersionUID = -1198301575252843273L;
	
	/**
	 * Re-entry flag, 1 while a divider location set by constrainDivider is producing its own
	 * property change, so that change is not corrected again, and 0 otherwise.
	 */
	private int dividerAdjusting = 0;
	
	public TitleBarSplitPane(int newSplitPane, Component newLeftComponent,
			Component newRightComponent) {
		// The first argument is the orientation, and true turns on continuous layout so components
		// are redrawn while the divider is dragged.
		super(newSplitPane, true, newLeftComponent, newRightComponent);
		addPropertyChangeListener(this);
		addComponentListener(this);
		setDividerSize(2);
		setBorder(BorderFactory.createEmptyBorder());
	}

	public void propertyChange(PropertyChangeEvent event) {
		// JSplitPane fires this property whenever its divider location changes, including the
		// changes made by constrainDivider itself.
		if(event.getPropertyName().equals(JSplitPane.LAST_DIVIDER_LOCATION_PROPERTY)) {
			JSplitPane split = (JSplitPane)event.getSource();
			constrainDivider(split);
			adjustDividers(split);
        }
	}
	
	private void adjustDividers(JSplitPane split){
		if (split != null){
			rememberLeftHeights(split);
			rememberRightHeights(split);
		}
	}
	
	private void rememberLeftHeights(JSplitPane split){
		if (split.getLeftComponent() != null){
			int h = split.getLeftComponent().getHeight();
			if (split.getLeftComponent() instanceof CustomTitleBar){
				// A height of MINHIGH (19) or less, or a bar that is not expanded, leaves the
				// stored memory height unchanged.
				if ( h > MINHIGH  && 
					 ((CustomTitleBar)split.getLeftComponent()).getIsExpand()){
					((CustomTitleBar)split.getLeftComponent()).setMemoryHeight(h);
				}
			}else if (split.getLeftComponent() instanceof UniteCollapseBarPanel){
				UniteCollapseBarPanel panel = ((UniteCollapseBarPanel)split.getLeftComponent());
				h = split.getLeftComponent().getHeight();
				if (h > MINHIGH && 
					((CustomTitleBar)panel.getTitleBar()).getIsExpand()){
					// For a panel, the whole panel height becomes its expanded height, while the
					// title bar inside stores only its own height; getTitleBar must return a
					// CustomTitleBar or the cast throws ClassCastException.
					panel.setExpandedHeight(h);
					int h2 = ((CustomTitleBar)panel.getTitleBar()).getSize().height;
					((CustomTitleBar)panel.getTitleBar()).setMemoryHeight(h2);
				}
			}else if ( split.getLeftComponent() instanceof TitleBarSplitPane){
				// A nested pane on the left is searched on its right side only, and its own left
				// component is not visited here.
				rememberRightHeights((TitleBarSplitPane)split.getLeftComponent());
			}//end if ...
		}//end if ...
	}
	
	/**
	 * Unlike the left side, a nested pane on the right is not examined.
	 */
	private void rememberRightHeights(JSplitPane split){
		if (split.getRightComponent() != null){
			if (split.getRightComponent() instanceof CustomTitleBar){
				int h = split.getRightComponent().getHeight();
				if (h > MINHIGH && 
					((CustomTitleBar)split.getRightComponent()).getIsExpand()){
					((CustomTitleBar)split.getRightComponent()).setMemoryHeight(h);
				}
			}else if (split.getRightComponent() instanceof UniteCollapseBarPanel){
				UniteCollapseBarPanel panel = ((UniteCollapseBarPanel)split.getRightComponent());
				int h = split.getRightComponent().getHeight();
				if (h > MINHIGH && 
					((CustomTitleBar)panel.getTitleBar()).getIsExpand()){
					panel.setExpandedHeight(h);
					int h2 = ((CustomTitleBar)panel.getTitleBar()).getSize().height;
					((CustomTitleBar)panel.getTitleBar()).setMemoryHeight(h2);
				}
			}//end if ...
		}//end if ...
	}
	
	/**
	 * Limits the amount of space a divider can move given the state
	 * of the left, top, right and bottom components. Looks recursively
	 * at the JSplitPanes nested on the left side of this JSplitPane.
	 */
	private void constrainDivider(JSplitPane split) {
		Dimension splitSize = split.getSize();
		// Check left component
		if (split.getLeftComponent() != null){
			// The default floor is 200 (INITHEIGHT), used when the left component is none of the
			// known types.
			int minSize = Math.max(MINHIGH, INITHEIGHT);
			if (split.getLeftComponent() instanceof CustomTitleBar){
				minSize = ((CustomTitleBar)split.getLeftComponent()).getExpandedWidth();
			}else if (split.getLeftComponent() instanceof UniteCollapseBarPanel){
				minSize = ((UniteCollapseBarPanel)split.getLeftComponent()).getExpandedHeight();
			} else if ( split.getLeftComponent() instanceof TitleBarSplitPane){
				TitleBarSplitPane splitPane = (TitleBarSplitPane)split.getLeftComponent();
				// A nested pane's floor is the summed size of everything it holds, and its own
				// divider is constrained in the same pass.
				minSize = totalExpandedHeight(splitPane);
				splitPane.constrainDivider(splitPane);
			}
			// Example: with a pane height of 500, a floor of 200 and the divider at 150, the
			// divider moves down to 200; nothing moves when the pane is not taller than the floor.
			if(splitSize.height > minSize && getDividerLocation() < minSize && dividerAdjusting == 0) { 
				// Raising the flag first lets the property change fired by setDividerLocation pass
				// through without another correction.
				dividerAdjusting = 1;
				setDividerLocation(minSize);
			}
			else if (dividerAdjusting == 1){
				dividerAdjusting = 0;
			}
		}
		// Check right component
		if (split.getRightComponent() != null){
			// The right side only needs room for a title strip unless it holds a known bar type.
			int minSize = MINHIGH;
			if (split.getRightComponent() instanceof CustomTitleBar){
				minSize = ((CustomTitleBar)split.getRightComponent()).getExpandedWidth();
			}else if (split.getRightComponent() instanceof UniteCollapseBarPanel){
				minSize = ((UniteCollapseBarPanel)split.getRightComponent()).getExpandedHeight();
			}
			// Example: with a height of 500, a floor of 120 and the divider at 450, which is above
			// 380, the divider moves up to 380; with a height of 130 the limit of 10 is raised to
			// 19.
			if(splitSize.height > minSize && getDividerLocation() > (splitSize.height - minSize) && dividerAdjusting == 0) { 
				dividerAdjusting = 1;
				split.setDividerLocation(Math.max(splitSize.height - minSize, MINHIGH));
			}
			else if (dividerAdjusting == 1){
				dividerAdjusting = 0;
			} //end if ...
		}//end if ...
	}
	
	/**
	 * Recursively sums the expanded heights of all the TitleBar contained within nested TitleBarSplitPane
	 * Does not calculate the size a single Component takes up when nested in a JPanel
	 */
	private int totalExpandedHeight(TitleBarSplitPane split){
		int total = 0;
		// Components of any other type add nothing on the right.
		if (split.getRightComponent() != null){
			if (split.getRightComponent() instanceof CustomTitleBar){
				total += ((CustomTitleBar)split.getRightComponent()).getExpandedWidth();
			} else if (split.getRightComponent() instanceof UniteCollapseBarPanel){
				total += ((UniteCollapseBarPanel)split.getRightComponent()).getExpandedHeight();
			} else if (split.getRightComponent() instanceof TitleBarSplitPane){
				total += totalExpandedHeight((TitleBarSplitPane)split.getRightComponent());
			}
		}
		
		if (split.getLeftComponent() != null){
			// Each left component adds MINHIGH on top of its own size; for example, a pane with a
			// bar of 120 on the right and 200 on the left totals 120 + 19 + 200 = 339.
			total += MINHIGH;
			if (split.getLeftComponent() instanceof CustomTitleBar){
				total += ((CustomTitleBar)split.getLeftComponent()).getExpandedWidth();
			} else if (split.getLeftComponent() instanceof UniteCollapseBarPanel){
				total += ((UniteCollapseBarPanel)split.getLeftComponent()).getExpandedHeight();
			} else if (split.getLeftComponent() instanceof TitleBarSplitPane){
				total += totalExpandedHeight((TitleBarSplitPane)split.getLeftComponent());
			}
		}
		
		return total;
	}

	public void componentResized(ComponentEvent e) {
		// A resize can leave the divider outside its limits, so the constraint is reapplied and
		// layout is redone.
		constrainDivider((JSplitPane)e.getSource());
		this.revalidate();
	}

	public void componentHidden(ComponentEvent e) {
		
	}

	public void componentMoved(ComponentEvent e) {
		
	}

	public void componentShown(ComponentEvent e) {
		
	}
}
