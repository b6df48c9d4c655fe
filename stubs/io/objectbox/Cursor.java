// Stand-in for ObjectBox's Cursor: the entity's own cursor (a subclass) writes an entity by
// handing its values, by property id, to the collect calls; they go into the cursor's transaction.

package io.objectbox;

public abstract class Cursor<T> {

    private final Transaction tx;

    // the number of this cursor, passed back in the collect calls
    protected final long cursor;

    protected Cursor(Transaction tx, long cursor, EntityInfo<T> entityInfo, BoxStore boxStore) {
        this.tx = tx;
        this.cursor = cursor;
    }

    // stores the entity, returns its id
    public abstract long put(T entity);

    protected abstract long getId(T entity);

    // Up to four string values. Flag 1 starts an entity, flag 2 completes it and returns its id.
    protected long collect400000(long cursor, long keyIfComplete, int flags,
                                 int id1, String value1, int id2, String value2,
                                 int id3, String value3, int id4, String value4) {
        return tx.collect(keyIfComplete, flags,
                new int[]{id1, id2, id3, id4},
                new Object[]{value1, value2, value3, value4});
    }

    // Up to four long (or boolean as 0/1) values, as collect400000.
    protected long collect004000(long cursor, long keyIfComplete, int flags,
                                 int id1, long value1, int id2, long value2,
                                 int id3, long value3, int id4, long value4) {
        return tx.collect(keyIfComplete, flags,
                new int[]{id1, id2, id3, id4},
                new Object[]{value1, value2, value3, value4});
    }
}
