/*
 * Shows a polygon built from a vector of absolute points. setPoints stores the points and rebuilds
 * the polygon. The rebuild moves the component's bounds to the points' bounding box and keeps the
 * vertices shifted into local coordinates. Hit tests run against that local polygon, and
 * pointIndex finds the first vertex lying under a given point.
 */
package guitools.swing.component.common.shape;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.util.Vector;

public class JPolygonGroup extends JPolygon {
	/**
	 * 该多边形允许通过顶点的增加减少等方式改变形状
	 */
	
	private static final long serialVersionUID = 1L;
	public JPolygonGroup() {
		super();
		this.shape = new Polygon();
	}

	
	public void setPoints(Vector points){
		this.points = points;
		this.absolutePoints = new Vector();
		rebuildPolygon();
	}

	/**
	 * Example: points (10,20), (30,25), (15,40) give min (10,20) and max (30,40), local vertices
	 * (0,0), (20,5), (5,20) and bounds (10,20,21,21). The +1 makes the size include both extreme
	 * pixels.
	 */
	private void rebuildPolygon() {
		int size = points.size();
		int[] xp = new int[size];
		int[] yp =  new int[size];
		int minX = Integer.MAX_VALUE;
		int minY = Integer.MAX_VALUE;
		int maxX = Integer.MIN_VALUE;
		int maxY = Integer.MIN_VALUE;
		Polygon old = null;
		for(int i = 0; i < size; i++){
			Point p = (Point)points.get(i);
			minX = Math.min(minX, p.x);
			maxX = Math.max(maxX, p.x);
			minY = Math.min(minY, p.y);
			maxY = Math.max(maxY, p.y);
		}
		
		for(int i = 0; i < size; i++){
			Point p = (Point)points.get(i);
			xp[i] = p.x - minX;
			yp[i] = p.y - minY;
			// absolutePoints was emptied by setPoints just before this, so it ends up with exactly
			// one local copy per input point.
			absolutePoints.add(new Point(xp[i], yp[i]) );
		}
		this.setBounds(new Rectangle(minX, minY, maxX - minX + 1, maxY - minY + 1));
		this.shape = new Polygon(xp, yp, size);
	}

	
	
	public void _reshape(int width, int height) {
		
	}

	
	public void _paintShape(Graphics2D g, Rectangle r) {
		
	}

	
	public Shape getOutLine() {
		return shape;
	}

	
	public boolean contains(int x, int y) {
		return isIn(x, y) != NOTIN;
	}

	
	public int isIn(Point p) {
		
		return isIn(p.x, p.y);
	}

	public int isIn(int x, int y, double lineWidth) {
		int ret = NOTIN;
		
		Polygon outLine = (Polygon)getOutLine();
	
		
		if( this.shape.contains(x, y)) {
			ret = INNERSPACE;
		}
		return ret;
	}
	
	public int isIn(int x, int y) {
		return isIn(x, y, stroke.getLineWidth());
	}
	
	/**
	 * Tests a square of side radius around each vertex and returns the first index whose square
	 * holds (x,y), or -1. Example: vertex (3,10) with radius 8 gives px = 3-4 < 0, clamped to 0,
	 * and py = 6. The square is [0,8) by [6,14), so a square clamped at the left or top edge is
	 * shifted, not shrunk.
	 */
	public int pointIndex(Vector points, int x, int y, double radius) {
		int ret = -1;
		for(int i = 0; i < points.size(); i++){
			Point p = (Point)points.elementAt(i);
			double px = p.x - radius / 2.0 < 0 ? 0 : p.x - radius / 2.0;
			double py = p.y - radius / 2.0 < 0 ? 0 : p.y - radius / 2.0;

			Rectangle2D shape = new Rectangle2D.Double(px,py,radius,radius);
			if( shape.contains(x, y) ) {
				ret = i;
				break;
			}
		}
		return ret;
	}
	
	public Vector getAbsolutePoints(){
		return new Vector();
	}
}
