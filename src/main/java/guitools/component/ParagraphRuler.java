/*
 * Builds a paragraph ruler from a tab button, an align button, a tab ruler and three indent
 * markers. It turns mouse drags on the markers, and margin drags reported by the tab ruler, into
 * clamped marker moves. A marker's position is the x of its centre. mousePressed or
 * prepareDrag*Margin snapshots the positions into fields, drag calls move them step by step, and
 * release or overDrag* calls finish the move. Each step is offered to the indent or margin
 * listener and applied only if it returns true or no listener is set.
 */
package guitools.component;

import guitools.toolkit.TContainer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 * TabPaneBno用タブ/インデントルーラです.
 */
public class ParagraphRuler extends TContainer implements

	MouseListener, MouseMotionListener, //
	RulerMarginListener

{// implements interface

	private static final long serialVersionUID = -841188504326477436L;

	final TabButton tabButton = new TabButton(); // タブアイコンボタン
	final AlignButton alignButton = new AlignButton(); // 揃えボタン
	final TabRuler tabRuler = new TabRuler(); // タブルーラー
	final FirstLineIndent firstLineIndent = new FirstLineIndent(); // 一行目のインデント 
	final LeftIndent leftIndent = new LeftIndent(); // ２行目以降のインデント 
	final RightIndent rightIndent = new RightIndent(); // 右インデント 

	RulerMarginListener marginListener; // マージンコントロールリスナー
	IndentListener indentListener; // インデントコントロールリスナー

	int pressX; // マウス押下されたときのｘ軸の座標を保持
	int firstLinePos; // 一行目のインデント位置を退避するもの
	int leftPos; // ２行目以降のインデント位置を退避するもの
	int rightPos; // 右インデント位置を退避するもの
	int innerLeftPos; // 一行目と２行目以降のインデントのうち右側の位置
	int marginPos; // ドラッグ中のマージン位置
	boolean unionDrag; // 左インデントと一行目のインデントを一緒に動かすか

	Dimension rulerSize; // 再描画範囲の計算用

	public ParagraphRuler() {
		// this setting
		this.setBackground(Color.lightGray);

		// add components
		tabButton.setTabListener(tabRuler);
		// AWT gives children with lower indexes the higher z-order, so the indent markers added
		// first lie over the tab ruler they overlap.
		this.add(firstLineIndent);
		this.add(leftIndent);
		this.add(rightIndent);
		this.add(tabButton);
		this.add(alignButton);
		this.add(tabRuler);

		// The ruler receives the tab ruler's margin drags itself, so it can move the indent
		// markers along before forwarding to marginListener.
		tabRuler.setMarginListener(this);

		// set layout
		this.setLayout(new ParagraphRulerLayout());
	}

	public void paint(Graphics g) {
		// 背景の描画 
		Dimension size = this.getSize();
		g.setColor(getBackground());
		g.fillRect(0, 0, size.width, size.height);

		// 範囲の描画
		size.width--;
		size.height--;
		g.setColor(Color.black);
		g.drawRect(0, 0, size.width, size.height);

		// tabRulerの補助線の描画
		size.height--;
		// Tick spacing is four or five units depending on unitType: unit() 10 with unitType 0
		// gives a tick every 40 pixels.
		int s = tabRuler.unit() * //
				(tabRuler.unitType() == 0 ? 4 : 5);
		Rectangle b = tabRuler.getBounds();
		// Ticks run from the tab ruler's left margin to one pixel before its right margin, in this
		// container's coordinates.
		for (int x = b.x + tabRuler.getTLMargin(), m = b.x + b.width
				- tabRuler.getBRMargin() - 1; x < m; x += s) {
			// After the two decrements, ticks cover rows height-4 and height-3; with height 24
			// that is rows 20 and 21, the strip the margin drags repaint.
			g.drawLine(x, size.height - 2, x, size.height - 1);
		}

		// Children are painted after the ticks so they stay on top, and the side border lines are
		// drawn again afterwards so children cannot hide them.
		super.paint(g);

		g.setColor(Color.black);
		size.height++;
		g.drawLine(0, 0, 0, size.height);
		g.drawLine(size.width, 0, size.width, size.height);
	}

	/**
	 * タブアイコンボタンの状態を返します
	 * 
	 * @return tab status
	 */
	public int getTabStatus() {
		return tabButton.getStatus();
	}

	/**
	 * タブアイコンボタンの状態を設定します
	 * 
	 * @param status
	 *            tab status (0 - 3)
	 */
	public void setTabStatus(int status) {
		// Values outside 0..3 are ignored. The tab ruler's selectedTab is kept equal to the button
		// status.
		if (status >= 0 && status < 4) {
			tabButton.setStatus(status);
			tabRuler.selectedTab = status;
		}
	}

	/**
	 * タブアイコンボタンの幅を返します
	 */
	public int getTabButtonWidth() {
		return tabButton.getSize().width;
	}

	public int getFLIndentPos() {
		Rectangle b = firstLineIndent.getBounds();
		// Position means the marker's centre: x 20 and width 9 give 24.
		return b.x + (b.width >> 1);
	}

	/**
	 * 
	 * @param position
	 */
	public void setFLIndentPos(int position) {
		Rectangle b = firstLineIndent.getBounds();
		// Only x changes, and b still holds the old bounds, so the repaint covers the area the
		// marker leaves.
		firstLineIndent.setBounds(position - (b.width >> 1), b.y, b.width,
				b.height);
		repaint(b.x, b.y, b.width, b.height);
	}

	public int getLIndentPos() {
		Rectangle b = leftIndent.getBounds();
		return b.x + (b.width >> 1);
	}

	/**
	 * 
	 * @param position
	 */
	public void setLIndentPos(int position) {
		Rectangle b = leftIndent.getBounds();
		leftIndent.setBounds(position - (b.width >> 1), b.y, b.width, b.height);
		repaint(b.x, b.y, b.width, b.height);
	}

	public int getRIndentPos() {
		Rectangle b = rightIndent.getBounds();
		return b.x + (b.width >> 1);
	}

	/**
	 * 
	 * @param position
	 */
	public void setRIndentPos(int position) {
		Rectangle b = rightIndent.getBounds();
		rightIndent.setBounds(position - (b.width >> 1), b.y, b.width, b.height);
		repaint(b.x, b.y, b.width, b.height);
	}

	/**
	 * 
	 * @param l
	 */
	public void setIndentListener(IndentListener l) {
		this.indentListener = l;
	}

	/**
	 * tab ruler position
	 * 
	 * @return
	 */
	public int getRulerPos() {
		return tabRuler.getLocation().x;
	}

	/**
	 * tab ruler width
	 * 
	 * @return
	 */
	public int getRulerWidth() {
		return tabRuler.getSize().width;
	}

	/**
	 * tab ruler position
	 * 
	 * @param position
	 */
	public void setRulerPos(int position) {
		// The layout keeps the tab ruler's x and width, so this setter and setRulerWidth decide
		// them.
		Point p = tabRuler.getLocation();
		p.x = position;
		tabRuler.setLocation(p);
	}

	/**
	 * tab ruler width
	 * 
	 * @param width
	 */
	public void setRulerWidth(int width) {
		Dimension d = tabRuler.getSize();
		d.width = width;
		tabRuler.setSize(d);
	}

	public int getLeftMargin() {
		return tabRuler.getTLMargin();
	}

	public int getRightMargin() {
		return tabRuler.getBRMargin();
	}

	/**
	 * 
	 * @param left
	 * @param right
	 */
	public void setMarginsWidth(int left, int right) {
		tabRuler.setMargins(left, right);
	}

	/**
	 * 
	 * @param left
	 */
	public void setLeftMargin(int left) {
		// Keeps the current right margin; setMarginsWidth sets both at once.
		tabRuler.setMargins(left, tabRuler.getBRMargin());
	}

	/**
	 * 
	 * @param right
	 */
	public void setRightMargin(int right) {
		tabRuler.setMargins(tabRuler.getTLMargin(), right);
	}

	/**
	 * 
	 * @param l
	 */
	public void setMarginListener(RulerMarginListener l) {
		marginListener = l;
	}

	/**
	 * 何もしません。
	 * 
	 * @param l
	 */
	public void setActionListener(RulerActionListener l) {
	}

	public int getAlignStatus() {
		return alignButton.getAlign();
	}

	/**
	 * 
	 * @param status
	 */
	public void setAlignStatus(int status) {
		alignButton.setAlign(status);
	}

	/**
	 * 
	 * @param l
	 */
	public void setAlignListener(AlignListener l) {
		alignButton.setAlignListener(l);
	}

	public int getAlignButtonWidth() {
		return alignButton.getSize().width;
	}

	/**
	 * タブカーソルを返します。
	 * 
	 * @return ＴａｂＣｕｒｓｏｒ
	 */
	public TabCursor createTabCursor(int position) {
		return tabRuler.createTabCursor(position);
	}

	/**
	 * タブルーラーにタブカーソルを追加します。
	 * 
	 */
	public void addTabCursor(TabCursor cursor) {
		tabRuler.add(cursor);
	}

	/**
	 * タブルーラーにタブカーソルを追加します。indexは使用されません。
	 * 
	 * @param cursor
	 *            タブカーソル
	 */
	public void addTabCursor(TabCursor cursor, int index) {
		tabRuler.add(cursor);
	}

	/**
	 * 何もしません。
	 */
	public void setTabCursorPosition(TabCursor cursor, int index) {
	}

	////////////////////////////////////////////////////////////
	// Listener
	////////////////////////////////////////////////////////////
	public void mouseClicked(MouseEvent me) {
	}

	public void mousePressed(MouseEvent me) {
		// pressX is in the pressed marker's own coordinates, the same space as the later drag
		// events.
		pressX = me.getX();
		// clear
		firstLinePos = getFLIndentPos();
		leftPos = getLIndentPos();
		rightPos = getRIndentPos();

		Component c = me.getComponent();
		if (c == firstLineIndent) {
			if (indentListener != null) {
				indentListener.prepareFLIndent(firstLinePos);
			}
		} else if (c == leftIndent) {
			// Decided once per press: whether this drag of the left marker carries the first-line
			// marker along.
			unionDrag = leftIndent.isUnionMotion(me.getX(), me.getY());
			if (indentListener != null) {
				indentListener.prepareLIndent(leftPos);
			}
		} else if (c == rightIndent) {
			if (indentListener != null) {
				indentListener.prepareRIndent(rightPos);
			}
		}
	}

	public void mouseReleased(MouseEvent me) {
		// The release point is applied as a last drag step before the listener is told the drag
		// ended, so it receives the final positions.
		mouseDragged(me);

		Component c = me.getComponent();
		if (c == firstLineIndent) {
			if (indentListener != null) {
				indentListener.overDragFLIndent(firstLinePos);
			}
		} else if (c == leftIndent) {
			if (indentListener != null) {
				// Both positions are reported, since a union drag may have moved the first-line
				// marker too.
				indentListener.overDragLIndent(leftPos, firstLinePos);
			}
		} else if (c == rightIndent) {
			if (indentListener != null) {
				indentListener.overDragRIndent(rightPos);
			}
		}
	}

	public void mouseEntered(MouseEvent me) {
	}

	public void mouseExited(MouseEvent me) {
	}

	public void mouseDragged(MouseEvent me) {
		tpb.lockUpdate();

		// Drag events are in the dragged marker's coordinates, and the marker moves with each
		// accepted step. So dx is the offset since the last accepted step, and positions advance
		// with +=. A refused step leaves the marker in place, so dx keeps growing until a step is
		// accepted.
		int dx = me.getX() - pressX;
		int x;
		boolean acceptEvent;
		Component c = me.getComponent();
		if (c == firstLineIndent) {

			// Capped at the right indent, with no lower bound: firstLinePos 100, rightPos 300 and
			// dx 250 give x 300.
			x = firstLinePos + dx > rightPos ? rightPos
					- firstLinePos : dx;
			x += firstLinePos;

			// //////////////////////////////////////////
			// event dispatch
			if (indentListener != null) {
				acceptEvent = indentListener.dragFLIndent(x);
			} else {
				acceptEvent = true;
			}

			// drag
			if (acceptEvent) {
				setFLIndentPos(x);
				firstLinePos += dx > rightPos - firstLinePos ? rightPos
						- firstLinePos
						: dx;
			}

		} else if (c == leftIndent) {

			// In a union drag the reference is the rightmost of the two left markers, so neither
			// marker passes the right indent.
			int i = unionDrag ? firstLinePos > leftPos ? firstLinePos
					: leftPos
					: leftPos;

			// round off
			int step = i + dx > rightPos ? rightPos - i : dx;
			// Example: union drag, firstLinePos 120, leftPos 100, rightPos 300, dx 200. i is 120
			// and 320 exceeds 300, so step is 180: the left marker goes to 280 and the first-line
			// marker to 300.
			x = leftPos + step;

			// //////////////////////////////////////////
			// event dispatch
			if (indentListener != null) {
				acceptEvent = indentListener.dragLIndent(x);
			} else {
				acceptEvent = true;
			}

			// drag
			if (acceptEvent) {
				leftPos += step;
				setLIndentPos(x);

				if (unionDrag) {
					firstLinePos += step;
					setFLIndentPos(firstLinePos);
				}
			}

		} else if (c == rightIndent) {

			// round off
			int i = firstLinePos > leftPos ? firstLinePos
					: leftPos;
			// The right marker stops at the rightmost left marker: rightPos 300, i 120 and dx -250
			// give step -180 and x 120.
			int step = rightPos + dx < i ? i - rightPos : dx;
			x = rightPos + step;

			// //////////////////////////////////////////
			// event dispatch
			if (indentListener != null) {
				acceptEvent = indentListener.dragRIndent(x);
			} else {
				acceptEvent = true;
			}

			// drag
			if (acceptEvent) {
				setRIndentPos(x);
				rightPos += step;
			}
		}

		tpb.unlockUpdate();

	}

	public void mouseMoved(MouseEvent me) {
	}

	public boolean prepareDragTopMargin(int position) {
		// Vertical margins are not handled here; false refuses the drag.
		return false;
	}

	public boolean dragTopMargin(int position) {
		return false;
	}

	public boolean overDragTopMargin(int position) {
		return false;
	}

	public boolean prepareDragLeftMargin(int position) {

		// rulerSize is captured for the tick-strip repaint done while dragging.
		rulerSize = getSize();
		// clear
		firstLinePos = getFLIndentPos();
		leftPos = getLIndentPos();
		rightPos = getRIndentPos();
		// innerLeftPos is the rightmost of the two left markers. Both markers move with the
		// margin, so this one is checked against the right indent.
		innerLeftPos = firstLinePos > leftPos ? firstLinePos
				: leftPos;
		// marginPos tracks the last accepted margin position, and each drag step is measured from
		// it.
		marginPos = position;

		return marginListener != null ? marginListener
				.prepareDragLeftMargin(position) : true;
	}

	public boolean dragLeftMargin(int position) {
		tpb.lockUpdate();
		boolean result = false;
		// round off
		int step = position - marginPos;
		// Example: innerLeftPos 120, rightPos 300 and step 200 give m 180, so the margin is
		// reported at marginPos + 180.
		int m = innerLeftPos + step > rightPos ? rightPos
				- innerLeftPos : step;
		// A zero step, including one clamped to zero, is neither forwarded nor applied and returns
		// false.
		if (m != 0) {
			position = marginPos + m;
			result = marginListener != null ? marginListener
					.dragLeftMargin(position) : true;
		}

		// On acceptance the margin, both left markers and innerLeftPos all shift by m, while the
		// right indent stays put.
		if (result) {
			marginPos += m;
			firstLinePos += m;
			leftPos += m;
			innerLeftPos += m;
			setFLIndentPos(firstLinePos);
			setLIndentPos(leftPos);
			// The ticks start at the left margin, so the strip from row height-4 that holds them
			// is repainted.
			repaint(1, (rulerSize.height - 4), (rulerSize.width - 2),
					(rulerSize.height - 1));
		}
		tpb.unlockUpdate();
		return result;
	}

	public boolean overDragLeftMargin(int position) {
		// Applies the final position through dragLeftMargin, ignoring whether it was accepted,
		// then returns the listener's end-of-drag answer, or true.
		dragLeftMargin(position);
		return marginListener != null ? marginListener
				.overDragLeftMargin(position) : true;
	}

	public boolean prepareDragBottomMargin(int position) {
		return false;
	}

	public boolean dragBottomMargin(int position) {
		return false;
	}

	public boolean overDragBottomMargin(int position) {
		return false;
	}

	public boolean prepareDragRightMargin(int position) {

		rulerSize = getSize();
		// clear
		firstLinePos = getFLIndentPos();
		leftPos = getLIndentPos();
		rightPos = getRIndentPos();
		innerLeftPos = firstLinePos > leftPos ? firstLinePos
				: leftPos;
		marginPos = position;

		return marginListener != null ? marginListener
				.prepareDragRightMargin(position) : true;
	}

	public boolean dragRightMargin(int position) {
		tpb.lockUpdate();
		boolean result = false;

		// round off
		int step = position - marginPos;
		// Clamps so that the right indent, which moves by -m, never passes innerLeftPos: rightPos
		// 300, innerLeftPos 120 and step 200 give m 180 and a new rightPos of 120.
		int m = rightPos - step < innerLeftPos ? rightPos
				- innerLeftPos : step;
		if (m != 0) {
			position = marginPos + m;
			result = marginListener != null ? marginListener
					.dragRightMargin(position) : true;
		}

		if (result) {
			marginPos += m;
			// A positive margin step moves the right indent left; the left markers stay.
			rightPos -= m;
			setRIndentPos(rightPos);
			repaint(1, (rulerSize.height - 4), (rulerSize.width - 2),
					(rulerSize.height - 1));
		}
		tpb.unlockUpdate();
		return result;
	}

	public boolean overDragRightMargin(int position) {
		dragRightMargin(position);
		return marginListener != null ? marginListener
				.overDragRightMargin(position) : true;
	}

	/**
	 * 全てのタブを削除します。
	 * 
	 */
	public void removeAllTabs() {
		// Removes every child of the tab ruler, including all tab cursors added through
		// addTabCursor.
		tabRuler.removeAll();
		tabRuler.repaint();
	}

}// end of class
