// Stand-in for the report engine's SQL toolkit; the engine is not part of this project.
package toolkit.db;

// What a data source supports: qualifiers (catalogs) and owners (schemas).
public class SqlSupportInfo
{
}
