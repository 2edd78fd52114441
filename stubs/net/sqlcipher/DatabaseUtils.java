/*
 * Stand-in for SQLCipher's net.sqlcipher.DatabaseUtils, whose native library cannot load on this
 * JVM: just the InsertHelper members that the app calls, each handed on to
 * android.database.DatabaseUtils.InsertHelper.
 */
package net.sqlcipher;

import android.content.ContentValues;

import net.sqlcipher.database.SQLiteDatabase;

public class DatabaseUtils {

    public static class InsertHelper {

        private final android.database.DatabaseUtils.InsertHelper delegate;

        public InsertHelper(SQLiteDatabase db, String tableName) {
            delegate = new android.database.DatabaseUtils.InsertHelper(db.delegate, tableName);
        }

        public long replace(ContentValues values) {
            return delegate.replace(values);
        }

        public void close() {
            delegate.close();
        }
    }
}
