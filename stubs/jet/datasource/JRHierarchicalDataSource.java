// Stand-in for the report engine's user data source API; the engine is not part of this project.
package jet.datasource;

public interface JRHierarchicalDataSource {

	public JRHierarchicalDataset getHierarchicalDataset(String value) throws JRUserDataSourceException;
}
