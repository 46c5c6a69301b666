// Stand-in for the report engine's special functions; the engine is not part of this project.
package jet.report.specialFunc;

public class SpecialFunction implements java.io.Serializable {
}
