package com.zensavo.mod.content.data.model;

/**
 * A stored object that owns other stored objects, deleted with it.
 */
public interface DeletableObject {

    /**
     * Deletes the objects this one owns; runs inside a write transaction.
     */
    void deleteDependencies();
}
