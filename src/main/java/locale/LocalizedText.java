package locale;

/**
 * Texts of the game's prompts, in English; SdkInitializer.init2 replaces them for the device
 * language.
 */
public class LocalizedText {
    /**
     * Read whenever a dialog is built, so a text replaced before a dialog shows is used by that
     * dialog.
     */
    public static String hintTitle = "Hint";
    public static String promptTitle = "Prompt";
    public static String upgradeMessage = "New version available, please upgrade!";
    public static String okText = "OK";
    public static String updateMessage = "The new version is more exciting, please update!";
}
