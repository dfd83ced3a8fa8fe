package com.necer.enumeration;

/**
 * Stand-in (calendar library not served): what changed the selected day, a tap or a call.
 */
public enum DateChangeBehavior {
    CLICK,
    API
}
