/*
 * Receives today's and tomorrow's prayer data in one call, each wrapped in a Resource.
 */
package com.obbeno.calender.islammuk.interfaces;

import com.obbeno.calender.islammuk.models.PrayerData;
import com.obbeno.calender.islammuk.util.Resource;

public interface NamazDataCallBack {
    void OnNamzDataAvailable(Resource<PrayerData> todayPrayerData, Resource<PrayerData> tomorrowPrayerData);
}
