/*
 * Builds the dislike dialog for the SDK's express banner ads. It flattens the ad's filter words to
 * their leaf options and shows them one per row in the tt_dislike_lv list of the dislike_lv
 * layout. A tap dismisses the dialog and passes the picked word to the listener. AdLoader attaches
 * it to a banner, and its listener clears the banner container.
 */
package photo.dkiqt.paiban.ad;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.dislike.TTDislikeListView;

import java.util.ArrayList;
import java.util.List;

import photo.dkiqt.paiban.R;
import photo.idphoto.paiban.util.ClickDebounce;

public class AdDislikeDialog extends TTDislikeDialogAbstract {
    private final List<FilterWord> filterWords;
    private OnWordSelectedListener listener;

    public AdDislikeDialog(Context context, DislikeInfo dislikeInfo) {
        super(context);
        // 降维 filter word
        filterWords = flattenFilterWords(dislikeInfo.getFilterWords());
    }

    /**
     * Recursive depth-first flattening: a word that has second options is replaced by its leaves
     * and is not kept itself. For example, [A, B{B1, B2}, C] becomes [A, B1, B2, C]. A null list
     * gives an empty list, so filterWords is never null.
     */
    private List<FilterWord> flattenFilterWords(List<FilterWord> filterWords) {
        List<FilterWord> words = new ArrayList<>();
        if (filterWords != null) {
            for (FilterWord word : filterWords) {
                if (word.hasSecondOptions()) {
                    words.addAll(flattenFilterWords(word.getOptions()));
                } else {
                    words.add(word);
                }
            }
        }
        return words;
    }

    public void setOnWordSelectedListener(OnWordSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TTDislikeListView dislikeListView = findViewById(R.id.tt_dislike_lv);
        FilterWordAdapter adapter = new FilterWordAdapter();
        dislikeListView.setAdapter(adapter);
        // The lambda defers to onItemClick so the debounce, dismiss and listener call live in one
        // place.
        dislikeListView.setOnItemClickListener((parent, view, position, id) ->
                onItemClick(parent, view, position, id));
    }

    @Override
    public int getLayoutId() {
        return R.layout.dislike_lv;
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return null;
    }

    @Override
    public int[] getTTDislikeListViewIds() {
        // Returns the id of the same list view that onCreate fills.
        return new int[]{R.id.tt_dislike_lv};
    }

    /**
     * Non-static inner class, so it reads the dialog's flattened filterWords directly.
     */
    class FilterWordAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return filterWords == null ? 0 : filterWords.size();
        }

        @Override
        public Object getItem(int position) {
            return filterWords == null ? null : filterWords.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * A new TextView is built on every call and convertView is ignored. Each row is black,
         * centred text with 40-pixel padding.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FilterWord filterWord = (FilterWord) getItem(position);
            TextView textView = new TextView(getContext());
            textView.setPadding(40, 40, 40, 40);
            textView.setTextColor(Color.BLACK);
            textView.setGravity(Gravity.CENTER);
            textView.setText(filterWord.getName());
            return textView;
        }
    }

    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rapid repeat taps are dropped before anything happens, so dismiss and the listener run
        // once per accepted tap.
        if (ClickDebounce.isFastClick()) {
            return;
        }
        // The dialog is dismissed even when no listener is set.
        dismiss();
        if (listener != null) {
            FilterWord filterWord = null;
            // If the item lookup throws, the error is swallowed and the listener receives null.
            try {
                // 获取被点击的 item
                filterWord = (FilterWord) parent.getAdapter().getItem(position);
            } catch (Throwable ignored) {
            }
            listener.onWordSelected(filterWord);
        }
    }

    public interface OnWordSelectedListener {
        void onWordSelected(FilterWord filterWord);
    }
}
