// Stand-in for the maker's CSS DOM library; a small working replacement for a style sheet that
// holds style rules and writes them out.
package com.mirevo.dom.css;

import java.io.PrintWriter;

import org.w3c.dom.DOMException;
import org.w3c.dom.Node;
import org.w3c.dom.css.CSSRule;
import org.w3c.dom.css.CSSRuleList;
import org.w3c.dom.css.CSSStyleSheet;
import org.w3c.dom.stylesheets.MediaList;
import org.w3c.dom.stylesheets.StyleSheet;

public class JCSSStyleSheet implements CSSStyleSheet
{
    private JCSSRuleList rules = new JCSSRuleList();
    private boolean disabled;

    public CSSRuleList getCssRules()
    {
        return rules;
    }

    public void setRuleList(JCSSRuleList rules)
    {
        this.rules = rules == null ? new JCSSRuleList() : rules;
    }

    // Writes each rule on its own line.
    public void saveStyleSheet(PrintWriter out)
    {
        for (int i = 0; i < rules.getLength(); i++)
            out.println(rules.item(i).getCssText());
        out.flush();
    }

    /**
     * Out-of-range indexes are clamped and the text is not parsed here, where DOM CSSStyleSheet
     * raises INDEX_SIZE_ERR or SYNTAX_ERR.
     */
    public int insertRule(String rule, int index) throws DOMException
    {
        JCSSRuleList list = new JCSSRuleList();
        int at = Math.max(0, Math.min(index, rules.getLength()));
        for (int i = 0; i < rules.getLength(); i++)
        {
            if (i == at)
                list.add(new JCSSStyleRule(rule));
            list.add(rules.item(i));
        }
        if (at == rules.getLength())
            list.add(new JCSSStyleRule(rule));
        rules = list;
        return at;
    }

    public void deleteRule(int index) throws DOMException
    {
        rules.delete(index);
    }

    public CSSRule getOwnerRule()
    {
        return null;
    }

    public String getType()
    {
        return "text/css";
    }

    public boolean getDisabled()
    {
        return disabled;
    }

    public void setDisabled(boolean disabled)
    {
        this.disabled = disabled;
    }

    public Node getOwnerNode()
    {
        return null;
    }

    public StyleSheet getParentStyleSheet()
    {
        return null;
    }

    public String getHref()
    {
        return null;
    }

    public String getTitle()
    {
        return null;
    }

    public MediaList getMedia()
    {
        return null;
    }
}
