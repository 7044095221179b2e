/*
 * Serves category lookups from CategoryDao, subscribing each query on the Rx io scheduler so the
 * database read runs off the calling thread.
 */
package app.category;

import de.miritra.picapica.offer.category.Category;

import io.reactivex.Maybe;
import io.reactivex.schedulers.Schedulers;

/**
 * Lookup for categories with Rx ability.
 */
public class RxCategoryLookup implements CategoryLookup {
  private final CategoryDao dao;

  public RxCategoryLookup(CategoryDao dao) {
    this.dao = dao;
  }

  @Override
  public Maybe<Category> findById(long id) {
    return dao.findById(id).subscribeOn(Schedulers.io());
  }
}
