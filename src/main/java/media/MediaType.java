package media;

/** Kind of a segment's or a mosaic's media. */
public enum MediaType {
    IMAGE, VIDEO
}
