/*
 * Gson model for one place of a nearby-search reply: its id, its name and a Geometry that nests a
 * Location with lat and lng. Reading a position takes getGeometry().getLocation().getLat(), and
 * each step can be null when the reply lacks that key.
 */
package com.obbeno.calender.islammuk.models.place;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One place of the nearby-search reply, with the location of its geometry.
 */
public class Result {

    @SerializedName("place_id")
    @Expose
    private String placeId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("geometry")
    @Expose
    private Geometry geometry;

    public String getPlaceId() {
        return placeId;
    }

    public String getName() {
        return name;
    }

    public Geometry getGeometry() {
        return geometry;
    }

    public static class Geometry {
        @SerializedName("location")
        @Expose
        private Location location;

        public Location getLocation() {
            return location;
        }
    }

    public static class Location {
        @SerializedName("lat")
        @Expose
        private Double lat;
        /**
         * Boxed Doubles, so a missing coordinate reads as null, and unboxing it into a double
         * throws NullPointerException.
         */
        @SerializedName("lng")
        @Expose
        private Double lng;

        public Double getLat() {
            return lat;
        }

        public Double getLng() {
            return lng;
        }
    }
}
