/*
 * Shows the ayahs of one surah in a RecyclerView, with a loading overlay while they are fetched
 * and a retry snackbar on failure. onCreate reads the surah number and names from the arguments,
 * and onCreateView builds the list, the adapter and the view references. onViewCreated then asks
 * SurahDetailViewModel for that surah and observes its status events. That order matters, because
 * the observer writes into the list and adapter that onCreateView created. Back presses go to the
 * host only when it implements OnFragmentBackClickListener.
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
import com.obbeno.calender.islammuk.adapters.SurahDetailAdapter;
import com.obbeno.calender.islammuk.interfaces.OnFragmentBackClickListener;
import com.obbeno.calender.islammuk.models.AyahLocal;
import com.obbeno.calender.islammuk.util.CustomSnackbar;
import com.obbeno.calender.islammuk.util.Status;
import com.obbeno.calender.islammuk.viewmodels.SurahDetailViewModel;

import java.util.ArrayList;
import java.util.List;

public class SurahDetailFragment extends Fragment {

  public static final String KEY_SURAH_NUM = "surah_num";
  public static final String KEY_SURAH_NAME = "surah_name";
  public static final String KEY_SURAH_NAME_EN = "surah_name_en";

  /**
   * Callers fill args with the KEY_ constants below. A null args leaves the field defaults in
   * place.
   */
  public static SurahDetailFragment newInstance(Bundle args) {
    SurahDetailFragment fragment = new SurahDetailFragment();
    fragment.setArguments(args);
    return fragment;
  }

  private OnFragmentBackClickListener mBackListener;
  private OnIntrectionListiner mAdapterListener;
  private SurahDetailViewModel mViewModel;
  private int surahNum = 1;
  private String surahName = "سورة الفاتحة";
  private String surahNameEn = "Al-Faatiha";
  private List<AyahLocal> data;
  private SurahDetailAdapter mAdapter;

  private View loadingView;
  private View parent;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

      try {
        Bundle b = getArguments();
        // getArguments returns null when no arguments were set, so the NullPointerException thrown
        // by this first call leaves all three defaults untouched. A Bundle that lacks a key
        // instead yields 0 for the number and null for the names.
        surahNum = b.getInt(KEY_SURAH_NUM);
        surahName = b.getString(KEY_SURAH_NAME);
        surahNameEn = b.getString(KEY_SURAH_NAME_EN);
      } catch (NullPointerException o) {
        // no arguments: keep the defaults
      }
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // get instance of viewModel
    mViewModel = ViewModelProviders.of(this).get(SurahDetailViewModel.class);
    // init viewModel and get data
    mViewModel.init(surahNum);

    // observe event changes
    mViewModel.getAyahLiveData().observe(getViewLifecycleOwner(), (event) -> {
      // The observer is tied to the view's lifecycle, so updates stop once the view is destroyed.
      // A null event is ignored.
      if (event != null) {
        if (event.getStatus() == Status.status.SUCCESS) {
          // we have Data
          showLoading(View.GONE, "Loading, Please wait...");
          // Results are appended to the list the adapter shares rather than swapped in, and
          // notifyDataSetChanged redraws every row. Each SUCCESS event adds its ayahs to whatever
          // the list already holds.
          data.addAll(event.getData());
          mAdapter.notifyDataSetChanged();

        } else if (event.getStatus() == Status.status.ERROR) {
          // error
          showLoading(View.GONE, "Loading, Please wait...");
          // show snackbar with retry button
          CustomSnackbar customSnackbar = new CustomSnackbar(parent, getContext(), "Reload",
              event.getMessage(), () -> {
            // retry
            mViewModel.init(surahNum);
          });
          // The retry action calls init again with the same surah number, and its outcome comes
          // back through this same observer.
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
    View view =  inflater.inflate(R.layout.fragment_surah_detail, container, false);

    // init loading view
    loadingView = view.findViewById(R.id.loadingView);
    // init parent
    parent = view.findViewById(R.id.parent);

    // init Data
    data = new ArrayList<>();
    // init adapter listener; clicks on an ayah do nothing
    mAdapterListener =  (AyahLocal ayahLocal) -> {
    };
    // init adapter
    mAdapter = new SurahDetailAdapter(data, getContext(), mAdapterListener);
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

  }

  @Override
  public void onDetach() {
    super.onDetach();
    mBackListener = null;
  }


  public void onButtonPressed() {
    if (mBackListener != null) {
      mBackListener.onFragmentBackClick(SurahDetailFragment.class.getName());
    }
  }

  /**
   * this method will setup the behavior of the loading view
   * @param mode options are "View.VISIBLE", "View.INVISIBLE", and "View.GONE"
   * @param message to show while loading
   */
  private void showLoading(int mode, String message) {
    // Any other mode value is ignored. For GONE or INVISIBLE the message argument is dropped and a
    // fixed text is set; only VISIBLE shows the given message, so showLoading(View.VISIBLE, "x")
    // shows x.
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
   * Implemented as a lambda in onCreateView and passed to SurahDetailAdapter.
   */
  public interface OnIntrectionListiner {
    void onClick(AyahLocal ayahLocal);
  }

}
