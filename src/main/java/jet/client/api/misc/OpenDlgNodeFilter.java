package jet.client.api.misc;

import jet.client.api.NodeInfo;

/**
 * Decides which server nodes the open dialog lists and accepts; its toString names it in the
 * dialog's resource type box.
 */
public interface OpenDlgNodeFilter
{
    /**
     * Called for every node of a folder each time the list is refilled.
     */
    public boolean accept(NodeInfo node);
}
