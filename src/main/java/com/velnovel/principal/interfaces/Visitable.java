/*
 * Lets an item ask a TypeFactory for its own view type.
 */
package com.velnovel.principal.interfaces;

public interface Visitable {
    public int type(TypeFactory typeFactory);
}
