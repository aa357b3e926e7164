/*
 * Stand-in for the TikTok SDK (not served; its server cannot be had): events are built as the
 * game builds them and kept, once the SDK is started, in tiktoksdk.EventTracker.appEventLogger.
 */
package tiktokevents;

public enum EventCurrency {
    USD
}
