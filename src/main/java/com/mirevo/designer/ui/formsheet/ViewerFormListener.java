package com.mirevo.designer.ui.formsheet;

/**
 * The form around a report viewer pane: told when the viewer pauses or refetches its data, and
 * asked to show the drill-down panes as tabs.
 */
public interface ViewerFormListener {

    public void viewerPause();

    /**
     * Called when the viewer fetches the report data again.
     */
    public void dataRefetch();

    /**
     * Adds a tab of that name.
     */
    public void addTab(String name);

    /**
     * Shows a new drill-down pane under the key.
     *
     * @return false if the pane could not be added
     */
    public boolean addCard(DrillDownViewerPane card, String keyname);

    /**
     * Shows another drill-down pane under an existing key.
     */
    public boolean changeCard(DrillDownViewerPane card, String keyname);
}
