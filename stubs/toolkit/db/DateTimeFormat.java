// Stand-in for the report engine's SQL toolkit; the engine is not part of this project.
package toolkit.db;

// Something that carries the date and time formats of a data source, such as a catalog
// connection.
public interface DateTimeFormat
{
}
