package guitools.gridbox;

/**
 * Callbacks a GridBox sends on row marking, current-cell changes and column moves.
 */
public interface GridBoxListener
{
    /* event that a gridBox row was marked */
    public void markedRow(GridBox gridBox, int row, boolean yes);

    /* event that the current element of gridBox was changed */
    public void currentChanged(GridBox gridBox);

    /* event that the gridBox columns were moved */
    public void columnsMoved(GridBox gridBox);
}
