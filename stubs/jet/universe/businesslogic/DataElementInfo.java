// Stand-in for the report engine's catalog interface DataElementInfo; the engine is not part of this project.
package jet.universe.businesslogic;

public interface DataElementInfo extends BLNode {

    public String getAggFunction();
}
