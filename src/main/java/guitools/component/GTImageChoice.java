/*
 * Presents an image choice panel as a GUI input whose value is the selected item's label, with
 * extra setters that select by image or by index. The object registers as item listener on the
 * inherited choice; each change runs the panel's own handling and then notifies the value-change
 * listeners. The listener list starts empty and never holds the same listener twice, and
 * value-accepted listeners are not stored.
 */
package guitools.component;

import java.awt.Image;
import java.awt.event.ItemEvent;
import java.util.Vector;

public class GTImageChoice extends ImageChoicePanel implements GuiInput
{
    private static final long serialVersionUID = 5121519435914449235L;
    
    Vector listeners;
    
    /**
     * The first parameter goes only to the superclass; the listeners field starts as a new empty
     * vector, so it stays non-null until the last listener is removed.
     */
    public GTImageChoice(Vector listeners, Vector txts, ImageChoicePanelOwner owner)
    {
        super(listeners, txts, owner);
        this.listeners = new Vector();
        choice.addItemListener(this);

    }
    
    @Override
    public String getValue()
    {
        return getChoice().getSelectedItem().getLabel();
    }
    
    public Image getImage()
    {
        return getChoice().getSelectedItem().getImage();
    }
    
    @Override
    public void setValue(String s)
    {
        GifChoice choice = getChoice();
        // Selects by index the first item whose label equals s; no match leaves the selection
        // unchanged.
        for (int i = 0, n = choice.getItemCount(); i < n; i++)
        {
            if (choice.getItem(i).getLabel().equals(s))
            {
                choice.select(i);
                break;
            }
        }
    }
    
    public void setValue(Image img)
    {
        GifChoice choice = getChoice();
        for (int i = 0, n = choice.getItemCount(); i < n; i++)
        {
            GifItem item = choice.getItem(i);
            // Matches using equals on the image, and the first matching item is selected.
            if (item.getImage().equals(img))
            {
                choice.select(item);
                break;
            }
        }
    }
    
    public void setValue(int n)
    {
        GifChoice choice = getChoice();
        // The index is passed straight to the choice without a range check.
        choice.select(n);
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
            for (int i = 0; i < listeners.size(); i++)
            {
                ((ValueChangeListener) listeners.elementAt(i)).valueChanged(this, (String) itemevent.getItem());
            }
        }
    }
    
    @Override
    public void addValueChangeListener(ValueChangeListener listener)
    {
        // Recreated with capacity 5 if removal emptied and nulled the list; indexOf skips a
        // listener that is already registered.
        if (listeners == null)
            listeners = new Vector(5);
        if (listeners.indexOf(listener) == -1)
            listeners.addElement(listener);
    }
    
    @Override
    public void removeValueChangeListener(ValueChangeListener listener)
    {
        if (listeners != null)
        {
            listeners.removeElement(listener);
            // An empty list is dropped to null, which itemStateChanged checks before notifying.
            if (listeners.size() == 0)
                listeners = null;
        }
    }
    
    @Override
    public void addValueAcceptedListener(ValueAcceptedListener listener)
    {
    }
    
    @Override
    public void removeValueAcceptedListener(ValueAcceptedListener listener)
    {
    }
}
