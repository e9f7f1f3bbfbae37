/*
 * Declares a(message), a(message, throwable) and b(message), each returning nothing.
 */
package c.a.a;

public interface H {
  void a(String message);

  void a(String message, Throwable ex);

  void b(String message);
}
