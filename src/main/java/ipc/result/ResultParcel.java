/*
 * Carries an IResultReceiver binder through a Parcel. Reading resolves the binder to the
 * in-process object or to a cross-process proxy. Writing creates a LocalBinder when no receiver is
 * set, so results sent to that binder call onResult on this instance. onResult does nothing here,
 * so a subclass must override it to act on results.
 */
package ipc.result;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.IResultReceiver;

@SuppressLint("BanParcelableUsage")
public class ResultParcel implements Parcelable {

    public static final Creator<ResultParcel> CREATOR = new Creator() {
        @Override
        public ResultParcel createFromParcel(Parcel in) {
            return new ResultParcel(in);
        }

        @Override
        public ResultParcel[] newArray(int size) {
            return new ResultParcel[size];
        }
    };


    /**
     * Stays null until a parcel is read or the first write creates a LocalBinder.
     */
    public IResultReceiver receiver;

    public ResultParcel(Parcel in) {
        IBinder binder = in.readStrongBinder();
        IResultReceiver resultReceiver;
        if (binder == null) {
            resultReceiver = null;
        } else {
            // Use the local implementation if the binder lives in this process, else a proxy.
            IInterface localInterface = binder.queryLocalInterface("android.support.v4.os.IResultReceiver");
            // queryLocalInterface returns an object only in the process owning the Stub, and then
            // calls go directly, without IPC.
            resultReceiver = localInterface != null && localInterface instanceof IResultReceiver
                    ? (IResultReceiver) localInterface
                    : IResultReceiver.Stub.asInterface(binder);
        }
        this.receiver = resultReceiver;
    }

    /**
     * LocalBinder.send calls this, on a binder thread when the sender is in another process.
     */
    public void onResult(int resultCode, Bundle resultData) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Locking makes concurrent writes create one LocalBinder, so every parcel carries the same
        // binder.
        synchronized (this) {
            if (this.receiver == null) {
                this.receiver = new LocalBinder();
            }
            dest.writeStrongBinder(this.receiver.asBinder());
        }
    }

    public class LocalBinder extends IResultReceiver.Stub {
        @Override
        public void send(int resultCode, Bundle resultData) {
            onResult(resultCode, resultData);
        }
    }
}
