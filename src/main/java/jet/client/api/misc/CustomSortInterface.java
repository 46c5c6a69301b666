/*
 * Adds a sort over arbitrary data, with a type code and a direction, to the comparison interface.
 */
package jet.client.api.misc;

import guitools.util.SortCompareInterface;

public interface CustomSortInterface extends SortCompareInterface
{

    public void sort(Object data, int type, boolean asc);
}
