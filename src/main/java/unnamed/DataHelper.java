package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The game's record in a MIDP record store: the level and score, two ints. cachedData is the
 * record last read from or written to the store, null before.
 */
public final class DataHelper {

    private static final String STORE = "catch";
    private static final int SIZE = 8;

    static byte[] cachedData;

    private DataHelper() {
    }

    /**
     * Whether data is a whole record.
     */
    static boolean verify(byte[] data) {
        return data != null && data.length == SIZE;
    }

    /**
     * Reads the record, or writes a new one (level 0, score 0) where the store has none.
     */
    static byte[] load() {
        try {
            RecordStore store = RecordStore.openRecordStore(STORE, true);
            byte[] data = store.getNumRecords() > 0 ? store.getRecord(1) : null;
            store.closeRecordStore();
            if (data == null)
                return write(new byte[SIZE]);
            cachedData = data;
            return data;
        } catch (RecordStoreException e) {
            e.printStackTrace();
            return new byte[SIZE];
        }
    }

    /**
     * Puts the current level and score into the game's record and writes it.
     */
    static void commit() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            out.writeInt(CatchScreen.level);
            out.writeInt(CatchScreen.score);
            Session.game.data = write(bytes.toByteArray());
        } catch (IOException | RecordStoreException e) {
            e.printStackTrace();
        }
    }

    private static byte[] write(byte[] data) throws RecordStoreException {
        RecordStore store = RecordStore.openRecordStore(STORE, true);
        if (store.getNumRecords() > 0)
            store.setRecord(1, data, 0, data.length);
        else
            store.addRecord(data, 0, data.length);
        store.closeRecordStore();
        cachedData = data;
        return data;
    }
}
