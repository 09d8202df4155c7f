/*
 * Click handler, debounced by its ButterKnife base class, that forwards each click it accepts to
 * the WebFragment's onClick.
 */
package krt.wid.tour_gz.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class WebClickListener extends DebouncingOnClickListener {
    final WebFragment$$ViewBinder binder;
    private final WebFragment fragment;

    WebClickListener(final WebFragment$$ViewBinder binder, final WebFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    /**
     * Runs only for clicks the base class lets through.
     */
    @Override
    public void doClick(final View view) {
        fragment.onClick();
    }
}
