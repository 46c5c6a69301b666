/*
 * A drop-down chooser: a text button shows the selected item's images, label and callback data,
 * with a 13-pixel arrow strip painted along the right edge. The items vector holds the choices; a
 * popup list is built afresh from it each time the strip is released while armed, and that list
 * mirrors adds, removes and selections while it exists. Picking in the popup calls back
 * itemStateChanged, which selects the item, hides the list and forwards the event. Actions,
 * prompts and micro-help are delegated to the button, which select refills from the chosen item.
 */
package guitools.component;

import guitools.toolkit.ActionTrigger;
import guitools.toolkit.CurrentListener;
import guitools.toolkit.Unit;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.SystemColor;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

public class GifChoice extends Container implements ItemListener, ActionTrigger {
  private static final long serialVersionUID = -1191536662044639626L;
public static final int DOWNWIDTH = 13;
  Vector items       = new Vector();
  GifList list;

  GifTextButton button = new GifTextButton();

  GifItem selectedItem;
  boolean armed, mouseDown;
  /**
   * Shared by reference with each new popup list's group, so later adds or removes here also reach
   * an open list.
   */
  Vector currentListeners = new Vector();

  ItemListener itemListener;

  public GifChoice() {
    LayoutManager layout = new LayoutManager(){
      public void addLayoutComponent (String name, Component comp){}
      public void removeLayoutComponent(Component comp){}
      public void layoutContainer(Container parent){
        Dimension d = parent.getSize();
        d.width -= DOWNWIDTH; // reserve space for down button display
        // Only the size is set: the button gets the full height and all but the arrow strip's
        // width.
        button.setSize(d);
      }
      public Dimension minimumLayoutSize(Container cont){
        return preferredLayoutSize(cont);
      }
      public Dimension preferredLayoutSize(Container cont){
        Dimension d = new Dimension();
        boolean visible = button.isLabelVisible();
        GifItem item;
        Dimension pd;
        for (int i=0; i<items.size(); i++){
          item = (GifItem)items.elementAt(i);
          // Preferred size is the largest measured item plus the strip: items measuring 40x20 and
          // 60x18 give 73x20, and no items give 13x0.
          pd = GifControl.measure(item.images, visible? item.getLabel(): null, button.getFont(), 5, 3);
          d.width = Math.max(d.width, pd.width);
          d.height = Math.max(d.height, pd.height);
        }
        d.width += DOWNWIDTH; // reserved for down button
        return d;
      }
    };
    setLayout(layout);
    enableEvents(
          AWTEvent.MOUSE_EVENT_MASK  |
          AWTEvent.MOUSE_MOTION_EVENT_MASK);
    add(button);
  }

  public GifChoice(Object obj, Object[] args) {
    this();
    button.setObject(obj);
    button.setArguments(args);
  }

  public boolean isLabelVisible() {
    return button.isLabelVisible();
  }

  public void setLabelVisible(boolean visible) {
    if (visible == button.isLabelVisible()) return;
    button.setLabelVisible(visible);
    // Label visibility changes the measured widths, so a showing chooser is laid out again.
    if(isShowing()){
      invalidate();
      validate();
    }
  }

  public void addNotify() {
    // Copies the selected item into the button before the peer is created, matching what select
    // would have set.
    if (selectedItem != null) {
      button.setImages(selectedItem.images);
      button.setLabel(selectedItem.getLabel());
      button.actionCommand = selectedItem.getActionCommand();
      button.prompt = selectedItem.prompt;
      button.microHelp = selectedItem.microHelp;

    }
    super.addNotify();
  }

  public void paint(Graphics g) {
    Dimension d = getSize();
    if (d.width > 0 && d.height > 0) {
      // Arrow geometry example: width 100 and height 20 give dx 88 and dy 5, so the triangle is
      // (90,9), (97,9), (93,13), moved one pixel right while armed.
      int dy = d.height>>2,
          dx = d.width-DOWNWIDTH+1;
      Polygon pol = new Polygon();
      pol.addPoint    (dx+(armed?3:2)
                   ,dy+4);
      pol.addPoint    (dx+(armed?10:9)
                  , dy+4);
      pol.addPoint    (dx+(armed?6:5)
                   , dy+8);
      g.setColor(SystemColor.control);

      g.fillRect(1, 1, d.width, d.height);
      d.width -= 1; d.height -= 1;
      g.setColor(isEnabled()? SystemColor.textText:SystemColor.textInactiveText);
      g.fillPolygon(pol);
      // The bevel frames only the arrow strip; light and dark swap while armed to look pressed.
      g.setColor(armed?SystemColor.controlDkShadow:SystemColor.controlLtHighlight);
      g.drawLine(dx, 0, d.width-1, 0);
      g.drawLine(dx, 1, dx, d.height-1);
      g.setColor(armed?SystemColor.controlLtHighlight:SystemColor.controlDkShadow);
      g.drawLine(dx, d.height, d.width, d.height);
      g.drawLine(d.width, 0, d.width, d.height-1);
    }
    // super.paint draws the child button over the filled background.
    super.paint(g);
  }

  public void setEnabled(boolean enabled)
  {
	  button.setEnabled(enabled);
	  super.setEnabled(enabled);
  }

  public int getItemCount() {
    return items.size();
  }

  public GifItem getItem(int index) {
    return (GifItem)items.elementAt(index);
  }

  public int indexOf(GifItem item) {
    return items.indexOf(item);
  }

  public int indexOfByName(String name) {
    // Searching from the end returns the highest index when several items share a name.
    for (int i = items.size() - 1; i >= 0; i--) {
      if ( ( (GifItem)items.elementAt(i)).getName().equals(name)) {
        return i;
      }
    }
    return -1;
  }

  public int indexOfByLabel(String label) {
    for (int i = items.size() - 1; i >= 0; i--) {
      if ( ( (GifItem)items.elementAt(i)).label.equals(label)) {
        return i;
      }
    }
    return -1;
  }

  public void add(GifItem item) {
    add(item, -1);
  }

  public void add(GifItem item, int index) {
    if (list != null)
      list.add(item, index);
    // -1 appends; any other index inserts and shifts later items up.
    if (index == -1) {
      items.addElement(item);
    }
    else
      items.insertElementAt(item, index);
    // When nothing is selected, index 0 becomes selected, not necessarily the item just added.
    if(selectedItem == null)
      select(0);
  }

  public void remove(GifItem item) {
    if (list != null)
      list.remove(item);
    items.removeElement(item);
    // Only the field is cleared; the button keeps the removed item's images and label until select
    // runs again.
    if(item == selectedItem)
      selectedItem = null;
  }

  public void remove(int index) {
    // Out-of-range indexes are ignored.
    if (index >= 0 && index < items.size()) {
      if(items.elementAt(index) == selectedItem)
        selectedItem = null;
      items.removeElementAt(index);
      if(list != null)
        list.remove(index);
    }
  }

  public void removeAll() {
    if (list != null)
      list.removeAll();
    items.removeAllElements();
    selectedItem = null;
  }

  public synchronized GifItem getSelectedItem() {
    return selectedItem;
  }

  public int getSelectedIndex(){
    return selectedItem == null? -1: items.indexOf(selectedItem);
  }

  public synchronized void select(int index) {
    // The index must be valid, since Vector.elementAt throws otherwise; select(GifItem) with an
    // unknown item passes -1 and so throws too.
    selectedItem = (GifItem)items.elementAt(index);
    button.setImages(selectedItem.images);
    button.setLabel(selectedItem.getLabel());
    button.actionCommand = selectedItem.getActionCommand();
    button.prompt = selectedItem.prompt;
    button.microHelp = selectedItem.microHelp;

    if (list != null)
      list.select(index);
    invalidate();
    validate();
  }

  public void select(GifItem item) {
    select(items.indexOf(item));
  }

  public synchronized void addMouseListener(MouseListener list){
    // Registered on both the button and the container, so clicks on either the button or the arrow
    // strip reach the listener.
    button.addMouseListener(list);
    super.addMouseListener(list);
  }

  public synchronized void removeMouseListener(MouseListener list){
    button.removeMouseListener(list);
    super.removeMouseListener(list);
  }

  public synchronized void addMouseMotionListener(MouseMotionListener list){
    button.addMouseMotionListener(list);
    super.addMouseMotionListener(list);
  }

  public synchronized void removeMouseMotionListener(MouseMotionListener list){
    button.removeMouseMotionListener(list);
    super.removeMouseMotionListener(list);
  }

  public synchronized void addActionListener(ActionListener l) {
    // Actions come from the button, so action listeners are kept only there.
    button.addActionListener(l);
  }

  public void addItemListener(ItemListener l) {
      itemListener = AWTEventMulticaster.add(itemListener, l);
  }

  public void removeItemListener(ItemListener l) {
      itemListener = AWTEventMulticaster.remove(itemListener, l);
  }

  public synchronized void removeActionListener(ActionListener l) {
    button.removeActionListener(l);
  }

  public void itemStateChanged(ItemEvent e) {
    GifItem item = (GifItem)e.getItemSelectable();
    int index = items.indexOf(item);
    // Deselecting the current item moves the selection elsewhere so one item stays selected: with
    // 3 items, deselecting index 0 selects index 2, and any other index selects index 0.
    if(item == selectedItem && e.getStateChange() == ItemEvent.DESELECTED)
      select(index==0?items.size()-1:0);
    else
      select(index);
    // Assumes the popup exists, which holds when the event comes from the list this chooser
    // registered on.
    list.setVisible(false);
    if (itemListener != null)
      itemListener.itemStateChanged(e);
  }

  protected void processMouseEvent(MouseEvent e) {
    if (isEnabled() && !e.isMetaDown() && !e.isAltDown()) {
      switch (e.getID()) {
      case MouseEvent.MOUSE_PRESSED:
        mouseDown = true;
        pressed(mouseDown);
        break;

      case MouseEvent.MOUSE_RELEASED:
        mouseDown = false;
        // The popup opens only if still armed at release; dragging off the strip disarms it.
        if (armed) {
          pressed(mouseDown);
          if(items.size() > 0){
            // Any previous popup is emptied, disposed and detached before a fresh one is built, so
            // each chooser has at most one.
            if (list != null){
              list.removeAll();
              list.dispose();
              list.getParent().remove(list);
            }
            list = GifList.getGifList(this);
            list.pack();
            list.setFont(getFont());
            list.group.currentListeners = currentListeners;
            list.addItemListener(this);
            for (int i = 0; i < items.size(); i++) {
              GifItem item = (GifItem)items.elementAt(i);
              list.add(item);
            }
            // With no selection, the first item is chosen before the list is shown.
            selectedItem = selectedItem != null? selectedItem: (GifItem)items.elementAt(0);
            list.select(selectedItem);
            select(selectedItem);
            Point p = getLocationOnScreen();
            Dimension  s = getSize(),
                       ps = list.getPreferredSize(),
                       ss = Unit.screenSize();
            // x is clamped to the screen, and y puts the list below the chooser in the top half of
            // the screen and above it otherwise: on a 1024x768 screen, a chooser at (1000,600)
            // sized 80x20 with a 150x100 list gives (874,500).
            p.x = p.x<0?0:p.x+ps.width>ss.width?ss.width-ps.width: p.x;
            p.y = p.y<ss.height/2?p.y+s.height:p.y-ps.height;
            list.setLocation(p);
            list.setVisible(true);
          }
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
      // Armed only while dragging strictly inside the strip, which starts 12 pixels from the right
      // edge.
      pressed(x>(s.width-DOWNWIDTH+1) && x<s.width && y>0 && y<s.height);
    }

    super.processMouseMotionEvent(e);
  }

  protected void pressed(boolean armed) {
    if (this.armed != armed) {
      this.armed = armed;
      Dimension s = getSize();
      // Repaints only the strip area, one pixel wider than DOWNWIDTH.
      repaint(s.width-DOWNWIDTH+1, 0, DOWNWIDTH+1, s.height);
    }
  }

  public void setMethod(Method method) {
    button.setMethod(method);
  }

  public void setObject(Object obj) {
    button.setObject(obj);
  }

  public void setArguments(Object[] args) {
    button.setArguments(args);
  }

  public Object[] getArguments() {
    return button.getArguments();
  }

  public Object invoke() throws IllegalAccessException, IllegalArgumentException,
                                InvocationTargetException {
    return button.invoke();
  }

  public void setPrompt(String prompt) {
    button.setPrompt(prompt);
  }

  public String getPrompt() {
    return button.getPrompt();
  }

  public void setMicroHelp(String microHelp) {
    button.setMicroHelp(microHelp);
  }

  public String getMicroHelp() {
    return button.getMicroHelp();
  }

  public void addCurrentListener(CurrentListener cl){
    currentListeners.addElement(cl);
  }

  public void removeCurrentListener(CurrentListener cl){
    currentListeners.removeElement(cl);
  }

  public boolean isDropDown() {
    // True only while a popup exists and is on screen.
    return list != null && list.isVisible();
  }

  protected String paramString(){
    return super.paramString() + ",current=" + getSelectedItem();
  }

}
