package in.zeta.apollo.signatory.model;

/**
 * A payload that carries a signature. PayloadFlattener writes a nested signed Signable as its
 * signature only.
 */
public interface Signable {

    String getSignature();

    boolean isSigned();
}
