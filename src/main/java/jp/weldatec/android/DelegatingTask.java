package jp.weldatec.android;

import android.content.Context;

import com.pelsaria.mfc.Felica;
import com.pelsaria.mfc.FelicaException;
import com.pelsaria.mfc.mfi.MfiClient;

/**
 * 全ての呼び出しを委譲先タスクに転送し、IssuerProtocolExceptionは握りつぶす。
 */
abstract class DelegatingTask<T> extends BaseTask<T> {

        private BaseTask<T> delegate;

        @Override
        final void awaitReady() throws InterruptedException {
            try {
                delegate.awaitReady();
            } catch (IssuerProtocolException e) {
                /* do nothing */
            }
        }

        @Override
        public boolean checkAvailable(Context context) throws FelicaException, SdkException2, InterruptedException, IssuerCheckedException {
            try {
                return delegate.checkAvailable(context);
            } catch (IssuerProtocolException e) {
                return false;
            }
        }

        @Override
        final void abort() {
            try {
                delegate.abort();
            } catch (IssuerProtocolException e) {
                /* do nothing */
            }
        }

        @Override
        final void pause() {
            try {
                delegate.pause();
            } catch (IssuerProtocolException e) {
                /* do nothing */
            }
        }

        @Override
        final void reset() {
            try {
                delegate.reset();
            } catch (IssuerProtocolException e) {
                /* do nothing */
            }
        }

        @Override
        public Felica getFelica() {
            try {
                return delegate.getFelica();
            } catch (IssuerProtocolException e) {
                return null;
            }
        }

        @Override
        final void setFelica(Felica felica) {
            try {
                delegate.setFelica(felica);
            } catch (IssuerProtocolException e) {
                /* do nothing */
            }
        }

        @Override
        public void open() throws FelicaException, SdkException2, InterruptedException {
            try {
                delegate.open();
            } catch (IssuerProtocolException e) {
                /* do nothing */
            }
        }

        @Override
        final void finish() {
            try {
                delegate.finish();
            } catch (IssuerProtocolException e) {
                /* do nothing */
            }
        }

        @Override
        public void run() {
            try {
                delegate.run();
            } catch (IssuerProtocolException e) {
                /* do nothing */
            }
        }

        @Override
        final void setClient(MfiClient client) {
            try {
                delegate.setClient(client);
            } catch (IssuerProtocolException e) {
                /* do nothing */
            }
        }

        @Override
        final MfiClient getClient() {
            try {
                return delegate.getClient();
            } catch (IssuerProtocolException e) {
                return null;
            }
        }

        @Override
        final Exception getException() {
            try {
                return delegate.getException();
            } catch (IssuerProtocolException e) {
                return null;
            }
        }

        @Override
        public void setException(Exception exception) {
            try {
                delegate.setException(exception);
            } catch (IssuerProtocolException e) {
                /* do nothing */
            }
        }

        @Override
        final T getResult() {
            try {
                return delegate.getResult();
            } catch (IssuerProtocolException e) {
                return null;
            }
        }

        @Override
        final void setValue(T value) {
            try {
                delegate.setValue(value);
            } catch (IssuerProtocolException e) {
                /* do nothing */
            }
        }

        @Override
        public void connect() throws FelicaException, InterruptedException, SdkException2 {
            try {
                delegate.connect();
            } catch (IssuerProtocolException e) {
                /* do nothing */
            }
        }

        @Override
        final void close() {
            try {
                delegate.close();
            } catch (IssuerProtocolException e) {
                /* do nothing */
            }
        }

        @Override
        public void initialize(Context context) throws FelicaException, InterruptedException, SdkException2, IssuerCheckedException {
            try {
                delegate.initialize(context);
            } catch (IssuerProtocolException e) {
                /* do nothing */
            }
        }

        @Override
        public BaseTask.State getState() {
            try {
                return delegate.getState();
            } catch (IssuerProtocolException e) {
                return null;
            }
        }

        @Override
        public StackTraceElement[] getStackTrace() {
            try {
                return delegate.getStackTrace();
            } catch (IssuerProtocolException e) {
                return null;
            }
        }

        @Override
        final void setCode(int code) {
            try {
                delegate.setCode(code);
            } catch (IssuerProtocolException e) {
                /* do nothing */
            }
        }
        
        @Override
        final int getCode() {
            try {
                return delegate.getCode();
            } catch (IssuerProtocolException e) {
                return 0;
            }
        }

        public DelegatingTask(BaseTask<T> task) {
            this.delegate = task;
        }

    }
