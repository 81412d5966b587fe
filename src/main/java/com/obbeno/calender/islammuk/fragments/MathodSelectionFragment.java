/*
 * Shows the prayer time calculation methods in a RecyclerView and reports the back button to the
 * host. The adapter is built from AppConstants.getCalculationMethods applied to the shared
 * BaseActivity.mUserData, and it also receives the host activity. A back click goes through
 * onButtonPressed to the host's OnFragmentBackClickListener.
 */
package com.obbeno.calender.islammuk.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obbeno.calender.islammuk.R;
import com.obbeno.calender.islammuk.activities.BaseActivity;
import com.obbeno.calender.islammuk.adapters.MethodSelectionAdapter;
import com.obbeno.calender.islammuk.interfaces.OnFragmentBackClickListener;
import com.obbeno.calender.islammuk.util.AppConstants;

public class MathodSelectionFragment extends Fragment {


    /**
     * Set only when the host implements the interface, and cleared on detach.
     */
    private OnFragmentBackClickListener mBackListener;


    private BaseActivity baseActivity;

    public static MathodSelectionFragment newInstance() {
        return new MathodSelectionFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a BaseActivity, or this cast throws ClassCastException; the adapter
        // receives it in onCreateView.
        baseActivity = (BaseActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_method_selection, container, false);
        // The method list is read from the user data once, when the view is created.
        MethodSelectionAdapter mathodSelectionAdapter =
                new MethodSelectionAdapter(
                        AppConstants
                                .getCalculationMethods(BaseActivity.mUserData), getContext(), baseActivity);

        RecyclerView recyclerView = v.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mathodSelectionAdapter);

        v.findViewById(R.id.back).setOnClickListener(v1 -> onButtonPressed());
        return v;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentBackClickListener) {
            mBackListener = (OnFragmentBackClickListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mBackListener = null;
    }

    /**
     * Sends this class's name so the host can tell which fragment asked to go back; when no
     * listener is set, the click is ignored.
     */
    public void onButtonPressed() {
        if (mBackListener != null) {
            mBackListener.onFragmentBackClick(MathodSelectionFragment.class.getName());
        }
    }
}
