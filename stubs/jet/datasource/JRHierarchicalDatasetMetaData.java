// Stand-in for the report engine's user data source API; the engine is not part of this project.
package jet.datasource;

public interface JRHierarchicalDatasetMetaData {

	public int getLeafType(String value, String value2);

	public int getPrecision(String value, String value2);

	public String getRoot();

	public int getScale(String value, String value2);

	public boolean isArray(String value, String value2);

	public boolean isCurrency(String value, String value2);

	public int isNullable(String value, String value2);

	public String[] getLeafNames(String path);

	public String[] getBranchNames(String path);
}
