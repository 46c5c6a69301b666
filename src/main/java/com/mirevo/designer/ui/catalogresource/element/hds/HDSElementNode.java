/*
 * Keeps a tree of named elements with their attribute nodes and text values, and finds nodes in it
 * by dotted, case-insensitive paths. findNodesByName follows one path segment per level and marks
 * each match it returns as visited. That flag persists across calls, so a repeated search returns
 * the next unvisited match and detaches matches found earlier. getSpecLeaves takes the requested
 * full paths out of a shared vector as attributes and leaf children match them, and adds each
 * match to a result vector.
 */
package com.mirevo.designer.ui.catalogresource.element.hds;

import java.util.Enumeration;
import java.util.Vector;

import jet.xml.model.AttValuesNode;
import jet.xml.model.ElementNode;

public class HDSElementNode extends ElementNode {

  public HDSElementNode(String name) {
    super(name);
  }

  public void appendChild(HDSElementNode node) {
    children.add(node);
    node.parent = this;
  }

  /**
   * Returns false only when no value vector exists. Non-blank text is joined to the last entry, so
   * "ab" followed by "cd" gives "abcd". Null or blank text adds a null entry instead.
   */
  public boolean setData(String text) {
    if (this.value != null) {
      if (text != null && (text.trim()).length() > 0) {
        if (this.value.size() > 0) {
          String last = (String)this.value.lastElement();
          String str = (last == null ? "" : last) + text;
          this.value.setElementAt(str, this.value.size() - 1);
        }
        else {
          this.value.addElement(text);
        }
      }
      else {
        this.value.addElement(null);
      }
      return true;
    }
    return false;
  }
  
  boolean visited=false;
  /**
   * Finds targeted HDSElementNodes by 'xPath-style' name
   */
  public static final Vector findNodesByName(String name,HDSElementNode startNode,Vector nodes){
    Vector children=startNode.getChildren();
    // Stops the search once any node has been collected, so one call yields at most one node.
    if(!nodes.isEmpty()) {
      return nodes;
    }
    for(int i=0;i<children.size();i++){
      HDSElementNode child=(HDSElementNode)children.elementAt(i);
      int pos=-1;
      // The path is split at its first dot, so "a.b" matches child "a" and then looks for "b"
      // below it.
      if((pos=name.indexOf("."))>-1) {
        if(!child.getName().equalsIgnoreCase(name.substring(0,pos))){
          continue;
        }
        nodes=findNodesByName(name.substring(pos+1),child,nodes);
      } else { //pos==-1
        if(child.getName().equalsIgnoreCase(name)){
          if(!child.visited) {
            child.visited=true;
            nodes.add(child);
            return nodes;
          } else {
            // A match returned by an earlier call is detached. Stepping i back keeps the next
            // sibling, which shifts into slot i, from being skipped.
            child.remove();
            i--;
          }
        }
      }
    }
    return nodes;
  }
  
  /**
   * The parent must be set, so this fails on a root or an already detached node.
   */
  public void remove(){
    this.parent.getChildren().removeElement(this);
    this.parent=null;
  }


  public void removeAtt(AttValuesNode node) {
    if (this.getAttributs().containsKey(node.getName()))
      this.getAttributs().remove(node.getName());
  }

  public void rmvNode(Object node) {
    if (node instanceof HDSElementNode)
      ((HDSElementNode)node).remove();
    else if (node instanceof AttValuesNode)
      removeAtt((AttValuesNode)node);
  }

  public Vector getSpecLeaves(Vector attrs, Vector values) {
    Vector children = this.getChildren();

        for (int m = 0; m < attrs.size() && attrs != null; m++) {
          String attr = (String)attrs.elementAt(m);
          for (Enumeration e = this.getAttributs().elements();
               e.hasMoreElements(); ) {
            AttValuesNode av = (AttValuesNode) e.nextElement();
            // An attribute's path is this node's full path plus "." plus its name.
            String relPath = this.getFullPath(this) + "." + av.getName();
            if (relPath.equalsIgnoreCase(attr)) {
              av.setFullName(attr);
              values.add(av);
              if (m != -1) {
                attrs.removeElementAt(m);
                m--;
              }
            }
          }
        }



    for (int i = 0; i < attrs.size() && attrs != null; i++) {
      String attr = (String) attrs.elementAt(i);
      for (int k = 0; k < children.size(); k++) {
        HDSElementNode ch = (HDSElementNode) children.elementAt(k);

        if (ch.isLeaf() && this.getFullPath(ch).equalsIgnoreCase(attr)) {
            values.add(ch);
            if (i != -1) {
              attrs.removeElementAt(i);
              i--;
            }
            break;
        }
        else {
          int size = attrs.size();
          ch.getSpecLeaves(attrs, values);
          if (attrs.size() != size) {
            // A child's recursive call consumed some paths, so the scan of the remaining paths
            // restarts at index 0.
            i = -1;
            break;
          }
        }
      }
    }
    return values;
  }

}
