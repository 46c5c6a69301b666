// Stand-in for the report engine's page layout model; the engine is not part of this project.
package jet.lc;

public interface LCPrintPage
{
}
