package guitools.swing.component.common;

import javax.swing.JTextPane;
import javax.swing.UIManager;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * A read-only multi-line label that wraps its text at word boundaries; it looks like a label
 * (label font, transparent, no border). The alignment is one of the StyleConstants alignments,
 * e.g. StyleConstants.ALIGN_LEFT (0).
 */
public class JWordWarpLabel extends JTextPane {

	private static final long serialVersionUID = 1L;

	public JWordWarpLabel() {
		setEditable(false);
		setOpaque(false);
		setBorder(null);
		setFocusable(false);
		// The label font and colour come from the look and feel.
		setFont(UIManager.getFont("Label.font"));
		setForeground(UIManager.getColor("Label.foreground"));
	}

	public void setAlignment(int alignment) {
		SimpleAttributeSet attr = new SimpleAttributeSet();
		StyleConstants.setAlignment(attr, alignment);
		// false merges the alignment into the existing paragraph attributes rather than replacing
		// them.
		setParagraphAttributes(attr, false);
	}
}
