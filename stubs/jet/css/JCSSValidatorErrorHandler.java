// Stand-in for the report engine's report server client utilities; the engine is not part of this project.
package jet.css;

public interface JCSSValidatorErrorHandler {
}
