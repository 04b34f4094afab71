package unnamed;

import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The player's progress, one state per level reached, kept in a record store across runs; also
 * reads the text-key table shipped in the jar.
 */
public final class LevelData {
    private static final String STORE_NAME = "levels";
    private int[] levels;

    public LevelData() {
        byte[] record = ListStore.loadRecord(STORE_NAME);
        // a new game has reached level 1 only
        this.levels = record == null ? new int[]{0} : ListStore.parseIntList(new String(record), ',');
    }

    public final int[] getLevels() {
        return this.levels;
    }

    /**
     * Sets a level's state; a level past the list extends it, levels between getting state 0.
     */
    public final void setLevelState(int level, int state) {
        // Levels count from 1. For example, a list of 2 with level 4 grows to 4 entries, and level
        // 3 gets 0.
        if (level > this.levels.length) {
            int[] reached = new int[level];
            System.arraycopy(this.levels, 0, reached, 0, this.levels.length);
            this.levels = reached;
        }
        // level must be at least 1.
        this.levels[level - 1] = state;
        // Every change is written at once.
        save();
    }

    public final void reset() {
        this.levels = new int[]{0};
        save();
    }

    /**
     * Writes the whole list each time. For example, {2,1,0} is stored as "2,1,0".
     */
    private void save() {
        ListStore list = new ListStore();
        for (int i = 0; i < this.levels.length; ++i) {
            list.insert(String.valueOf(this.levels[i]), i);
        }
        ListStore.saveRecord(STORE_NAME, list.join(",").getBytes());
    }

    /**
     * The text-key table: each "key=path" line of /texts.txt names the image that shows a text.
     */
    public final Hashtable getTexts() {
        Hashtable table = new Hashtable();
        StringBuffer text = new StringBuffer();
        try {
            InputStream stream = getClass().getResourceAsStream("/texts.txt");
            int c;
            // Each byte becomes one char, so the file is read as single-byte text.
            while ((c = stream.read()) != -1) {
                text.append((char) c);
            }
            stream.close();
        } catch (Exception ex) {
        }

        // If reading fails, whatever was read before the failure is still parsed.
        Vector lines = ListStore.splitString(text.toString(), '\n');
        for (int i = 0; i < lines.size(); ++i) {
            String line = (String) lines.elementAt(i);
            int equals = line.indexOf('=');
            // Lines with no '=' or that start with it are skipped. A later duplicate key replaces
            // the earlier one, and trim also removes a trailing \r.
            if (equals > 0) {
                table.put(line.substring(0, equals).trim(), line.substring(equals + 1).trim());
            }
        }
        return table;
    }
}
