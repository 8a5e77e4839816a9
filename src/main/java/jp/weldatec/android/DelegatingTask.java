/*
 * Wraps another FelicaTask and forwards each overridden call to it, so a task can be decorated
 * without changing its behaviour. An IssuerProtocolException from the delegate is swallowed.
 * Methods that return a value then give null, false or 0 instead, and void methods simply return.
 * Other exceptions, including the declared FelicaException and InterruptedException, pass through
 * unchanged. Most forwarding methods are final, so subclasses cannot change that forwarding, while
 * open, getFelica, begin, run, setException, connect, initialize, getKind and getCallerStackTrace
 * stay overridable.
 */
package jp.weldatec.android;

import android.content.Context;

import com.pelsaria.mfc.Felica;
import com.pelsaria.mfc.FelicaException;
import com.pelsaria.mfc.mfi.MfiClient;

/**
 * 全ての呼び出しを委譲先タスクに転送し、IssuerProtocolExceptionは握りつぶす。
 */
abstract class DelegatingTask<T> extends FelicaTask<T> {

        /**
         * Target of every forwarded call; it is set only by the constructor.
         */
        private FelicaTask<T> delegate;

        /**
         * Final, so the swallowing of IssuerProtocolException during end cannot be overridden.
         */
        @Override
        final void end() throws InterruptedException {
            try {
                delegate.end();
            } catch (IssuerProtocolException e) {
                /* do nothing */
            }
        }

        /**
         * A swallowed IssuerProtocolException is reported as false, which callers cannot tell
         * apart from the delegate refusing to open.
         */
        @Override
        public boolean open(Context context) throws FelicaException, InterruptedException {
            try {
                return delegate.open(context);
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

        /**
         * Returns null on a swallowed IssuerProtocolException, so callers must treat null as a
         * possible result even if the delegate never returns it.
         */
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
        public void begin() {
            try {
                delegate.begin();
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
        final void setMfiClient(MfiClient client) {
            try {
                delegate.setMfiClient(client);
            } catch (IssuerProtocolException e) {
                /* do nothing */
            }
        }

        /**
         * Returns null when the delegate's getter throws IssuerProtocolException.
         */
        @Override
        final MfiClient getMfiClient() {
            try {
                return delegate.getMfiClient();
            } catch (IssuerProtocolException e) {
                return null;
            }
        }

        /**
         * A null here can mean either that no exception was stored or that the getter itself threw
         * IssuerProtocolException.
         */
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

        /**
         * Returns null when the delegate's getter throws IssuerProtocolException, the same value
         * as an unset result.
         */
        @Override
        final T getResult() {
            try {
                return delegate.getResult();
            } catch (IssuerProtocolException e) {
                return null;
            }
        }

        @Override
        final void setResult(T value) {
            try {
                delegate.setResult(value);
            } catch (IssuerProtocolException e) {
                /* do nothing */
            }
        }

        @Override
        public void connect() throws FelicaException {
            try {
                delegate.connect();
            } catch (IssuerProtocolException e) {
                /* do nothing */
            }
        }

        @Override
        final void release() throws FelicaException {
            try {
                delegate.release();
            } catch (IssuerProtocolException e) {
                /* do nothing */
            }
        }

        @Override
        public void initialize(Context context) throws FelicaException, InterruptedException {
            try {
                delegate.initialize(context);
            } catch (IssuerProtocolException e) {
                /* do nothing */
            }
        }

        /**
         * Returns null when the delegate's getter throws IssuerProtocolException.
         */
        @Override
        public FelicaTask.Kind getKind() {
            try {
                return delegate.getKind();
            } catch (IssuerProtocolException e) {
                return null;
            }
        }

        /**
         * Returns null when the delegate's getter throws IssuerProtocolException.
         */
        @Override
        public StackTraceElement[] getCallerStackTrace() {
            try {
                return delegate.getCallerStackTrace();
            } catch (IssuerProtocolException e) {
                return null;
            }
        }

        @Override
        final void setRetryCount(int code) {
            try {
                delegate.setRetryCount(code);
            } catch (IssuerProtocolException e) {
                /* do nothing */
            }
        }
        
        /**
         * Falls back to 0 when the delegate's getter throws IssuerProtocolException, the same
         * value as no retries.
         */
        @Override
        final int getRetryCount() {
            try {
                return delegate.getRetryCount();
            } catch (IssuerProtocolException e) {
                return 0;
            }
        }

        /**
         * This is the only forwarding method without a catch, so an IssuerProtocolException from
         * the delegate's work propagates to the caller here.
         */
        @Override
        T run(Felica felica) throws Exception {
            return delegate.run(felica);
        }

        /**
         * The task is stored without a null check; with null, every forwarded call throws
         * NullPointerException, which none of the catches handle.
         */
        public DelegatingTask(FelicaTask<T> task) {
            this.delegate = task;
        }

    }
