/*
 * Contract for inputs that exchange values as strings, report preferred sizes and key handling,
 * and notify listeners of value changes and accepted values.
 */
package guitools.component;

public interface GuiInput
{
	public static final int NO_PREFERED = -1;

	public String getValue();
	public void setValue(String value);

	public int getPreferedHeight();
	public int getPreferedWidth();
	public boolean isHandleKey(int keyCode);

	public void addValueChangeListener(ValueChangeListener vcl);
	public void removeValueChangeListener(ValueChangeListener vcl);

	public void addValueAcceptedListener(ValueAcceptedListener vcl);
	public void removeValueAcceptedListener(ValueAcceptedListener vcl);
}
