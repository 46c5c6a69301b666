/*
 * Splits a set of table cells into rectangular blocks by their geometry. findOutputVector first
 * peels off columns: it repeatedly takes the top-left remaining cell and chains cells of equal x
 * and width onto it, storing each chain as a one-column group in yGroups. It then alternates
 * combinationXVector and combinationYVector. These sort groups through the shared sortedCells
 * buffer and merge neighbours that touch within 2 and match in height or width, moving the groups
 * between yGroups and xGroups. The loop stops once neither pass joins a pair, as reported by
 * widthPending and heightPending.
 */
package com.mirevo.designer.internal.action;

import com.mirevo.designer.jec.ecomponents.ETableCell;

import java.util.Collections;
import java.util.Vector;

public class CellAnalyseTools {
	/**
	 * Input cells. findOutputVector empties this vector, so a second call returns null, as does a
	 * call after the no-argument constructor.
	 */
	Vector cells = new Vector();

	Vector absCells = new Vector();

	/**
	 * Each element is a group: a Vector of columns, each column a Vector of ETableCell. The
	 * finished blocks end up here.
	 */
	Vector yGroups = new Vector();

	/**
	 * Same group shape as yGroups; holds the output of the horizontal merge and is the input of
	 * the vertical one.
	 */
	Vector xGroups = new Vector();

	/**
	 * Scratch buffer that xSort and ySort append to; the combination methods clear it before
	 * sorting and copy it back afterwards.
	 */
	Vector sortedCells = new Vector();

	/**
	 * Both flags start true so the merge loop runs at least once; a combination method sets its
	 * flag only when it joins two groups.
	 */
	boolean widthPending = true;
	boolean heightPending = true;

	public CellAnalyseTools(Vector cells) {
		this.cells = cells;
	}

	public CellAnalyseTools() {
	}

	/**
	 * Picks the smallest y and breaks ties by the smallest x. For cells at (10,0), (0,5) and (5,0)
	 * it returns 2. An empty vector fails at get(0).
	 */
	public int findFirstCell(Vector cells) {
		int x, xPrev, y, yPrev;
		int cellPos = 0;
		yPrev = ((ETableCell) cells.get(0)).getY();
		xPrev = ((ETableCell) cells.get(0)).getX();
		for (int i = 0; i < cells.size(); i++) {
			y = ((ETableCell) cells.get(i)).getY();
			x = ((ETableCell) cells.get(i)).getX();
			if (y < yPrev) {
				yPrev = y;
				xPrev = x;
				cellPos = i;
			}
			if (y == yPrev) {
				if (x < xPrev) {
					xPrev = x;
					cellPos = i;
				}
			}
		}
		return cellPos;
	}

	/**
	 * Collects the cell at the given position together with the cells stacked below it
	 * (same x and width, within a tolerance of 2) into one column group.
	 */
	public void findYWayVector(Vector cells, int position) {
		Vector yGroup;
		yGroup = new Vector();
		int x = ((ETableCell) cells.get(position)).getX();
		int y = ((ETableCell) cells.get(position)).getY();
		int height = ((ETableCell) cells.get(position)).getHeight();
		int width = ((ETableCell) cells.get(position)).getWidth();
		yGroup.add(cells.get(position));
		// The anchor is removed before the scan, so it cannot be matched against itself.
		cells.remove(position);
		// A cell joins when it has the same x and width and its top is at most 2 past the current
		// bottom; the running y and height then move to that cell so the chain can grow. Example:
		// anchor y 0, height 20; a cell at y 21 gives 21-0-20 = 1 and joins.
		for (int i = 0; i < cells.size(); i++) {
			if (x == ((ETableCell) cells.get(i)).getX())
				if (((ETableCell) cells.get(i)).getY() - y - height <= 2)
					if (width == ((ETableCell) cells.get(i)).getWidth()) {
						y = ((ETableCell) cells.get(i)).getY();
						height = ((ETableCell) cells.get(i)).getHeight();
						width = ((ETableCell) cells.get(i)).getWidth();
						yGroup.add(cells.get(i));
					}
		}
		// The column is wrapped so every yGroups element has the group shape that the measuring
		// and merging methods index.
		Vector yGroup1 = new Vector();
		yGroup1.add(yGroup);
		yGroups.add(yGroup1);
		// Removal waits until after the scan so the loop indices stay valid.
		for (int j = 0; j < yGroup.size(); j++)
			cells.remove(yGroup.get(j));

	}

	/**
	 * Each call moves one row of groups from input to sortedCells: those whose reference cell has
	 * the smallest y. Repeated calls therefore emit rows from top to bottom.
	 */
	public void xSort(Vector input) {
		Vector tmp = new Vector();
		int yPrev = 0;
		int maxPos = 0;
		if (input.size() == 0) {
			return;
		}
		if (input.size() == 1) {
			sortedCells.add(input.get(0));
			input.remove(0);
			return;
		}
		// A group's reference cell is the first cell of its first column.
		yPrev = ((ETableCell) ((Vector) ((Vector) input.get(0)).get(0)).get(0)).getY();
		for (int i = 1; i < input.size(); i++)
			if (((ETableCell) ((Vector) ((Vector) input.get(i)).get(0)).get(0)).getY() < yPrev)
				yPrev = ((ETableCell) ((Vector) ((Vector) input.get(i)).get(0)).get(0)).getY();
		for (int i = 0; i < input.size(); i++)
			if (((ETableCell) ((Vector) ((Vector) input.get(i)).get(0)).get(0)).getY() == yPrev)
				tmp.add((Vector) input.get(i));
		// Each position i is swapped with the last later group whose x is smaller than group i's.
		for (int i = 0; i < tmp.size() - 1; i++) {
			maxPos = i;
			for (int k = i + 1; k < tmp.size(); k++)
				if (((ETableCell) ((Vector) ((Vector) tmp.get(k)).get(0)).get(0)).getX() < ((ETableCell) ((Vector) ((Vector) tmp
						.get(i)).get(0)).get(0)).getX())
					maxPos = k;
			if (((ETableCell) ((Vector) ((Vector) tmp.get(i)).get(0)).get(0)).getX() != ((ETableCell) ((Vector) ((Vector) tmp
					.get(maxPos)).get(0)).get(0)).getX()) {
				Collections.swap(tmp, i, maxPos);
			}
		}
		for (int i = 0; i < tmp.size(); i++) {
			sortedCells.add(tmp.get(i));
			input.remove(tmp.get(i));
		}

	}

	/**
	 * Mirror of xSort: each call moves the groups with the smallest x, reordered by y through the
	 * same swap rule.
	 */
	public void ySort(Vector input) {
		Vector tmp = new Vector();
		int xPrev = 0;
		int maxPos = 0;
		if (input.size() == 0) {
			return;
		}
		if (input.size() == 1) {
			sortedCells.add(input.get(0));
			input.remove(0);
			return;
		}
		xPrev = ((ETableCell) ((Vector) ((Vector) input.get(0)).get(0)).get(0)).getX();
		for (int i = 1; i < input.size(); i++)
			if (((ETableCell) ((Vector) ((Vector) input.get(i)).get(0)).get(0)).getX() < xPrev)
				xPrev = ((ETableCell) ((Vector) ((Vector) input.get(i)).get(0)).get(0)).getX();
		for (int i = 0; i < input.size(); i++)
			if (((ETableCell) ((Vector) ((Vector) input.get(i)).get(0)).get(0)).getX() == xPrev)
				tmp.add((Vector) input.get(i));
		for (int i = 0; i < tmp.size() - 1; i++) {
			maxPos = i;
			for (int k = i + 1; k < tmp.size(); k++)
				if (((ETableCell) ((Vector) ((Vector) tmp.get(k)).get(0)).get(0)).getY() < ((ETableCell) ((Vector) ((Vector) tmp
						.get(i)).get(0)).get(0)).getY())
					maxPos = k;
			if (((ETableCell) ((Vector) ((Vector) tmp.get(maxPos)).get(0)).get(0)).getY() != ((ETableCell) ((Vector) ((Vector) tmp
					.get(i)).get(0)).get(0)).getY()) {
				Collections.swap(tmp, i, maxPos);
			}
		}
		for (int i = 0; i < tmp.size(); i++) {
			sortedCells.add(tmp.get(i));
			input.remove(tmp.get(i));
		}
	}

	/**
	 * Sorts the groups row by row, then walks them collecting columns into tmp. While the next
	 * group is adjacent by justX and has the same calHeight span, collecting continues and
	 * widthPending is set; otherwise the collected columns become one xGroups entry. Example:
	 * groups at x 0 width 100 and x 101, both at y 0 with height 50, merge.
	 */
	public void combinationXVector(Vector widthCombinaVector) {
		Vector tmp = new Vector();
		widthPending = false;
		if (widthCombinaVector.size() == 1) {
			widthPending = false;
			xGroups.add(widthCombinaVector.get(0));
			widthCombinaVector.remove(widthCombinaVector.get(0));
			return;
		}
		if (widthCombinaVector.size() == 0) {
			widthPending = false;
			return;
		}
		sortedCells.clear();
		while (widthCombinaVector.size() > 0)
			xSort(widthCombinaVector);

		// The caller's vector is refilled in sorted order before the walk.
		widthCombinaVector.clear();
		widthCombinaVector.addAll(sortedCells);
		for (int i = 0; i < widthCombinaVector.size(); i++) {
			tmp.addAll((Vector) widthCombinaVector.get(i));
			if (i + 1 < widthCombinaVector.size())
				if (justX((Vector) widthCombinaVector.get(i), (Vector) widthCombinaVector.get(i + 1)))
					if (calHeight((Vector) widthCombinaVector.get(i + 1), 1) == calHeight(((Vector) widthCombinaVector.get(i)), 1)) {
						widthPending = true;
						continue;
					}
			xGroups.add(tmp);
			tmp = new Vector();
		}
	}

	/**
	 * Vertical counterpart: sorts column by column, merges a group with the next one when justY
	 * holds and both have the same calWidth span, and writes to yGroups.
	 */
	public void combinationYVector(Vector heightCombinaVector) {
		Vector tmp = new Vector();
		heightPending = false;
		if (heightCombinaVector.size() == 1) {
			yGroups.add(heightCombinaVector.get(0));
			heightCombinaVector.remove(heightCombinaVector.get(0));
			heightPending = false;
			return;
		}
		if (heightCombinaVector.size() == 0) {
			heightPending = false;
			return;
		}

		sortedCells.clear();
		while (heightCombinaVector.size() > 0)
			ySort(heightCombinaVector);

		heightCombinaVector.clear();
		heightCombinaVector.addAll(sortedCells);
		for (int i = 0; i < heightCombinaVector.size(); i++) {
			tmp.addAll((Vector) heightCombinaVector.get(i));
			if (i + 1 < heightCombinaVector.size())
				if (justY((Vector) heightCombinaVector.get(i), (Vector) heightCombinaVector.get(i + 1)))
					if (calWidth((Vector) heightCombinaVector.get(i + 1), 1) == calWidth(((Vector) heightCombinaVector.get(i)), 1)) {
						heightPending = true;
						continue;
					}
			yGroups.add(tmp);
			tmp = new Vector();
		}

	}

	/**
	 * Reads only the first cell of each column. With pos 1 it returns the span from the left-most
	 * x to the right edge of the first column found at the largest x, otherwise just that column's
	 * width. Columns at x 0 and 100 with a right-most width of 50 give 150, or 50.
	 */
	public int calWidth(Vector input, int pos) {
		int max;
		int min;
		int tmp = 0;
		int width = 0;
		max = ((ETableCell) ((Vector) input.get(0)).get(0)).getX();
		min = ((ETableCell) ((Vector) input.get(0)).get(0)).getX();
		for (int i = 0; i < input.size(); i++) {
			if (max < ((ETableCell) ((Vector) input.get(i)).get(0)).getX())
				max = ((ETableCell) ((Vector) input.get(i)).get(0)).getX();
			if (min > ((ETableCell) ((Vector) input.get(i)).get(0)).getX())
				min = ((ETableCell) ((Vector) input.get(i)).get(0)).getX();
		}
		for (int i = 0; i < input.size(); i++) {
			if (max == ((ETableCell) ((Vector) input.get(i)).get(0)).getX()) {
				tmp = max;
				width = ((ETableCell) ((Vector) input.get(i)).get(0)).getWidth();
				break;
			}
		}
		if (pos == 1)
			return width + tmp - min;
		return width;
	}

	/**
	 * With pos 1 it returns the span from the smallest top to the bottom of the last cell of the
	 * first column with the largest top, otherwise that cell's height. Tops at 0 and 40, with the
	 * lower column ending in a cell at y 80 of height 20, give 100.
	 */
	public int calHeight(Vector input, int pos) {
		int max, min;
		int tmp = 0;
		int j = 0;
		int height = 0;
		max = ((ETableCell) ((Vector) input.get(0)).get(0)).getY();
		min = ((ETableCell) ((Vector) input.get(0)).get(0)).getY();
		for (int i = 0; i < input.size(); i++) {
			if (max < ((ETableCell) ((Vector) input.get(i)).get(0)).getY())
				max = ((ETableCell) ((Vector) input.get(i)).get(0)).getY();
			if (min > ((ETableCell) ((Vector) input.get(i)).get(0)).getY())
				min = ((ETableCell) ((Vector) input.get(i)).get(0)).getY();
		}
		for (int i = 0; i < input.size(); i++) {
			if (max == ((ETableCell) ((Vector) input.get(i)).get(0)).getY()) {
				j = ((Vector) input.get(i)).size() - 1;
				height = ((ETableCell) ((Vector) input.get(i)).get(j)).getHeight();
				tmp = ((ETableCell) ((Vector) input.get(i)).get(j)).getY();
				break;
			}
		}
		if (pos == 1)
			return height + tmp - min;
		return height;
	}

	/**
	 * True when both groups share the same smallest top y and xr's smallest x lies within 2 of the
	 * right edge of xw's right-most column.
	 */
	public boolean justX(Vector xw, Vector xr) {
		boolean result = false;
		int maxXw;
		int y1 = 0, width1 = 0;
		maxXw = ((ETableCell) ((Vector) xw.get(0)).get(0)).getX();
		// maxY, like maxXWR and maxYWR below, keeps the smallest value seen.
		int maxY = ((ETableCell) ((Vector) xw.get(0)).get(0)).getY();
		for (int i = 0; i < xw.size(); i++) {
			if (maxXw < ((ETableCell) ((Vector) xw.get(i)).get(0)).getX())
				maxXw = ((ETableCell) ((Vector) xw.get(i)).get(0)).getX();
			if (maxY > ((ETableCell) ((Vector) xw.get(i)).get(0)).getY())
				maxY = ((ETableCell) ((Vector) xw.get(i)).get(0)).getY();
		}
		for (int i = 0; i < xw.size(); i++) {
			if (maxXw == ((ETableCell) ((Vector) xw.get(i)).get(0)).getX()) {
				// y1 holds the right-most column's x.
				y1 = maxXw;
				width1 = ((ETableCell) ((Vector) xw.get(i)).get(0)).getWidth();
				break;
			}
		}
		int maxXWR = ((ETableCell) ((Vector) xr.get(0)).get(0)).getX();
		int maxYWR = ((ETableCell) ((Vector) xr.get(0)).get(0)).getY();
		for (int i = 0; i < xr.size(); i++) {
			if (maxXWR > ((ETableCell) ((Vector) xr.get(i)).get(0)).getX())
				maxXWR = ((ETableCell) ((Vector) xr.get(i)).get(0)).getX();
			if (maxYWR > ((ETableCell) ((Vector) xr.get(i)).get(0)).getY())
				maxYWR = ((ETableCell) ((Vector) xr.get(i)).get(0)).getY();
		}
		int w = maxXWR;

		if (maxY != maxYWR)
			return false;
		if (Math.abs(w - y1 - width1) <= 2)
			result = true;
		return result;
	}

	/**
	 * True when both groups share the same smallest left x and yr's smallest top lies within 2 of
	 * the bottom of the last cell of yw's lowest-starting column.
	 */
	public boolean justY(Vector yw, Vector yr) {
		boolean result = false;
		int maxYw;
		int x1 = 0, height1 = 0;
		maxYw = ((ETableCell) ((Vector) yw.get(0)).get(0)).getY();
		int maxX = ((ETableCell) ((Vector) yw.get(0)).get(0)).getX();
		for (int i = 0; i < yw.size(); i++) {
			if (maxYw < ((ETableCell) ((Vector) yw.get(i)).get(0)).getY())
				maxYw = ((ETableCell) ((Vector) yw.get(i)).get(0)).getY();
			if (maxX > ((ETableCell) ((Vector) yw.get(i)).get(0)).getX())
				maxX = ((ETableCell) ((Vector) yw.get(i)).get(0)).getX();
		}
		for (int i = 0; i < yw.size(); i++) {
			if (maxYw == ((ETableCell) ((Vector) yw.get(i)).get(0)).getY()) {
				int k = ((Vector) yw.get(i)).size() - 1;
				// x1 holds that last cell's y.
				x1 = ((ETableCell) ((Vector) yw.get(i)).get(k)).getY();

				height1 = ((ETableCell) ((Vector) yw.get(i)).get(k)).getHeight();
				break;
			}
		}
		int maxYWR = ((ETableCell) ((Vector) yr.get(0)).get(0)).getY();
		int maxXWR = ((ETableCell) ((Vector) yr.get(0)).get(0)).getX();
		for (int i = 0; i < yr.size(); i++) {
			if (maxYWR > ((ETableCell) ((Vector) yr.get(i)).get(0)).getY())
				maxYWR = ((ETableCell) ((Vector) yr.get(i)).get(0)).getY();
			if (maxXWR > ((ETableCell) ((Vector) yr.get(i)).get(0)).getX())
				maxXWR = ((ETableCell) ((Vector) yr.get(i)).get(0)).getX();
		}
		int w = maxYWR;

		if (maxX != maxXWR)
			return false;
		if (Math.abs(w - x1 - height1) <= 2)
			result = true;
		return result;
	}

	/**
	 * Collects the models of edge cells. Direction 0 is the top row of anchors, 1 the cells whose
	 * bottom is within 2 of the lowest bottom, 2 the left-most column, and 3 the cells whose
	 * right edge is within 2 of the right-most column's right edge. Returns null for empty input.
	 */
	public Vector findCell(Vector input, int direction) {
		int pos = 0;
		int position = 0;
		Vector cells = new Vector();
		if (input.size() == 0)
			return null;
		if (direction == 0) {
			pos = ((ETableCell) ((Vector) input.get(0)).get(0)).getY();
			for (int i = 0; i < input.size(); i++)
				if (pos > ((ETableCell) ((Vector) input.get(i)).get(0)).getY())
					pos = ((ETableCell) ((Vector) input.get(i)).get(0)).getY();
			for (int i = 0; i < input.size(); i++)
				if (((ETableCell) ((Vector) input.get(i)).get(0)).getY() == pos)
					cells.add(((ETableCell) ((Vector) input.get(i)).get(0)).getModelPeer().getModel());
		}

		if (direction == 1) {
			pos = ((ETableCell) ((Vector) input.get(0)).get(0)).getY();
			for (int i = 0; i < input.size(); i++)
				if (pos < ((ETableCell) ((Vector) input.get(i)).get(0)).getY())
					pos = ((ETableCell) ((Vector) input.get(i)).get(0)).getY();
			// The reference bottom comes from the first column with the largest top; if its last
			// cell is at y 80 with height 20, cells whose bottoms fall in 98..102 are collected.
			for (int i = 0; i < input.size(); i++) {
				if (pos == ((ETableCell) ((Vector) input.get(i)).get(0)).getY()) {
					position = ((Vector) input.get(i)).size() - 1;
					position = ((ETableCell) ((Vector) input.get(i)).get(position)).getY()
							+ ((ETableCell) ((Vector) input.get(i)).get(position)).getHeight();
					break;
				}
			}
			for (int i = 0; i < input.size(); i++)
				for (int k = 0; k < ((Vector) (input.get(i))).size(); k++) {
					int dis = Math.abs(position - ((ETableCell) (((Vector) (input.get(i))).get(k))).getY()
							- ((ETableCell) (((Vector) (input.get(i))).get(k))).getHeight());
					if (dis <= 2) {
						if (!cells.contains(((Vector) input.get(i)).get(k))) {

							cells.add(((ETableCell) (((Vector) (input.get(i))).get(k))).getModelPeer().getModel());

						}
					}

				}

		}
		if (direction == 2) {
			pos = ((ETableCell) ((Vector) input.get(0)).get(0)).getX();
			for (int i = 0; i < input.size(); i++)
				if (pos > ((ETableCell) ((Vector) input.get(i)).get(0)).getX())
					pos = ((ETableCell) ((Vector) input.get(i)).get(0)).getX();
			for (int i = 0; i < input.size(); i++)
				if (pos == ((ETableCell) ((Vector) input.get(i)).get(0)).getX())
					for (int k = 0; k < ((Vector) input.get(i)).size(); k++)
						cells.add(((ETableCell) ((Vector) input.get(i)).get(k)).getModelPeer().getModel());
		}
		if (direction == 3) {
			pos = ((ETableCell) ((Vector) input.get(0)).get(0)).getX();
			for (int i = 0; i < input.size(); i++)
				if (pos < ((ETableCell) ((Vector) input.get(i)).get(0)).getX())
					pos = ((ETableCell) ((Vector) input.get(i)).get(0)).getX();
			for (int i = 0; i < input.size(); i++)
				if (pos == ((ETableCell) ((Vector) input.get(i)).get(0)).getX()) {
					// The reference right edge is the first column at the largest x: x 200 and
					// width 50 give 250, which matches right edges 248..252.
					position = pos + ((ETableCell) ((Vector) input.get(i)).get(0)).getWidth();
					break;
				}
			for (int i = 0; i < input.size(); i++) {
				for (int k = 0; k < ((Vector) (input.get(i))).size(); k++) {
					int dis = Math.abs(position - ((ETableCell) (((Vector) (input.get(i))).get(k))).getX()
							- ((ETableCell) (((Vector) (input.get(i))).get(k))).getWidth());
					if (dis <= 2) {
						if (!cells.contains(((Vector) input.get(i)).get(k))) {

							cells.add(((ETableCell) (((Vector) (input.get(i))).get(k))).getModelPeer().getModel());

						}
					}
				}

			}
		}
		return cells;
	}

	/**
	 * people have to make sure the input vector is not null
	 */
	public Vector findOutputVector() {
		int position;
		if (cells.size() == 0)
			return null;
		// Each pass removes at least the anchor, so this loop ends.
		while (cells.size() > 0) {
			position = findFirstCell(cells);
			findYWayVector(cells, position);
		}

		// Each pass appends, so its target is cleared first; after the vertical pass the result is
		// in yGroups.
		while ((widthPending == true) || (heightPending == true)) {
			xGroups.clear();
			combinationXVector(yGroups);
			yGroups.clear();
			combinationYVector(xGroups);
		}
		return yGroups;
	}
}
