/*
 * Handles a search click on TypeFragment: it ignores clicks that come too fast, hides the keyboard
 * and sends the typed keyword to the fragment's listener.
 */
package krt.wid.tour_gz.fragment;

import android.view.View;
import android.widget.Toast;

import krt.wid.android.util.ClickThrottle;

class SearchClickListener implements View.OnClickListener {
    final TypeFragment fragment;

    SearchClickListener(final TypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        if (!ClickThrottle.isFastClick()) {
            fragment.hideKeyboard();
            // An empty field shows a prompt instead of searching, but text made only of spaces
            // still counts as a keyword.
            if (fragment.keywordsEdit.getText().toString().equals("")) {
                Toast.makeText(fragment.getActivity(), "请输入关键词搜索", Toast.LENGTH_SHORT).show();
            } else {
                if (fragment.listener != null) {
                    fragment.listener.onSearch(fragment.keywordsEdit.getText().toString(), "", "");
                }
            }
        }
    }
}
