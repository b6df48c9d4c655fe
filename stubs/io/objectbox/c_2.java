// Stand-in for ObjectBox's EntityInfo interface: what the store needs to know of one entity class.

package io.objectbox;

public interface c_2<T> {

    // entity id
    int a();

    // entity class
    Class<T> b();

    // entity name
    String c();

    // all properties
    h[] d();

    // id getter
    io.objectbox.a.c_2<T> e();

    // cursor factory
    io.objectbox.a.b_2<T> f();
}
