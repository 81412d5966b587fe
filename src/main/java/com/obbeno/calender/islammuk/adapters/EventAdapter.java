/*
 * Shows a list of Event objects in a RecyclerView, one inflated item_event row per entry, with
 * each event's title and date copied into its row when that row is bound. The adapter holds the
 * list it is given, not a copy, so later changes to that list show only after the RecyclerView is
 * notified.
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
import com.obbeno.calender.islammuk.models.Event;

import java.util.List;

public class EventAdapter extends RecyclerView.Adapter<EventAdapter.ViewHolder> {

    private Context mContext;
    private List<Event> dataSet;

    public EventAdapter(@NonNull List<Event> dataSet, Context mContext) {
        this.dataSet = dataSet;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView while leaving the adding of the view to the RecyclerView itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_event, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.titleTextView.setText(dataSet.get(position).getEventTitle());
        holder.dateTextView.setText(dataSet.get(position).getEventDate());
        // The holder keeps the bound Event, so code working with a recycled row sees the entry
        // that row shows now.
        holder.item = dataSet.get(position);

        holder.shareTextView.setOnClickListener(view -> {
        });
    }

    @Override
    public int getItemCount() {
        // The count fixes the range 0 to size-1 of positions passed to onBindViewHolder; an empty
        // list shows no rows.
        return dataSet.size();
    }

    /**
     * Looks up the row's views once per inflated row, so each later bind only sets text.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView titleTextView;
        TextView dateTextView;
        TextView detailTextView;
        TextView shareTextView;
        Event item;

        ViewHolder(View itemView) {
            super(itemView);
            titleTextView = itemView.findViewById(R.id.eventTitleTextView);
            detailTextView = itemView.findViewById(R.id.eventDescriptionTextView);
            dateTextView = itemView.findViewById(R.id.eventDateTV);
            shareTextView = itemView.findViewById(R.id.shareEventTextView);

        }
    }
}
