/*
 * Holds one border line's color, thickness, integer style and formuColor string, with plain
 * getters and setters. The no-argument constructor uses black, thickness 1 and style 1, and leaves
 * formuColor null.
 */
package guitools.swing.component.border;

import java.awt.Color;

public class BorderLineInfo { 
	private  Color color;
	private float thickness;
	private int style;
	private String formuColor;
	
	public BorderLineInfo(){
		this(Color.black,1,1);
	}
	
	public BorderLineInfo(Color color,float thickness,int style){
		this.color=color;
		this.thickness=thickness;
		this.style=style;
	}
	
	public BorderLineInfo(Color color,float thickness,int style,String formuColor){
		this.color=color;
		this.thickness=thickness;
		this.style=style;
		this.formuColor=formuColor;
	}
	
	public void setColor(Color color){
		this.color=color;
	} 
	
	public Color getColor(){
		return color;
	}

	public void setThic(float thickness){
		this.thickness=thickness;
	}
	
	public float getThic() {
		return thickness;
	}

	public void setStyle(int style){
		this.style=style;
	}
	
	public int getStyle() {
		return style;
	}
	
	public void setFormuColor(String formuColor){
		this.formuColor=formuColor;
	}
	
	public String getFormuColor() {
		return formuColor;
	}
	
	public boolean equals(Object obj){
		boolean equals = true;
		if(obj instanceof BorderLineInfo){
			BorderLineInfo borderLineInfo = (BorderLineInfo)obj;
			String otherFormuColor = borderLineInfo.getFormuColor();
			// A null formuColor matches only a null formuColor, and the thickness floats must be
			// exactly equal; a null or non-BorderLineInfo argument gives false.
			boolean sameFormuColor = this.formuColor == null ? otherFormuColor == null : this.formuColor.equals(otherFormuColor);
			if(!borderLineInfo.getColor().equals(this.color) || borderLineInfo.getThic()!=this.thickness || borderLineInfo.getStyle()!=this.style || !sameFormuColor){
				equals = false;
			}
		}else{
			equals = false;
		}
		return equals;
	}
	
	
}
