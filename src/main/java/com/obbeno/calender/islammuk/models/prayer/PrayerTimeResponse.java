/*
 * Plain data holder for a prayer-time API reply: Gson fills the numeric code, the status text and
 * the list under the JSON key "data", which the class exposes as prayerTime. The constructors,
 * getters and setters only copy references.
 */
package com.obbeno.calender.islammuk.models.prayer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PrayerTimeResponse {

    @SerializedName("code")
    @Expose
    private Integer code;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Stays null when the reply has no "data" key, so callers must check it before iterating.
     */
    @SerializedName("data")
    @Expose
    private List<PrayerTime> prayerTime = null;


    public PrayerTimeResponse() {
    }

    public PrayerTimeResponse(Integer code, String status, List<PrayerTime> prayerTime) {
        super();
        this.code = code;
        this.status = status;
        this.prayerTime = prayerTime;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<PrayerTime> getPrayerTime() {
        return prayerTime;
    }

    public void setPrayerTime(List<PrayerTime> prayerTime) {
        this.prayerTime = prayerTime;
    }

}
