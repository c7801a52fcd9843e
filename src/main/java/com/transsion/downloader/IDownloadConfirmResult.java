/*
 * Defines a binder interface with confirm and cancel in the AIDL pattern. Stub dispatches incoming
 * transactions to the local implementation, and Stub.Proxy2 sends calls to a remote binder.
 * asInterface chooses between them. The sides agree on the descriptor string and on the
 * transaction codes: 1 for confirm and 2 for cancel, whatever order the switch lists them in.
 */
package com.transsion.downloader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback that receives whether a download is confirmed or canceled.
 */
public interface IDownloadConfirmResult extends IInterface {

    public void cancel() throws RemoteException;

    public void confirm() throws RemoteException;

    abstract class Stub extends Binder implements IDownloadConfirmResult {
        /**
         * Registering under the descriptor lets queryLocalInterface return this object, so
         * in-process callers skip the proxy.
         */
        public Stub() {
            this.attachInterface(this, "com.transsion.downloader.IDownloadConfirmResult");
        }

        /**
         * Null in gives null out. A matching local interface is returned directly, and any other
         * binder is wrapped in a Proxy2.
         */
        public static IDownloadConfirmResult asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            } else {
                IInterface localInterface = iBinder.queryLocalInterface("com.transsion.downloader.IDownloadConfirmResult");
                return (IDownloadConfirmResult) ((localInterface == null || !(localInterface instanceof IDownloadConfirmResult)) ? new IDownloadConfirmResult.Stub.Proxy2(iBinder) : (IDownloadConfirmResult) localInterface);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
            // Neither call carries arguments or a result, so each case checks the token, invokes
            // the method and writes only the no-exception header.
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString("com.transsion.downloader.IDownloadConfirmResult");
                    return true;
                }
                case 2: {
                    data.enforceInterface("com.transsion.downloader.IDownloadConfirmResult");
                    this.cancel();
                    reply.writeNoException();
                    return true;
                }
                case 1: {
                    data.enforceInterface("com.transsion.downloader.IDownloadConfirmResult");
                    this.confirm();
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Each call obtains two parcels, writes the descriptor token, transacts and rethrows any
         * reported remote exception, recycling both parcels in finally.
         */
        private static class Proxy2 implements IDownloadConfirmResult {

            private IBinder remote;

            Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void cancel() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.transsion.downloader.IDownloadConfirmResult");
                    // Code 2 must match the cancel case in onTransact.
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void confirm() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.transsion.downloader.IDownloadConfirmResult");
                    // Code 1 must match the confirm case in onTransact.
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
