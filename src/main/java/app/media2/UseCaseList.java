/*
 * Wraps a copied list of UseCase objects and searches it either by exact runtime class or by
 * assignability.
 */
package app.media2;

import androidx.camera.core.UseCase;

import java.util.ArrayList;

public final class UseCaseList {
    public final ArrayList<UseCase> items;

    public UseCaseList(ArrayList items) {
        // The copy means later changes to the caller's list do not show here.
        this.items = new ArrayList<>(items);
    }

    public UseCaseList() { items = new ArrayList<>(); }

    /**
     * Subclasses of type are skipped. Returns the first exact match in list order, or null if none
     * matches.
     */
    public final UseCase findByExactClass(Class<?> type) {
        for (UseCase useCase : items) {
            if (useCase.getClass() == type) {
                return useCase;
            }
        }
        return null;
    }

    /**
     * Unlike findByExactClass, this also matches subclasses and implementations of type.
     */
    public final boolean containsInstanceOf(Class<?> type) {
        for (UseCase useCase : items) {
            if (type.isAssignableFrom(useCase.getClass())) {
                return true;
            }
        }
        return false;
    }



}
