/*
 * Sends a RalneVio through the RalneVioApi obtained from a Dagger Lazy. It subscribes on the io
 * scheduler so the request runs off the calling thread.
 */
package ralnevio.ui;

import de.miritra.picapica.ralnevio.RalneVio;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import dagger.Lazy;

public class RalneVioSender {

   private final Lazy apiProvider;

   public RalneVioSender(Lazy apiProvider) {
      this.apiProvider = apiProvider;
   }

   public Completable send(RalneVio ralneVio) {
      return ((RalneVioApi) apiProvider.get()).send(ralneVio)
                        .subscribeOn(Schedulers.io());
   }
}
