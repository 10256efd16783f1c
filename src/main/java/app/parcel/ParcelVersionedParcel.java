/*
 * Maps VersionedParcel's numbered-field protocol onto a raw Parcel. When writing, setOutputField
 * lays down a header made of a size placeholder and the field id and remembers where it sits, and
 * closeField later back-patches that size once the payload is written. The last field's size stays
 * 0 unless closeField is called after it. When reading, readField hops from header to header by
 * those sizes until the wanted id is current, which leaves the parcel at that field's payload.
 * createSubParcel gives nested objects a bounded view over the same Parcel and caches, and the
 * typed read and write methods pass straight to Parcel.
 */
package app.parcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;
import androidx.versionedparcelable.VersionedParcel;

import java.lang.reflect.Method;

/**
 * A {@link VersionedParcel} implemented in terms of a {@link Parcel}.
 */
public class ParcelVersionedParcel extends VersionedParcel {
    public final int startPosition;
    public int nextFieldOffset;
    /**
     * Id from the most recently read header, or -1 before any header is read; "-1" sorts before
     * any non-negative id's string, so readField keeps scanning.
     */
    public int nextFieldId = -1;
    public final String indent;

    public final Parcel parcel;
    public final SparseIntArray fieldOffsets = new SparseIntArray();
    public final int endPosition;

    /**
     * Holds the id of the field being written, not a position; closeField uses it as the key into
     * fieldOffsets, and -1 means no field is open.
     */
    public int openFieldPosition = -1;

    public ParcelVersionedParcel(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap<String, Method>(),
                new ArrayMap<String, Method>(), new ArrayMap<String, Class>());
    }

    public ParcelVersionedParcel(Parcel parcel,int startPosition,int endPosition,String indent,ArrayMap<String,Method> reads,ArrayMap<String,Method> writes,ArrayMap<String,Class> cache) {
        super(reads,writes,cache);
        this.parcel=parcel;
        this.startPosition=startPosition;
        this.endPosition=endPosition;
        this.nextFieldOffset=startPosition;
        this.indent=indent;
    }

    @Override
    public void closeField() {
        int pos = openFieldPosition;
        if (pos >= 0) {
            // The size is measured from the start of the header, so it includes the 8 header
            // bytes: a header at 100 whose payload ends at 120 gets size 20, letting readField
            // jump from 100 straight to 120.
            int offset = fieldOffsets.get(pos);
            int position = parcel.dataPosition();
            parcel.setDataPosition(offset);
            parcel.writeInt(position - offset);
            parcel.setDataPosition(position);
        }
    }

    @Override
    public VersionedParcel createSubParcel() {
        // The child starts at the current position and ends at nextFieldOffset, which after
        // readField is the end of the current field; if no header has been read yet it inherits
        // this parcel's bound.
        return new ParcelVersionedParcel(parcel, parcel.dataPosition(),
                nextFieldOffset == startPosition ? endPosition : nextFieldOffset,
                indent + "  ", mReadCache, mWriteCache, mParcelizerCache);
    }

    @Override
    public boolean readBoolean() {
        return parcel.readInt() != 0;
    }

    @Override
    public byte[] readByteArray() {
        int len = parcel.readInt();
        // A negative length is the marker writeByteArray writes for null.
        if (len < 0) {
            return null;
        } else {
            byte[] bytes = new byte[len];
            parcel.readByteArray(bytes);
            return bytes;
        }
    }

    @Override
    public CharSequence readCharSequence() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
    }

    @Override
    public boolean readField(int fieldId) {
        while (nextFieldOffset < endPosition) {
            if (nextFieldId == fieldId) {
                return true;
            }

            // Ids are compared as decimal strings, so with current id 9 and wanted id 10, "9"
            // sorts after "10" and the lookup stops with false.
            if (String.valueOf(nextFieldId).compareTo(String.valueOf(fieldId)) > 0) {
                return false;
            }

            // Reading size and id leaves the position at the payload, and the cursor then moves by
            // size to the following header.
            parcel.setDataPosition(nextFieldOffset);
            int size = parcel.readInt();
            nextFieldId = parcel.readInt();
            nextFieldOffset += size;
        }
        return nextFieldId == fieldId;
    }

    @Override
    public int readInt() {
        return parcel.readInt();
    }

    @Override
    public <T extends Parcelable> T readParcelable() {
        return parcel.readParcelable(ParcelVersionedParcel.class.getClassLoader());
    }

    @Override
    public String readString() {
        return parcel.readString();
    }

    @Override
    public void setOutputField(int fieldId) {
        // The previous field ends where this header begins, so its size is patched first.
        closeField();
        openFieldPosition = fieldId;
        fieldOffsets.put(fieldId, parcel.dataPosition());
        parcel.writeInt(0);
        parcel.writeInt(fieldId);
    }

    @Override
    public void writeBoolean(boolean val) {
        parcel.writeInt(val ? 1 : 0);
    }

    @Override
    public void writeByteArray(byte[] b) {
        if (b != null) {
            parcel.writeInt(b.length);
            parcel.writeByteArray(b);
        } else {
            parcel.writeInt(-1);
        }
    }

    @Override
    public void writeCharSequence(CharSequence val) {
        TextUtils.writeToParcel(val, parcel, 0);
    }

    @Override
    public void writeInt(int val) {
        parcel.writeInt(val);
    }

    @Override
    public void writeParcelable(Parcelable p) {
        parcel.writeParcelable(p, 0);
    }

    @Override
    public void writeString(String val) {
        parcel.writeString(val);
    }

    @Override
    public void writeByteArray(byte[] b, int offset, int len) {
        if (b != null) {
            parcel.writeInt(len);
            parcel.writeByteArray(b, offset, len);
        } else {
            parcel.writeInt(-1);
        }
    }

    @Override
    public void writeLong(long val) {
        parcel.writeLong(val);
    }

    @Override
    public void writeFloat(float val) {
        parcel.writeFloat(val);
    }

    @Override
    public void writeDouble(double val) {
        parcel.writeDouble(val);
    }

    @Override
    public void writeStrongBinder(IBinder val) {
        parcel.writeStrongBinder(val);
    }

    @Override
    public void writeStrongInterface(IInterface val) {
        parcel.writeStrongInterface(val);
    }

    @Override
    public void writeBundle(Bundle val) {
        parcel.writeBundle(val);
    }

    @Override
    public long readLong() {
        return parcel.readLong();
    }

    @Override
    public float readFloat() {
        return parcel.readFloat();
    }

    @Override
    public double readDouble() {
        return parcel.readDouble();
    }

    @Override
    public IBinder readStrongBinder() {
        return parcel.readStrongBinder();
    }

    @Override
    public Bundle readBundle() {
        return parcel.readBundle(getClass().getClassLoader());
    }
}
