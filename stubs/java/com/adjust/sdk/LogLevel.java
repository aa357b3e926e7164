/*
 * Stand-in for Adjust (not served; its server cannot be had): the config it is started with and
 * the events it is asked to track are kept and printed. A test may hand the config's listener an
 * attribution.
 */
package com.adjust.sdk;

public enum LogLevel {
    VERBOSE, DEBUG, INFO, WARN, ERROR, ASSERT, SUPPRESS
}
