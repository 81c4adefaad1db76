package annotation;

/** Marks what an edit state keeps; nothing reads it. */
public @interface Persistable {
}
