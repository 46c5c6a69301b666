// Stand-in for the report engine's catalog interface JBusinessView; the engine is not part of this project.
package jet.universe.businesslogic;

public interface JBusinessView extends JBusinessLogic {
}
