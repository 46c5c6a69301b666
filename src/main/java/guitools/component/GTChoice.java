/*
 * Presents the choice panel's list as a string-valued GUI input. The constructor registers the
 * object as item listener on the inherited choice, and each selection change first runs the
 * panel's own handling and then reports the selected item to every registered value-change
 * listener. setValue selects only a string already in the list, and value-accepted listeners are
 * not stored.
 */
package guitools.component;

import java.awt.Choice;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

public class GTChoice extends ChoicePanel implements GuiInput, ItemListener
{
    private static final long serialVersionUID = -5446285721515323390L;
    /**
     * Created on the first add and set back to null when the last listener is removed; duplicates
     * are kept, so a listener added twice is called twice.
     */
    Vector listeners;
    
    public GTChoice(Vector ss, ChoicePanelOwner listener)
    {
        super(ss, listener);
        choice.addItemListener(this);
    }
    
    @Override
    public String getValue()
    {
        return getChoice().getSelectedItem();
    }
    
    @Override
    public void setValue(String s)
    {
        Choice choice = getChoice();
        boolean hasItem = false;
        // Searched first, so an unknown string leaves the current selection unchanged instead of
        // reaching select.
        for (int i = 0, n = choice.getItemCount(); i < n; i++)
        {
            if (choice.getItem(i).equals(s))
            {
                hasItem = true;
                break;
            }
        }
        if (hasItem)
            choice.select(s);
    }
    
    @Override
    public int getPreferedHeight()
    {
        return NO_PREFERED;
    }
    
    @Override
    public int getPreferedWidth()
    {
        return NO_PREFERED;
    }
    
    @Override
    public boolean isHandleKey(int i)
    {
        return false;
    }
    
    @Override
    public void itemStateChanged(ItemEvent itemevent)
    {
        super.itemStateChanged(itemevent);
        
        if (listeners != null)
        {
            // The item of a Choice event is the selected string, which the cast relies on.
            for (int i = 0; i < listeners.size(); i++)
            {
                ((ValueChangeListener) listeners.elementAt(i)).valueChanged(this, (String) itemevent.getItem());
            }
        }
    }
    
    @Override
    public void addValueChangeListener(ValueChangeListener changelistener)
    {
        if (listeners == null)
            listeners = new Vector(5);
        listeners.addElement(changelistener);
    }
    
    @Override
    public void removeValueChangeListener(ValueChangeListener changelistener)
    {
        if (listeners != null)
        {
            listeners.removeElement(changelistener);
            if (listeners.size() == 0)
                listeners = null;
        }
    }
    
    @Override
    public void addValueAcceptedListener(ValueAcceptedListener acceptedlistener)
    {
    }
    
    @Override
    public void removeValueAcceptedListener(ValueAcceptedListener acceptedlistener)
    {
    }
}
