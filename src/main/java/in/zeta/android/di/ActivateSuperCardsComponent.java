package in.zeta.android.di;

/**
 * The component type ActivateSuperCardsActivity names as its BaseActivity parameter. The screen is injected
 * through ZetaComponent.inject, so this type declares nothing of its own.
 */
public interface ActivateSuperCardsComponent {
}
