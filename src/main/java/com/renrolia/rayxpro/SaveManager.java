package com.renrolia.rayxpro;

import javax.microedition.e.b;
import javax.microedition.e.c;

public final class SaveManager {
    private static b recordStore = null;
    static boolean loaded = false;
    static byte[] savedData;

    static void load() {
        // Only byte 0 is used, as the language index. loaded stays false when the store is absent
        // or empty.
        byte[] data = readRecord("RXDS");
        if (data != null) {
            savedData = new byte[4];
            RayXProCanvas.languageIndex = data[0];
            loaded = true;
        }
    }

    /**
     * Returns true both after deleting and when a c exception is thrown; any other exception gives
     * false.
     */
    private static boolean deleteStore(String name) {
        boolean deleted;
        recordStore = null;

        try {
            if ((recordStore = b.a(name, true)) != null) {
                // An open store can not be deleted, so it is closed first.
                recordStore.a();
                b.a(name);
                recordStore = null;
            }

            deleted = true;
        } catch (c e) {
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
            // Saving replaces the whole store: it deletes it, reopens it with creation allowed,
            // then adds the four-byte record. A failed write deletes the store again.
            if (deleteStore("RXDS")) {
                recordStore = null;

                try {
                    if ((recordStore = b.a("RXDS", true)).c() >= 1) {
                        recordStore.a(savedData);
                        recordStore.a();
                    }
                } catch (Exception e) {
                    deleteStore("RXDS");
                }
            }

            loaded = true;
        } catch (Exception e) {
        }
        savedData = null;
    }

    // returns the last record of the store, or null if it is empty or unreadable
    private static byte[] readRecord(String name) {
        byte[] data = null;
        recordStore = null;

        try {
            int count;
            // An empty store is deleted, and any failure deletes it too, so an unreadable store is
            // discarded and null is returned.
            if ((count = (recordStore = b.a(name, false)).b()) == 0) {
                recordStore.a();
                deleteStore(name);
            } else {
                byte[] record = null;

                for (int i = 0; i < count; ++i) {
                    // Record ids are taken as 1 to count.
                    record = recordStore.a(i + 1);
                }

                recordStore.a();
                data = record;
            }
        } catch (Exception e) {
            deleteStore(name);
        }

        return data;
    }
}
