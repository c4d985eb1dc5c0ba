/*
 * Provides the base for a tagged-field parcel reader and writer. Subclasses find and open fields
 * by tag, and the shared helpers read or write ints and parcelables, returning a default when a
 * tag is absent. The helpers cast this to ParcelReaderWriter to reach its parcel, so they work
 * only on that subclass. getParcelizerClass finds a companion class by a naming rule, without
 * initialising it.
 */
package app.parcel;

import android.os.Parcelable;

public abstract class AbstractParcelHelper {

  public abstract boolean seekToField(int aTag);

  public abstract void writeField(int aTag);

  public abstract void finishWrite();

  public abstract String readString();

  public abstract AbstractParcelHelper subWriter();

  public void setOptions(boolean aUseDebugMode, boolean aUseCrashlytics) {}

  /**
   * A missing tag returns aDefault, and the read position is left where the scan began.
   */
  public int readInt(int aDefault, int aTag) {
    if (!seekToField(aTag)) {
      return aDefault;
    }
    return ((ParcelReaderWriter) this).parcel.readInt();
  }


  public void writeInt(int aValue, int aTag) {
    writeField(aTag);
    ((ParcelReaderWriter) this).parcel.writeInt(aValue);
  }


  public <T extends Parcelable> T readParcelable(T aDefault, int aTag) {
    if (!seekToField(aTag)) {
      return aDefault;
    }

    return ((ParcelReaderWriter) this).parcel.readParcelable(ParcelReaderWriter.class.getClassLoader());
  }


  // Looks up the generated "<SimpleName>Parcelizer" class next to the given type.
  public static Class getParcelizerClass(Class<? extends ParcelableType> parcelableClass)
      throws ClassNotFoundException {
    String packageName = parcelableClass.getPackage().getName();
    String className = parcelableClass.getSimpleName();
    String name = String.format ("%s.%sParcelizer", packageName, className);
    return Class.forName(name, false, parcelableClass.getClassLoader());
  }
}
