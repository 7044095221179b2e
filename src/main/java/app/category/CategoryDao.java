/*
 * Adds a single-category lookup by id to the BaseSyncHandler contract.
 */
package app.category;

import app.sync2.BaseSyncHandler;

import de.miritra.picapica.offer.category.Category;

import io.reactivex.Maybe;

public abstract class CategoryDao extends BaseSyncHandler {

    public abstract Maybe<Category> findById(long id);
}
