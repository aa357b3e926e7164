package callback;

/**
 * The consent flow a request belongs to, by kind; the consent listeners carry it along.
 */
public class ConsentCallback {
    public final int kind;

    /**
     * The kind is only stored here; the listeners that carry it read it.
     */
    public ConsentCallback(int kind) {
        this.kind = kind;
    }
}
