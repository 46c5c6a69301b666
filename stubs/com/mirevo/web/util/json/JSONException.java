// Stand-in for the maker's runtime library; it is not part of this project.
package com.mirevo.web.util.json;

// Text that is not the JSON expected.
public class JSONException extends Exception
{
    public JSONException()
    {
    }

    public JSONException(String message)
    {
        super(message);
    }
}
