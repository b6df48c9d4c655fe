// Stand-in for ObjectBox's ModelBuilder: writes the model of the entities into bytes. This store
// keeps from it the name of each property id ("<entity>.<property id>" = property name), which
// names the values in its files; uids, flags, types and the last ids are not needed here.

package io.objectbox;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Properties;

public class ModelBuilder {

    private final Properties model = new Properties();

    public void lastEntityId(int id, long uid) {
    }

    public void lastIndexId(int id, long uid) {
    }

    public void lastRelationId(int id, long uid) {
    }

    public EntityBuilder entity(String name) {
        return new EntityBuilder(name);
    }

    public byte[] build() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            model.store(out, null);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    public final class EntityBuilder {

        private final String entityName;

        EntityBuilder(String entityName) {
            this.entityName = entityName;
        }

        public EntityBuilder id(int id, long uid) {
            return this;
        }

        public EntityBuilder lastPropertyId(int id, long uid) {
            return this;
        }

        public void flags(int flags) {
        }

        public PropertyBuilder property(String name, int type) {
            return new PropertyBuilder(name);
        }

        public ModelBuilder entityDone() {
            return ModelBuilder.this;
        }

        public final class PropertyBuilder {

            private final String propertyName;

            PropertyBuilder(String propertyName) {
                this.propertyName = propertyName;
            }

            public PropertyBuilder id(int id, long uid) {
                model.setProperty(entityName + "." + id, propertyName);
                return this;
            }

            public void flags(int flags) {
            }
        }
    }
}
