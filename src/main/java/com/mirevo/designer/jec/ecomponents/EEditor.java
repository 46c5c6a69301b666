package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.jec.GridControl;
import com.mirevo.designer.jec.IFindArgumentProducer;
import com.mirevo.designer.jec.IFlowLayoutStrategy;
import com.mirevo.designer.jec.Mediator;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetListener;

import javax.swing.JTextPane;
import javax.swing.event.CaretEvent;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

/**
 * Flow editor of a layer: a text pane whose content holds the report objects laid out in flow,
 * each object as one embedded component.
 */
public class EEditor extends JTextPane {
	private static final long serialVersionUID = -8458226409962524440L;

	private String id;

	private Mediator mediator;

	private GridControl gridControl;

	/**
	 * The layer container this editor edits.
	 */
	private ELayerContainer owner;

	private int adjustGridSize;

	private boolean showParagraphEndMark;

	/**
	 * Where the editor was last pressed off its objects, and the offset the press put the caret
	 * at: what is inserted at the caret goes to that point until the caret moves.
	 */
	private Point pressPoint;

	private int pressOffset;

	public EEditor() {
	}

	public void setID(String id) {
		this.id = id;
	}

	public String getID() {
		return id;
	}

	public void setMediator(Mediator mediator) {
		this.mediator = mediator;
	}

	public Mediator getMediator() {
		return mediator;
	}

	public void setGridControl(GridControl gridControl) {
		this.gridControl = gridControl;
	}

	public GridControl getGridControl() {
		return gridControl;
	}

	public void setItsSuperParent(ELayerContainer owner) {
		this.owner = owner;
	}

	public ELayerContainer getOwner() {
		return owner;
	}

	/**
	 * -1 means the grid size is not adjusted to the owner.
	 */
	public void setAdjustGridSize(int size) {
		adjustGridSize = size;
	}

	public int getAdjustGridSize() {
		return adjustGridSize;
	}

	public void setIsShowParagraphEndMark(boolean show) {
		showParagraphEndMark = show;
		repaint();
	}

	/**
	 * Draws the grid dots under the content where the editor has a grid control that shows them,
	 * then a paragraph mark at the end of each paragraph when they are to be shown.
	 */
	protected void paintComponent(Graphics g) {
		// Dots are drawn first; the content painted by super lies over them.
		if (gridControl != null && gridControl.isShowGrid() && gridControl.getGridSize() > 0) {
			int size = gridControl.getGridSize();
			Rectangle clip = g.getClipBounds();
			g.setColor(gridControl.getDotColor());
			// Starts at the last multiple of size at or before the clip edge, so the dots keep one
			// lattice whatever area is repainted; size 8 with clip.x 21 starts at 16.
			for (int x = clip.x / size * size; x <= clip.x + clip.width; x += size) {
				for (int y = clip.y / size * size; y <= clip.y + clip.height; y += size) {
					g.drawLine(x, y, x, y);
				}
			}
		}
		super.paintComponent(g);
		if (!showParagraphEndMark) {
			return;
		}
		g.setColor(Color.gray);
		Element root = getDocument().getDefaultRootElement();
		for (int i = 0; i < root.getElementCount(); i++) {
			try {
				// End offset minus one is the paragraph's last character, so the mark sits where
				// the paragraph ends. super.modelToView keeps a pending press point from moving
				// the mark.
				Rectangle r = super.modelToView(root.getElement(i).getEndOffset() - 1);
				if (r != null) {
					// The baseline is the bottom of the line less the font descent.
					g.drawString("\u00b6", r.x + 1, r.y + r.height - g.getFontMetrics().getDescent());
				}
			} catch (BadLocationException e) {
			}
		}
	}

	public void setPressPoint(Point point) {
		pressPoint = point;
		// The offset under the point is recorded now so that fireCaretUpdate can tell when the
		// caret leaves it. A null point leaves the old offset, which is unused while the point is
		// null.
		if (point != null)
			pressOffset = viewToModel2D(point);
	}

	protected void fireCaretUpdate(CaretEvent e) {
		// A caret move away from the pressed offset drops the press point, so modelToView goes
		// back to the real caret location.
		if (e.getDot() != pressOffset)
			pressPoint = null;
		super.fireCaretUpdate(e);
	}

	/**
	 * At the caret, the point last pressed while the caret has not moved since.
	 */
	public Rectangle modelToView(int pos) throws BadLocationException {
		Rectangle r = super.modelToView(pos);
		// Only the caret position is relocated, and only while a press point is pending; other
		// positions map as usual.
		if (pressPoint != null && r != null && pos == getCaretPosition()) {
			r.setLocation(pressPoint);
		}
		return r;
	}

	public DropTarget createDropTarget(DropTargetListener listener) {
		return new DropTarget(this, listener);
	}

	/**
	 * True when the content at the position is an embedded object laid out as a block.
	 */
	public boolean isBeforeBlock(int pos) {
		StyledDocument doc = getStyledDocument();
		// Positions outside the content, the end of the content included, give false.
		if (pos < 0 || pos >= doc.getLength()) {
			return false;
		}
		Element element = doc.getCharacterElement(pos);
		// Plain text carries no component, which fails the instanceof test.
		Component comp = StyleConstants.getComponent(element.getAttributes());
		return comp instanceof IFlowLayoutStrategy && ((IFlowLayoutStrategy) comp).isBlock();
	}

	/**
	 * Selects the next match of the find string from the caret, forward or backward; returns
	 * false when there is none.
	 */
	public boolean find(IFindArgumentProducer args) {
		String find = args.getFindString();
		// A null or empty find string counts as no match.
		if (find == null || find.length() == 0) {
			return false;
		}
		String content;
		try {
			content = getDocument().getText(0, getDocument().getLength());
		} catch (BadLocationException e) {
			return false;
		}
		if (!args.isCaseSensitive()) {
			// Both sides are lowered so that the search ignores case.
			content = content.toLowerCase();
			find = find.toLowerCase();
		}
		boolean forward = args.getDirection();
		// Forward starts after the selection so the current match is not found again; backward
		// starts one before its start. With no selection both ends equal the caret; backward at 0
		// searches from -1 and finds nothing.
		int from = forward ? getSelectionEnd() : getSelectionStart() - 1;
		while (true) {
			int index = forward ? content.indexOf(find, from) : content.lastIndexOf(find, from);
			if (index < 0) {
				return false;
			}
			// Without the whole-word option the first match is taken.
			if (!args.matchWholeWord() || isWholeWord(content, index, find.length())) {
				select(index, index + find.length());
				return true;
			}
			// A match that fails the whole-word test moves on by one character, so overlapping
			// matches are still tried.
			from = forward ? index + 1 : index - 1;
		}
	}

	/**
	 * A word edge is the start or end of the content, or a character that is neither letter nor
	 * digit; "cat" in "cats" fails, while in "a cat." it passes.
	 */
	private static boolean isWholeWord(String content, int index, int length) {
		boolean before = index == 0 || !Character.isLetterOrDigit(content.charAt(index - 1));
		int end = index + length;
		boolean after = end >= content.length() || !Character.isLetterOrDigit(content.charAt(end));
		return before && after;
	}

	/**
	 * Replaces the selected match, then finds the next one.
	 */
	public boolean replace(IFindArgumentProducer args) {
		String selected = getSelectedText();
		String find = args.getFindString();
		// Only a selection equal to the find string is replaced, so a selection the user made by
		// hand is left alone. The whole-word option is not checked here.
		if (selected != null && (args.isCaseSensitive() ? selected.equals(find) : selected.equalsIgnoreCase(find))) {
			replaceSelection(args.getReplaceString());
		}
		return find(args);
	}

	/**
	 * Replaces every match from the start of the content, or from its end when the search goes
	 * backward; returns the count replaced.
	 */
	public int replaceAll(IFindArgumentProducer args) {
		int count = 0;
		boolean forward = args.getDirection();
		// Starting at the document edge lets the loop cover the whole content in one pass.
		setCaretPosition(forward ? 0 : getDocument().getLength());
		while (find(args)) {
			int start = getSelectionStart();
			replaceSelection(args.getReplaceString());
			// Going backward, the caret goes back to where the replaced text began, so the next
			// search starts before it and not inside the new text. Going forward, the caret
			// already sits after the new text.
			if (!forward)
				setCaretPosition(start);
			count++;
		}
		return count;
	}
}
