/*
 * Holds one process-wide list of listeners told when the recommend read-list data changes; callers
 * register listeners and call notifyListeners after a change.
 */
package app.util;

import java.util.ArrayList;
import java.util.Iterator;

public class RecommendListRegistry {

	private final ArrayList listeners;
	private static final RecommendListRegistry instance = new RecommendListRegistry();

	public static RecommendListRegistry getInstance() {
		return instance;
	}

	private RecommendListRegistry() {
		listeners = new ArrayList();
	}

	/**
	 * Calls listeners in registration order. A listener that adds or removes listeners during this
	 * call makes the ArrayList iterator throw ConcurrentModificationException.
	 */
	public void notifyListeners() {
		Iterator iterator = listeners.iterator();
		do {
			if (!iterator.hasNext()) {
				break;
			}
			RecommendListener l = (RecommendListener) iterator.next();
			l.onRecommendIdReadListDataChanged();
		}
		while (true);
	}

	public void addListener(RecommendListener l) {
		// Duplicates, compared by equals, are ignored, so each listener is called once per
		// notification.
		if (!listeners.contains(l)) {
			listeners.add(l);
		}
	}

	public void removeListener(RecommendListener l) {
		listeners.remove(l);
	}

	public static interface RecommendListener {
		public abstract void onRecommendIdReadListDataChanged();
	}
}
