// Stand-in for ObjectBox's Query: finds the box's entities that meet the conditions, in order.

package io.objectbox.query;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import io.objectbox.Box;

public class Query<T> {

    private final Box<T> box;
    private final Predicate<T> filter;
    private final Comparator<T> order;

    Query(Box<T> box, Predicate<T> filter, Comparator<T> order) {
        this.box = box;
        this.filter = filter;
        this.order = order;
    }

    public List<T> find() {
        List<T> found = new ArrayList<>();
        for (T entity : box.getAll()) {
            if (filter.test(entity)) found.add(entity);
        }
        if (order != null) Collections.sort(found, order);
        return found;
    }

    public long count() {
        return find().size();
    }

    // Runs the observer after every change to the box.
    public void subscribe(Runnable observer) {
        box.subscribe(observer);
    }

    public void unsubscribe(Runnable observer) {
        box.unsubscribe(observer);
    }
}
