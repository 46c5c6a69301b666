// Stand-in for the report engine's translation values; the engine is not part of this project.
package jet.util.nls;

public class NLSResource
{
    // The names of the translation slots.
    public static final String[] NAMES = new String[0];
}
