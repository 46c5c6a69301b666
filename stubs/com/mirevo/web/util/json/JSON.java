// Stand-in for the maker's runtime library; a small working replacement that writes and reads JSON
// objects (Hashtable), arrays (Vector), strings, numbers, booleans and null.
package com.mirevo.web.util.json;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class JSON
{
    private final String text;
    private int pos;

    private JSON(String text)
    {
        this.text = text;
    }

    // JSON.NULL stands for a JSON null inside a Hashtable, which cannot hold null.
    public static final Object NULL = new Object()
    {
        public String toString()
        {
            return "null";
        }
    };

    public static String write(Object value)
    {
        StringBuilder sb = new StringBuilder();
        write(value, sb);
        return sb.toString();
    }

    private static void write(Object value, StringBuilder sb)
    {
        if (value == null || value == NULL)
            sb.append("null");
        else if (value instanceof Hashtable)
        {
            sb.append('{');
            boolean first = true;
            for (Enumeration e = ((Hashtable) value).keys(); e.hasMoreElements();)
            {
                Object key = e.nextElement();
                if (!first)
                    sb.append(',');
                first = false;
                write(key.toString(), sb);
                sb.append(':');
                write(((Hashtable) value).get(key), sb);
            }
            sb.append('}');
        }
        else if (value instanceof Vector)
        {
            sb.append('[');
            for (int i = 0; i < ((Vector) value).size(); i++)
            {
                if (i > 0)
                    sb.append(',');
                write(((Vector) value).elementAt(i), sb);
            }
            sb.append(']');
        }
        else if (value instanceof Number || value instanceof Boolean)
            sb.append(value);
        else
        {
            String s = value.toString();
            sb.append('"');
            for (int i = 0; i < s.length(); i++)
            {
                char c = s.charAt(i);
                if (c == '"' || c == '\\')
                    sb.append('\\').append(c);
                else if (c < 0x20)
                    sb.append(String.format("\\u%04x", (int) c));
                else
                    sb.append(c);
            }
            sb.append('"');
        }
    }

    public static Object read(String text) throws JSONException
    {
        if (text == null)
            throw new JSONException("No JSON text.");
        JSON p = new JSON(text);
        Object v = p.value();
        p.skip();
        if (p.pos != text.length())
            throw new JSONException("Unexpected text at " + p.pos);
        return v;
    }

    private void skip()
    {
        while (pos < text.length() && Character.isWhitespace(text.charAt(pos)))
            pos++;
    }

    private Object value() throws JSONException
    {
        skip();
        if (pos >= text.length())
            throw new JSONException("Unexpected end of JSON text.");
        char c = text.charAt(pos);
        if (c == '{')
        {
            pos++;
            Hashtable h = new Hashtable();
            skip();
            if (peek('}'))
                return h;
            do
            {
                skip();
                Object key = value();
                if (!(key instanceof String))
                    throw new JSONException("Expected a name at " + pos);
                skip();
                expect(':');
                h.put(key, value());
                skip();
            }
            while (peek(','));
            expect('}');
            return h;
        }
        if (c == '[')
        {
            pos++;
            Vector v = new Vector();
            skip();
            if (peek(']'))
                return v;
            do
            {
                v.addElement(value());
                skip();
            }
            while (peek(','));
            expect(']');
            return v;
        }
        if (c == '"')
        {
            pos++;
            StringBuilder sb = new StringBuilder();
            while (pos < text.length() && text.charAt(pos) != '"')
            {
                char ch = text.charAt(pos++);
                if (ch == '\\' && pos < text.length())
                {
                    char e = text.charAt(pos++);
                    switch (e)
                    {
                        case 'n': sb.append('\n'); break;
                        case 't': sb.append('\t'); break;
                        case 'r': sb.append('\r'); break;
                        case 'b': sb.append('\b'); break;
                        case 'f': sb.append('\f'); break;
                        case 'u':
                            if (pos + 4 > text.length())
                                throw new JSONException("Bad escape at " + pos);
                            sb.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16));
                            pos += 4;
                            break;
                        default: sb.append(e);
                    }
                }
                else
                    sb.append(ch);
            }
            expect('"');
            return sb.toString();
        }
        int start = pos;
        while (pos < text.length() && ",:]}".indexOf(text.charAt(pos)) < 0 && !Character.isWhitespace(text.charAt(pos)))
            pos++;
        String word = text.substring(start, pos);
        if (word.equals("true") || word.equals("false"))
            return Boolean.valueOf(word);
        if (word.equals("null"))
            return NULL;
        try
        {
            if (word.indexOf('.') >= 0 || word.indexOf('e') >= 0 || word.indexOf('E') >= 0)
                return Double.valueOf(word);
            return Long.valueOf(word);
        }
        catch (NumberFormatException e)
        {
            throw new JSONException("Unexpected text at " + start + ": " + word);
        }
    }

    private boolean peek(char c)
    {
        skip();
        if (pos < text.length() && text.charAt(pos) == c)
        {
            pos++;
            return true;
        }
        return false;
    }

    private void expect(char c) throws JSONException
    {
        if (!peek(c))
            throw new JSONException("Expected '" + c + "' at " + pos);
    }
}
