/*
 * Uploads a cropped meter photo in the background and reports how the upload goes. enqueue packs
 * the image URI and email into WorkManager input data, and createWork reads them back, compresses
 * the image through the MeterSource and sends it with the email through the MeterRepository.
 * Progress goes out as local broadcasts carrying a WorkerState: STARTED on subscription, then
 * SUCCESS or FAILURE. Receivers register with getIntentFilter and read the state with
 * getWorkerState. A new enqueue replaces any queued upload, so at most one is pending.
 */
package de.miritra.picapica.electricmeter;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.RxWorker;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import meter.MeterRepository;
import meter.MeterSource;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class ElectricMeterWorker extends RxWorker {
  private final MeterRepository useCase;
  private final MeterSource imageCompressor;

  // Intent in/out extra keys
  private static final String EXTRA_EMAIL = "extra_email";
  private static final String EXTRA_IMAGE_URI = "extra_image_uri";

  // Intent action
  private static final String ACTION_ELECTRIC_METER = "ACTION_ELECTRIC_METER";

  /**
   * @param appContext The application {@link Context}
   * @param workerParams Parameters to setup the internal state of this worker
   */
  public ElectricMeterWorker(Context appContext,
                             WorkerParameters workerParams,
                             MeterRepository useCase,
                             MeterSource imageCompressor) {
    super(appContext, workerParams);
    this.useCase = useCase;
    this.imageCompressor = imageCompressor;
  }

  private void notifySuccess() {
    broadcastState(WorkerState.SUCCESS);
  }

  private void notifyFailure(Throwable e) {
    broadcastState(WorkerState.FAILURE);
  }

  /**
   * The action matches getIntentFilter, so only receivers registered through it get these
   * broadcasts; the state travels as a Serializable extra under "state", the key getWorkerState
   * reads.
   */
  private void broadcastState(WorkerState state) {
    Intent intent = new Intent(ACTION_ELECTRIC_METER);
    intent.putExtra("state", state);
    LocalBroadcastManager.getInstance(
        getApplicationContext()).sendBroadcast(intent);
  }

  public static IntentFilter getIntentFilter() {
    return new IntentFilter(ACTION_ELECTRIC_METER);
  }

  /**
   * cropped must not be null because toString is called on it. The request runs only with a
   * connected network, and the linear 30 second backoff applies only when a run asks to be
   * retried.
   */
  public static void enqueue(Context context, Uri cropped, String email) {
    Data data = new Data.Builder()
        .putString(EXTRA_IMAGE_URI, cropped.toString())
        .putString(EXTRA_EMAIL, email)
        .build();

    // Create a Constraints object that defines when the task should run
    Constraints constraints = new Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .build();

    OneTimeWorkRequest uploadWorkRequest =
        new OneTimeWorkRequest.Builder(ElectricMeterWorker.class)
            .setInputData(data)
            .setBackoffCriteria(BackoffPolicy.LINEAR, 30, TimeUnit.SECONDS)
            .setConstraints(constraints)
            .build();

    // Limit to only one enqueued work; previous work stops and will be replaced
    WorkManager.getInstance(context)
        .enqueueUniqueWork(ElectricMeterWorker.class.getSimpleName(),
            ExistingWorkPolicy.REPLACE, uploadWorkRequest);
  }

  /**
   * Returns null when the intent carries no "state" extra, so callers should pass only intents
   * matched by getIntentFilter.
   */
  public static WorkerState getWorkerState(Intent intent) {
    return  (WorkerState) intent.getSerializableExtra("state");
  }

  private void notifyStarted(Disposable d) {
    broadcastState(WorkerState.STARTED);
  }


  /**
   * Both input values are read back under the same keys enqueue wrote them with; a missing URI
   * leaves uri null.
   */
  @Override public Single<Result> createWork() {

    Uri uri = null;
    String imageUri = getInputData().getString(EXTRA_IMAGE_URI);

    if (imageUri != null) {
      uri = Uri.parse(imageUri);
    }

    String email = getInputData().getString(EXTRA_EMAIL);

    // The upload starts only for a parsed URI that has a path; otherwise the work fails at once
    // without any broadcast.
    if (uri != null && uri.getPath() != null) {
      // The side effects run in order: STARTED on subscribe, then SUCCESS on completion, or
      // FAILURE on error. doOnError does not swallow the error, so the Single still fails and
      // WorkManager records a failure; only a completed send maps to Result.success.
      return useCase.send(imageCompressor.compress(uri, 2048F, false), email)
          .subscribeOn(Schedulers.io())
          .doOnSubscribe(this::notifyStarted)
          .doOnComplete(this::notifySuccess)
          .doOnError(this::notifyFailure)
          .toSingleDefault(Result.success());

    }

    return Single.just(Result.failure());
  }

  /**
   * Broadcast in the order STARTED, then SUCCESS or FAILURE, for each run that reaches the upload.
   */
  public enum WorkerState {STARTED, SUCCESS, FAILURE}
}
