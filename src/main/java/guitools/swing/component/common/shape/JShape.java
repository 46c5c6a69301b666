package guitools.swing.component.common.shape;

import com.mirevo.designer.jec.markers.SelectState;
import com.mirevo.designer.jec.markers.SenceBlockState;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Line2D;

import javax.swing.JComponent;

/**
 * 在paintComponent方法中绘制\填充图形形状
 */
public abstract class JShape extends JComponent implements SelectState{

	/**
	 * 图形形状组件
	 */
	private static final long serialVersionUID = 6973025189697775915L;
	/**
	 * Location codes returned by isIn; NOTIN is the only value that contains treats as outside.
	 */
	BasicStroke stroke;// 描边动态类
	Shape shape;// 形状类
	boolean fill;// 是否填充图形
	boolean twice = true;// 是否执行两次绘制paintComponent
	//以下表示坐标的位置
	public static final int NOTIN = -1;//不在图形内
    public static final int IN = 0;     //在图形内
    public static final int BORDER =1; //在边界上
    public static final int INNERSPACE =2; //在内部空白处
    public static final int VERTEX =3; //在顶点上
    int margin = 5;//内边距
	protected boolean overlyEnabled = true;
	
	protected JShape() {
		super();
		stroke = new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER,
                10f, null, 0.0f);
	}
	
	public void setOverlyEnabled(boolean b){
		overlyEnabled = b;
	}
	/**
	 * 设置描边信息
	 */
	public void setStroke(float width,
						   int cap,
						   int join,
						   float miterlimit,
						   float dash[],
						   float dash_phase){
		// Negative arguments are replaced with BasicStroke defaults so that its constructor does
		// not reject them; the dash array is passed through unchanged.
		float _width = width < 0f ? 1f:width;
		int _cap = cap < 0 ? 0:cap;
		int _join = join < 0 ? 0:join;
		float _miterlimit = miterlimit < 0f ? 10f:miterlimit;
		float _dash_phase = dash_phase < 0f ? 0f: dash_phase;
		stroke = new BasicStroke(_width, _cap, _join, _miterlimit, dash, _dash_phase);
	}
	public void setStroke(BasicStroke stroke){
		this.stroke = stroke;
	}
	
	public BasicStroke getStroke() {
		return stroke;
	}

	/**
	 * 使用该方法绘制图形的线条
	 */
	public void paintShape(Graphics g){
		Graphics2D g2d = (Graphics2D)g;
		g2d.setColor(this.getForeground());
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setStroke(stroke);
		if(shape instanceof Polygon) g2d.drawPolygon((Polygon)shape);	
		else g2d.draw(shape);
	}
	
	/**
	 * 修改大小时同步调整图形形状
	 */
	public void reshape(int x, int y, int width, int height){
		// The shape geometry is updated before the component size changes, using one pixel less
		// than the size so that the right and bottom edges of the outline stay drawable.
		_reshape(width - 1, height - 1);
		super.reshape(x, y, width, height);
	}

	/**
	 * 修改图形的分布形状
	 */
	public abstract void _reshape(int _width, int _height);
	
	public void paintShape(Graphics g, Rectangle r){
		Graphics2D g2d = (Graphics2D)g;
		g2d.setStroke(stroke);
		_paintShape(g2d, r);
	}
	

	public abstract void _paintShape(Graphics2D g2d, Rectangle r);

	/**
	 * 使用该方法填充图形的颜色
	 */
	public void fillShape(Graphics g){
		if (this.isOpaque()) {
			Graphics2D g2d = (Graphics2D)g;
			g2d.setColor(getBackground());
			// A line has no area to fill, so its background is drawn as a solid stroke of the same
			// width, with the dash pattern dropped.
			if (shape instanceof Line2D) {
				BasicStroke leftstroke = new BasicStroke(stroke.getLineWidth(),
						stroke.getEndCap(), stroke.getLineJoin(), stroke
								.getMiterLimit(), null, stroke.getDashPhase());
				g2d.setStroke(leftstroke);
				g2d.draw(shape);
			} else
				g2d.fill(shape);
		}
	}
	
	/**
	 * 设置填充图形颜色
	 */
	public void setFill(boolean b){
		fill = b;
	}
	
	/**
	 * 判断是否填充图形颜色
	 */
	public boolean isFill(){
		return fill;
	}
	
	/**
	 * 设置在调用paintComponent方法时是否执行两次
	 */
	public void setTwice(boolean b){
		twice = b;
	}
	
	/**
	 * 重新修改颜色
	 */
	public void setBackground(Color bg){
		super.setBackground(bg);
		// A null background turns opacity off, while setting any background makes a non-opaque
		// component opaque again; fillShape paints only when opaque.
		if(bg == null && this.isOpaque()){//bg为null的情况下非透明
			this.setOpaque(false);
		}else if(!this.isOpaque()){//非透明的情况下再次透明处理
			this.setOpaque(true);
		}
	}
	/**
	 * 根据填充与两次绘制标志绘制或填充图形
	 */
	protected void paintComponent(Graphics g){
		// When twice is true, the fill is drawn on g, and a
		// filled shape skips its outline. When twice is false, the outline is drawn first and the
		// fill second, so the fill covers it.
		if(twice){
			if(fill){
				fillShape(g);
			}else{
				paintShape(g);
			}
		}else{
			paintShape(g);
			fillShape(g);
		}
	}

	/**
	 * 获取图形象素的真实实体
	 */
	public Shape getShape(){
		return shape;
	}
	
	public abstract Shape getOutLine();
	
	public abstract int isIn(int x, int y);
	
	//暗示层序列---------------------------------------------------------------------------
	SenceBlockState senceBlockState = new SenceBlockState();
	boolean moveAble = true;
	boolean showMark = false;
	/**
     * Get the layer attribute of the object
     * @return 层对象属性
     */
	public SenceBlockState getSenceBlockState(){
		return this.senceBlockState;
	}
	
	/**
     * Set the layer attribute of the object
     * @param values 层对象属性数值
     */
	public  void setSenceBlockState(SenceBlockState values){
		this.senceBlockState = values;
	}
	
	/**
     * Get the flag for whether the object can be moved
     * @return 可移动开关状态标记
     */
	public boolean getMoveAble(){
		return this.moveAble;
	}
	
	/**
     * Set the flag for whether the object can be moved
     * @param values 可移动开关状态标记
     */
	public  void setMoveAble(boolean values){
		this.moveAble = values;
	}
	
	/**
     * Get the Flag for whether to display tags
     * @return 标记显示开关闭合状态
     */
	public boolean isShowMark(){
		return this.showMark;
	}

	/**
     * Set the flag for whether the tag can be displayed
     * @param values 标记显示开关状态
     */
	public  void setShowMark(boolean values){
		showMark = values;
	}
	/**
     * Calculate the area of the area of the space for the geometric figures
     * @return 几何图形面积
     */
	public double area(){
		return 0;
	}
	
	/**
     * Calculates the center of gravity for the geometry
     * @return 几何图形重心(质心)
     */
	public Point centroid(){
		return new Point(0,0);
	}
	/**
     * Is the geometry contains the enumerated point
     * @param point 枚举点(坐标)
     * @return true is已包含，否则false
     */
	public boolean isContains(Point point){
		return false;
	}
}
