// Stand-in for the maker's runtime library; it is not part of this project.
package com.mirevo.javascript.parser;

// A function of a JavaScript file: its name, parameter names and the comment before it.
public class FunctionDeclaration
{
    private String funName;
    private String[] paraName;
    private String funcComment;

    public FunctionDeclaration(String funName, String[] paraName, String funcComment)
    {
        this.funName = funName;
        this.paraName = paraName;
        this.funcComment = funcComment;
    }

    public String getFunName()
    {
        return funName;
    }

    public String[] getParaName()
    {
        return paraName;
    }

    public String getFuncComment()
    {
        return funcComment;
    }

    public String toString()
    {
        return funName;
    }
}
