/*
 * Declares an empty public class with no fields or methods.
 */
package e.b.a;

public class d_2 {
}
