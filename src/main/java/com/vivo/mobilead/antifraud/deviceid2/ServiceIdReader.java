/*
 * Binds to a service, waits up to three seconds for its binder, then sends one raw transaction and
 * reads a device identifier string from the reply, returning an empty string on any failure. The
 * connection callback and readId share a one-slot blocking queue: the callback puts the binder
 * there and readId blocks on poll. Because Android delivers onServiceConnected on the main thread,
 * readId has to run on another thread or the poll just times out.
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

public final class ServiceIdReader extends IdReader {
    /**
     * Capacity one means put blocks if a binder from an earlier connection is still unread.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<IBinder>(1);

    private android.content.ServiceConnection connection;

    private Context context;

    public ServiceIdReader(Context context) {
        connection =
                new android.content.ServiceConnection() {
                    @Override
                    public final void onServiceConnected(ComponentName name, IBinder service) {
                        try {
                            // This put wakes the poll in readId; an interrupt here is swallowed.
                            binderQueue.put(service);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public final void onServiceDisconnected(ComponentName name) {}
                };
        this.context = context;
    }

    @Override
    public final String readId() {
        String id = "";
        Intent intent1 = new Intent();
        intent1.setAction(HexDecryptUtils.decrypt(new byte[]{}, 243));
        ComponentName componentName =
                new ComponentName(
                        Base64DecryptUtils.decrypt(new byte[]{}, 136), Base64DecryptUtils.decrypt(new byte[]{}, 14));
        intent1.setComponent(componentName);
        // BIND_AUTO_CREATE starts the service if needed; a false result means nothing could be
        // bound, and the empty id is returned at once.
        boolean isContextBound = context.bindService(intent1, connection, Context.BIND_AUTO_CREATE);
        if (isContextBound == true) {
            try {
                // Waits a while for the service connection to deliver its binder
                IBinder iBinder = binderQueue.poll(3, TimeUnit.SECONDS);
                // If the poll timed out, iBinder is null, so transact throws and the inner catch
                // keeps the id empty.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(HexDecryptUtils.decrypt(new byte[]{}, 254));
                    // Transaction code 3 returns the id as a string
                    iBinder.transact(3, data, reply, 0);
                    // readException rethrows an error the service wrote into the reply, so
                    // readString runs only after a clean reply.
                    reply.readException();
                    id = reply.readString();
                    context.unbindService(connection);
                } catch (Throwable e) {
                }
                // Both parcels are recycled whether or not the transaction succeeded.
                data.recycle();
                reply.recycle();
            } catch (Exception e) {
            }
        }
        return id;
    }
}
