package guitools.swing.toolkit.render;

/**
 * ListHighLighterItemInfo has the value to paint and the String to highlight
 */
public class ListHighLighterItemInfo {
    /**
     * Both fields may be null; toString returns text, which the renderer shows as empty when null.
     */
    private String text, highlightValue;

    /**
     * Constructor of ListHighLighterItemInfo
     * @param t - the string to set
     * @param highLightValue - String value
     */
	public ListHighLighterItemInfo(String t, String highLightValue) {
		text = t;
		this.highlightValue = highLightValue;
	}

    /**
     * Get the HighLight Value.
     * 
     * @return - The HighLight Value
     */
	public String getHighLighterValue() {
		return highlightValue;
	}

    /**
     * String override method
     * 
     * @return -The String value   
     */
	@Override
	public String toString() {
		return text;
	}
}
