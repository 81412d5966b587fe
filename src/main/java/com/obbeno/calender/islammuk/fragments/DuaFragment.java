/*
 * Lists duas in a RecyclerView filled from a DuaViewModel and reports back presses to the host
 * activity. onCreateView creates an empty list and gives that same list object to the adapter. The
 * LiveData observer set up in onViewCreated later fills the list and notifies the adapter. The
 * host is reached only through OnFragmentBackClickListener, captured in onAttach and cleared in
 * onDetach.
 */
package com.obbeno.calender.islammuk.fragments;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obbeno.calender.islammuk.R;
import com.obbeno.calender.islammuk.adapters.DuaAdapter;
import com.obbeno.calender.islammuk.interfaces.OnFragmentBackClickListener;
import com.obbeno.calender.islammuk.models.Dua;
import com.obbeno.calender.islammuk.viewmodels.DuaViewModel;

import java.util.ArrayList;
import java.util.List;

public class DuaFragment extends Fragment {

    private OnFragmentBackClickListener mBackListener;
    private DuaViewModel mViewModel;
    private DuaAdapter mAdapter;
    private List<Dua> data;

    public static DuaFragment newInstance() {
        return new DuaFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dua, container, false);

        // The adapter keeps this reference, so rows appear only when this list is filled later. A
        // new empty list is made each time the view is recreated.
        data = new ArrayList<>();
        mAdapter = new DuaAdapter(data, getContext());
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);

        view.findViewById(R.id.back).setOnClickListener(v -> onButtonPressed());

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The ViewModel is scoped to this fragment, while init receives the activity's support
        // loader manager.
        mViewModel = ViewModelProviders.of(this).get(DuaViewModel.class);
        mViewModel.init(getActivity().getSupportLoaderManager());
        // Observing with the view lifecycle owner stops updates once the view is destroyed. Only
        // SUCCESS changes the list, and only while the list is still empty, so a repeated success
        // does not add the same duas twice. LOADING and ERROR leave the list unchanged.
        mViewModel.getDuaLiveData().observe(getViewLifecycleOwner(), resource -> {
            if (resource != null){
                switch (resource.getStatus()){
                    case SUCCESS:
                        if (data.size() == 0){
                            data.addAll(resource.getData());
                            mAdapter.notifyDataSetChanged();
                        }
                        break;
                    case LOADING:break;
                    case ERROR:break;
                }
            }
        });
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

    public void onButtonPressed() {
        if (mBackListener != null) {
            // Sends this class's fully qualified name as the identifier of the fragment asking to
            // go back.
            mBackListener.onFragmentBackClick(DuaFragment.class.getName());
        }
    }
}
