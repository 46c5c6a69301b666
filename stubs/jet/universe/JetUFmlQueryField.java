// Stand-in for the report engine's catalog class JetUFmlQueryField; the engine is not part of this project.
package jet.universe;

public class JetUFmlQueryField extends JetUQueryField {

    public JetUFormula getFormula() {
        return null;
    }
}
