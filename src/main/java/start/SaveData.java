package start;

import java.util.Hashtable;

/**
 * The text-key table: the game's words are pictures, and each key names the image that shows it.
 */
public final class SaveData {
    private Hashtable table;

    public SaveData(Hashtable table) {
        this.table = table;
    }

    /**
     * The resource path of the image that shows the text for key, or null for an unknown key.
     */
    public final String getString(String key) {
        // An unknown key gives null; the cast needs every value in the table to be a String.
        return (String) this.table.get(key);
    }
}
