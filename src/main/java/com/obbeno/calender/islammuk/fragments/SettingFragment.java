/*
 * Shows two toggles, one for notifications and one for short versus full type, plus cards that
 * open the privacy policy and how-to screens. The toggles read and write the static user data on
 * BaseActivity, send the changed object through the activity's shared view model, and then update
 * their label text. The two link cards ask the host, through
 * MainFragment.OnFragmentInteractionListener, to open another screen, and the back button goes
 * through OnFragmentBackClickListener. Both listeners are set in onAttach only when the host
 * implements them, and both are cleared in onDetach.
 */
package com.obbeno.calender.islammuk.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbeno.calender.islammuk.R;
import com.obbeno.calender.islammuk.activities.BaseActivity;
import com.obbeno.calender.islammuk.interfaces.OnFragmentBackClickListener;
import com.obbeno.calender.islammuk.models.SelectedItem;

public class SettingFragment extends Fragment {

  /**
   * Returns a new instance of this Fragment
   */
  public static SettingFragment newInstance() {
    return new SettingFragment();
  }

  private OnFragmentBackClickListener mBackListener;
  private MainFragment.OnFragmentInteractionListener mListener;

  private BaseActivity baseActivity;
  private TextView notificationSelectedTextView;
  private TextView typeSelectedTextView;

  public SettingFragment() {
    // Required empty public constructor
  }


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The host must be a BaseActivity, because its sharedViewModel receives every toggle change.
    baseActivity = (BaseActivity) getActivity();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view =  inflater.inflate(R.layout.fragment_settings, container, false);

    view.findViewById(R.id.privacyCard).setOnClickListener( (View v) -> {
      // The SelectedItem value picks the target screen. The Bundle carries no arguments.
      mListener.onFragmentInteraction(SelectedItem.PRIVACY_POLICY, new Bundle(), true);
    });

    view.findViewById(R.id.howToCard).setOnClickListener( (View v) -> {
      mListener.onFragmentInteraction(SelectedItem.HOW_TO, new Bundle(), true);
    });

    notificationSelectedTextView = view.findViewById(R.id.selectedNotificTextView);
    typeSelectedTextView = view.findViewById(R.id.selectedTypeTextView);


    // Both labels start from the current flags on the shared user data, so they match that data
    // each time the view is rebuilt.
    if(!BaseActivity.mUserData.isNotification()) {
      notificationSelectedTextView.setText("Mute");
    } else {
      notificationSelectedTextView.setText("Enabled");
    }

    if(!BaseActivity.mUserData.isShort()) {
      typeSelectedTextView.setText("Full");
    } else {
      typeSelectedTextView.setText("Short");
    }

    view.findViewById(R.id.notificationCard).setOnClickListener( (View v) -> {
      // Each tap flips the flag, sends the whole user data object to the view model, and then
      // relabels. For example, with notifications on, one tap sets the flag to false and shows
      // Mute, and a second tap sets it back to true and shows Enabled.
      if(BaseActivity.mUserData.isNotification()){
        BaseActivity.mUserData.setNotification(false);
       baseActivity.sharedViewModel.updateUserData(BaseActivity.mUserData);
        notificationSelectedTextView.setText("Mute");
      } else {
        BaseActivity.mUserData.setNotification(true);
        baseActivity.sharedViewModel.updateUserData(BaseActivity.mUserData);
        notificationSelectedTextView.setText("Enabled");
      }
    });

    view.findViewById(R.id.typeCard).setOnClickListener( (View v) -> {
      // Same flip as for notifications: when short is true a tap makes it false and shows Full,
      // and when it is false a tap makes it true and shows Short.
      if(BaseActivity.mUserData.isShort()){
        BaseActivity.mUserData.setShort(false);
        baseActivity.sharedViewModel.updateUserData(BaseActivity.mUserData);
        typeSelectedTextView.setText("Full");
      } else {
        BaseActivity.mUserData.setShort(true);
        baseActivity.sharedViewModel.updateUserData(BaseActivity.mUserData);
        typeSelectedTextView.setText("Short");
      }
    });

    view.findViewById(R.id.back).setOnClickListener((View v) -> onButtonPressed());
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
      mBackListener.onFragmentBackClick(SettingFragment.class.getName());
    }
  }

}
