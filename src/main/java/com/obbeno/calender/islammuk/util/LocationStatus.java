/*
 * Three location availability states: enabled, disabled or not supported.
 */
package com.obbeno.calender.islammuk.util;

public enum LocationStatus {
    ENABLED, DISABLED, NOT_SUPPORTED
}
