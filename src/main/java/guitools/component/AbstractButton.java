/*
 * Base AWT button that tracks enabled, pressed and toggled state from its own mouse events and
 * fires an ActionEvent when a click completes. A press sets pressed and toggled. Leaving and
 * re-entering while held clears and restores toggled. A release clears both and notifies listeners
 * only if the button is enabled and the pointer is still inside. paint fills the background, then
 * calls paintInterior and paintBorder, which subclasses override to draw their content.
 */
package guitools.component;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class AbstractButton extends GuiComponent implements  MouseListener
{
	private boolean enabled = true;
	private boolean borderPainted = true;
	private boolean toggled = false;
	/**
	 * Package-visible; true only from a press on an enabled button until the next release.
	 */
	boolean pressed = false;

	private String actionCommand = null;
	private ActionListener actionListener=null;

	public AbstractButton()
	{
		addMouseListener(this);
	}

	public boolean isFocusTraversable()
	{
		return true;
	}

	public void setActionCommand(String command)
	{
		actionCommand=command;
	}
	
	public String getActionCommand()
	{
		return actionCommand;
	}
	public synchronized void addActionListener(ActionListener l)
	{
		// AWTEventMulticaster chains listeners, so this field is null, one listener or a
		// multicaster.
		actionListener = AWTEventMulticaster.add(actionListener, l);
	}

	public synchronized void removeActionListener(ActionListener l)
	{
		actionListener = AWTEventMulticaster.remove(actionListener, l);
	}

	public void setEnabled(boolean nowEnabled)
	{
		if(enabled!=nowEnabled)
		{
			enabled=nowEnabled;
			if(!enabled)
			{
				// Disabling clears press state, so a later release does not fire and the button is
				// not drawn sunken.
				pressed=false;
				toggled = false;
			}
			repaint();
		}
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	public void setToggled(boolean on)
	{
		if(toggled!=on)
		{
			toggled = on;
			repaint();
		}
	}

	public boolean isToggled()
	{
		return toggled;
	}
	public boolean isPressed()
	{
		return pressed;
	}

	public void setBorderPainted(boolean show)
	{
		if(borderPainted!=show)
		{
			borderPainted = show;
			repaint();
		}
	}

	public boolean isBorderPainted()
	{
		return borderPainted;
	}

	// MouseListener
	public void mouseClicked(MouseEvent event)
	{
	}	

	public void mouseEntered(MouseEvent event)
	{
		if(enabled)
		{
			// Re-entering while still held restores the sunken look that mouseExited removed.
			if(pressed)setToggled(true);
		}
	}

	public void mouseExited(MouseEvent event)
	{
		if(enabled)
		{
			if(pressed)setToggled(false);
		}
	}

	public void mousePressed(MouseEvent event)
	{
		if(enabled)
		{
			pressed = true;
			setToggled(true);
		}
	}

	public void mouseReleased(MouseEvent event)
	{
		if(pressed) 
		{
			pressed = false;
			setToggled(false);
			if(enabled)
			{
				// contains tests the release point, so dragging off the button before releasing
				// cancels the click.
				if(actionListener!=null && contains(event.getPoint()))
				{
					actionListener.actionPerformed(new ActionEvent(this,ActionEvent.ACTION_PERFORMED,
							actionCommand));
				}
			}
		}
	}

	// painting
	protected void paintInterior(Graphics g)
	{
	}

	protected void paintBorder(Graphics g)
	{
		Dimension size = getSize();
		Color bg = getBackground();
		if(borderPainted)
		{
			// paint border
			g.setColor(bg.brighter());
			// When toggled, the light edges go bottom and right and the dark edges top and left,
			// so the bevel looks sunken instead of raised.
			if(toggled)
			{
				g.drawLine(size.width-1,1,size.width-1,size.height-1);
				g.drawLine(1,size.height-1,size.width-1,size.height-1);
			}
			else
			{
				g.drawLine(0,0,0,size.height-2);
				g.drawLine(0,0,size.width-2,0);
			}
			g.setColor(bg.darker());
			if(toggled)
			{
				g.drawLine(0,0,0,size.height-1);
				g.drawLine(0,0,size.width-1,0);
			}
			else
			{
				g.drawLine(size.width-1,0,size.width-1,size.height-1);
				g.drawLine(0,size.height-1,size.width-1,size.height-1);
			}
		}
	}

	/**
	 * Final, so subclasses change drawing only through paintInterior and paintBorder.
	 */
	public final void paint(Graphics g)
	{
		Dimension size = getSize();
		g.setColor(getBackground());
		g.fillRect(0,0,size.width,size.height);

		paintInterior(g);
		paintBorder(g);		
	}


}
