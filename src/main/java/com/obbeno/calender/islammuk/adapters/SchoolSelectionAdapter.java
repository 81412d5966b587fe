/*
 * Lists schools as radio buttons, using the same CalculationMethod items and row layout as the
 * method list. A tap stores the tapped entry's getMethodId value as the school in the static
 * BaseActivity.mUserData and passes that data to the activity's sharedViewModel. It then moves the
 * checked flag in the list to the tapped entry. Each bind reads the flag back from the item, so
 * the redraw after a tap shows the new selection.
 */
package com.obbeno.calender.islammuk.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.obbeno.calender.islammuk.R;
import com.obbeno.calender.islammuk.activities.BaseActivity;
import com.obbeno.calender.islammuk.models.CalculationMethod;

import java.util.List;

public class SchoolSelectionAdapter extends RecyclerView.Adapter<SchoolSelectionAdapter.ViewHolder> {

    private Context mContext;
    private List<CalculationMethod> dataSet;
    private BaseActivity baseActivity;

    /**
     * Position of the checked row in this adapter's list, found when the adapter is made, so it is
     * known before that row is bound. It is -1 when no row is checked.
     */
    private int lastCheckedPos = -1;
    /**
     * Taken from the static BaseActivity.mUserData at construction, which therefore must exist
     * before this adapter is created.
     */
    private int schoolId = BaseActivity.mUserData.getSchool();


    public SchoolSelectionAdapter(@NonNull List<CalculationMethod> dataSet, Context mContext, BaseActivity baseActivity) {
        this.dataSet = dataSet;
        this.mContext = mContext;
        this.baseActivity = baseActivity;
        for (int i = 0; i < dataSet.size(); i++) {
            // With more than one checked entry, the highest index is kept, e.g. [true, false,
            // true] gives 2.
            if (dataSet.get(i).isChecked()) lastCheckedPos = i;
        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_selection, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        final CalculationMethod method = dataSet.get(position);
        // Binding the checked row keeps lastCheckedPos on it after a tap has moved the check.
        if (method.isChecked()) {
            lastCheckedPos = position;
        }

        holder.mRadioButton.setText(method.getMethodName());
        // Needed on each bind, since a reused RadioButton keeps whatever checked state its
        // previous row left.
        holder.mRadioButton.setChecked(method.isChecked());
        holder.item = method;

        holder.mRadioButton.setOnClickListener(view -> {

            // The school is stored as the entry's method id, found from the row's position at tap
            // time.
            BaseActivity.mUserData.setSchool(dataSet.get(holder.getAdapterPosition()).getMethodId());
            baseActivity.sharedViewModel.updateUserData(BaseActivity.mUserData);

            // Example: with row 0 checked and row 2 tapped, row 2 turns true and row 0 false;
            // lastCheckedPos becomes 2 only once the rebind reaches row 2.
            dataSet.get(holder.getAdapterPosition()).setChecked(true);
            // Re-tapping the selected entry must not uncheck it
            if (lastCheckedPos != -1 && lastCheckedPos != holder.getAdapterPosition()) {
                dataSet.get(lastCheckedPos).setChecked(false);
            }
            // A full redraw is what clears the old radio button, because rows share no state
            // except these flags.
            notifyDataSetChanged();
        });

    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }


    /**
     * Holds the row's RadioButton and the item last bound into it.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        RadioButton mRadioButton;
        CalculationMethod item;

        ViewHolder(View itemView) {
            super(itemView);
            mRadioButton = itemView.findViewById(R.id.checkbox);

        }
    }
}
