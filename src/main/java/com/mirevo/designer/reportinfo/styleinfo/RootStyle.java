/*
 * Top of a style tree that adds a layout choice, naming tables and reference counting to
 * ContainerStyle. Holders call refer to take a reference and free to drop one. When the count
 * reaches zero and the root is not marked cached, clearMem empties the naming table and deletes
 * every object the tree iterator returns.
 */
package com.mirevo.designer.reportinfo.styleinfo;

import com.mirevo.designer.reportinfo.wizardinfo.StyleInterpreter;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jet.controls.JetObject;
import jet.controls.JetRootable;
import jet.controls.JetStringList;
import jet.util.TreeIterater;

public class RootStyle extends ContainerStyle implements JetRootable {
    private int version = 65600;

    public JetStringList layout = new JetStringList(this, "Layout");
    private Hashtable namingTable = new Hashtable();
    private Hashtable namingCount = new Hashtable();
    private int refCount = 0;
    private boolean cached = false;

    private int jetCVer = 0;

    public RootStyle() {
        super();

        // Layout choices are the keys of StyleInterpreter.layouts as they stand at construction;
        // entries added there later do not appear in this list.
        Enumeration enum1 = StyleInterpreter.layouts.keys();
        Vector v = new Vector(5, 5);

        while (enum1.hasMoreElements())
            v.addElement(enum1.nextElement());
        layout.setList(v);

    }

    public void setNamingTable(Hashtable table) {
        this.namingTable = table;
    }

    public Hashtable getNamingTable() {
        return this.namingTable;
    }

    public void setNamingCount(Hashtable table) {
        this.namingCount = table;
    }

    public Hashtable getNamingCount() {
        // A null passed to setNamingCount is replaced by a fresh table on the next read;
        // getNamingTable has no such guard.
        if (namingCount == null) {
            namingCount = new Hashtable();
        }
        return namingCount;
    }

    public void clearMem() {
        this.namingTable.clear();

        TreeIterater iter = new TreeIterater(this, true);
        JetObject obj;

        while ((obj = (JetObject) iter.next()) != null)
            obj.delete();
    }

    public int getRefCount() {
        return this.refCount;
    }

    public void refer() {
        this.refCount++;
    }

    public void free() {
        // The count never goes below zero, so an extra free still reaches the zero check and
        // clears memory again for an uncached root.
        if (this.refCount > 0)
            this.refCount--;
        if (!this.cached && this.refCount == 0)
            clearMem();
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    public boolean isCached() {
        return this.cached;
    }

    public void setJetCVer(int ver) {
        this.jetCVer = ver;
    }

    public int getJetCVer() {
        return this.jetCVer;
    }

    public void setVersion(int s) {
        version = s;
    }

    public int getVersion() {
        return version;
    }

    public void afterInit() {
        // Runs Style.afterInit first, then sets version back to 65600 regardless of any value
        // stored through setVersion.
        super.afterInit();
        version = 65600;
    }
}
