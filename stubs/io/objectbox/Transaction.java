// Stand-in for ObjectBox's Transaction: gathers the entities a cursor writes and hands them to
// the box on commit.

package io.objectbox;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Transaction {

    private static final int FLAG_FIRST = 1;
    private static final int FLAG_COMPLETE = 2;

    private final Box<?> box;
    private final Map<Long, Map<String, String>> written = new LinkedHashMap<>();
    private Map<String, String> values;

    Transaction(Box<?> box) {
        this.box = box;
    }

    // Property id 0 carries no value (a null string). A new entity (key 0) gets the next id.
    long collect(long key, int flags, int[] ids, Object[] values) {
        if ((flags & FLAG_FIRST) != 0) this.values = new HashMap<>();
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] != 0) this.values.put(box.propertyName(ids[i]), String.valueOf(values[i]));
        }
        if ((flags & FLAG_COMPLETE) == 0) return 0;
        long id = key != 0 ? key : box.nextId();
        written.put(id, this.values);
        this.values = null;
        return id;
    }

    void commit() {
        box.write(written);
    }
}
