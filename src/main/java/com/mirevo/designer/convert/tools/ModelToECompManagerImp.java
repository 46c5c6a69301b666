/*
 * Keeps two lookup tables linking design-time marks to components: one from each MSelect to its UI
 * object and one from each EPeer to its MSelect. Lookups by UI object scan the first table for
 * entries whose value is that same instance, so several marks may share one UI object. Lookups by
 * peer read the second table directly. clear empties both, so callers must register again with the
 * put methods afterwards.
 */
package com.mirevo.designer.convert.tools;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.jec.EPeer;
import com.mirevo.designer.jec.IUsabilityMark;
import com.mirevo.designer.jec.markers.MSelect;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public class ModelToECompManagerImp implements IModelToECompManager
{


    /**
     * Values in this table are compared by identity in getMark(Object), not with equals.
     */
    private HashMap selectMarks = new HashMap(10);    //key instanceof MSelect
    private HashMap peerMarks = new HashMap(10);
    //-------------------------------
    public  ModelToECompManagerImp()
    {
    }
    @Override
    public void put(MSelect mark,Object ECompUI)
    {
        selectMarks.put(mark,ECompUI);
    }
    @Override
    public void put(EPeer peer,MSelect mark)
    {
        // A later put for the same peer replaces its earlier mark.
        peerMarks.put(peer,mark);
    }

    /**
     * @see com.mirevo.designer.convert.IModelToECompManager#setMarkState(Object, int)
     */
    @Override
    public void setMarkState(Object ECompUI, int state)
    {
        MSelect[] mSelects = getMark(ECompUI);
        if (mSelects != null)
            for (int i=0;i<mSelects.length;i++)
            {
                mSelects[i].setState(state);
            }

    }
    @Override
    public void setMarkState(EPeer ePeer, int state)
    {
        // Relies on the peer having been registered with put(EPeer, MSelect), since the mark is
        // used without a null check.
        MSelect mSelect = getMark(ePeer);
        mSelect.setState(state);
    }



    /**
     * @see com.mirevo.designer.convert.IModelToECompManager#getEPeer(Object)
     */
    @Override
    public EPeer[] getEPeer(Object ECompUI)
    {
        MSelect[] mSelects = getMark(ECompUI);
        if (mSelects==null)
            return null;
        EPeer[] ePeer = null;
        ePeer = new EPeer[mSelects.length];
        for (int i=0;i< mSelects.length;i++)
        {
            // Each mark's component is cast to EPeer, so marks reached this way must wrap peers.
            ePeer[i] = (EPeer)mSelects[i].getComponent();
        }
        return ePeer;
    }
    /**
     * @return an array of the MSelect marks mapped to the given object, or null if there are none.
     */
    @Override
    public MSelect[] getMark(Object ECompUI)
    {
        // Linear scan over every mark. The order of the returned array follows HashMap iteration
        // and is not defined.
        Iterator iter = selectMarks.entrySet().iterator();
        Vector vec = new Vector(1);
        while(iter.hasNext())
        {
            Map.Entry entry = (Map.Entry)iter.next();
            if (entry.getValue()==ECompUI ) vec.add(entry.getKey());
        }
        MSelect[] mSelects=null;
        if (vec.size()>0)
        {
            mSelects = new MSelect[vec.size()];
            for (int i=0;i<vec.size();i++)
            {
                mSelects[i]=(MSelect)vec.get(i);
            }
        }
        return mSelects;
    }

    @Override
    public void paintErrorMark()
    {
        for (MSelect mark : (Set<MSelect>) selectMarks.keySet())
        {
            // Only marks whose component implements IUsabilityMark are painted. paintDataMatch
            // runs before repaint so that the repaint shows the new state.
            if (mark != null)
                if(mark.getComponent() instanceof IUsabilityMark){
                    ((IUsabilityMark)mark.getComponent()).paintDataMatch();
                    mark.getComponent().repaint();
                }
        }
    }

    /**
     * @see com.mirevo.designer.convert.IModelToECompManager#getMark(EPeer)
     */
    @Override
    public MSelect getMark(EPeer ePeer)
    {
        return (MSelect)peerMarks.get(ePeer);
    }

    @Override
    public void clear()
    {
        selectMarks.clear();
        peerMarks.clear();
    }
}
