// Stand-in for the report engine's report interfaces; the engine is not part of this project.
package jet.ireport;

import java.util.*;

public interface IRptBody {
    public List getUsedDataSet();
}
