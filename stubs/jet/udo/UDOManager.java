// Stand-in for the report engine's user-defined object registry; the engine is not part of this project.
package jet.udo;

import java.util.Hashtable;
import java.util.Vector;

public class UDOManager
{
    // A registered user-defined object: its template class and its design-time component class.
    public static class UDO
    {
        private String name;
        private String template;
        private String designObject;

        public UDO(String name, String template, String designObject)
        {
            this.name = name;
            this.template = template;
            this.designObject = designObject;
        }

        public String getName()
        {
            return name;
        }

        public String getTemplate()
        {
            return template;
        }

        public String getDesignObject()
        {
            return designObject;
        }
    }

    private static Hashtable udos = new Hashtable();

    // Reading the engine's udo.ini is not part of this project: nothing is registered.
    public static void RegisterUDO(String iniFile)
    {
    }

    public static Vector getUDO()
    {
        return new Vector(udos.values());
    }

    public static UDO getUDO(String name)
    {
        return (UDO) udos.get(name);
    }
}
