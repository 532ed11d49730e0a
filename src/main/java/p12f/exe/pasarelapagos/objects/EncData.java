/*
 * Plain holder that pairs a value string with an encType string.
 */
package p12f.exe.pasarelapagos.objects;

public class EncData {

    public String value;
    public String encType;
}
