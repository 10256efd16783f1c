/*
 * Checks two parcel round trips. One ParcelVersionedParcel writes numbered fields, the Parcel is
 * rewound, and a second instance reads them back, skipping one field and probing one that was
 * never written. A ResultParcel is flattened and recreated through CREATOR, and a send on the
 * copy's receiver must reach the original's onResult.
 */
package app.parcel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ipc.result.ResultParcel;

/** J12 the versioned parcel and J13 the result receiver that crosses a Parcel. */
@RunWith(RobolectricTestRunner.class)
public class ParcelsTest {

    @Test
    public void fieldsWrittenAreReadBackByIdInAFreshParcel() {
        Parcel parcel = Parcel.obtain();
        ParcelVersionedParcel out = new ParcelVersionedParcel(parcel);
        out.setOutputField(1);
        out.writeInt(42);
        out.setOutputField(2);
        out.writeString("gunadala");
        out.setOutputField(3);
        out.writeLong(1234567890123L);
        out.writeDouble(16.518);
        out.setOutputField(5);
        // Offset 1 and length 3 take the middle three of the five bytes, so the reader expects {1,
        // 2, 3}.
        out.writeByteArray(new byte[]{9, 1, 2, 3, 9}, 1, 3);
        Bundle bundle = new Bundle();
        bundle.putString("slot", "N");
        out.writeBundle(bundle);
        out.closeField();

        // The writer leaves the position at the end, so it goes back to 0 before a new instance
        // reads the same Parcel.
        parcel.setDataPosition(0);
        ParcelVersionedParcel in = new ParcelVersionedParcel(parcel);
        assertTrue(in.readField(1));
        assertEquals(42, in.readInt());
        // Jumping from field 1 to field 3 passes over the string in field 2 without reading it.
        assertTrue(in.readField(3));
        assertEquals(1234567890123L, in.readLong());
        assertEquals(16.518, in.readDouble(), 0);
        // Field 4 was never written, so this is false, yet field 5 is still found after it.
        assertFalse(in.readField(4));
        assertTrue(in.readField(5));
        assertArrayEquals(new byte[]{1, 2, 3}, in.readByteArray());
        assertEquals("N", in.readBundle().getString("slot"));
        parcel.recycle();
    }

    @Test
    public void aResultSentThroughTheReadBackReceiverReachesTheOriginal() throws Exception {
        Bundle[] received = new Bundle[1];
        ResultParcel original = new ResultParcel(emptyParcel()) {
            @Override
            public void onResult(int resultCode, Bundle resultData) {
                resultData.putInt("code", resultCode);
                received[0] = resultData;
            }
        };
        Parcel parcel = Parcel.obtain();
        original.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ResultParcel copy = ResultParcel.CREATOR.createFromParcel(parcel);
        Bundle data = new Bundle();
        data.putString("photo", "captured");
        copy.receiver.send(7, data);
        assertEquals(7, received[0].getInt("code"));
        assertEquals("captured", received[0].getString("photo"));
        parcel.recycle();
    }

    /**
     * Builds a parcel holding only a null strong binder, rewound so the ResultParcel constructor
     * reads from the start.
     */
    private static Parcel emptyParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeStrongBinder(null);
        parcel.setDataPosition(0);
        return parcel;
    }
}
