// Stand-in for android-wheel's text item adapter (b = AbstractWheelTextAdapter, as the app's obfuscated code names
// it): a() counts the items, a(index, view, parent) inflates the item layout (or makes a TextView) and puts c(index)
// into its text view.
package kankan.wheel.widget.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class b {
	private final Context context;
	private final int itemResource;
	private int itemTextResource;

	protected b(Context context, int itemResource, int itemTextResource) {
		this.context = context;
		this.itemResource = itemResource;
		this.itemTextResource = itemTextResource;
	}

	/** Sets the id of the TextView inside the item layout. */
	public void b(int itemTextResource) {
		this.itemTextResource = itemTextResource;
	}

	/** The number of items. */
	public abstract int a();

	/** The view of item index. */
	public View a(int index, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = itemResource == 0 ? new TextView(context)
					: LayoutInflater.from(context).inflate(itemResource, parent, false);
		}
		TextView text = (TextView) (itemTextResource == 0 ? view : view.findViewById(itemTextResource));
		text.setText(c(index));
		return view;
	}

	/** The text of item index. */
	protected abstract CharSequence c(int index);
}
