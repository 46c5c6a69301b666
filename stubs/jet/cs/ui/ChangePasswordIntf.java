// Stand-in for the report engine's report server client utilities; the engine is not part of this project.
package jet.cs.ui;

public interface ChangePasswordIntf {
}
