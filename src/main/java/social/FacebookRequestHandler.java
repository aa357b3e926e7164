package social;

/**
 * Handler of the Facebook requests of the game, created when the SDK starts.
 */
public class FacebookRequestHandler {
}
