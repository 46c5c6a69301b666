// Stand-in for the report engine's property names; the engine is not part of this project.
package jet.naming;

public class ExportPropertyNameConstant
{
    // Placeholder names, see PropertyNameConstant.
    private static final String[] NAMES = PropertyNameConstant.placeholders("ExportProperty", 60);

    public static String getPropertyName(int id)
    {
        return id >= 0 && id < NAMES.length ? NAMES[id] : null;
    }
}
