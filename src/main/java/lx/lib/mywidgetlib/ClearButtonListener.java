/*
 * Click handler for a ClearEdit's clear button: it empties the text and hides the button, and does
 * nothing while the edit field is disabled.
 */
package lx.lib.mywidgetlib;

import android.view.View;

class ClearButtonListener implements android.view.View.OnClickListener{
	
	final ClearEdit clearEdit;

	ClearButtonListener(ClearEdit clearEdit){
		super();
		this.clearEdit = clearEdit;
	}
	
	@Override
	public void onClick(View v) {
		if(clearEdit.editText.isEnabled()){
			clearEdit.editText.setText("");
			clearEdit.clearButton.setVisibility(View.GONE);
		}
	}

}
