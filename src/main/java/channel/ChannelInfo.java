package channel;

/**
 * The user's ids and channels, cached from what is stored.
 */
public class ChannelInfo {
    /**
     * An empty string means not known yet; the user-channel check waits while the channel is
     * empty.
     */
    public static String googleId = "";
    public static String userChannel = "";
    public static String subChannel = "";
    /** A stored country of this value is no country: the device's own is used instead. */
    public static final String excludedCountry = "unknown";
}
