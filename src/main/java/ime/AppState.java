/*
 * Keeps the chosen scheme name in one shared instance; it is null until a caller sets it.
 */
package ime;

/**
 * The double-pinyin scheme chosen last, whose key rows the scheme screen has written to the
 * database.
 */
public class AppState {
    public static final AppState instance = new AppState();

    public String shuangpinScheme;

    /**
     * No input of this version reads a double-pinyin scheme, so there is nothing to bring up to
     * date.
     */
    public void updateShuangpinScheme() {
    }
}
