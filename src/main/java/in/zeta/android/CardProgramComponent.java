/*
 * Exposes one accessor for the card-program subcomponent to whoever holds this interface.
 */
package in.zeta.android;

public interface CardProgramComponent {
  CardProgramSubcomponent cardProgramSubcomponent();
}
