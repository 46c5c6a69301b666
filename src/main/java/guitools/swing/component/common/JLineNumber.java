/*
 * Gutter panel that shows one right-aligned number label per text line, placed by absolute bounds
 * at a fixed row height. createLabel builds each label, grows the panel's preferred size and
 * widens the existing labels. documentChanged adds or removes labels as lines are reported, and
 * changing the default width or height rebuilds all labels through refreshLines.
 */
package guitools.swing.component.common;

import com.mirevo.designer.formula.editor.DocumentChangeListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.SystemColor;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class JLineNumber extends JPanel implements DocumentChangeListener {

	private static final long serialVersionUID = -2656175966773435964L;

	int lineCount = 1;

	Font labelFont = null;

	int defaultWidth = 20;

	int defaultHeight = 16;

	static boolean oldJava = false;
	static {
		// Compares the version strings lexicographically; below 1.4 the constructor shows one
		// extra line.
		if (System.getProperty("java.version").compareTo("1.4") < 0) {
			oldJava = true;
		}
	}

	public JLineNumber() {
		this(1);
	}

	/**
	 * Constructs a JLineNumber.
	 * 
	 * @param lineCount
	 * */
	public JLineNumber(int lineCount) {
		this.lineCount = lineCount;
		if (oldJava) {
			this.lineCount++;
		}
		setLayout(null);
		setBackground(Color.decode("#808080"));
		for (int i = 1; i <= this.lineCount; i++) {
			add(createLabel(i));
		}
	}

	@Override
	public void setFont(Font font) {
		// Only stored for labels built later; the panel's own font is not changed, and existing
		// labels keep theirs until refreshLines rebuilds them.
		this.labelFont = font;
	}

	@Override
	public Font getFont() {
		return this.labelFont;
	}

	public void setDefaultWidth(int width) {
		this.defaultWidth = width;
		refreshLines();
	}

	public int getDefaultWidth() {
		return this.defaultWidth;
	}

	public void setDefaultHeight(int height) {
		this.defaultHeight = height;
		refreshLines();
	}

	public int getDefaultHeight() {
		return this.defaultHeight;
	}

	private void refreshLines() {
		removeAll();
		for (int i = 1; i <= this.lineCount; i++) {
			add(createLabel(i));
			repaint();
		}
	}

	private void delete(int no) {
		remove(no);
		JLabel l = new JLabel(no + "");
		if (this.labelFont != null) {
			l.setFont(this.labelFont);
		}
		int width = l.getPreferredSize().width + 5;
		if (width < this.defaultWidth) {
			width = this.defaultWidth;
		}
		// Recomputes the width from the label text no but keeps the current preferred height.
		int height = getPreferredSize().height;
		this.setPreferredSize(new Dimension(width, height));
	}

	private JLabel createLabel(int no) {
		JLabel l = new JLabel(no + "");
		if (this.labelFont != null) {
			l.setFont(this.labelFont);
		}
		int width = l.getPreferredSize().width + 5;
		if (width < this.defaultWidth) {
			width = this.defaultWidth;
		}
		// The preferred height covers rows 1 to no: with row height 16, label 3 sits at y 32 and
		// the panel is 48 tall.
		int height = this.defaultHeight * no;
		this.setPreferredSize(new Dimension(width, height));
		if (no == 1) {
			l.setBounds(1, 0, width - 5, this.defaultHeight);
		} else {
			l.setBounds(1, (no - 1) * this.defaultHeight, width - 5, this.defaultHeight);
		}
		l.setVerticalAlignment(SwingConstants.CENTER);
		l.setHorizontalAlignment(SwingConstants.RIGHT);
		l.setForeground(SystemColor.activeCaptionText);
		Component[] components = getComponents();
		// Gives every existing child the newest label's width so the numbers stay aligned as wider
		// numbers appear.
		for (int c = 0; c < components.length; c++) {
			components[c].setSize(width - 5, this.defaultHeight);
		}
		return l;
	}

	@Override
	public void documentChanged(int type, Object data) {
		// type 0: lines added, type 1: lines removed
		if (type == 0) {
			int count = ((Integer) data).intValue();
			for (int i = 0; i < count; i++) {
				add(createLabel(++lineCount));
				repaint();
			}
		} else if (type == 1) {
			int count = ((Integer) data).intValue();
			for (int i = 0; i < count; i++) {
				// Passes lineCount - 1 before decrementing: with 5 lines it removes child index 4,
				// the label 5, and leaves 4.
				delete(lineCount-- - 1);
				repaint();
			}
		}
	}

}
