/*
 * Tags an untyped object as a search row or a header so that one list can hold both; a reader
 * checks getType before casting getObject.
 */
package in.zeta.android.payments.model;

public class ListItem {

    public enum ItemType {
        SEARCH_ITEM,
        HEADER
    }

    private Object object;
    private ItemType type;

    public ListItem(Object object, ItemType type) {
        this.object = object;
        this.type = type;
    }

    public ItemType getType() {
        return type;
    }

    public Object getObject() {
        return object;
    }
}
