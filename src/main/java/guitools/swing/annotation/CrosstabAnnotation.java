/*
 * Annotation type with one required string element, aggDescription.
 */
package guitools.swing.annotation;

public @interface CrosstabAnnotation
{
	String aggDescription();
}
