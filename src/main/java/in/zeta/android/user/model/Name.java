package in.zeta.android.user.model;

import java.io.Serializable;

/**
 * A user's name as the user service sends it, e.g. {"firstName": "Ana", "lastName": "Cruz"}.
 */
public class Name implements Serializable {
    public String firstName;
    public String lastName;

    /**
     * First and last name joined by a space; a missing part is left out, so both missing give "".
     */
    public String getFullName() {
        StringBuilder fullName = new StringBuilder();
        if (firstName != null) {
            fullName.append(firstName);
        }
        if (lastName != null) {
            if (fullName.length() > 0) {
                fullName.append(' ');
            }
            fullName.append(lastName);
        }
        return fullName.toString();
    }

    @Override
    public String toString() {
        return "Name{firstName='" + firstName + "', lastName='" + lastName + "'}";
    }
}
