/* Stand-in for the unserved library kankan.wheel (Android wheel widget): supplies the item count and one view per item to a WheelView. */
package kankan.wheel.widget.adapters;

import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {
    int getItemsCount();

    /** The view for item index; convertView, if not null, is an earlier item view to reuse. */
    View getItem(int index, View convertView, ViewGroup parent);
}
