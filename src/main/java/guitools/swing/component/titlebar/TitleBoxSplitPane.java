package guitools.swing.component.titlebar;

import guitools.swing.component.customsplit.CustomSplitPane;
import guitools.windows.lookandfeel.ICoolSplitPane;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JSplitPane;

/**
 * @description This class is used to do title bar layout...
 */
public class TitleBoxSplitPane extends JSplitPane implements TitleBarsContainer, PropertyChangeListener, ICoolSplitPane,TitleBarConstant
{

    /**
     * serialVersionUID.
     */
    private static final long serialVersionUID = 1773282007635014824L;

    private TitleBoxFactory titleBoxFactory;

    private JSplitPane leftSplitPane;

    private int leftDividerLocation;

    private int rightDividerLocation;

    private Component middleComponent;

    private JFrame frame;

    private int splitPaneType;

    private Hashtable titleBarMap = new Hashtable();

    
    /**
     * @description Creates the split pane holding the left bar panel, the main view and the right bar panel.
     * 
     * @param middleComp
     *            the main view.
     * @param frame
     *            the father frame which has this split pane.
     * 
     */
    public TitleBoxSplitPane(Component middleComp, JFrame frame)
    {
        // Three columns: this outer split holds an inner split (left bar panel | main view) on the
        // left and the right bar panel on the right.
        super(JSplitPane.HORIZONTAL_SPLIT);

        titleBoxFactory = new TitleBoxFactory();

        splitPaneType = 2;

        updateUI();

        this.frame = frame;

        middleComponent = middleComp;

        leftSplitPane = new CustomSplitPane(JSplitPane.HORIZONTAL_SPLIT, titleBoxFactory.getLeftBarPanel(),
                middleComp, JSplitPane.HORIZONTAL_SPLIT);

        leftSplitPane.setDividerSize(6);

        setLeftComponent(leftSplitPane);

        setRightComponent(titleBoxFactory.getRightBarPanel());

        // Resize weight 1 gives all extra width to the left side, so the right bar panel keeps its
        // width when the frame grows.
        this.setResizeWeight(1);

        // Both panes report to the same listener, and propertyChange tells them apart by event
        // source.
        addPropertyChangeListener(this);

        leftSplitPane.addPropertyChangeListener(this);

        setBorder(BorderFactory.createEmptyBorder());
    }

    /* set main view... */
    public void setMiddleComp(Component c)
    {
        // The old main view is removed before the new one is put in the inner pane's right slot.
        leftSplitPane.remove(middleComponent);

        leftSplitPane.setRightComponent(c);

        middleComponent = c;
    }

    /* get main view... */
    public Component getMiddleComp()
    {
        return middleComponent;
    }

    protected TitleBoxFactory getTitleBox()
    {
        return titleBoxFactory;
    }

    public int getLeftDividerLocation()
    {
        return leftDividerLocation;
    }

    public int getRightDividerLocation()
    {
        return rightDividerLocation;
    }

    public void setRightDividerLocation(int rdl)
    {
        // The stored value is what refresh restores after the right panel has been collapsed.
        rightDividerLocation = rdl;

        setDividerLocation(rdl);
    }

    public void setLeftDividerLocation(int ldl)
    {
        leftDividerLocation = ldl;

        leftSplitPane.setDividerLocation(ldl);
    }

    /**
     * Re-lays out the left and right bar panels, restoring the remembered divider locations
     * or hiding a panel when it holds no title bar.
     */
    public void refresh()
    {
        // first right panel...
        Rectangle rt = frame.getBounds();
        
        // With no title bars the right panel is hidden by a zero-size divider pushed to the far
        // right. The proportional location is skipped until this pane has a width, since it would
        // resolve against zero size.
        if (titleBoxFactory.getRightBarPanel().getTitleBarCount() < 1)
        {
            setDividerSize(0);

            if (getWidth() > 0)
            {
                setDividerLocation(1.0);
            }
        }
        else
        {
            // A right panel narrower than 50 counts as collapsed. The remembered location is
            // reused only if it lies between half the frame width and 90% of this pane's width,
            // otherwise 80% is used. Example: frame 1000, pane 980 gives 500 < location < 882.
            if (titleBoxFactory.getRightBarPanel().getWidth() < 50)
            {
                if(rightDividerLocation > rt.width * 0.5 && rightDividerLocation < getWidth() * 0.9)
                	setDividerLocation(rightDividerLocation);
                else
                	setDividerLocation(0.8);
            }
                
            setDividerSize(6);
        }

        // careful...
        if (this.getWidth() < 50)
        {
            // Left panel pixel locations are not applied until this pane is at least 50 wide.
            return;
        }

        // deal with left panel
        if (titleBoxFactory.getLeftBarPanel().getTitleBarCount() < 1)
        {
            // Location 1 with a zero-size divider squeezes the empty left bar panel to nothing.
            leftSplitPane.setDividerLocation(1);

            leftSplitPane.setDividerSize(0);
        }
        else if (titleBoxFactory.getLeftBarPanel().getWidth() < 50)
        {

            // The remembered location is reused only between 10% and 50% of the frame width,
            // otherwise 20% of this pane. Example: frame 1000 accepts 101..499; the fallback for a
            // 980-wide pane is 196.
            if(leftDividerLocation > rt.width*0.1 && leftDividerLocation < rt.width*0.5)
            	leftSplitPane.setDividerLocation(leftDividerLocation);
            else
            	leftSplitPane.setDividerLocation((int)(getWidth() * 0.2));
            
            leftSplitPane.setDividerSize(6);
        }
        else
        {
            // The left panel is already open, so the remembered location is reapplied.
            leftSplitPane.setDividerLocation(leftDividerLocation);
        }
    }

    //save useful information...
    public void propertyChange(PropertyChangeEvent evt)
    {
        // Only divider moves while the pane is wider than 100 are remembered, so early layout
        // passes don't overwrite the saved locations. The accepted ranges match those checked in
        // refresh.
        if (evt.getPropertyName().equals("lastDividerLocation") && getWidth() > 100)
        {
            if (evt.getSource() instanceof TitleBoxSplitPane)
            {
                if (this.getDividerLocation() > this.getWidth() * 0.5 && this.getDividerLocation() < this.getWidth() * 0.9)
                {
                    rightDividerLocation = this.getDividerLocation();
                }
            }
            else if (((JSplitPane) evt.getSource()).equals(leftSplitPane))
            {
                if (leftSplitPane.getDividerLocation() > this.getWidth() * 0.1)
                {
                    leftDividerLocation = leftSplitPane.getDividerLocation();

                }
            }
        }
    }

    public void saveMemotoUI()
    {
        // Same filters as propertyChange, but with no minimum-width guard.
        if (this.getDividerLocation() > this.getWidth() * 0.5 && this.getDividerLocation() < this.getWidth() * 0.9)
        {
            rightDividerLocation = this.getDividerLocation();
        }

        if (leftSplitPane.getDividerLocation() > this.getWidth() * 0.1)
        {
            leftDividerLocation = leftSplitPane.getDividerLocation();
        }
    }

    /*
     * first is the Style, Where to show the componet, Float, Left, right? */
    public void addTitleBar(CustomTitleBar tb)
    {
        // switch different situation...
        if (tb.getStyle() == STYLE_FLOAT)
        {
            // floating container already exists: reuse it...
            if (tb.getParentContainer() != null)
            {
                // The existing floating container is reused and takes its visibility and bounds
                // from the title bar.
                Container c = tb.getParentContainer();

                c.setVisible(tb.getVisible());

                c.setBounds(tb.getParentBounds());

                c.validate();
            }
            else
            {
                FloatFactory ff = new FloatFactory(frame);

                ff.addTitleBar(tb);

                ff.setBounds(tb.getParentBounds());

                ff.setVisible(true);
            }
        }
        else
        {
            // determine behave...
            if (tb.getStyle() < STYLE_WEST1 && tb.getStyle() != STYLE_FLOAT)
            {
                // left...
                tb.setParentPanelName("V.Left");

                // STYLE_FLOAT floats, 1..5 go to the left panel at index style-1, and 6 and up go
                // to the right panel at index style-6. Example: style 7 is right slot 1.
                titleBoxFactory.getLeftBarPanel().addTitleBar(tb, tb.getStyle() - 1);
            }
            else
            {
                // right..
                tb.setParentPanelName("V.Right");

                titleBoxFactory.getRightBarPanel().addTitleBar(tb, (tb.getStyle() - 5 - 1));
            }
        }

        if (tb.getTitleBarUI() != null)
        {
            tb.getTitleBarUI().setTitleBoxSpl(this);
        }

        // Keyed by name, so a later bar with the same name replaces the earlier entry.
        titleBarMap.put(tb.getName(), tb);

    }

	
    /**
     * @description This method is used to make a image panel for the float style..
     * 
     * @param tb
     *            the title bar to make floating.
     * 
     * If the title bar has already been set float, it only requests focus.
     * Otherwise it is made floating and removed from the left/right title bar panel.
     * 
     */
    public void setTitleBarFloat(CustomTitleBar tb)
    {        
    	// for the title bar which has set float... just request focus...  
        if (tb.getStyle() == STYLE_FLOAT && tb.getVisible())
        {
            // A visible floating bar only gets focus and is not moved.
            tb.getParentContainer().requestFocus();
            
            return;
        }
        
        if (!tb.getVisible())
        {
            tb.setVisible(true);           
        }
        
        // keep the floating title bar horizontally inside this pane...
    	Point p = new Point(tb.getParentBounds().x, tb.getParentBounds().y);
    	
        // Out of bounds?
        int MaxX = getX() + getWidth() - tb.getParentBounds().width;
        // The x position is clamped so the floating window's right edge stays inside this pane.
        // Example: getX 0, width 800, bar width 300 gives x in 0..500. A bar wider than the pane
        // ends at MaxX.
        if (p.x > MaxX)
            p = new Point(MaxX, p.y);
        else if (p.x < getX())
            p = new Point(getX(), p.y);
        
        // need to update the bounds, because the new location need to be refreshed...
        tb.setParentBounds(new Rectangle(p.x, p.y, tb.getParentBounds().width, tb.getParentBounds().height));
        
        // Remove from left, right 
        if (tb.getStyle() < STYLE_WEST1 && tb.getStyle() != STYLE_FLOAT)
        {
            // Removal uses the old style, before it is reset to STYLE_FLOAT below.
            titleBoxFactory.getLeftBarPanel().removeTitleBar(tb);
        }
        else if (tb.getStyle() > STYLE_EAST5)
        {
            titleBoxFactory.getRightBarPanel().removeTitleBar(tb);
        }
        
        // then set the style as float style...
        tb.setStyle(STYLE_FLOAT);
        
        tb.setIsExpand(true);
        
        // With STYLE_FLOAT set, addTitleBar creates or reuses the float container. refresh then
        // hides a bar panel that has become empty.
        addTitleBar(tb);
            
        refresh();
    }

    public CustomTitleBar getTitleBar(String key)
    {
        return (CustomTitleBar) titleBarMap.get(key);
    }
    
    
    public Hashtable getAllTitleBar()
	{
		// Returns the live map, not a copy.
		return titleBarMap;
	}

	public int getSplitPaneType()
    {
        return splitPaneType;
    }

}
