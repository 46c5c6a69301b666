// Stand-in for the report engine's media type marker; the engine is not part of this project.
package jet.util;

public interface MediaType
{
}
