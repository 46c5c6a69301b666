/*
 * Callback through which a ChoicePanel reports the newly selected item to its owner.
 */
package guitools.component;

public interface ChoicePanelOwner
{
	public void ChoicePanel_ValueChanged(ChoicePanel choicePanel,String choiceItem);
}
