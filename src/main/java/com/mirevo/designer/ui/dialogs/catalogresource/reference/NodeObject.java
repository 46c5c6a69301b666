/*
 * Tree payload that pairs an integer type code with a display name. Because toString returns the
 * name, a tree renderer shows the label while callers read the code.
 */
package com.mirevo.designer.ui.dialogs.catalogresource.reference;

import java.util.Vector;

class NodeObject
{
    private int type;
    private String name;

    public NodeObject(int type, String name){
        this.type = type;
        this.name = name;
    }

    public String GetName(){
        return this.name;
    }

    public int Gettype() {
        return type;
    }

    @Override
    public String toString(){
        return name;
    }

    public void SetName(String name){
        this.name = name;
    }


    public void SetType(int type) {
        this.type = type;
    }


    /**
     * Returns true on the first element of v that equals sn's type, and an empty vector gives
     * false. Every element must be an Integer or the cast fails; for example, type 17 against [3,
     * 17] gives true.
     */
    public static boolean IsNodeObjectByType(NodeObject sn, Vector v){
        int temp = -1;
        boolean result = false;
        for(int i=0; i<v.size(); i++){
            temp = Integer.parseInt(((Integer)v.get(i)).toString());
            if (sn.type == temp) {
                result = true;
                break;
            }
        }
        return result;
    }
}
