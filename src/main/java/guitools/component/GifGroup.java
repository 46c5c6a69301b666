/*
 * Groups GifItem buttons into a toggle set that is driven by mouse input. Each added item gets
 * this group as its mouse and motion listener. Moving or dragging over an item makes it the
 * "current" (hovered) item and notifies CurrentListeners. Releasing the mouse over a pressed
 * current item flips that item's selection and sends an ItemEvent first to the item and then to
 * the group's listeners. The selection is an int array of positions in items: single mode holds at
 * most one entry, multiple mode appends entries, and removals shift the stored positions so they
 * stay aligned. The reflective ListTrigger methods do nothing here.
 */
package guitools.component;

import guitools.toolkit.ActionTrigger;
import guitools.toolkit.CurrentListener;
import guitools.toolkit.ListTrigger;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Component;
import java.awt.ItemSelectable;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

public class GifGroup implements MouseListener, MouseMotionListener,
                                 ItemSelectable, ListTrigger
{
  /**
   * GifItem instances in display order; the positions in selectedIndexes refer to this list.
   */
  Vector items;
  boolean multipleMode;
  boolean pressed;
  /**
   * Kept in the order of selection; it is replaced with a new array on each change rather than
   * edited in place.
   */
  int[] selectedIndexes;
  /**
   * The hovered item, or null; only setCurrent assigns a non-null value to it.
   */
  GifItem current;
  transient ItemListener itemListener;
  Vector currentListeners;

  public GifGroup() { this(false); }
  public GifGroup(boolean multipleMode)
  {
    items = new Vector();
    selectedIndexes = new int[0];
    currentListeners = new Vector();
    this.multipleMode = multipleMode;
  }
  /**
   * Returns -1 when nothing is selected or when more than one item is selected.
   */
  public int getSelectedIndex()
  {
    return (selectedIndexes.length == 1) ? selectedIndexes[0] : -1;
  }
  public int[] getSelectedIndexes()
  {
    return selectedIndexes;
  }
  public GifItem getSelectedItem()
  {
    int index = getSelectedIndex();
    return (index >= 0 && index < items.size()) ?
      (GifItem)items.elementAt(index) : null;
  }
  public GifItem[] getSelectedItems()
  {
    GifItem[] selectedItems = new GifItem[selectedIndexes.length];
    for(int i = 0; i < selectedIndexes.length; i++)
    {
      selectedItems[i] = (GifItem)items.elementAt(selectedIndexes[i]);
    }
    return selectedItems;
  }
  /**
   * Only selection-change calls update the items' state flags; no ItemEvent is sent from here.
   * Positions outside 0..size-1 are ignored, except -1, which clears the selection.
   */
  public synchronized void select(int index)
  {
    if(index >= 0 && index < items.size())
    {
      if(!multipleMode)
      {
        // Single mode: the previously selected item is turned off before the new position replaces
        // it, and selecting the same position again returns early.
        if(selectedIndexes.length == 1)
        {
          if(selectedIndexes[0] == index)
            return;
          ((GifItem)items.elementAt(selectedIndexes[0])).setState(false);
        }
        else selectedIndexes = new int[1];
        selectedIndexes[0] = index;
      }
      else
      {
        // Multiple mode: a position that is already selected is left alone; otherwise it is
        // appended, so [2,5] with select(7) becomes [2,5,7].
        for(int i = selectedIndexes.length - 1; i >= 0; i--)
          if(selectedIndexes[i] == index) return;
        int[] temp = new int[selectedIndexes.length + 1];
        System.arraycopy(selectedIndexes, 0, temp, 0, selectedIndexes.length);
        temp[selectedIndexes.length] = index;
        selectedIndexes = temp;
      }
      ((GifItem)items.elementAt(index)).setState(true);
    }
    else if(index == -1)
    {
      // -1 clears the whole selection
      if(!multipleMode)
        {
          if(selectedIndexes.length == 1)
          ((GifItem)items.elementAt(selectedIndexes[0])).setState(false);
        }
        else
        {
        for(int i = selectedIndexes.length - 1; i >= 0; i--)
          ((GifItem)items.elementAt(selectedIndexes[i])).setState(false);
        }
      selectedIndexes = new int[0];
    }
  }
  public void select(GifItem item)
  {
    select(items.indexOf(item));
  }
  /**
   * Searches from the last item backwards, so when several items share an action command, the one
   * with the highest position is selected.
   */
  public void select(String label)
  {
    for(int i = items.size() - 1; i >= 0; i--)
    {
      if (((GifItem)items.elementAt(i)).getActionCommand().equals
          (label))
      {
        select(i);
        break;
      }
    }
  }
  public void deselect(String label)
  {
    for(int i = items.size() - 1; i >= 0; i--)
    {
      if (((GifItem)items.elementAt(i)).getActionCommand().equals
          (label))
      {
        deselect(i);
        break;
      }
    }
  }
  /**
   * Removes a matching entry and closes the gap, so [2,5,7] with deselect(5) becomes [2,7]. A
   * position that is not selected changes nothing.
   */
  public synchronized void deselect(int index)
  {
    for(int i = selectedIndexes.length - 1; i >= 0; i--)
    {
      if(selectedIndexes[i] == index)
      {
        int[] temp = new int[selectedIndexes.length - 1];
        System.arraycopy(selectedIndexes, 0, temp, 0, i);
        System.arraycopy(selectedIndexes, i + 1, temp, i,
                         selectedIndexes.length - (i + 1));
        selectedIndexes = temp;
        // The item's state is cleared only when the position is within the list.
        if(index >= 0 && index < items.size())
          ((GifItem)items.elementAt(index)).setState(false);
        break;
      }
    }
  }
  public void deselect(GifItem item)
  {
    deselect(items.indexOf(item));
  }
  public boolean isIndexSelected(int index)
  {
    for(int i = selectedIndexes.length - 1; i >= 0; i--)
      if(selectedIndexes[i] == index)
        return true;
    return false;
  }
  public boolean isMultipleMode()
  {
    return multipleMode;
  }
  public synchronized void setMultipleMode(boolean multiple)
  {
    if(multipleMode != multiple)
    {
      // Leaving multiple mode keeps only the first entry in the array, so [4,1,6] becomes [4].
      // Each deselect shrinks the array, and the descending loop index stays valid.
      if(multipleMode)
      {
        for(int i = selectedIndexes.length - 1; i > 0; i--)
          deselect(selectedIndexes[i]);
      }
      multipleMode = multiple;
    }
  }
  /**
   * The group must listen to the item's mouse events, because all hover, press and toggle handling
   * happens here.
   */
  public void add(GifItem item)
  {
    items.addElement(item);
    item.addMouseListener(this);
    item.addMouseMotionListener(this);
  }
  public void add(Object item)
  {
    add((GifItem)item);
  }
  public void insert(GifItem item, int index)
  {
    items.insertElementAt(item, index);
    item.addMouseListener(this);
    item.addMouseMotionListener(this);
  }
  public void insert(Object item, int index)
  {
    this.insert((GifItem)item, index);
  }
  /**
   * An item that is not in the group only has the group's listeners detached.
   */
  public void remove(GifItem item)
  {
    int position = items.indexOf(item);
    if(position >= 0)
      remove(position);
    else
    {
      item.removeMouseListener(this);
      item.removeMouseMotionListener(this);
    }
  }
  public void remove(Object item)
  {
    this.remove((GifItem)item);
  }

  /**
   * The selection entry is removed first, while the position still names the right item, and only
   * then is the list shortened.
   */
  public void remove(int position)
  {
    deselect(position);
    GifItem item = (GifItem)items.elementAt(position);
    item.removeMouseListener(this);
    item.removeMouseMotionListener(this);
    items.removeElementAt(position);
    shiftSelection(position);
  }
  /**
   * Moves later selected positions down by one after a removal; for example, [2,7] after removing
   * position 5 becomes [2,6].
   */
  private void shiftSelection(int position)
  {
    int[] temp = selectedIndexes.clone();
    for(int i = temp.length - 1; i >= 0; i--)
      if(temp[i] > position) temp[i]--;
    selectedIndexes = temp;
  }
  /**
   * Detaches the listeners from each item and clears both the items list and the selection.
   */
  public void removeAll()
  {
    for(int i=items.size()-1;i>=0;i--)
    {
      GifItem item = (GifItem)items.elementAt(i);
      item.removeMouseListener(this);
      item.removeMouseMotionListener(this);
    }
    selectedIndexes = new int[0];
    items.removeAllElements();
  }

  public int getItemCount()
  {
    return items.size();
  }
  /**
   * Acts only when the target differs from the current position and lies between -1 and size-1.
   * The old item loses its hover and listeners hear false before the new item is hovered and
   * listeners hear true. Listeners are called from the last added to the first.
   */
  public void setCurrent(int current)
  {
    int len = items.size();
    if(current != (this.current == null ? -1 : items.indexOf(this.current)) &&
       current >= -1 && current < len)
    {
      int count = currentListeners.size();
      if(this.current != null)
      {
        this.current.setHovered(false);
        for(int i = count - 1; i >= 0; i--)
          ((CurrentListener)currentListeners.elementAt(i)).
          currentState(false, this.current);
        this.current = null;
      }
      if(current != -1)
      {
        this.current = (GifItem)items.elementAt(current);
        this.current.setHovered(true);
        for(int i = count - 1; i >= 0; i--)
          ((CurrentListener)currentListeners.elementAt(i)).
          currentState(true, this.current);
      }
    }
  }
  public GifItem get(int i) { return (GifItem)items.elementAt(i); }
  public int items() { return items.size(); }
  public Object[] getSelectedObjects()
  {
    return getSelectedItems();
  }
  public void addCurrentListener(CurrentListener cl)
  {
    currentListeners.addElement(cl);
  }
  public void removeCurrentListener(CurrentListener cl)
  {
    currentListeners.removeElement(cl);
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
  }
  /**
   * The event goes first to the current item, which runs its bound method and its own listeners,
   * and then to the group's listeners.
   */
  protected void processItemEvent(ItemEvent e)
  {
    current.processEvent(e);
    if(itemListener != null)
    {
      itemListener.itemStateChanged(e);
    }
  }
  public void mouseClicked(MouseEvent e) {}
  public void mousePressed(MouseEvent e)
  {
    // Ignores disabled items and presses with meta or alt held, which AWT sets for the right and
    // middle mouse buttons.
    if(!e.getComponent().isEnabled() || e.isMetaDown() || e.isAltDown()) return;
    pressed = true;
    if(current != null)
      current.pressed(pressed);
  }
  public void mouseReleased(MouseEvent e)
  {
    if(!e.getComponent().isEnabled() || e.isMetaDown() || e.isAltDown()) return;
    pressed = false;
    // A toggle happens only when the press began on this item or was carried onto it by dragging;
    // the item's pressed flag records that.
    if(current != null && current.pressed)
    {
      current.pressed(pressed);
      // releasing over the current item toggles its selection
      if(current.state)
        deselect(current);
      else select(current);
      // The event is built after the toggle, so SELECTED or DESELECTED reports the item's new
      // state.
      processEvent(new ItemEvent(
                       current,
                       ItemEvent.ITEM_STATE_CHANGED,
                       current.getActionCommand(),
                       current.state ?
                       ItemEvent.SELECTED : ItemEvent.DESELECTED
                       ));
    }
  }
  public void mouseEntered(MouseEvent e)
  {
  }
  public void mouseExited(MouseEvent e)
  {
    if(!e.getComponent().isEnabled() || e.isMetaDown() || e.isAltDown()) return;
    setCurrent(-1);
  }
  public void mouseDragged(MouseEvent e)
  {
    if(!e.getComponent().isEnabled() || e.isMetaDown() || e.isAltDown()) return;
    // The event point is relative to the source item; adding the item's location converts it to
    // parent coordinates, which is the space getBounds uses in itemAt.
    Point p = e.getComponent().getLocation();
    GifItem item = itemAt(p.x + e.getX(), p.y + e.getY());
    if(item != null && item != current)
    {
      setCurrent(items.indexOf(item));
      // The new current item takes on the held-button look, so dragging carries the press from
      // item to item.
      current.pressed(pressed);
    }
  }

  /**
   * Returns the first visible item whose bounds contain the point, given in parent coordinates, or
   * null if none does.
   */
  GifItem itemAt(int x, int y)
  {
    for(int i=0; i<items.size(); ++i)
    {
      GifItem item = (GifItem)items.elementAt(i);
      Rectangle rect = item.getBounds();
      if(item.isVisible() && rect.contains(x, y)) return item;
    }
    return null;
  }

  public void mouseMoved(MouseEvent e)
  {
    // Unlike the press, release and drag handlers, hovering ignores modifier keys.
    if(!e.getComponent().isEnabled()) return;
    Component comp = e.getComponent();
    if(comp instanceof GifItem)
    {
      if(comp != current)
        setCurrent(items.indexOf((GifItem)comp));
    }
  }
  public void setEnabled(boolean state)
  {
    for(int i = items.size()-1; i >= 0; i--)
      ((ActionTrigger)items.elementAt(i)).setEnabled(state);
  }
  /**
   * Reports the enabled state of the first item only; an empty group reports false.
   */
  public boolean isEnabled()
  {
    return (items.size() <= 0) ? false :
      ((ActionTrigger)items.elementAt(0)).isEnabled();
  }
  public void setMethod(Method method) {}
  public void setObject(Object obj) {}
  public void setArguments(Object[] arguments) {}
  public Object[] getArguments()
  {
    return null;
  }
  public Object invoke() throws IllegalAccessException,
         IllegalArgumentException, java.lang.reflect.InvocationTargetException
  {
    return null;
  }
  public void setPrompt(String prompt) {}
  public String getPrompt()
  {
    return null;
  }
  public void setMicroHelp(String microHelp) {}
  public String getMicroHelp()
  {
    return null;
  }

  public String toString() {
    return getClass().getName() + "[selectedItem=" + this.selectedIndexes + "]";
  }
}
