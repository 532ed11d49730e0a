/*
 * Declares a class with no fields and only an empty no-argument constructor.
 */
package p12f.exe.pasarelapagos.objects;

public class UserDataContact {
  public UserDataContact() {
  }
}
