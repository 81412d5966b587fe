/*
 * Shows a list of ten events built in code in a RecyclerView. It also tells the host activity when
 * its back button is pressed, through an OnFragmentBackClickListener captured in onAttach and
 * cleared in onDetach.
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
import com.obbeno.calender.islammuk.adapters.EventAdapter;
import com.obbeno.calender.islammuk.interfaces.OnFragmentBackClickListener;
import com.obbeno.calender.islammuk.models.Event;

import java.util.ArrayList;
import java.util.List;

public class EventFragment extends Fragment {

    private OnFragmentBackClickListener mBackListener;

    public static EventFragment newInstance() {
        EventFragment fragment = new EventFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_event, container, false);
        List<Event> events = new ArrayList<>();
        // Builds the events locally with no data source. For i from 0 to 9 this gives titles
        // "Event0" to "Event9", an empty second field and dates "0-12-19" to "9-12-19".
        for (int i = 0; i < 10; i++) {
            events.add(new Event("Event" + i, "", i + "-12-19"));
        }
        // The list is created fresh on every onCreateView, so recreating the view rebuilds the
        // same ten entries.
        EventAdapter adapter = new EventAdapter(events, getContext());
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        view.findViewById(R.id.back).setOnClickListener(v -> onButtonPressed());

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener leaves it null, and the back button then
        // does nothing.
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
     * Passes this class's fully qualified name as the identifier of the fragment asking to go
     * back.
     */
    public void onButtonPressed() {
        if (mBackListener != null) {
            mBackListener.onFragmentBackClick(EventFragment.class.getName());
        }
    }
}
