/*
 * Wraps each call adapter that RxJava2CallAdapterFactory builds, so a failed Completable,
 * Flowable, Maybe, Observable or Single request ends with a translated error instead of the raw
 * throwable. The factory creates one Rx factory and passes it, with the consent repository and the
 * event stream, to each ErrorHandlingCallAdapter it makes. adapt lets the delegate build the
 * stream and then attaches onErrorResumeNext. toNetworkException picks a Message type from the
 * throwable and the HTTP status, publishes it and re-emits it. A 403 reads consent, and may clear
 * it, with blocking calls on the thread that delivers the error.
 */
package de.miritra.picapica.network;

import errors.BadRequestException;
import errors.ConflictException;
import errors.ConsentDeniedException;
import errors.GoneException;
import errors.HttpErrorException;
import errors.Message;
import errors.NoResponseException;
import errors.NotFoundException;
import errors.UnauthorizedException;

import consent.ConsentRepository;

import app.di.EventStream;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class ErrorHandlingCallAdapterFactory extends CallAdapter.Factory {
    private final RxJava2CallAdapterFactory rxAdapterFactory;
    private final ConsentRepository session;
    private final EventStream errorListener;

    private ErrorHandlingCallAdapterFactory(ConsentRepository session, EventStream errorListener) {
        this.session = session;
        this.errorListener = errorListener;
        // Built once per factory and shared by every adapter this factory hands out.
        rxAdapterFactory = RxJava2CallAdapterFactory.create();
    }

    public static CallAdapter.Factory create(ConsentRepository session, EventStream errorListener) {
        return new ErrorHandlingCallAdapterFactory(session, errorListener);
    }

    @Override public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Each lookup wraps whatever the Rx factory returns for this return type, so which stream
        // types get error mapping is decided by that delegate.
        return new ErrorHandlingCallAdapter(retrofit, rxAdapterFactory.get(returnType, annotations, retrofit), session, errorListener);
    }

    private static class ErrorHandlingCallAdapter implements CallAdapter {
        private final Retrofit retrofit;
        private final CallAdapter delegate;
        private final ConsentRepository session;
        private final EventStream errorListener;

        ErrorHandlingCallAdapter(Retrofit retrofit, CallAdapter delegate, ConsentRepository session, EventStream errorListener) {
            this.retrofit = retrofit;
            this.delegate = delegate;
            this.session = session;
            this.errorListener = errorListener;
        }

        /**
         * Checks run in this order: not an HttpException, then no response, then the four special
         * status codes, then the body message for any other code. Every result except the
         * 403-without-consent case is published before it is returned.
         */
        private Message toNetworkException(final Throwable throwable) {
            Message message = null;
            // Any failure that is not an HTTP status error, such as a thrown IOException, becomes
            // a ConsentDeniedException.
            if (!(throwable instanceof HttpException)) {
                message = new ConsentDeniedException(throwable);
            } else {
                HttpException httpException = (HttpException) throwable;
                if (httpException.response() == null) {
                    message = new NoResponseException(throwable);
                } else {
                    switch (httpException.code()) {
                        case 403:
                            // blockingFirst waits for the first consent value. When consent is
                            // held, it is cleared and the call waits for that to finish before the
                            // Unauthorized error is built.
                            if (session.observeConsent().blockingFirst()) {
                                session.clearConsent().blockingAwait();
                                message = new UnauthorizedException(throwable);
                            } else {
                                // Returned without being published to the error listener.
                                return new Message(throwable);
                            }

                            break;
                        case 404:
                            message = new NotFoundException(throwable);

                            break;
                        case 409:
                            message = new ConflictException(throwable);

                            break;
                        case 410:
                            message = new GoneException(throwable);

                            break;
                    }

                    // Reached for every status except 403, 404, 409 and 410.
                    if (message == null) {
                        // Attempt to fetch message from body.
                        String errorMessage = null;

                        try {
                            ErrorResponse response = null;
                            // The converter comes from the converters registered with this
                            // Retrofit instance, looked up with no annotations.
                            Converter<ResponseBody, ErrorResponse> converter = retrofit.responseBodyConverter(ErrorResponse.class, new Annotation[0]);
                            if (converter != null) {
                                response = converter.convert(httpException.response().errorBody());
                            }

                            // Each level may be missing, so all of them are checked. Only the
                            // first entry is used: errors ["Name missing", "Too long"] give "Name
                            // missing".
                            if (response != null && response.errors != null && response.errors.errors != null && !response.errors.errors.isEmpty()) {
                                errorMessage = response.errors.errors.get(0);
                            }
                        } catch (Exception e) {
                            // A failed lookup or a body that cannot be read only prints the stack
                            // trace. errorMessage then stays null and the status mapping below
                            // still runs.
                            e.printStackTrace();
                        }

                        // Generate new error response.
                        switch (httpException.code()) {
                            // A 400 becomes a BadRequestException. Any other code keeps its
                            // number: a 500 with an unreadable body gives HttpErrorException(null,
                            // 500, throwable).
                            case 400:
                                message = new BadRequestException(errorMessage, throwable);
                                break;
                            default:
                                message = new HttpErrorException(errorMessage, httpException.code(), throwable);
                                break;
                        }
                    }
                }
            }

            if (message != null) {
                // Published here, before the stream re-emits it, so listeners see each translated
                // failure once.
                errorListener.publish(message);
                return message;
            }

            return new Message(throwable);
        }

        private CompletableSource toCompletableError(Throwable throwable) {
            return Completable.error(toNetworkException(throwable));
        }

        /**
         * The parameter is Object because the raw Function lambdas in adapt pass an untyped value,
         * so each helper casts it back to Throwable.
         */
        private Object toFlowableError(Object throwable) {
            return Flowable.error(toNetworkException((Throwable) throwable));
        }

        private Object toMaybeError(Object throwable) {
            return Maybe.error(toNetworkException((Throwable) throwable));
        }

        private Object toObservableError(Object throwable) {
            return Observable.error(toNetworkException((Throwable) throwable));
        }

        private Object toSingleError(Object throwable) {
            return Single.error(toNetworkException((Throwable) throwable));
        }

        @Override public Type responseType() {
            // The body type is taken from the delegate, so Retrofit converts successful responses
            // exactly as the plain Rx adapter would.
            return delegate.responseType();
        }

        @Override
        public Object adapt(Call call) {
            Object observable = delegate.adapt(call);
            if (observable instanceof Completable) {
                Completable completableObservable = (Completable) observable;
                return completableObservable.onErrorResumeNext(e -> toCompletableError(e));
            } else if (observable instanceof Flowable) {
                Flowable flowableObservable = (Flowable) observable;
                return flowableObservable.onErrorResumeNext((io.reactivex.functions.Function) throwable -> toFlowableError(throwable));
            } else if (observable instanceof Maybe) {
                Maybe maybeObservable = (Maybe) observable;
                return maybeObservable.onErrorResumeNext((io.reactivex.functions.Function) throwable -> toMaybeError(throwable));
            } else if (observable instanceof Observable) {
                Observable completableObservable = (Observable) observable;
                return completableObservable.onErrorResumeNext((io.reactivex.functions.Function) throwable -> toObservableError(throwable));
            } else if (observable instanceof Single) {
                Single completableObservable = (Single) observable;
                return completableObservable.onErrorResumeNext((io.reactivex.functions.Function) throwable -> toSingleError(throwable));
            }

            // A result of any other type is passed through without error mapping.
            return observable;
        }
    }
}
