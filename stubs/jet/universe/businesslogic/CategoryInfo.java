// Stand-in for the report engine's catalog interface CategoryInfo; the engine is not part of this project.
package jet.universe.businesslogic;

public interface CategoryInfo extends BLContainer {

    public AggregationInfo[] getAggregations();

    public Object getBLParent();

    public CategoryInfo[] getCategories();

    public DetailInformation[] getDetailInfos();

    public DTInformation[] getDetails();

    public DimensionInfo[] getDimensions();

    public GroupInfo[] getGroups();

    public MeasureInfo[] getMeasures();
}
