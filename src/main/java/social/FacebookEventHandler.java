package social;

/**
 * Handler of the Facebook events of the game, created when the SDK starts.
 */
public class FacebookEventHandler {
}
