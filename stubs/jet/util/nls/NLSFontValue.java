// Stand-in for the report engine's translation values; the engine is not part of this project.
package jet.util.nls;

public interface NLSFontValue extends NLSValue
{
}
