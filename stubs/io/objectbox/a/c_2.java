// Stand-in for ObjectBox's id getter interface: reads the id of an entity.

package io.objectbox.a;

public interface c_2<T> {

    long a(T entity);
}
