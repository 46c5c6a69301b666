// Stand-in for the report engine's web actions; the engine is not part of this project.
package jet.report.mode.common.jsAction;

public interface JSActionParam {

    String getParamName();

    Object getParamValue();
}
