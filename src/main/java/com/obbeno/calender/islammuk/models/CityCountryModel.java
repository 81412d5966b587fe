package com.obbeno.calender.islammuk.models;

/**
 * A location name split into its city and country code.
 */
public class CityCountryModel {
    private String city;
    private String country;

    public CityCountryModel(String city, String country) {
        this.city = city;
        this.country = country;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }
}
