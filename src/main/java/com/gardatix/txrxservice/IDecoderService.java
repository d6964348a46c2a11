/*
 * Defines the Binder IPC contract for a decoder service with four calls, each returning an int
 * from the implementation: attach or detach a Surface on a display id, and start a stream by URL
 * or stop the stream on a display id. Stub is the service side. asInterface hands callers either
 * the in-process Stub or a Proxy around a remote binder. A Proxy writes the interface token, the
 * display id, then either a presence flag and the Surface or the URL string. Stub.onTransact reads
 * the same fields in the same order, calls the implementation and replies with a no-exception
 * marker followed by the int result. Both sides must keep this field order.
 */
package com.gardatix.txrxservice;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.Surface;

public interface IDecoderService extends android.os.IInterface {
    int attachSurface(int displayId, Surface surface) throws android.os.RemoteException;
    int detachSurface(int displayId, Surface surface) throws android.os.RemoteException;
    int masterStartStream(int displayId, String url) throws android.os.RemoteException;
    int masterStopStream(int displayId) throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements IDecoderService {
        private static final java.lang.String DESCRIPTOR = "com.gardatix.txrxservice.IDecoderService";
        /**
         * The transaction codes run one after another from FIRST_CALL_TRANSACTION, and Proxy and
         * onTransact both dispatch on these constants, so renumbering or reordering them breaks
         * existing callers.
         */
        static final int TRANSACTION_attachSurface = (android.os.IBinder.FIRST_CALL_TRANSACTION);
        static final int TRANSACTION_detachSurface = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_masterStartStream = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_masterStopStream = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);

        /**
         * Registering this object under DESCRIPTOR is what lets queryLocalInterface in asInterface
         * find it when the caller runs in the same process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. It returns the object itself when it is local, so calls
         * skip parceling, and otherwise wraps the binder in a new Proxy.
         */
        public static IDecoderService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface in = binder.queryLocalInterface(DESCRIPTOR);
            return ((in != null) && (in instanceof IDecoderService))
                ? (IDecoderService) in
                : new Proxy(binder);
        }

        @Override
        public boolean onTransact(int code, Parcel data,
            Parcel reply, int flag) throws RemoteException {
            switch (code) {
                case TRANSACTION_attachSurface:
                    // Checks that the token written by writeInterfaceToken matches DESCRIPTOR
                    // before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    int displayAttach = data.readInt();
                    Surface surfaceAttach;
                    // A flag of 0 stands for a null Surface. Any other value means a Surface
                    // parcel follows, matching the Proxy writing 1 and then the Surface.
                    if (data.readInt() != 0) {
                        surfaceAttach = Surface.CREATOR.createFromParcel(data);
                    } else {
                        surfaceAttach = null;
                    }
                    int attach_result = attachSurface(displayAttach, surfaceAttach);
                    // The no-exception marker must come before the result, because the Proxy calls
                    // readException before readInt.
                    reply.writeNoException();
                    reply.writeInt(attach_result);
                    return true;
                case TRANSACTION_detachSurface:
                    data.enforceInterface(DESCRIPTOR);
                    int displayDetach = data.readInt();
                    Surface surfaceDetach;
                    if (data.readInt() != 0) {
                        surfaceDetach = Surface.CREATOR.createFromParcel(data);
                    } else {
                        surfaceDetach = null;
                    }
                    int detach_result = detachSurface(displayDetach, surfaceDetach);
                    reply.writeNoException();
                    reply.writeInt(detach_result);
                    return true;
                case TRANSACTION_masterStartStream:
                    data.enforceInterface(DESCRIPTOR);
                    int start_display = data.readInt();
                    String url = data.readString();
                    int start_result = masterStartStream(start_display, url);
                    reply.writeNoException();
                    reply.writeInt(start_result);
                    return true;
                case TRANSACTION_masterStopStream:
                    data.enforceInterface(DESCRIPTOR);
                    int displayStop = data.readInt();
                    int result = masterStopStream(displayStop);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                // Answers a descriptor query with DESCRIPTOR and calls no implementation method.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
            }
            // Any code not handled above falls through to Binder's default handling.
            return super.onTransact(code, data, reply, flag);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Client-side stub that turns each interface call into a synchronous transact on the held
         * remote binder.
         */
        private static class Proxy implements IDecoderService {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public int attachSurface(int displayId, Surface surface)
                throws RemoteException {
                // Both parcels come from the shared pool, and the finally block returns them even
                // when transact or readException throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(displayId);
                    if (surface != null) {
                        _data.writeInt(1);
                        surface.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_attachSurface, _data, _reply, 0);
                    // Rethrows any exception the service recorded in the reply, so the int is only
                    // read after a normal reply.
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int detachSurface(int displayId, Surface surface)
                throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(displayId);
                    if (surface != null) {
                        _data.writeInt(1);
                        surface.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_detachSurface, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int masterStartStream(int displayId, String url)
                throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(displayId);
                    // The URL is written as a string, and readString on the service side gets back
                    // null if null was sent.
                    _data.writeString(url);
                    mRemote.transact(Stub.TRANSACTION_masterStartStream, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public int masterStopStream(int displayId) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(displayId);
                    mRemote.transact(Stub.TRANSACTION_masterStopStream, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }
}
