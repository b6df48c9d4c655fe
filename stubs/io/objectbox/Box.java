// Stand-in for ObjectBox's Box: the stored entities of one class. The rows are kept in a
// java.util.Properties file ("<id>.<property name>" = value, and "lastId"), written again after
// every change; observers (the live data of queries) hear of each change.

package io.objectbox;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import io.objectbox.query.QueryBuilder;

public class Box<T> {

    private final BoxStore store;
    private final EntityInfo<T> entityInfo;
    private final File file;
    private final TreeMap<Long, Map<String, String>> rows = new TreeMap<>();
    private final List<Runnable> observers = new CopyOnWriteArrayList<>();
    private long lastId;

    /**
     * All stored rows are read into memory once, when the box is made, and getAll and every query
     * scan that copy, whereas ObjectBox reads its database as needed.
     */
    Box(BoxStore store, EntityInfo<T> entityInfo, File file) {
        this.store = store;
        this.entityInfo = entityInfo;
        this.file = file;
        if (!file.isFile()) return;
        Properties stored = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            stored.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (String key : stored.stringPropertyNames()) {
            if (key.equals("lastId")) {
                lastId = Long.parseLong(stored.getProperty(key));
            } else {
                int dot = key.indexOf('.');
                long id = Long.parseLong(key.substring(0, dot));
                Map<String, String> row = rows.get(id);
                if (row == null) {
                    row = new HashMap<>();
                    rows.put(id, row);
                }
                row.put(key.substring(dot + 1), stored.getProperty(key));
            }
        }
    }

    /**
     * Inserts the entity when its id is 0, otherwise replaces the row with its id.
     */
    public long put(T entity) {
        Transaction tx = new Transaction(this);
        long id = cursor(tx).put(entity);
        tx.commit();
        return id;
    }

    public void put(Collection<T> entities) {
        Transaction tx = new Transaction(this);
        Cursor<T> cursor = cursor(tx);
        for (T entity : entities) {
            cursor.put(entity);
        }
        tx.commit();
    }

    /**
     * All entities, by id.
     */
    public List<T> getAll() {
        List<T> entities = new ArrayList<>();
        for (Map.Entry<Long, Map<String, String>> row : rows.entrySet()) {
            entities.add(read(row.getKey(), row.getValue()));
        }
        return entities;
    }

    public long count() {
        return rows.size();
    }

    public void remove(T entity) {
        if (rows.remove(entityInfo.getIdGetter().getId(entity)) != null) changed();
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this);
    }

    // Runs the observer after every change.
    public void subscribe(Runnable observer) {
        observers.add(observer);
    }

    public void unsubscribe(Runnable observer) {
        observers.remove(observer);
    }

    String propertyName(int propertyId) {
        return store.propertyName(entityInfo.getEntityName(), propertyId);
    }

    long nextId() {
        return ++lastId;
    }

    void write(Map<Long, Map<String, String>> written) {
        rows.putAll(written);
        changed();
    }

    private Cursor<T> cursor(Transaction tx) {
        return entityInfo.getCursorFactory().createCursor(tx, store.nextCursor(), store);
    }

    // A new entity with the id and the stored values; a property without a value keeps the one
    // its constructor gives.
    private T read(long id, Map<String, String> row) {
        T entity;
        try {
            entity = entityInfo.getEntityClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        for (Property property : entityInfo.getAllProperties()) {
            String value = property.isId ? Long.toString(id) : row.get(propertyName(property.id));
            if (value != null) property.read(entity, value);
        }
        return entity;
    }

    private void changed() {
        Properties stored = new Properties();
        stored.setProperty("lastId", Long.toString(lastId));
        for (Map.Entry<Long, Map<String, String>> row : rows.entrySet()) {
            for (Map.Entry<String, String> value : row.getValue().entrySet()) {
                stored.setProperty(row.getKey() + "." + value.getKey(), value.getValue());
            }
        }
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            stored.store(out, null);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // Observers run at once, inside put or remove, on the thread that made the change;
        // ObjectBox delivers data changes to its observers asynchronously.
        for (Runnable observer : observers) {
            observer.run();
        }
    }
}
