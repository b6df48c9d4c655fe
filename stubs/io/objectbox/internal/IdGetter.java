// Stand-in for ObjectBox's id getter interface: reads the id of an entity.

package io.objectbox.internal;

public interface IdGetter<T> {

    long getId(T entity);
}
