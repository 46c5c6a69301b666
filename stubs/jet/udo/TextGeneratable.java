// Stand-in for the report engine's user-defined objects; the engine is not part of this project.
package jet.udo;

public interface TextGeneratable
{
}
