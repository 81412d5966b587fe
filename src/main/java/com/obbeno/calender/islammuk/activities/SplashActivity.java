/*
 * Shows a pulsing logo and then routes to the introduction on first launch, or to MainActivity
 * afterward, based on a flag IntroductionActivity writes to shared preferences. A tap on the
 * credit view opens a web page. Extending BaseActivity also starts the user-data and connectivity
 * observers here.
 */
package com.obbeno.calender.islammuk.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.obbeno.calender.islammuk.R;

public class SplashActivity extends BaseActivity{

    private static final String MyPREFERENCES = "DoctorPrefrance1";
    private SharedPreferences getPreferenceFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getPreferenceFile = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        findViewById(R.id.projectBy).setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://studio.example/"));
            startActivity(intent);
        });

        final View mContentView = findViewById(R.id.appLogo);
        mContentView.setAlpha(1f);
        mContentView.setVisibility(View.VISIBLE);
        // The logo fades from full to 0.3 alpha over one second, then back to full over another.
        // With the 1000 ms delay after the set ends, the screen stays about 3000 ms.
        ObjectAnimator out = ObjectAnimator.ofFloat(mContentView, "alpha", 1f, .3f);
        out.setDuration(1000);
        ObjectAnimator back = ObjectAnimator.ofFloat(mContentView, "alpha", .3f, 1);
        back.setDuration(1000);

        AnimatorSet set = new AnimatorSet();
        set.play(back).after(out);

        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The no-argument Handler binds to the main thread's looper, so the delayed call
                // runs on the UI thread. startActivity() here is the private overload below, not
                // Activity's.
                new Handler().postDelayed(() -> startActivity(), 1000);
            }
        });
        set.start();
    }


    // startActivity method is to start the new activity
    private void startActivity() {

        // A missing key reads as false, so every launch before the introduction has been opened
        // goes to the introduction. Both branches finish, so Back does not return to the splash.
        if (getPreferenceFile.getBoolean("userfirsttime", false)) {
            // startable activity if the splash screen opened after the first time
            startActivity(new Intent(getBaseContext(), MainActivity.class));
            finish();
        } else {
            // new activity if the splash activity was opened for the first time
            startActivity(new Intent(getBaseContext(), IntroductionActivity.class));
            finish();
        }
    }
}
