package p12f.exe.pasarelapagos.objects;

import com.ejie.r01f.util.Initializable;
import com.ejie.r01f.util.ObjectUtils;
import com.ejie.r01f.xml.marshalling.XOManager;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;
import com.ejie.r01f.xmlproperties.XMLProperties;

import java.io.Serializable;

/**
 * Bean with the NRC validation data.
 */
public class NRCValidationResponse implements Serializable, Initializable {

  /**
   * Field initializers run before the constructor body, so isValid is already false when
   * ObjectUtils.initialize(this) runs.
   */
  public boolean isValid = false;
  /**
   * timeStamp is text and starts as "0" rather than null.
   */
  public String  timeStamp = "0";

  /**
   * Constructor por defecto para beans
   */
  public NRCValidationResponse() {
      ObjectUtils.initialize(this);
  }

  /**
   * Transforma el objeto a XML
   * @return
   * @throws XOMarshallerException
   */
  public String toXML() throws XOMarshallerException {
      return XOManager.getXML(XMLProperties.get("p12f", "objectMapPath"), this);
  }

  /**
   * Convierte un documento XML a un bean
   * @param xml
   * @return
   * @throws XOMarshallerException
   */
  public static NRCValidationResponse getObject(String xml) throws XOMarshallerException {
      // The cast throws ClassCastException if the document maps to another class.
      return (NRCValidationResponse) XOManager.getObject(XMLProperties.get("p12f", "objectMapPath"), xml);
  }

}
