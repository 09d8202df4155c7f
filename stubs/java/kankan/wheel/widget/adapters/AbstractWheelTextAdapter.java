// Stand-in for android-wheel's AbstractWheelTextAdapter: getItemsCount() counts the items, getItem(index, view,
// parent) inflates the item layout (or makes a TextView) and puts getItemText(index) into its text view.
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class AbstractWheelTextAdapter {
	private final Context context;
	private final int itemResource;
	private int itemTextResource;

	protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
		this.context = context;
		this.itemResource = itemResource;
		this.itemTextResource = itemTextResource;
	}

	/** Sets the id of the TextView inside the item layout. */
	public void setItemTextResource(int itemTextResource) {
		this.itemTextResource = itemTextResource;
	}

	/** The number of items. */
	public abstract int getItemsCount();

	/** The view of item index. */
	public View getItem(int index, View convertView, ViewGroup parent) {
		// No range check: android-wheel returns null for an index outside 0..getItemsCount()-1.
		View view = convertView;
		if (view == null) {
			view = itemResource == 0 ? new TextView(context)
					: LayoutInflater.from(context).inflate(itemResource, parent, false);
		}
		TextView text = (TextView) (itemTextResource == 0 ? view : view.findViewById(itemTextResource));
		text.setText(getItemText(index));
		return view;
	}

	/** The text of item index. */
	protected abstract CharSequence getItemText(int index);
}
