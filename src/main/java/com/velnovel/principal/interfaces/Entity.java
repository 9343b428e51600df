/*
 * Abstract base holding a public numeric id and type for subclasses.
 */
package com.velnovel.principal.interfaces;

public abstract class Entity {
    public int id;
    public int type;
}
