/*
 * Shows a time picker preset to one prayer's current time. On confirm, it writes the chosen time
 * into the shared user-data object held by BaseActivity and asks the activity's shared view model
 * to save it. The constructor parses the incoming text into a Calendar, and onCreate loads that
 * Calendar into the picker. The button listener then copies the picker back into the same Calendar
 * before formatting it, so times leave in the same 12-hour pattern they arrived in.
 */
package com.obbeno.calender.islammuk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Window;
import android.widget.Button;
import android.widget.TimePicker;

import com.obbeno.calender.islammuk.R;
import com.obbeno.calender.islammuk.activities.BaseActivity;
import com.obbeno.calender.islammuk.fragments.NamazTimeFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class NamazDialog extends Dialog {

    private Activity mDialogActivity;
    private TimePicker timePicker;
    private Button timeSelectBtn;
    private String mTimeOfItem;
    /**
     * Fixed to English so the AM/PM marker parses and formats the same whatever the device locale.
     * For example, "05:30 PM" parses and formats back to exactly that text.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
    private Date namazTime;
    private Calendar calendar;
    private NamazTimeFragment.Namaz namaz;
    private int finalHour;
    private BaseActivity baseActivity;

    /**
     * The activity must be a BaseActivity because it is cast below. currentTime must match "hh:mm
     * a", or the constructor throws ParseException before the dialog exists.
     */
    public NamazDialog(@NonNull Activity activity, NamazTimeFragment.Namaz namaz, String currentTime) throws ParseException {
        super(activity);
        namazTime = sdf.parse(currentTime);
        calendar = Calendar.getInstance();
        // Only hour and minute are read from this Calendar later: "05:30 PM" gives HOUR_OF_DAY 17
        // and MINUTE 30.
        calendar.setTime(namazTime);
        mDialogActivity = activity;
        mTimeOfItem = currentTime;
        this.namaz = namaz;
        baseActivity = (BaseActivity)activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_namaz_time_picker);

        timePicker = findViewById(R.id.namazTimeSelector);
        timeSelectBtn = findViewById(R.id.timeSelectBtn);

        SetTimetoTimePicker();
        TimeBtnEventListener();

    }

    /**
     * TimePicker's setHour and setMinute exist only from API 23 (M). Older devices use
     * setCurrentHour and setCurrentMinute, which take the same 24-hour values.
     */
    private void SetTimetoTimePicker() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
            timePicker.setMinute(calendar.get(Calendar.MINUTE));
        }
        else if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
        {
            timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        }
    }

    private void TimeBtnEventListener(){
        // Reads the picker back into the Calendar, formats it with the same pattern and stores it
        // in the field matching this dialog's prayer. Picking 17:30 stores "05:30 PM", and 00:15
        // stores "12:15 AM".
        timeSelectBtn.setOnClickListener(v -> {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                calendar.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
                calendar.set(Calendar.MINUTE, timePicker.getMinute());
                switch (namaz){
                    case MAGRIB:
                        BaseActivity.mUserData.setMagribTime(sdf.format(calendar.getTime()));
                        break;
                    case ASAR:
                        BaseActivity.mUserData.setAsarTime(sdf.format(calendar.getTime()));
                        break;
                    case ZOHAR:
                        BaseActivity.mUserData.setZoharTime(sdf.format(calendar.getTime()));
                        break;
                    case FAJAR:
                        BaseActivity.mUserData.setFajarTime(sdf.format(calendar.getTime()));
                        break;
                    case ISHA:
                        BaseActivity.mUserData.setIshaTime(sdf.format(calendar.getTime()));
                        break;
                    case JUMMA:
                        BaseActivity.mUserData.setJummaTime(sdf.format(calendar.getTime()));
                        baseActivity.sharedViewModel.updateUserData(BaseActivity.mUserData);
                        break;
                }
                // The static BaseActivity.mUserData object is edited in place, so the view model
                // receives that same object to persist before the dialog is dismissed.
                baseActivity.sharedViewModel.updateUserData(BaseActivity.mUserData);
                dismiss();
            } else if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                calendar.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
                calendar.set(Calendar.MINUTE, timePicker.getCurrentMinute());
                switch (namaz){
                    case MAGRIB:
                        BaseActivity.mUserData.setMagribTime(sdf.format(calendar.getTime()));
                        break;
                    case ASAR:
                        BaseActivity.mUserData.setAsarTime(sdf.format(calendar.getTime()));
                        break;
                    case ZOHAR:
                        BaseActivity.mUserData.setZoharTime(sdf.format(calendar.getTime()));
                        break;
                    case FAJAR:
                        BaseActivity.mUserData.setFajarTime(sdf.format(calendar.getTime()));
                        break;
                    case ISHA:
                        BaseActivity.mUserData.setIshaTime(sdf.format(calendar.getTime()));
                        break;
                    case JUMMA:
                        BaseActivity.mUserData.setJummaTime(sdf.format(calendar.getTime()));
                        break;
                }
                baseActivity.sharedViewModel.updateUserData(BaseActivity.mUserData);
                dismiss();
            }
        });
    }
}
