/*
 * Implements a component with a delayed tooltip. Setting non-empty tip text enables mouse events,
 * and once the component is displayable a TipWindow is created, owned by the nearest Frame
 * ancestor. A mouse move while the tip is hidden starts a TipThread. After TIP_DELAY milliseconds
 * that thread calls hideTip, which packs, places and shows the window near the pointer. Exiting or
 * pressing the mouse cancels the thread and hides the window. removeNotify, or clearing the text,
 * stops the thread and disposes the window.
 */
package guitools.component;

import com.mirevo.util.JWLog;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.MouseEvent;

public class GuiComponent extends Component
{
	private static final int TIP_DELAY = 400;

	/**
	 * Runs on its own thread. If interrupted, it logs at level 2 when that level is enabled and
	 * still calls hideTip.
	 */
	class TipThread extends Thread
	{
		public void run()
		{
			try {
				sleep(TIP_DELAY);
			} catch( InterruptedException ie ) {
				if( JWLog.isError(2) )
					JWLog.error(2, ie);
			}
			hideTip();
		}
	}

	/**
	 * Disabled, with no layout; sized only by its text.
	 */
	class TipWindow extends Window
	{
		private int padX = 3;
		private int padY = 1;

		TipWindow(Frame f)
		{
			super(f);
			setLayout(null);
			setEnabled(false);
		}

		public Dimension getPreferredSize()
		{
			FontMetrics fm = getFontMetrics(getFont());
			// Example: text 60 px wide in a font 15 px high gives a 66 x 17 window.
			return new Dimension(fm.stringWidth(tipText) + padX * 2 , fm.getHeight() + padY * 2);
		}

		public Dimension getMinimumSize()
		{
			return getPreferredSize();
		}

		public void paint(Graphics g)
		{
			Dimension size = getSize();
			FontMetrics fm = getFontMetrics(getFont());
			g.drawRect(0, 0, size.width - 1, size.height - 1);
			// The baseline sits above the bottom padding, the descent and the 1 px border.
			g.drawString(tipText, padX, size.height - padY - fm.getDescent() - 1);
		}
	}

	private String tipText = null;
	/**
	 * Pointer position inside this component from the move that started the timer;
	 * computeTipLocation adds it to the screen location.
	 */
	private Point tipOffset;
	private TipThread tipThread = null;
	private TipWindow tipWindow = null;

	private boolean hasTipText()
	{
		return tipText != null && tipText.length() > 0;
	}

	public void addNotify()
	{
		super.addNotify();

		// Creates the window here when tip text was set before the component became displayable.
		if( hasTipText() )
			createTipWindow();
	}

	public void removeNotify()
	{
		super.removeNotify();

		if( tipThread != null && tipThread.isAlive() ) {
			tipThread.stop();
			tipThread = null;
		}
		if( tipWindow != null ) {
			tipWindow.dispose();

			tipWindow = null;
		}
	}

	public String getToolTipText()
	{
		return tipText;
	}

	public void setToolTipText( String s )
	{
		tipText = s;
		// Null or empty text clears the tip. Mouse masks stay enabled afterwards, but processEvent
		// ignores events while there is no text.
		if( hasTipText() ) {
			if( isDisplayable() && tipWindow == null ) {
				createTipWindow();
			}
			enableEvents(AWTEvent.MOUSE_EVENT_MASK);
			enableEvents(AWTEvent.MOUSE_MOTION_EVENT_MASK);
		} else {
			if( tipThread != null && tipThread.isAlive() ) {
				tipThread.stop();
				tipThread = null;
			}
			if( tipWindow != null ) {
				tipWindow.dispose();
				tipWindow = null;
			}
		}
	}

	protected void processEvent( AWTEvent e )
	{
		if( hasTipText() ) {
			int id = e.getID();
			// Each move cancels a pending timer. A new one starts only while a window exists and
			// is hidden, so moves over a visible tip do not restart it.
			if( id == MouseEvent.MOUSE_MOVED ) {
				if( tipThread != null && tipThread.isAlive() ) {
					tipThread.stop();
					tipThread = null;
				}
				if( tipWindow != null && !tipWindow.isShowing() ) {
					tipOffset = ((MouseEvent) e).getPoint();
					tipThread = new TipThread();
					tipThread.start();
				}
			} else if( id == MouseEvent.MOUSE_EXITED || id == MouseEvent.MOUSE_PRESSED ) {
				if( tipThread != null && tipThread.isAlive() ) {
					tipThread.stop();
					tipThread = null;
				}
				if( tipWindow != null && tipWindow.isShowing() ) {
					tipWindow.setVisible(false);
				}
			}
		}
		super.processEvent(e);
	}

	private void hideTip()
	{
		if( tipWindow != null ) {
			tipWindow.pack();
			Point loc = computeTipLocation();
			tipWindow.removeNotify();
			// The location is null when the component is not showing, in which case the tip stays
			// hidden.
			if( loc != null ) {
				tipWindow.setLocation(loc);
				tipWindow.setVisible(true);
			}
		}

		if( tipThread != null ) {
			tipThread.stop();
			tipThread = null;
		}
	}

	private void createTipWindow()
	{
		Container parent = getParent();
		// Without a Frame ancestor, tipWindow stays null and no tip is ever shown.
		while( parent != null && !(parent instanceof Frame) ) {
			parent = parent.getParent();
		}

		if( parent != null ) {
			tipWindow = new TipWindow((Frame) parent);
		}
	}

	private Point computeTipLocation()
	{
		Point loc = null;

		if( isShowing() ) {
			// Example: component at screen (100, 200) with offset (10, 5) gives (110, 225). Each
			// axis is then clamped so the tip ends 5 px inside the screen; with a 1024 px wide
			// screen and a 120 px wide tip, x is at most 899.
			loc = getLocationOnScreen();
			loc.x += tipOffset.x;
			loc.y += tipOffset.y + 20;

			Dimension ssize = Toolkit.getDefaultToolkit().getScreenSize();
			Dimension size = tipWindow.getSize();
			loc.x = Math.min(loc.x, ssize.width - size.width - 5);
			loc.y = Math.min(loc.y, ssize.height - size.height - 5);
		}
		return loc;
	}
}
