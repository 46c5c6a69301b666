// Stand-in for the maker's CSS DOM library; a small working replacement for a style rule:
// a selector and its declarations.
package com.mirevo.dom.css;

import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.DOMException;
import org.w3c.dom.css.CSSRule;
import org.w3c.dom.css.CSSStyleDeclaration;
import org.w3c.dom.css.CSSStyleRule;
import org.w3c.dom.css.CSSStyleSheet;
import org.w3c.dom.css.CSSValue;

import com.mirevo.dom.css.impl.JCSSPropertyImpl;

public class JCSSStyleRule implements CSSStyleRule
{
    private String selectorText = "";
    // Property names in the order they were declared, and each name's JCSSProperty.
    private Vector names = new Vector();
    private Hashtable declarations = new Hashtable();
    private CSSStyleSheet parentStyleSheet;

    // Builds the rule from text of the form "selector { name: value; ... }".
    public JCSSStyleRule(String cssText)
    {
        setCssText(cssText);
    }

    public Hashtable getDeclarations()
    {
        return declarations;
    }

    public short getType()
    {
        return STYLE_RULE;
    }

    public String getSelectorText()
    {
        return selectorText;
    }

    public void setSelectorText(String selectorText) throws DOMException
    {
        this.selectorText = selectorText.trim();
    }

    public String getCssText()
    {
        StringBuilder sb = new StringBuilder(selectorText).append(" {");
        for (int i = 0; i < names.size(); i++)
            sb.append(' ').append(declarations.get(names.elementAt(i))).append(';');
        return sb.append(" }").toString();
    }

    public void setCssText(String cssText) throws DOMException
    {
        int open = cssText.indexOf('{');
        if (open < 0)
            throw new DOMException(DOMException.SYNTAX_ERR, "Missing '{' in style rule: " + cssText);
        int close = cssText.lastIndexOf('}');
        selectorText = cssText.substring(0, open).trim();
        names = new Vector();
        declarations = new Hashtable();
        String body = cssText.substring(open + 1, close > open ? close : cssText.length());
        String[] decls = body.split(";");
        for (int i = 0; i < decls.length; i++)
        {
            int colon = decls[i].indexOf(':');
            if (colon < 0)
                continue;
            String name = decls[i].substring(0, colon).trim().toLowerCase();
            String value = decls[i].substring(colon + 1).trim();
            boolean important = false;
            int bang = value.toLowerCase().lastIndexOf("!important");
            if (bang >= 0)
            {
                important = true;
                value = value.substring(0, bang).trim();
            }
            if (name.length() == 0)
                continue;
            if (!names.contains(name))
                names.addElement(name);
            declarations.put(name, new JCSSPropertyImpl(name, value, important));
        }
    }

    public CSSStyleSheet getParentStyleSheet()
    {
        return parentStyleSheet;
    }

    void setParentStyleSheet(CSSStyleSheet parentStyleSheet)
    {
        this.parentStyleSheet = parentStyleSheet;
    }

    public CSSRule getParentRule()
    {
        return null;
    }

    public CSSStyleDeclaration getStyle()
    {
        return new Declaration();
    }

    public String toString()
    {
        return getCssText();
    }

    // The declarations of this rule, seen through the DOM interface.
    private class Declaration implements CSSStyleDeclaration
    {
        public String getCssText()
        {
            String s = JCSSStyleRule.this.getCssText();
            return s.substring(s.indexOf('{') + 1, s.lastIndexOf('}')).trim();
        }

        public void setCssText(String cssText) throws DOMException
        {
            JCSSStyleRule.this.setCssText(selectorText + " {" + cssText + "}");
        }

        public String getPropertyValue(String propertyName)
        {
            JCSSProperty p = (JCSSProperty) declarations.get(propertyName.toLowerCase());
            return p == null ? "" : p.getValue().getCssText();
        }

        public CSSValue getPropertyCSSValue(String propertyName)
        {
            JCSSProperty p = (JCSSProperty) declarations.get(propertyName.toLowerCase());
            return p == null ? null : p.getValue();
        }

        public String removeProperty(String propertyName) throws DOMException
        {
            String old = getPropertyValue(propertyName);
            declarations.remove(propertyName.toLowerCase());
            names.removeElement(propertyName.toLowerCase());
            return old;
        }

        public String getPropertyPriority(String propertyName)
        {
            JCSSProperty p = (JCSSProperty) declarations.get(propertyName.toLowerCase());
            return p != null && p.isImportant() ? "important" : "";
        }

        public void setProperty(String propertyName, String value, String priority) throws DOMException
        {
            String name = propertyName.toLowerCase();
            if (!names.contains(name))
                names.addElement(name);
            declarations.put(name, new JCSSPropertyImpl(name, value, "important".equalsIgnoreCase(priority)));
        }

        public int getLength()
        {
            return names.size();
        }

        public String item(int index)
        {
            return index >= 0 && index < names.size() ? (String) names.elementAt(index) : "";
        }

        public CSSRule getParentRule()
        {
            return JCSSStyleRule.this;
        }
    }
}
