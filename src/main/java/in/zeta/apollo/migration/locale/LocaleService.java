/*
 * Wraps a HandyDoorApi injected under the name "handyDoor", rejecting null at construction. It
 * sits alongside fixed endpoint and version strings and a Companion holder that has no members of
 * its own.
 */
package in.zeta.apollo.migration.locale;

import in.zeta.apollo.door.handy.HandyDoorApi;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import javax.inject.Inject;
import javax.inject.Named;

public final class LocaleService {

  public static final Companion Companion = new Companion(null);
  private static final String ENDPOINT = "inbox.service.example";
  private static final String VERSION = "1.0";
  private final HandyDoorApi handyDoor;

  @Inject
  public LocaleService(@Named(value = "handyDoor") HandyDoorApi handyDoor) {
    // Throws at construction if the injected API is null, so the field is never null afterwards.
    Intrinsics.checkParameterIsNotNull(handyDoor, "handyDoor");
    this.handyDoor = handyDoor;
  }

  public static final class Companion {
    private Companion() {
    }

    /**
     * The public constructor only delegates to the private one; the static Companion field is
     * built through it with a null marker.
     */
    public Companion(DefaultConstructorMarker defaultConstructorMarker) {
      this();
    }
  }
}
