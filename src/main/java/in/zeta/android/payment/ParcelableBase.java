/*
 * Abstract base for Parcelable types that adds no members, so each subclass implements every
 * Parcelable method itself.
 */
package in.zeta.android.payment;

import android.os.Parcelable;

public abstract class ParcelableBase implements Parcelable {
}
