/*
 * Implements a popup window that lists GifItem components and hands all selection state to a
 * GifGroup. Each add or remove updates the group and the container together, so group indexes and
 * component indexes stay in step. When the window is shown, it resets the group's pressed flag,
 * sizes itself to fit its items and takes focus. Arrow keys move the group's current item, and
 * Space or Enter toggle it. The window hides itself when it is deactivated, or on any focus loss
 * after the first one that follows being shown.
 */
package guitools.component;

import guitools.UIResource;
import guitools.toolkit.CurrentListener;
import guitools.toolkit.Unit;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.ItemSelectable;
import java.awt.SystemColor;
import java.awt.Window;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import jet.Env;

public class GifList extends Window implements ItemSelectable
{
	public static final int MARGIN = 12;
	private static final long serialVersionUID = 2221101779834471890L;

	public static GifList getGifList( Component c )
	{
		return getGifList(c, false);
	}

	/**
	 * Uses the component's dialog as owner when there is one. If building the dialog-owned list
	 * throws NoSuchMethodError, it falls back to the frame owner, which is also used when no
	 * dialog is found.
	 */
	public static GifList getGifList( Component c, boolean scroll )
	{
		Frame f = UIResource.getFrame(c);
		Dialog d = UIResource.getDialog(c);
		if( d != null ) {
			try {
				return new GifList(d, scroll);
			} catch( java.lang.NoSuchMethodError ee ) {
				return new GifList(f, scroll);
			}
		} else {
			return new GifList(f, scroll);
		}
	}

	/**
	 * Created, placed off screen at (-1000, -1000) and shown once at class load, only when
	 * Env.isSolaris is set. In that case every frame-owned list uses it as owner in place of the
	 * caller's frame; dialog-owned lists do not.
	 */
	static Frame hiddenFrame = null;
	static {
		if(Env.isSolaris) {
			hiddenFrame = new Frame();
			hiddenFrame.setLocation(-1000, -1000);
			hiddenFrame.pack();
			hiddenFrame.setVisible(true);
		}
	}

	/**
	 * Set on COMPONENT_SHOWN so that the first FOCUS_LOST after showing is ignored rather than
	 * hiding the window.
	 */
	boolean justShown;
	/**
	 * Holds item order, selection and the current (hovered) item; its item list must mirror this
	 * container's children index for index.
	 */
	GifGroup group;

	public GifList(Frame frame)
	{
		this(frame, false);
	}

	public GifList(Frame frame, boolean scroll)
	{
		super( Env.isSolaris ? hiddenFrame : frame );
		initialize(scroll);
	}

	public GifList(Dialog owner, boolean scroll)
	{
		super(owner);
		initialize(scroll);
	}

	void initialize(boolean scroll)
	{
		setBackground(SystemColor.control);
		setLayout( new GifListLayout() );

		// Enabling these masks lets the process*Event overrides below receive events even when no
		// listeners are registered.
		enableEvents(AWTEvent.COMPONENT_EVENT_MASK |
					AWTEvent.FOCUS_EVENT_MASK |
					AWTEvent.KEY_EVENT_MASK |
					AWTEvent.WINDOW_EVENT_MASK);

		group = new GifGroup(scroll);
	}

	/**
	 * Takes the widest visible child and sums the visible heights, then adds MARGIN to each. As a
	 * side effect, each visible child is resized to its preferred height and keeps its width.
	 * Example: visible items with preferred sizes 80x20 and 100x18 give (100+12) x (38+12) = 112 x
	 * 50.
	 */
	public Dimension getPreferredSize()
	{
		int cnt = getComponentCount();
		int max = 0;
		int max2 = 0;
		if( cnt > 0 )
		{
			Component[] cs = getComponents();
			Component c;
			Dimension d;
			for( int i = cnt - 1; i >= 0; i-- ) {
				c = cs[i];
				if( c != null && c.isVisible() )
				{
					d = c.getPreferredSize();
					c.setSize(c.getSize().width, d.height);
					max = d.width > max ? d.width : max;
					max2 += d.height;
				}
			}
		}
		// With no visible child, or only zero-size ones, the width falls back to 130+32 = 162 and
		// the height to ten bar heights plus MARGIN.
		return new Dimension(max + (max == 0 ? 130 + 32 : MARGIN), max2 + (max2 == 0 ? Unit.barHeight() * 10 + MARGIN : MARGIN));
	}

	/**
	 * Draws a two-pixel bevel before the children are painted. Top and left get a shadow line with
	 * a highlight inside it, and bottom and right get a shadow inside a dark shadow. The size is
	 * decremented first so that width and height address the last pixel.
	 */
	public void paint( Graphics g )
	{
		Dimension size = getSize();
		if( size.width > 0 && size.height > 0 )
		{
			size.width--;
			size.height--;

			g.setColor(SystemColor.controlShadow);
			g.drawLine(0, 0, size.width - 1, 0);
			g.drawLine(0, 1, 0, size.height - 1);

			g.setColor(SystemColor.controlLtHighlight);
			g.drawLine(1, 1, size.width - 2, 1);
			g.drawLine(1, 2, 1, size.height - 2);

			g.setColor(SystemColor.controlShadow);
			g.drawLine(1, size.height - 1, size.width, size.height - 1);
			g.drawLine(size.width - 1, 1, size.width - 1, size.height - 2);

			g.setColor(SystemColor.controlDkShadow);
			g.drawLine(size.width, 0, size.width, size.height - 2);
			g.drawLine(0, size.height, size.width, size.height);
		}
		super.paint(g);
	}

	public int getSelectedIndex()
	{
		return group.getSelectedIndex();
	}

	public int[] getSelectedIndexes()
	{
		return group.getSelectedIndexes();
	}

	/**
	 * Compares by identity and scans from the end; returns -1 when the object is not a child.
	 */
	public int indexOf( Object c )
	{
		int cnt = getComponentCount();
		if( cnt > 0 )
		{
			Component[] cs = getComponents();
			for( int i = cnt - 1; i >= 0; i-- ) {
				if( cs[i] == c ) {
					return i;
				}
			}
		}
		return -1;
	}

	public GifItem getSelectedItem()
	{
		return group.getSelectedItem();
	}

	public GifItem[] getSelectedItems()
	{
		return group.getSelectedItems();
	}

	public void select( int i )
	{
		group.select(i);
	}

	public void select( GifItem g )
	{
		group.select(g);
	}

	public void deselect( int i )
	{
		group.deselect(i);
	}

	public void deselect( GifItem g )
	{
		group.deselect(g);
	}

	public boolean isIndexSelected( int i )
	{
		return group.isIndexSelected(i);
	}

	public boolean isMultipleMode()
	{
		return group.isMultipleMode();
	}

	public void setMultipleMode( boolean b )
	{
		group.setMultipleMode(b);
	}

	public Object[] getSelectedObjects()
	{
		return group.getSelectedObjects();
	}

	/**
	 * Every child must be a GifItem, otherwise the cast throws before the container is changed. An
	 * index of -1 appends; any other index inserts at that position in both the group and the
	 * container.
	 */
	protected void addImpl( Component comp, Object constraints, int index )
	{
		if(index == -1)
			group.add((GifItem)comp);
		else
			group.insert((GifItem)comp, index);

		super.addImpl(comp, constraints, index);
	}

	public void remove( int index )
	{
		// The group is updated first, and by the same index, which relies on both lists being
		// aligned.
		group.remove(index);

		super.remove(index);
	}

	public void remove( Component c )
	{
		group.remove((GifItem)c);

		super.remove(c);
	}

	public void removeAll()
	{
		group.removeAll();

		super.removeAll();
	}

	public void addCurrentListener( CurrentListener cl )
	{
		group.addCurrentListener(cl);
	}

	public void removeCurrentListener( CurrentListener cl )
	{
		group.removeCurrentListener(cl);
	}

	public synchronized void addItemListener( ItemListener l )
	{
		group.addItemListener(l);
	}

	public synchronized void removeItemListener( ItemListener l )
	{
		group.removeItemListener(l);
	}

	/**
	 * The first focus loss after showing only clears justShown; any later one hides the window.
	 */
	protected void processFocusEvent( FocusEvent fe )
	{
		if( fe.getID() == FocusEvent.FOCUS_LOST ) {
			if( justShown ) {
				justShown = false;
			} else {
				setVisible(false);
			}
		}
		super.processFocusEvent(fe);
	}

	/**
	 * Deactivation hides the window even right after showing, unlike focus loss.
	 */
	protected void processWindowEvent( WindowEvent we )
	{
		super.processWindowEvent(we);
		if( we.getID() == WindowEvent.WINDOW_DEACTIVATED ) {
			setVisible(false);
		}
	}

	/**
	 * requestFocus makes key events reach processKeyEvent; setSize goes through getPreferredSize,
	 * which also resizes the children.
	 */
	protected void processComponentEvent( ComponentEvent ce )
	{
		if( ce.getID() == ComponentEvent.COMPONENT_SHOWN ) {
			group.pressed = false;
			justShown = true;
			setSize(getPreferredSize());
			requestFocus();
		}
		super.processComponentEvent(ce);
	}

	protected void processKeyEvent( KeyEvent ke )
	{
		if( ke.getID() == KeyEvent.KEY_PRESSED ) {
			switch( ke.getKeyCode() ) {
				case KeyEvent.VK_SPACE :
				case KeyEvent.VK_ENTER : {
					// Does nothing without a current item. Otherwise it toggles that item and
					// fires ITEM_STATE_CHANGED, with SELECTED or DESELECTED read from the state
					// after the toggle.
					if( group.current != null ) {
						if( group.current.state ) {
							deselect( group.current );
						} else {
							select( group.current );
						}
						group.processEvent( new ItemEvent( group.current, ItemEvent.ITEM_STATE_CHANGED, group.current.getActionCommand(), group.current.state ? ItemEvent.SELECTED : ItemEvent.DESELECTED ));
					}
					break;
				}

				case KeyEvent.VK_UP : {
					// Without a current item the first item is chosen; otherwise the previous one,
					// clamped at index 0. Example: current at 2 moves to 1, while current at 0
					// stays put and nothing changes.
					int idx = group.current == null ? 0 : group.items.indexOf(group.current);
					GifItem i = (GifItem) group.items.elementAt(idx > 0 ? idx - 1 : 0);
					// Hover is moved only when the target differs, so clamped presses leave the
					// hover state untouched.
					if( group.current != i ) {
						if( group.current != null )
							group.current.setHovered(false);

						i.setHovered(true);
						group.current = i;
					}
					break;
				}

				case KeyEvent.VK_DOWN : {
					int idx2 = group.items.size() - 1;
					// Without a current item the last item is chosen; otherwise the next one,
					// clamped at the last index.
					int idx = group.current == null ? idx2 : group.items.indexOf(group.current);
					GifItem i = (GifItem) group.items.elementAt(idx == idx2 ? idx : idx + 1);
					if( group.current != i ) {
						if( group.current != null )
							group.current.setHovered(false);

						i.setHovered(true);
						group.current = i;
					}
					break;
				}
			}
		}
		super.processKeyEvent(ke);
	}
}
