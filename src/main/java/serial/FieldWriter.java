/*
 * Writes exactly one value for the field chosen by start, forwarding it to StreamWriter along with
 * that field and its nullable flag. start resets the guard, and markWritten throws
 * SerializationException on a second write before the next start.
 */
package serial;

import SeedSource.StringTable;

import codec.FieldOutput;
import codec.FieldTarget;
import codec.SerializationException;

class FieldWriter implements FieldOutput {
    private FieldTarget target;
    private boolean written = false;
    private final StreamWriter writer;
    private boolean nullable = false;

    FieldWriter(StreamWriter writer) {
        this.writer = writer;
    }

    private void markWritten() {
        if (this.written) {
            int seed = StringTable.seed();
            throw new SerializationException(StringTable.decode(6, seed * 4 % seed == 0 ? "" : StringTable.decode(114, "")));
        }
        this.written = true;
    }

    @Override
    public FieldOutput writeString(String value) {
        markWritten();
        writer.writeStringField(target, value, nullable);
        // Returns itself for the FieldOutput contract, but chaining another write throws until
        // start is called again.
        return this;
    }

    @Override
    public FieldOutput writeBoolean(boolean value) {
        markWritten();
        writer.writeBooleanField(target, value, nullable);
        return this;
    }

    void start(FieldTarget field, boolean nullable) {
        this.written = false;
        this.target = field;
        this.nullable = nullable;
    }
}
