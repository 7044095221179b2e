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

import apiclient.ApiClient;
import apiclient.ClientApi;

import connection.ConnectionStatus;

/**
 * Emits from a connected ApiClient built per subscription, and disconnects it on dispose.
 */
public abstract class GoogleApiObservableBase implements ObservableOnSubscribe {

  private final List apis;
  private final Context context;
  private final Handler handler;

  protected GoogleApiObservableBase(ObservableConfig config, ClientApi... apis) {
    context = config.getContext();
    handler = config.getHandler();
    // Arrays.asList keeps a fixed-size list backed by the varargs array.
    this.apis = Arrays.asList(apis);
  }

  private ApiClient buildClient(ObservableEmitter emitter) {
    // The callbacks exist before the client, and the client is attached after build(), because
    // emit needs it.
    final ClientCallbacks clientCallbacks = new ClientCallbacks(emitter);
    ApiClient.Builder builder = new ApiClient.Builder(context);

    for (ClientApi api : (List<ClientApi>) apis) {
      builder = builder.addApi(api);
    }

    builder = builder.addConnectionListener(clientCallbacks).addFailureListener(clientCallbacks);

    // A null handler leaves the builder's own default in place.
    if (handler != null) {
      builder = builder.setHandler(handler);
    }

    final ApiClient client = builder.build();
    clientCallbacks.setClient(client);

    return client;
  }

  protected abstract void emit(ApiClient client, ObservableEmitter emitter);

  protected void onDisposed(ApiClient client) {
  }

  @Override
  public void subscribe(final ObservableEmitter emitter) {
    final ApiClient client = buildClient(emitter);

    try {
      // A throwing connect is reported as an error unless the subscriber has already gone.
      client.connect();
    } catch (Throwable e) {
      if (!emitter.isDisposed()) {
        emitter.onError(e);
      }
    }

    // Disconnects the client once the subscriber goes away.
    emitter.setDisposable(Disposables.fromAction(
        new Action() {

          @Override
          public void run() {
            // The hook runs before disconnect, while the client may still be connected.
            onDisposed(client);
            client.disconnect();
          }
        }
    ));
  }

  private class ClientCallbacks implements ApiClient.ConnectionListener, ApiClient.FailureListener {
    private final ObservableEmitter emitter;
    private ApiClient client;

    private ClientCallbacks(ObservableEmitter emitter) {
      this.emitter = emitter;
    }

    void setClient(ApiClient client) {
      this.client = client;
    }

    /**
     * Its cause is kept in the exception that RetryingObservableFactory retries on.
     */
    @Override
    public void onSuspended(int cause) {
      // Every callback checks disposal, so no error reaches a subscriber that has left.
      if (!emitter.isDisposed()) {
        emitter.onError(new ConnectionSuspendedException(cause));
      }
    }

    @Override
    public void onFailed(ConnectionStatus result) {
      if (!emitter.isDisposed()) {
        emitter.onError(
            new GoogleApiConnectionException("Error connecting to GoogleApiClient.", result)
        );
      }
    }

    @Override
    public void onConnected(Bundle bundle) {
      try {
        // Errors thrown by emit end the stream instead of escaping the callback.
        emit(client, emitter);
      } catch (Throwable e) {
        if (!emitter.isDisposed()) {
          emitter.onError(e);
        }
      }
    }
  }
}
