/*
 * Holds a single title string, SoratTitle, which is set in the constructor and can be replaced
 * through its setter.
 */
package com.obbeno.calender.islammuk.models;

public class Quran {
    private String SoratTitle;

    public Quran(String soratTitle) {
        this.SoratTitle = soratTitle;
    }

    public String getSoratTitle() {
        return SoratTitle;
    }

    public void setSoratTitle(String soratTitle) {
        SoratTitle = soratTitle;
    }
}
