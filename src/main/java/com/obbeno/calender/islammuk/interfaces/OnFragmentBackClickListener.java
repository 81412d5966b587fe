/*
 * Callback that reports a back click, identified by a tag string.
 */
package com.obbeno.calender.islammuk.interfaces;

public interface OnFragmentBackClickListener {
    void onFragmentBackClick(String tag);
}
