// Stand-in for the report engine's table of the CSS selectors it supports; the engine and its
// table are not part of this project, so the one selector known is the universal one, "*", which
// the designer falls back on.
package com.mirevo.css.regularlib;

public class SelectorKeyWord
{
    private static final String[] SELECTORS = {"*"};

    public static String[] getSelectorKwdArray()
    {
        return SELECTORS;
    }

    // The index of a selector in the array, or -1.
    public static int getSelectorIndex(String selector)
    {
        for (int i = 0; i < SELECTORS.length; i++)
            if (SELECTORS[i].equalsIgnoreCase(selector))
                return i;
        return -1;
    }
}
