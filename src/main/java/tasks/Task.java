package tasks;

/**
 * Work a screen has running; cancelled when its screen is replaced.
 */
public interface Task {

  void cancel();
}
