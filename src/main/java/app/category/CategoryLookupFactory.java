/*
 * Dagger factory that builds a new RxCategoryLookup on each get() from whatever the untyped
 * provider yields.
 */
package app.category;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CategoryLookupFactory implements Factory<RxCategoryLookup> {
  private final Provider daoProvider;

  public CategoryLookupFactory(Provider daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public RxCategoryLookup get() {
    // A provider yielding anything but a CategoryDao fails here with ClassCastException.
    return new RxCategoryLookup((CategoryDao) daoProvider.get());
  }

  public static CategoryLookupFactory create(Provider daoProvider) {
    return new CategoryLookupFactory(daoProvider);
  }
}
