// Stand-in for the report engine's formula engine; the engine is not part of this project.
package jet.formula;

public class SpecFormulaDateTime {
}
