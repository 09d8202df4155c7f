/*
 * Passes a clicked list item's position to the owning TypeFragment's listener, and does nothing
 * when no listener is set.
 */
package krt.wid.tour_gz.fragment;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final TypeFragment fragment;

    ItemClickListener(final TypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.listener != null) {
            fragment.listener.onItemSelected(position);
        }
    }
}
