// Stand-in for the report engine's CSS rules; the engine and its rules are not part of this
// project, so no selector has rules.
package com.mirevo.css.regularlib;

import java.util.Hashtable;

public class CSSRegulationLibV8
{
    private static final Hashtable lib = new Hashtable();

    // CSSRegulationV8 by Integer selector index.
    public static Hashtable getRegulationLibHash()
    {
        return lib;
    }
}
