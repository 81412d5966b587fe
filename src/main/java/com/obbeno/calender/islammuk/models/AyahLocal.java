/*
 * Room entity for ayah_sura_table, with one row per ayah keyed by number. The constructor sets all
 * twelve fields, and each field has a plain getter and setter. Every field maps to a column of the
 * same name and is marked non-null. The row holds text in three columns (text, textEn, textUr),
 * position values (numberInSurah, surahNumber, juz, manzil, page, ruku, hizbQuarter) and a sajda
 * flag.
 */
package com.obbeno.calender.islammuk.models;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(tableName = "ayah_sura_table")
public class AyahLocal {

    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "number")
    private Integer number;
    /**
     * Because the field is marked NonNull, Room declares the column NOT NULL, so an object holding
     * null here fails when it is inserted, even though the setter does not check.
     */
    @NonNull
    @ColumnInfo(name = "text")
    private String text;
    @NonNull
    @ColumnInfo(name = "textEn")
    private String textEn;
    @NonNull
    @ColumnInfo(name = "textUr")
    private String textUr;
    @NonNull
    @ColumnInfo(name = "numberInSurah")
    private Integer numberInSurah;
    @NonNull
    @ColumnInfo(name = "surahNumber")
    private Integer surahNumber;
    @NonNull
    @ColumnInfo(name = "juz")
    private Integer juz;
    @NonNull
    @ColumnInfo(name = "manzil")
    private Integer manzil;
    @NonNull
    @ColumnInfo(name = "page")
    private Integer page;
    @NonNull
    @ColumnInfo(name = "ruku")
    private Integer ruku;
    @NonNull
    @ColumnInfo(name = "hizbQuarter")
    private Integer hizbQuarter;
    /**
     * sajda is a boxed Boolean, which Room stores in an integer column.
     */
    @NonNull
    @ColumnInfo(name = "sajda")
    private Boolean sajda;

    /**
     * The class has no no-argument constructor, so Room builds rows read from the table through
     * this one; it matches parameters to fields by name, so parameter and field names must stay
     * the same.
     */
    public AyahLocal(@NonNull Integer number,
                     @NonNull String text,
                     @NonNull String textEn,
                     @NonNull String textUr,
                     @NonNull Integer numberInSurah,
                     @NonNull Integer surahNumber,
                     @NonNull Integer juz,
                     @NonNull Integer manzil,
                     @NonNull Integer page,
                     @NonNull Integer ruku,
                     @NonNull Integer hizbQuarter,
                     @NonNull Boolean sajda) {
        this.number = number;
        this.text = text;
        this.textEn = textEn;
        this.textUr = textUr;
        this.numberInSurah = numberInSurah;
        this.surahNumber = surahNumber;
        this.juz = juz;
        this.manzil = manzil;
        this.page = page;
        this.ruku = ruku;
        this.hizbQuarter = hizbQuarter;
        this.sajda = sajda;
    }

    @NonNull
    public Integer getNumber() {
        return number;
    }

    public void setNumber(@NonNull Integer number) {
        this.number = number;
    }

    @NonNull
    public String getText() {
        return text;
    }

    public void setText(@NonNull String text) {
        this.text = text;
    }

    @NonNull
    public String getTextEn() {
        return textEn;
    }

    public void setTextEn(@NonNull String textEn) {
        this.textEn = textEn;
    }

    @NonNull
    public String getTextUr() {
        return textUr;
    }

    public void setTextUr(@NonNull String textUr) {
        this.textUr = textUr;
    }

    @NonNull
    public Integer getNumberInSurah() {
        return numberInSurah;
    }

    public void setNumberInSurah(@NonNull Integer numberInSurah) {
        this.numberInSurah = numberInSurah;
    }

    @NonNull
    public Integer getSurahNumber() {
        return surahNumber;
    }

    public void setSurahNumber(@NonNull Integer surahNumber) {
        this.surahNumber = surahNumber;
    }

    @NonNull
    public Integer getJuz() {
        return juz;
    }

    public void setJuz(@NonNull Integer juz) {
        this.juz = juz;
    }

    @NonNull
    public Integer getManzil() {
        return manzil;
    }

    public void setManzil(@NonNull Integer manzil) {
        this.manzil = manzil;
    }

    @NonNull
    public Integer getPage() {
        return page;
    }

    public void setPage(@NonNull Integer page) {
        this.page = page;
    }

    @NonNull
    public Integer getRuku() {
        return ruku;
    }

    public void setRuku(@NonNull Integer ruku) {
        this.ruku = ruku;
    }

    @NonNull
    public Integer getHizbQuarter() {
        return hizbQuarter;
    }

    public void setHizbQuarter(@NonNull Integer hizbQuarter) {
        this.hizbQuarter = hizbQuarter;
    }

    @NonNull
    public Boolean getSajda() {
        return sajda;
    }

    public void setSajda(@NonNull Boolean sajda) {
        this.sajda = sajda;
    }
}
