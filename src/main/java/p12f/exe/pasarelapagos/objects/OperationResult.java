/*
 * Carries the outcome of an operation as three parts (a resultado, an OperationData and a map of
 * extra entries) and converts itself to and from XML. Both directions go through XOManager with
 * the mapping path read from XMLProperties under "p12f" and "objectMapPath", so changing that
 * property affects writing and reading alike. The constructor hands each new instance to
 * ObjectUtils.initialize before any caller touches its fields. The main method builds five sample
 * operationResult documents that differ in which optional sections they carry, parses one of them
 * and prints the object.
 */
package p12f.exe.pasarelapagos.objects;

import com.ejie.r01f.util.Initializable;
import com.ejie.r01f.util.ObjectUtils;
import com.ejie.r01f.xml.marshalling.XOManager;
import com.ejie.r01f.xml.marshalling.XOMarshallerException;
import com.ejie.r01f.xmlproperties.XMLProperties;

import java.io.Serializable;
import java.util.Map;

/**
 * Fields are public with no accessors, so callers and the conversion methods work on them
 * directly.
 */
public class OperationResult implements Serializable, Initializable {

    /**
     * Outcome block; in every sample document below its element holds resultadoOK set to true, a
     * returnValue wrapping paymentData with a pagos list of one pago, and a returnCode of 0.
     */
    public Resultado    resultado;
    /**
     * None of the sample documents include an element for this field, so after parsing any of them
     * it keeps whatever value the constructor's initialization left in place.
     */
    public OperationData     operationData;
    /**
     * Raw Map with no declared key or value types; in the samples its element lists aditionalData
     * entries, each carrying value, description and name, and the field name matches the sample
     * element name aditionalDataList letter for letter.
     */
    public Map         aditionalDataList;


    /**
     * Constructor por defecto para beans
     */
    public OperationResult() {
        // Runs before any caller assigns fields, so values set after construction replace whatever
        // the initialization put in place.
        ObjectUtils.initialize(this);
    }


    /**
     * Transforma el objeto a XML
     * @return
     * @throws XOMarshallerException
     */
    public String toXML() throws XOMarshallerException {
        // Reads the mapping path on each call and marshals this instance with it; nothing here
        // catches XOMarshallerException, so any marshalling failure reaches the caller unchanged.
        return XOManager.getXML(XMLProperties.get("p12f", "objectMapPath"), this);
    }

    /**
     * Convierte un documento XML a un bean
     * @param xml
     * @return
     * @throws XOMarshallerException
     */
    public static OperationResult getObject(String xml) throws XOMarshallerException {
        // The cast takes for granted that the mapping turns the document's root into an
        // OperationResult; if the root maps to another class the cast throws ClassCastException,
        // which is unchecked and so is not listed in the throws clause.
        return (OperationResult) XOManager.getObject(XMLProperties.get("p12f", "objectMapPath"), xml);
    }


    /**
     * Standalone entry point that builds the sample documents in memory and parses one of them;
     * like the two conversion methods it needs the p12f objectMapPath property to resolve at run
     * time, and it lets XOMarshallerException escape.
     */
    public static void main(String argv[]) throws XOMarshallerException {
        // Fullest variant: opens with an XML declaration naming ISO-8859-1, and its single pago
        // carries domiciliacion, a mensajes block with es and eu texts, three imagenes, datosPago,
        // descripcion, emisor and conceptos, followed by one aditionalData entry. The pago id
        // attribute repeats the codigo value found inside datosPago, and the only periodoPago has
        // the id periodoNormal with an importe of 100.
        String xmlOperationResultb = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?><operationResult><resultado>"+
            "<resultadoOK>true</resultadoOK>"+
            "<returnValue>"+
            "<paymentData>"+
            "<pagos>"+
            "<pago id='9050704833001800445454545456410050900000001000'>"+
            "<domiciliacion>"+
            "<permitir>false</permitir>"+
            "</domiciliacion>"+
            "<mensajes>"+
            "<mensaje id='1'>"+
            "<texto>"+
            "<es>El pago de esta liquidación se acredita mediante validación mecánica o justificante del ingreso de la Entidad Financiera colaboradora</es>"+
            "<eu>Kitapen honen ordainketa balioztatze mekanikoaren bitartez egiaztatzen da, edota Finantza-erakunde laguntzaileak egindako diru sarreraren ziurtagiriaren bidez</eu>"+
            "</texto>"+
            "</mensaje>"+
            "</mensajes>"+
            "<imagenes><imagen id='2'><url><![CDATA[https://static.example/images/logo.gif]]></url></imagen>"+
                    "<imagen id='logoEmisor'><url><![CDATA[https://static.example/images/logo.gif]]></url></imagen>"+
                    "<imagen id='1'><url><![CDATA[https://static.example/images/logo.gif]]></url></imagen></imagenes>"+
            "<datosPago><cpr>9050794</cpr>"+
            "<referencia>4454545454564</referencia>"+
            "<formato>507</formato>"+
            "<emisor>04833001-800</emisor>"+
            "<periodosPago>"+
            "<periodoPago id='periodoNormal'><fechaFin>100509</fechaFin>"+
            "<validarFechaFin>true</validarFechaFin>"+
            "<identificacion>100509</identificacion>"+
            "<importe>100</importe>"+
            "<activo>true</activo>"+
            "</periodoPago>"+
            "</periodosPago>"+
            "<validar>0</validar>"+
            "<tipo>800</tipo>"+
            "<codigo>9050704833001800445454545456410050900000001000</codigo>"+
            "</datosPago>"+
            "<descripcion><es>Aplicacion de Prueba</es><eu>Aplicacion de Prueba</eu></descripcion>"+
            "<emisor><cif>04833001</cif><nombre>"+
            "<es>Organismo Emisor de Ejemplo</es><eu>Organismo Emisor de Ejemplo</eu></nombre>"+
            "<territorio>ALAVA-ARABA</territorio><municipio>VITORIA-GASTEIZ</municipio>"+
            "<codigoPostal>00000</codigoPostal>"+
            "<codigo>04833001</codigo>"+
            "<calle>CALLE EJEMPLO, 1</calle>"+
            "</emisor>"+
            "<conceptos>"+
            "<concepto><numeroLinea>1</numeroLinea><baseImponible>0</baseImponible>"+
            "<descripcion><es>Matriculas de seminarios, congresos, jornadas y cursos</es><eu>Matriculas de seminarios, congresos, jornadas y cursos_eu</eu></descripcion>"+
            "<unidades>0</unidades><tieneIVARepercutido>false</tieneIVARepercutido>"+
            "<IVARepercutido>false</IVARepercutido><tipoIVA>0</tipoIVA><importe>116</importe><importeIVA>0</importeIVA></concepto>"+
            "</conceptos>"+
            "</pago>"+
            "</pagos>"+
            "</paymentData></returnValue><returnCode>0</returnCode></resultado>"+
            "<aditionalDataList><aditionalData>"+
            "<value><![CDATA[http://gateway.example:8080/p12pWar/EFVentanillaServlet]]></value><description>Entidad Financiera Ejemplo</description>"+
            "<name>efMobilePaymentURL_3037</name></aditionalData></aditionalDataList></operationResult>";

        // Same content as the previous string but without the XML declaration, and the
        // aditionalData value inside CDATA ends with trailing spaces; an XML parser passes CDATA
        // text through as written, so those spaces arrive as part of the value unless later code
        // trims them.
        String xmlOperationResult = "<operationResult><resultado>"+
        "<resultadoOK>true</resultadoOK>"+
        "<returnValue>"+
        "<paymentData>"+
        "<pagos>"+
        "<pago id='9050704833001800445454545456410050900000001000'>"+
        "<domiciliacion>"+
        "<permitir>false</permitir>"+
        "</domiciliacion>"+
        "<mensajes>"+
        "<mensaje id='1'>"+
        "<texto>"+
        "<es>El pago de esta liquidación se acredita mediante validación mecánica o justificante del ingreso de la Entidad Financiera colaboradora</es>"+
        "<eu>Kitapen honen ordainketa balioztatze mekanikoaren bitartez egiaztatzen da, edota Finantza-erakunde laguntzaileak egindako diru sarreraren ziurtagiriaren bidez</eu>"+
        "</texto>"+
        "</mensaje>"+
        "</mensajes>"+
        "<imagenes><imagen id='2'><url><![CDATA[https://static.example/images/logo.gif]]></url></imagen>"+
                "<imagen id='logoEmisor'><url><![CDATA[https://static.example/images/logo.gif]]></url></imagen>"+
                "<imagen id='1'><url><![CDATA[https://static.example/images/logo.gif]]></url></imagen></imagenes>"+
        "<datosPago><cpr>9050794</cpr>"+
        "<referencia>4454545454564</referencia>"+
        "<formato>507</formato>"+
        "<emisor>04833001-800</emisor>"+
        "<periodosPago>"+
        "<periodoPago id='periodoNormal'><fechaFin>100509</fechaFin>"+
        "<validarFechaFin>true</validarFechaFin>"+
        "<identificacion>100509</identificacion>"+
        "<importe>100</importe>"+
        "<activo>true</activo>"+
        "</periodoPago>"+
        "</periodosPago>"+
        "<validar>0</validar>"+
        "<tipo>800</tipo>"+
        "<codigo>9050704833001800445454545456410050900000001000</codigo>"+
        "</datosPago>"+
        "<descripcion><es>Aplicacion de Prueba</es><eu>Aplicacion de Prueba</eu></descripcion>"+
        "<emisor><cif>04833001</cif><nombre>"+
        "<es>Organismo Emisor de Ejemplo</es><eu>Organismo Emisor de Ejemplo</eu></nombre>"+
        "<territorio>ALAVA-ARABA</territorio><municipio>VITORIA-GASTEIZ</municipio>"+
        "<codigoPostal>00000</codigoPostal>"+
        "<codigo>04833001</codigo>"+
        "<calle>CALLE EJEMPLO, 1</calle>"+
        "</emisor>"+
        "<conceptos>"+
        "<concepto><numeroLinea>1</numeroLinea><baseImponible>0</baseImponible>"+
        "<descripcion><es>Matriculas de seminarios, congresos, jornadas y cursos</es><eu>Matriculas de seminarios, congresos, jornadas y cursos_eu</eu></descripcion>"+
        "<unidades>0</unidades><tieneIVARepercutido>false</tieneIVARepercutido>"+
        "<IVARepercutido>false</IVARepercutido><tipoIVA>0</tipoIVA><importe>116</importe><importeIVA>0</importeIVA></concepto>"+
        "</conceptos>"+
        "</pago>"+
        "</pagos>"+
        "</paymentData></returnValue><returnCode>0</returnCode></resultado>"+
        "<aditionalDataList><aditionalData>"+
        "<value><![CDATA[http://gateway.example:8080/p12pWar/EFVentanillaServlet        ]]></value><description>Entidad Financiera Ejemplo</description>"+
        "<name>efMobilePaymentURL_3037</name></aditionalData></aditionalDataList></operationResult>";




        // Drops the mensajes section from the pago while keeping imagenes and the padded
        // aditionalData value, giving a pago with no messages at all.
        String xmlOperationResultc = "<operationResult><resultado>"+
        "<resultadoOK>true</resultadoOK>"+
        "<returnValue>"+
        "<paymentData>"+
        "<pagos>"+
        "<pago id='9050704833001800445454545456410050900000001000'>"+
        "<domiciliacion>"+
        "<permitir>false</permitir>"+
        "</domiciliacion>"+
        "<imagenes><imagen id='2'><url><![CDATA[https://static.example/images/logo.gif]]></url></imagen>"+
                "<imagen id='logoEmisor'><url><![CDATA[https://static.example/images/logo.gif]]></url></imagen>"+
                "<imagen id='1'><url><![CDATA[https://static.example/images/logo.gif]]></url></imagen></imagenes>"+
        "<datosPago><cpr>9050794</cpr>"+
        "<referencia>4454545454564</referencia>"+
        "<formato>507</formato>"+
        "<emisor>04833001-800</emisor>"+
        "<periodosPago>"+
        "<periodoPago id='periodoNormal'><fechaFin>100509</fechaFin>"+
        "<validarFechaFin>true</validarFechaFin>"+
        "<identificacion>100509</identificacion>"+
        "<importe>100</importe>"+
        "<activo>true</activo>"+
        "</periodoPago>"+
        "</periodosPago>"+
        "<validar>0</validar>"+
        "<tipo>800</tipo>"+
        "<codigo>9050704833001800445454545456410050900000001000</codigo>"+
        "</datosPago>"+
        "<descripcion><es>Aplicacion de Prueba</es><eu>Aplicacion de Prueba</eu></descripcion>"+
        "<emisor><cif>04833001</cif><nombre>"+
        "<es>Organismo Emisor de Ejemplo</es><eu>Organismo Emisor de Ejemplo</eu></nombre>"+
        "<territorio>ALAVA-ARABA</territorio><municipio>VITORIA-GASTEIZ</municipio>"+
        "<codigoPostal>00000</codigoPostal>"+
        "<codigo>04833001</codigo>"+
        "<calle>CALLE EJEMPLO, 1</calle>"+
        "</emisor>"+
        "<conceptos>"+
        "<concepto><numeroLinea>1</numeroLinea><baseImponible>0</baseImponible>"+
        "<descripcion><es>Matriculas de seminarios, congresos, jornadas y cursos</es><eu>Matriculas de seminarios, congresos, jornadas y cursos_eu</eu></descripcion>"+
        "<unidades>0</unidades><tieneIVARepercutido>false</tieneIVARepercutido>"+
        "<IVARepercutido>false</IVARepercutido><tipoIVA>0</tipoIVA><importe>116</importe><importeIVA>0</importeIVA></concepto>"+
        "</conceptos>"+
        "</pago>"+
        "</pagos>"+
        "</paymentData></returnValue><returnCode>0</returnCode></resultado>"+
        "<aditionalDataList><aditionalData>"+
        "<value><![CDATA[http://gateway.example:8080/p12pWar/EFVentanillaServlet        ]]></value><description>Entidad Financiera Ejemplo</description>"+
        "<name>efMobilePaymentURL_3037</name></aditionalData></aditionalDataList></operationResult>";



        // Drops both mensajes and imagenes, leaving domiciliacion, datosPago, descripcion, emisor
        // and conceptos inside the pago, with the padded aditionalData value still present.
        String xmlOperationResultd = "<operationResult><resultado>"+
        "<resultadoOK>true</resultadoOK>"+
        "<returnValue>"+
        "<paymentData>"+
        "<pagos>"+
        "<pago id='9050704833001800445454545456410050900000001000'>"+
        "<domiciliacion>"+
        "<permitir>false</permitir>"+
        "</domiciliacion>"+
        "<datosPago><cpr>9050794</cpr>"+
        "<referencia>4454545454564</referencia>"+
        "<formato>507</formato>"+
        "<emisor>04833001-800</emisor>"+
        "<periodosPago>"+
        "<periodoPago id='periodoNormal'><fechaFin>100509</fechaFin>"+
        "<validarFechaFin>true</validarFechaFin>"+
        "<identificacion>100509</identificacion>"+
        "<importe>100</importe>"+
        "<activo>true</activo>"+
        "</periodoPago>"+
        "</periodosPago>"+
        "<validar>0</validar>"+
        "<tipo>800</tipo>"+
        "<codigo>9050704833001800445454545456410050900000001000</codigo>"+
        "</datosPago>"+
        "<descripcion><es>Aplicacion de Prueba</es><eu>Aplicacion de Prueba</eu></descripcion>"+
        "<emisor><cif>04833001</cif><nombre>"+
        "<es>Organismo Emisor de Ejemplo</es><eu>Organismo Emisor de Ejemplo</eu></nombre>"+
        "<territorio>ALAVA-ARABA</territorio><municipio>VITORIA-GASTEIZ</municipio>"+
        "<codigoPostal>00000</codigoPostal>"+
        "<codigo>04833001</codigo>"+
        "<calle>CALLE EJEMPLO, 1</calle>"+
        "</emisor>"+
        "<conceptos>"+
        "<concepto><numeroLinea>1</numeroLinea><baseImponible>0</baseImponible>"+
        "<descripcion><es>Matriculas de seminarios, congresos, jornadas y cursos</es><eu>Matriculas de seminarios, congresos, jornadas y cursos_eu</eu></descripcion>"+
        "<unidades>0</unidades><tieneIVARepercutido>false</tieneIVARepercutido>"+
        "<IVARepercutido>false</IVARepercutido><tipoIVA>0</tipoIVA><importe>116</importe><importeIVA>0</importeIVA></concepto>"+
        "</conceptos>"+
        "</pago>"+
        "</pagos>"+
        "</paymentData></returnValue><returnCode>0</returnCode></resultado>"+
        "<aditionalDataList><aditionalData>"+
        "<value><![CDATA[http://gateway.example:8080/p12pWar/EFVentanillaServlet        ]]></value><description>Entidad Financiera Ejemplo</description>"+
        "<name>efMobilePaymentURL_3037</name></aditionalData></aditionalDataList></operationResult>";


        // Same pago as the previous variant, but the document closes right after resultado with no
        // aditionalDataList element, so the parsed aditionalDataList field gets nothing from the
        // document and keeps its initialized value.
        String xmlOperationResultz = "<operationResult><resultado>"+
        "<resultadoOK>true</resultadoOK>"+
        "<returnValue>"+
        "<paymentData>"+
        "<pagos>"+
        "<pago id='9050704833001800445454545456410050900000001000'>"+
        "<domiciliacion>"+
        "<permitir>false</permitir>"+
        "</domiciliacion>"+
        "<datosPago><cpr>9050794</cpr>"+
        "<referencia>4454545454564</referencia>"+
        "<formato>507</formato>"+
        "<emisor>04833001-800</emisor>"+
        "<periodosPago>"+
        "<periodoPago id='periodoNormal'><fechaFin>100509</fechaFin>"+
        "<validarFechaFin>true</validarFechaFin>"+
        "<identificacion>100509</identificacion>"+
        "<importe>100</importe>"+
        "<activo>true</activo>"+
        "</periodoPago>"+
        "</periodosPago>"+
        "<validar>0</validar>"+
        "<tipo>800</tipo>"+
        "<codigo>9050704833001800445454545456410050900000001000</codigo>"+
        "</datosPago>"+
        "<descripcion><es>Aplicacion de Prueba</es><eu>Aplicacion de Prueba</eu></descripcion>"+
        "<emisor><cif>04833001</cif><nombre>"+
        "<es>Organismo Emisor de Ejemplo</es><eu>Organismo Emisor de Ejemplo</eu></nombre>"+
        "<territorio>ALAVA-ARABA</territorio><municipio>VITORIA-GASTEIZ</municipio>"+
        "<codigoPostal>00000</codigoPostal>"+
        "<codigo>04833001</codigo>"+
        "<calle>CALLE EJEMPLO, 1</calle>"+
        "</emisor>"+
        "<conceptos>"+
        "<concepto><numeroLinea>1</numeroLinea><baseImponible>0</baseImponible>"+
        "<descripcion><es>Matriculas de seminarios, congresos, jornadas y cursos</es><eu>Matriculas de seminarios, congresos, jornadas y cursos_eu</eu></descripcion>"+
        "<unidades>0</unidades><tieneIVARepercutido>false</tieneIVARepercutido>"+
        "<IVARepercutido>false</IVARepercutido><tipoIVA>0</tipoIVA><importe>116</importe><importeIVA>0</importeIVA></concepto>"+
        "</conceptos>"+
        "</pago>"+
        "</pagos>"+
        "</paymentData></returnValue><returnCode>0</returnCode></resultado>"+
        "</operationResult>";

      // Only this last variant is parsed; since OperationResult declares no toString and extends
      // nothing, println shows the default Object form, the class name followed by @ and a
      // hexadecimal hash code, rather than any field contents.
      System.out.println(OperationResult.getObject(xmlOperationResultz));

    }
}
