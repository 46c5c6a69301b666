package jet.client.api.misc;

/**
 * Told when a node of the file list of the open dialog is clicked.
 */
public interface IOpenDirFilesClickListener
{
    /**
     * @param type the number of clicks: 1 selects, 2 opens
     */
    public void onClicke(int type);
}
