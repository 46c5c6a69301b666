// Stand-in for the report engine's SQL toolkit; the engine is not part of this project.
package toolkit.db.sql;

// Resolves the names a where clause refers to.
public interface NameFinder
{
}
