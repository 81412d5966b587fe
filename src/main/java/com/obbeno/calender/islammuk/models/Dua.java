package com.obbeno.calender.islammuk.models;

/**
 * One row of the dua table: the Arabic dua and its English meaning, which is shown as its title.
 */
public class Dua {
    private int id;
    private boolean fav;
    private String groupId;
    private String arabic;
    private String title;

    public Dua(boolean fav, String groupId, String arabic, String title, int id) {
        this.fav = fav;
        this.groupId = groupId;
        this.arabic = arabic;
        this.title = title;
        this.id = id;
    }

    public String getArabic() {
        return arabic;
    }

    public String getTitle() {
        return title;
    }
}
