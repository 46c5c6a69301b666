/*
 * Provides a map-editing surface where rectangles, ellipses and polygons are drawn over a
 * background image, and where existing shape panels are moved or reshaped with the mouse. Mouse
 * events from the editor or its ShapeSelPanel children pass through the press, drag and release
 * handlers, which share anchor, current, points and the XOR preview shapes. The release handler
 * reports the result to ShapeEditingListener objects through add or modify, and busy notices are
 * sent along the way. Outside insert mode, mouse events are also forwarded to the MapEditorEvent
 * set with setMapEditorEvent, and that object receives every key event in any mode. Selection is
 * kept in selecteds by update and is re-announced to listeners after clicks and releases.
 */
package com.mirevo.designer.ui.dialogs.map.rebuildMap;

import com.mirevo.designer.jec.IRootContainer;
import com.mirevo.designer.jec.ModelPeer;
import com.mirevo.designer.jec.ecomponents.ECompositeContainer;
import com.mirevo.designer.jec.markers.MSelect;
import com.mirevo.designer.jec.markers.SelectState;
import com.mirevo.designer.ui.dialogs.map.rebuildMap.labelsview.MapEditorEvent;

import guitools.swing.component.common.shape.JPolygon;
import guitools.swing.component.common.shape.JPolygonGroup;
import guitools.swing.component.editing.SelectedPanel;
import guitools.swing.component.editing.ShapeSelPanel;
import guitools.swing.component.editing.StatusListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Vector;

import javax.swing.JScrollBar;
import javax.swing.JViewport;

public class ShapeEditor extends ECompositeContainer implements IRootContainer {

    private static final long serialVersionUID = 1534550516273091318L;
    
	/**
	 * Fill colour for the XOR highlight of the first polygon vertex's handle while the pointer is
	 * over it during insertion.
	 */
	static final Color HIGHLIGHT_COLOR = Color.blue;

	/**
	 * In insert mode drags create a new shape and setMode shows a crosshair; in modify mode drags
	 * move or reshape the pressed ShapeSelPanel.
	 */
	public static final int INSERT_MODE = 0;
	public static final int MODIFY_MODE = 1;

	/**
	 * Drawn stretched to the editor's full size in paint; null means only the background colour is
	 * painted.
	 */
	Image backgroundImage = null;
    // shape types: 258 rectangle, 260 ellipse, 262 polygon
    private int shapeType = 258;
	private int mode = INSERT_MODE;

    /**
     * Handle under the pointer when a modify drag began, taken from getEditingDegree in
     * mousePressed; -1 means the whole shape is dragged. The single-edge values 2, 4, 8 and 16
     * move the left, top, right and bottom edges, and their sums 6, 12, 18 and 24 move two edges
     * at once.
     */
    private int editingPart = -1;

	/**
	 * Shared result list: the vertices of a polygon being inserted, the edited vertex list after a
	 * vertex drag, or a single bounds Rectangle for an inserted rectangle or ellipse; notifyAdd
	 * and modify report it.
	 */
	Vector points;
	/**
	 * Square click targets, kept index-parallel to points during polygon insertion, each 2 *
	 * handleSize wide and centred on its vertex.
	 */
	Vector handles;
	int handleSize = 4;

	/**
	 * Point where the current gesture started, in editor coordinates; during polygon insertion it
	 * is the last vertex added.
	 */
	Point anchor;
	/**
	 * Latest pointer position from a drag or move; it is cleared at the end of mouseReleased, so a
	 * release with no drag reports no whole-polygon move.
	 */
	Point current;
	/**
	 * Handle of the first vertex while the pointer is over it; a left release in that state closes
	 * the polygon.
	 */
	Rectangle hoverHandle;

	Color lineColor = Color.red;

	Vector statusListeners = new Vector();
	/**
	 * Outline last drawn in XOR mode, which the next drag step redraws to erase; currentShape is
	 * the outline for the current step and is reported on release for rectangles and ellipses.
	 */
	Shape previousShape;
    Shape currentShape;

	/**
	 * ShapeEditingListener objects, notified in registration order of busy state, added shapes,
	 * modifications and selections.
	 */
	protected Vector listeners = new Vector();

    /**
     * Receives mouse events outside insert mode and every key event, so it must be set with
     * setMapEditorEvent before those events arrive.
     */
    protected MapEditorEvent labelsListener;

    /** The selected panels, kept by update(MSelect, int). */
    protected Vector selecteds = new Vector();

    /**
     * Starts with empty construction state; no cursor is set until setMode is called.
     */
    public ShapeEditor(ModelPeer modelPeer) {
        super(modelPeer);
        init();
	}

	public void addStatusListener(StatusListener listener) {
		statusListeners.addElement(listener);
	}

	public void addEditingListener(ShapeEditingListener listener) {
		listeners.addElement(listener);
	}

	public void removeEditingListener(ShapeEditingListener listener) {
		listeners.removeElement(listener);
	}

	/**
	 * Discards any shape under construction and the XOR preview state; it leaves mode, shapeType
	 * and the selection untouched.
	 */
	public void init() {
		points = new Vector();
		handles = new Vector();
		anchor = null;
		current = null;
		hoverHandle = null;
		previousShape = null;
		currentShape = null;
	}

    /** Update the editor's mode, additionally set cursor style.
     * @param mode mode of the editor
     */
	public void setMode(int mode) {
		this.mode = mode;
		if (this.mode == INSERT_MODE) {
            setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
        }
		else {
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }

    /** Update the editor's shape type
     * @param type shape type of the editor
     */
	public void setType(int type) {
		shapeType = type;
		// A type change drops a half-built polygon, because points and handles belong to one shape
		// type.
		init();
	}

    /** get the editor's mode.
     * @return mode of the editor
     * @see #setMode
     */
	public int getMode() {
		return mode;
	}

	/**
	 * Overloads setBackground with an Image rather than replacing the Color setter; the Color from
	 * getBackground is still used for XOR previews.
	 */
	public void setBackground(Image image) {
		backgroundImage = image;
	}

    public void mousePressed(MouseEvent e) {
		Component src = e.getComponent();
        
        if ((src instanceof ShapeSelPanel) ||
            (src instanceof ShapeEditor)) {
    
	        int modifiers = e.getModifiers();
		
    		// A polygon keeps its anchor on press because the anchor is the last vertex, placed on
    		// release; all other cases start the gesture at the pressed point, shifted into editor
    		// coordinates.
    		anchor = (mode == INSERT_MODE &&
    			shapeType == 262) ? anchor : mapPoint(e.getPoint(), e.getComponent());
    
    		if (mode == INSERT_MODE) {
    			// A right press alone, used to remove the last polygon vertex, does not mark the
    			// editor busy; the exact comparison treats any other modifier combination as a
    			// normal press.
    			if (modifiers != InputEvent.BUTTON3_MASK) {
                    notifyBusy(true, "Inserting");
                }
    		}
		    else if (mode == MODIFY_MODE) {
    			if (src instanceof ShapeSelPanel) {
                    ShapeSelPanel ssPane = (ShapeSelPanel) src;
                    // Pressing a panel selects it alone and records which handle was hit, for the
                    // drag handler to read.
                    selectShapes(new ShapeSelPanel[] {ssPane});
                    editingPart = ssPane.getEditingDegree(e.getX(), e.getY());
    			}
            }
        }

        super.mousePressed(e);

        if (mode != INSERT_MODE) {
            labelsListener.mousePressed(e);
        }
	}

    /**
     * Tells every editing listener whether a gesture is in progress, with a short status label.
     */
    void notifyBusy(boolean busy, String msg) {
        for (int i = 0; i < listeners.size(); i++) {
            ((ShapeEditingListener) listeners.elementAt(i)).busy(busy, msg);
        }
    }

    public void mouseDragged(MouseEvent e) {
		Component src = e.getComponent();

        if ((src instanceof ShapeSelPanel) ||
            (src instanceof ShapeEditor)) {
    
    		/** Can't edit a polygon group. */
    		if ((src instanceof ShapeSelPanel) && 
    			(((ShapeSelPanel)src).getComponent() instanceof JPolygonGroup)) {
    			// Groups are never edited, and returning here also skips the forwarding to the
    			// labels listener.
    			return;
    		}
    
    		// mapPoint changes the event's point in place, giving editor coordinates for every
    		// calculation below.
    		current = mapPoint(e.getPoint(), src);
    e:
    		switch (mode) {
    
            case INSERT_MODE:
    			// Rectangle insertion is left to the inherited drag handling, so no XOR preview is
    			// drawn and currentShape stays null.
    			if (shapeType == 258) {
    				super.mouseDragged(e);
    				return;
    			}
    			else {
    				if (shapeType == 260) {
    					// Ellipse insertion draws a circle centred on the anchor: anchor (100,100)
    					// and pointer (103,104) give radius 5 and the box (95,95,10,10).
    					float radius = (float) Point2D.distance(anchor.x, anchor.y, current.x, current.y);
    	
    					currentShape = new Ellipse2D.Float(
    						anchor.x - radius, anchor.y - radius, radius + radius, radius + radius);
    				}
    				// Polygon insertion draws no preview while dragging; its vertices come from
    				// release events.
    				notifyBusy(true, "Inserting");
    			}
    			break;
    
            case MODIFY_MODE:
    			if (src instanceof ShapeSelPanel) {
    				notifyBusy(true, "Editing");
    	
    
    				// Pointer offsets from the press point, while src's own position and size
    				// describe the unedited shape. Example: src at (10,20) sized 30x40, press at
    				// (15,25) and pointer at (20,32) give dx 5 and dy 7.
    				int dx = current.x - anchor.x;
    				int dy = current.y - anchor.y;
    	
    				// editingPart is the handle flag reported by getEditingDegree
    	p:
    				switch (editingPart) {
    					case -1:
    						if (shapeType == 258) {
    							// Whole-shape move: with the example numbers, a rectangle preview
    							// is (15,27,30,40).
    							currentShape = new Rectangle2D.Float(src.getX() + current.x - anchor.x, src.getY() + current.y - anchor.y, src.getWidth(), src.getHeight());
    						}
    						else if (shapeType == 260) {
    							currentShape = new Ellipse2D.Float(src.getX() + current.x - anchor.x, src.getY() + current.y - anchor.y, src.getWidth(), src.getHeight());
    						}
    						else if (shapeType == 262) {
    							// A polygon moves by shifting each vertex by the offsets; the
    							// JPolygon's own points are only read.
    							JPolygon jPolygon = (JPolygon)((ShapeSelPanel)src).getComponent();
    							Vector pointsVector = jPolygon.getPoints();
    							int count = pointsVector.size();
    							int xpoints[] = new int[count];
    							int ypoints[] = new int[count];
    	
    							for (int i = 0; i < count; i++) {
    								Point p = (Point)pointsVector.elementAt(i);
    								xpoints[i] = p.x + current.x - anchor.x;
    								ypoints[i] = p.y + current.y - anchor.y;
    							}
    
    							currentShape = new Polygon(xpoints, ypoints, count);
    						}
    		
    					break p;
    		
    					case 2:
    						// Left edge: x follows the pointer and the width shrinks by the same
    						// amount, so the right edge stays where it was.
    						currentShape = new Rectangle2D.Float(src.getX() + dx, src.getY(),
    							src.getWidth()  - dx, src.getHeight());
    					break p;
    
    					case 4:
    						currentShape = new Rectangle2D.Float(src.getX(), src.getY() + dy,
    							src.getWidth(), src.getHeight() - dy);
    					break p;
    
    					case 16:
    						currentShape = new Rectangle2D.Float(src.getX(), src.getY(), src.getWidth(),
    							src.getHeight() + (current.y - anchor.y));
    					break p;
    
    					case 18:
    						// Combined flags apply both single-edge rules, here left (2) and
    						// bottom (16).
    						currentShape = new Rectangle2D.Float(src.getX() + dx, src.getY(),
    							src.getWidth()  - dx, src.getHeight() + dy);
    					break p;
    
    					case 6:
    						currentShape = new Rectangle2D.Float(src.getX() + dx, src.getY() + dy,
    							src.getWidth() - dx, src.getHeight() - dy);
    					break p;
    
    					case 12:
    						currentShape = new Rectangle2D.Float(src.getX(), src.getY() + dy,
    							src.getWidth() + dx, src.getHeight() - dy);
    					break p;
    
    					case 8:
    						currentShape = new Rectangle2D.Float(src.getX(), src.getY(),
    							src.getWidth() + dx, src.getHeight());
    					break p;
    
    					case 24:
    						currentShape = new Rectangle2D.Float(src.getX(), src.getY(),
    							src.getWidth() + dx, src.getHeight() + dy);
    					break p;
    
    					case 32:
    						// Circle resize keeps the panel's centre fixed and takes the radius as
    						// the pointer's distance from it.
    						int xc = src.getX() + src.getWidth() / 2;
    						int yc = src.getY() + src.getHeight() / 2;
    						float radius =
    							(float) Point2D.distance(xc, yc, current.x, current.y);
    						currentShape = new Ellipse2D.Float(xc - radius,
    							yc - radius, radius + radius, radius + radius);
    					break p;
    
    					case 64:
    					{
    						// The pointer becomes a new vertex at index pair[1] from
    						// getSelPolyLine. Working on a cloned Vector leaves the JPolygon's
    						// list unchanged until the release reports points through modify.
    						int pair[] = ((ShapeSelPanel) src).getSelPolyLine();
    						Vector pv = ((JPolygon)((ShapeSelPanel) src).getComponent()).getPoints();
    						Vector vector = (Vector) pv.clone();
    						vector.insertElementAt(current, pair[1]);
    						currentShape = new Polygon();
    						for (int i = 0, n = vector.size(); i < n; i++) {
    							Point p = (Point) (vector.elementAt(i));
    							((Polygon)currentShape).addPoint(p.x, p.y);
    						}
    						points = vector;
    					}
    					break p;
    
    					case 128:
    					{
    						// Replaces the vertex at getPointIdx in a copy with the pointer
    						// position, rather than changing the stored Point.
    						int idx = ((ShapeSelPanel) src).getPointIdx();
    						Vector pv = ((JPolygon)((ShapeSelPanel) src).getComponent()).getPoints();
    						Vector vector = (Vector) pv.clone();
    						vector.setElementAt(current, idx);
    						currentShape = new Polygon();
    						for (int i = 0, n = vector.size(); i < n; i++) {
    							Point p = (Point) (vector.elementAt(i));
    							((Polygon)currentShape).addPoint(p.x, p.y);
    						}
    						points = vector;
    					}
    					break p;
    				}
    			}
                break;
		    }
    
    		/**
    		 * Erase the previous XOR preview and draw the current one.
    		 */
    		if (previousShape != null) {
    			drawShape(previousShape);
    		}
    
    		if (currentShape != null) {
    			drawShape(currentShape);
    		}
    
    		// Remembering the drawn outline lets the next step erase it, since drawing the same
    		// shape twice in XOR mode restores the pixels.
    		previousShape = currentShape;
        }

        if (mode != INSERT_MODE) {
            labelsListener.mouseDragged(e);
        }
	}

	/**
	 * Draws on a Graphics from getGraphics in XOR mode against the background colour, so a second
	 * call with the same shape erases it; paint mode is restored afterwards.
	 */
	void drawShape(Shape shape) {
		Graphics2D graphics = (Graphics2D) getGraphics();
		graphics.setXORMode(getBackground());
        graphics.setColor(getForeground());
		graphics.draw(shape);
		graphics.setPaintMode();
	}

	void notifyAdd() {
		for (int i = 0; i < listeners.size(); i++) {
			((ShapeEditingListener) listeners.elementAt(i)).add(points);
        }
	}

	/**
	 * Collects the non-null panels, resets every panel in selecteds to state 0, then marks one
	 * lead panel with state 2 and the rest with 1. The lead is the last given panel already in
	 * state 2, or the first panel if none is. The editor adopts the lead's type only when it is
	 * 258, 260 or 262.
	 */
	public void select(int idx, SelectedPanel rect[]) {
		Vector results = new Vector();
		SelectedPanel anchorPoint = null;

		for (int i = 0; i < rect.length; i++) {
			if (rect[i] != null) {
				results.add(rect[i]);
     
				// state 2 marks the lead selection
				if (rect[i].getState() == 2) {
					anchorPoint = rect[i];
				}
			}
		}
		SelectedPanel selected[] = new SelectedPanel[results.size()];
		results.copyInto(selected);

		int n = selecteds.size();

		// Runs before the new states are set, so panels in the new list are reassigned below and
		// all others stay cleared.
		while (--n >= 0) {
			((SelectedPanel) selecteds.elementAt(n)).setState(0);
		}

		if (selected.length > 0) {
			if (anchorPoint == null) {
				anchorPoint = selected[0];
			}

			int tmpShapeType = anchorPoint.getType();
            if (tmpShapeType == 258 ||
                tmpShapeType == 260 ||
                tmpShapeType == 262) {
				shapeType = tmpShapeType;
			}

			anchorPoint.setState(2);
			for (int i = 0; i < selected.length; i++) {
				if (selected[i] != anchorPoint) {
					selected[i].setState(1);
				}
			}
		}
	}

	/**
	 * Reports changed geometry under the name Coordinates: a Vector of Points for polygons, or a
	 * bounds Rectangle for rectangles and ellipses.
	 */
	public void modify(Object obj) {
		for (int i = 0; i < listeners.size(); i++) {
			((ShapeEditingListener) listeners.elementAt(i)).modify("Coordinates", obj);
        }
	}

    public void mouseClicked(MouseEvent e) {
		Object src = e.getComponent();

        if ((src instanceof ShapeSelPanel) ||
            (src instanceof ShapeEditor)) {
    
    		super.mouseClicked(e);
        }
        // After the labels listener handles the click, the editor's current selection is sent
        // again to every editing listener.
        if (mode != INSERT_MODE) {
            labelsListener.mouseClicked(e);
        
    		SelectedPanel[] selPanels = new SelectedPanel[selecteds.size()];
    		selecteds.copyInto(selPanels);
    		selectShapes(selPanels);
        }
	}

    public void mouseReleased(MouseEvent e) {
		Component src = e.getComponent();

        if ((src instanceof ShapeSelPanel) ||
            (src instanceof ShapeEditor)) {
    
    		if (shapeType == 262) {
    			int modifiers = e.getModifiers();
    
    			// Exact comparison: only a plain left release with no modifier keys held adds,
    			// closes or commits polygon vertices.
    			if (modifiers == InputEvent.BUTTON1_MASK) {
    				if (mode == INSERT_MODE) {
    					// Vertices are placed only on the editor itself, not on an existing panel,
    					// so e.getPoint() is already in editor coordinates.
    					if (!(src instanceof SelectedPanel)) {
    						// Releasing over the first vertex's handle closes the polygon: its
    						// vertices are reported to listeners and construction restarts.
    						if (hoverHandle != null) {
    							notifyAdd();
    							notifyBusy(false, "Finish Inserting");
    							init();
    						}
    						else {
    							notifyBusy(true, "Inserting");
    							anchor = e.getPoint();
    							points.addElement(anchor);
    							// With handleSize 4, each vertex gets an 8x8 square centred on it;
    							// findHandle tests the first one.
    							handles.addElement(
    								new Rectangle(anchor.x - handleSize, anchor.y - handleSize,
    								handleSize + handleSize, handleSize + handleSize));
    						}
    					}
    				}
    				else if (mode == MODIFY_MODE && src instanceof ShapeSelPanel
    						&& ((ShapeSelPanel) src).getComponent() instanceof JPolygon) {
    					ShapeSelPanel ssPane = (ShapeSelPanel) src;
    					JPolygon jPolygon = (JPolygon) ssPane.getComponent();
    	
    					// A whole-polygon drag is committed by translating each vertex by the
    					// final offset; if there was no drag, current is null and nothing is
    					// reported.
    					if (editingPart == -1)  {
    						if (current != null) {
    							int dx = current.x - anchor.x;
    							int dy = current.y - anchor.y;
    							Vector pointsVector = jPolygon.getPoints();
    							int count = pointsVector.size();
    							Vector v = new Vector(count);
    	
    							for (int i = 0; i < count; i++) {
    								Point p = (Point) pointsVector.elementAt(i);
    								v.addElement(new Point(p.x + dx, p.y + dy));
    							}
    
    							modify(v);
    						}
    					}
    					else if ((editingPart == 128 ||
    							  editingPart == 64) &&
    							 points != null && points.size() != 0) {
    	
    						// Vertex insertions and moves report the list already built during the
    						// drag.
    						modify(points);
    					}
    
    					notifyBusy(false, "Finish Editing");
    					init();
    				}
    			}
    			else if (modifiers == InputEvent.BUTTON3_MASK) {
    				if (mode == INSERT_MODE) {
    					// A right release removes the newest vertex and its handle. Removing the
    					// only vertex cancels insertion; otherwise the anchor moves back to the
    					// new last vertex at index n - 2.
    					int n = points.size();
    					if (n > 0) {
    						points.removeElementAt(n - 1);
    						handles.removeElementAt(n - 1);
    						if (n == 1) {
    							init();
    							notifyBusy(false, "Cancel Inserting");
    						}
    						else {
    							anchor = (Point) points.elementAt(n - 2);
    						}
    					}
    				}
    			}
    		}	
    		else if (shapeType == 258 || 
    				 shapeType == 260 ) {
    
    			current = mapPoint(e.getPoint(), src);

    			if (mode == INSERT_MODE)  {
    				points = new Vector();
    	
    				int a[] = new int[1];
    				int b[] = new int[1];
    				int c[] = new int[1];
    				int d[] = new int[1];
    	
    				// Normalises the drag into a top-left corner and a positive size: anchor
    				// (50,40) and release at (20,60) give (20,40,30,20).
    				a[0] = Math.min(anchor.x, current.x);
    				b[0] = Math.min(anchor.y, current.y);
    				c[0] = Math.abs(anchor.x - current.x);
    				d[0] = Math.abs(anchor.y - current.y);
    	
    				// A rectangle needs non-zero width and height. Otherwise, and for ellipses,
    				// the bounds of the drag preview are added, and nothing is added when there
    				// was no preview.
    				if (shapeType == 258 && c[0] != 0 && d[0] != 0) {
    					points.addElement(new Rectangle(a[0], b[0], c[0], d[0]));
    					notifyAdd();
    				}
    				else if (currentShape != null) {
    					points.addElement(currentShape.getBounds());
    					notifyAdd();
    				}
    
    				notifyBusy(false, "Finish Inserting");
    	
    			}
    			else if (mode == MODIFY_MODE && src instanceof SelectedPanel) {
    				if (currentShape != null) {
    					// Modify commits the bounds of the last preview as a Rectangle; a release
    					// with no drag reports nothing.
    					Rectangle bounds = currentShape.getBounds();
    					modify(bounds);
    				}
    				notifyBusy(false, "Finish Editing");
    			}
    			init();
    		}
    		repaint();
        }

        if (mode != INSERT_MODE) {
            labelsListener.mouseReleased(e);
        }

		// Every release ends by re-announcing the selection and clearing current, which also hides
		// the polygon rubber band until the next move.
		SelectedPanel[] selPanels = new SelectedPanel[selecteds.size()];
		selecteds.copyInto(selPanels);
		selectShapes(selPanels);

		current = null;
	}

    public void mouseMoved(MouseEvent e) {
		Component src = e.getComponent();
        
        if ((src instanceof ShapeSelPanel) ||
            (src instanceof ShapeEditor)) {
    
    		Point p = mapPoint(e.getPoint(), src);
    
    		// Status listeners receive the pointer position in editor coordinates on every move
    		// over the editor or a shape panel.
    		for (int i = 0; i < statusListeners.size(); i++) {
    			((StatusListener) statusListeners.elementAt(i)).monitor(p);
            }
    
    		if (mode == INSERT_MODE) {
    			if (shapeType == 262) {
    				// Once a vertex exists, the pointer drives the rubber-band line and the
    				// first-handle highlight that paint draws.
    				if (points.size() > 0) {
    					current = p;
    					hoverHandle = findHandle(current);
    					repaint();
    				}
    			}
    			else if (shapeType == 258 || 
    					 shapeType == 260) {
    				// Before a rectangle or ellipse press the anchor tracks the pointer;
    				// mousePressed then sets it again.
    				anchor = p;
    			}
    		}
    		else if (mode == MODIFY_MODE) {
    			if (src instanceof SelectedPanel) {
    				SelectedPanel pane = (SelectedPanel)src;
    				// Only the lead panel (state 2) shows cursors from getCursorType, and a group
    				// keeps its current cursor. Returning here skips both the default cursor and
    				// the labels listener.
    				if (pane.getState() == 2) {
    					if (!(pane.getComponent() instanceof JPolygonGroup)) {
    						int type = pane.getCursorType(e.getX(), e.getY());
    						setCursor(Cursor.getPredefinedCursor(type));
    		  
    					}
    					return;
    				}
    			}
    			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    		}
        }
        // Moves over shape panels are not forwarded to the labels listener.
        if (mode != INSERT_MODE && !(src instanceof ShapeSelPanel)) {
            labelsListener.mouseMoved(e);
        }
	}

	/** Returns the handle of the first polygon point if p lies in it. */
	Rectangle findHandle(Point p) {
		int count = handles.size();
		Rectangle rectangle = null;
		// The countdown starts at count - 3 and only index 0 is tested, so the first handle is
		// found only once three or more vertices exist: a count of 3 reaches 0, a count of 2 never
		// does.
		int i = count - 2;
		while (--i >= 0) {
			rectangle = (Rectangle) handles.elementAt(i);
			if (i == 0) {
				if (rectangle.contains(p)) {
					return rectangle;
                }
			}
		}
		return null;
	}

    /** Get the location of mapped point p. Adds the component's location
     * to point p, and then returns p.
     * @param p the point to be converted
     * @param component the component where the point be located
     * @return Point that after be converted
     */
	public Point mapPoint(Point p, Component component) {
		// Only SelectedPanel sources are shifted, and the Point passed in is itself changed and
		// returned.
		if (component instanceof SelectedPanel) {
			p.x += component.getX();
			p.y += component.getY();
		}

		return p;
	}

	public void paint(Graphics g) {
		boolean opaque = isOpaque();
		Dimension size = getSize();
		if (opaque) {
			g.setColor(getBackground());
			g.fillRect(0, 0, size.width, size.height);
		}
		if (backgroundImage != null) {
			g.drawImage(backgroundImage, 0, 0, size.width, size.height, this);
        }

		// Polygon construction is drawn here, not by child components: a red open polyline through
		// the placed vertices, an XOR rubber band from the last vertex to the pointer, and the XOR
		// highlight of the first handle.
		if (shapeType == 262) {
			int n = points.size();
			switch (mode) {
				case INSERT_MODE:
					if (n > 0) {
						g.setColor(lineColor);
						Point startPoint = (Point) points.elementAt(0);
						for (int i = 1; i < n; i++) {
							Point p = (Point) points.elementAt(i);
							g.drawLine(startPoint.x, startPoint.y, p.x, p.y);
							startPoint = p;
						}
					}

					if (anchor != null && current != null) {
						g.setXORMode(getBackground());
						g.setColor(getForeground());
						g.drawLine(anchor.x, anchor.y, current.x, current.y);
						g.setPaintMode();
					}

					if (hoverHandle != null) {
						g.setXORMode(getBackground());
						g.setColor(HIGHLIGHT_COLOR);
						((Graphics2D) g).fill(hoverHandle);
						g.setPaintMode();
					}
					break;
				default:
			}
		}

		// Opacity is off only while the inherited painting runs, so that painting treats the
		// component as transparent over the background and image just drawn; the original flag is
		// restored afterwards.
		setOpaque(false);
		super.paint(g);
		setOpaque(opaque);

	}

    public Vector getSelecteds() {
        return selecteds;
    }

    public void setMapEditorEvent(MapEditorEvent en) {
        labelsListener = en;
    }

    /** Add or remove a selected panel to selecteds.
     * @param selPanel the selected panel
     * @param status selected panel's status
     */
	public void update(MSelect selPanel, int status) {
    			
		// Status 0 removes the panel; any other status adds it once, so repeated updates do not
		// duplicate it.
		if (status == 0) {
			selecteds.removeElement(selPanel);
		} 
        else {
			if(!selecteds.contains(selPanel)){
				selecteds.addElement(selPanel);
			}
		}
		// For any status except the lead status 2, a panel whose component implements SelectState
		// gets that component as its select state; the shared marks are then refreshed.
		if (status != 2) {
			if (selPanel.getComponent() instanceof SelectState) {
				selPanel.setSelectState((SelectState) selPanel.getComponent());
    		} 
        }
		updateMarkSelectState();
	}

    public void keyTyped(KeyEvent e) {
		// Key events go to the labels listener in every mode.
		labelsListener.keyTyped(e);
	}

    public void keyPressed(KeyEvent e) {
		labelsListener.keyPressed(e);
	}

    public void keyReleased(KeyEvent e) {
		labelsListener.keyReleased(e);
	}

    public void selectShapes(SelectedPanel[] selPanels) {
		// Sends the given panels to every editing listener as the new selection.
		for (int i = 0; i < listeners.size(); i++) {
			((ShapeEditingListener) (listeners.elementAt(i))).select(selPanels);
        }
	}

    @Override
    public JScrollBar getVScrollBar() {
        // The editor has no scroll bars or viewport of its own, always reports itself as not
        // blocked, and setBlockFlag ignores its argument.
        return null;
    }

    @Override
    public JScrollBar getHScrollBar() {
        return null;
    }

    @Override
    public JViewport getViewport() {
        return null;
    }

    @Override
    public boolean isBlock() {
        return false;
    }

    @Override
    public void setBlockFlag(boolean flag) {}
}
