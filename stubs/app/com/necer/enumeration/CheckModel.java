package com.necer.enumeration;

/**
 * Stand-in (calendar library not served): how days are checked. The calendar checks one day.
 */
public enum CheckModel {
    SINGLE_DEFAULT_UNCHECKED
}
