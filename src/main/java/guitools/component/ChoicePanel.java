package guitools.component;

import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Event;
import java.awt.Panel;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Wraps a Choice and reports selection changes to an optional owner; removal of items rebuilds the
 * Choice rather than editing it.
 */
public class ChoicePanel extends Panel implements ItemListener, FocusListener
{
	private static final long serialVersionUID = -4323158969390659204L;
	protected ChoicePanelOwner owner = null;
	protected Choice choice = null;
	private boolean focused=false;
	private Vector focusListeners = null;
	
	public ChoicePanel(Vector vector)
	{
		choice = new Choice();
		choice.addItemListener(this);
		addItems(vector);
		setLayout(new BorderLayout());
		add(choice,BorderLayout.CENTER);
		
		addFocusListener(this);
		choice.addFocusListener(this);
	}

	/**
	 * This constructor does not register itself as item listener; the subclass does (GTChoice), so
	 * selections reach the owner once.
	 */
	public ChoicePanel(Vector vector, ChoicePanelOwner parent)
	{
		owner = parent;
		choice = new Choice();
		addItems(vector);
		setLayout(new BorderLayout());
		add(choice,BorderLayout.CENTER);
		
		addFocusListener(this);
		choice.addFocusListener(this);
	}
	/**
	 * Keeps its own listener list instead of the AWT one; duplicates are ignored so a listener is
	 * notified once.
	 */
	public void addFocusListener(FocusListener listener)
	{
		if(focusListeners==null) focusListeners=new java.util.Vector(1);
		synchronized(focusListeners)
		{
			if(!focusListeners.contains(listener))
				focusListeners.addElement(listener);
		}
	}
	public void removeFocusListener(FocusListener listener)
	{
		if(focusListeners!=null)
		{
			synchronized(focusListeners)
			{
				if(focusListeners.contains(listener))
					focusListeners.removeElement(listener);
			}
		}
	}
	public java.awt.Choice getChoice()
	{
		return choice;	
	}

	public void changeChoices(Vector vector)
	{
		_removeAll();
		addItems(vector);
	}

	/**
	 * The replacement Choice gets a focus listener and an item listener, so later selections are
	 * reported to the owner.
	 */
	protected void _removeAll()
	{
		choice.setVisible(false);
		java.awt.Choice newChoice = new java.awt.Choice();
		remove(choice);
		choice = newChoice;
		add(choice,BorderLayout.CENTER);
		choice.addFocusListener(this);
		choice.addItemListener(this);

	}
	public void removeAll()
	{
		_removeAll();		
		if(owner!=null)
			owner.ChoicePanel_ValueChanged(this,choice.getSelectedItem());
	}

	/**
	 * This method is used to delete a menu item from
	 * the menu. It creates a new menu, populates it with all
	 * items except the given one and then replaces the existing one.
	 * @param item - String having the item to be deleted from the Choice Control.
	 */
	public void removeItem(String item)
	{			
		choice.setVisible(false);
		int iTotal = choice.getItemCount();
		boolean skipped = false;
		java.awt.Choice newChoice = new java.awt.Choice();
		String skippedItem = null;
		// skippedItem ends as the last item after the removed one; if the item is absent or last,
		// the first item is selected.
		for(int i=0; i<iTotal; i++)
		{
			String text = choice.getItem(i);
			if( !text.equals(item) )
			{
				newChoice.addItem(text);				
				if(skipped) skippedItem = text;	
			}
			else
			{
				skipped = true;
			}
		}
		if(skippedItem==null)
		{
			// An empty Choice, left when the only item is removed, has nothing to select.
			if(newChoice.getItemCount()>0) newChoice.select(0);
		}
		else
		{
			newChoice.select(skippedItem);
		}
		newChoice.addItemListener(this);
		remove(choice);
		choice = newChoice;
		add(choice,BorderLayout.CENTER);
		choice.addFocusListener(this);		
	}


	public void itemStateChanged(ItemEvent evt)
	{
		if(owner!=null)
			owner.ChoicePanel_ValueChanged(this,choice.getSelectedItem());
	}


	public boolean gotFocus(Event evt, Object what)
	{
		choice.requestFocus();
		return true;
	}

	public void addItems(Vector vector)
	{
		if(vector==null) return;
		for(Enumeration e = vector.elements(); e.hasMoreElements(); )
		{
			// Every element must be a String, or the cast throws.
			String string = (String)e.nextElement();
			choice.addItem(string);
		}
	}

	/**
	 * focused stops a second gained event when focus moves from the panel to its Choice; focus
	 * given to the panel is passed on to the Choice.
	 */
	public void focusGained(FocusEvent evt)
	{
		Object obj = evt.getSource();
		
		if(!focused)
		{
			focused=true;
			dispatchFocusGained();
		}
		
		if(obj==this) choice.requestFocus();
	}

	public void focusLost(FocusEvent evt)
	{
		// Only the Choice losing focus counts, since focus passing from the panel to the Choice is
		// not a real loss.
		if(evt.getSource()==choice)
		{
			dispatchFocusLost();
			focused=false;
		}
	}
	protected void dispatchFocusLost()
	{
		if(focusListeners!=null)
		{
			synchronized(focusListeners)
			{
				// Listeners run while the list is locked, so one that adds or removes a listener
				// from another thread will block.
				int size = focusListeners.size();
				FocusEvent evt = null;
				if(size>0) evt = new FocusEvent(this,FocusEvent.FOCUS_LOST);
				for(int i=0;i<size;i++)
				{
					((FocusListener)
							focusListeners.elementAt(i)).focusLost(evt);
				}
			}
		}
	}

	protected void dispatchFocusGained()
	{
		if(focusListeners!=null)
		{
			synchronized(focusListeners)
			{
				int size = focusListeners.size();
				FocusEvent evt = null;
				if(size>0) evt = new FocusEvent(this,FocusEvent.FOCUS_GAINED);
				for(int i=0;i<size;i++)
				{
					((FocusListener)
							focusListeners.elementAt(i)).focusGained(evt);
				}
			}
		}
	}

}
