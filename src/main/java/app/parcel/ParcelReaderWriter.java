package app.parcel;

import android.os.Parcel;
import android.util.SparseIntArray;

/**
 * Reads or writes fields laid out as [size][tag][data] inside the parcel range startPosition to
 * endPosition.
 */
public class ParcelReaderWriter extends AbstractParcelHelper {

  public final Parcel parcel;
  public final int startPosition;
  public final int endPosition;
  public int position = 0;

  public final SparseIntArray offsets = new SparseIntArray();
  public int currentTag = -1;
  public final String indent;

  // Each field is stored as [size][tag][data]; skip whole fields until the tag matches.
  @Override
  public boolean seekToField(int aTag) {
    int dataPosition = -1;
    int scanStart = position;
    // The scan resumes from position, so each field is found at most once and only tags after the
    // previous match can be found. A tag that is not found leaves position where the scan began.
    while (position < endPosition) {
      parcel.setDataPosition(position);
      int size = parcel.readInt();
      int tag = parcel.readInt();
      // The size covers its own int, the tag and the data. For example, an int field takes 4+4+4 =
      // 12 bytes, which lands on the next field.
      position += size;
      if (tag == aTag) {
        dataPosition = parcel.dataPosition();
        break;
      }
    }
    if (dataPosition == -1) {
      position = scanStart;
      return false;
    }
    parcel.setDataPosition(dataPosition);
    return true;
  }

  @Override
  public void writeField(int aTag) {
    // This closes the previous field's size before a new one opens.
    finishWrite();
    currentTag = aTag;
    // The offset is keyed by tag, so writing the same tag again replaces the earlier offset.
    offsets.put(currentTag, parcel.dataPosition());
    // Zero holds the slot until finishWrite writes the real size.
    parcel.writeInt(0);
    parcel.writeInt(aTag);
  }


  public ParcelReaderWriter(Parcel aParcel, int aStartPosition, int aEndPosition,
      String aIndent) {
    parcel = aParcel;
    startPosition = aStartPosition;
    endPosition = aEndPosition;
    position = startPosition;
    indent = aIndent;
  }

  // Fills in the size placeholder written by writeField for the current field.
  @Override
  public void finishWrite() {
    // currentTag stays -1 until writeField runs, so nothing is patched before the first field.
    if (currentTag >= 0) {
      int o = offsets.get(currentTag);
      int p = parcel.dataPosition();
      parcel.setDataPosition(o);
      // The size is measured from the size slot itself. For example, o=40 and p=52 stores 12.
      parcel.writeInt(p - o);
      parcel.setDataPosition(p);
    }
  }

  @Override
  public AbstractParcelHelper subWriter() {
    // Before any read, the child may use the whole range. After a seek, it stops at the start of
    // the next field.
    int end = (position == startPosition) ? endPosition : position;
    return new ParcelReaderWriter(parcel, parcel.dataPosition(), end, indent + "  ");
  }

  @Override
  public String readString() {
    return parcel.readString();
  }
}
