/*
 * Base adapter that tracks one selected index, starting at 0. setSelectedPosition moves it and
 * redraws the old and new rows, and getSelectedItem maps it back to a data item.
 */
package photo.dkiqt.paiban.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public abstract class SelectableAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {
    protected int selectedPosition = 0;

    public SelectableAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public SelectableAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Returns null when the index is below 0 or not below getDefItemCount(), e.g. an empty list
     * with the default index 0.
     */
    public T getSelectedItem() {
        if (selectedPosition < 0 || selectedPosition >= getDefItemCount()) {
            return null;
        }
        return getItem(selectedPosition);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public boolean setSelectedPosition(int position) {
        if (selectedPosition == position) {
            return false;
        }
        // An index equal to the current one or past getItemCount() - 1 returns false with no
        // redraw; true means both rows were refreshed.
        if (position > getItemCount() - 1) {
            return false;
        }
        int lastPosition = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(lastPosition);
        notifyItemChanged(selectedPosition);
        return true;
    }
}
