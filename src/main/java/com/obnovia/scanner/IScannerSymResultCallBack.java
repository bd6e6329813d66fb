/*
 * Binder IPC plumbing for a callback that carries two strings, a symbology name and a result.
 * asInterface returns the local Stub when it is in the same process, or otherwise wraps the binder
 * in a Proxy. Proxy.onResult writes the interface token, then sym, then result, and sends them
 * with transact. Stub.onTransact checks the token, reads both strings in that same order and
 * passes them to the implementer's onResult. The static Proxy.sDefaultImpl is a fallback shared by
 * all proxies that can be set just once.
 */
package com.obnovia.scanner;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IScannerSymResultCallBack extends IInterface {
    /**
     * Default implementation for IScannerSymResultCallBack.
     */
    public static class Default implements IScannerSymResultCallBack {
        @Override
        public void onResult(String sym, String result) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends Binder implements IScannerSymResultCallBack {
        /**
         * Token that Proxy writes and onTransact checks; it differs from the single-string
         * callback's descriptor, so the two interfaces cannot be confused.
         */
        private static final String DESCRIPTOR = "com.obnovia.scanner.IScannerSymResultCallBack";
        static final int TRANSACTION_onResult = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

        /**
         * Construct the stub and attach it to the interface.
         */
        public Stub() {
            // Lets queryLocalInterface return this object for same-process callers.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.obnovia.scanner.IScannerSymResultCallBack interface,
         * generating a proxy if needed.
         */
        public static IScannerSymResultCallBack asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // When this yields an instance, the call stays in-process and skips parceling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IScannerSymResultCallBack))) {
                return ((IScannerSymResultCallBack) iin);
            }
            return new IScannerSymResultCallBack.Stub.Proxy(obj);
        }

        /**
         * Passing null returns false without filling the slot; after a non-null impl is stored,
         * every later call throws IllegalStateException.
         */
        public static boolean setDefaultImpl(IScannerSymResultCallBack impl) {
            // The default implementation may only be set once.
            if (IScannerSymResultCallBack.Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                IScannerSymResultCallBack.Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IScannerSymResultCallBack getDefaultImpl() {
            return IScannerSymResultCallBack.Stub.Proxy.sDefaultImpl;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            String descriptor = DESCRIPTOR;
            switch (code) {
                // Replies to an interface-name query with the descriptor.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_onResult: {
                    // Rejects the call with SecurityException if the token written by the sender
                    // is not DESCRIPTOR.
                    data.enforceInterface(descriptor);
                    String _arg0, _arg1;
                    // Reads sym first, then result, matching the write order in Proxy.onResult;
                    // swapping either side would swap the two values.
                    _arg0 = data.readString();
                    _arg1 = data.readString();
                    this.onResult(_arg0, _arg1);
                    // Writes a success marker that the sender's readException consumes.
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Unknown codes fall through to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        public static class Proxy implements IScannerSymResultCallBack {
            public static IScannerSymResultCallBack sDefaultImpl;
            public final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onResult(String sym, String result) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(sym);
                    _data.writeString(result);
                    // Blocks until the reply arrives, since flags are 0.
                    boolean _status = remote.transact(Stub.TRANSACTION_onResult, _data, _reply, 0);
                    // A false status together with a set default impl routes both strings to that
                    // local fallback and skips reading a reply.
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onResult(sym, result);
                        return;
                    }
                    // Rethrows any exception the receiving side recorded in the reply.
                    _reply.readException();
                } finally {
                    // Both parcels return to the pool in finally, on success and on exception
                    // alike.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    public void onResult(String sym, String result) throws RemoteException;
}
