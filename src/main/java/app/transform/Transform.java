/*
 * Single-method function mapping one Object to another Object.
 */
package app.transform;

public interface Transform {

    Object apply(Object input);

}
