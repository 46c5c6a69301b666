package guitools.swing.component.common;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Insets;

import javax.swing.JTextArea;
import javax.swing.JToolTip;
import javax.swing.UIManager;

/**
 * A tool tip that shows its text in a text area; with line wrap on, lines longer than MAX_WIDTH
 * pixels wrap at word boundaries.
 */
public class CustomTooltip extends JToolTip {

	private static final long serialVersionUID = 1L;

	private static final int MAX_WIDTH = 300;

	private JTextArea textArea;

	public CustomTooltip() {
		setLayout(new BorderLayout());
		textArea = new JTextArea();
		textArea.setEditable(false);
		textArea.setWrapStyleWord(true);
		textArea.setBackground(UIManager.getColor("ToolTip.background"));
		textArea.setForeground(UIManager.getColor("ToolTip.foreground"));
		textArea.setFont(UIManager.getFont("ToolTip.font"));
		add(textArea, BorderLayout.CENTER);
	}

	public void setLineWrap(boolean wrap) {
		textArea.setLineWrap(wrap);
	}

	public void setTipText(String tipText) {
		super.setTipText(tipText);
		textArea.setText(tipText);
	}

	public Dimension getPreferredSize() {
		Insets insets = getInsets();
		FontMetrics fm = textArea.getFontMetrics(textArea.getFont());
		String text = textArea.getText() == null ? "" : textArea.getText();
		int width = 0;
		String[] lines = text.split("\n");
		for (int i = 0; i < lines.length; i++) {
			width = Math.max(width, fm.stringWidth(lines[i]));
		}
		width += textArea.getInsets().left + textArea.getInsets().right + 2;
		// Without line wrap, the widest line decides the width however long it is. With wrap on, a
		// 450 pixel line is cut to 300.
		if (textArea.getLineWrap() && width > MAX_WIDTH) {
			width = MAX_WIDTH;
		}
		// The wrapped area is given its width first, so its preferred height counts the wrapped
		// lines.
		textArea.setSize(width, Short.MAX_VALUE);
		int height = textArea.getPreferredSize().height;
		return new Dimension(width + insets.left + insets.right, height + insets.top + insets.bottom);
	}
}
