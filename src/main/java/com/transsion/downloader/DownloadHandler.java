/*
 * Binder plumbing that carries ten download commands from a client to the service. Proxy turns
 * each call into a parcel that starts with the interface token and sends it as transaction code 1
 * to 10. Stub.onTransact reads the same layout in the same order and hands the call to the
 * abstract methods that the service implements. A parcelable argument goes as an int flag, 1 with
 * its body or 0 for null, and id arrays go as int arrays. Each call waits for the reply, which
 * carries only the exception status.
 */
package com.transsion.downloader;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of DownloadService; DownloadServiceStub hands each call on to the service.
 */
public interface DownloadHandler extends IInterface {

    void addTask(DownloadRequest request) throws RemoteException;

    void pauseTasks(int[] ids) throws RemoteException;

    void resumeTasks(int[] ids) throws RemoteException;

    void restartTasks(int[] ids) throws RemoteException;

    void deleteTasks(int[] ids) throws RemoteException;

    void queryTasks(DownloadQuery query) throws RemoteException;

    void renameTask(int id, String title, boolean renameFile) throws RemoteException;

    void setConfig(DownloadConfig config) throws RemoteException;

    void registerListener(DownloadListener2 listener) throws RemoteException;

    void unregisterListener(DownloadListener2 listener) throws RemoteException;

    abstract class Stub extends Binder implements DownloadHandler {
        /**
         * Both sides must use this same string, because Proxy writes it as the interface token and
         * onTransact checks it with enforceInterface.
         */
        static final String DESCRIPTOR = "com.transsion.downloader.DownloadHandler";

        public Stub() {
            // Registering this object lets queryLocalInterface find it, so asInterface returns it
            // directly to callers in the same process instead of building a Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null binder gives null; a binder of this process is returned as is, another one is
         * wrapped in a proxy.
         */
        public static DownloadHandler asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface local = iBinder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof DownloadHandler) {
                return (DownloadHandler) local;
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
            // This is answered before the range check so the framework can ask for the interface
            // name without sending a token.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes outside 1 to 10 belong to no method here, so Binder's own handling deals with
            // them.
            if (code < 1 || code > 10) {
                return super.onTransact(code, data, reply, flags);
            }
            // This checks the token that Proxy.obtain wrote first, and Parcel throws
            // SecurityException if it does not match.
            data.enforceInterface(DESCRIPTOR);
            // Each case number must match the code that the matching Proxy method sends, and each
            // read must follow the order of that method's writes.
            switch (code) {
                case 1:
                    // A flag of 0 means the caller passed null, so no body follows and CREATOR is
                    // not called.
                    addTask(data.readInt() != 0 ? DownloadRequest.CREATOR.createFromParcel(data) : null);
                    break;
                case 2:
                    pauseTasks(data.createIntArray());
                    break;
                case 3:
                    resumeTasks(data.createIntArray());
                    break;
                case 4:
                    restartTasks(data.createIntArray());
                    break;
                case 5:
                    deleteTasks(data.createIntArray());
                    break;
                case 6:
                    queryTasks(data.readInt() != 0 ? DownloadQuery.CREATOR.createFromParcel(data) : null);
                    break;
                case 7:
                    // The id, title and flag are read in the order renameTask writes them, and the
                    // boolean arrives as an int where nonzero is true.
                    renameTask(data.readInt(), data.readString(), data.readInt() != 0);
                    break;
                case 8:
                    setConfig(data.readInt() != 0 ? DownloadConfig.CREATOR.createFromParcel(data) : null);
                    break;
                case 9:
                    // A null binder gives a null listener here, because asInterface returns null
                    // for it.
                    registerListener(DownloadListener2.Stub.asInterface(data.readStrongBinder()));
                    break;
                // The range check above lets only code 10 reach this branch.
                default:
                    unregisterListener(DownloadListener2.Stub.asInterface(data.readStrongBinder()));
                    break;
            }
            // This marks success for the proxy's readException, and an exception thrown by a
            // method above leaves onTransact before reaching this line.
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements DownloadHandler {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                // It returns the remote binder itself, so the same binder can be passed on or
                // compared.
                return remote;
            }

            private Parcel obtain() {
                Parcel data = Parcel.obtain();
                // Every request parcel must begin with this token, or the stub's enforceInterface
                // rejects it.
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            /**
             * Sends the call and rethrows what the service threw; both parcels are recycled.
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
             * It writes the presence flag that the stub reads before it decides whether to call
             * CREATOR.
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
            public void addTask(DownloadRequest request) throws RemoteException {
                Parcel data = obtain();
                writeParcelable(data, request);
                call(1, data);
            }

            /**
             * Shared by the four id commands; a null array is written as length -1 and comes back
             * as null from createIntArray.
             */
            private void callWithIds(int code, int[] ids) throws RemoteException {
                Parcel data = obtain();
                data.writeIntArray(ids);
                call(code, data);
            }

            @Override
            public void pauseTasks(int[] ids) throws RemoteException {
                callWithIds(2, ids);
            }

            @Override
            public void resumeTasks(int[] ids) throws RemoteException {
                callWithIds(3, ids);
            }

            @Override
            public void restartTasks(int[] ids) throws RemoteException {
                callWithIds(4, ids);
            }

            @Override
            public void deleteTasks(int[] ids) throws RemoteException {
                callWithIds(5, ids);
            }

            @Override
            public void queryTasks(DownloadQuery query) throws RemoteException {
                Parcel data = obtain();
                writeParcelable(data, query);
                call(6, data);
            }

            @Override
            public void renameTask(int id, String title, boolean renameFile) throws RemoteException {
                Parcel data = obtain();
                data.writeInt(id);
                data.writeString(title);
                data.writeInt(renameFile ? 1 : 0);
                call(7, data);
            }

            @Override
            public void setConfig(DownloadConfig config) throws RemoteException {
                Parcel data = obtain();
                writeParcelable(data, config);
                call(8, data);
            }

            @Override
            public void registerListener(DownloadListener2 listener) throws RemoteException {
                Parcel data = obtain();
                // A null listener is sent as a null binder and reaches the service method as null.
                data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                call(9, data);
            }

            @Override
            public void unregisterListener(DownloadListener2 listener) throws RemoteException {
                Parcel data = obtain();
                data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                // Code 10 lands in the stub's default branch.
                call(10, data);
            }
        }
    }
}
