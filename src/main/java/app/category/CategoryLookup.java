/*
 * Contract for finding one Category by id, possibly empty.
 */
package app.category;

import de.miritra.picapica.offer.category.Category;

import io.reactivex.Maybe;

public interface CategoryLookup {

  Maybe<Category> findById(long id);
}
