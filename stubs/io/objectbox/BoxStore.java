// Stand-in for ObjectBox's BoxStore: holds one Box per entity class, each kept in a file of the
// store's directory.

package io.objectbox;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class BoxStore {

    private final File directory;
    private final Properties model = new Properties();
    private final Map<Class<?>, EntityInfo<?>> entities = new HashMap<>();
    private final Map<Class<?>, Box<?>> boxes = new HashMap<>();
    private long lastCursor;

    BoxStore(BoxStoreBuilder builder) {
        directory = builder.directory;
        try {
            model.load(new ByteArrayInputStream(builder.model));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (EntityInfo<?> entityInfo : builder.entities) {
            entities.put(entityInfo.getEntityClass(), entityInfo);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> Box<T> boxFor(Class<T> entityClass) {
        Box<T> box = (Box<T>) boxes.get(entityClass);
        if (box == null) {
            EntityInfo<T> entityInfo = (EntityInfo<T>) entities.get(entityClass);
            if (entityInfo == null) throw new IllegalArgumentException(entityClass + " is not an entity of this store");
            // Each entity class gets its own properties file here, whereas ObjectBox keeps all
            // boxes in one database in the store's directory.
            box = new Box<>(this, entityInfo, new File(directory, entityInfo.getEntityName() + ".properties"));
            boxes.put(entityClass, box);
        }
        return box;
    }

    // The name the model gives a property of an entity.
    String propertyName(String entityName, int propertyId) {
        String name = model.getProperty(entityName + "." + propertyId);
        if (name == null) throw new IllegalStateException("Property " + propertyId + " of " + entityName + " is not in the model");
        return name;
    }

    // A number for each new cursor.
    long nextCursor() {
        return ++lastCursor;
    }
}
