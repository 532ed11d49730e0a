// Stand-in for the XLNets sign-in service exception n38i.exe.N38ParameterException (the service is
// not available here): an item asked for with a bad name.
package n38i.exe;

@SuppressWarnings("serial")
public class N38ParameterException extends Exception {
    public N38ParameterException(final String msg) {
        super(msg);
    }
}
