/*
 * Declares two callbacks: one receives a template path, one takes nothing.
 */
package com.mirevo.designer.template;

public interface TemplateChangeListener
{
    public void openTemplate(String tplPath) ;
    public void saveTemplate() ;
}
