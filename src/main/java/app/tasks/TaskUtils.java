/*
 * Static helpers that create tasks, wait on them and combine them. The blocking waits and whenAll
 * share addListeners, which registers one TaskListener for success, failure and cancel, while
 * getResult turns a finished task into a value or a thrown exception.
 */
package app.tasks;

import app.account.Preconditions;
import seed.StringTable;
import text.StringDecoder;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class TaskUtils {

	public static Object await(Task task) throws ExecutionException, InterruptedException {
		// Both waits refuse to run on the main thread and reject a null task before looking at it.
		Preconditions.checkNotMainThread();
		int key = StringTable.key();
		Preconditions.checkNotNullWithMessage(
				task, StringTable.decode(5, key * 2 % key == 0 ? "" : StringTable.decode(42, "")));

		// A finished task is read at once, with no listener registered.
		if (task.isComplete()) {
			return getResult(task);
		}

		LatchListener listener = new LatchListener();
		addListeners(task, listener);
		// Any outcome releases the latch, after which getResult decides between returning a value
		// and throwing.
		listener.await();
		return getResult(task);
	}

	public static Object awaitTimeout(Task task, long timeout, TimeUnit unit)
		throws ExecutionException, InterruptedException, TimeoutException {
		Preconditions.checkNotMainThread();
		int key = StringTable.key();
		Preconditions.checkNotNullWithMessage(
				task, StringTable.decode(187, key * 4 % key == 0 ? "" : StringTable.decode(51, "")));
		int key1 = StringTable.key();
		Preconditions.checkNotNullWithMessage(
				unit, StringTable.decode(26, key1 * 4 % key1 == 0 ? "" : StringTable.decode(2, "")));

		if (task.isComplete()) {
			return getResult(task);
		}

		LatchListener listener = new LatchListener();
		addListeners(task, listener);
		// A false return means the time ran out before any outcome was reported.
		if (!listener.awaitTimeout(timeout, unit)) {
			int key2;
			throw new TimeoutException(
					StringTable.decode(134, (key2 = StringTable.key()) * 4 % key2 == 0 ? "" : StringDecoder.decode("", 122)));
		}

		return getResult(task);
	}

	public static Task submit(final Executor executor, final Callable callable) {
		int key = StringDecoder.key();
		Preconditions.checkNotNullWithMessage(
				executor, StringDecoder.decode(key * 5 % key == 0 ? "" : StringTable.decode(97, ""),
						899));
		int key1 = StringDecoder.key();
		Preconditions.checkNotNullWithMessage(callable, StringDecoder.decode(
				key1 * 2 % key1 == 0 ? "" : StringDecoder.decode("", 117), 4));

		TaskSource source = new TaskSource();
		// The source is returned right away; whether the CallableRunnable runs later or at once
		// depends on the executor.
		executor.execute(new CallableRunnable(source, callable));
		return source;
	}

	public static Task forException(Exception exception) {
		TaskSource source = new TaskSource();
		source.setException(exception);
		return source;
	}

	public static Task forResult(Object object) {
		TaskSource source = new TaskSource();
		source.setResult(object);
		return source;
	}

	public static Task whenAll(final Collection tasks) {
		if (tasks == null || tasks.isEmpty()) {
			return forResult(null);
		}

		// Every element is checked before any listener is attached, so a null element throws
		// without leaving listeners on the earlier tasks.
		for (final Task task : (Collection<Task>) tasks) {
			if (task == null) {
				int key;
				throw new NullPointerException(
						StringTable.decode(5, (key = StringTable.key()) * 5 % key == 0 ? "" : StringTable.decode(80, "")));
			}
		}

		TaskSource source = new TaskSource();
		// Example: three tasks give a counter target of 3, so the source completes after the third
		// outcome.
		CountingListener listener = new CountingListener(tasks.size(), source);
		for (final Task task : (Collection<Task>) tasks) {
			addListeners(task, listener);
		}

		return source;
	}

	public static Task whenAllArray(final Task... tasks) {
		if (tasks == null || tasks.length == 0) {
			return forResult(null);
		}

		// An empty array has already returned above, so whenAll sees only a non-empty list.
		return whenAll(Arrays.asList(tasks));
	}

	public static Task whenAllSuccess(final Collection tasks) {
		if (tasks == null || tasks.isEmpty()) {
			// An empty input yields an empty list, not the null result that whenAll gives.
			return forResult(Collections.emptyList());
		}

		Task result = whenAll(tasks);
		// The copy step is chained onto the combined task through continueWithInline and receives
		// the same collection that was passed in.
		return result.continueWithInline(TaskExecutors.directExecutor, new ResultListContinuation(tasks));
	}

	public static Task whenAllSuccessArray(final Task... tasks) {
		if (tasks == null || tasks.length == 0) {
			return forResult(Collections.emptyList());
		}

		return whenAllSuccess(Arrays.asList(tasks));
	}

	private static Object getResult(final Task task) throws ExecutionException {
		if (task.isSuccessful()) {
			return task.getResult();
		}

		// A task that neither succeeded nor was canceled is treated as failed, and its exception
		// is wrapped.
		if (task.isCanceled()) {
			int key;
			throw new CancellationException(
					StringDecoder.decode((key = StringDecoder.key()) * 5 % key == 0 ? "" : StringTable.decode(17, ""), 6));
		}

		throw new ExecutionException(task.getException());
	}

	private static void addListeners(final Task task, final TaskListener listener) {
		task.addOnSuccessListener(TaskExecutors.directExecutor, listener);
		task.addOnFailureListener(TaskExecutors.directExecutor, listener);
		task.addOnCanceledListener(TaskExecutors.directExecutor, listener);
	}
}
