/*
 * A Class object cannot name a list's element type, so these Type values give Gson the full
 * generic type.
 */
package in.zeta.android.supercard;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Gson types of the stored super card lists.
 */
final class SuperCardTypes {

    static final Type TYPE_LIST_SUPER_CARD = new TypeToken<List<SuperCard>>() {}.getType();
    static final Type TYPE_LIST_SECURED_SUPER_CARD = new TypeToken<List<SecuredSuperCard>>() {}.getType();

    private SuperCardTypes() {
    }
}
