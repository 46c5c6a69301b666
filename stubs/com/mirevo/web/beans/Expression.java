// Stand-in for the maker's runtime library; it is not part of this project.
package com.mirevo.web.beans;

import java.util.Hashtable;
import java.util.Vector;

import com.mirevo.web.util.json.JSONException;

// An expression of a link: an operator over child expressions, or a single atom.
public class Expression
{
    private String operator;
    private Atom atom;
    private Vector expressions = new Vector();

    public Expression(String operator)
    {
        this.operator = operator;
    }

    public Expression(Atom atom)
    {
        this.atom = atom;
    }

    public String getOperator()
    {
        return operator;
    }

    public Atom getAtom()
    {
        return atom;
    }

    public Vector getExpressions()
    {
        return expressions;
    }

    public void addExpression(Expression expression)
    {
        expressions.addElement(expression);
    }

    Hashtable toJSON()
    {
        Hashtable h = new Hashtable();
        LinkDef.put(h, "operator", operator);
        if (atom != null)
            h.put("atom", atom.toJSON());
        Vector v = new Vector();
        for (int i = 0; i < expressions.size(); i++)
            v.addElement(((Expression) expressions.elementAt(i)).toJSON());
        h.put("expressions", v);
        return h;
    }

    static Expression fromJSON(Object o) throws JSONException
    {
        if (!(o instanceof Hashtable))
            throw new JSONException("An expression is not an object.");
        Hashtable h = (Hashtable) o;
        Expression e = h.get("atom") instanceof Hashtable ? new Expression(Atom.fromJSON((Hashtable) h.get("atom")))
            : new Expression(LinkDef.string(h, "operator"));
        if (e.atom != null)
            e.operator = LinkDef.string(h, "operator");
        Object v = h.get("expressions");
        if (v instanceof Vector)
            for (int i = 0; i < ((Vector) v).size(); i++)
                e.expressions.addElement(fromJSON(((Vector) v).elementAt(i)));
        return e;
    }
}
