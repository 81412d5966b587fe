/*
 * An immutable holder set once by its constructor, with no parsing; the date stays whatever text
 * the caller passed in.
 */
package com.obbeno.calender.islammuk.models;

/**
 * An Islamic event with its title, description and date text.
 */
public class Event {
    private String eventTitle;
    private String eventDescription;
    private String eventDate;

    public Event(String eventTitle, String eventDescription, String eventDate) {
        this.eventTitle = eventTitle;
        this.eventDescription = eventDescription;
        this.eventDate = eventDate;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public String getEventDate() {
        return eventDate;
    }
}
