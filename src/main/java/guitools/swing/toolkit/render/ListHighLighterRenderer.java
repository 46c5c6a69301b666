/*
 * Renders each list entry as styled text in one reused text pane. Every case-insensitive,
 * non-overlapping match of the entry's highlight value gets the list's selection colors. A
 * selected row gets those colors over its whole text.
 */
package guitools.swing.toolkit.render;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.JTextPane;
import javax.swing.ListCellRenderer;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * ListHighLighterRenderer renderer that highlights the list
 */
public class ListHighLighterRenderer extends JTextPane implements ListCellRenderer {
    private static final long serialVersionUID = -394513332325840005L;

    /**
     * getListCellRendererComponent renders the component to be high lighted
     * 
     * @param list - The list
     * @param value - The value
     * @param index - The index
     * @param isSelected - The isSelected option
     * @param cellHasFocus - The cellHasFocus option
     * 
     * @return - The List Renderer Component
     */
	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, 
	                                                boolean isSelected, boolean cellHasFocus) {
		// The value must be a ListHighLighterItemInfo, because its toString and
		// getHighLighterValue drive both the text and the matching.
		ListHighLighterItemInfo item = (ListHighLighterItemInfo) value;
		// A null text becomes an empty string, so the later uppercase call and the length-based
		// attribute ranges have a string to work on.
		String text = item.toString() != null ? item.toString() : "";
		setText(text);
		setBorder(null);	
				
		int startString, endString, stringLength;
		
		// A null or empty highlight value skips matching and paints the whole text in the plain
		// list colors.
		if (item.getHighLighterValue() != null && item.getHighLighterValue().length() > 0) {
		    // Both sides are uppercased so the match ignores case, while the pane still shows the
		    // text as written.
		    String highThis =  text.toUpperCase();
            String highData = item.getHighLighterValue().toUpperCase();
            stringLength = highData.length();
            startString = 0;
            endString = 0;
            String newText = "";
            SimpleAttributeSet asSet = new SimpleAttributeSet();
            // highThis holds only the text after the last match, and endString holds that match's
            // end offset in the full text.
            while(highThis.indexOf(highData) != -1) {
                // For "abcab" with highlight "ab", the first pass styles offsets 0 to 2; the
                // second finds "ab" at index 1 of "cab" and styles 3 to 5.
                startString = endString + highThis.indexOf(highData);
                endString  = (endString + highThis.indexOf(highData)) + stringLength;
                
                StyleConstants.setForeground(asSet, list.getSelectionForeground());
                StyleConstants.setBackground(asSet, list.getSelectionBackground());
                
                ((DefaultStyledDocument) this.getDocument()).
                              setCharacterAttributes(startString, (endString - startString), asSet, false);

                newText = item.toString().toUpperCase().substring(0, endString);
                // Cutting past the whole match makes matches non-overlapping, and the loop ends
                // once no match is left.
                highThis = highThis.substring((highThis.indexOf(highData) + stringLength));
                endString = newText.length();
            }
        } else {
            SimpleAttributeSet asSet = new SimpleAttributeSet();
            StyleConstants.setForeground(asSet, list.getForeground());
            StyleConstants.setBackground(asSet, list.getBackground());
            ((DefaultStyledDocument) this.getDocument()).
                          setCharacterAttributes(0, text.length(), asSet, false);
        }
			
		// A selected row overwrites every highlight with selection colors, and the pane's own
		// colors follow the row state.
		if (isSelected) {
		    SimpleAttributeSet asSet = new SimpleAttributeSet();
            StyleConstants.setForeground(asSet, list.getSelectionForeground());
            StyleConstants.setBackground(asSet, list.getSelectionBackground());
            ((DefaultStyledDocument) this.getDocument()).setCharacterAttributes(0, 
                                                    text.length(), asSet, false);
            setBackground(list.getSelectionBackground());
            setForeground(list.getSelectionForeground());
        } else {
            setBackground(list.getBackground());
            setForeground(list.getForeground());
		}
		return this;
	}
}
