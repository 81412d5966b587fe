/*
 * Shows a three-page swipeable introduction and records in shared preferences that it has been
 * seen, which SplashActivity reads on later launches. The inner pager adapter inflates one slider
 * layout per page and fills it by position with title strings, an illustration and a row of three
 * indicator dots. The button on the last page starts MainActivity and finishes this activity. A
 * link on the last page opens a how-to web page through open, which prefers a browser-specific URI
 * scheme.
 */
package com.obbeno.calender.islammuk.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obbeno.calender.islammuk.R;

public class IntroductionActivity extends AppCompatActivity {
    /**
     * Must match the preferences file name SplashActivity reads, or the flag written here would
     * never be seen and the introduction would show on every launch.
     */
    private static final String MyPREFERENCES = "DoctorPrefrance1";
    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intoduction);

        mViewPager = findViewById(R.id.viewpager);
        lazyadapter adapter = new lazyadapter();
        mViewPager.setAdapter(adapter);

        SharedPreferences sharedPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Written as soon as the introduction is created, not when it is completed, so leaving
        // mid-introduction still skips it next time. apply writes asynchronously.
        editor.putBoolean("userfirsttime", true);

        editor.apply();
    }

    /**
     * Each page's inflated view is also its key object: instantiateItem returns it,
     * isViewFromObject compares by identity, and destroyItem removes that same view.
     */
    class lazyadapter extends PagerAdapter {
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            View view = LayoutInflater.from(IntroductionActivity.this).inflate(R.layout.sliderview, container, false);
            TextView txt_title1 = view.findViewById(R.id.txt_tittle1);
            TextView txt_title2 = view.findViewById(R.id.txt_tittle2);
            Button btn_skip = view.findViewById(R.id.btn_skip);
            TextView txt_title3 = view.findViewById(R.id.txt_tittle3);
            Button btn_continue = view.findViewById(R.id.btn_continue);
            ImageView img = view.findViewById(R.id.img);
            // The listener is attached on every page, but the switch below makes this text visible
            // only on the last page.
            txt_title3.setOnClickListener(v -> {
                open(IntroductionActivity.this, "https://app-site.example/how-to-use/");
            });
            ImageView p1 = view.findViewById(R.id.p1);
            ImageView p2 = view.findViewById(R.id.p2);
            ImageView p3 = view.findViewById(R.id.p3);

            RelativeLayout main_rel = view.findViewById(R.id.main_rel);
            // In each case, the dot at the page's index gets pager1 and the other two get pager12.
            // For example, position 1 sets p2 to pager1.
            switch (position) {
                case 0:
                    txt_title1.setText(R.string.slidetitle1);
                    txt_title2.setText(R.string.slidetitle2);
                    txt_title3.setText(R.string.slidetitle3);
                    txt_title3.setVisibility(View.GONE);
                    txt_title2.setVisibility(View.VISIBLE);
                    img.setImageResource(R.drawable.intro1);
                    main_rel.setBackgroundColor(Color.WHITE);
                    p1.setImageResource(R.drawable.pager1);
                    p2.setImageResource(R.drawable.pager12);
                    p3.setImageResource(R.drawable.pager12);
                    btn_continue.setVisibility(View.INVISIBLE);
                    btn_skip.setVisibility(View.GONE);
                    break;
                case 1:
                    txt_title1.setText(R.string.pharmacytittle1);
                    txt_title2.setText(R.string.pharmacytittle2);
                    txt_title3.setText(R.string.pharmacytittle3);
                    txt_title3.setVisibility(View.GONE);
                    txt_title2.setVisibility(View.VISIBLE);
                    img.setImageResource(R.drawable.intro2);
                    main_rel.setBackgroundColor(Color.WHITE);
                    p1.setImageResource(R.drawable.pager12);
                    p2.setImageResource(R.drawable.pager1);
                    p3.setImageResource(R.drawable.pager12);
                    btn_continue.setVisibility(View.INVISIBLE);
                    btn_skip.setVisibility(View.GONE);
                    break;
                case 2:
                    txt_title1.setText(R.string.hospitaltittle1);
                    txt_title2.setText(R.string.hospitaltittle2);
                    txt_title3.setText(R.string.hospitaltittle3);
                    // The last page swaps the second title line for the link text and is the only
                    // page where the continue button is made visible.
                    txt_title3.setVisibility(View.VISIBLE);
                    txt_title2.setVisibility(View.GONE);
                    img.setImageResource(R.drawable.intro3);
                    main_rel.setBackgroundColor(Color.WHITE);
                    p1.setImageResource(R.drawable.pager12);
                    p2.setImageResource(R.drawable.pager12);
                    p3.setImageResource(R.drawable.pager1);
                    btn_continue.setText(R.string.gotit_txt);
                    btn_continue.setVisibility(View.VISIBLE);
                    btn_skip.setVisibility(View.GONE);
                    break;
            }

            btn_skip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(IntroductionActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
            btn_continue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the page this view was built for, not the pager's current item.
                    if (position == 2) {
                        Intent intent = new Intent(IntroductionActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                    }
                }
            });
            container.addView(view);

            return view;
        }


        /**
         * This and the next two overrides only delegate. getItemPosition keeps PagerAdapter's
         * default of reporting every page as unchanged, so a data set change does not rebuild
         * pages.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return super.getItemPosition(object);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return super.getPageTitle(position);
        }

        @Override
        public float getPageWidth(int position) {
            return super.getPageWidth(position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

    void open(Activity activity, String url) {
        // The target URL is appended unencoded after url=. If no installed app handles that
        // scheme, the intent's data is replaced with the plain URL so any browser can open it.
        Uri uri = Uri.parse("googlechrome://navigate?url=" + url);
        Intent i = new Intent(Intent.ACTION_VIEW, uri);
        if (i.resolveActivity(activity.getPackageManager()) == null) {
            // Chrome is not installed
            i.setData(Uri.parse(url));
        }
        activity.startActivity(i);
    }

}
