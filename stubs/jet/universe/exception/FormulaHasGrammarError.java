// Stand-in for the report engine's catalog exception FormulaHasGrammarError; the engine is not part of this project.
package jet.universe.exception;

public class FormulaHasGrammarError extends Exception {

    public FormulaHasGrammarError() {
    }

    public FormulaHasGrammarError(String message) {
        super(message);
    }
}
