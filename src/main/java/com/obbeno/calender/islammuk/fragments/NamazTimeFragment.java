/*
 * Shows today's five prayer times plus a Friday (Jumma) time, and lets the user switch between
 * automatic and manual times. onCreateView runs first: it binds six rows that share one layout and
 * wires the auto/manual toggle. The toggle writes its flag into the static BaseActivity.mUserData,
 * saves it through the activity's sharedViewModel and asks the view model to fetch times again.
 * onViewCreated observes the view model's prayer data. LOADING shows an overlay, ERROR shows a
 * snackbar, and SUCCESS turns 24-hour strings into 12-hour text and then installs the row tap
 * handlers that open the editing dialog.
 */
package com.obbeno.calender.islammuk.fragments;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbeno.calender.islammuk.R;
import com.obbeno.calender.islammuk.activities.BaseActivity;
import com.obbeno.calender.islammuk.dialog.NamazDialog;
import com.obbeno.calender.islammuk.interfaces.OnFragmentBackClickListener;
import com.obbeno.calender.islammuk.models.SelectedItem;
import com.obbeno.calender.islammuk.services.AlarmService;
import com.obbeno.calender.islammuk.util.AppConstants;
import com.obbeno.calender.islammuk.util.CustomSnackbar;
import com.obbeno.calender.islammuk.util.Status;
import com.obbeno.calender.islammuk.viewmodels.NamazTimeViewModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class NamazTimeFragment extends Fragment {

    private OnFragmentBackClickListener mBackListener;
    private MainFragment.OnFragmentInteractionListener mListener;
    private NamazTimeViewModel mViewModel;

    private TextView autoTv, manualTv, fajarTimeTv, asarTimeTv, magribTimeTv, zoharTimeTv, IshaTimeTv, jummaTimeTv;
    private View parent, loadingView;

    private View fajarView, zoharView, asarView, magribView, IshaView, jummaView;

    private BaseActivity baseActivity;

    /**
     * False while the loading overlay is shown. The calculation and school cards pass it to the
     * host, so the host can tell that a load is still running.
     */
    private boolean isUiClickable = true;

    public NamazTimeFragment() {

        // Required empty public constructor
    }


    public static NamazTimeFragment newInstance() {
        NamazTimeFragment fragment = new NamazTimeFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a BaseActivity, because its sharedViewModel is used to save user data.
        // Any other host fails here with a ClassCastException.
        baseActivity = (BaseActivity) getActivity();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The view model is scoped to this fragment. It gets today's Calendar, the stored location
        // and the user data before its LiveData is observed.
        mViewModel = ViewModelProviders.of(this).get(NamazTimeViewModel.class);
        mViewModel.init(Calendar.getInstance(), BaseActivity.mUserData.getUserLocation(), BaseActivity.mUserData);

        // The observer is tied to the view lifecycle, so it stops when the view is destroyed. A
        // null emission is skipped.
        mViewModel.getTodayPrayerData().observe(getViewLifecycleOwner(), result -> {
            if (result == null) return;

            if (result.getStatus() == Status.status.SUCCESS) {
                showLoading(View.GONE, "Loading, Please wait...");

                // Parses "HH:mm" in English locale and reformats it as 12-hour text, e.g. "18:05"
                // becomes "06:05 PM".
                SimpleDateFormat in = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
                SimpleDateFormat out = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
                try {
                    // Only the first five characters of the Fajar value, the HH:mm part, are kept
                    // before parsing. The other four times are parsed as given.
                    fajarTimeTv.setText(out.format(in.parse(result.getData().getFajar().substring(0, 5))));

                    zoharTimeTv.setText(out.format(in.parse(result.getData().getDhuhr())));
                    asarTimeTv.setText(out.format(in.parse(result.getData().getAsr())));
                    magribTimeTv.setText(out.format(in.parse(result.getData().getMaghrib())));
                    IshaTimeTv.setText(out.format(in.parse(result.getData().getIsha())));

                    // Jumma shows the stored user time when one exists, otherwise the formatted
                    // Dhuhr time, e.g. "13:10" gives "01:10 PM".
                    jummaTimeTv.setText(BaseActivity.mUserData.getJummaTime().equals("") ? out.format(in.parse(result.getData().getDhuhr())) : BaseActivity.mUserData.getJummaTime());

                    // When no Jumma time is stored, the Dhuhr time in "hh:mm a" form becomes the
                    // default and is saved. Later loads then show that stored text directly.
                    if (BaseActivity.mUserData.getJummaTime().equals("")) {
                        //set default jumma
                        BaseActivity.mUserData.setJummaTime(out.format(in.parse(result.getData().getDhuhr())));
                        baseActivity.sharedViewModel.updateUserData(BaseActivity.mUserData);
                    }

                    // The tap handlers are set only after a successful parse. Before the first
                    // SUCCESS, tapping a row does nothing, and each later SUCCESS replaces the
                    // handlers.
                    manualChangeTimeHandler();

                } catch (ParseException e) {
                    // A ParseException stops at the failing row. Later rows, the Jumma default and
                    // the tap handlers are all skipped for this result.
                    e.printStackTrace();
                }

            } else if (result.getStatus() == Status.status.ERROR) {
                showLoading(View.GONE, "Loading, Please wait...");
                // The snackbar is anchored to the root "parent" view and shows the view model's
                // error message. Its Close callback is empty.
                new CustomSnackbar(parent, getContext(), "Close", result.getMessage(), () -> {
                    //do nothing
                });
                CustomSnackbar.show();

            } else if (result.getStatus() == Status.status.LOADING) {
                // Showing the overlay also sets isUiClickable to false until the next SUCCESS or
                // ERROR hides it.
                showLoading(View.VISIBLE, "Loading, Please wait...");
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_namaz_time, container, false);

        parent = view.findViewById(R.id.parent);
        loadingView = view.findViewById(R.id.loadingView);

        autoTv = view.findViewById(R.id.autoTextView);
        manualTv = view.findViewById(R.id.manualTextView);

        fajarView = view.findViewById(R.id.namazFajar);
        zoharView = view.findViewById(R.id.namazZuhr);
        asarView = view.findViewById(R.id.namazAsr);
        magribView = view.findViewById(R.id.namazMagrib);
        IshaView = view.findViewById(R.id.namazIsha);
        jummaView = view.findViewById(R.id.namazJumma);

        // All six rows include the same namazNameTextView/namazTimeTextView ids, so each lookup is
        // scoped to its row view to get that row's own label and time.
        TextView fajarTv = fajarView.findViewById(R.id.namazNameTextView);
        fajarTimeTv = fajarView.findViewById(R.id.namazTimeTextView);
        fajarTv.setText("Fajar");

        TextView zoharTv = zoharView.findViewById(R.id.namazNameTextView);
        zoharTimeTv = zoharView.findViewById(R.id.namazTimeTextView);
        zoharTv.setText("Duhar");

        TextView asarTv = asarView.findViewById(R.id.namazNameTextView);
        asarTimeTv = asarView.findViewById(R.id.namazTimeTextView);
        asarTv.setText("Asar");

        TextView magribTv = magribView.findViewById(R.id.namazNameTextView);
        magribTimeTv = magribView.findViewById(R.id.namazTimeTextView);
        magribTv.setText("Magrib");

        TextView IshaTv = IshaView.findViewById(R.id.namazNameTextView);
        IshaTimeTv = IshaView.findViewById(R.id.namazTimeTextView);
        IshaTv.setText("Isha");

        TextView jummaTv = jummaView.findViewById(R.id.namazNameTextView);
        jummaTimeTv = jummaView.findViewById(R.id.namazTimeTextView);
        jummaTv.setText("Jumma");

        // Sets the toggle style from the saved flag. Both branches also start AlarmService.
        if (BaseActivity.mUserData.isAutoTime()) selectAuto();
        else selectManual();

        // Switching to auto saves the flag before restyling and refetching. The fetch reads the
        // updated mUserData.
        autoTv.setOnClickListener(view1 -> {
            BaseActivity.mUserData.setAutoTime(true);
            baseActivity.sharedViewModel.updateUserData(BaseActivity.mUserData);
            selectAuto();
            mViewModel.getNamazTime(BaseActivity.mUserData);
        });
        // Same sequence as the auto button, with the flag set to false.
        manualTv.setOnClickListener(view12 -> {
            BaseActivity.mUserData.setAutoTime(false);
            baseActivity.sharedViewModel.updateUserData(BaseActivity.mUserData);
            selectManual();
            mViewModel.getNamazTime(BaseActivity.mUserData);
        });

        view.findViewById(R.id.calculationCardNamaz).setOnClickListener(view13 -> {
            // mListener is set only in onAttach, when the host implements
            // MainFragment.OnFragmentInteractionListener. An empty Bundle is sent with the
            // selected item.
            mListener.onFragmentInteraction(SelectedItem.CALCULATION_METHOD, new Bundle(), isUiClickable);
        });
        view.findViewById(R.id.schoolCardNamaz).setOnClickListener(v -> {
            mListener.onFragmentInteraction(SelectedItem.CALCULATION_SCHOOL, new Bundle(), isUiClickable);
        });

        // Both cards reuse the selectedMethodTextView id, so each lookup goes through its card.
        // The names come from AppConstants for the stored method and school codes.
        TextView tvCalculationMethodName = view.findViewById(R.id.calculationCardNamaz)
                .findViewById(R.id.selectedMethodTextView);
        tvCalculationMethodName.setText(AppConstants.getCalculationMethodName(BaseActivity.mUserData.getCalculationMethod()));

        TextView tvSchoolName = view.findViewById(R.id.schoolCardNamaz)
                .findViewById(R.id.selectedMethodTextView);
        tvSchoolName.setText(AppConstants.getJuristicMethodName(BaseActivity.mUserData.getSchool()));

        initEventListener(view);
        return view;
    }

    /**
     * Jumma can be edited in both modes. The other five rows check isAutoTime at tap time, so a
     * later toggle takes effect without reinstalling these handlers.
     */
    private void manualChangeTimeHandler() {

        jummaView.setOnClickListener(view -> {
            try {
                // The dialog gets the row's current display text. Its constructor can throw
                // ParseException, which is only logged, and then no dialog opens.
                NamazDialog customDialog = new NamazDialog(getActivity(), Namaz.JUMMA, jummaTimeTv.getText().toString());
                customDialog.show();
                // On dismiss the row is refreshed from whatever mUserData now holds for Jumma, and
                // AlarmService is started again.
                customDialog.setOnDismissListener(dialogInterface -> {
                    jummaTimeTv.setText(BaseActivity.mUserData.getJummaTime());
                    AlarmService.startAlarmService(getActivity());

                });
            } catch (ParseException e) {
                e.printStackTrace();
            }
        });
        fajarView.setOnClickListener(view -> {
            // In auto mode the tap is ignored, so the calculated time stays as shown.
            if (BaseActivity.mUserData.isAutoTime()) return;
            try {
                NamazDialog customDialog = new NamazDialog(getActivity(), Namaz.FAJAR, fajarTimeTv.getText().toString());
                customDialog.show();
                customDialog.setOnDismissListener(dialogInterface -> {
                    fajarTimeTv.setText(BaseActivity.mUserData.getFajarTime());
                    AlarmService.startAlarmService(getActivity());
                });
            } catch (ParseException e) {
                e.printStackTrace();
            }
        });
        zoharView.setOnClickListener(view -> {
            if (BaseActivity.mUserData.isAutoTime()) return;
            try {
                NamazDialog customDialog = new NamazDialog(getActivity(), Namaz.ZOHAR, zoharTimeTv.getText().toString());
                customDialog.show();
                customDialog.setOnDismissListener(dialogInterface -> {
                    zoharTimeTv.setText(BaseActivity.mUserData.getZoharTime());
                    AlarmService.startAlarmService(getActivity());
                });
            } catch (ParseException e) {
                e.printStackTrace();
            }
        });
        asarView.setOnClickListener(view -> {
            if (BaseActivity.mUserData.isAutoTime()) return;
            try {
                NamazDialog customDialog = new NamazDialog(getActivity(), Namaz.ASAR, asarTimeTv.getText().toString());
                customDialog.show();
                customDialog.setOnDismissListener(dialogInterface -> {
                    asarTimeTv.setText(BaseActivity.mUserData.getAsarTime());
                    AlarmService.startAlarmService(getActivity());
                });
            } catch (ParseException e) {
                e.printStackTrace();
            }
        });
        magribView.setOnClickListener(view -> {
            if (BaseActivity.mUserData.isAutoTime()) return;
            try {
                NamazDialog customDialog = new NamazDialog(getActivity(), Namaz.MAGRIB, magribTimeTv.getText().toString());
                customDialog.show();
                customDialog.setOnDismissListener(dialogInterface -> {
                    magribTimeTv.setText(BaseActivity.mUserData.getMagribTime());
                    AlarmService.startAlarmService(getActivity());
                });
            } catch (ParseException e) {
                e.printStackTrace();
            }
        });
        IshaView.setOnClickListener(view -> {
            if (BaseActivity.mUserData.isAutoTime()) return;
            try {
                NamazDialog customDialog = new NamazDialog(getActivity(), Namaz.ISHA, IshaTimeTv.getText().toString());
                customDialog.show();
                customDialog.setOnDismissListener(dialogInterface -> {
                    IshaTimeTv.setText(BaseActivity.mUserData.getIshaTime());
                    AlarmService.startAlarmService(getActivity());
                });
            } catch (ParseException e) {
                e.printStackTrace();
            }
        });
    }


    /**
     * Auto style highlights the Auto tab and greys the five editable times. The Jumma time colour
     * is not changed by either style.
     */
    private void selectAuto() {
        autoTv.setTextColor(Color.parseColor("#ffffff"));
        autoTv.setBackgroundColor(Color.parseColor("#004333"));
        manualTv.setTextColor(Color.parseColor("#004333"));
        manualTv.setBackgroundResource(R.drawable.border);

        fajarTimeTv.setTextColor(Color.parseColor("#676766"));
        zoharTimeTv.setTextColor(Color.parseColor("#676766"));
        asarTimeTv.setTextColor(Color.parseColor("#676766"));
        magribTimeTv.setTextColor(Color.parseColor("#676766"));
        IshaTimeTv.setTextColor(Color.parseColor("#676766"));
        AlarmService.startAlarmService(getActivity());
    }

    /**
     * Manual style highlights the Manual tab and shows the five times in the accent colour to mark
     * them as editable.
     */
    private void selectManual() {
        autoTv.setTextColor(Color.parseColor("#004333"));
        autoTv.setBackgroundResource(R.drawable.border);
        manualTv.setTextColor(Color.parseColor("#ffffff"));
        manualTv.setBackgroundColor(Color.parseColor("#004333"));

        fajarTimeTv.setTextColor(Color.parseColor("#004333"));
        zoharTimeTv.setTextColor(Color.parseColor("#004333"));
        asarTimeTv.setTextColor(Color.parseColor("#004333"));
        magribTimeTv.setTextColor(Color.parseColor("#004333"));
        IshaTimeTv.setTextColor(Color.parseColor("#004333"));
        AlarmService.startAlarmService(getActivity());
    }

    private void initEventListener(View v) {

        // The back arrow reports to the host the same way as onButtonPressed.
        v.findViewById(R.id.back).setOnClickListener(view -> onButtonPressed());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Each listener is kept only when the host implements that interface. Otherwise it stays
        // null.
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
        // Clearing both references on detach keeps the fragment from holding the activity
        // afterwards.
        mBackListener = null;
        mListener = null;
    }

    public void onButtonPressed() {
        if (mBackListener != null) {
            // Sends the fragment's class name so the host knows which screen asked to go back.
            mBackListener.onFragmentBackClick(NamazTimeFragment.class.getName());
        }
    }

    /**
     * Tells NamazDialog which prayer's time it is editing.
     */
    public enum Namaz {
        FAJAR, ZOHAR, ASAR, MAGRIB, ISHA, JUMMA
    }

    /**
     * Any value other than VISIBLE, GONE or INVISIBLE is ignored. Hiding resets the message to
     * fixed text and re-enables clicks. Showing sets the given message and blocks clicks, e.g.
     * showLoading(View.VISIBLE, msg) sets isUiClickable to false.
     */
    private void showLoading(int visibility, String message) {
        if (visibility != View.VISIBLE && visibility != View.GONE && visibility != View.INVISIBLE)
            return;
        TextView loadingMessage = loadingView.findViewById(R.id.message);
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            loadingMessage.setText("Loading Please Wait...");
            isUiClickable = true;
        } else {
            isUiClickable = false;
            loadingMessage.setText(message);
        }

        loadingView.setVisibility(visibility);
    }
}
