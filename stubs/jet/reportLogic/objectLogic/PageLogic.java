// Stand-in for the report engine's object logic; the engine is not part of this project.
package jet.reportLogic.objectLogic;

public class PageLogic {
    public boolean isContainedInPage(Object arg0) {
        return false;
    }
}
