// Stand-in for the maker's CSS DOM library; a small working replacement that reads style sheets
// made of style rules ("selector { name: value; ... }"), skipping comments and at-rules.
package com.mirevo.dom.css;

import java.io.IOException;
import java.io.Reader;

public class JCSSRuleFactory
{
    public static JCSSStyleSheet createCSSStyleSheet()
    {
        return new JCSSStyleSheet();
    }

    public static JCSSStyleSheet createCSSStyleSheet(Reader reader) throws IOException
    {
        StringBuilder sb = new StringBuilder();
        char[] buf = new char[4096];
        int n;
        try
        {
            while ((n = reader.read(buf)) > 0)
                sb.append(buf, 0, n);
        }
        finally
        {
            reader.close();
        }
        String text = sb.toString().replaceAll("(?s)/\\*.*?\\*/", "");
        JCSSRuleList rules = new JCSSRuleList();
        int pos = 0;
        while (pos < text.length())
        {
            int open = text.indexOf('{', pos);
            if (open < 0)
                break;
            int close = text.indexOf('}', open);
            if (close < 0)
                close = text.length() - 1;
            String selector = text.substring(pos, open).trim();
            // An at-rule such as @import is ended by ';' before its block; it is skipped.
            int semi = selector.lastIndexOf(';');
            if (semi >= 0)
                selector = selector.substring(semi + 1).trim();
            if (selector.length() > 0 && !selector.startsWith("@"))
                rules.add(new JCSSStyleRule(selector + text.substring(open, close + 1)));
            pos = close + 1;
        }
        JCSSStyleSheet sheet = new JCSSStyleSheet();
        sheet.setRuleList(rules);
        return sheet;
    }

    public static JCSSStyleRule createCSSStyleRule(String cssText)
    {
        return new JCSSStyleRule(cssText);
    }

    public static JCSSRuleList createCSSRuleList()
    {
        return new JCSSRuleList();
    }
}
