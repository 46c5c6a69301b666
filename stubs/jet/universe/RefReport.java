// Stand-in for the report engine's catalog class RefReport; the engine is not part of this project.
package jet.universe;

public class RefReport {

    public String getFileName() {
        return null;
    }
}
