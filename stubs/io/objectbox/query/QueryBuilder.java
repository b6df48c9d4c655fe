// Stand-in for ObjectBox's QueryBuilder: conditions and order of a query on a box.

package io.objectbox.query;

import java.util.Comparator;
import java.util.function.Predicate;

import io.objectbox.Box;
import io.objectbox.Property;

public class QueryBuilder<T> {

    private final Box<T> box;
    private Predicate<T> filter = entity -> true;
    private Comparator<T> order;

    public QueryBuilder(Box<T> box) {
        this.box = box;
    }

    // order by the property, descending, so the default account (true) comes first
    @SuppressWarnings("unchecked")
    public QueryBuilder<T> orderDesc(Property property) {
        Comparator<T> byProperty = (first, second) -> ((Comparable<Object>) property.get(second)).compareTo(property.get(first));
        order = order == null ? byProperty : order.thenComparing(byProperty);
        return this;
    }

    // the string property equals the value
    public QueryBuilder<T> equal(Property property, String value) {
        filter = filter.and(entity -> value.equals(property.get(entity)));
        return this;
    }

    public Query<T> build() {
        return new Query<>(box, filter, order);
    }
}
