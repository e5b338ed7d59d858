/*
 * Adapts a per-item callback to a click listener: each instance fixes one index when built, and
 * every click forwards that index with the clicked view.
 */
package app.ui.binding;

import android.view.View;

public final class IndexClickListener implements View.OnClickListener {

    public interface IndexCallback {
        void onIndexClick(int index, View v);
    }
    public final IndexCallback callback;
    public final int index;

    public IndexClickListener(IndexCallback callback, int index) {
        this.callback = callback;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        callback.onIndexClick(index, v);
    }
}
