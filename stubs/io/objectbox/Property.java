// Stand-in for ObjectBox's Property: one field of an entity, with the id the cursor writes it
// under. The store reads and sets the entity's field of the same name.

package io.objectbox;

import java.lang.reflect.Field;

public class Property {

    // as given to the model builder
    public final int id;

    final Class<?> type;
    final String name;
    final boolean isId;

    public Property(int ordinal, int id, Class<?> type, String name) {
        this(ordinal, id, type, name, false, name);
    }

    public Property(int ordinal, int id, Class<?> type, String name, boolean isId, String dbName) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.isId = isId;
    }

    /**
     * The value of this property in the entity.
     */
    public Object get(Object entity) {
        try {
            return field(entity).get(entity);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Sets this property from the text the store keeps: strings as they are, longs in decimal and
     * booleans as 0 or 1.
     */
    void read(Object entity, String stored) {
        Object value;
        if (type == String.class) value = stored;
        else if (type == long.class) value = Long.parseLong(stored);
        else if (type == boolean.class) value = Long.parseLong(stored) != 0;
        else throw new IllegalArgumentException("Unsupported property type " + type);
        try {
            field(entity).set(entity, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private Field field(Object entity) throws NoSuchFieldException {
        Field field = entity.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
