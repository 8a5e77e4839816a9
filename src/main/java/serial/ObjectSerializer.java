/*
 * Turns objects into bytes through a class-keyed table of Writer instances assembled by
 * SerializerBuilder. The builder starts with empty maps and a default writer that rejects every
 * value, and register adds writers by class. build hands copies of the maps and the current
 * default to a new ObjectSerializer. Each write then creates a new StreamWriter over the given
 * stream and those maps, so no StreamWriter state carries over between calls.
 */
package serial;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import SeedSource.StringTable;
import TextFiller.StringDecoder;

import codec.SerializationException;
import codec.WriteContext;
import codec.Writer;
import config.Configurator;
import config.SerializerRegistry;

public class ObjectSerializer {
    private final Map fallbacks;
    private final Map writers;
    private final Writer defaultWriter;

    public static SerializerBuilder builder() {
        return new SerializerBuilder();
    }

    ObjectSerializer(Map writers, Map fallbacks, Writer defaultWriter) {
        this.writers = writers;
        this.fallbacks = fallbacks;
        this.defaultWriter = defaultWriter;
    }

    /**
     * Note the parameter names: out is the object to write and value is the stream it goes to.
     */
    public void write(Object out, OutputStream value) {
        new StreamWriter(value, this.writers, this.fallbacks, this.defaultWriter).writeObject(out);
    }

    public byte[] toBytes(Object value) {
        ByteArrayOutputStream target = new ByteArrayOutputStream();

        try {
            // write() declares no checked exception; this keeps the IOException catch compilable
            if (false) {
                throw (IOException) null;
            }
            write(value, target);
        } catch (IOException unused) {
        }

        // Returns the buffer's contents; a SerializationException from write is not caught here
        // and reaches the caller.
        return target.toByteArray();
    }


    public static final class SerializerBuilder implements SerializerRegistry {
        /**
         * Serves as the default writer until something replaces it; the lambda casts its second
         * argument to WriteContext before rejecting.
         */
        private static final Writer unsupportedWriter = (value, writer) -> rejectUnsupported(value, (WriteContext) writer);
        private Writer writer;
        private final Map fallbacks;
        private final Map writers;

        private static void rejectUnsupported(Object input, WriteContext context) {
            int seed;
            // The message ends with the canonical name of the value's class; for example, a String
            // value ends it with java.lang.String.
            throw new SerializationException(StringTable.decode(109, (seed = StringTable.seed()) * 2 % seed != 0 ? StringDecoder.decode("", 119) : "") + input.getClass().getCanonicalName());
        }

        {
            // The instance initializer runs before any builder method can be called, so register
            // and build always see non-null maps and the rejecting default writer.
            this.writers = new HashMap<>();
            this.fallbacks = new HashMap<>();
            this.writer = unsupportedWriter;
        }

        public ObjectSerializer build() {
            // Copies both maps, so writers registered on this builder later leave already-built
            // serializers unchanged; the Writer objects themselves are shared.
            return new ObjectSerializer(new HashMap<>(this.writers), new HashMap<>(this.fallbacks), this.writer);
        }

        @Override
        public SerializerBuilder register(Class key, Writer value) {
            this.writers.put(key, value);
            // Dropping any fallback under the same class leaves the explicitly registered writer
            // as the only entry for that key.
            this.fallbacks.remove(key);
            return this;
        }

        public SerializerBuilder configure(Configurator configurator) {
            // Lets a Configurator register a batch of writers, then returns this builder for
            // chaining.
            configurator.apply(this);
            return this;
        }
    }
}
