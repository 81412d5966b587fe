/*
 * Serves both as the Room row of sura_name_table and as the Gson object for one entry of a
 * surah-list reply, so an instance parsed from the web can be stored as it is. Each field carries
 * a Room column name and a JSON key, the constructor sets all six fields, and the getters read
 * them back.
 */
package com.obbeno.calender.islammuk.models;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One surah of the surah list: a Room entity and the Gson model of the web reply alike.
 */
@Entity(tableName = "sura_name_table")
public class SuraName {

    /**
     * number is the primary key, so the table holds at most one row per surah number.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "number")
    @SerializedName("number")
    @Expose
    private Integer number;
    /**
     * The column is named Name while the JSON key is name; the two mappings are set separately.
     */
    @NonNull
    @ColumnInfo(name = "Name")
    @SerializedName("name")
    @Expose
    private String name;
    @NonNull
    @ColumnInfo(name = "englishName")
    @SerializedName("englishName")
    @Expose
    private String englishName;
    @NonNull
    @ColumnInfo(name = "englishNameTranslation")
    @SerializedName("englishNameTranslation")
    @Expose
    private String englishNameTranslation;
    @NonNull
    @ColumnInfo(name = "numberOfAyahs")
    @SerializedName("numberOfAyahs")
    @Expose
    private Integer numberOfAyahs;
    @NonNull
    @ColumnInfo(name = "revelationType")
    @SerializedName("revelationType")
    @Expose
    private String revelationType;

    /**
     * Room uses this constructor and matches its parameter names to the fields.
     */
    public SuraName(@NonNull Integer number, @NonNull String name, @NonNull String englishName,
                    @NonNull String englishNameTranslation, @NonNull Integer numberOfAyahs,
                    @NonNull String revelationType) {
        this.number = number;
        this.name = name;
        this.englishName = englishName;
        this.englishNameTranslation = englishNameTranslation;
        this.numberOfAyahs = numberOfAyahs;
        this.revelationType = revelationType;
    }

    @NonNull
    public Integer getNumber() {
        return number;
    }

    @NonNull
    public String getName() {
        return name;
    }

    @NonNull
    public String getEnglishName() {
        return englishName;
    }

    @NonNull
    public String getEnglishNameTranslation() {
        return englishNameTranslation;
    }

    @NonNull
    public Integer getNumberOfAyahs() {
        return numberOfAyahs;
    }

    @NonNull
    public String getRevelationType() {
        return revelationType;
    }
}
