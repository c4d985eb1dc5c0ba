package app.parcel;

/**
 * Marks a type that has a generated "<SimpleName>Parcelizer" class in its own package.
 */
public interface ParcelableType {
}
