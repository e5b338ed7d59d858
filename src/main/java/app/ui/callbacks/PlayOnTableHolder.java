package app.ui.callbacks;

import app.ui.table.ActionMarker;

import com.brivania.callbreak.PlayOnTable;

/**
 * Holds a reference to the PlayOnTable instance for the dialog callbacks that act on it.
 */
public class PlayOnTableHolder implements ActionMarker {
    public final PlayOnTable table;

    /**
     * The holder lets several dialog callbacks share one table reference.
     */
    public PlayOnTableHolder(PlayOnTable context) {
        this.table = context;
    }
}
