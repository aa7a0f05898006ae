/*
 * Declares an empty public class with no fields or methods.
 */
package BrimeBex;

public class BrimeBex_2 {
}
