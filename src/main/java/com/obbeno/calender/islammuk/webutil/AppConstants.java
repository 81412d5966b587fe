/*
 * Relative endpoint paths; they are compile-time constants so annotations can use them.
 */
package com.obbeno.calender.islammuk.webutil;

class AppConstants {
    static final String URL_PRAYER_TIME ="calendarByCity";
    static final String URL_NAREBY_MASAJID ="json";
    static final String URL_GET_SURAH_NAMES ="surah";
}
