/*
 * Fills a RecyclerView with duas. onCreateViewHolder inflates one item_dua row and caches its two
 * TextViews in a ViewHolder, and onBindViewHolder writes the item at the given position into them.
 * getItemCount reads the shared list directly, so the rows match the list only while the owner
 * notifies after each edit.
 */
package com.obbeno.calender.islammuk.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbeno.calender.islammuk.R;
import com.obbeno.calender.islammuk.models.Dua;

import java.util.List;

/**
 * Binds each Dua to one item_dua row: the Arabic dua and its English meaning. The list is kept by
 * reference, so the owner's later edits appear after a notify call.
 */
public class DuaAdapter extends RecyclerView.Adapter<DuaAdapter.ViewHolder> {

    private Context mContext;
    private List<Dua> dataSet;

    public DuaAdapter(@NonNull List<Dua> dataSet, Context mContext) {
        this.dataSet = dataSet;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself; the parent
        // is still passed so the row's layout params are resolved against it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_dua, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The Arabic text goes to the view with id duaDescriptionTextView, and the title goes to
        // duaTitleTextView.
        holder.arabicTextView.setText(dataSet.get(position).getArabic());
        holder.titleTextView.setText(dataSet.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView titleTextView;
        TextView arabicTextView;

        /**
         * The two findViewById lookups run once per row here, not on every bind.
         */
        ViewHolder(View itemView) {
            super(itemView);
            titleTextView = itemView.findViewById(R.id.duaTitleTextView);
            arabicTextView = itemView.findViewById(R.id.duaDescriptionTextView);
        }
    }
}
