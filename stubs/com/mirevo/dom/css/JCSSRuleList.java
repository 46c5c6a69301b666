// Stand-in for the maker's CSS DOM library; a small working replacement for the rules of a style
// sheet.
package com.mirevo.dom.css;

import java.util.Vector;

import org.w3c.dom.css.CSSRule;
import org.w3c.dom.css.CSSRuleList;

public class JCSSRuleList implements CSSRuleList
{
    private Vector rules = new Vector();

    public int getLength()
    {
        return rules.size();
    }

    public CSSRule item(int index)
    {
        return index >= 0 && index < rules.size() ? (CSSRule) rules.elementAt(index) : null;
    }

    public void add(CSSRule rule)
    {
        rules.addElement(rule);
    }

    public void delete(int index)
    {
        rules.removeElementAt(index);
    }

    // A copy of the list holding copies of its rules.
    public JCSSRuleList duplate()
    {
        JCSSRuleList copy = new JCSSRuleList();
        for (int i = 0; i < rules.size(); i++)
        {
            CSSRule r = (CSSRule) rules.elementAt(i);
            copy.add(r instanceof JCSSStyleRule ? new JCSSStyleRule(r.getCssText()) : r);
        }
        return copy;
    }
}
