/*
 * A Vector-backed list that serves as the child list of XmlNode trees, with split and join on a
 * delimiter string. It also offers static helpers to split text on a character, parse
 * comma-separated integers, and save or load a single byte record in a named RMS record store.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.rms.RecordStore;

public class ListStore {
    private Vector items = new Vector();

    public final Object get(int index) {
        return this.items.elementAt(index);
    }

    public final void insert(Object item, int index) {
        this.items.insertElementAt(item, index);
    }

    public final void setNodeField(Object value, int index, String fieldName) {
        XmlNode node = (XmlNode)this.items.elementAt(index);
        // Field names are compared with ==, so callers must pass these literal constants; any
        // other name changes nothing.
        if (fieldName == "name") {
            node.name = (String)value;
        } else if (fieldName == "attributes") {
            node.attributes = (Hashtable)value;
        } else if (fieldName == "contents") {
            node.contents = (ListStore)value;
        } else if (fieldName == "value") {
            node.value = (String)value;
        }

    }

    public final int size() {
        return this.items.size();
    }

    /**
     * Replaces the list contents and keeps empty pieces: "a,,b" split on "," gives "a", "", "b",
     * and an empty text gives one "" item.
     */
    final void split(String text, String delimiter) {
        this.items.removeAllElements();
        int start = 0;
        int delimiterLength = delimiter.length();

        int index;
        while((index = text.indexOf(delimiter, start)) != -1) {
            this.items.addElement(text.substring(start, index));
            start = index + delimiterLength;
        }

        this.items.addElement(text.substring(start));
    }

    /**
     * Delimiters go only between items: "a","b" with "," gives "a,b", and an empty list gives "".
     */
    final String join(String delimiter) {
        int i = 0;
        StringBuffer buffer = new StringBuffer();

        while(i < this.items.size()) {
            buffer.append(this.items.elementAt(i));
            ++i;
            if (i < this.items.size()) {
                buffer.append(delimiter);
            }
        }

        return buffer.toString();
    }

    /**
     * A trailing separator yields a final empty token: "1,2," gives "1", "2", "".
     */
    public static Vector splitString(String input, char separator) {
        Vector tokens = new Vector();
        int startPos = 0;

        for(int separatorPos = input.indexOf(separator, 0); separatorPos >= 0; separatorPos = input
                .indexOf(separator, startPos)) {
            tokens.addElement(input.substring(startPos, separatorPos));
            startPos = separatorPos + 1;
        }

        if (startPos >= 0) {
            tokens.addElement(input.substring(startPos));
        }

        return tokens;
    }

    public static int[] parseIntList(String input, char separator) {
        // Tokens are split on ','; each token has its spaces (char 32) removed, so " 3, 4" gives
        // [3, 4], while an empty token makes Integer.parseInt throw NumberFormatException.
        Vector tokens = splitString(input, ',');
        int[] result = new int[tokens.size()];

        for(int i = tokens.size() - 1; i >= 0; --i) {
            String token = (String)tokens.elementAt(i);

            // Drop spaces before parsing
            StringBuffer cleanToken = new StringBuffer();
            int length = token.length();

            for(int j = 0; j < length; ++j) {
                char c;
                if ((c = token.charAt(j)) != 32) {
                    cleanToken.append(c);
                }
            }

            result[i] = Integer.parseInt(cleanToken.toString());
        }

        return result;
    }

    public static boolean saveRecord(String recordName, byte[] data) {
        boolean success = false;
        RecordStore store = null;

        try {
            // The store holds one record with id 1: the first save adds it and later saves
            // overwrite it.
            if ((store = RecordStore.openRecordStore(recordName, true)).getNumRecords() == 0) {
                store.addRecord(data, 0, data.length);
            } else {
                store.setRecord(1, data, 0, data.length);
            }

            // Any exception leaves success false; the finally block closes the store either way.
            success = true;
        } catch (Exception ignored) {
        } finally {
            try {
                if (store != null) {
                    store.closeRecordStore();
                }
            } catch (Exception ignored) {
            }

        }

        return success;
    }

    public static byte[] loadRecord(String recordName) {
        byte[] result = null;
        RecordStore store = null;

        try {
            // The store is opened with create set to true, so loading a name never saved creates
            // an empty store and returns null.
            if ((store = RecordStore.openRecordStore(recordName, true)).getNumRecords() > 0) {
                result = store.getRecord(1);
            }
        } catch (Exception ignored) {
        } finally {
            try {
                if (store != null) {
                    store.closeRecordStore();
                }
            } catch (Exception ignored) {
            }
        }

        return result;
    }
}
