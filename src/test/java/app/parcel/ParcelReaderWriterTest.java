/*
 * Robolectric tests of the tagged parcel reader and writer, and of the lookup that finds a type's
 * parcelizer class. The first test writes tagged ints and a nested range into one parcel, then
 * reads them back by tag from offset 0. The second checks that the lookup finds a same-package
 * class named after the type, and otherwise throws with the class name it looked for.
 */
package app.parcel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelReaderWriterTest {

    @Test
    public void intsComeBackByTagAnAbsentTagGivesTheDefaultAndSubWriterReadsANestedRange() {
        Parcel parcel = Parcel.obtain();
        // Writing starts at offset 0 of a fresh parcel; the reader later covers offset 0 up to the
        // position where writing stopped.
        ParcelReaderWriter writer = new ParcelReaderWriter(parcel, 0, 0, "");
        writer.writeInt(7, 1);
        writer.writeField(2);
        // Field 2 opens a nested range, so tag 9 written inside it is kept apart from the outer
        // tags 1 and 3.
        AbstractParcelHelper nested = writer.subWriter();
        nested.writeInt(42, 9);
        nested.finishWrite();
        writer.writeInt(8, 3);
        writer.finishWrite();

        ParcelReaderWriter reader = new ParcelReaderWriter(parcel, 0, parcel.dataPosition(), "");
        assertEquals(7, reader.readInt(-1, 1));
        // Tag 5 was never written, so the given default -1 comes back.
        assertEquals(-1, reader.readInt(-1, 5));
        assertTrue(reader.seekToField(2));
        AbstractParcelHelper inner = reader.subWriter();
        assertEquals(42, inner.readInt(-1, 9));
        // Tag 3 exists only in the outer range, so the nested reader falls back to its default
        // while the outer reader still finds 8.
        assertEquals(-1, inner.readInt(-1, 3));
        assertEquals(8, reader.readInt(-1, 3));
        assertEquals(-5, reader.readInt(-5, 4));
        parcel.recycle();
    }

    @Test
    public void parcelizerIsFoundBesideItsTypeOrNotAtAll() throws ClassNotFoundException {
        assertEquals(SampleParcelizer.class, AbstractParcelHelper.getParcelizerClass(Sample.class));
        try {
            AbstractParcelHelper.getParcelizerClass(Lonely.class);
            fail();
        } catch (ClassNotFoundException expected) {
            assertEquals("app.parcel.LonelyParcelizer", expected.getMessage());
        }
    }
}

/**
 * Sample has a SampleParcelizer beside it in the same package, so its lookup succeeds; Lonely has
 * none and its lookup throws.
 */
class Sample implements ParcelableType {
}

class SampleParcelizer {
}

class Lonely implements ParcelableType {
}
