/*
 * Describes one clickable area: name, alt text, URL, a shape type (RECTANGLE, CIRCLE or POLYGON),
 * border and colour settings, and an optional link to a JetRptArea. Coordinates are kept as one
 * comma-separated string. The getX1/getY1/getX2/getY2 methods read single values from that string
 * by position. getCoords splits the string into "x,y" pairs, and setCoords(Vector) joins such
 * strings back into it.
 */
package com.mirevo.designer.reportinfo;

import java.awt.Color;
import java.util.StringTokenizer;
import java.util.Vector;

import jet.report.JetRptArea;

public class AreaInfo {
    public static final int RECTANGLE = 1;
    public static final int CIRCLE = 2;
    public static final int POLYGON = 3;
    
    String name;
    String alt;
    String url;
    String coords;
    
    String colorString;
    String foreColorString;
        
    int shapeType = RECTANGLE;
    int borderStyle;
    int borderWidth;
    
    JetRptArea areaInfor=null;
    Color fillColor;
    Color foreColor;
    
    Vector items = new Vector();
    
    
    public JetRptArea getAreaInfor(){
        return areaInfor;
    }
    public void setAreaInfor(JetRptArea area){
        areaInfor =  area;
    }
    
    public void setName(String n) {name = n;}
    public String getName() {return name;}
    public void setAlt(String n) {alt = n;}
    public String getAlt() {return alt;}    
    public void setUrl(String n) {url = n;}
    public String getUrl() {return url;}
    public void setShapeType(int n) {shapeType = n;}
    public int getShapeType() {return shapeType;}
    public void setCoords(String n) {coords = n;}
    public String getCoordsString() {return coords;}
        
    public String getValue(int type, String data){
        return null;
    }
    /**
     * Returns the text before the first comma; for "10,20,30,40" that is "10". With no comma,
     * indexOf gives -1 and substring(0, -1) throws StringIndexOutOfBoundsException.
     */
    public String getX1() {
        int idx = 0;
        if(coords==null) return "";
        idx = coords.indexOf(",");
        return coords.substring(0, idx).trim();
    }
    
    /**
     * Returns the value between the second and third commas, so "10,20,30,40" gives "30". If the
     * string has fewer than three commas, the last indexOf returns -1 and substring throws.
     */
    public String getX2() {
        int idx=0;
        int tmp=0;
        
        if(coords==null) return "";
        idx = coords.indexOf(",");
        idx = coords.indexOf(",", idx+1);
        tmp = idx;
        idx = coords.indexOf(",", idx+1);
        
        return coords.substring(tmp+1, idx).trim();     
    }

    /**
     * Returns the value between the first and second commas: "20" for "10,20,30,40".
     */
    public String getY1() {
        int idx1=0;
        int idx2=0;
        
        if(coords==null) return "";
        idx1 = coords.indexOf(",");
        idx2 = coords.indexOf(",", idx1+1);

        return coords.substring(idx1+1, idx2).trim();
    }
    /**
     * Returns everything after the last comma ("40" above). With no comma, lastIndexOf is -1 and
     * the whole string is returned trimmed.
     */
    public String getY2() {
        int idx=0;

        if(coords==null) return "";
        idx = coords.lastIndexOf(",");

        return coords.substring(idx+1).trim();      
    }
    
    /**
     * Pairs tokens two at a time. For "1,2,3,4,5" there are 5 tokens, so cnt is 2 and the result
     * is "1,2" and "3,4"; an odd trailing token is dropped. StringTokenizer skips empty tokens, so
     * ",," does not count as values.
     */
    public Vector getCoords() {
        Vector v = new Vector();
        if (coords==null) return v;
        StringTokenizer st = new StringTokenizer(coords, ",");
        Vector tmp = new Vector();
        while(st.hasMoreElements())
            tmp.addElement(st.nextToken());
        
        int cnt = tmp.size()/2;
        for (int i=0 ; i < cnt ; i++)
            v.addElement((String) tmp.elementAt(i*2) + "," + (String) tmp.elementAt(i*2 + 1));      
        return v;   
    }
    
    /**
     * Joins the elements with commas and no trailing comma; an empty vector leaves coords as "".
     * Each element must be a String.
     */
    public void setCoords(Vector v) {
        coords = "";
        int size = v.size();        
        for (int i=0 ; i < size ; i++) {
            coords += (String) v.elementAt(i);
            if (i < size - 1)
                coords += ",";
        }
    }
    
    public void setFillColor(Color c) { fillColor = c; }
    public Color getFillColor() {return fillColor;}
    public void setForeColor(Color c) { foreColor = c; }
    public Color getForeColor() {return foreColor;}
    public void setBorderWidth(int n) {borderWidth = n;}
    public int getBorderidth() { return borderWidth;}
    public int getBorderStyle() { return borderStyle;}
    public void setBorderStyle(int n) {borderStyle = n;}
    
    /**
     * getRGB packs alpha into the top byte, and substring(2) drops those two hex digits. For
     * example, opaque red is 0xFFFF0000, which gives "ffff0000" and then "0xff0000".
     */
    public String getColorString(Color color){
        if(color==null)
            return "Transparent";
        else
            return "0x"+Integer.toHexString(color.getRGB()).substring(2);
                
    }
    
    /**
     * Colours and the JetRptArea are shared with the copy, not duplicated. colorString,
     * foreColorString and items are not carried over.
     */
    public AreaInfo copy() {
        AreaInfo ai = new AreaInfo();
        ai.name = name;
        ai.alt = alt;
        ai.url = url;
        ai.coords = coords;
        ai.shapeType = shapeType;
        ai.fillColor = fillColor;
        ai.foreColor = foreColor;
        ai.borderStyle = borderStyle;
        ai.borderWidth = borderWidth;
        ai.areaInfor = areaInfor;
        return ai;
    }
    public String getColorString() {
        return colorString;
    }
    public void setColorString(String colorString) {
        this.colorString = colorString;
    }
    public String getForeColorString() {
        return foreColorString;
    }
    public void setForeColorString(String foreColorString) {
        this.foreColorString = foreColorString;
    }
    
    public String toString() { 
        return name + "," + alt + "," + url + "," + coords + "," + getColorString(fillColor);
    }
    
    public nameObject getNameObject(){
        return new nameObject();        
    }
    
    /**
     * Inner class whose toString reads the enclosing area's name when called, so a later rename
     * shows up in any list holding this object.
     */
    class nameObject {
        public String toString(){
            return name;
        }
    }
    
}
