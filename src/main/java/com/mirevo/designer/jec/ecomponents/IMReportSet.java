/*
 * Contract for a set of report sheets, each keyed by a string ID and shown with a title. Sheets
 * can be built from arrays, added, inserted, removed and cleared. A sheet's design container can
 * be fetched by position or ID, and its form sheet by ID. The index-based methods cover selection,
 * titles, tab bounds and change listeners.
 */
package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.jec.EPeer;
import com.mirevo.designer.jec.ModelPeer;

import java.awt.Rectangle;

import javax.swing.event.ChangeListener;

public interface IMReportSet extends EPeer {
    public abstract void setPeer(ModelPeer peer);

    public abstract void initReportSheets(String[] arrID, String[] arrTitle);

    public abstract void addReportSheet(String ID, String sheetTitle);

    public abstract void insertReportSheet(String ID, String sheetTitle, int index);

    public abstract void removeReportSheet(String ID);

    public abstract EMReportDesignContainer getDesignContainer(int index);

    public abstract EMReportDesignContainer getDesignContainer(String ID);

    public abstract EFormSheet getFormSheet(String ID);

    public abstract void clearSheetContainer();

    public boolean haveViewerForm();

    public int getSelectedIndex();

    public void setTitleAt(int index, String title);

    public int getTabCount();

    public String getTitleAt(int index);

    public void addChangeListener(ChangeListener l);

    public void removeChangeListener(ChangeListener l);

    public void setSelectedIndex(int index);

    public Rectangle getBoundsAt(int index);

}
