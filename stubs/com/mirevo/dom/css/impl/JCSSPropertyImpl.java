// Stand-in for the maker's CSS DOM library; a small working replacement for a declaration of a
// style rule.
package com.mirevo.dom.css.impl;

import org.w3c.dom.DOMException;
import org.w3c.dom.css.CSSValue;

import com.mirevo.dom.css.JCSSProperty;

public class JCSSPropertyImpl implements JCSSProperty
{
    private String name;
    private CSSValue value;
    private boolean important;

    public JCSSPropertyImpl(String name, String value, boolean important)
    {
        this.name = name;
        this.value = new Value(value);
        this.important = important;
    }

    public String getName()
    {
        return name;
    }

    public CSSValue getValue()
    {
        return value;
    }

    public boolean isImportant()
    {
        return important;
    }

    public String toString()
    {
        return name + ": " + value.getCssText() + (important ? " !important" : "");
    }

    // A value kept as its text.
    static class Value implements CSSValue
    {
        private String text;

        Value(String text)
        {
            this.text = text;
        }

        public String getCssText()
        {
            return text;
        }

        public void setCssText(String cssText) throws DOMException
        {
            this.text = cssText;
        }

        /**
         * Always CSS_CUSTOM here; the DOM contract gives CSS_PRIMITIVE_VALUE for a plain value.
         */
        public short getCssValueType()
        {
            return CSS_CUSTOM;
        }

        public String toString()
        {
            return text;
        }
    }
}
