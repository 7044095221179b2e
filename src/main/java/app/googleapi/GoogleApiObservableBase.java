/*
 * Turns a GoogleApiClient into an RxJava source. Each subscription builds its own client with the
 * configured APIs, callbacks and optional Handler, then connects it. Once connected, the
 * subclass's emit produces the values. A suspended or failed connection, or an exception from
 * connect or emit, becomes onError unless the subscriber has already disposed. On disposal the
 * onDisposed hook runs first and then the client disconnects.
 */
package app.googleapi;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposables;
import io.reactivex.functions.Action;

import java.util.Arrays;
import java.util.List;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Emits from a connected GoogleApiClient built per subscription, and disconnects it on dispose.
 */
public abstract class GoogleApiObservableBase implements ObservableOnSubscribe {

  /**
   * Fixed at construction, and every client built here is given all of these APIs.
   */
  private final List apis;
  private final Context context;
  /**
   * This may be null, and then the builder keeps its default handler for callbacks.
   */
  private final Handler handler;

  protected GoogleApiObservableBase(ObservableConfig config, Api... apis) {
    context = config.getContext();
    handler = config.getHandler();
    this.apis = Arrays.asList(apis);
  }

  private GoogleApiClient buildClient(ObservableEmitter emitter) {
    // Each subscription gets its own callbacks object, bound to that subscription's emitter.
    final ClientCallbacks clientCallbacks = new ClientCallbacks(emitter);
    GoogleApiClient.Builder builder = new GoogleApiClient.Builder(context);

    for (Api api : (List<Api>) apis) {
      builder = builder.addApi(api);
    }

    builder = builder.addConnectionCallbacks(clientCallbacks).addOnConnectionFailedListener(clientCallbacks);

    if (handler != null) {
      builder = builder.setHandler(handler);
    }

    final GoogleApiClient client = builder.build();
    // The client only exists after build, so it is handed to the callbacks here, before connect,
    // which means onConnected always sees it.
    clientCallbacks.setClient(client);

    return client;
  }

  /**
   * Runs from onConnected with the connected client. Anything it throws is routed to the emitter's
   * onError.
   */
  protected abstract void emit(GoogleApiClient client, ObservableEmitter emitter);

  /**
   * Called on disposal while the client is still connected. The default does nothing.
   */
  protected void onDisposed(GoogleApiClient client) {
  }

  @Override
  public void subscribe(final ObservableEmitter emitter) {
    final GoogleApiClient client = buildClient(emitter);

    try {
      // connect is asynchronous, so its outcome arrives later through ClientCallbacks.
      client.connect();
    } catch (Throwable e) {
      // Errors are dropped once the subscriber has disposed, because signalling a disposed emitter
      // is pointless.
      if (!emitter.isDisposed()) {
        emitter.onError(e);
      }
    }

    // Disconnects the client once the subscriber goes away.
    emitter.setDisposable(Disposables.fromAction(
        new Action() {

          @Override
          public void run() {
            // The hook runs before disconnect so it can still use the live client.
            onDisposed(client);
            client.disconnect();
          }
        }
    ));
  }

  /**
   * Converts the client's connection callbacks into emitter signals for one subscription.
   */
  private class ClientCallbacks implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    private final ObservableEmitter emitter;
    private GoogleApiClient client;

    private ClientCallbacks(ObservableEmitter emitter) {
      this.emitter = emitter;
    }

    void setClient(GoogleApiClient client) {
      this.client = client;
    }

    @Override
    public void onConnectionSuspended(int cause) {
      if (!emitter.isDisposed()) {
        // This exception type is the only error that RetryingObservableFactory's predicate accepts
        // for a retry.
        emitter.onError(new ConnectionSuspendedException(cause));
      }
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
      if (!emitter.isDisposed()) {
        // The ConnectionResult travels inside the exception so the subscriber can inspect why
        // connecting failed.
        emitter.onError(
            new GoogleApiConnectionException("Error connecting to GoogleApiClient.", result)
        );
      }
    }

    @Override
    public void onConnected(Bundle bundle) {
      // An exception from emit becomes onError instead of escaping into the client's callback
      // thread.
      try {
        emit(client, emitter);
      } catch (Throwable e) {
        if (!emitter.isDisposed()) {
          emitter.onError(e);
        }
      }
    }
  }
}
