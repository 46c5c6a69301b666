/*
 * A toggle button for GifGroup that paints an image with an optional text label beside it, based
 * on GifControl. Three flags drive painting: state (selected), hovered and pressed. Depending on
 * them, it fills the background and draws a raised or sunk 3D border. GifGroup sets hover through
 * setHovered and press through pressed. It can also hold a reflective method, a target and
 * arguments. When it processes an ItemEvent, the event is placed in args[0], the method is
 * invoked, and then any item listeners are called.
 */
package guitools.component;

import guitools.toolkit.StateTrigger;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.ItemSelectable;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import jet.log.JRLogger;

public class GifItem extends GifControl
                     implements ItemSelectable, StateTrigger
{
  private static final long serialVersionUID = -1191536662044639626L;

  public static final int NORMAL = 0;
  public static final int RAISED = 1;
  public static final int SUNK = 2;
  /**
   * Space between the image and the label, also used as the label's right margin.
   */
  private static final int TEXT_GAP = 10;
  boolean state;
  String label;
  transient ItemListener itemListener;
  protected Method method;
  protected Object obj;
  protected Object[] args;
  String prompt;
  String microHelp;
  /**
   * Background colour for a selected item when it is neither hovered nor pressed.
   */
  public static final Color taggleColor=new Color(224, 224, 224);
  private static JRLogger log = JRLogger.getLogger(GifItem.class.getName());

  public GifItem() { this(""); }
  public GifItem(String gifName)
  {
    this(gifName, "");
  }
  public GifItem(String gifName, String label)
  {
    super(gifName);
    this.label=label;
    enableEvents(AWTEvent.ITEM_EVENT_MASK);
  }
  public GifItem(String gifName, Object obj, Object[] args,
                        String microHelp, String prompt)
  {
    this(gifName, "", obj, args, microHelp, prompt);
  }
  public GifItem(String gifName, String label, Object obj, Object[] args,
                        String microHelp, String prompt)
  {
    this(gifName, label);
    this.obj = obj;
    this.args = args;
    this.prompt = prompt;
    this.microHelp = microHelp;
  }
  public GifItem(Image image)
  {
    this(image, "");
  }
  public GifItem(Image image, String label)
  {
    super(image);
    this.label=label;
    enableEvents(AWTEvent.ITEM_EVENT_MASK);
  }
  public GifItem(Image image, Object obj, Object[] args,
                        String microHelp, String prompt)
  {
    this(image, "", obj, args, microHelp, prompt);
  }
  public GifItem(Image image, String label, Object obj, Object[] args,
                        String microHelp, String prompt)
  {
    this(image, label);
    this.obj = obj;
    this.args = args;
    this.prompt = prompt;
    this.microHelp = microHelp;
  }
  public Dimension getPreferredSize()
  {
    // Includes the label in the size, with the measurement rules of GifControl.measure using this
    // item's font.
    return measure(images, label, getFont(), TEXT_GAP, 3);
  }
   public void paint(Graphics g)
   {
     Dimension size = getSize();
     if(size.width > 0 && size.height > 0)
     {
	// The lighter background marks a selected item only while the mouse is not over it or pressing
	// it.
	g.setColor(state && !hovered && !pressed
		   ?taggleColor
		   :SystemColor.control);
        // Filling starts at 1,1, so the left and top pixel rows are left to the border.
        g.fillRect(1,1,size.width-1,size.height-1);
        // Contents shift one pixel right and down while pressed, which gives the pushed-in look.
        drawImage(g, 3 + (pressed ? 1 : 0), 3 + (pressed ? 1 : 0));
        if(label != null)
    {
      // The label starts after the image and the gap; for example, with a 16-pixel image and no
      // press, the offset is 3+16+10 = 29.
      int offset = 3 + (pressed ? 1 : 0) +
                   (images != null ? images[0].getWidth(this) + TEXT_GAP : 0);
        guitools.Painter.drawText(g, new Rectangle(offset, 3, size.width - offset -
                                          TEXT_GAP - 1,
                                          size.height - 6 - 1), label,
                       getFont(), isEnabled() ? getForeground() :
                         SystemColor.inactiveCaption,
                         false, false, false, 4
                       );
    }
        if(pressed || hovered || state)
        {
          size.width--;
          size.height--;
          g.setColor(SystemColor.control);
          // The border is raised only for a hovered item that is neither pressed nor selected; it
          // is sunk in every other case.
          g.draw3DRect(0, 0, size.width, size.height, !pressed && !state);
    // For a selected item at rest, two extra lines in the control colour run along the inner
    // bottom and right edges.
    if(!pressed && !hovered)
          {
            g.drawLine(1, size.height - 1, size.width - 1, size.height - 1);
            g.drawLine(size.width - 1, 1, size.width - 1, size.height - 2);
              }
        }
      }
   }
  public synchronized void setLabel(String label)
  {
    // Repaints only on a real change; a null on either side always counts as a change.
    if(this.label == null ||
       label == null ||
       !label.equals(this.label))
    {
      this.label = label;
      repaint();
    }
  }
  public String getLabel() { return label; }
  public boolean getState() { return state; }
  public void setState(boolean state)
  {
    if(this.state == state) return;
    this.state = state;
    repaint();
  }
  public String getActionCommand()
  {
    // Falls back to the label when no action command has been set; GifGroup matches items by this
    // value.
    return (actionCommand == null) ? label : actionCommand;
  }
  public Object[] getSelectedObjects()
  {
    // Returns null when not selected, and a one-element array holding this item otherwise.
    if(!state)return null;
    GifItem[] items=new GifItem[1];
    items[0]=this;
    return items;
  }
  public void setMethod(Method method)
  {
    this.method = method;
  }
  public void setObject(Object obj)
  {
    this.obj = obj;
  }
  public void setArguments(Object[] arguments)
  {
    this.args = arguments;
  }
  public Object[] getArguments()
  {
    return args;
  }
  /**
   * Calls the bound method on the stored target with the stored arguments; the method must have
   * been set first.
   */
  public Object invoke() throws IllegalAccessException,
         IllegalArgumentException, java.lang.reflect.InvocationTargetException
  {
    return method.invoke(obj, args);
  }
  public void setPrompt(String prompt)
  {
    this.prompt = prompt;
  }
  public String getPrompt()
  {
    return prompt;
  }
  public void setMicroHelp(String microHelp)
  {
    this.microHelp = microHelp;
  }
  public String getMicroHelp()
  {
    return microHelp;
  }
  public synchronized void addItemListener(ItemListener l)
  {
    itemListener = AWTEventMulticaster.add(itemListener, l);
  }
  public synchronized void removeItemListener(ItemListener l)
  {
    itemListener = AWTEventMulticaster.remove(itemListener, l);
  }
  protected void processEvent(AWTEvent e)
  {
    if(e instanceof ItemEvent) processItemEvent((ItemEvent)e);
    else super.processEvent(e);
  }
  protected void processItemEvent(ItemEvent e)
  {
    // Needs the method, the target and an argument array with at least one slot. The event
    // overwrites args[0] in that same array.
    if(method != null && obj != null && args != null)
    {
      // the event is passed to the bound method as its first argument
      args[0] = e;
      try
      {
        method.invoke(obj, args);
      }
      catch(IllegalAccessException er)
      {
        if (log.isErrorEnabled()) {
          log.error("", er);
        }
      }
      catch(IllegalArgumentException er)
      {
        if (log.isErrorEnabled()) {
          log.error("", er);
        }
      }
      catch(java.lang.reflect.InvocationTargetException er)
      {
        if (log.isErrorEnabled()) {
          log.error("", er.getTargetException());
        }
      }
    }
    if(itemListener != null) itemListener.itemStateChanged(e);
  }
  /**
   * Losing the hover also clears pressed. A selected item is fully repainted because its
   * background depends on the hover. Other items only have their border redrawn: sunk if hovered
   * and pressed, raised if hovered, and cleared otherwise.
   */
  void setHovered(boolean hovered)
  {
    if(this.hovered == hovered) return;
    this.hovered = hovered;
    pressed = hovered ? pressed : false;
    if(state) repaint();
    else drawBorder(hovered ? pressed ? 2 : 1 : 0);
  }
  protected void pressed(boolean pressed)
  {
    if(this.pressed == pressed) return;
    this.pressed = pressed;
    // A press always marks the item as hovered; a release leaves the hover as it was.
    hovered = this.pressed ? true : hovered;
    repaint();
  }
  // type 0 clears the border, 1 draws it raised, 2 sunk
  void drawBorder(int type)
  {
    // Draws outside paint through a fresh Graphics, which is null while the component is not
    // displayable. It is disposed in finally so it is released even if drawing fails.
    Graphics g = getGraphics();
    if(g == null) return;
    try
    {
      Dimension size = getSize();
      size.width--;
      size.height--;
      g.setColor(SystemColor.control);
      if(type == 0)
        g.drawRect(0, 0, size.width, size.height);
      else g.draw3DRect(0, 0, size.width, size.height, type == 1);
    }
    finally
    {
      g.dispose();
    }
  }
}
