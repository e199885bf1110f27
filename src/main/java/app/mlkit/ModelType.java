/*
 * Lists seven model kinds; UNKNOWN comes first, with ordinal zero.
 */
package app.mlkit;

public enum ModelType {
    UNKNOWN,
    BASE,
    TRANSLATE,
    ENTITY_EXTRACTION,
    CUSTOM,
    DIGITAL_INK,
    TOXICITY_DETECTION;

    ModelType() {
    }
}
