/*
 * Shows a list of drawable resource ids as tab icons, with a count badge only on the tab_kefu
 * icon. convert shows counts above 99 as "99+" and hides the badge at zero or below. setBadgeCount
 * stores the count and redraws only that icon's row.
 */
package photo.dkiqt.paiban.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import photo.dkiqt.paiban.R;

public class BadgeIconAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    /**
     * One value for the whole adapter; only the tab_kefu row reads it.
     */
    private int badgeCount = 0;

    public BadgeIconAdapter(List<Integer> data) {
        super(R.layout.main_tab_item, data);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder viewHolder, Integer item) {
        viewHolder.setImageResource(R.id.iconView, item);
        TextView badgeCountView = viewHolder.getView(R.id.badgeCountView);
        // the badge is shown only on the icon with this resource
        if (item == R.mipmap.tab_kefu) {
            if (badgeCount > 0) {
                badgeCountView.setVisibility(View.VISIBLE);
                badgeCountView.setText(badgeCount > 99 ? "99+" : ("" + badgeCount));
            } else {
                badgeCountView.setVisibility(View.GONE);
            }
        } else {
            badgeCountView.setVisibility(View.GONE);
        }
    }

    public void setBadgeCount(int badgeCount) {
        // An unchanged count skips the redraw; e.g. going from 5 to 5 does nothing, while 5 to 120
        // refreshes the row to "99+".
        if (this.badgeCount == badgeCount) {
            return;
        }
        this.badgeCount = badgeCount;
        notifyItemChanged(getItemPosition(R.mipmap.tab_kefu));
    }

}
