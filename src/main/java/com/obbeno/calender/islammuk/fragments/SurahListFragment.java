/*
 * Lists all surah names in a RecyclerView and opens the detail screen for the one the user taps.
 * The fragment builds the list, the adapter and the view references in onCreateView. onViewCreated
 * then starts SurahListViewModel and observes its status events: it shows a loading overlay, fills
 * the list on success, or offers a retry snackbar on error. A tap packs the surah's number and
 * names into a Bundle under SurahDetailFragment's keys and asks the host, through
 * MainFragment.OnFragmentInteractionListener, to show SURAH_DETAILS. Both host listeners are set
 * in onAttach only when the host implements them, and both are cleared in onDetach.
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
import android.widget.TextView;

import com.obbeno.calender.islammuk.R;
import com.obbeno.calender.islammuk.adapters.SurahListAdapter;
import com.obbeno.calender.islammuk.interfaces.OnFragmentBackClickListener;
import com.obbeno.calender.islammuk.models.SelectedItem;
import com.obbeno.calender.islammuk.models.SuraName;
import com.obbeno.calender.islammuk.util.CustomSnackbar;
import com.obbeno.calender.islammuk.util.Status;
import com.obbeno.calender.islammuk.viewmodels.SurahListViewModel;

import java.util.ArrayList;
import java.util.List;

public class SurahListFragment extends Fragment {

  /**
   * Returns a new instance of this Fragment
   */
  public static SurahListFragment newInstance() { return new SurahListFragment(); }

  private MainFragment.OnFragmentInteractionListener mListener;


  private OnIntrectionListiner mAdapterListener;
  private OnFragmentBackClickListener mBackListener;
  private SurahListViewModel mViewModel;
  private List<SuraName> data;
  private SurahListAdapter mAdapter;

  private View loadingView;
  private View parent;

  public SurahListFragment() {
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // get instance of viewModel
    mViewModel = ViewModelProviders.of(this).get(SurahListViewModel.class);
    // init viewModel and get data
    mViewModel.init();

    // observe event changes
    mViewModel.getSurahNameLiveData().observe(getViewLifecycleOwner(), (event) -> {
      // The observer is tied to the view's lifecycle, so it runs only while the view exists and
      // stops when the view is destroyed. Null events are skipped.
      if (event != null) {
        if (event.getStatus() == Status.status.SUCCESS) {
          // we have Data
          showLoading(View.GONE, "Loading, Please wait...");
          // This relies on onCreateView having run first, since data and mAdapter are created
          // there. Each SUCCESS event appends to the shared list rather than replacing it.
          data.addAll(event.getData());
          mAdapter.notifyDataSetChanged();

        } else if (event.getStatus() == Status.status.ERROR) {
          // error
          showLoading(View.GONE, "Loading, Please wait...");
          // show snackbar with retry button
          CustomSnackbar customSnackbar = new CustomSnackbar(parent, getContext(), "Reload",
              event.getMessage(), () -> {
            // retry
            mViewModel.init();
          });
          // Tapping Reload calls init again, and the new result comes back through this same
          // observer.
          customSnackbar.show();
        } else if (event.getStatus() == Status.status.LOADING) {
          // loading
          showLoading(View.VISIBLE, "Loading, Please wait...");
        }

      }
    });
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view =  inflater.inflate(R.layout.fragment_surah_list, container, false);

    // init loading view
    loadingView = view.findViewById(R.id.loadingView);
    // init parent
    parent = view.findViewById(R.id.parent);

    // init Data
    data = new ArrayList<>();
    // init adapter listener: open the details of the clicked surah
    mAdapterListener =  (SuraName suraName) -> {
      // These keys must match the ones SurahDetailFragment.onCreate reads. For example, a surah
      // numbered 2 arrives there as surahNum 2, along with its name and English name.
      Bundle b = new Bundle();
      b.putInt(SurahDetailFragment.KEY_SURAH_NUM, suraName.getNumber());
      b.putString(SurahDetailFragment.KEY_SURAH_NAME, suraName.getName());
      b.putString(SurahDetailFragment.KEY_SURAH_NAME_EN, suraName.getEnglishName());
      mListener.onFragmentInteraction(SelectedItem.SURAH_DETAILS, b, true);

    };
    // init adapter
    mAdapter = new SurahListAdapter(data, getContext(), mAdapterListener);
    // init recyclerview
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
    if (context instanceof MainFragment.OnFragmentInteractionListener) {
      mListener = (MainFragment.OnFragmentInteractionListener) context;

    }

  }

  @Override
  public void onDetach() {
    super.onDetach();
    mBackListener = null;
    mListener = null;

  }


  public void onButtonPressed() {
    if (mBackListener != null) {
      // The class name tells the host which fragment raised the back press.
      mBackListener.onFragmentBackClick(SurahListFragment.class.getName());
    }
  }


  /**
   * this method will setup the behavior of the loading view
   * @param mode options are "View.VISIBLE", "View.INVISIBLE", and "View.GONE"
   * @param message to show while loading
   */
  private void showLoading(int mode, String message) {
    // Values other than VISIBLE, GONE or INVISIBLE leave the overlay unchanged. Hiding resets the
    // label to a fixed text and ignores message, so only VISIBLE displays the caller's text.
    if(mode == View.VISIBLE || mode == View.GONE || mode == View.INVISIBLE) {
      TextView t = loadingView.findViewById(R.id.message);
      if(mode == View.GONE || mode == View.INVISIBLE) {
        t.setText("Loading Please Wait...");
      } else {
        t.setText(message);
      }
      loadingView.setVisibility(mode);
    }
  }

  /**
   * Implemented by the lambda in onCreateView that opens the detail screen for the given SuraName.
   */
  public interface OnIntrectionListiner {
    void onClick(SuraName suraName);
  }
}
