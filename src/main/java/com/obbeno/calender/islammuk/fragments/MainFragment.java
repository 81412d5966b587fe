/*
 * Runs the app's home screen: today's Gregorian and Hijri dates, a random dua, the current city,
 * the next prayer and its time, and navigation tiles that it forwards to the host activity. In
 * onViewCreated it gets MainFragmentViewModel and observes four LiveData sources: duas, city name,
 * and today's and tomorrow's prayer data. When a city arrives, it is stored in the shared
 * BaseActivity.mUserData, saved through sharedViewModel, and used to request prayer times. Once
 * both days hold data, getNextPrayer shows the upcoming prayer and starts AlarmService.
 * handleLocation first prompts for battery exemption and notification policy access, then checks
 * permission, enables location and takes a LocationHandler fix. The fix's coordinates go into
 * mUserData and its place name goes to the view model. showLoading toggles the overlay and
 * isUiClickable, and every navigation request carries that flag.
 */
package com.obbeno.calender.islammuk.fragments;

import android.app.Activity;
import android.app.NotificationManager;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.obbeno.calender.islammuk.R;
import com.obbeno.calender.islammuk.activities.BaseActivity;
import com.obbeno.calender.islammuk.interfaces.OnLocationEnabledListener;
import com.obbeno.calender.islammuk.models.Dua;
import com.obbeno.calender.islammuk.models.SelectedItem;
import com.obbeno.calender.islammuk.services.AlarmService;
import com.obbeno.calender.islammuk.util.AlarmUtility;
import com.obbeno.calender.islammuk.util.CustomSnackbar;
import com.obbeno.calender.islammuk.util.IslamicCalenderUnil;
import com.obbeno.calender.islammuk.util.LocationEnableHelper;
import com.obbeno.calender.islammuk.util.LocationHandler;
import com.obbeno.calender.islammuk.util.LocationPermissionHelper;
import com.obbeno.calender.islammuk.util.OnLocationUpdateListener;
import com.obbeno.calender.islammuk.viewmodels.MainFragmentViewModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.joda.time.DateTime;
import org.joda.time.YearMonth;
import org.joda.time.chrono.IslamicChronology;

import static com.obbeno.calender.islammuk.util.LocationStatus.DISABLED;
import static com.obbeno.calender.islammuk.util.LocationStatus.ENABLED;
import static com.obbeno.calender.islammuk.util.Status.status.ERROR;
import static com.obbeno.calender.islammuk.util.Status.status.LOADING;
import static com.obbeno.calender.islammuk.util.Status.status.SUCCESS;

public class MainFragment extends Fragment {

    /**
     * Request code for the notification policy settings screen; onActivityResult matches on it to
     * tell that result apart from the location enabling one.
     */
    private static final int ON_DO_NOT_DISTURB_CALLBACK_CODE = 241;

    /**
     * Root view bound in onCreateView; every snackbar in this class is attached to it.
     */
    private View parent;

    MainFragmentViewModel mViewModel;

    private OnFragmentInteractionListener mListener;

    TextView cityNameTextView;

    private TextView nextNamazTimeTextView, nextNamazTextView;

    /**
     * False while the loading overlay is visible, true once it is hidden; it is passed with every
     * navigation request.
     */
    private boolean isUiClickable = true;

    private View loadingView;

    private TextView duaTitle, duaDetail, readAll, share;

    private AdView mAdView;

    private OnLocationEnabledListener mLocationEnableListener;

    /**
     * True when no city was stored before. Then a failed city lookup shows a snackbar and a
     * missing permission is requested. When false, both are skipped, and the flag is also passed
     * to LocationEnableHelper.
     */
    private boolean isHighPriority;

    /**
     * Set in onCreate by casting the host activity; a host that is not a BaseActivity makes that
     * cast throw ClassCastException.
     */
    BaseActivity baseActivity;

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseActivity = (BaseActivity) getActivity();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // ViewModelProviders.of(this) scopes the view model to this fragment, so the same instance
        // is returned after a configuration change; init receives the current calendar and the
        // activity's loader manager.
        mViewModel = ViewModelProviders.of(this).get(MainFragmentViewModel.class);
        mViewModel.init(Calendar.getInstance(), getActivity().getSupportLoaderManager());
        // Observers use the view lifecycle owner, so they stop receiving updates when the view is
        // destroyed and do not touch released views.
        mViewModel.getDuaLiveData().observe(getViewLifecycleOwner(), listResource -> {

            if (listResource != null) {
                if (listResource.getStatus() == SUCCESS) {
                    // A new dua is picked on every SUCCESS emission. The list must be non-empty
                    // because nextInt needs a positive bound; with 5 duas, i is 0 to 4.
                    Random r = new Random();

                    int i = r.nextInt(listResource.getData().size());

                    Dua dua = listResource.getData().get(i);
                    duaTitle.setText(dua.getTitle());
                    duaDetail.setText(dua.getArabic());
                } else if (listResource.getStatus() == ERROR) {

                } else if (listResource.getStatus() == LOADING) {

                }
            }
        });
        // Every city value hides the overlay first, including the "Not Found" value.
        mViewModel.getCityNameLiveData().observe(getViewLifecycleOwner(), cityName -> {
            // Any city update hides the loading overlay.
            showLoading(View.GONE, "");
            if (cityName != null) {
                // The literal "Not Found" marks a failed lookup; only a real name is stored, shown
                // and used to request prayer times.
                if (!cityName.equals("Not Found")) {
                    // The name is written into the shared user data and saved before getNamazTime
                    // receives that same object, so the request sees the new city.
                    if (BaseActivity.mUserData != null) {
                        BaseActivity.mUserData.setUserLocation(cityName);
                        baseActivity.sharedViewModel.updateUserData(BaseActivity.mUserData);
                    }
                    cityNameTextView.setText(cityName);
                    mViewModel.getNamazTime(BaseActivity.mUserData);
                } else if (cityName.equals("Not Found") && isHighPriority) {
                    new CustomSnackbar(parent, getContext(), "Close", "Location " + cityName, () -> {
                    });
                    CustomSnackbar.show();
                }
            }

        });
        // Today's and tomorrow's observers share one flow. hideLoading removes the overlay only
        // when neither source is still LOADING, and getNextPrayer does nothing until both hold
        // data.
        mViewModel.getTodayPrayerData().observe(getViewLifecycleOwner(), d -> {
            if (d != null) {
                hideLoading();
                if (d.getStatus() == SUCCESS) {
                    // This can run once per day's arrival; the first call returns without change
                    // if the other day's data is still missing.
                    getNextPrayer();
                } else if (d.getStatus() == ERROR) {
                    new CustomSnackbar(parent, getContext(), "Close", d.getMessage(), () -> {
                    });
                    CustomSnackbar.show();
                } else if (d.getStatus() == LOADING) {
                    // Only today's source shows the overlay while loading; tomorrow's observer has
                    // no LOADING branch.
                    showLoading(View.VISIBLE, "getting Prayer Times...");
                }
            }

        });
        mViewModel.getTomorrowPrayerData().observe(getViewLifecycleOwner(), d -> {
            if (d != null) {
                hideLoading();
                if (d.getStatus() == SUCCESS) {
                    getNextPrayer();
                } else if (d.getStatus() == ERROR) {
                    new CustomSnackbar(parent, getContext(), "Close", d.getMessage(), () -> {
                    });
                    CustomSnackbar.show();
                }
            }
        });
        // An empty stored location selects high priority, with permission prompts and failure
        // messages. A stored name is shown at once, and handleLocation then only refreshes
        // quietly.
        if (BaseActivity.mUserData.getUserLocation().equals("")) {
            isHighPriority = true;
            handleLocation();
        } else {
            cityNameTextView.setText(BaseActivity.mUserData.getUserLocation());
            // Pushing the stored name into the city LiveData makes the observer above request
            // prayer times for it once the view lifecycle starts, without waiting for a new fix.
            mViewModel.getCityNameLiveData().setValue(BaseActivity.mUserData.getUserLocation());
            isHighPriority = false;
            handleLocation();
        }
    }

    /**
     * getNextPrayer passes both days' prayer calendars and the user data to
     * AlarmUtility.getNextNamaz. It then shows the first entry of the returned map as the next
     * prayer's name and time.
     */
    private void getNextPrayer() {
        if (mViewModel.getTodayPrayerData().getValue().getData() != null
                && mViewModel.getTomorrowPrayerData().getValue().getData() != null
        ) {
            try {
                Map<String, Calendar> nextPrayer = AlarmUtility.getNextNamaz(
                        mViewModel.getTodayPrayerData().getValue().getData().getNamazTimeCalender(),
                        mViewModel.getTomorrowPrayerData().getValue().getData().getNamazTimeCalender(),
                        BaseActivity.mUserData
                );
                if (nextPrayer.size() > 0) {
                    // Only the first key is read; an empty map leaves the previous labels in
                    // place.
                    String namazName = nextPrayer.keySet().iterator().next();
                    // "hh:mm a" gives 12-hour time: a prayer at 17:05 shows as "05:05 PM", with
                    // the AM/PM text taken from the default locale.
                    SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
                    nextNamazTimeTextView.setText(sdf.format(nextPrayer.get(namazName).getTime()));
                    nextNamazTextView.setText(namazName.toUpperCase());
                    Log.d("m_TAG1", Calendar.getInstance().getTime().toString());
                    // The alarm service is started each time a next prayer is shown, so any update
                    // to either day's data starts it again.
                    AlarmService.startAlarmService(getActivity());
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Both values must be non-null before their status is read. The inner if has no braces and
     * belongs to the outer one. For example, today SUCCESS and tomorrow LOADING keeps the overlay
     * shown.
     */
    private void hideLoading() {
        if (mViewModel.getTodayPrayerData().getValue() != null && mViewModel.getTomorrowPrayerData().getValue() != null)
            if (mViewModel.getTomorrowPrayerData().getValue().getStatus() != LOADING
                    && mViewModel.getTodayPrayerData().getValue().getStatus() != LOADING
            ) {
                showLoading(View.GONE, "");
            }
    }

    /**
     * Calls Context.getDrawable on API 21 and up, and the older Resources.getDrawable below that.
     */
    public final static Drawable getDrawable(Context cntx, int resId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            return cntx.getDrawable(resId);
        else
            return cntx.getResources().getDrawable(resId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_main, container, false);

        TextView notificationModeTextView = v.findViewById(R.id.notificationModeTextView);

        // load add
        mAdView = v.findViewById(R.id.adView);
        // A new ad request is made each time the view is created.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The label and icon start from the stored notification flag. The click handler below
        // flips the flag, saves it through sharedViewModel and updates both the text and the icon.
        if (!BaseActivity.mUserData.isNotification()) {
            notificationModeTextView.setText("Off");
            notificationModeTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.baseline_volume_off_white_24, 0, 0, 0);
        } else {
            notificationModeTextView.setText("On");
            notificationModeTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.baseline_volume_up_white_24, 0, 0, 0);

        }

        notificationModeTextView.setOnClickListener(v1 -> {
            if (BaseActivity.mUserData.isNotification()) {
                BaseActivity.mUserData.setNotification(false);
                baseActivity.sharedViewModel.updateUserData(BaseActivity.mUserData);
                notificationModeTextView.setText("Off");
                notificationModeTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.baseline_volume_off_white_24, 0, 0, 0);
            } else {
                BaseActivity.mUserData.setNotification(true);
                baseActivity.sharedViewModel.updateUserData(BaseActivity.mUserData);
                notificationModeTextView.setText("On");
                notificationModeTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.baseline_volume_up_white_24, 0, 0, 0);
            }
        });

        // These views must be bound here because the observers and handleLocation in onViewCreated
        // write to them, and Android calls onCreateView first.
        parent = v.findViewById(R.id.parent);
        duaTitle = v.findViewById(R.id.duaTitleTextView);
        duaDetail = v.findViewById(R.id.duaDescriptionTextView);
        share = v.findViewById(R.id.shareDuaTextView);
        readAll = v.findViewById(R.id.viewAllDuaTextView);
        cityNameTextView = v.findViewById(R.id.locationTextView);
        loadingView = v.findViewById(R.id.loadingView);
        nextNamazTimeTextView = v.findViewById(R.id.timeTextView);
        nextNamazTextView = v.findViewById(R.id.nextNamazTextView);

        setUIDate(v);
        initEventListener(v);
        return v;
    }

    private void initEventListener(View v) {
        // Each tile sends a SelectedItem with an empty Bundle and the current isUiClickable.
        // Several tiles send the same item: three send NAMAZ_TIME, two send Quran, and nevDua and
        // readAll both send DUA.
        v.findViewById(R.id.settingImageView).setOnClickListener(v1 -> mListener.onFragmentInteraction(SelectedItem.SETTING, new Bundle(), isUiClickable));
        v.findViewById(R.id.midNevPrayerTime).setOnClickListener(v12 -> mListener
                .onFragmentInteraction(SelectedItem.NAMAZ_TIME, new Bundle(), isUiClickable));
        v.findViewById(R.id.nevPrayerTiming).setOnClickListener(v13 -> mListener
                .onFragmentInteraction(SelectedItem.NAMAZ_TIME, new Bundle(), isUiClickable));
        v.findViewById(R.id.viewAllTextView).setOnClickListener(v14 -> mListener
                .onFragmentInteraction(SelectedItem.NAMAZ_TIME, new Bundle(), isUiClickable));
        v.findViewById(R.id.nevEvent).setOnClickListener(v15 -> mListener
                .onFragmentInteraction(SelectedItem.EVENT, new Bundle(), isUiClickable));
        v.findViewById(R.id.nevDua).setOnClickListener(v16 -> mListener
                .onFragmentInteraction(SelectedItem.DUA, new Bundle(), isUiClickable));
        v.findViewById(R.id.nevQuran).setOnClickListener(v17 -> mListener
                .onFragmentInteraction(SelectedItem.Quran, new Bundle(), isUiClickable));
        v.findViewById(R.id.midNevQuran).setOnClickListener(v18 -> mListener
                .onFragmentInteraction(SelectedItem.Quran, new Bundle(), isUiClickable));
        v.findViewById(R.id.nevQibla).setOnClickListener(v19 -> mListener
                .onFragmentInteraction(SelectedItem.QIBLA, new Bundle(), isUiClickable));
        v.findViewById(R.id.midNevMosqueFinder).setOnClickListener(v110 -> mListener
                .onFragmentInteraction(SelectedItem.MOSQUE_FINDER, new Bundle(), isUiClickable));
        v.findViewById(R.id.midNevMosquePin).setOnClickListener(v111 -> mListener
                .onFragmentInteraction(SelectedItem.PIN_MOSQUE, new Bundle(), isUiClickable));
        v.findViewById(R.id.shareImageView).setOnClickListener(v112 -> shareIntent());
        readAll.setOnClickListener(v113 -> mListener
                .onFragmentInteraction(SelectedItem.DUA, new Bundle(), isUiClickable));
        // Shares the dua currently shown as "title: arabic text", followed by a store link built
        // from this app's package name, as plain text.
        share.setOnClickListener(v114 -> {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT,
                    duaTitle.getText().toString() + ": " + duaDetail.getText().toString()
                            + " Shared by Islamuk: https://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
        });
    }

    /**
     * Fills the Gregorian and Hijri date labels once, at view creation; they are not refreshed if
     * the day changes while the view is alive.
     */
    private void setUIDate(View v) {
        TextView dayTextView = v.findViewById(R.id.dayTextView);
        TextView dateTextView = v.findViewById(R.id.dateTextView);
        TextView monthTextView = v.findViewById(R.id.monthTextView);

        // set date info
        Calendar calendar = Calendar.getInstance();
        dayTextView.setText(calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));
        // On the 7th this gives ",7 ", so the three labels read like "Tuesday,7 March".
        dateTextView.setText("," + calendar.get(Calendar.DATE) + " ");
        monthTextView.setText(calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()));

        TextView hYearTextView = v.findViewById(R.id.hYearTextView);
        TextView hDateTextView = v.findViewById(R.id.hDateTextView);
        TextView hMonthTextView = v.findViewById(R.id.hMonthTextView);
        // A DateTime in IslamicChronology gives today's Hijri year, month and day in the default
        // time zone; the month number, 1 to 12, is turned into a name by IslamicCalenderUnil.
        DateTime dateTime = new DateTime(IslamicChronology.getInstance());
        YearMonth yearMonth = new YearMonth(dateTime.getYear(), dateTime.getMonthOfYear(), IslamicChronology.getInstance());
        hMonthTextView.setText(" " + IslamicCalenderUnil.getIslamicMonthName(yearMonth.getMonthOfYear()) + " ");
        hYearTextView.setText(yearMonth.year().getAsText() + " ");
        hDateTextView.setText(" " + dateTime.getDayOfMonth());
    }

    // Not wired to any action.
    public void onButtonPressed(SelectedItem item) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is set only if the host implements the interface; otherwise it stays null.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that the fragment keeps no reference to the activity after detaching.
        mListener = null;
    }

    /**
     * Implemented by activities that contain this fragment to receive
     * navigation requests from it.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(SelectedItem selectedItem, Bundle data, boolean isUiClickable);
    }

    /**
     * Runs only on API 23 and up, where notification policy access exists; a SecurityException
     * from the request is caught and dropped.
     */
    private void requestMutePermissions() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestForDoNotDisturbPermissionOrSetDoNotDisturbForApi23AndUp();
            }
        } catch (SecurityException e) {
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void requestForDoNotDisturbPermissionOrSetDoNotDisturbForApi23AndUp() {
        // When access is already granted nothing happens. Otherwise the system settings screen
        // opens, and its result comes back under ON_DO_NOT_DISTURB_CALLBACK_CODE.
        NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);

        // ask for access if not granted yet
        if (!notificationManager.isNotificationPolicyAccessGranted()) {
            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
            startActivityForResult(intent, ON_DO_NOT_DISTURB_CALLBACK_CODE);
        }
    }

    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        // On a granted location permission, location enabling runs with the current priority.
        if (requestCode == LocationPermissionHelper.REQUEST_LOCATION_PERMISSION) {
            // An empty grantResults array means the request was cancelled, so it is treated as a
            // denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                new LocationEnableHelper().enableLocation(getActivity(), mLocationEnableListener, isHighPriority);
            } else {
                // Permission request was denied.
                Toast.makeText(getActivity(), "Please allow location to make application properly", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Runs on API 26 and up at the start of every handleLocation. While the app is not exempt from
     * battery optimization, it shows a toast and opens the system exemption request, so the prompt
     * returns on each call until the user grants it.
     */
    public void handleBatteryOptimization() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PowerManager pm = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
            if (!(pm.isIgnoringBatteryOptimizations(getActivity().getPackageName()))) {
                Toast.makeText(baseActivity, "Not Ignore ", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                String packageName = getActivity().getPackageName();
                intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                // The package: URI names this app as the one the exemption is for.
                intent.setData(Uri.parse("package:" + packageName));
                startActivity(intent);

            }
        }
    }

    /**
     * handleLocation assigns mLocationEnableListener before anything can call it, because
     * enableLocation, onRequestPermissionsResult and onActivityResult all use that field.
     */
    public void handleLocation() {
        handleBatteryOptimization();
        requestMutePermissions();

        // The listener receives ENABLED, DISABLED or another status. Only ENABLED starts a fix;
        // any status other than those two shows an unsupported device toast.
        mLocationEnableListener = locationStatus -> {
            if (locationStatus == ENABLED) {
                showLoading(View.VISIBLE, "getting Location...");
                new LocationHandler(getActivity(), new OnLocationUpdateListener() {
                    @Override
                    public void onLocationChange(Location location) {
                        if (location != null) {
                            // Coordinates are narrowed from double to float, then saved before the
                            // place name is looked up.
                            BaseActivity.mUserData.setAlt((float) location.getAltitude());
                            BaseActivity.mUserData.setLat((float) location.getLatitude());
                            BaseActivity.mUserData.setLon((float) location.getLongitude());
                            baseActivity.sharedViewModel.updateUserData(BaseActivity.mUserData);
                            String locationName = LocationHandler.getLocationName(getActivity(), location.getLatitude(), location.getLongitude());
                            // Only a found name reaches the view model; a "Not Found" result
                            // changes no stored city.
                            if (!locationName.equals("Not Found")) {
                                mViewModel.setLocation(locationName);
                            }
                            // The label prefers the stored city. The fresh name is shown only when
                            // none is stored; for example, an empty stored city and a failed
                            // lookup show "Not Found".
                            if (BaseActivity.mUserData.getUserLocation().equals("")) {
                                cityNameTextView.setText(locationName);
                            } else {
                                cityNameTextView.setText(BaseActivity.mUserData.getUserLocation());
                            }
                        }
                        // The overlay is hidden even when the fix is null.
                        showLoading(View.GONE, "");
                    }

                    @Override
                    public void onError(String message) {
                        Toast.makeText(getActivity(), "Can not get location", Toast.LENGTH_SHORT).show();
                        showLoading(View.GONE, "");
                    }
                });
            } else if (locationStatus == DISABLED) {
                Toast.makeText(getActivity(), "To use this feature, please enable location", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "Unsupported device", Toast.LENGTH_SHORT).show();
            }
        };

        // Without permission, a low priority call does nothing, so the stored city and coordinates
        // stay as they were.
        if (LocationPermissionHelper.hasLocationPermission(getActivity())) {
            new LocationEnableHelper().enableLocation(getActivity(), mLocationEnableListener, isHighPriority);
        } else {
            if (isHighPriority) {
                LocationPermissionHelper.requestLocationPermission(getActivity());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            // The location enabling dialog's result. Other result codes are ignored.
            case LocationEnableHelper.REQUEST_LOCATION:
                switch (resultCode) {

                    case Activity.RESULT_OK:
                        // RESULT_OK sends ENABLED to the listener set by the last handleLocation,
                        // which starts the location fetch.
                        mLocationEnableListener.onLocationEnable(ENABLED);
                        break;
                    case Activity.RESULT_CANCELED:
                        mLocationEnableListener.onLocationEnable(DISABLED);
                        break;
                }
                break;
            // Returning from the settings screen does not open it again, granted or not; the next
            // location fetch asks again.
            case ON_DO_NOT_DISTURB_CALLBACK_CODE:
                break;
        }
    }

    /**
     * Accepts only View.VISIBLE, INVISIBLE or GONE. Other values are ignored. Showing
     * blocks navigation and displays the message. Hiding unblocks it and resets the default text.
     */
    final void showLoading(int visibility, String message) {
        if (visibility == View.VISIBLE || visibility == View.GONE || visibility == View.INVISIBLE) {
            TextView textView = loadingView.findViewById(R.id.message);
            // For example, showLoading(View.VISIBLE, "getting Location...") blocks navigation and
            // shows that text, and showLoading(View.GONE, "") restores the default text.
            if (visibility == View.GONE || visibility == View.INVISIBLE) {
                isUiClickable = true;
                textView.setText("Loading Please Wait...");
            } else {
                isUiClickable = false;
                textView.setText(message);
            }
            loadingView.setVisibility(visibility);
        }
    }

    /**
     * Sends a fixed invite text with a store link built from the package name, through a plain
     * ACTION_SEND intent.
     */
    private void shareIntent() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey check out Islamuk app at: https://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }
}
