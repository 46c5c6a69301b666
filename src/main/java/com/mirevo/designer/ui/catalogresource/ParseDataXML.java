package com.mirevo.designer.ui.catalogresource;

public class ParseDataXML extends guitools.api.ParseSimpleXML {
}
