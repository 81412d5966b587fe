/*
 * Lists the juristic methods for the user to pick from in a RecyclerView, with a back button that
 * hands control to the host activity. The list comes from AppConstants and is built from the
 * static user data held on BaseActivity; the adapter also receives the host activity. The host
 * must be a BaseActivity for onCreate to succeed, and back presses reach it only if it also
 * implements OnFragmentBackClickListener.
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
import com.obbeno.calender.islammuk.adapters.SchoolSelectionAdapter;
import com.obbeno.calender.islammuk.interfaces.OnFragmentBackClickListener;
import com.obbeno.calender.islammuk.util.AppConstants;

public class SchoolSelectionFragment extends Fragment {

  /**
   * Returns a new instance of this Fragment
   */
  public static SchoolSelectionFragment newInstance() {
    return new SchoolSelectionFragment();
  }

  private OnFragmentBackClickListener mBackListener;
  private BaseActivity baseActivity;

  public SchoolSelectionFragment() {
    // Required empty public constructor
  }


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The cast throws ClassCastException if any other activity type hosts this fragment. The
    // reference is kept for the adapter that onCreateView builds later.
    baseActivity = (BaseActivity) getActivity();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view =  inflater.inflate(R.layout.fragment_method_selection, container,
        false);
    SchoolSelectionAdapter mAdapter = new SchoolSelectionAdapter(
        AppConstants.getJuristicMethods(BaseActivity.mUserData), getContext(), baseActivity);

    RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView.setAdapter(mAdapter);

    view.findViewById(R.id.back).setOnClickListener( (View v) -> onButtonPressed());
    return view;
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


  public void onButtonPressed() {
    if (mBackListener != null) {
      // The fully qualified class name identifies which fragment asked to go back.
      mBackListener.onFragmentBackClick(SchoolSelectionFragment.class.getName());
    }
  }

}
