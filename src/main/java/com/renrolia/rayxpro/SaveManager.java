/*
 * Persists the language index in the record store named RXDS. save deletes and recreates the
 * store, then adds one 4-byte record whose first byte is the index. load reads the last record's
 * first byte back into RayXProCanvas.languageIndex and sets loaded. Errors are swallowed, and a
 * store that is empty or can't be read is deleted.
 */
package com.renrolia.rayxpro;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class SaveManager {
    private static RecordStore recordStore = null;
    static boolean loaded = false;
    static byte[] savedData;

    static void load() {
        byte[] data = readRecord("RXDS");
        if (data != null) {
            savedData = new byte[4];
            RayXProCanvas.languageIndex = data[0];
            loaded = true;
        }
    }

    /**
     * Returns true both after deleting and when a RecordStoreException is thrown; any other
     * exception gives false.
     */
    private static boolean deleteStore(String name) {
        boolean deleted;
        recordStore = null;

        try {
            if ((recordStore = RecordStore.openRecordStore(name, true)) != null) {
                // An open store can not be deleted, so it is closed first.
                recordStore.closeRecordStore();
                RecordStore.deleteRecordStore(name);
                recordStore = null;
            }

            deleted = true;
        } catch (RecordStoreException e) {
            return true;
        } catch (Exception e) {
            deleted = false;
        }

        return deleted;
    }

    static void save() {
        try {
            savedData = new byte[4];
            savedData[0] = (byte)RayXProCanvas.languageIndex;
            // Deleting first leaves the recreated store holding a single record with ID 1.
            if (deleteStore("RXDS")) {
                recordStore = null;

                try {
                    // Record IDs start at 1, so this check passes for any store that opens.
                    if ((recordStore = RecordStore.openRecordStore("RXDS", true)).getNextRecordID() >= 1) {
                        recordStore.addRecord(savedData);
                        recordStore.closeRecordStore();
                    }
                } catch (Exception e) {
                    // A failed write removes the store again, so load later finds no store.
                    deleteStore("RXDS");
                }
            }

            loaded = true;
        } catch (Exception e) {
        }
        // savedData serves only as the write buffer and is dropped after each save.
        savedData = null;
    }

    // returns the last record of the store, or null if it is empty or unreadable
    private static byte[] readRecord(String name) {
        byte[] data = null;
        recordStore = null;

        try {
            int count;
            // The store is opened without creating it, so a missing store throws and ends in the
            // catch.
            if ((count = (recordStore = RecordStore.openRecordStore(name, false)).getNumRecords()) == 0) {
                recordStore.closeRecordStore();
                deleteStore(name);
            } else {
                byte[] record = null;

                // Reads IDs 1 through count and keeps the last record; a store written by save has
                // only ID 1, and a missing ID throws, which deletes the store.
                for (int i = 0; i < count; ++i) {
                    record = recordStore.getRecord(i + 1);
                }

                recordStore.closeRecordStore();
                data = record;
            }
        } catch (Exception e) {
            deleteStore(name);
        }

        return data;
    }
}
