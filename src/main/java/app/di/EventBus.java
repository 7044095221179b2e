/*
 * Routes published messages to one of two subjects and exposes both as one merged stream.
 */
package app.di;

import errors.GoneException;
import errors.Message;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class EventBus implements EventStream {
    private final Subject publishSubject = PublishSubject.create();
    private final Subject behaviourSubject = BehaviorSubject.create();

    @Override
    public void publish(Message event) {
        // A GoneException goes to the BehaviorSubject, which replays the latest one to each new
        // subscriber; other messages reach only the subscribers present at the time.
        Subject subject = (event instanceof GoneException)
                ? behaviourSubject
                : publishSubject;

        subject.onNext(event);
    }

    @Override
    public Observable events() {
        return Observable.merge(behaviourSubject, publishSubject);
    }

}
