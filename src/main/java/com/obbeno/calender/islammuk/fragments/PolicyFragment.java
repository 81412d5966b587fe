/*
 * Shows the privacy policy as a web page inside a WebView and reports back presses to the hosting
 * activity. The host is kept in onAttach only when it implements OnFragmentBackClickListener, and
 * it is released in onDetach. onButtonPressed forwards this fragment's class name to that host,
 * and does nothing while no such host is attached.
 */
package com.obbeno.calender.islammuk.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.obbeno.calender.islammuk.R;
import com.obbeno.calender.islammuk.interfaces.OnFragmentBackClickListener;

public class PolicyFragment extends Fragment {

    /**
     * Returns a new instance of this Fragment
     */
    public static PolicyFragment newInstance() {
        return new PolicyFragment();
    }

    private OnFragmentBackClickListener mBackListener;

    public PolicyFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_policy, container, false);

        // The layout must contain a WebView with this id. The page is loaded whenever onCreateView
        // runs, so each newly created view loads it again.
        WebView webView = view.findViewById(R.id.webview);
        webView.loadUrl("https://app-site.example/privacy-policy/");

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        return view;
    }

    @Override
    public void onAttach( Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentBackClickListener) {
            mBackListener = (OnFragmentBackClickListener) context;
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps the fragment from holding on to an activity it is no longer
        // attached to.
        mBackListener = null;
    }

    public void onButtonPressed() {
        if (mBackListener != null) {
            mBackListener.onFragmentBackClick(PolicyFragment.class.getName());
        }
    }

}
