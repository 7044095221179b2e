package app.category;

import q5.e_2;

import x6.a_2;

public final class CategoryLookupFactory implements e_2 {
  private final a_2 daoProvider;

  public CategoryLookupFactory(a_2 daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public RxCategoryLookup get() {
    // Each call builds a new lookup; a provider result that is not a CategoryDao throws
    // ClassCastException.
    return new RxCategoryLookup((CategoryDao) daoProvider.get());
  }

  public static CategoryLookupFactory create(a_2 daoProvider) {
    return new CategoryLookupFactory(daoProvider);
  }
}
