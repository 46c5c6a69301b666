/*
 * Draws a rounded rectangle whose arc sizes are set separately and are zero until changed, which
 * gives square corners. The stored shape is inset by half the stroke width and rebuilt by _reshape
 * on resize or when an arc changes. _paintShape draws the same inset shape into a caller's
 * rectangle. isIn sorts points inside the stored shape into border, interior or padding rings.
 */
package guitools.swing.component.common.shape;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.RoundRectangle2D;

public class JRoundBox extends JShape{
	/**
	 * 圆角矩形组件
	 */
	private static final long serialVersionUID = 2699850750422931132L;
	private int arcWidth;
	private int arcHeight;
	public JRoundBox() {
		super();
		this.shape  = new RoundRectangle2D.Float();
	}

	public int getArcWidth(){ return this.arcWidth; }
	
	public int getArcHeigh(){ return this.arcHeight;}
		
	public void setArcWidth(int arcWidth){
		// The shape is rebuilt at once from the current size, so a new arc shows on the next
		// repaint without a resize.
		this.arcWidth = arcWidth;
		_reshape(this.getWidth(), this.getHeight());
	}
		
	public void setArcHeight(int arcHeight){
		this.arcHeight = arcHeight;
		_reshape(this.getWidth(), this.getHeight());
	}
	
	/**
	 * Example: stroke 2 on a 100-wide component; JShape.reshape passes 99, giving x 1 and width
	 * 97. Math.max keeps the width at 0 when the stroke is wider than the component.
	 */
	public void _reshape(int width, int height) {
		float size = stroke.getLineWidth();
		float semiSize = size / 2.0f;

		((RoundRectangle2D) shape).setRoundRect(semiSize, semiSize,
				Math.max(width - size, 0), Math.max(height - size, 0), arcWidth, arcHeight );
	}

	public void _paintShape(Graphics2D g, Rectangle r) {
		float size = stroke.getLineWidth();
		float semiSize = size / 2.0f;
		Shape shape1 = new RoundRectangle2D.Float(r.x + semiSize, r.y + semiSize,
				Math.max(r.width - size, 0), Math.max(r.height - size, 0), arcWidth, arcHeight );
		g.draw(shape1);
	}
	
	public Shape getOutLine() {
		Dimension size = getSize();
		return new RoundRectangle2D.Float(0,
				0, size.width - 1, size.height - 1, arcWidth, arcHeight);
	}

	public boolean contains(int x, int y) {
		return isIn(x, y) != NOTIN;
	}
	
	/**
	 * Only points inside the stored shape are sorted further. Example with zero arcs, a 100x60
	 * component, stroke 2 and margin 5: inShape is (2,2,96,56) and paddingInShape is (7,7,86,46).
	 * So (50,30) is NOTIN while overlyEnabled is set, (4,30) is INNERSPACE, and (1,30) is BORDER.
	 */
	public int isIn(int x, int y) {
		int ret = NOTIN;
		if(shape.contains(x, y) ){
			ret = IN;
			int intStrokeSize = (int) stroke.getLineWidth();
			int strokeSize2 = intStrokeSize + intStrokeSize;
			int twiceMarginSize = margin + margin;
			RoundRectangle2D outShape = new RoundRectangle2D.Float(0, 0, this.getWidth(),
					this.getHeight(), arcWidth, arcHeight );
			RoundRectangle2D inShape = new RoundRectangle2D.Float(intStrokeSize,
					intStrokeSize, this.getWidth() - strokeSize2, this.getHeight()
							- strokeSize2, arcWidth, arcHeight );
			RoundRectangle2D paddingInShape = new RoundRectangle2D.Double(
					inShape.getX() + margin, inShape.getY() + margin,
					inShape.getWidth() - twiceMarginSize, inShape.getHeight()
							- twiceMarginSize, arcWidth, arcHeight );
			
			// The padding test must come first, because every padding point also lies in inShape
			// and would otherwise be reported as INNERSPACE.
			if (paddingInShape.contains(x, y) && overlyEnabled) {
				ret = NOTIN;
			}else if (inShape.contains(x, y)) {
				ret = INNERSPACE;
			} else if (outShape.contains(x, y)) {
				ret = BORDER;
			}
		}
		return ret;
	
	}

}
