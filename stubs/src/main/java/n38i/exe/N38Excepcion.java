// Stand-in for the XLNets sign-in service exception n38i.exe.N38Excepcion (the service is not
// available here).
package n38i.exe;

@SuppressWarnings("serial")
public class N38Excepcion extends Exception {
    public N38Excepcion(final String msg) {
        super(msg);
    }
}
