package taltenix;

import com.fasterxml.jackson.databind.ser.impl.ObjectIdWriter;

import com.fasterxml.jackson.annotation.ObjectIdGenerator;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.SerializableString;

import com.fasterxml.jackson.databind.SerializerProvider;

/**
 * Writes an Object Id, either as a named property or directly as a
 * reference value.
 */
public final class ObjectIdValueWriter {
    /**
     * The Object Id value to write.
     */
    public Object idValue;
    /**
     * Set once {@link #writeField} has been called for this id.
     */
    public boolean written = false;
    /**
     * Generator given at construction.
     */
    public final ObjectIdGenerator<?> generator;

    public ObjectIdValueWriter(ObjectIdGenerator<?> generator) { this.generator = generator; }

    /**
     * Writes the Object Id: directly when the generator reports support for it,
     * otherwise as a property with the writer's name, if it has one.
     */
    public void writeField(JsonGenerator g, SerializerProvider provider, ObjectIdWriter propertyWriter) throws java.io.IOException
    {
        // Set before writing so that a later tryWriteIdValue call treats this id as already
        // emitted.
        written = true;
        if (g.canWriteObjectId()) {
            g.writeObjectId(String.valueOf(idValue));
            return;
        }
        final SerializableString name = propertyWriter.propertyName;
        if (name != null) {
            g.writeFieldName(name);
            propertyWriter.serializer.serialize(idValue, g, provider);
        }
    }

    /**
     * Writes the Object Id as a value if it was already written, or if the
     * writer's flag asks for it; returns whether it was written.
     */
    public boolean tryWriteIdValue(JsonGenerator gen,
                                   SerializerProvider provider, ObjectIdWriter propertyWriter)
    {
        try {
            // Without an id value there is nothing to refer to, so the caller must write the
            // object itself.
            if (idValue == null) {
                return false;
            }
            // Once writeField has run, any later occurrence is written as a bare reference value
            // instead of the full object. propertyWriter.alwaysAsId forces this even on the first
            // occurrence.
            if (written || propertyWriter.alwaysAsId) {
                if (gen.canWriteObjectId()) {
                    gen.writeObjectRef(String.valueOf(idValue));
                } else {
                    propertyWriter.serializer.serialize(idValue, gen,
                            provider);
                }
                return true;
            }
            return false;
        } catch (Throwable thrown) {
            // Passes checked exceptions from serialize through unchanged without declaring them.
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
