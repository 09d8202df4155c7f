/*
 * Click handler for a recommendation row's detail button. It reports the row's index to the owning
 * adapter's listener and does nothing when no listener is set.
 */
package krt.wid.tour_gz.adpter;

import android.view.View;

class RecommendDetailClickListener implements View.OnClickListener {

	final RecommendAdapter owner;
	private final int position;
	
	RecommendDetailClickListener(RecommendAdapter owner,int position){
		this.owner = owner;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		if(owner.listener != null){			
			owner.listener.onDetailClick(position);
		}
	}
}
