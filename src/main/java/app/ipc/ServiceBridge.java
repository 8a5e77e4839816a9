/*
 * Manages one lazily bound connection to a remote Android service and runs requests against it on
 * a background handler thread. enqueue registers an ApiLogger listener, counts the caller in
 * refCount and posts a ForwardingTask; connect then either runs the request, queues it behind a
 * bind in progress, or starts bindService and queues it. release lowers the count and posts an
 * UnbindTask once no caller remains. The static accessors expose service, connection and
 * pending-request state to the helper tasks and connection callbacks. Binder death fails every
 * queued request and outstanding listener with a RemoteException.
 */
package app.ipc;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import policy.BindPolicy;
import strings.StringDecoder;
import tasks.ApiLogger;
import text.TextDecoder;

public final class ServiceBridge {

   private final Context context;
   private PrefixedLogger logger;
   private String tagName;
   private final Intent bindIntent;

   private ServiceConnection connection;
   /**
    * Requests waiting for a bind to finish; they are failed and cleared if bindService refuses or
    * the binder dies. Access here is not guarded by lock.
    */
   private final List pendingRequests = new ArrayList();
   private IInterface service;
   /**
    * True from a bindService call until clearBinding resets it, so a second bind is not started
    * while one is outstanding.
    */
   private boolean binding;

   private final BindPolicy backoff;

   /**
    * Set to an empty reference in the constructor and not reassigned in this class.
    */
   private WeakReference clientRef;


   /**
    * Runs when the remote binder dies: it fails each queued request with its own deadObjectError,
    * clears the queue, then fails all registered listeners. It does not reset service or binding.
    */
   private final IBinder.DeathRecipient deathRecipient = () -> {
     final int key = StringDecoder.key();
     this.logger.info(StringDecoder.decode(key * 4 % key == 0 ? "" : StringDecoder.decode("", 102), 4));
     android.support.v4.media.session.b_2.a(this.clientRef.get());
     final int nameKey = StringDecoder.key();
     this.logger.info(StringDecoder.decode(nameKey * 3 % nameKey == 0 ? "" : StringDecoder.decode("", 52), 5), this.tagName);
     for (final ResultRunnable task : (List<ResultRunnable>) pendingRequests) {
       task.reportFailure(deadObjectError());
     }
     pendingRequests.clear();
     failListeners();
   };

   /**
    * ApiLogger entries for calls still in flight, guarded by lock; failListeners is what completes
    * them with an error.
    */
   private final Set listeners = new HashSet();

   private final Object lock = new Object();


   public ServiceBridge(
       final Context context,
       final PrefixedLogger logger,
       final String name,
       final Intent bindIntent,
       final BindPolicy strategy,
       final ServiceOptions opts,
       final byte[] binaryServiceHash
   ) {
     this.context = context;
     this.logger = logger;
     final int key = TextDecoder.key();
     // tagName names the handler thread and keys the shared handler map, so bridges with equal
     // tags share one thread.
     this.tagName = TextDecoder.decode(129, key * 4 % key == 0 ? "" : TextDecoder.decode(117, ""));
     this.bindIntent = bindIntent;
     this.backoff = strategy;

     this.clientRef = new WeakReference(null);
   }

   public final void enqueue(final ResultRunnable task, final ApiLogger listener) {
     synchronized (lock) {
       listeners.add(listener);
       // Removing the listener when its task completes keeps failListeners from touching calls
       // that already finished.
       listener.getTask().addOnCompleteListener((v) -> {
         synchronized (lock) {
           listeners.remove(listener);
         }
       });
     }
     synchronized (lock) {
       // getAndIncrement returns the old count, so only callers after the first log; for example
       // the second enqueue sees 1 and the count becomes 2.
       if (refCount.getAndIncrement() > 0) {
         final int key = TextDecoder.key();
         logger.debug(TextDecoder.decode(3, key * 4 % key != 0 ? StringDecoder.decode("", 13) : ""));
       }
     }
     final ForwardingTask forwardingTask = new ForwardingTask(this, task.getCallback(), task);
     // The request runs on the handler thread, not on the caller's thread.
     getHandler().post(forwardingTask);
   }

   public final void release(final ApiLogger listener) {
     synchronized (lock) {
       listeners.remove(listener);
     }
     synchronized (lock) {
       // With a count of 2 the decrement leaves 1 and returns without unbinding; with 1 it reaches
       // 0 and falls through to post the unbind. A count already at 0 also falls through.
       if (refCount.get() > 0) {
         if (refCount.decrementAndGet() > 0) {
           final int key = TextDecoder.key();
           logger.info(TextDecoder.decode(6, key * 2 % key != 0 ? StringDecoder.decode("", 92) : ""));
           return;
         }
       }
     }
     final UnbindTask unbindTask = new UnbindTask(this);
     getHandler().post(unbindTask);
   }

   /**
    * Number of enqueue calls not yet matched by release; the bind is dropped only when it returns
    * to zero.
    */
   private final AtomicInteger refCount = new AtomicInteger(0);

   static Context getContext(final ServiceBridge bridge) {
     return bridge.context;
   }

   static ServiceConnection getConnection(final ServiceBridge bridge) {
     return bridge.connection;
   }

   static IInterface getService(final ServiceBridge bridge) {
     return bridge.service;
   }

   static PrefixedLogger getLogger(final ServiceBridge bridge) {
     return bridge.logger;
   }

   static List getPendingRequests(final ServiceBridge bridge) {
     return bridge.pendingRequests;
   }

   /**
    * A fresh exception is built on each call, so every request and listener receives its own
    * instance.
    */
   private final RemoteException deadObjectError() {
     final int key = StringDecoder.key();
     return new RemoteException(this.tagName + StringDecoder.decode(key * 3 % key == 0 ? "" : TextDecoder.decode(58, ""), 3));
   }

   private final void failListeners() {
     synchronized (lock) {
       for (final ApiLogger listener : (Set<ApiLogger>) listeners) {
         listener.trySetException(deadObjectError());
       }
       listeners.clear();
     }
   }

   /**
    * Chooses among three cases: no service and no bind in progress starts a bind, a bind in
    * progress queues the request, and a bound service runs it at once.
    */
   static void connect(final ServiceBridge bridge, final ResultRunnable request) {
     if (bridge.service == null && !bridge.binding) {
       final int key = TextDecoder.key();
       bridge.logger.info(TextDecoder.decode(57, key * 2 % key == 0 ? "" : StringDecoder.decode("", 100)));
       bridge.pendingRequests.add(request);
       bridge.connection = new ConnectionCallbacks(bridge, null);
       bridge.binding = true;
       // BIND_AUTO_CREATE starts the service if it is not already running.
       final boolean status = bridge.context.bindService(bridge.bindIntent, bridge.connection, Context.BIND_AUTO_CREATE);
       // On refusal the binding flag is reset and every queued request, including this one, fails
       // with ServiceDisconnectedException.
       if (!status) {
         final int failKey = TextDecoder.key();
         bridge.logger.info(TextDecoder.decode(5, failKey * 5 % failKey != 0 ? TextDecoder.decode(60, "") : ""));
         bridge.binding = false;
         for (final ResultRunnable task : (List<ResultRunnable>) bridge.pendingRequests) {
           task.reportFailure(new ServiceDisconnectedException());
         }
         bridge.pendingRequests.clear();
       }
     } else if (bridge.binding) {
       final int key = TextDecoder.key();
       bridge.logger.info(TextDecoder.decode(5, key * 3 % key == 0 ? "" : StringDecoder.decode("", 29)));
       bridge.pendingRequests.add(request);
     } else {
       // Runs synchronously on the current thread because the service is already connected.
       request.run();
     }
   }

   public final IInterface getServiceInterface() {
     return service;
   }

   /**
    * Creates the thread and its Handler on first use for a tag; the thread must be started before
    * getLooper can return its looper.
    */
   public final Handler getHandler() {
     synchronized (handlers) {
       if (!handlers.containsKey(tagName)) {
         final HandlerThread thread;
         (thread = new HandlerThread(tagName, 10)).start();
         handlers.put(tagName, new Handler(thread.getLooper()));
       }
       return (Handler) handlers.get(tagName);
     }
   }

   static void clearConnection(final ServiceBridge bridge, final ServiceConnection connection) {
     // The connection argument is not read; the field is simply set to null.
     bridge.connection = null;
   }

   static void clearBinding(final ServiceBridge bridge, final boolean value) {
     // Sets binding to false whatever value is passed.
     bridge.binding = false;
   }

   static void setService(final ServiceBridge bridge, final IInterface service) {
     bridge.service = service;
   }

   static void failPending(final ServiceBridge bridge) {
     bridge.failListeners();
   }

   /**
    * Requires service to be non-null; a failed link is only logged, leaving the bridge without
    * death notification.
    */
   static void linkDeath(final ServiceBridge bridge) {
     final int key = TextDecoder.key();
     bridge.logger.info(TextDecoder.decode(715, key * 2 % key != 0 ? TextDecoder.decode(19, "") : ""));
     try {
       bridge.service.asBinder().linkToDeath(bridge.deathRecipient, 0);
     } catch (final RemoteException remote) {
       final int errorKey = TextDecoder.key();
       bridge.logger.errorWithThrowable(remote, TextDecoder.decode(2365, errorKey * 5 % errorKey != 0 ? StringDecoder.decode("", 84) : ""));
     }
   }


   static void unlinkDeath(final ServiceBridge bridge) {
     final int key = StringDecoder.key();
     bridge.logger.info(StringDecoder.decode(key * 4 % key == 0 ? "" : StringDecoder.decode("", 21), -32));
     // Uses the same recipient instance that linkDeath registered, which unlinkToDeath needs in
     // order to find the link.
     bridge.service.asBinder().unlinkToDeath(bridge.deathRecipient, 0);
   }

   /**
    * Shared across all bridges and guarded by synchronizing on the map itself in getHandler.
    */
   private static final Map handlers = new HashMap();
}
