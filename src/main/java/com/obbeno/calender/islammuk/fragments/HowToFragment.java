/*
 * Displays a usage guide page in a WebView. It holds a back-click listener from the host activity,
 * captured on attach and dropped on detach.
 */
package com.obbeno.calender.islammuk.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.obbeno.calender.islammuk.R;
import com.obbeno.calender.islammuk.interfaces.OnFragmentBackClickListener;

public class HowToFragment extends Fragment {
    private OnFragmentBackClickListener mBackListener;

    public static HowToFragment newInstance() {
        HowToFragment fragment = new HowToFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_how_to, container, false);

        WebView webView = view.findViewById(R.id.webview);
        // The page address is fixed in code, so pointing to a different guide means changing this
        // line. JavaScript is switched on for the page's scripts.
        webView.loadUrl("https://prayer-calendar.example/how-to-use/");
        webView.getSettings().setJavaScriptEnabled(true);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentBackClickListener) {
            // A host that does not implement the listener leaves it null.
            mBackListener = (OnFragmentBackClickListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mBackListener = null;
    }

    /**
     * Sends this class's name to the host as the identifier of the fragment asking to go back.
     * With no listener attached, it does nothing.
     */
    public void onButtonPressed() {
        if (mBackListener != null) {
            mBackListener.onFragmentBackClick(HowToFragment.class.getName());
        }
    }
}
