/*
 * Ignores the incoming task and returns an already successful task holding a fresh ArrayList copy
 * of the collection it was built with.
 */
package app.tasks;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

final class ResultListContinuation implements Continuation {

	final Collection results;

	ResultListContinuation(Collection results) {
		this.results = results;
	}

	@Override
	public final Object then(final Task task) {
		List list = new ArrayList<>();
		list.addAll(results);
		return TaskUtils.forResult(list);
	}
}
