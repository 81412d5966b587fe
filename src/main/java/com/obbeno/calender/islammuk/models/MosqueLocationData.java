/*
 * Maps one mosque row of mosque_location_table for Room, with one private field per column and
 * read-only getters. With no setters, Room builds each row through the constructor, whose
 * parameter names match the fields.
 */
package com.obbeno.calender.islammuk.models;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

/**
 * Room entity for one mosque. Fetched mosques carry the "lat,lng" they were fetched at in
 * TakenAt_Location; mosques the user pinned carry "SelfPinned".
 */
@Entity(tableName = "mosque_location_table")
public class MosqueLocationData {
    /**
     * The _id text key lets each id appear at most once in the table.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "_id")
    private String id;
    @NonNull
    @ColumnInfo(name = "Name")
    private String name;
    @NonNull
    @ColumnInfo(name = "FormattedAddress")
    private String formattedAddress;
    /**
     * Plain doubles, so a position can never be null in this model.
     */
    @ColumnInfo(name = "Lat")
    private double lat;
    @ColumnInfo(name = "Lng")
    private double lng;
    @NonNull
    @ColumnInfo(name = "TakenAt_Location")
    private String takenAtLocation;
    /**
     * ctratedAt is the field name Room sees, so the constructor parameter must keep the same
     * spelling.
     */
    @NonNull
    @ColumnInfo(name = "CreatedAt")
    private String ctratedAt;

    public MosqueLocationData(@NonNull String id, @NonNull String name, @NonNull String formattedAddress,
                              double lat, double lng, @NonNull String takenAtLocation, @NonNull String ctratedAt) {
        this.id = id;
        this.name = name;
        this.formattedAddress = formattedAddress;
        this.lat = lat;
        this.lng = lng;
        this.takenAtLocation = takenAtLocation;
        this.ctratedAt = ctratedAt;
    }

    @NonNull
    public String getId() {
        return id;
    }

    @NonNull
    public String getName() {
        return name;
    }

    @NonNull
    public String getFormattedAddress() {
        return formattedAddress;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    @NonNull
    public String getTakenAtLocation() {
        return takenAtLocation;
    }

    @NonNull
    public String getCtratedAt() {
        return ctratedAt;
    }
}
