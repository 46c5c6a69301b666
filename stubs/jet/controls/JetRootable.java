// Stand-in for the report engine's report-object property model; the engine is not part of this project.
package jet.controls;

public interface JetRootable {
    public void clearMem();
}
