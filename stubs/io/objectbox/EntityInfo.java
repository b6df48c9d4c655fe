// Stand-in for ObjectBox's EntityInfo interface: what the store needs to know of one entity class.

package io.objectbox;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public interface EntityInfo<T> {

    int getEntityId();

    Class<T> getEntityClass();

    String getEntityName();

    Property[] getAllProperties();

    IdGetter<T> getIdGetter();

    CursorFactory<T> getCursorFactory();
}
