package ui;

import tasks.Task;

/**
 * A screen that carries a running task (null when none runs); the navigator cancels it when the
 * screen is replaced.
 */
public interface TaskFragment {

  Task getTask();
}
