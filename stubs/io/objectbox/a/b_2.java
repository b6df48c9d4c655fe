// Stand-in for ObjectBox's cursor factory interface: makes the entity's cursor for a transaction.

package io.objectbox.a;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public interface b_2<T> {

    Cursor<T> a(Transaction tx, long cursor, BoxStore boxStore);
}
