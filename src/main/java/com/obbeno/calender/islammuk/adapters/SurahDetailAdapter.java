/*
 * Shows the ayahs of a surah, one item_surah_detail row each, with three texts per row. The Arabic
 * text is followed by the ayah_end string, and the English and Urdu texts are each prefixed by the
 * ayah's number in the surah. Tapping a row passes its AyahLocal to the fragment's listener.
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
import com.obbeno.calender.islammuk.fragments.SurahDetailFragment;
import com.obbeno.calender.islammuk.models.AyahLocal;

import java.util.List;

public class SurahDetailAdapter extends RecyclerView.Adapter<SurahDetailAdapter.ViewHolder> {

    private Context mContext;
    private List<AyahLocal> dataSet;
    private SurahDetailFragment.OnIntrectionListiner mlistener;

    public SurahDetailAdapter(@NonNull List<AyahLocal> dataSet, Context mContext, SurahDetailFragment.OnIntrectionListiner listener) {
        this.dataSet = dataSet;
        this.mContext = mContext;
        this.mlistener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_surah_detail, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Arabic text, a space, then the ayah_end string resource.
        holder.titleArTextView.setText(dataSet.get(position).getText() + " "
                + mContext.getString(R.string.ayah_end));

        // Example: number 5 with English text "Praise" shows as "5. Praise"; the Urdu line below
        // uses the same prefix.
        holder.titleEnTextView.setText(dataSet.get(position).getNumberInSurah()
                + ". " + dataSet.get(position).getTextEn());

        holder.titleUrTextView.setText(dataSet.get(position).getNumberInSurah()
                + ". " + dataSet.get(position).getTextUr());

        // Set before the click handler so the lambda reads the holder's item at click time; a
        // recycled row reports the ayah it shows now, not an earlier one.
        holder.item = dataSet.get(position);
        holder.parent.setOnClickListener(view -> {
            // The listener is called with no null check, so a null listener given to the
            // constructor fails only when a row is tapped.
            mlistener.onClick(holder.item);
        });
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    /**
     * Keeps the three text views and the clickable row view with id parent, found once per
     * inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleEnTextView;
        TextView titleArTextView;
        TextView titleUrTextView;
        View parent;
        AyahLocal item;

        ViewHolder(View itemView) {
            super(itemView);
            titleArTextView = itemView.findViewById(R.id.ayahArTextView);
            titleEnTextView = itemView.findViewById(R.id.ayahEnTextView);
            titleUrTextView = itemView.findViewById(R.id.ayahUrTextView);
            parent = itemView.findViewById(R.id.parent);
        }
    }
}
