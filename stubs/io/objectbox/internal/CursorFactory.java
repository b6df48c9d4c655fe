// Stand-in for ObjectBox's cursor factory interface: makes the entity's cursor for a transaction.

package io.objectbox.internal;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public interface CursorFactory<T> {

    Cursor<T> createCursor(Transaction tx, long cursor, BoxStore boxStore);
}
