/*
 * Fixed set of thirteen constants that mark which item is selected; the enum has no fields or
 * methods. Quran is in mixed case, so its name() is "Quran", not upper case like the others.
 */
package com.obbeno.calender.islammuk.models;

public enum SelectedItem {
    SETTING,
    EVENT,
    NAMAZ_TIME,
    DUA,
    Quran,
    QIBLA,
    MOSQUE_FINDER,
    PIN_MOSQUE,
    CALCULATION_METHOD,
    CALCULATION_SCHOOL,
    SURAH_DETAILS,
    PRIVACY_POLICY,
    HOW_TO,
}
