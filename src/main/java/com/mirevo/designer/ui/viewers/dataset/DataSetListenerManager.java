/*
 * Keeps one shared registry of DataSetListener objects and forwards dataset changes to them in
 * attach order. Callers reach it through getInstance, then attach or detach listeners. Whole-set
 * and single-set updates are delivered at once on the calling thread; mark refreshes are queued on
 * the Swing event thread.
 */
package com.mirevo.designer.ui.viewers.dataset;

import com.mirevo.designer.ui.viewers.strategy.DataSetListener;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.SwingUtilities;

import jet.reportset.JetRptDataSet;
import jet.reportset.JetRptDataSets;

public class DataSetListenerManager {
    private static DataSetListenerManager instance = null;
    /**
     * Static but created only by the constructor, so it stays null until getInstance first runs.
     */
    private static Vector listeners = null;

    private DataSetListenerManager() {
        listeners = new Vector(5);
    }

    public static synchronized DataSetListenerManager getInstance() {
        if (instance == null)
            instance = new DataSetListenerManager();
        return instance;
    }

    public void attach(DataSetListener listener) {
        // Null is ignored and duplicates are skipped, so each listener gets one call per
        // notification.
        if (listener != null){
            if(!listeners.contains(listener))
                listeners.add(listener);
        }
    }

    public void detach(DataSetListener listener) {
        listeners.remove(listener);
    }

    public void notifyUpdateDataSetsToAll(JetRptDataSets dataSets){
        for(int i = 0; i < listeners.size(); i++){
            ((DataSetListener)listeners.get(i)).updateDataSets(dataSets);
        }
    }

    public void notifyUpdateDataSetToAll(JetRptDataSet dataSet){
        for(int i = 0; i < listeners.size(); i++){
            ((DataSetListener)listeners.get(i)).updateDataSet(dataSet);
        }
    }

    public void notifyUpdateDataSetMarkToAll(final Hashtable dataSet){
        SwingUtilities.invokeLater(new Runnable(){
            public void run() {
                // The list is read when the queued task runs, so changes made after the call but
                // before then apply.
                for(int i = 0; i < listeners.size(); i++){
                    ((DataSetListener)listeners.get(i)).refresh(dataSet);
                }
            }

        });

    }
}
