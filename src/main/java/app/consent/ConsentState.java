/*
 * Consent outcomes that ConsentManager stores by name and parses back.
 */
package app.consent;

public enum ConsentState {
    UNKNOWN, NOT_EEA_USER, CONSENT_PERSONALIZED_ADS, CONSENT_NON_PERSONALIZED_ADS;

    ConsentState() {
    }
}
