/*
 * Wraps one indefinite Snackbar with a red action button that runs the given Action. The
 * constructor stores the Snackbar in a static field, so the static show, hide and isVisiable act
 * on the most recently constructed instance.
 */
package com.obbeno.calender.islammuk.util;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.obbeno.calender.islammuk.interfaces.Action;

public class CustomSnackbar {
    private static Snackbar snackbar;

    public CustomSnackbar(View coordinatorLayout,Context context,String actionButtonMsg,String message,Action action) {
        snackbar=Snackbar.make(coordinatorLayout,message,Snackbar.LENGTH_INDEFINITE)
                .setActionTextColor(context.getResources().getColor(android.R.color.holo_red_light))
                .setAction(actionButtonMsg,view -> {
                    action.action();
                });
    }

    public static void show() {
        if (snackbar!=null)
           snackbar.show();
    }

    public static void hide() {
        if (snackbar!=null){
            snackbar.dismiss();
            // Clearing the field makes show do nothing and isVisiable return false until a new
            // instance is constructed.
            snackbar = null;
        }
    }

    public static boolean isVisiable() {
        if (snackbar!=null&&snackbar.isShownOrQueued())
            return true;
        return false;
    }
}
