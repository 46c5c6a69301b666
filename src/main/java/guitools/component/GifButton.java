/*
 * A clickable image or label button that draws its own raised or sunken bevel and, on a completed
 * click, calls an optional reflected method and then notifies AWT action listeners. Mouse presses,
 * drags and releases update the down flag, which drives painting; a release while down builds an
 * ActionEvent and sends it through processEvent to processActionEvent. The method, target object
 * and argument array must all be set before the reflected call happens, and the label constructors
 * leave the method unset.
 */
package guitools.component;

import guitools.toolkit.ActionTrigger;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import jet.log.JRLogger;

public class GifButton extends GifControl implements ActionTrigger, Runnable {
  private static final long serialVersionUID = -4323158969390659204L;
protected Method method;
  protected Object obj;
  protected Object[] args;
  String prompt, microHelp;
  transient ActionListener actionListener;
  private static JRLogger log = JRLogger.getLogger(GifButton.class.getName());
  ActionEvent event;
  /**
   * down is the drawn state; mouseDown remembers that the button is held, so re-entering the
   * bounds during a press shows it sunken again.
   */
  boolean down, mouseDown;

  /**
   * Constructs a button with the specified label.
   * @param label the label of the button, or null for no label
   */
  public GifButton(String label) {
    super(label);
    enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
  }

  public GifButton(){
    this("");
  }
  public GifButton(String label, Object obj, Object[] args,
                   String microHelp, String prompt) {
    this(label);
    this.obj = obj;
    this.args = args;
    this.prompt = prompt;
    this.microHelp = microHelp;
  }

  public GifButton(Image image){
    super(image);
    enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
  }

  public GifButton(Image image, Object obj, Object[] args,
                   String microHelp, String prompt){
    this(image);
    this.obj = obj;
    this.args = args;
    this.prompt = prompt;
    this.microHelp = microHelp;
  }

  public void paint(Graphics g) {
    Dimension d = getSize();
    if (d.width > 0 && d.height > 0) {
      g.setColor(SystemColor.control);
      g.fillRect(1, 1, d.width - 1, d.height - 1);
      if (images != null && images[0] != null) {
          int ih = images[0].getHeight(this);
          // The image sits 3 pixels from the left and is centred vertically, shifting one pixel
          // right and down while pressed: height 20 with a 16-pixel image draws at y 2, or 3 when
          // down.
          drawImage(g, 3 + (down ? 1 : 0),
                       (d.height - ih) / 2 + (down ? 1 : 0));
      }      d.width--; d.height--;
      // Light top-left and dark bottom-right edges give a raised look; swapping the colours while
      // down makes it look sunken.
      g.setColor(down?SystemColor.controlDkShadow:SystemColor.controlLtHighlight);
      g.drawLine(0, 0, d.width-1, 0);
      g.drawLine(0, 1, 0, d.height-1);
      g.setColor(down?SystemColor.controlLtHighlight:SystemColor.controlDkShadow);
      g.drawLine(0, d.height, d.width, d.height);
      g.drawLine(d.width, 0, d.width, d.height-1);
    }
  }

  public void setMethod(Method method){
    this.method = method;
  }

  public void setObject(Object obj) {
    this.obj = obj;
  }

  public void setArguments(Object[] args) {
    this.args = args;
  }

  public Object[] getArguments() {
    return args;
  }

  public Object invoke() throws IllegalAccessException, IllegalArgumentException,
                                InvocationTargetException {
    // Unlike a click, this passes args unchanged and lets reflection exceptions reach the caller.
    return method.invoke(obj, args);
  }

  public void setPrompt(String prompt) {
    this.prompt = prompt;
  }

  public String getPrompt() {
    return prompt;
  }

  public void setMicroHelp(String microHelp) {
    this.microHelp = microHelp;
  }

  public String getMicroHelp() {
    return microHelp;
  }

  public synchronized void addActionListener(ActionListener l) {
    actionListener = AWTEventMulticaster.add(actionListener, l);
  }

  public synchronized void removeActionListener(ActionListener l) {
    actionListener = AWTEventMulticaster.remove(actionListener, l);
  }

  protected void processEvent(AWTEvent e) {
    if (e instanceof ActionEvent) {
      processActionEvent((ActionEvent)e);
    }

    super.processEvent(e);
  }

  public void run(){
    processActionEvent (event);
  }

  protected void processActionEvent(ActionEvent e) {
    // The reflected call only happens when all three are set; its failures are logged, and action
    // listeners are still notified afterwards.
    if(method != null && obj != null && args != null){
      // The event replaces the first argument on every click, so args must hold at least one
      // element and its first slot is reserved for the event.
      args[0] = e;
      try{
        method.invoke(obj, args);
      } catch (IllegalAccessException iae){
        if (log.isErrorEnabled()) log.error("", iae);
      } catch (IllegalArgumentException iare){
        if (log.isErrorEnabled()) log.error("", iare);
      } catch (InvocationTargetException ite){
        if (log.isErrorEnabled()) log.error("", ite.getTargetException());
      }
    }
    if (actionListener != null){
      actionListener.actionPerformed(e);
    }
  }

  protected void processMouseEvent(MouseEvent e) {
    // Meta-flagged clicks (in AWT also the right button) and Alt clicks skip the state changes
    // here but still go on to the superclass.
    if (isEnabled() && !e.isMetaDown() && !e.isAltDown()) {
      switch (e.getID()) {
      case MouseEvent.MOUSE_PRESSED:
        mouseDown = true;
        pressed(mouseDown);
        break;

      case MouseEvent.MOUSE_RELEASED:
        mouseDown = false;
        // An action fires only if the button was still shown pressed at release, so dragging off
        // before letting go cancels the click.
        if (down) {
          pressed(mouseDown);
          processEvent(new ActionEvent( this, ActionEvent.ACTION_PERFORMED, actionCommand,
              e.getModifiers()));
        }
        break;

      case MouseEvent.MOUSE_EXITED:
        pressed(false);
        break;

      case MouseEvent.MOUSE_ENTERED:
        pressed(mouseDown);
        break;
      }
    }

    super.processMouseEvent(e);
  }

  protected void processMouseMotionEvent(MouseEvent e) {
    if (isEnabled() && !e.isMetaDown() && !e.isAltDown()
        && e.getID() == MouseEvent.MOUSE_DRAGGED) {
      int x = e.getX();
      int y = e.getY();
      Dimension s = getSize();
      // Strict comparisons mean a pointer on the left or top edge pixel counts as outside.
      pressed(x>0 && x<s.width && y>0 && y<s.height);
    }

    super.processMouseMotionEvent(e);
  }

  protected void pressed(boolean pressed) {
    // Repaints only on an actual change of state, avoiding a redraw for every drag event.
    if (down != pressed) {
      down = pressed;
      repaint();
    }
  }


}
