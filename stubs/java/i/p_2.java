/*
 * Stand-in for an ad SDK's renamed task owner (not served here): only the members the game's code names, doing
 * nothing; no ad or analytics service is reached.
 */
package i;

public class p_2 {
    public void a() {
    }
}
