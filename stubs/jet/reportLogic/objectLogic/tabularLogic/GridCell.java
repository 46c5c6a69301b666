// Stand-in for the report engine's tabular logic; the engine is not part of this project.
package jet.reportLogic.objectLogic.tabularLogic;

public class GridCell {
    public int x;
    public int y;
}
