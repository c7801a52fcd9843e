/*
 * Defines a binder interface with add and cancel in the AIDL pattern. Stub is the receiving side:
 * it unpacks transactions and calls the local implementation. Stub.Proxy2 is the sending side: it
 * packs arguments and calls transact on a remote binder. asInterface picks between them. Both
 * sides must agree on the descriptor string and on the transaction codes, 1 for add and 2 for
 * cancel.
 */
package com.transsion.downloader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback that receives the result of an add confirmation.
 */
public interface IDownloadAddConfirmResult extends IInterface {
    int add(DownloadRequest request) throws RemoteException;

    public void cancel() throws RemoteException;

    abstract class Stub extends Binder implements IDownloadAddConfirmResult {
        /**
         * Registering under the descriptor makes queryLocalInterface return this object, so
         * asInterface hands it back directly in-process.
         */
        public Stub() {
            this.attachInterface(this, "com.transsion.downloader.IDownloadAddConfirmResult");
        }

        /**
         * A null binder gives null. A binder whose local interface matches is returned as is; any
         * other binder is wrapped in a Proxy2 that forwards calls through transact.
         */
        public static IDownloadAddConfirmResult asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            } else {
                IInterface localInterface = iBinder.queryLocalInterface("com.transsion.downloader.IDownloadAddConfirmResult");
                return (IDownloadAddConfirmResult) ((localInterface == null || !(localInterface instanceof IDownloadAddConfirmResult)) ? new IDownloadAddConfirmResult.Stub.Proxy2(iBinder) : (IDownloadAddConfirmResult) localInterface);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * INTERFACE_TRANSACTION answers with the descriptor; codes not handled here go to Binder's
         * default handling.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString("com.transsion.downloader.IDownloadAddConfirmResult");
                    return true;
                }
                case 1: {
                    data.enforceInterface("com.transsion.downloader.IDownloadAddConfirmResult");
                    final int _result;
                    final com.transsion.downloader.DownloadRequest _arg0;
                    // A leading int marks presence: 0 means a null request, and anything else
                    // means a DownloadRequest parcel follows, matching how Proxy2.add writes it.
                    if ((0 != data.readInt())) {
                        _arg0 = com.transsion.downloader.DownloadRequest.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    _result = this.add(_arg0);
                    // The no-exception header must precede the result, because the proxy calls
                    // readException before readInt.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case 2: {
                    data.enforceInterface("com.transsion.downloader.IDownloadAddConfirmResult");
                    this.cancel();
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Each call obtains data and reply parcels and writes the descriptor token that
         * enforceInterface checks. Both parcels are recycled in finally, even when transact
         * throws.
         */
        private static class Proxy2 implements IDownloadAddConfirmResult {
            private IBinder remote;

            Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public int add(DownloadRequest request) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int result;

                try {
                    data.writeInterfaceToken("com.transsion.downloader.IDownloadAddConfirmResult");
                    if (null != request) {
                        data.writeInt(1);
                        request.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    // Flags 0 make this a two-way call that waits for the reply.
                    this.remote.transact(1, data, reply, 0);
                    // Rethrows any exception the remote side reported before reading the returned
                    // int.
                    reply.readException();
                    result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            @Override
            public void cancel() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.transsion.downloader.IDownloadAddConfirmResult");
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
