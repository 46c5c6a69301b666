// Stand-in for the report engine's catalog class BusinessLogicTools; the engine is not part of this project.
package jet.universe.businesslogic.tools;

import jet.universe.businesslogic.BLIlegalNameException;

public class BusinessLogicTools {

    public static void isContainReservedCharacters(String arg0) throws BLIlegalNameException {
    }
}
