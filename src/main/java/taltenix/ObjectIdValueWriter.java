package taltenix;

import taltenix.j_2;

import b3.g0_2;

import c3.g_2;
import c3.h_2;
import c3.r_2;

import l3.f0_2;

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
     * Serializer given at construction.
     */
    public final g0_2<?> valueSerializer;

    public ObjectIdValueWriter(g0_2<?> valueSer) { valueSerializer = valueSer; }

    /**
     * Writes the Object Id: directly when the generator reports support for it,
     * otherwise as a property with the writer's name, if it has one.
     */
    public void writeField(h_2 g, f0_2 provider, j_2 propertyWriter)
    {
        // Set before writing so that a later tryWriteIdValue call treats this id as already
        // emitted.
        written = true;
        if (g.z()) {
            g.c0(String.valueOf(idValue));
            return;
        }
        final r_2 name = propertyWriter.b;
        if (name != null) {
            g.Q(name);
            propertyWriter.d.serialize(idValue, g, provider);
        }
    }

    /**
     * Writes the Object Id as a value if it was already written, or if the
     * writer's flag asks for it; returns whether it was written.
     */
    public boolean tryWriteIdValue(h_2 gen,
                                   f0_2 provider, j_2 propertyWriter)
    {
        try {
            // Without an id value there is nothing to refer to, so the caller must write the
            // object itself.
            if (idValue == null) {
                return false;
            }
            // Once writeField has run, any later occurrence is written as a bare reference value
            // instead of the full object. propertyWriter.e forces this even on the first
            // occurrence.
            if (written || propertyWriter.e) {
                if (gen.z()) {
                    String.valueOf(idValue);
                    throw new g_2(
                            "No native support for writing Object Ids",
                            gen);
                } else {
                    propertyWriter.d.serialize(idValue, gen,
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
