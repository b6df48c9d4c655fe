// Stand-in for ObjectBox's ModelBuilder: writes the model of the entities into bytes. This store
// keeps from it the name of each property id ("<entity>.<property id>" = property name), which
// names the values in its files; uids, flags, types and the last ids are not needed here.

package io.objectbox;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Properties;

public class f {

    private final Properties model = new Properties();

    // last entity id
    public void a(int id, long uid) {
    }

    // last index id
    public void b(int id, long uid) {
    }

    // last relation id
    public void c(int id, long uid) {
    }

    // starts an entity
    public a_2 a(String name) {
        return new a_2(name);
    }

    // the model as bytes
    public byte[] a() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            model.store(out, null);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    // Stand-in for the model builder's EntityBuilder
    public final class a_2 {

        private final String entityName;

        a_2(String entityName) {
            this.entityName = entityName;
        }

        // entity id
        public a_2 a(int id, long uid) {
            return this;
        }

        // last property id
        public a_2 b(int id, long uid) {
            return this;
        }

        // flags
        public void a(int flags) {
        }

        // starts a property
        public PropertyBuilder a(String name, int type) {
            return new PropertyBuilder(name);
        }

        // entity done
        public f b() {
            return f.this;
        }

        public final class PropertyBuilder {

            private final String propertyName;

            PropertyBuilder(String propertyName) {
                this.propertyName = propertyName;
            }

            // property id
            public PropertyBuilder a(int id, long uid) {
                model.setProperty(entityName + "." + id, propertyName);
                return this;
            }

            // flags
            public void a(int flags) {
            }
        }
    }
}
