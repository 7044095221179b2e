/*
 * create() always returns the one shared factory, but each get() builds a separate EventBus with
 * its own subjects.
 */
package app.di;

import dagger.internal.Factory;

public final class EventBusFactory implements Factory<EventBus> {
  private static final EventBusFactory INSTANCE = new EventBusFactory();

  @Override
  public EventBus get() {
    return new EventBus();
  }

  public static EventBusFactory create() {
    return INSTANCE;
  }
}
