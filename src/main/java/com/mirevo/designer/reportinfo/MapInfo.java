/*
 * Holds the settings of one map entry: a name, position, region, image, summary strings, an int
 * type, a list of areas, a separate data-area record, three flags, a size and an owning JetObject.
 * Callers fill it through plain setters and read it back through getters, and no method checks or
 * converts a value. Dup builds a second instance carrying the same field values, and toString
 * gives a one-line text form followed by the area list.
 */
package com.mirevo.designer.reportinfo;

import java.util.Vector;

import jet.controls.JetObject;

public class MapInfo
{
	String name;

	String pos;

	String region;

	/**
	 * Starts true, so a new entry counts as a header until setIsHeader(false) is called, and Dup
	 * carries the current value over.
	 */
	boolean header = true;

	boolean showFlag = false;

	boolean isDataArea = false;

	String image;

	String[] sum;

	int altType;

	Vector areas;

	AreaInfo dataArea;

	private JetObject thisObj = null;

	public static final int NAME = 0;

	public static final int VALUE = 1;

	public static final int CUSTOMIZED = 2;
	
	/**
	 * Both sizes start at -1 and keep that value until setWidth or setHeight is called.
	 */
	int width = -1;
	int height = -1;

	public MapInfo ()
	{
		// The constructor gives areas and dataArea fresh objects, so getAreas and getDataArea
		// return non-null on a new instance until a setter replaces them.
		areas = new Vector();
		dataArea = new AreaInfo();
	} // MapInfo 

	public MapInfo Dup ()
	{
		// The copy's own Vector and AreaInfo from the constructor are replaced by setAreas and
		// setDataArea, so both instances then share one areas Vector, one AreaInfo and one sum
		// array, and a change made through either shows in the other, while strings, flags and
		// numbers are independent.
		MapInfo v = new MapInfo();
		v.setParent(thisObj);
		v.setPos(pos);
		v.setName(name);
		v.setRegion(region);
		v.setIsHeader(header);
		v.setIsShowFlag(showFlag);
		v.setIsDataArea(isDataArea);
		v.setImage(image);
		v.setSum(sum);
		v.setAltType(altType);
		v.setAreas(areas);
		v.setDataArea(dataArea);
		v.setWidth(width);
		v.setHeight(height);
		return v;
	} // Dup 


	public void setParent (JetObject o)
	{
		thisObj = o;
	} // setParent

	public JetObject getParent ()
	{
		return thisObj;
	} // getParent

	public void setPos (String s)
	{
		pos = s;
	} // setPos 

	public String getPos ()
	{
		return pos;
	} // getPos 

	public void setName (String s)
	{
		name = s;
	} // setName 

	public String getName ()
	{
		return name;
	} // getName 

	public void setRegion (String s)
	{
		region = s;
	} // setRegion

	public String getRegion ()
	{
		return region;
	} // getRegion

	public void setIsHeader (boolean b)
	{
		header = b;
	} // setIsHeader 

	public boolean isHeader ()
	{
		return header;
	} // isHeader 

	public void setIsShowFlag (boolean b)
	{
		showFlag = b;
	} // setIsShowFlag 

	public boolean isShowFlag ()
	{
		return showFlag;
	} // isShowFlag 

	public void setImage (String i)
	{
		image = i;
	} // setImage

	public String getImage ()
	{
		return image;
	} // getImage

	public void setSum (String s[])
	{
		sum = s;
	} // setSum

	public String[] getSum ()
	{
		return sum;
	} // getSum

	public void setAltType (int t)
	{
		altType = t;
	} // setAltType  

	public int getAltType ()
	{
		return altType;
	} // getAltType   

	public void setAreas (Vector v)
	{
		areas = v;
	} // setAreas 

	public Vector getAreas ()
	{
		return areas;
	} // getAreas  

	public boolean isDataArea ()
	{
		return isDataArea;
	} // isDataArea 

	public void setIsDataArea (boolean b)
	{
		isDataArea = b;
	} // setIsDataArea 

	public AreaInfo getDataArea ()
	{
		return dataArea;
	} // getDataArea   

	public void setDataArea (AreaInfo a)
	{
		dataArea = a;
	} // setDataArea  
	
	public String toString()
	{	
		// Leaves out the header, show-flag and data-area flags and the size, and puts the areas
		// list on a new line.
		return name+","+pos+","+image+","+
			region+","+sum+","+altType+
			"\n"+areas;
	}

	/**
	 * @param width The width to set.
	 */
	public void setWidth(int width)
	{
		this.width = width;
	}

	/**
	 * @return Returns the width.
	 */
	public int getWidth()
	{
		return width;
	}

	/**
	 * @param height The height to set.
	 */
	public void setHeight(int height)
	{
		this.height = height;
	}

	/**
	 * @return Returns the height.
	 */
	public int getHeight()
	{
		return height;
	}
}
