/*
 * Binder plumbing for the callbacks that the service makes into a client, with codes 1 to 7. It
 * follows the same pattern as the command interface: Proxy writes the token and then the
 * arguments, and Stub.onTransact reads them back in the same order and calls the client's
 * implementation. onBeanChanged and onRequestAdded also carry a result binder, which the receiver
 * wraps so it can answer the sender. onQueryResult returns the query together with a typed list of
 * beans.
 */
package com.transsion.downloader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder callback the service reports to. onBeanCompleted is the progress tick of a running
 * download; onBeanUpdated a change of its status; onProgress hands the row id of an added request.
 */
public interface DownloadListener2 extends IInterface {

    void onProgress(long requestId, int downloadId) throws RemoteException;

    void onBeanUpdated(DownloadBean bean) throws RemoteException;

    void onBeanCompleted(DownloadBean bean) throws RemoteException;

    void onBeanChanged(DownloadBean bean, IDownloadConfirmResult result) throws RemoteException;

    void onQueryResult(DownloadQuery query, List<DownloadBean> beans) throws RemoteException;

    void onRequestAdded(DownloadRequest request, IDownloadAddConfirmResult result)
            throws RemoteException;

    void unbind() throws RemoteException;

    abstract class Stub extends Binder implements DownloadListener2 {
        /**
         * The token that Proxy writes and onTransact enforces; both ends must agree on it.
         */
        static final String DESCRIPTOR = "com.transsion.downloader.DownloadListener2";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null binder gives null; a binder of this process is returned as is, another one is
         * wrapped in a proxy.
         */
        public static DownloadListener2 asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface local = iBinder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof DownloadListener2) {
                return (DownloadListener2) local;
            }
            return new Proxy(iBinder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            // This reply comes before the range check, so a descriptor request needs no token.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Only codes 1 to 7 are callbacks, and the rest go to Binder's default handling.
            if (code < 1 || code > 7) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case 1:
                    // The long and then the int are read in the order that Proxy.onProgress writes
                    // them.
                    onProgress(data.readLong(), data.readInt());
                    break;
                case 2:
                    onBeanUpdated(readBean(data));
                    break;
                case 3:
                    onBeanCompleted(readBean(data));
                    break;
                // The bean must be read before the binder, since Proxy writes it first.
                case 4: {
                    DownloadBean bean = readBean(data);
                    onBeanChanged(bean, IDownloadConfirmResult.Stub.asInterface(data.readStrongBinder()));
                    break;
                }
                case 5: {
                    DownloadQuery query = data.readInt() != 0 ? DownloadQuery.CREATOR.createFromParcel(data) : null;
                    // The list is read after the query, and createTypedArrayList gives null if the
                    // sender wrote a null list.
                    onQueryResult(query, data.createTypedArrayList(DownloadBean.CREATOR));
                    break;
                }
                case 6: {
                    DownloadRequest request = data.readInt() != 0 ? DownloadRequest.CREATOR.createFromParcel(data) : null;
                    onRequestAdded(request, IDownloadAddConfirmResult.Stub.asInterface(data.readStrongBinder()));
                    break;
                }
                // Only code 7 reaches this branch, and it reads nothing after the token.
                default:
                    unbind();
                    break;
            }
            reply.writeNoException();
            return true;
        }

        /**
         * Shared by codes 2, 3 and 4, it reads the presence flag and then the bean body only if
         * the flag is nonzero.
         */
        private static DownloadBean readBean(Parcel data) {
            return data.readInt() != 0 ? DownloadBean.CREATOR.createFromParcel(data) : null;
        }

        private static class Proxy implements DownloadListener2 {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private Parcel obtain() {
                Parcel data = Parcel.obtain();
                // The stub's enforceInterface expects this token before any argument.
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            /**
             * Sends the call and rethrows what the client threw; both parcels are recycled.
             */
            private void call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * A flag of 1 is followed by the body and a flag of 0 stands for null, which matches
             * readBean and the inline reads in onTransact.
             */
            private void writeParcelable(Parcel data, android.os.Parcelable value) {
                if (value != null) {
                    data.writeInt(1);
                    value.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
            }

            @Override
            public void onProgress(long requestId, int downloadId) throws RemoteException {
                Parcel data = obtain();
                data.writeLong(requestId);
                data.writeInt(downloadId);
                call(1, data);
            }

            @Override
            public void onBeanUpdated(DownloadBean bean) throws RemoteException {
                Parcel data = obtain();
                writeParcelable(data, bean);
                call(2, data);
            }

            @Override
            public void onBeanCompleted(DownloadBean bean) throws RemoteException {
                Parcel data = obtain();
                writeParcelable(data, bean);
                call(3, data);
            }

            @Override
            public void onBeanChanged(DownloadBean bean, IDownloadConfirmResult result)
                    throws RemoteException {
                Parcel data = obtain();
                writeParcelable(data, bean);
                // A null result goes as a null binder, and IDownloadConfirmResult.Stub.asInterface
                // turns it back into null.
                data.writeStrongBinder(result != null ? result.asBinder() : null);
                call(4, data);
            }

            @Override
            public void onQueryResult(DownloadQuery query, List<DownloadBean> beans)
                    throws RemoteException {
                Parcel data = obtain();
                writeParcelable(data, query);
                // writeTypedList writes the count and then each element with its own presence
                // marker, which createTypedArrayList on the stub side expects.
                data.writeTypedList(beans);
                call(5, data);
            }

            @Override
            public void onRequestAdded(DownloadRequest request, IDownloadAddConfirmResult result)
                    throws RemoteException {
                Parcel data = obtain();
                writeParcelable(data, request);
                data.writeStrongBinder(result != null ? result.asBinder() : null);
                call(6, data);
            }

            @Override
            public void unbind() throws RemoteException {
                // This parcel holds the token alone, since unbind has no arguments.
                call(7, obtain());
            }
        }
    }
}
