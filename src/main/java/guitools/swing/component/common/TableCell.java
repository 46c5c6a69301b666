/*
 * Holds one table cell's data: a string value, an int type, a two-slot object pair, an optional
 * Vector of values and a public readOnly flag. Which of these are filled depends on the
 * constructor used, and the rest keep their defaults.
 */
package guitools.swing.component.common;

import java.util.Vector;

public class TableCell {

    private int type;
    private String value ="";
    /**
     * Always two slots. Only the first two elements of a given array are copied, so a shorter
     * array throws ArrayIndexOutOfBoundsException.
     */
    private Object[] objects = new Object[2];
    private Vector values;

    public void setValue(String value) {
        this.value = value;        
    }

    public TableCell(String value,Vector values) {
        this.value = value;
        this.values = values;
    }
    
    public Vector getValues(){
    	return this.values;
    }
    
    public void setValues(Vector values){
    	this.values = values;
    }

    public TableCell(String value, int type) {
        this.type = type;
        this.value = value;
    }

    public TableCell(Object[] object, int type) {
        this.type = type;
        // The array parameter is read. Both slots are copied from it
        // into this cell's own array.
        this.objects[0] = object[0];
        this.objects[1] = object[1];
    }

    public void setObject(Object[] object) {
        this.objects[0] = object[0];
        this.objects[1] = object[1];
    }

    /**
     * Returns the internal array itself, so writes through it change this cell.
     */
    public Object[] getObject() {
        return this.objects;
    }

    public String getValue() {
        return this.value;
    }
    
    public void setType(int type){
    	this.type = type;
    }

    public int getType() {
       return this.type;
    }

    /**
     * Returns 1 when the type is 22 and 2 for every other type.
     */
    public int getLong() {
        if (this.getType() == 22) {
            return 1;
        }

        return 2;
    }
    
    public boolean readOnly = false;
}
