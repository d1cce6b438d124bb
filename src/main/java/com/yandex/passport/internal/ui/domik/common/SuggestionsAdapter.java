/*
 * Displays suggestion strings as buttons in a RecyclerView and reports the tapped string to a
 * listener given at construction.
 */
package com.yandex.passport.internal.ui.domik.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.yandex.passport.R;

import java.util.ArrayList;
import java.util.List;

public class SuggestionsAdapter extends RecyclerView.Adapter<SuggestionsAdapter.SuggestionHolder> {

    /**
     * Holds its own copy of the suggestions; replace refills it from the given list, so later
     * changes to that list do not reach the adapter.
     */
    private final List<String> items = new ArrayList<>();

    @NonNull
    private final SuggestionListener listener;

    public SuggestionsAdapter(@NonNull SuggestionListener listener) {
        this.listener = listener;
    }

    public void replace(@NonNull List<String> list) {
        items.clear();
        items.addAll(list);
        // A full refresh is signalled because the whole list may change; an empty list simply
        // shows no rows.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull SuggestionHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @NonNull
    @Override
    public SuggestionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SuggestionHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.passport_item_suggest, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class SuggestionHolder extends RecyclerView.ViewHolder {

        @NonNull
        private final Button button;

        private SuggestionHolder(View itemView) {
            super(itemView);
            // The cast requires the root view of the item layout to be a Button.
            button = (Button) itemView;
        }

        public void bind(final String s) {
            button.setText(s);
            // The click listener is set again on each bind, so a recycled holder reports the
            // string it shows now, not an earlier one.
            button.setOnClickListener(v -> listener.onSuggestionSelected(s));
        }
    }

    public interface SuggestionListener {
        void onSuggestionSelected(@NonNull String suggestion);
    }
}
