// Stand-in for the report engine's page layout logic; the engine is not part of this project.
package jet.lc.logic;

public class LCLogicFactory
{
    private static LCObjectLogic logic = new LCObjectLogic();

    public static LCObjectLogic getLCObjectLogic()
    {
        return logic;
    }
}
