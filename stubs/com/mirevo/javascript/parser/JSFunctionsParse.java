// Stand-in for the maker's JavaScript library; a small working replacement that lists the
// top-level "function name(a, b)" declarations of a JavaScript file with the comment before each.
package com.mirevo.javascript.parser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jet.exception.JSFileNotFoundException;
import jet.exception.JSIOException;

public class JSFunctionsParse
{
    private static final Pattern FUNCTION = Pattern.compile(
        "((?:/\\*(?:.|\\R)*?\\*/\\s*|(?://[^\\n]*\\R\\s*)+)?)function\\s+([A-Za-z_$][\\w$]*)\\s*\\(([^)]*)\\)");

    public FunctionDeclaration[] getDeclarationListFromFile(String fileName) throws JSFileNotFoundException, JSIOException
    {
        if (fileName == null || !new File(fileName).isFile())
            throw new JSFileNotFoundException("JavaScript file not found: " + fileName);
        String text;
        try
        {
            text = new String(Files.readAllBytes(Paths.get(fileName)), StandardCharsets.UTF_8);
        }
        catch (IOException e)
        {
            throw new JSIOException("Cannot read " + fileName + ": " + e.getMessage());
        }
        Vector list = new Vector();
        Matcher m = FUNCTION.matcher(text);
        while (m.find())
        {
            String params = m.group(3).trim();
            String[] names = params.length() == 0 ? new String[0] : params.split("\\s*,\\s*");
            list.addElement(new FunctionDeclaration(m.group(2), names, comment(m.group(1))));
        }
        return (FunctionDeclaration[]) list.toArray(new FunctionDeclaration[list.size()]);
    }

    private static String comment(String raw)
    {
        String s = raw.trim();
        if (s.length() == 0)
            return "";
        s = s.replaceAll("^/\\*+|\\*+/$", "");
        s = s.replaceAll("(?m)^\\s*(//+|\\*+)\\s?", "");
        return s.trim();
    }
}
