/*
 * Gson turns a reply for one surah into a list of SurahDatum, one per edition asked for, each
 * holding its Edition and its Ayah list. A language's text can be found by matching
 * getEdition().getLanguage() and then reading getText() of each Ayah in order. Any level can be
 * null when its key is missing from the reply, since fields Gson does not set keep their defaults.
 */
package com.obbeno.calender.islammuk.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of one surah asked for in several editions: one SurahDatum per edition.
 */
public class SurahResponse {

    @SerializedName("code")
    @Expose
    private Integer code;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("data")
    @Expose
    private List<SurahDatum> surahData = null;

    public Integer getCode() {
        return code;
    }

    public String getStatus() {
        return status;
    }

    public List<SurahDatum> getSurahData() {
        return surahData;
    }

    public static class SurahDatum {
        @SerializedName("ayahs")
        @Expose
        private List<Ayah> ayahs = null;
        @SerializedName("edition")
        @Expose
        private Edition edition;

        public List<Ayah> getAyahs() {
            return ayahs;
        }

        public Edition getEdition() {
            return edition;
        }
    }

    public static class Edition {
        @SerializedName("language")
        @Expose
        private String language;

        public String getLanguage() {
            return language;
        }
    }

    /**
     * Boxed types let a missing key read as null instead of 0 or false.
     */
    public static class Ayah {
        @SerializedName("number")
        @Expose
        private Integer number;
        /**
         * The text is in the language of the enclosing SurahDatum's edition.
         */
        @SerializedName("text")
        @Expose
        private String text;
        @SerializedName("numberInSurah")
        @Expose
        private Integer numberInSurah;
        @SerializedName("juz")
        @Expose
        private Integer juz;
        @SerializedName("manzil")
        @Expose
        private Integer manzil;
        @SerializedName("page")
        @Expose
        private Integer page;
        @SerializedName("ruku")
        @Expose
        private Integer ruku;
        @SerializedName("hizbQuarter")
        @Expose
        private Integer hizbQuarter;
        @SerializedName("sajda")
        @Expose
        private Boolean sajda;

        public Integer getNumber() {
            return number;
        }

        public String getText() {
            return text;
        }

        public Integer getNumberInSurah() {
            return numberInSurah;
        }

        public Integer getJuz() {
            return juz;
        }

        public Integer getManzil() {
            return manzil;
        }

        public Integer getPage() {
            return page;
        }

        public Integer getRuku() {
            return ruku;
        }

        public Integer getHizbQuarter() {
            return hizbQuarter;
        }

        public Boolean getSajda() {
            return sajda;
        }
    }
}
