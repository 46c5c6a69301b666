// Stand-in for the report engine's property names; the engine is not part of this project.
package jet.naming;

public class PropertyNameConstant
{
    // The engine's name table is not part of this project: each slot holds a placeholder name
    // made from its id, large enough for the ids the designer uses.
    public static final String[] PROPERTY_NAMES = placeholders("Property", 2011);

    static
    {
        // The designer sets the horizontal alignment of report objects and paragraphs by this id.
        PROPERTY_NAMES[979] = "HorizontalAlignment";
        // The insert of a rank sets its ranges by these ids.
        PROPERTY_NAMES[1061] = "ImagePathVector";
        PROPERTY_NAMES[1263] = "MaxValueVector";
        PROPERTY_NAMES[1273] = "MinValueVector";
        PROPERTY_NAMES[1278] = "NameVector";
    }

    static String[] placeholders(String prefix, int count)
    {
        String[] names = new String[count];
        for (int i = 0; i < count; i++)
            names[i] = prefix + i;
        return names;
    }

    public static String getNameByID(int id)
    {
        return id >= 0 && id < PROPERTY_NAMES.length ? PROPERTY_NAMES[id] : null;
    }
}
