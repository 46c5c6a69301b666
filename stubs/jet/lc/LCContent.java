// Stand-in for the report engine's page layout model; the engine is not part of this project.
package jet.lc;

public interface LCContent
{
    public LCBody getBody();

    public LCDataSource getDataSource();

    public int getWidthInUnit();

    public int getHeightInUnit();

    public int getMinWidthInUnit();

    public int getMinHeightInUnit();
}
