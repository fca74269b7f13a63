/*
 * Reads an identifier from another app's bound service over a raw Binder transaction. The
 * constructor prepares a ServiceConnection whose onServiceConnected hands the binder to readId
 * through a one-slot queue. readId binds, waits up to three seconds for that binder, sends
 * transaction code 3, reads a string reply and then unbinds.
 */
package com.vivo.mobilead.antifraud.deviceid2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class ServiceIdProvider extends DeviceIdProvider {
    private final Context context;
    /**
     * With capacity 1, a put in the callback blocks while an earlier binder is still waiting to be
     * taken.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue;
    private ServiceConnection connection;


    public ServiceIdProvider(Context context) {
        binderQueue = new LinkedBlockingQueue(1);
        connection = new ServiceConnection() {
            @Override
            public final void onServiceConnected(ComponentName name, IBinder binder) {
                try {
                    binderQueue.put(binder);
                } catch (InterruptedException ignored) {
                }
            }

            @Override
            public final void onServiceDisconnected(ComponentName name) {
            }
        };
        this.context = context;
    }


    @Override
    public final String readId() {
        Intent intent = new Intent();
        intent.setClassName(Base64DecryptUtils.decrypt(new byte[]{}, 0xf0),
                HexDecryptUtils.decrypt(new byte[]{}, 0x1b));
        intent.setAction(HexDecryptUtils.decrypt(new byte[]{}, 0x4b));
        String packageName = this.context.getPackageName();
        intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 0x91), packageName);
        // The binder arrives through onServiceConnected, which Android delivers on the main
        // thread, so readId has to run on another thread. If it blocks the main thread here, the
        // poll times out after three seconds.
        if (this.context.bindService(intent, this.connection, Context.BIND_AUTO_CREATE)) {
            try {
                IBinder binder = binderQueue.poll(3, TimeUnit.SECONDS);
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;
                try {
                    data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 0xab));
                    // A timed-out poll leaves binder null, so this call throws. The Throwable
                    // handler then recycles both parcels, unbinds and returns an empty string.
                    binder.transact(3, data, reply, 0);
                    // Rethrows any exception the service wrote into the reply, which also lands in
                    // the handler below.
                    reply.readException();
                    result = reply.readString();
                } catch (Throwable e) {
                    data.recycle();
                    reply.recycle();
                    this.context.unbindService(this.connection);
                    return "";
                }
                data.recycle();
                reply.recycle();
                this.context.unbindService(this.connection);
                return result;
            } catch (Exception ignored) {
            }
        }
        return "";
    }
}
