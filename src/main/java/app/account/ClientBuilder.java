/*
 * A one-method factory that turns a ResultList into a Task.
 */
package app.account;

import app.tasks.Task;

public interface ClientBuilder {
    Task create(ResultList resultList);
}
