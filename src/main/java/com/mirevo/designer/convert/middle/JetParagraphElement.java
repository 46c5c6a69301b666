/*
 * Empty subclass of JetObject that adds no fields or behavior.
 */
package com.mirevo.designer.convert.middle;

import jet.controls.JetObject;

public class JetParagraphElement extends JetObject {
}
