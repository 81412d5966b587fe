/*
 * Maps an Islamic calendar month number to its name in Arabic script for display.
 */
package com.obbeno.calender.islammuk.util;

public class IslamicCalenderUnil {
    public static String getIslamicMonthName(int num) {
        String islamicMonth = "";
        // Numbers 1 to 12 map to the month names from Muharram through Dhu al-Hijjah, in calendar
        // order. Any other value, such as 0 or 13, matches no case and gets the initial empty
        // string, so callers receive a blank label rather than an error.
        switch (num) {
            case 1: {
                islamicMonth = "محرم";
                break;
            }
            case 2: {
                islamicMonth = "صفر";
                break;
            }
            case 3: {
                islamicMonth = "ر بیع الاول";
                break;
            }
            case 4: {
                islamicMonth = "ر بیع الثانی";
                break;
            }
            case 5: {
                islamicMonth = "جمادی الاول";
                break;
            }
            case 6: {
                islamicMonth = "جمادی الثانی";
                break;
            }
            case 7: {
                islamicMonth = "رجب";
                break;
            }
            case 8: {
                islamicMonth = "شعبان";
                break;
            }
            case 9: {
                islamicMonth = "رمضان";
                break;
            }
            case 10: {
                islamicMonth = "شوال";
                break;
            }
            case 11: {
                islamicMonth = "ذوالقعدۃ";
                break;
            }
            case 12: {
                islamicMonth = "ذوالحجۃ";
                break;
            }
        }
        return islamicMonth;
    }
}
