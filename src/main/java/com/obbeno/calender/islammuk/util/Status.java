/*
 * Nested enum of three outcomes: success, error or still loading.
 */
package com.obbeno.calender.islammuk.util;

public class Status {
    public enum status {SUCCESS, ERROR, LOADING}
}
