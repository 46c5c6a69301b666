/*
 * Collects the names of CSS properties that a validator reports as unsupported, and ignores every
 * other kind of validation problem. Each unsupportedProperty call adds the property's name to a
 * hash set, so a repeated name is stored once. Callers read the names through the getter or swap
 * in their own set with the setter; later names then go into that set.
 */
package com.mirevo.designer.ui.viewers.frame;

import com.mirevo.dom.css.JCSSProperty;

import java.util.HashSet;
import java.util.Set;

import jet.css.JCSSValidatorErrorHandler;

import org.w3c.css.sac.Selector;
import org.w3c.dom.css.CSSRule;
import org.w3c.dom.css.CSSStyleRule;

public class WarningCSSValidatorErrHandler implements JCSSValidatorErrorHandler {

	/**
	 * The getter hands out this same object, so changes the caller makes to it are seen here too.
	 */
	Set  unsupportedPropertySet = new HashSet();
	/* (non-Javadoc)
	 * @see jet.css.JCSSValidatorErrorHandler#invalidProperty(org.w3c.dom.css.CSSStyleRule, com.mirevo.dom.css.JCSSProperty)
	 */
	public void invalidProperty(CSSStyleRule rule, JCSSProperty property) {
	
	}

	/* (non-Javadoc)
	 * @see jet.css.JCSSValidatorErrorHandler#invalidValue(org.w3c.dom.css.CSSStyleRule, com.mirevo.dom.css.JCSSProperty)
	 */
	public void invalidValue(CSSStyleRule rule, JCSSProperty property) {
	
	}

	/* (non-Javadoc)
	 * @see jet.css.JCSSValidatorErrorHandler#unsupportedRule(org.w3c.dom.css.CSSRule)
	 */
	public void unsupportedRule(CSSRule rule) {
	
	}

	/* (non-Javadoc)
	 * @see jet.css.JCSSValidatorErrorHandler#unsupportedSelector(org.w3c.dom.css.CSSStyleRule, org.w3c.css.sac.Selector)
	 */
	public void unsupportedSelector(CSSStyleRule rule, Selector selector) {
	
	}

	/* (non-Javadoc)
	 * @see jet.css.JCSSValidatorErrorHandler#unsupporttedValue(org.w3c.dom.css.CSSStyleRule, com.mirevo.dom.css.JCSSProperty)
	 */
	public void unsupporttedValue(CSSStyleRule rule, JCSSProperty property) {
	
	}
	public void unsupportedProperty(JCSSProperty property) {
		unsupportedPropertySet.add(property.getName());
	}
    public Set getUnsupportedPropertySet(){
      return unsupportedPropertySet;
    }
    
    /**
     * Replaces the set outright; passing null makes the next unsupportedProperty call throw a
     * NullPointerException.
     */
    public void setUnsupportedPropertySet(Set set){
      unsupportedPropertySet = set;
    }
}
