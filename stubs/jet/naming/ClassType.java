// Stand-in for the report engine's property names; the engine is not part of this project.
package jet.naming;

public class ClassType
{
    // The class tags of the engine are not part of this project: a class stands for itself.
    public static String getClassTagByClassName(String className)
    {
        return className;
    }
}
