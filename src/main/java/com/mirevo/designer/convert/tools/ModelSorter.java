/*
 * Reorders JRObjectTemplate models by their x or y unit value. ModelSort builds a new list and
 * keeps models with equal coordinates in their input order. ModelSortX and ModelSortY sort the
 * given list in place by repeated swaps and give no such guarantee.
 */
package com.mirevo.designer.convert.tools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;

import jet.report.JRObjectTemplate;

public class ModelSorter
{
    /**
     * Each model is bucketed under its coordinate in a table, the coordinate array is sorted, and
     * each sorted entry pulls the next model from its bucket. Example: units 5, 3, 5 for A, B, C
     * sorted ascending give keys 3, 5, 5 and the result B, A, C.
     */
    public static List ModelSort(List list,boolean isAscend,boolean isY)
    {
    Integer[] objs;
    Hashtable table = new Hashtable();
    int len = list.size();
    objs = new Integer[len];
    for (int m = 0; m < len; m++)
    {
        int p = isY?((JRObjectTemplate)list.get(m)).y.getUnit():
            ((JRObjectTemplate)list.get(m)).x.getUnit();
        objs[m] = new Integer(p);
        List same = (List)table.get(objs[m]);
        if (same == null)
        {
            same = new ArrayList();
            table.put(objs[m],same);
        }
        same.add(list.get(m));
    }
    if (isAscend)
        Arrays.sort(objs);
    else
        Arrays.sort(objs,new Comparator()
        {
            @Override
            public int compare(Object obj1,Object obj2)
            {
                return ((Integer)obj2).compareTo((Integer)obj1);
            }
        });

    List list1 = new ArrayList();
    for (int n = 0;n < len; n++)
        list1.add(((List)table.get(objs[n])).remove(0));
    return list1;
    }
    public static void ModelSortX(List list)
    {
        // Each pass swaps in any later model smaller than the current minimum, so position i ends
        // with the smallest x. An empty or one-item list skips the loop because size()-1 is at
        // most 0.
        for (int i=0; i<list.size()-1;i++)
        {
            int min = ((JRObjectTemplate)list.get(i)).x.getUnit();
            for (int index=i+1; index<list.size(); index++)
            {
                if (min>((JRObjectTemplate)list.get(index)).x.getUnit())
                {
                    min = ((JRObjectTemplate)list.get(index)).x.getUnit();
                    JRObjectTemplate model = (JRObjectTemplate)list.get(index);
                    list.set(index,list.get(i));
                    list.set(i,model);
                }
            }
        }
    }

    public static void ModelSortY(List list)
    {
        for (int i=0; i< list.size()-1;i++)
        {
            int min = ((JRObjectTemplate)list.get(i)).y.getUnit();
            for (int index=i+1; index< list.size(); index++)
            {
                if (min>((JRObjectTemplate)list.get(index)).y.getUnit())
                {
                    min = ((JRObjectTemplate)list.get(index)).y.getUnit();
                    JRObjectTemplate model = (JRObjectTemplate)list.get(index);
                    list.set(index,list.get(i));
                    list.set(i,model);
                }
            }
        }
    }

}
