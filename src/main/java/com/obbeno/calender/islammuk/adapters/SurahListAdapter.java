/*
 * Shows the surah names in a RecyclerView, each row with an English and an Arabic name taken from
 * a SuraName. Tapping a row hands that SuraName to the fragment's listener, and the listener's
 * code decides what opens next.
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
import com.obbeno.calender.islammuk.fragments.SurahListFragment;
import com.obbeno.calender.islammuk.models.SuraName;

import java.util.List;

public class SurahListAdapter extends RecyclerView.Adapter<SurahListAdapter.ViewHolder> {

    private Context mContext;
    private List<SuraName> dataSet;
    private SurahListFragment.OnIntrectionListiner mlistener;

    public SurahListAdapter(@NonNull List<SuraName> dataSet, Context mContext, SurahListFragment.OnIntrectionListiner listener) {
        this.dataSet = dataSet;
        this.mContext = mContext;
        this.mlistener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_surah_list, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The English name goes in the English view and getName fills the Arabic view.
        holder.titleEnTextView.setText(dataSet.get(position).getEnglishName());
        holder.titleArTextView.setText(dataSet.get(position).getName());

        // The click handler reads holder.item when tapped, so after recycling it reports the surah
        // now shown in the row.
        holder.item = dataSet.get(position);
        holder.parent.setOnClickListener(view -> {
            // No null check here: the listener given to the constructor must be non-null by the
            // time a row is tapped.
            mlistener.onClick(holder.item);
        });
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    /**
     * Caches both name views and the clickable row view once per inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleEnTextView;
        TextView titleArTextView;
        View parent;
        SuraName item;

        ViewHolder(View itemView) {
            super(itemView);
            titleArTextView = itemView.findViewById(R.id.soratTitleArabicTextView);
            titleEnTextView = itemView.findViewById(R.id.soratTitleEnglishTextView);
            parent = itemView.findViewById(R.id.parent);
        }
    }
}
