package app.callbacks;

/**
 * Host of CategoryFragment, told which category was picked.
 */
public interface CategoryListener {
    void onCategorySelected(String categoryName, int categoryId);
}
