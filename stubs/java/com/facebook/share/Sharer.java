/*
 * Stand-in for the Facebook SDK (not run here: its analytics and login servers cannot be had).
 * Only the members the game calls; what it is asked is kept where a run prints it and a test reads
 * it.
 */
package com.facebook.share;

public interface Sharer {
    final class Result {
    }
}
