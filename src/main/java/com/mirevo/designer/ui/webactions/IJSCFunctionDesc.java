package com.mirevo.designer.ui.webactions;

import java.util.HashMap;

/**
 * A function description of a JavaScript action, whose parameters have values.
 */
public interface IJSCFunctionDesc extends IWebActionFuncDesc {

    /**
     * Maps each parameter name to its value.
     */
    public HashMap<String, Object> getParaValues();
}
