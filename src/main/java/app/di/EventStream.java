/*
 * Contract for sending Message objects in through publish and observing them through events.
 */
package app.di;

import errors.Message;

import io.reactivex.Observable;

public interface EventStream {

    void publish(Message message);

    Observable events();
}
