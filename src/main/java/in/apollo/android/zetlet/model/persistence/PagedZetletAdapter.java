/*
 * Declares an empty class with no fields or methods.
 */
package in.apollo.android.zetlet.model.persistence;

public class PagedZetletAdapter {
}
