/*
 * Empty interface that declares no methods.
 */
package app.image.view;

public interface ViewTarget{
}
