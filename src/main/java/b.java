import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Preferences kept in a record store of the phone: text values by key, all written together as
 * one record that holds their count and then each key and value.
 */
public final class b {
    private String storeName;
    private Hashtable values;

    /**
     * Opens the record store of the given name, creating it if needed, and reads its values.
     */
    public b(String storeName) throws RecordStoreException {
        this.storeName = storeName;
        this.values = new Hashtable();
        RecordStore store = RecordStore.openRecordStore(storeName, true);
        try {
            int recordId = firstRecordId(store);
            if (recordId != 0) {
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(recordId)));
                for (int count = in.readInt(); count > 0; count--) {
                    values.put(in.readUTF(), in.readUTF());
                }
            }
        } catch (IOException ioe) {
            throw new RecordStoreException(ioe.toString());
        } finally {
            store.closeRecordStore();
        }
    }

    /**
     * Returns the stored number, or defaultValue when there is none.
     */
    public int a(String key, int defaultValue) {
        String value = (String) values.get(key);
        if (value != null) {
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException nfe) {
            }
        }
        return defaultValue;
    }

    /**
     * Returns the stored text, or defaultValue when there is none.
     */
    public String a(String key, String defaultValue) {
        String value = (String) values.get(key);
        return (value != null) ? value : defaultValue;
    }

    public void a_4(String key, int value) {
        values.put(key, Integer.toString(value));
    }

    public void a_3(String key, String value) {
        values.put(key, value);
    }

    /**
     * Writes every value to the record store.
     */
    public void a() throws RecordStoreException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            out.writeInt(values.size());
            for (Enumeration keys = values.keys(); keys.hasMoreElements();) {
                String key = (String) keys.nextElement();
                out.writeUTF(key);
                out.writeUTF((String) values.get(key));
            }
        } catch (IOException ioe) {
            throw new RecordStoreException(ioe.toString());
        }
        byte[] record = bytes.toByteArray();
        RecordStore store = RecordStore.openRecordStore(storeName, true);
        try {
            int recordId = firstRecordId(store);
            if (recordId != 0) {
                store.setRecord(recordId, record, 0, record.length);
            } else {
                store.addRecord(record, 0, record.length);
            }
        } finally {
            store.closeRecordStore();
        }
    }

    // Id of the record that holds the values, or 0 when the store has none yet
    private static int firstRecordId(RecordStore store) throws RecordStoreException {
        RecordEnumeration records = store.enumerateRecords(null, null, false);
        int recordId = records.hasNextElement() ? records.nextRecordId() : 0;
        records.destroy();
        return recordId;
    }
}
