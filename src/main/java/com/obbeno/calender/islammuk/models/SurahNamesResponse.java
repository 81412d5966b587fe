/*
 * Gson parses a surah-list reply into this object. code and status keep the values sent, and the
 * data array becomes SuraName entries, which stay null when the reply has no data key.
 */
package com.obbeno.calender.islammuk.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the surah list reply.
 */
public class SurahNamesResponse {

    @SerializedName("code")
    @Expose
    private Integer code;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("data")
    @Expose
    private List<SuraName> suraName = null;

    public Integer getCode() {
        return code;
    }

    public String getStatus() {
        return status;
    }

    public List<SuraName> getSuraName() {
        return suraName;
    }
}
