/*
 * Carries a validation outcome (valid flag, error code and message) and converts it to and from
 * XML through XOManager with the p12f objectMapPath mapping. valido is set to true before
 * ObjectUtils.initialize runs.
 */
package p12f.exe.pasarelapagos.paymentrequest;

import com.ejie.r01f.util.Initializable;
import com.ejie.r01f.util.ObjectUtils;
import com.ejie.r01f.xml.marshalling.XOManager;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;
import com.ejie.r01f.xmlproperties.XMLProperties;

import java.io.Serializable;

public class Validacion implements Serializable,
								   Initializable {
	
	public boolean valido;
	public String codigoError;
	public String mensaje;
	
	public Validacion() {
		valido = true;
		ObjectUtils.initialize(this);
	}
	
	public static Validacion getObject(final String xml) throws XOMarshallerException {
		return (Validacion) XOManager.getObject(XMLProperties.get("p12f","objectMapPath"),xml);
	}
	
	public String toXML() throws XOMarshallerException {
		return XOManager.getXML(XMLProperties.get("p12f","objectMapPath"),this);
	}
}
