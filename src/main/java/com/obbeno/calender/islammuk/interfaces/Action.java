/*
 * Callback with one no-argument action method that returns nothing.
 */
package com.obbeno.calender.islammuk.interfaces;

public interface Action {

    void action();
}
