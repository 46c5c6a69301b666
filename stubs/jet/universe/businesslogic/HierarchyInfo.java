// Stand-in for the report engine's catalog interface HierarchyInfo; the engine is not part of this project.
package jet.universe.businesslogic;

public interface HierarchyInfo extends BLContainer {

    public boolean containsDimension(String arg0);

    public String[] getDimensionQualifyNames();

    public void removeDimension(String value);
}
