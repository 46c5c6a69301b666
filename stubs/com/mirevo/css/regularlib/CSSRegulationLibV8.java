// Stand-in for the report engine's CSS rules; the engine and its rules are not part of this
// project, so the one selector known, "*", may have every property known.
package com.mirevo.css.regularlib;

import java.util.Hashtable;

public class CSSRegulationLibV8
{
    private static final Hashtable lib = new Hashtable();

    static
    {
        CSSRegulationV8 all = new CSSRegulationV8();
        for (int i = 0; i < PropertyKeyWord.getPropertyCount(); i++)
            all.getPropertyIDVector().add(new Integer(i));
        lib.put(new Integer(SelectorKeyWord.getSelectorIndex("*")), all);
    }

    // CSSRegulationV8 by Integer selector index.
    public static Hashtable getRegulationLibHash()
    {
        return lib;
    }
}
