/*
 * Holds a list of choices and an owner, and makes a new GTChoice from them on each createGuiInput
 * call; changeChoices replaces the list used by later calls.
 */
package guitools.component;

import java.util.Vector;

public class GTChoiceCreator extends GuiInputCreator
{
    private Vector choices = null;
    private ChoicePanelOwner owner = null;
    
    /**
     * Leaves both fields null, so created inputs receive a null list and owner.
     */
    public GTChoiceCreator()
    {
    }
    
    public GTChoiceCreator(Vector va, ChoicePanelOwner owner)
    {
        choices = va;
        this.owner = owner;
    }
    
    @Override
    public GuiInput createGuiInput()
    {
        return new GTChoice(choices, owner);
    }
    
    public Vector getChoices()
    {
        return choices;
    }
    
    public void changeChoices(Vector vector)
    {
        choices = vector;
    }
}
