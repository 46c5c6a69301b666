// Stand-in for the maker's CSS DOM library; it is not part of this project.
package com.mirevo.dom.css;

import org.w3c.dom.css.CSSValue;

// A declaration of a style rule: property name, value and whether it is !important.
public interface JCSSProperty
{
    String getName();

    CSSValue getValue();

    boolean isImportant();
}
